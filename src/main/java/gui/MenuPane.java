package gui;

import gui.action.DeleteButton;
import gui.action.ExitButton;

import java.awt.event.ActionListener;

import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

import ui.DeleteMediator;

/**
 * West pane holding the delete and exit buttons, which register themselves with the mediator.
 */
public class MenuPane extends JPanel {

	private static final long serialVersionUID = 1L;

	public MenuPane(final ActionListener al, final DeleteMediator m) {
		super(new MigLayout("wrap 1", "10[]10", "10[]5[]")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		add(new DeleteButton(al, m), "sg 1, growx"); //$NON-NLS-1$
		add(new ExitButton(al, m), "sg 1, growx"); //$NON-NLS-1$
	}
}
