/*
 * Wraps a combo box's own list renderer so that each item, stored as a resource key, is shown as
 * translated text. Selection and focus painting stay those of the wrapped renderer.
 */
package gui.model;

import gui.Resources;

import java.awt.Component;

import javax.swing.JList;
import javax.swing.ListCellRenderer;

public class ComboBoxResourcesCellRenderer implements ListCellRenderer {

	private ListCellRenderer defaultRenderer;

	public ComboBoxResourcesCellRenderer(final ListCellRenderer renderer) {
		this.defaultRenderer = renderer;
	}

	@Override
	public Component getListCellRendererComponent(final JList list, final Object value, final int index, final boolean isSelected, final boolean cellHasFocus) {
		// Every item must be a key string for this cast, and the combo's selected value stays the
		// untranslated key.
		return this.defaultRenderer.getListCellRendererComponent(list, Resources.get((String) value), index, isSelected, cellHasFocus);
	}

}
