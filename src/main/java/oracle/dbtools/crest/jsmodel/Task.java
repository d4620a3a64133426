/*
 * Single-method unit of work whose execute returns a boolean result.
 */
package oracle.dbtools.crest.jsmodel;

public interface Task {
    public boolean execute();
}
