package unnamed;

import antlr.CharStreamException;
import antlr.CharStreamIOException;

import java.io.IOException;
import java.io.Reader;

/** Wrap a Reader (Unicode char stream) inside an input buffer. */
public final class ReaderCharScanner extends CharInputBuffer {
	transient Reader reader;
	public ReaderCharScanner(Reader r) {
		reader = r;
	}
	/** Reads chars until the queue holds at least {@code amount} of them. */
	@Override
	public final void fill(int amount) throws CharStreamException {
		try {
			sync();
			while (queue.size < amount+0)
			queue.append((char) reader.read());
		}
		catch (IOException io) {
			throw new CharStreamIOException(io);
		}
	}
}
