package ui.deleter;

import bean.FileDeleter;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.ReadableByteChannel;

import org.apache.commons.io.IOUtils;

/*------------------------------------------------------*/
/*----------Controller of the shredding process---------*/
/*------------------------------------------------------*/

/**
 * The Deleter. This class is responsible of configuring the different shredding
 * strategies.
 *
 */

public class Deleter {

	/**
	 * The access mode for the disk.
	 */
	private static final String ACCESS_MODE = "rwd";

	/*--------Available channels for data deletion-------*/
	/**
	 * Channel producing random bytes.
	 */
	private static final ReadableByteChannel random = new RandomDeleterByteChannel();

	/**
	 * Gutmann overwriting strategy.
	 */
	public static final ReadableByteChannel[] GUTMANN_STRATEGY = { random,
			random, random, random,
			new ConfigurableDeleterByteChannel(new byte[] { (byte) 85 }), new ConfigurableDeleterByteChannel(new byte[] { (byte) 170 }),
			new ConfigurableDeleterByteChannel(new byte[] { (byte) 146, (byte) 73, (byte) 36 }), new ConfigurableDeleterByteChannel(new byte[] { (byte) 73, (byte) 36, (byte) 146 }),
			new ConfigurableDeleterByteChannel(new byte[] { (byte) 36, (byte) 146, (byte) 73 }), new ConfigurableDeleterByteChannel(new byte[] { (byte) 0 }),
			new ConfigurableDeleterByteChannel(new byte[] { (byte) 17 }), new ConfigurableDeleterByteChannel(new byte[] { (byte) 34 }), new ConfigurableDeleterByteChannel(new byte[] { (byte) 51 }),
			new ConfigurableDeleterByteChannel(new byte[] { (byte) 68 }), new ConfigurableDeleterByteChannel(new byte[] { (byte) 85 }), new ConfigurableDeleterByteChannel(new byte[] { (byte) 102 }),
			new ConfigurableDeleterByteChannel(new byte[] { (byte) 119 }), new ConfigurableDeleterByteChannel(new byte[] { (byte) 136 }), new ConfigurableDeleterByteChannel(new byte[] { (byte) 153 }),
			new ConfigurableDeleterByteChannel(new byte[] { (byte) 170 }), new ConfigurableDeleterByteChannel(new byte[] { (byte) 187 }), new ConfigurableDeleterByteChannel(new byte[] { (byte) 204 }),
			new ConfigurableDeleterByteChannel(new byte[] { (byte) 221 }), new ConfigurableDeleterByteChannel(new byte[] { (byte) 238 }), new ConfigurableDeleterByteChannel(new byte[] { (byte) 255 }),
			new ConfigurableDeleterByteChannel(new byte[] { (byte) 146, (byte) 73, (byte) 36 }), new ConfigurableDeleterByteChannel(new byte[] { (byte) 73, (byte) 36, (byte) 146 }),
			new ConfigurableDeleterByteChannel(new byte[] { (byte) 36, (byte) 146, (byte) 73 }), new ConfigurableDeleterByteChannel(new byte[] { (byte) 109, (byte) 182, (byte) 219 }),
			new ConfigurableDeleterByteChannel(new byte[] { (byte) 182, (byte) 219, (byte) 109 }), new ConfigurableDeleterByteChannel(new byte[] { (byte) 219, (byte) 109, (byte) 182 }), random, random,
			random, random };

	/**
	 * Overwriting strategy following the Department of Defense (DoD) standards.
	 */
	public static final ReadableByteChannel[] DOD_STRATEGY = {
			new ConfigurableDeleterByteChannel(new byte[] { (byte) Integer.parseInt("11111111", 2) }), new ConfigurableDeleterByteChannel(new byte[] { (byte) Integer.parseInt("00000000", 2) }), random, };

	/**
	 * Overwriting strategy following a more robust DoD standards.
	 */
	public static final ReadableByteChannel[] DOD2_STRATEGY = {
			new ConfigurableDeleterByteChannel(new byte[] { (byte) Integer.parseInt("11111111", 2) }), random,
			new ConfigurableDeleterByteChannel(new byte[] { (byte) Integer.parseInt("00000000", 2) }), random,
			new ConfigurableDeleterByteChannel(new byte[] { (byte) Integer.parseInt("10101010", 2) }), random,
			new ConfigurableDeleterByteChannel(new byte[] { (byte) Integer.parseInt("01010101", 2) }), };

	/**
	 * Overwriting strategy using a single random pass.
	 */
	public static final ReadableByteChannel[] RANDOM_STRATEGY = { random };

	/*--------Utility Functions-------*/
	/**
	 * Apply a strategy to overwrite the current file.
	 * 
	 * @param currentFile
	 *            the present file to edit
	 * @param currentStrategy
	 *            the configurable byte sequence to write for the current pass
	 * @return true if the transfer was completed successfully or false if it
	 *         was not done correctly
	 */
	public static boolean applyStrategy(FileDeleter currentFile, ReadableByteChannel currentStrategy) {
		// A null file counts as a failed pass, and nothing is opened.
		if (currentFile == null) {
			return false;
		}

		FileChannel channel;
		try {
			// "rwd" writes every content update synchronously to the device, so the bytes of this
			// pass are not left only in a cache when the call returns.
			channel = new RandomAccessFile(currentFile, Deleter.ACCESS_MODE).getChannel();
		} catch (FileNotFoundException e) {
			// This is also thrown when the file exists but cannot be opened for reading and
			// writing. The pass then reports false without writing anything.
			e.printStackTrace();
			return false;
		}

		try {
			// Writes from offset 0 over the current length only, so the file never grows, and an
			// empty file gets no bytes yet still returns true. The source fills every buffer and
			// never ends the stream. Strategy channels are shared static instances, so a
			// multi-byte pattern resumes where its last use stopped.
			channel.transferFrom(currentStrategy, 0, channel.size());
			channel.close();
		} catch (IOException e) {
			// Any failure while writing or closing reports the pass as failed, and the file is closed.
			e.printStackTrace();
			IOUtils.closeQuietly(channel);
			return false;
		}

		// True only means the current length was written once. The file itself is left in place.
		return true;
	}

}
