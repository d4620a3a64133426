package oracle.dbtools.crest.model.design.undo.relational.memento;

/**
 * A saved state of a relational object, kept so a change can be undone. The back end keeps no
 * undo history, so key objects hand out none (see CandidateKey.getIndexMemento).
 */
public class Memento {
}
