package gui.action;

import gui.Resources;

import java.awt.event.ActionListener;

import javax.swing.JButton;

import ui.Command;
import ui.DeleteMediator;

/**
 * Delete button. The shared listener calls execute on each click, which asks the mediator to
 * delete the marked files.
 */
public class DeleteButton extends JButton implements Command {

	private static final long serialVersionUID = 1L;

	private DeleteMediator med;

	public DeleteButton(final ActionListener al, final DeleteMediator m) {
		super(Resources.get("securedelete.gui.button.delete")); //$NON-NLS-1$
		// Disabled until the mediator lists files.
		setEnabled(false);
		addActionListener(al);
		this.med = m;
		this.med.registerDelete(this);
	}

	@Override
	public void execute() {
		this.med.delete();
	}

}
