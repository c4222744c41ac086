package gui.drop;

import java.awt.Component;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetDropEvent;
import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * Makes a component a drop target for files dragged from another program, and hands the dropped
 * files to a listener.
 */
public class FileDrop {

	/**
	 * Receives the dropped files.
	 */
	public interface Listener {
		void filesDropped(File[] files);
	}

	/**
	 * @param c the component that takes the drop
	 * @param recursive whether the children of c take drops too; only false is supported
	 * @param listener receives the dropped files
	 */
	public FileDrop(final Component c, final boolean recursive, final Listener listener) {
		new DropTarget(c, new DropTargetAdapter() {
			@Override
			public void drop(final DropTargetDropEvent dtde) {
				final Transferable t = dtde.getTransferable();
				if (!t.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
					dtde.rejectDrop();
					return;
				}
				dtde.acceptDrop(DnDConstants.ACTION_COPY);
				try {
					final List<?> files = (List<?>) t.getTransferData(DataFlavor.javaFileListFlavor);
					listener.filesDropped(files.toArray(new File[0]));
					dtde.dropComplete(true);
				} catch (final UnsupportedFlavorException | IOException e) {
					e.printStackTrace();
					dtde.dropComplete(false);
				}
			}
		});
	}
}
