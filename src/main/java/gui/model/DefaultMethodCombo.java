/*
 * Combo box for the default wipe method whose items are the four method keys, shown translated. A
 * selection change goes through the shared ActionListener to execute, which asks the
 * DeleteMediator to change the default method.
 */
package gui.model;

import java.awt.event.ActionListener;

import javax.swing.JComboBox;

import ui.Command;
import ui.DeleteMediator;

public class DefaultMethodCombo extends JComboBox implements Command {

	private static final long serialVersionUID = 1L;

	private DeleteMediator med;

	public DefaultMethodCombo(final ActionListener al, final DeleteMediator m) {
		super();

		addItem("securedelete.gui.method.random");
		addItem("securedelete.gui.method.dod");
		addItem("securedelete.gui.method.dod2");
		addItem("securedelete.gui.method.gutmann");

		setRenderer(new ComboBoxResourcesCellRenderer(getRenderer()));
		addActionListener(al);
		// Four visible rows show all four methods without a scroll bar.
		setMaximumRowCount(4);

		this.med = m;
		this.med.registerDefaultMethodCombo(this);
	}

	@Override
	public void execute() {
		this.med.changeDefaultMethod();
	}

}
