package ui;

import bean.DeleterOption;
import bean.FileDeleter;

import gui.ProgressBar;
import gui.Resources;
import gui.action.DeleteButton;
import gui.action.ExitButton;
import gui.action.OpenButton;
import gui.list.DeleterFileList;
import gui.model.DefaultMethodCombo;
import gui.option.FileFilter;
import gui.option.OptionCheckBox;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.channels.ReadableByteChannel;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.apache.commons.io.FileDeleteStrategy;
import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.IOCase;
import org.jdesktop.swingworker.SwingWorker;

import ui.deleter.Deleter;

/**
 * This classe is north part of mediator design pattern applied to UI.
 * Tt contains all the controller methods called by UI components and 
 * references to every UI components.
 *
 */
public class DeleteMediator {

	/*
	 * Button remove file
	 */
	private DeleteButton delete;

	/*
	 * button quit application
	 */
	private ExitButton exit;

	/*
	 * progressBar showing evolution
	 */
	private ProgressBar progress;

	/*
	 * list of selected files
	 */
	private DeleterFileList list;

	/*
	 * option automatically set
	 */
	private DeleterOption options = new DeleterOption();

	/*
	 * selectd file
	 */
	private ArrayList<FileDeleter> files;

	/*
	 * selected folders
	 */
	private ArrayList<File> directories;

	/*
	 * combo box used to set the method to apply to files
	 */
	private DefaultMethodCombo defaultMethod;

	/*
	 * filter used par the user to select file to delete
	 */
	private FileFilter filter;

	/*
	 * flag which is true if the filter is run
	 */
	private boolean filtering;

	/*
	 * displayin user information (number of selected files)
	 */
	private JLabel info;

	/*
	 * number of files matching with the filter 
	 */
	private int selectedCount;

	/*
	 * the file chooser used to recover the files to remove
	 */
	private JFileChooser chooser = new JFileChooser();

	/*
	 * current main window
	 */
	private JFrame main;

	/*
	 * open button
	 */
	private OpenButton open;

	/*
	 * check box allowing to rename files 
	 */
	private OptionCheckBox rename;

	/**
	 * this class represents the thread used to overwrite files.
	 *
	 */
	class DeleteTask extends SwingWorker<Void, Void> {

		/**
		 * this method performs the file overwritting.
		 */
		@Override
		public Void doInBackground() {

			Iterator<FileDeleter> it = files.iterator();
			int count = 0;

			// Swing components are changed on the event thread only.
			SwingUtilities.invokeLater(() -> {
				progress.setMinimum(0);
				progress.setMaximum(selectedCount);
				progress.setValue(0);
			});

			while (it.hasNext()) {

				FileDeleter f = it.next();

				// Only files still present and matched by the filter are overwritten, so a second
				// run skips files already deleted or in error.
				if (FileDeleter.STATUS_ON_DISK.equals(f.getStatus()) && f.getToDelete()) {

					f.setStatus(FileDeleter.STATUS_OVERWRITTING);
					list.repaint();

					/*
					 * we apply the method selected
					 */
					ReadableByteChannel[] channels;
					// Any unrecognised method name falls back to the random strategy.
					if ("securedelete.gui.method.gutmann".equals(f.getMethod())) {
						channels = Deleter.GUTMANN_STRATEGY;
					}
					else if ("securedelete.gui.method.dod".equals(f.getMethod())) {
						channels = Deleter.DOD_STRATEGY;
					}
					else if ("securedelete.gui.method.dod2".equals(f.getMethod())) {
						channels = Deleter.DOD2_STRATEGY;
					}
					else {
						channels = Deleter.RANDOM_STRATEGY;
					}

					/*
					 * we apply overwrittings
					 */
					for (ReadableByteChannel strategy : channels) {
						SwingUtilities.invokeLater(() -> info.setText(Resources.get("info.overwritting")+" "+f.getName()));
						// The first failed pass stops the sequence, and the error status keeps the
						// file from being removed below.
						if (!Deleter.applyStrategy(f, strategy)) {
							f.setStatus(FileDeleter.STATUS_ERROR);
							break;
						}
					}

					/*
					 * if overwritting failed,
					 * we don't remove the file
					 */
					if (!FileDeleter.STATUS_ERROR.equals(f.getStatus())) {
						/*
						 * we remove the file
						 */
						try {
							if (options.isRename()) {
								File newName;
								// Draws names until one is free in the same folder, so no other
								// file is overwritten by the rename.
								do {
									newName = new File(
											FilenameUtils.getFullPath(f.getCanonicalPath())+getRandomName());
								} while (newName.exists());
								System.out.println(newName.getCanonicalPath());
								f.renameTo(newName);
								// If renameTo failed, newName does not exist and this is a no-op,
								// and the next line deletes the file under its original name.
								FileDeleteStrategy.FORCE.delete(newName);
							}
							FileDeleteStrategy.FORCE.delete(f);
							f.setStatus(FileDeleter.STATUS_DELETED);
							count++;
						} catch (IOException ioe) {
							ioe.printStackTrace();
							f.setStatus(FileDeleter.STATUS_ERROR);
						}
					}
					// Advances once per processed file, whether it failed or not, so the bar stays
					// within selectedCount.
					SwingUtilities.invokeLater(() -> progress.setValue(progress.getValue() + 1));
				}
			}

			SwingUtilities.invokeLater(() -> {
				info.setText(Resources.get("info.removing"));
				progress.setIndeterminate(true);
			});
			// Folders come after their files, because directoryDelete removes a folder only once
			// it is empty.
			for (File f:directories) {
				directoryDelete(f);
			}
			final int deleted = count;
			SwingUtilities.invokeLater(() -> {
				progress.setIndeterminate(false);
				info.setText(deleted+" "+Resources.get("info.bilan"));
				list.setData(files);
				progress.setValue(0);
				enableAll();
			});

			return null;
		}

