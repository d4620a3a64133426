package oracle.dbtools.crest.model.design;

/**
 * A foreign-key-like connection from a container holding keys to another object.
 */
public interface FKConnection {

	/**
	 * The container the connection starts from.
	 */
	ContainerWithKeyObject getContainerWithKeyObject();

	DesignObject getSourceObject();

	DesignObject getTargetObject();
}
