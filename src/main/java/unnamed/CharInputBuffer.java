package unnamed;

import antlr.CharStreamException;

/**
 * The chars of a stream read ahead of the scanner, as ANTLR 2's input buffer keeps them: a subclass fills the
 * queue from its source; chars consumed are dropped at the next sync, or stepped past while a mark is held, so a
 * rewind can go back to it.
 */
public abstract class CharInputBuffer {
	protected final Queue queue = new Queue();
	protected int nMarkers = 0;
	protected int markerOffset = 0;
	protected int numToConsume = 0;

	/** Reads chars until the queue holds at least {@code amount} of them. */
	public abstract void fill(int amount) throws CharStreamException;

	/** The char {@code i} ahead (1: the next one). */
	public char LA(int i) throws CharStreamException {
		sync();
		fill(markerOffset + i);
		return queue.elementAt(markerOffset + i - 1);
	}

	public void consume() {
		numToConsume++;
	}

	public int mark() {
		sync();
		nMarkers++;
		return markerOffset;
	}

	public void rewind(int mark) {
		sync();
		markerOffset = mark;
		nMarkers--;
	}

	/** Drops the chars consumed, or steps past them while a mark is held. */
	protected void sync() {
		if (numToConsume > 0) {
			if (nMarkers > 0) {
				markerOffset += numToConsume;
			} else {
				queue.removeFirst(numToConsume);
			}
			numToConsume = 0;
		}
	}

	/** A growing queue of chars. */
	public static final class Queue {
		private char[] chars = new char[16];
		private int start;
		public int size;

		public void append(char c) {
			if (start + size == chars.length) {
				char[] grown = new char[Math.max(16, size * 2)];
				System.arraycopy(chars, start, grown, 0, size);
				chars = grown;
				start = 0;
			}
			chars[start + size] = c;
			size++;
		}

		public char elementAt(int index) {
			if (index < 0 || index >= size) {
				throw new IndexOutOfBoundsException(index + " of " + size);
			}
			return chars[start + index];
		}

		public void removeFirst(int count) {
			int n = Math.min(count, size);
			start += n;
			size -= n;
		}
	}
}