		/**
		 * remove a directory once all its content has been removed.
		 * @param f tested file
		 * @return true if the file does not exist anymore or has been deleted, false otherwise.
		 */
		private boolean directoryDelete(final File f) {

			// A missing entry counts as removed, so its parent can still be deleted.
			if (!f.exists()) {
				return true;
			}

			if (f.isDirectory()) {
				File[] files = f.listFiles();
				// A folder that cannot be read gives no list, and is kept with the folders above it.
				if (files == null) {
					return false;
				}
				boolean delete = true;
				for (File file:files) {
					// Every child is visited, so emptied subfolders go even when a sibling stays.
					delete = directoryDelete(file) && delete;
				}
				if (delete) {
					try {
						/*
						 * we remove the file
						 */
						if (options.isRename()) {
							File newName;
							do {
								newName = new File(
										FilenameUtils.getFullPath(f.getCanonicalPath())+getRandomName());
							} while (newName.exists());
							System.out.println(newName.getCanonicalPath());
							f.renameTo(newName);
							FileDeleteStrategy.NORMAL.delete(newName);
						}
						FileDeleteStrategy.NORMAL.delete(f);
						return true;
					} catch (IOException e) {
						e.printStackTrace();
						return false;
					}
				}
				else {
					return false;
				}
			}
			else {
				// A regular file left here, unmatched or failed, keeps every folder above it.
				return false;
			}					
		}

		/**
		 * get a random name
		 * 
		 * @return a random name
		 */
		private String getRandomName() {
			// Keeps the digits after "0.", e.g. 0.8431 gives "8431".
			return String.valueOf(Math.random()).substring(2);
		}
	}

	/**
	 * mediator constructor of the design pattern mediator.
	 */
	public DeleteMediator () {
		chooser.setMultiSelectionEnabled(true);
		// Lets drop receive files and folders together.
		chooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
		init();
	}

	/**
	 * init object mediator.
	 */
	public void init () {
		files = new ArrayList<>();
		directories = new ArrayList<>();
		selectedCount = 0;
	}

	/**
	 * called when we change default selected method.
	 */
	public void changeDefaultMethod () {
		String method = (String)defaultMethod.getSelectedItem();
		options.setDefaultMethod(method);
	}

	/**
	 * called when we change filter on file name.
	 */
	public void setFilter () {
		String f = filter.getText();
		f = f.replaceAll("\\\\","\\\\");
		// Caret events fire on every cursor move, so the list is refiltered only when the text
		// really changed.
		if (!f.equals(options.getTypeFilter())) {
			options.setTypeFilter(f);
			filterFileList();
		}		
	}

	/**
	 * apply filter on selected file and verifies if it fits.
	 */
	private void filterFileList() {

		// While filtering is true, delete() waits on this monitor, so deletion never starts with
		// half-updated marks and count.
		synchronized (this) {
			selectedCount = 0;
			filtering = true;

			for (FileDeleter fd:files) {	
				// IOCase.SYSTEM makes matching case-sensitive or not, following the operating
				// system.
				fd.setToDelete(new Boolean(FilenameUtils.wildcardMatch(fd.getName(), options.getTypeFilter(),IOCase.SYSTEM)));
				if (fd.getToDelete()) {
					selectedCount ++;
				}
			}

			info.setText(selectedCount+" "+Resources.get("info.selected"));
			list.repaint();

			filtering = false;
			notifyAll();
		}
	}

