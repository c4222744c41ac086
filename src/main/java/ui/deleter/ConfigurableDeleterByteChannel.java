package ui.deleter;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.ReadableByteChannel;

/**
* A configurable bytes generator.
*/
public class ConfigurableDeleterByteChannel implements ReadableByteChannel {
	/**
	 * The configured bytes to use during the access.
	 */
	private byte[] configuredBytes;
	/**
	 * The current element in the configured bytes to transfer.
	 */
	private int count;

	/**
	 * Constructor.
	 * 
	 * @param bytes
	 *            the configured bytes to use
	 */
	public ConfigurableDeleterByteChannel(byte[] bytes) {
		configuredBytes = bytes;
		count = 0;
	}

	@Override
	public int read(ByteBuffer dst) throws IOException {
		int size = dst.remaining();
		while (dst.remaining() > 0) {
			// Wraps at the end, so bytes must be non-empty. Pattern 146, 73, 36 into five free
			// bytes gives 146, 73, 36, 146, 73 and count 2, and the next read resumes there.
			if (count == configuredBytes.length) {
				count = 0;
			}
			dst.put(configuredBytes[count++]);
		}
		return size;
	}

	@Override
	public void close() throws IOException {
	}

	@Override
	public boolean isOpen() {
		return true;
	}

}
