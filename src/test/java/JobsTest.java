/*
 * Drives the program through its Swing window in JUnit tests, acting as a user would: each test
 * builds a new jDelete frame on the event thread and finds components by type, walking the
 * container tree. The tests click buttons, drop files through the table's drop target, or set
 * table model values, then check the table and the info label. Test files are made in a temporary
 * folder, each holding 4096 bytes of value 7, so overwritten content can be compared later. The
 * exit test runs main in a child JVM so that ending that process does not end the test run.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import bean.FileDeleter;
import gui.Resources;
import gui.action.DeleteButton;
import gui.action.ExitButton;
import gui.action.OpenButton;
import gui.model.DefaultMethodCombo;
import gui.option.FileFilter;
import gui.option.OptionCheckBox;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDropEvent;
import java.io.File;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.StandardWatchEventKinds;
import java.nio.file.WatchEvent;
import java.nio.file.WatchService;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * One test a job, through the window that jDelete builds, driven as a user would.
 */
public class JobsTest {

	/**
	 * A new temporary folder for each test, removed after it.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private jDelete frame;

	private JTable table;

	/**
	 * The status label, for example "0 file(s) selected"; it is found by its text.
	 */
	private JLabel info;

	@Before
	public void open() throws Exception {
		// invokeAndWait returns only once the frame is built, so the lookups below see the whole
		// window.
		SwingUtilities.invokeAndWait(() -> this.frame = new jDelete());
		// The first JTable in the tree; the predicate accepts any.
		this.table = find(this.frame, JTable.class, t -> true);
		// The label must show a count ending with the "info.selected" text when the window opens,
		// or find returns null.
		this.info = find(this.frame, JLabel.class, l -> l.getText() != null && l.getText().endsWith(Resources.get("info.selected")));
	}

	@After
	public void close() throws Exception {
		// Disposing each frame keeps an earlier test's window from showing when the chooser test
		// scans the showing windows.
		SwingUtilities.invokeAndWait(this.frame::dispose);
	}

	/** Started in its own JVM by exit(): builds the window and clicks Exit. */
	public static void main(final String[] args) throws Exception {
		// Builds its own frame and clicks the first ExitButton found; exitEndsTheProgram expects
		// this JVM to end with status 0.
		SwingUtilities.invokeAndWait(() -> find(new jDelete(), ExitButton.class, b -> true).doClick());
	}

	@Test
	public void windowHoldsItsPanesAndDeleteWaitsForFiles() {
		assertEquals("jDelete", this.frame.getTitle());
		// With no files listed, the Delete button stays disabled.
		assertFalse(find(this.frame, DeleteButton.class, b -> true).isEnabled());
		// Each of these four component types must appear somewhere in the window.
		for (final Class<? extends Component> c : Arrays.asList(ExitButton.class, OpenButton.class, DefaultMethodCombo.class, FileFilter.class)) {
			assertNotNull(find(this.frame, c, x -> true));
		}
		assertEquals("0 file(s) selected", this.info.getText());
	}

	@Test
	public void openListsTheChosenFilesAndFolders() throws Exception {
		final File dir = this.tmp.newFolder("dir");
		file(dir, "a.txt");
		file(dir, "b.txt");
		final File single = file(this.tmp.getRoot(), "c.txt");
		// invokeLater lets this thread go on while the click shows the chooser, which is then
		// found by polling.
		SwingUtilities.invokeLater(find(this.frame, OpenButton.class, b -> true)::doClick);
		JFileChooser chooser = null;
		// Up to 200 tries of 50 ms, about 10 seconds, checking every showing window other than the
		// frame for a JFileChooser.
		for (int i = 0; i < 200 && chooser == null; i++) {
			Thread.sleep(50);
			for (final Window w : Window.getWindows()) {
				if (w.isShowing() && w != this.frame) {
					chooser = find(w, JFileChooser.class, c -> true);
				}
			}
		}
		// A final copy so the lambda below can use it.
		final JFileChooser ch = chooser;
		SwingUtilities.invokeAndWait(() -> {
			// Selects one folder and one file, and approveSelection ends the dialog as if Open
			// were pressed.
			ch.setSelectedFiles(new File[] { dir, single });
			ch.approveSelection();
		});
		// An empty task run after the approval, so events it queued are handled before the
		// asserts.
		SwingUtilities.invokeAndWait(() -> { });
		// Three rows: a.txt and b.txt from the folder, plus c.txt.
		assertEquals(3, this.table.getRowCount());
		assertEquals("3 file(s) selected", this.info.getText());
		assertTrue(find(this.frame, DeleteButton.class, b -> true).isEnabled());
	}

