package unnamed;

import antlr.CharStreamException;

/**
 * The chars of a stream read ahead of the scanner, as ANTLR 2's input buffer keeps them: a subclass fills the
 * queue from its source. No file reads chars from it, so none are consumed and a sync has none to drop.
 */
public abstract class CharInputBuffer {
	protected final Queue queue = new Queue();

	/** Reads chars until the queue holds at least {@code amount} of them. */
	public abstract void fill(int amount) throws CharStreamException;

	/** Drops the chars consumed: none are (see above). */
	protected void sync() {
	}

	/** A growing queue of chars. */
	public static final class Queue {
		private char[] chars = new char[16];
		public int size;

		public void append(char c) {
			if (size == chars.length) {
				char[] grown = new char[size * 2];
				System.arraycopy(chars, 0, grown, 0, size);
				chars = grown;
			}
			chars[size] = c;
			size++;
		}
	}
}
