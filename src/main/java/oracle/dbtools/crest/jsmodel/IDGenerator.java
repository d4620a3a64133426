/*
 * Produces two kinds of IDs: a random GUID string, or the concatenated prefixes followed by a
 * sequential number from a window that starts after startCounter and holds up to range values.
 */
package oracle.dbtools.crest.jsmodel;

import oracle.dbtools.crest.util.GUID;

public class IDGenerator {
	private long counter = 0;
	private long startCounter = 10000;
	private long range = 3000000;
	/**
	 * One buffer is reused and reset on each call instead of being allocated anew.
	 */
	private StringBuffer buffer = new StringBuffer();

	public IDGenerator() {
		super();
	}

	/**
	 * Resets the counter to zero, so numbering restarts at startCounter + 1.
	 */
	public void initializeWith(long startCounter, long range) {
		this.startCounter = startCounter;
		this.range = range;
		this.counter = 0;
	}

	public String createNewID() {
		return new GUID().toString();
	}
	
	public boolean canCreateNext() {
		return (counter < range);
	}
	
	public long getStartCounter() {
		return startCounter;
	}

	public void setStartCounter(long startCounter) {
		this.startCounter = startCounter;
	}

	public long getCounter() {
		return counter;
	}

	public void setCounter(long counter) {
		this.counter = counter;
	}

	public long getLastIDIndex() {
		return startCounter + counter;
	}
	
	public String createNewID(String prefix) {
		return createNewID(new String[]{prefix});
	}

	public String createNewID(String prefix1, String prefix2, String prefix3) {
		return createNewID(new String[]{prefix1, prefix2, prefix3});
	}

	public String createNewID(String[] prefixes) {
		buffer.setLength(0);
		for (int i=0;i<prefixes.length;i++) {
			buffer.append(prefixes[i]);
		}
		buffer.append(nextNumber());
		String result = buffer.toString();
		return result;
	}
	
	/**
	 * Increments before returning, so with the defaults the first number is 10001 and the last is
	 * 3010000. Once range numbers have been issued, the next call throws.
	 */
	private long nextNumber() {
		if (canCreateNext()) {
			counter++;
			return (startCounter + counter);
		}
		else {
			throw new RuntimeException("IDGenerator exceeded limit.");
		}
	}

}