	@Test
	public void droppedFolderListsSubfoldersOnlyWhenRecursive() throws Exception {
		final File dir = this.tmp.newFolder("dir");
		file(dir, "a.txt");
		file(dir, "sub/b.txt");
		// By default the folder is listed recursively: a.txt and sub/b.txt give 2 rows.
		drop(dir);
		assertEquals(2, this.table.getRowCount());
		// Clicking the box found by its "selection.recursive" text clears it. The second drop then
		// gives 1 row, so a new drop replaces the list rather than adding to it.
		SwingUtilities.invokeAndWait(find(this.frame, OptionCheckBox.class, c -> c.getText().equals(Resources.get("selection.recursive")))::doClick);
		drop(dir);
		assertEquals(1, this.table.getRowCount());
		// Model column 2 holds the file name.
		assertEquals("a.txt", this.table.getModel().getValueAt(0, 2));
	}

	@Test
	public void filterRemarksTheListedFilesAndRecounts() throws Exception {
		final File dir = this.tmp.newFolder("dir");
		file(dir, "a.txt");
		file(dir, "b.log");
		drop(dir);
		assertEquals("2 file(s) selected", this.info.getText());
		// Setting the filter text alone is enough to remark the rows and change the count: 2
		// listed, 1 matching "*.txt".
		SwingUtilities.invokeAndWait(() -> find(this.frame, FileFilter.class, f -> true).setText("*.txt"));
		assertEquals("1 file(s) selected", this.info.getText());
		// Model column 1 holds the mark; rows are looked up by name because their order is not
		// assumed.
		assertEquals(Boolean.TRUE, this.table.getModel().getValueAt(row("a.txt"), 1));
		assertEquals(Boolean.FALSE, this.table.getModel().getValueAt(row("b.log"), 1));
	}

	@Test
	public void defaultMethodGoesToNewFilesAndEachFileKeepsItsOwn() throws Exception {
		final File dir = this.tmp.newFolder("dir");
		file(dir, "a.txt");
		file(dir, "b.txt");
		// The combo's items are resource keys, not display texts.
		SwingUtilities.invokeAndWait(() -> find(this.frame, DefaultMethodCombo.class, c -> true).setSelectedItem("securedelete.gui.method.dod"));
		drop(dir);
		final int a = row("a.txt");
		final int b = row("b.txt");
		// Model column 3 holds the method key; files listed after the change take the combo's
		// default.
		assertEquals("securedelete.gui.method.dod", this.table.getModel().getValueAt(a, 3));
		SwingUtilities.invokeAndWait(() -> {
			// Written straight to the model, as the editor would commit it.
			this.table.getModel().setValueAt("securedelete.gui.method.gutmann", b, 3);
			this.table.getModel().setValueAt(false, a, 1);
			// Opening the method editor and leaving it keeps the file's method.
			this.table.editCellAt(a, 3);
			// The editor opens on the row's own method, dod, not on b's gutmann.
			assertEquals("securedelete.gui.method.dod", ((JComboBox<?>) this.table.getEditorComponent()).getSelectedItem());
			// Committing the editor writes its value back, so the row must still read dod
			// afterwards.
			this.table.getCellEditor().stopCellEditing();
		});
		assertEquals("securedelete.gui.method.dod", this.table.getModel().getValueAt(a, 3));
		assertEquals("securedelete.gui.method.gutmann", this.table.getModel().getValueAt(b, 3));
		// The mark set before editing survives the edit.
		assertEquals(Boolean.FALSE, this.table.getModel().getValueAt(a, 1));
	}

