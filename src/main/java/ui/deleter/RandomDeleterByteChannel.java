/*
 * Fills each buffer passed to read with pseudo-random bytes until it has no space left; close does
 * nothing and isOpen always reports true, so the channel never ends.
 */
package ui.deleter;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.ReadableByteChannel;
import java.util.Random;

/**
 * Random data generator.
 */
public class RandomDeleterByteChannel implements ReadableByteChannel {
	/**
	 * Java random number generator.
	 */
	private Random random;

	/**
	 * Constructor.
	 */
	public RandomDeleterByteChannel() {
		random = new Random();
	}

	@Override
	public int read(ByteBuffer dst) throws IOException {
		int size = dst.remaining();
		byte[] bytes = new byte[1];
		while (dst.remaining() > 0) {
			random.nextBytes(bytes);
			dst.put(bytes[0]);
		}
		// Returns the space measured before filling, so a full buffer yields 0 and end-of-stream
		// (-1) never occurs.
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
