/*
 * Entry point and main window. main tries the system look and feel, keeps the default on any
 * exception, and then builds the frame. The constructor creates one DeleteMediator, registers the
 * frame with it, and passes the mediator to the menu, option pane, file list and progress bar it
 * builds. The frame is also the shared ActionListener and CaretListener: it casts each event
 * source to Command and runs its execute, so every component wired to it must implement Command.
 */
import gui.MenuPane;
import gui.ProgressBar;
import gui.Resources;
import gui.list.DeleterFileList;
import gui.option.OptionPane;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

import net.miginfocom.swing.MigLayout;

import ui.Command;
import ui.DeleteMediator;

public class jDelete extends JFrame implements ActionListener,
		CaretListener {
	private static final long serialVersionUID = 1L;

	/**
	 * The main.
	 *
	 * @param args
	 *            the arguments
	 */
	public static void main(final String[] args) {
		final String plafName = UIManager.getSystemLookAndFeelClassName();
		try {
			// The look and feel is set before any component exists, so every widget built
			// afterwards uses it.
			UIManager.setLookAndFeel(plafName);
		} catch (final ClassNotFoundException e) {
			// Keep the default look and feel
		} catch (final UnsupportedLookAndFeelException e) {
			// Keep the default look and feel
		} catch (final Exception e) {
			// Keep the default look and feel
		}
		new jDelete();
	}

	/**
	 * Instantiates a new j delete.
	 */
	public jDelete() {
		super(Resources.get("application.name"));

		getContentPane().setLayout(new MigLayout());
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		// This layout replaces the MigLayout set just before, and its row constraint fixes the
		// main row at 450 pixels.
		getContentPane().setLayout(new MigLayout("fillx", "", "[450px]"));

		// Controller
		final DeleteMediator med = new DeleteMediator();
		// The mediator receives the frame before any child component is built and registers itself
		// with it.
		med.registerMain(this);

		// MenuPane
		final MenuPane menu = new MenuPane(this, med);

		// CenterPane
		final JPanel center = new JPanel(
				new MigLayout("", "10[]10", "10[]0[]0[][]5"));
		getContentPane().add(menu, "west");
		getContentPane().add(center, "");

		// PathPane
		final DeleterFileList list = new DeleterFileList(this, med);

		// ProgressPane
		final ProgressBar progress = new ProgressBar(med);
		// The label starts with a zero count followed by the translated info.selected text.
		final JLabel infoProgress = new JLabel("0 " + Resources.get("info.selected")); //$NON-NLS-1$
		med.registerInfoProgress(infoProgress);

		// OptionPane
		final OptionPane options = new OptionPane(this, med);

		// Rows stack from top to bottom as options, file list, progress text and progress bar,
		// each wrap starting the next row of the centre panel.
		center.add(options, "wrap, growx");
		center.add(list, "wrap, growx");
		center.add(infoProgress, "wrap, growx");
		center.add(progress, "growx");

		// The window cannot be resized, so pack fixes its size to the preferred size of its
		// contents before it is shown.
		setResizable(false);
		pack();
		setVisible(true);

	}

	/**
	 *
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public void actionPerformed(final ActionEvent ae) {
		// A source that does not implement Command makes this cast throw ClassCastException.
		final Command comd = (Command) ae.getSource();
		comd.execute();
	}

	/**
	 *
	 * @see javax.swing.event.CaretListener#caretUpdate(javax.swing.event.CaretEvent)
	 */
	@Override
	public void caretUpdate(final CaretEvent ce) {
		// The same cast applies to caret events, so any text component given this frame as its
		// CaretListener must implement Command.
		final Command comd = (Command) ce.getSource();
		comd.execute();
	}

}
