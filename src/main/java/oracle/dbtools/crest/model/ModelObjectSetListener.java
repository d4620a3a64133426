package oracle.dbtools.crest.model;

/**
 * Told of the elements added to and removed from a ModelObjectSet.
 */
public interface ModelObjectSetListener {

	void changed(ModelObjectSet set, ModelObjectSetEvent event);
}
