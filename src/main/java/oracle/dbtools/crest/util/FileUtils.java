package oracle.dbtools.crest.util;

import java.io.IOException;
import java.nio.file.FileAlreadyExistsException;
import java.nio.file.FileVisitOption;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.EnumSet;

/**
 * Static path helpers. Callers must not pass null to addLastSlash or removeExt; longToShortPath
 * and fixPath accept null.
 */
public class FileUtils {
    public static final String SEPARATOR = "...";
   /**
     * Shortens a too long path so that it fits into an given amount of chars.
     *
     * <p>The important parts are the last characters - and so the shortening is done from the
     * beginning of the path; replacing the first characters with "..."</p>
     *
     * @param pPath Path to be shortened
     * @param maxChars Max number of characters allowed
     *
     * @return Shortened path or the original if short enough
     */
    public static String longToShortPath(String pPath, int  maxChars){
        if (pPath == null) return "";
        if (pPath.length() <= maxChars) return pPath;

        char[] newpath = new char[maxChars];

        // shorten the path
        char[] oldpath = pPath.toCharArray();
        char[] sep = SEPARATOR.toCharArray();

        // The tail is copied from the end of both arrays backwards, so the last file name stays
        // whole.
        int oldix = oldpath.length-1;
        int newix = maxChars-1;

        int i;
        // copy last part of path from behind until / or \
        for (i = 0; i < maxChars; i++){
            // The separator that stops the copy is kept too. It ends up at newpath[left-1], which
            // is why both fill loops below stop before left-1.
            if ((oldpath[oldix - i] == '/') || (oldpath[oldix - i] == '\\')) {
                newpath[newix - i] = oldpath[oldix - i];
                break;
            }
            newpath[newix - i] = oldpath[oldix - i];
        }

        // how much space is left in new path?
        int  left = maxChars - i;

        // No separator was found within maxChars, so i == maxChars and left == 0. The tail is kept
        // and its first three chars become dots, e.g. "abcdefghij" with 5 gives "...ij".
        if (left < SEPARATOR.length()) {
            // if not insert simply three dots at the beginning
            for (int j = 0; j < sep.length; j++)
                newpath[j] = sep[j];
        } else {
            // keep as much of the path start as possible
            int j;
            // For "/usr/local/bin/tool" with maxChars 12: the tail "/tool" sets i=4 and left=8,
            // the head "/usr" fills slots 0-3, the dots fill 4-6, and the result is
            // "/usr.../tool".
            for (j = 0; j+sep.length < left-1; j++)
                newpath[j] = oldpath[j];

            // insert all three dots or as much as is left
            for (int k = 0; j+k < left - 1; k++)
                newpath[j+k] = sep[k];
        }

        return new String(newpath);
    }


    public static String addLastSlash(String pPath){
        // Only a trailing '/' is recognised; a path ending in a backslash still gets "/" appended.
        if (!pPath.endsWith("/")){
            return pPath.concat("/");
        }
        return pPath;
    }


    /**
     * Replace all the backslash by forward slash.
     */
    public static String fixPath(String pPath) {
        if (pPath != null) {
            // The Java literal gives the regex [\\], which matches one backslash, e.g. "C:\a\b"
            // becomes "C:/a/b".
            String regex = "[\\\\]";
            return pPath.replaceAll(regex, "/");
        } else {
            return pPath;
        }
    }

    /**
     * Delete the extension of a file name. Extension is the part starting
     * from the'.' Filename is the part before the '.'.
     */
    public static String removeExt(String name) {
        // Only the last dot counts: "a.tar.gz" gives "a.tar", ".profile" gives "".
        int DotPos = name.lastIndexOf('.');
        if (DotPos == -1) {
            return name;
        } else {
            return name.substring(0, DotPos);
        }
    }

    /**
	 * Copies all content of sourceDir into targetDir, skipping .svn entries.
	 * @param sourceDir source directory path
	 * @param targetDir target directory path
	 * @throws IOException
	 */
	public static void copyFolder(final Path sourceDir, final Path targetDir) throws IOException {

	    // Symbolic links are followed, so linked directories are copied as real content.
	    Files.walkFileTree(sourceDir, EnumSet.of(FileVisitOption.FOLLOW_LINKS), Integer.MAX_VALUE,
	            new SimpleFileVisitor<Path>() {
	                @Override
	                public FileVisitResult preVisitDirectory(Path dir, BasicFileAttributes attrs) throws IOException {
	                    // For the root itself relativize yields an empty path, so target is
	                    // targetDir.
	                    Path target = targetDir.resolve(sourceDir.relativize(dir));
	                    // Skipping the subtree keeps everything under a .svn directory out of the
	                    // copy.
	                    if (target.endsWith(".svn")){
	                    	return FileVisitResult.SKIP_SUBTREE;
	                    }
	                    try {
	                        // Copying a directory creates an empty one. An existing directory is
	                        // accepted, so the copy merges into an existing tree; an existing file
	                        // in its place is rethrown.
	                        Files.copy(dir, target);
	                    } catch (FileAlreadyExistsException e) {
	                        if (!Files.isDirectory(target)) {
	                            throw e;
	                        }
	                    }
	                    return FileVisitResult.CONTINUE;
	                }

	                @Override
	                public FileVisitResult visitFile(Path file, BasicFileAttributes attrs) throws IOException {
	                	// For a file SKIP_SUBTREE acts like CONTINUE, so a file named .svn is
	                	// simply not copied.
	                	if (file.endsWith(".svn")){
	                    	return FileVisitResult.SKIP_SUBTREE;
	                    }
	                    // No REPLACE_EXISTING, so a file already present in the target makes the
	                    // whole copy fail.
	                    Files.copy(file, targetDir.resolve(sourceDir.relativize(file)));
	                    return FileVisitResult.CONTINUE;
	                }
	            });
	}
}
