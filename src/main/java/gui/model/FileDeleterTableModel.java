/*
 * Table model that shows one FileDeleter per row in four fixed columns and reads and writes
 * straight through to the FileDeleter objects in the list it holds. setRows stores the list
 * reference it is given, so later changes to those objects show on the next repaint.
 */
package gui.model;

import bean.FileDeleter;

import gui.Resources;

import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

/**
 * Columns: 0 is translated status, 1 is the delete flag, 2 is the name, 3 is the method key,
 * which the method editor selects and the column renderer translates.
 */
public class FileDeleterTableModel extends AbstractTableModel {

	private static final long serialVersionUID = 1L;

	/**
	 * The column count is fixed at four whatever the length of columnNames, so getColumnName
	 * throws if that array is shorter.
	 */
	private static final int COLS = 4;

	private String[] columnNames;

	private ArrayList<FileDeleter> rows;

	public FileDeleterTableModel(final ArrayList<FileDeleter> rows, final String[] columns) {
		super();
		this.rows = rows;
		this.columnNames = columns;
	}

	@Override
	public int getColumnCount() {
		return COLS;
	}

	@Override
	public String getColumnName(final int col) {
		return this.columnNames[col];
	}

	public String[] getColumnNames() {
		return this.columnNames;
	}

	public void setRows(final ArrayList<FileDeleter> rows) {
		this.rows = rows;
	}

	@Override
	public Object getValueAt(final int row, final int col) {

		final FileDeleter fd = this.rows.get(row);

		switch (col) {

		case 0:
			// The status is translated here, so column 0 holds display text rather than the status
			// key.
			return Resources.get(fd.getStatus());

		case 1:
			return fd.getToDelete();

		case 3:
			return fd.getMethod();

		// Column 2, and any other index, falls through to the file name.
		default:
			return fd.getName();
		}

	}

	@Override
	public Class getColumnClass(final int c) {
		// The type comes from row 0, so this needs at least one row: with an empty list
		// rows.get(0) throws, and with null rows the call throws a NullPointerException. Column 1
		// yields Boolean, which lets JTable use a checkbox.
		return getValueAt(0, c).getClass();
	}

	@Override
	public boolean isCellEditable(final int row, final int col) {
		// Only the delete flag and the method can be edited; status and name are read-only.
		if (col == 1 || col == 3) {
			return true;
		}
		return false;
	}

	@Override
	public void setValueAt(final Object value, final int row, final int col) {
		final FileDeleter fd = this.rows.get(row);
		if (col == 1) {
			// FileDeleter ignores the flag once the file has left the disk status, yet the cell
			// update still fires and the table reads back the unchanged value.
			fd.setToDelete((Boolean) value);
		} else if (col == 3) {
			fd.setMethod((String) value);
		}
		fireTableCellUpdated(row, col);
	}

	@Override
	public int getRowCount() {
		// Null rows, as set by DeleterFileList before any data arrives, count as an empty table.
		if (this.rows == null) {
			return 0;
		}
		return this.rows.size();
	}

}
