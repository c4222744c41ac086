/*
 * Renders the status column as a centred icon, chosen by comparing the cell's translated status
 * text with the translated STATUS_ keys of FileDeleter. One JLabel is reused for every cell and
 * only its icon changes on each call. The four icons load once from the classpath when the class
 * is initialised.
 */
package gui.model;

import bean.FileDeleter;

import gui.Resources;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

public class MatchingCellRenderer extends JLabel implements TableCellRenderer {

	private static final long serialVersionUID = 1L;

	/**
	 * getResource returns null when the image is not on the classpath, and ImageIcon then throws a
	 * NullPointerException, so class initialisation fails.
	 */
	private static final ImageIcon wiping = new ImageIcon(MatchingCellRenderer.class.getClassLoader().getResource("wiping.png")); //$NON-NLS-1$

	private static final ImageIcon deleted = new ImageIcon(MatchingCellRenderer.class.getClassLoader().getResource("deleted.png")); //$NON-NLS-1$

	private static final ImageIcon disk = new ImageIcon(MatchingCellRenderer.class.getClassLoader().getResource("disk.png")); //$NON-NLS-1$

	private static final ImageIcon error = new ImageIcon(MatchingCellRenderer.class.getClassLoader().getResource("error.png")); //$NON-NLS-1$

	public MatchingCellRenderer() {
		super(disk);
		setHorizontalAlignment(SwingConstants.CENTER);
		setMinimumSize(new Dimension(50, 50));
	}

	@Override
	public Component getTableCellRendererComponent(final JTable table, final Object value, final boolean isSelected, final boolean hasFocus, final int row, final int column) {

		// The table hands in the cell's translated status, wherever the column was dragged, and it
		// is compared with the translated status keys.
		final String status = (String) value;

		// Deleted, on-disk and error are matched in this order, and any other text, including the
		// overwriting status or null, gets the wiping icon; if two keys translated to the same
		// text, the earlier test would win.
		if (Resources.get(FileDeleter.STATUS_DELETED).equals(status)) {
			setIcon(deleted);
		} else if (Resources.get(FileDeleter.STATUS_ON_DISK).equals(status)) {
			setIcon(disk);
		} else if (Resources.get(FileDeleter.STATUS_ERROR).equals(status)) {
			setIcon(error);
		} else {
			setIcon(wiping);
		}

		// Selection and focus are not reflected, and the same label instance is returned for every
		// row.
		return this;
	}

}
