package gui.option;

import javax.swing.JTextField;
import javax.swing.event.CaretListener;

import ui.Command;
import ui.DeleteMediator;

/**
 * 
 * This class represent the field used to chose the filter 
 * applied on file's name to find files which have to be shred.
 * @see ui.Command
 *
 */
public class FileFilter extends JTextField implements Command {

	private static final long serialVersionUID = 1L;
	
	/**
	 * This is a reference to the current mediator 
	 */
	private DeleteMediator med;

	/**
	 * @param cl the CaretListener associated to text change 
	 * (north mediator)
	 * @param m north mediator
	 */
	public FileFilter(CaretListener cl, DeleteMediator m) {
		// The initial "*" matches every file name, and it must be in place before registration,
		// because registerFileFilter reads this text straight away.
		super("*");
		addCaretListener(cl);
		med = m;
		med.registerFileFilter(this);
	}

	@Override
	public void execute() {
		// The mediator refilters only if the text differs from the stored filter, so caret moves
		// that leave the text unchanged do nothing.
		med.setFilter();
	}
}
