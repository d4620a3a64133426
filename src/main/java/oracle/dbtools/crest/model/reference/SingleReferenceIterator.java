package oracle.dbtools.crest.model.reference;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * An iterator that returns only a single reference
 */
public class SingleReferenceIterator implements Iterator {
	/**
	 * count is 0 before next and 1 after, so hasNext is true exactly once, even for a null
	 * reference.
	 */
	private int count = 0;
	private Reference reference;
	
	protected SingleReferenceIterator(Reference reference) {
		this.reference = reference;
	}

	/**
	 * Is a target reference currently available
	 * @see java.util.Iterator#hasNext()
	 */
	public boolean hasNext() {
		return count == 0;
	}

	/* (non-Javadoc)
	 * @see java.util.Iterator#next()
	 */
	public Object next() {
		// already read the single instance
		if(count > 0)
			throw new NoSuchElementException("Iterator past single target reference");
		
		count++;
		
		return reference;
	}

	/* (non-Javadoc)
	 * @see java.util.Iterator#remove()
	 */
	public void remove() {
		// The iterator is read-only.
		throw new UnsupportedOperationException("only allowed to read target reference");
	}

}
