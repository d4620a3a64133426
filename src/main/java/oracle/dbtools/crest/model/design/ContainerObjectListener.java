package oracle.dbtools.crest.model.design;

/**
 * Told of changes in the elements of a ContainerObject.
 */
public interface ContainerObjectListener {

	void changed(ContainerObject container, ContainerObjectEvent event);
}
