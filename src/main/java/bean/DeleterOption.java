/*
 * Holds the deletion settings a user picks: a default wipe method key, a file-name wildcard
 * filter, and rename and recursive flags. FileDeleter copies the default method and matches its
 * name against the filter when it is built.
 */
package bean;

public class DeleterOption {

	private String defaultMethod;

	private String typeFilter;

	private boolean rename;

	private boolean recursive;

	public DeleterOption() {
		super();

		// Both strings start empty rather than null, so a FileDeleter built before any setter runs
		// still gets non-null values.
		this.typeFilter = "";
		this.defaultMethod = "";
	}

	public String getDefaultMethod() {
		return this.defaultMethod;
	}

	public void setDefaultMethod(final String defaultMethod) {
		this.defaultMethod = defaultMethod;
	}

	public String getTypeFilter() {
		return this.typeFilter;
	}

	public void setTypeFilter(final String typeFilter) {
		this.typeFilter = typeFilter;
	}

	public boolean isRename() {
		return this.rename;
	}

	public void setRename(final boolean rename) {
		this.rename = rename;
	}

	public boolean isRecursive() {
		return this.recursive;
	}

	public void setRecursive(final boolean recursive) {
		this.recursive = recursive;
	}

}
