package gui.model;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

/**
 * Table with alternating row backgrounds, which fills the viewport height so that the empty list
 * still takes dropped files.
 */
public class ZebraJTable extends JTable {

	private static final long serialVersionUID = 1L;

	private static final Color STRIPE = new Color(238, 241, 247);

	public ZebraJTable(final TableModel model) {
		super(model);
		setFillsViewportHeight(true);
	}

	@Override
	public Component prepareRenderer(final TableCellRenderer renderer, final int row, final int column) {
		final Component c = super.prepareRenderer(renderer, row, column);
		if (!isRowSelected(row)) {
			c.setBackground(row % 2 == 0 ? getBackground() : STRIPE);
		}
		return c;
	}

}