	@Test
	public void deleteOverwritesAndRemovesMarkedFilesAndEmptiedFolders() throws Exception {
		final File root = this.tmp.newFolder("root");
		// keep.txt is unmarked below, so it must stay on disk.
		final File keep = file(root, "keep.txt");
		final File dod2 = file(root, "sub/dod2.txt");
		// This file gets a method key that names no method.
		final File unknown = file(root, "sub2/unknown.txt");
		// Listed and then removed from disk before Delete, so its row must end with the error
		// status.
		final File gone = file(root, "gone/gone.txt");
		// Hard links keep the overwritten content readable once the files are removed.
		final File dod2Link = Files.createLink(new File(this.tmp.getRoot(), "dod2.link").toPath(), dod2.toPath()).toFile();
		final File unknownLink = Files.createLink(new File(this.tmp.getRoot(), "unknown.link").toPath(), unknown.toPath()).toFile();
		// The all-7 content, compared with what the hard link reads after the random pass.
		final byte[] before = Files.readAllBytes(unknown.toPath());
		// Run by a user other than root, this folder cannot be read; the run lists around it and keeps it.
		final File locked = new File(root, "locked");
		locked.mkdir();
		locked.setReadable(false);
		// Listed recursively, so the four files in root and its subfolders become rows.
		drop(root);
		SwingUtilities.invokeAndWait(() -> {
			this.table.getModel().setValueAt(false, row("keep.txt"), 1);
			this.table.getModel().setValueAt("securedelete.gui.method.dod2", row("dod2.txt"), 3);
			this.table.getModel().setValueAt("no.such.method", row("unknown.txt"), 3);
		});
		Files.delete(gone.toPath());
		Files.delete(gone.getParentFile().toPath());
		// Collects any label text set off the event thread; an empty list shows that the delete
		// run sends its updates through the event thread.
		final List<String> offEventThread = new ArrayList<>();
		this.info.addPropertyChangeListener("text", e -> {
			if (!SwingUtilities.isEventDispatchThread()) {
				offEventThread.add((String) e.getNewValue());
			}
		});

		deleteAndWait();

		assertEquals(Collections.emptyList(), offEventThread);

		assertTrue(keep.exists());
		// root survives because keep.txt and locked remain in it; sub and sub2 go once their only
		// files are removed.
		assertTrue(root.exists());
		assertFalse(dod2.getParentFile().exists());
		assertFalse(unknown.getParentFile().exists());
		// DoD 7-pass ends with 01010101 over the whole length; the unknown method got a random pass.
		final byte[] pattern = new byte[4096];
		Arrays.fill(pattern, (byte) 0x55);
		// The hard link shares the file's data, so it reads what the last pass wrote.
		assertArrayEquals(pattern, Files.readAllBytes(dod2Link.toPath()));
		// The length stays at 4096 while the content differs from the original sevens.
		assertEquals(4096, unknownLink.length());
		assertFalse(Arrays.equals(before, Files.readAllBytes(unknownLink.toPath())));
		// Model column 0 holds the status text for each FileDeleter status key.
		assertEquals(Resources.get(FileDeleter.STATUS_ON_DISK), this.table.getModel().getValueAt(row("keep.txt"), 0));
		assertEquals(Resources.get(FileDeleter.STATUS_DELETED), this.table.getModel().getValueAt(row("dod2.txt"), 0));
		assertEquals(Resources.get(FileDeleter.STATUS_ERROR), this.table.getModel().getValueAt(row("gone.txt"), 0));
		// Two deleted: dod2.txt and unknown.txt; keep.txt was unmarked and gone.txt failed.
		assertEquals("2 file(s) deleted", this.info.getText());
		SwingUtilities.invokeAndWait(() -> {
			// The state icons follow the state column when it is dragged to another place.
			this.table.moveColumn(0, 1);
			final JLabel cell = (JLabel) this.table.prepareRenderer(this.table.getCellRenderer(row("dod2.txt"), 1), row("dod2.txt"), 1);
			// The icon's description ends with its image file name.
			assertTrue(((ImageIcon) cell.getIcon()).getDescription().endsWith("deleted.png"));
		});
	}

