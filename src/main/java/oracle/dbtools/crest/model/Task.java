package oracle.dbtools.crest.model;

/**
 * an interface that is intended to provide a command of the command pattern.
 */
public interface Task {
    /**
     * executes the command possibly asynchronously
     * @return true iff the execute can be queued or was successful.
     */
    boolean execute();
}
