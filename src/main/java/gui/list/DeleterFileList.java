/*
 * Builds the file panel: an open button, a recursive option checkbox and a scrollable zebra table
 * backed by FileDeleterTableModel. The DeleteMediator registers this panel, receives the files
 * dropped on the table and later hands rows back through setData. The status column shows an icon,
 * the delete-flag column a checkbox, and the method column edits method keys through a combo box
 * while showing their translated text.
 */
package gui.list;

import bean.FileDeleter;

import gui.Resources;
import gui.action.OpenButton;
import gui.drop.FileDrop;
import gui.model.ComboBoxResourcesCellRenderer;
import gui.model.FileDeleterTableModel;
import gui.model.MatchingCellRenderer;
import gui.model.ZebraJTable;
import gui.option.OptionCheckBox;

import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ScrollPaneConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

import net.miginfocom.swing.MigLayout;

import ui.DeleteMediator;

public class DeleterFileList extends JPanel {

	private static final long serialVersionUID = 1L;

	/**
	 * Header titles for the four model columns; the first two are blank because they hold the
	 * status icon and the delete checkbox.
	 */
	private static final String[] COLUMNS = { " ", " ", //$NON-NLS-1$ //$NON-NLS-2$
			Resources.get("securedelete.gui.table.column.title.fileName"), //$NON-NLS-1$
			Resources.get("securedelete.gui.table.column.title.method") }; //$NON-NLS-1$

	private DeleteMediator med;

	private JTable table;

	private FileDeleterTableModel model;

	private JScrollPane scrollPane;

	@SuppressWarnings("unchecked")
	public DeleterFileList(final ActionListener al, final DeleteMediator m) {
		super(new MigLayout("fillx, filly", "0[]0", "[][]")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

		this.med = m;
		this.med.registerFileList(this);

		// The model starts with null rows, which it reports as zero rows, until setData supplies a
		// list.
		this.model = new FileDeleterTableModel(null, COLUMNS);
		this.table = new ZebraJTable(this.model);
		this.table.setShowVerticalLines(false);

		// Enable file drop
		new FileDrop(this.table, false, new FileDrop.Listener() {
			@Override
			public void filesDropped(final File[] files) {
				// Dropped files go straight to the mediator; this panel does not build rows
				// itself.
				DeleterFileList.this.med.drop(files);
			}
		});

		// Set up methods renderers & combobox
		final TableColumn column = this.table.getColumnModel().getColumn(3);
		// Items are resource keys, the same values the model returns for column 3, so the editor
		// can select the current method; the wrapping renderer translates them for display.
		final JComboBox<String> comboBox = new JComboBox<String>();
		comboBox.addItem("securedelete.gui.method.random");
		comboBox.addItem("securedelete.gui.method.dod");
		comboBox.addItem("securedelete.gui.method.dod2");
		comboBox.addItem("securedelete.gui.method.gutmann");
		comboBox.setRenderer(new ComboBoxResourcesCellRenderer(comboBox.getRenderer()));
		// The editor commits the selected key, which the model stores on the FileDeleter through
		// setValueAt.
		column.setCellEditor(new DefaultCellEditor(comboBox));

		// The model returns the method key, so the editor can select it; the renderer translates it.
		final DefaultTableCellRenderer renderer = new DefaultTableCellRenderer() {
			private static final long serialVersionUID = 1L;

			@Override
			protected void setValue(final Object value) {
				// The value is cast to String, so anything other than a key string in column 3
				// throws ClassCastException.
				super.setValue(Resources.get((String) value));
			}
		};
		column.setCellRenderer(renderer);

		// Renderers
		this.table.getColumnModel().getColumn(0).setCellRenderer(new MatchingCellRenderer());
		// Columns 0 and 1 are capped at 22 pixels for the icon and the checkbox, and the name and
		// method columns share the rest of the width.
		this.table.getColumnModel().getColumn(1).setMaxWidth(22);
		this.table.getColumnModel().getColumn(0).setMaxWidth(22);

		// JtableScrollPane
		this.scrollPane = new JScrollPane(this.table, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		this.scrollPane.setWheelScrollingEnabled(true);

		// Assemble UI;
		add(new OpenButton(al, m), "split, sg 1"); //$NON-NLS-1$
		// The split on the open button puts this checkbox on the same row, and wrap ends that row,
		// so the scroll pane takes the second row.
		add(new OptionCheckBox(al, m, "selection.recursive", "Recursive", true), "wrap"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		add(this.scrollPane);

		setBorder(Resources.createTitledSeparator("securedelete.gui.border.title.files")); //$NON-NLS-1$

	}

	@Override
	public void setEnabled(final boolean b) {
	    // Only the table is switched, because super.setEnabled is not called, so the panel, the
	    // open button and the checkbox keep their state.
	    this.table.setEnabled(b);
	}

	public void setData(final ArrayList<FileDeleter> files) {

            // The model swaps its list without firing a table event; the table is then set again
            // as the scroll pane's view.
            this.model.setRows(files);
            this.scrollPane.setViewportView(this.table);

	}

	public void repaintScrollPane() {
	    // Repaints the scroll pane and the table inside it, which redraws rows after a
	    // FileDeleter's status or flag changes in place without any model event.
	    this.scrollPane.repaint();
	}

}