	/**
	 * sets an option by calling its setter, found by reflection.
	 * @param value new value to the option
	 * @param setter property to set
	 * @param param class the the value
	 */
	public void setOption(Object value, String setter, Class<?> param) {
		try {
			// The lookup needs the exact name and parameter class, e.g. "Rename" with
			// boolean.class finds setRename(boolean) but not with Boolean.class. On failure the
			// error is printed and the option stays unchanged.
			Method method = options.getClass().getDeclaredMethod(
					"set"+setter,param
					);
			method.invoke(options,value);
		} catch (NoSuchMethodException nsme) {
			nsme.printStackTrace();
		} catch (InvocationTargetException ite) {
			ite.printStackTrace();
		} catch (IllegalAccessException iae) {
			iae.printStackTrace();
		}
	}

	/**
	 * command called when the user click on "delete" button.
	 * it launch file deletion operation.
	 */
	public void delete() {

		// Ignores clicks while a deletion is already running.
		if (!delete.isEnabled()) {
			return;
		}

		synchronized (this) {
			while (filtering) {
				try {
					this.wait();
				} catch (InterruptedException e) {
				}
			}

			// Controls are locked before the task starts, so the selection and filter cannot
			// change during the run.
			enableNone();
		}

		(new DeleteTask()).execute();
	}

	/**
	 * open a JFileChooser in order to select the files that have to be removed.
	 */
	public void openFolder() {

		int returnVal = chooser.showOpenDialog(main);
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			drop(chooser.getSelectedFiles());
		}

	}

	/**
	 * method which reads the folder and sub folders content
	 * @param fs directory to read
	 */
	public void drop(File[] fs) {

		// Each drop replaces the previous selection.
		init();

		for (File f: fs){
			if (f.isDirectory()) {
				// Only top-level folders are recorded; directoryDelete reaches the nested ones.
				directories.add(f);
				listFiles(f.listFiles());
			}
			else {
				listFiles(new File[]{f});
			}
		}

		info.setText(selectedCount+" "+Resources.get("info.selected"));
		list.setData(files);
		delete.setEnabled(true);
	}

	/**
	 * list files of a folder and its sub folders (case of a recursive style removing).
	 * 
	 * @param fs files to inspect
	 */
	private void listFiles(File[] fs) {

		// A folder that cannot be read gives no list, and adds no file.
		if (fs == null) {
			return;
		}

		for (File f: fs){
			if (f.isFile()) {
				try {
					// A file whose canonical path fails is left out; the rest are still listed.
					FileDeleter fd = new FileDeleter(f.getCanonicalPath(), options);
					fd.setToDelete(new Boolean(FilenameUtils.wildcardMatch(fd.getName(), options.getTypeFilter(),IOCase.SYSTEM)));
					if (fd.getToDelete()) {
						selectedCount++;
					}
					files.add(fd);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			else {
				// Subfolders are read only when the recursive option is set.
				if (options.isRecursive()) {
					listFiles(f.listFiles());
				}
			}
		}		
	}

	/**
	 * command called when the user chose "quit" option.
	 * it closes application
	 */
	public void exit () {
		System.exit(0);
	}

	/**
	 * enable every UI components.
	 */
	private void enableAll() {
		filter.setEditable(true);
		exit.setEnabled(true);
		delete.setEnabled(true);
		list.setEnabled(true);
		open.setEnabled(true);
		rename.setEnabled(true);
	}

	/**
	 * lock UI components.
	 */
	private void enableNone() {
		filter.setEditable(false);
		exit.setEnabled(false);
		delete.setEnabled(false);
		list.setEnabled(false);
		open.setEnabled(false);
		rename.setEnabled(false);
	}

	/**
	 * recover references to UI components.
	 */
	public void registerProgress(ProgressBar p) {
		progress = p;
	}

	public void registerExit(ExitButton e) {
		exit = e;
	}

	public void registerDelete(DeleteButton d) {
		delete = d;
	}

	public void registerFileList(DeleterFileList d) {
		list = d;
	}

	public void registerDefaultMethodCombo(DefaultMethodCombo d) {
		defaultMethod = d;
		// Copies the combo's current item into the options at once.
		changeDefaultMethod();
	}

	public void registerFileFilter(FileFilter f) {
		filter = f;
		// Applies the initial filter as soon as the field is known.
		setFilter();
	}

	public void registerInfoProgress(JLabel i) {
		info = i;
	}

	public void registerMain(JFrame main) {
		this.main = main;
	}

	public void registerOpen(OpenButton openButton) {
		open = openButton;
	}

	public void registerRename(OptionCheckBox r) {
		rename = r;
	}	
}
