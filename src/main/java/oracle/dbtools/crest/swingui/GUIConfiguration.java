package oracle.dbtools.crest.swingui;

/**
 * The one configuration shared by the views of all diagrams.
 */
public class GUIConfiguration {
    private static final GUIConfiguration INSTANCE = new GUIConfiguration();

    private GUIConfiguration() {
    }

    public static GUIConfiguration getInstance() {
        return INSTANCE;
    }
}
