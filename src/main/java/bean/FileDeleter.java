/*
 * Represents one file path in the deletion table with a status key, a delete flag and a wipe
 * method key. The constructor copies the method from the DeleterOption and sets the flag by
 * matching the file name against that option's wildcard filter. The flag can only change while the
 * status is still the on-disk key.
 */
package bean;

import java.io.File;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.IOCase;

public class FileDeleter extends File {

	private static final long serialVersionUID = 1L;

	// OK
	public static final String STATUS_ON_DISK = "securedelete.gui.table.state.present"; //$NON-NLS-1$

	// Overwritting
	public static final String STATUS_OVERWRITTING = "securedelete.gui.table.state.overwritting"; //$NON-NLS-1$

	// Deleted
	public static final String STATUS_DELETED = "securedelete.gui.table.state.deleted"; //$NON-NLS-1$

	// Error
	public static final String STATUS_ERROR = "securedelete.gui.table.state.error"; //$NON-NLS-1$

	/**
	 * Holds one of the STATUS_ resource keys and starts as STATUS_ON_DISK; the table translates it
	 * for display.
	 */
	private String status;

	private Boolean toDelete;

	private String method;

	public FileDeleter(final String path, final DeleterOption opt) {
		super(path);
		this.method = opt.getDefaultMethod();
		// IOCase.SYSTEM makes the match case-insensitive on Windows and case-sensitive elsewhere,
		// so report.TXT with filter *.txt is selected only on Windows.
		this.toDelete = new Boolean(FilenameUtils.wildcardMatch(this.getName(), opt.getTypeFilter(), IOCase.SYSTEM));
		this.status = STATUS_ON_DISK;
	}

	public String getStatus() {
		return this.status;
	}

	public void setStatus(final String s) {
		this.status = s;
	}

	public Boolean getToDelete() {
		return this.toDelete;
	}

	public void setToDelete(final Boolean b) {
		// Once the status has left STATUS_ON_DISK, the call is silently ignored and the flag stays
		// as it was.
		if (STATUS_ON_DISK.equals(this.status)) {
			this.toDelete = b;
		}
	}

	public String getMethod() {
		return this.method;
	}

	public void setMethod(final String s) {
		this.method = s;
	}
}
