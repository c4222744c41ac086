package gui.option;

import gui.Resources;

import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

import ui.Command;
import ui.DeleteMediator;

/**
 * Check box that sets a boolean option of the mediator, named by optionName (e.g. "Rename" for
 * setRename).
 */
public class OptionCheckBox extends JCheckBox implements Command {

	private static final long serialVersionUID = 1L;

	private DeleteMediator med;

	private String optionName;

	public OptionCheckBox(final ActionListener al, final DeleteMediator m, final String textKey, final String optionName, final boolean selected) {
		super(Resources.get(textKey), selected);
		addActionListener(al);
		this.med = m;
		this.optionName = optionName;
		// The option starts as the box shows.
		execute();
	}

	@Override
	public void execute() {
		this.med.setOption(isSelected(), this.optionName, boolean.class);
	}

}
