/*
 * Builds the option panel, pairing labels with a method combo and a file-name filter field, then a
 * rename check box, all sharing one listener and mediator.
 */
package gui.option;

import gui.Resources;
import gui.model.DefaultMethodCombo;

import java.awt.event.ActionListener;
import java.util.EventListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.CaretListener;

import net.miginfocom.swing.MigLayout;

import ui.DeleteMediator;

/**
 * Option tab of the UI.
 *
 */
public class OptionPane extends JPanel {

	private static final long serialVersionUID = 1L;

	/**
	 * @param el north mediator called by UI components
	 * @param m north mediator
	 */
	public OptionPane(EventListener el, DeleteMediator m) {
		// "wrap 2" starts a new row after every second component.
		setLayout(new MigLayout("wrap 2, fillx", "[right][left]", ""));

		// el is cast to both ActionListener and CaretListener, so it must implement both.
		OptionCheckBox rename = new OptionCheckBox(
				(ActionListener)el, m, "securedelete.gui.option.rename", "Rename", true);
		m.registerRename(rename);

		add(new JLabel(Resources.get("securedelete.gui.option.label.method")+" :"), "");
		add(new DefaultMethodCombo((ActionListener)el,m),"growx, wmax 200");
		add(new JLabel(Resources.get("securedelete.gui.option.label.filter")+" :"), "");
		add(new FileFilter((CaretListener)el, m), "growx, wmax 200");
		// "skip" leaves the label cell empty, placing the box under the controls.
		add(rename,"skip");

		setBorder(Resources.createTitledSeparator("securedelete.gui.border.title.option"));
	}	
}
