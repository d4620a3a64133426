package oracle.dbtools.util;

/**
 * Stand-in for the closing helper of the maker's utility library, which can't be had here.
 * It closes each given resource that is not null and ignores what closing throws.
 */
public final class Closeables {

    private Closeables() {
    }

    public static void close(AutoCloseable... closeables) {
        if (closeables == null) {
            return;
        }
        for (AutoCloseable closeable : closeables) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (Exception e) {
                    // nothing more can be done with a resource that fails to close
                }
            }
        }
    }
}
