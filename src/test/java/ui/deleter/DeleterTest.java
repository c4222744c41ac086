/*
 * Tests single overwrite passes of Deleter on files of zeros in a temporary folder. One test
 * checks that a pass covers the whole length when the file needs more than one read. The other
 * checks that a pass returns false when there is no file or the file cannot be opened.
 */
package ui.deleter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import bean.DeleterOption;
import bean.FileDeleter;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DeleterTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * A file of length zero bytes, wrapped with default options.
	 */
	private FileDeleter file(final String name, final int length) throws Exception {
		final File f = this.tmp.newFile(name);
		Files.write(f.toPath(), new byte[length]);
		return new FileDeleter(f.getPath(), new DeleterOption());
	}

	@Test
	public void patternCoversTheWholeFileAndCarriesOnAcrossReads() throws Exception {
		final FileDeleter fixed = file("fixed", 10000);
		// The first DoD pass fills all 10000 bytes with 0xFF.
		assertTrue(Deleter.applyStrategy(fixed, Deleter.DOD_STRATEGY[0]));
		final byte[] ones = new byte[10000];
		Arrays.fill(ones, (byte) 0xFF);
		assertArrayEquals(ones, Files.readAllBytes(fixed.toPath()));

		// 10000 bytes take more than one read, and 8192 is not a multiple of 3.
		final FileDeleter multi = file("multi", 10000);
		// Byte i must equal pattern[i % 3]. Since 8192 % 3 is 2, the second read must start at
		// pattern[2], carrying the pattern on rather than restarting it.
		final byte[] pattern = { (byte) 146, (byte) 73, (byte) 36 };
		assertTrue(Deleter.applyStrategy(multi, new ConfigurableDeleterByteChannel(pattern)));
		final byte[] written = Files.readAllBytes(multi.toPath());
		// The pass keeps the file's length.
		assertEquals(10000, written.length);
		for (int i = 0; i < written.length; i++) {
			assertEquals("byte " + i, pattern[i % 3], written[i]);
		}
	}

	@Test
	public void passFailsForNoFileAndForOneThatCannotBeOpened() throws Exception {
		// A null file gives false.
		assertFalse(Deleter.applyStrategy(null, Deleter.RANDOM_STRATEGY[0]));
		final File dir = this.tmp.newFolder("dir");
		final FileDeleter lost = new FileDeleter(new File(dir, "lost").getPath(), new DeleterOption());
		// Removing the parent folder leaves a path that cannot be opened.
		Files.delete(dir.toPath());
		assertFalse(Deleter.applyStrategy(lost, Deleter.RANDOM_STRATEGY[0]));
	}
}
