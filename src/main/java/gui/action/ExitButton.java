/*
 * Exit button with a translated label. A click reaches the shared ActionListener, which casts the
 * source to Command and calls execute, and that asks the DeleteMediator to exit.
 */
package gui.action;

import gui.Resources;

import java.awt.event.ActionListener;

import javax.swing.JButton;

import ui.Command;
import ui.DeleteMediator;

public class ExitButton extends JButton implements Command {

	private static final long serialVersionUID = 1L;

	private DeleteMediator med;

	public ExitButton(final ActionListener al, final DeleteMediator m) {
		super(Resources.get("securedelete.gui.button.exit")); //$NON-NLS-1$
		addActionListener(al);
		this.med = m;
		this.med.registerExit(this);
	}

	@Override
	public void execute() {
		this.med.exit();
	}

}