	@Test
	public void renameGivesEachFileARandomNameInItsFolderFirst() throws Exception {
		final File dir = this.tmp.newFolder("dir");
		file(dir, "a.txt");
		file(dir, "b.txt");
		// Registered before the drop and delete, so every name created in dir during the run is
		// recorded.
		try (WatchService watch = FileSystems.getDefault().newWatchService()) {
			dir.toPath().register(watch, StandardWatchEventKinds.ENTRY_CREATE);
			drop(dir);
			deleteAndWait();
			final List<String> created = new ArrayList<>();
			// poll waits up to 5 seconds for the first key; each create event names a new entry in
			// dir.
			for (WatchEvent<?> e : watch.poll(5, TimeUnit.SECONDS).pollEvents()) {
				created.add(e.context().toString());
			}
			// One new name for each of the two files, each made of digits only.
			assertEquals(created.toString(), 2, created.size());
			for (final String name : created) {
				assertTrue(name, name.matches("[0-9]+"));
			}
		}
		// dir is removed once emptied.
		assertFalse(dir.exists());
	}

	@Test
	public void exitEndsTheProgram() throws Exception {
		// Same Java and class path as this run, with JobsTest as the main class; inheritIO shows
		// its output here.
		final Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"), "JobsTest").inheritIO().start();
		// waitFor returns false if the child is still running after 60 seconds.
		assertTrue("Exit did not end the program", p.waitFor(60, TimeUnit.SECONDS));
		assertEquals(0, p.exitValue());
	}

	private void deleteAndWait() throws Exception {
		// The click runs on the event thread; the rest of the work is awaited by watching the
		// label.
		SwingUtilities.invokeAndWait(find(this.frame, DeleteButton.class, b -> true)::doClick);
		// Up to 600 tries of 50 ms, 30 seconds, until the label ends with the "info.bilan" text,
		// as in "2 file(s) deleted".
		for (int i = 0; i < 600 && !this.info.getText().endsWith(Resources.get("info.bilan")); i++) {
			Thread.sleep(50);
		}
		// Lets events already queued by the run be handled before the caller asserts.
		SwingUtilities.invokeAndWait(() -> { });
	}

	/** Drops files on the table as another program would, through its drop target. */
	private void drop(final File... files) throws Exception {
		// Offers only the file list flavor, the one the drop handler accepts.
		final Transferable t = new Transferable() {
			@Override
			public DataFlavor[] getTransferDataFlavors() {
				return new DataFlavor[] { DataFlavor.javaFileListFlavor };
			}

			@Override
			public boolean isDataFlavorSupported(final DataFlavor f) {
				return DataFlavor.javaFileListFlavor.equals(f);
			}

			@Override
			public Object getTransferData(final DataFlavor f) {
				// The files as a list, which the drop handler turns into an array.
				return Arrays.asList(files);
			}
		};
		SwingUtilities.invokeAndWait(() -> {
			// The drop target installed on the table.
			final DropTarget target = this.table.getDropTarget();
			// A copy drop at point (1, 1); acceptDrop and dropComplete are overridden so the event
			// needs no live drag session.
			target.drop(new DropTargetDropEvent(target.getDropTargetContext(), new Point(1, 1), DnDConstants.ACTION_COPY, DnDConstants.ACTION_COPY) {
				private static final long serialVersionUID = 1L;

				@Override
				public Transferable getTransferable() {
					return t;
				}

				@Override
				public void acceptDrop(final int action) {
				}

				@Override
				public void dropComplete(final boolean success) {
				}
			});
		});
	}

	/**
	 * Returns the first row whose name column holds name, or fails the test when none does.
	 */
	private int row(final String name) {
		for (int r = 0; r < this.table.getRowCount(); r++) {
			if (name.equals(this.table.getModel().getValueAt(r, 2))) {
				return r;
			}
		}
		throw new AssertionError(name + " is not listed");
	}

	/**
	 * Parent folders are made so that paths such as "sub/b.txt" work.
	 */
	private static File file(final File dir, final String path) throws Exception {
		final File f = new File(dir, path);
		f.getParentFile().mkdirs();
		final byte[] bytes = new byte[4096];
		Arrays.fill(bytes, (byte) 7);
		Files.write(f.toPath(), bytes);
		return f;
	}

	/**
	 * Depth-first search in component order; returns the first component of the type that passes
	 * p, or null.
	 */
	private static <T extends Component> T find(final Container c, final Class<T> type, final Predicate<T> p) {
		for (final Component child : c.getComponents()) {
			if (type.isInstance(child) && p.test(type.cast(child))) {
				return type.cast(child);
			}
			if (child instanceof Container) {
				final T found = find((Container) child, type, p);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
