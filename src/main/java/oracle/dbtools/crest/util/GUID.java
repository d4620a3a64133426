package oracle.dbtools.crest.util;

import java.util.UUID;

/**
 * A globally unique identifier. toString gives the upper-case form
 * "XXXXXXXX-XXXX-XXXX-XXXX-XXXXXXXXXXXX" that object IDs use.
 */
public class GUID {

    private final UUID uuid;

    public GUID() {
        uuid = UUID.randomUUID();
    }

    public String toString() {
        return uuid.toString().toUpperCase();
    }
}
