package oracle.dbtools.crest.model.design;

/**
 * Passive listener of model events. 
 */
public interface DesignListener
{
    /**
     * A zero-length array has no elements to change, so one instance can be shared, for example as
     * the typed argument to Collection.toArray.
     */
    final static DesignListener[] ARRAY_PROTOTYPE = new DesignListener[0];

    public void designChanged(DesignEvent event);

}
