/*
 * Plain Swing progress bar that hands itself to the DeleteMediator on construction and adds no
 * behaviour of its own.
 */
package gui;

import javax.swing.JProgressBar;

import ui.DeleteMediator;

public class ProgressBar extends JProgressBar {

	private static final long serialVersionUID = 1L;

	public ProgressBar(final DeleteMediator med) {
	    med.registerProgress(this);
	}
}
