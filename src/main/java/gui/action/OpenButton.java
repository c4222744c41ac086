/*
 * Button whose clicks go through the shared ActionListener to execute, which asks the
 * DeleteMediator to open a folder.
 */
package gui.action;

import gui.Resources;

import java.awt.event.ActionListener;

import javax.swing.JButton;

import ui.Command;
import ui.DeleteMediator;

public class OpenButton extends JButton implements Command {

	private static final long serialVersionUID = 1L;

	private DeleteMediator med;

	public OpenButton(final ActionListener al, final DeleteMediator m) {
		super(Resources.get("button.open")); //$NON-NLS-1$
		// Not opaque, so the background of the surrounding panel shows around the button.
		setOpaque(false);
		addActionListener(al);
		m.registerOpen(this);
		this.med = m;
	}

	@Override
	public void execute() {
		this.med.openFolder();
	}

}
