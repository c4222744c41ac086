/*
 * Tests FileDeleter alone, built from a path and a DeleterOption with no window. A new file takes
 * the filter's mark and the default method in force, and its mark no longer changes once its
 * status is deleted.
 */
package bean;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class FileDeleterTest {

	@Test
	public void newFileTakesTheOptionsInForce() {
		final DeleterOption opt = new DeleterOption();
		opt.setTypeFilter("*.txt");
		opt.setDefaultMethod("securedelete.gui.method.dod");
		// "*.txt" marks a.txt and leaves a.log unmarked.
		assertEquals(Boolean.TRUE, new FileDeleter("a.txt", opt).getToDelete());
		assertEquals(Boolean.FALSE, new FileDeleter("a.log", opt).getToDelete());
		assertEquals("securedelete.gui.method.dod", new FileDeleter("a.txt", opt).getMethod());
	}

	@Test
	public void boxNoLongerChangesOnceTheFileIsOffDisk() {
		final FileDeleter fd = new FileDeleter("a.txt", new DeleterOption());
		fd.setToDelete(Boolean.TRUE);
		fd.setStatus(FileDeleter.STATUS_DELETED);
		// Ignored once the status is deleted, so the mark stays TRUE.
		fd.setToDelete(Boolean.FALSE);
		assertEquals(Boolean.TRUE, fd.getToDelete());
	}
}
