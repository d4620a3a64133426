/*
 * Stores a two-entry map through an anonymous loader whose default-file step does nothing, then
 * reads the bytes back with Properties.load and compares. The values test escaping: backslashes in
 * a Windows path and non-ASCII letters must survive the round trip unchanged.
 */
package oracle.dbtools.crest.model.persistence;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

import org.junit.Test;

/**
 * A map stored by a configuration loader reads back the same through Properties.load.
 */
public class ConfigurationFileLoaderTest {

    @Test
    public void storedValuesWithBackslashesAndAccentsReadBackUnchanged() throws Exception {
        Map<String, String> map = new LinkedHashMap<String, String>();
        map.put("dir", "C:\\models\\hr");
        map.put("owner", "Zoë Müller");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new ConfigurationFileLoader() {
            protected void createDefaultFile(File propDirectory) {
            }
        }.storeMap(map, out);
        Properties props = new Properties();
        props.load(new ByteArrayInputStream(out.toByteArray()));
        // Map equality compares entries only, so a LinkedHashMap and a Properties with the same
        // entries are equal.
        assertEquals(map, props);
    }
}
