package oracle.dbtools.crest.util;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.MissingResourceException;

/**
 * Util class to load a specified resource.
 * Each loading methods takes a resource relative path and a Class instance.
 * This Class instance is used to know from which jar the resource is loaded.
 */
public class Loader { 

    /**
     * Utility class, not instantiable.
     */
    private Loader() {
    }

    /**
     * A null name returns null; any other name that is not found throws MissingResourceException.
     */
    public static URL getResource(String resource, final Class clazz) throws MissingResourceException {
        URL url = null;
        if (resource == null) {
            return null;
        }

        // Search to load the resource from the classloader of the given class.
        // Second, try to load it from the System classloader.
        // If not found, toggle the leading "/" of the resource name and try again.
        // Anyway, an exception is thrown if the resource cannot be found.

        for (int i = 0; i < 2; i++) {
            // A null class or a class from the bootstrap loader (null loader) falls through to the
            // system classloader.
            if (clazz != null) {
                ClassLoader loader = clazz.getClassLoader();
                if (loader != null) {
                     url = loader.getResource(resource);
                     if (url != null) {
                         return url;
                     }
                }
            }
            url = ClassLoader.getSystemResource(resource);
            if (url != null) {
                return url;
            }
            // Classloader names take no leading slash, so the second pass tries the name with the
            // slash removed or added. A bare "/" cannot be toggled and ends the search.
            if (resource.startsWith("/")) {
                if (resource.length() > 1) {
                    resource = resource.substring(1);
                } else {
                    break;
                }
            } else {
                // After two toggles the name is back to the caller's form, so the exception
                // reports what was asked for.
                resource = "/" + resource;
            }
        }

        // Resource not found.
        throw new MissingResourceException("Resource " + resource +
                " not found in the classpath.", resource, "");
    }

    /**
     * The caller owns the returned stream and must close it.
     */
    public static InputStream getResourceAsStream(final String resource, final Class clazz) throws MissingResourceException, IOException {
        URL url = getResource(resource, clazz);
        return url.openStream();
    }

    public static String getResourceAsString(final String resource, final Class clazz) throws MissingResourceException, IOException {
        InputStream is = getResourceAsStream(resource, clazz);
        BufferedInputStream bis = new BufferedInputStream(is);
        DataInputStream dis = new DataInputStream(bis);
        byte buf[] = dis.readAllBytes();
        dis.close();
        bis.close();
        is.close();
        // Decodes with the platform default charset.
        return new String(buf);
    }
}
