/*
 * Locates and reads the metadata XML, HTML and CSS resources that sit under a distribution
 * directory, choosing the location from two static flags. With DMWEB set, the name-based loaders
 * go through the class loader with relative classpath paths. Otherwise a ResourceProvider opens an
 * absolute path rooted at Design.dmInternalsDistDir, or at standaloneBaseDir when standalone is
 * set; that provider is created lazily unless one was installed. XML is parsed with one shared
 * DocumentBuilderFactory configured in the static block. The loaders answer a missing resource or
 * a parse error with null instead of throwing. The flags and the provider are read on every call,
 * so they must be set before the first load they are meant to affect.
 */
package oracle.dbtools.crest.model.metadata;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import oracle.dbtools.crest.model.design.Design;
import oracle.dbtools.crest.util.ResourceProvider;
import oracle.dbtools.crest.util.logging.Logger;
import oracle.dbtools.util.Closeables;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class MetaFileLoader {

    private static final Logger LOGGER = new Logger(MetaFileLoader.class);
    /**
     * Only when DMWEB is false does standalone pick the root directory: false uses
     * Design.dmInternalsDistDir and true uses standaloneBaseDir.
     */
    public static boolean standalone = false;
    /**
     * When true, loadFile and the HTML and CSS readers use classpath paths under datamodeler/ and
     * the class loader. They then ignore standalone, standaloneBaseDir and the ResourceProvider.
     */
    public static boolean DMWEB = false;
    public static String standaloneBaseDir = "D:/Projects/Crest/ide/datamodeler";
    private static ResourceProvider resourceProvider;
    /**
     * Built once in the static block and shared by both XML loaders. Each parse asks it for a new
     * DocumentBuilder.
     */
    private static final DocumentBuilderFactory DOC_BUILD_FACTORY;

    static {
        DocumentBuilderFactory dbf = null;
        dbf = DocumentBuilderFactory.newInstance();
        // do not resolve external entities or DTDs of parsed files
        try {
            // The three features share one try block, so if the parser rejects one, the error is
            // logged and any feature after it in the block stays unset.
            dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        } catch (ParserConfigurationException e) {
            LOGGER.error("MetaFileLoader: DocumentBuilderFactory.setFeature", e);
        }
        // Entity references are kept as reference nodes in the parsed tree instead of being
        // replaced by their text.
        dbf.setExpandEntityReferences(false);
        DOC_BUILD_FACTORY = dbf;
    }

    public static void main(String[] args) {
    }

    /**
     * Returns null when the resource is absent or any exception occurs. The bytes are decoded with
     * the platform default charset. Each line ends with "\n", whatever terminator it had.
     */
    public static String getHTMLresurceAsString(String fileName) {
        InputStream is = null;
        try {
            final String fname = getHTMLFileName(fileName);
            if(DMWEB) {
                is = MetaFileLoader.class.getClassLoader()
                        .getResourceAsStream(fname);
            } else {
                is = getResourceProvider().getResourceAsStriam(fname);                 
            }
            if (is == null) {
                return null;
            }
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            StringBuilder out = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                out.append(line).append('\n');
            }
            return out.toString();
        } catch (Exception e) {
            Logger.error(e);
        } finally {
            // The finally block releases the stream on the success path and on exceptions alike,
            // including when the read loop fails partway.
            Closeables.close(is);
        }
        return null;
    }

    /**
     * Maps a class name to its metadata file through getFileName, opens it according to DMWEB, and
     * parses it as UTF-8 XML. Returns null when no stream is obtained, when the text is not
     * well-formed, or when reading fails. A resource that is simply absent yields null without a
     * log entry.
     */
    public static Document loadFile(String className) {
        Document doc = null;
        if (DOC_BUILD_FACTORY != null) {
            InputStream is = null;
            try {
                // A null className makes getFileName throw NullPointerException, which the catch
                // below logs, leaving is null and the result null.
                final String fname = getFileName(className);
                if(DMWEB) {
                    is = MetaFileLoader.class.getClassLoader()
                            .getResourceAsStream(fname);
                } else {
                    is = getResourceProvider().getResourceAsStriam(fname);                 
                }
            } catch (Exception e) {
                Logger.error(e);
            }
            if (is != null) {
                InputStreamReader reader = null;
                try {
                    // The charset is fixed to UTF-8 here, unlike the HTML and CSS readers, which
                    // decode with the platform default.
                    reader = new InputStreamReader(is, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    LOGGER.error("MetaFileLoader: InputStreamReader(is, XMLConstants.ENCODING_UTF8)", e);
                }
                if (reader != null) {
                    InputSource inputSource = new InputSource(reader);
                    try {
                        // A fresh builder on each call means no DocumentBuilder is shared between
                        // calls. DocumentBuilder instances are not required to be thread-safe,
                        // while the factory is shared.
                        doc = DOC_BUILD_FACTORY.newDocumentBuilder().parse(inputSource);
                    } catch (SAXException e) {
                        LOGGER.error("MetaFileLoader: DOCUMENT_BUILDER.parse(inputSource)", e);
                    } catch (IOException e) {
                        LOGGER.error("MetaFileLoader: InputSource(reader)", e);
                    } catch (ParserConfigurationException e) {
                        Logger.error(e);
                    }
                    try {
                        // Closing the reader also closes the stream it wraps, and this runs
                        // whether or not parsing succeeded.
                        reader.close();
                    } catch (IOException e) {
                        LOGGER.error("MetaFileLoader: reader.close()", e);
                    }
                }
            }
        }
        return doc;
    }

    /**
     * Parses an XML file given by a file-system path, bypassing DMWEB, the root directories and
     * the ResourceProvider. A file that cannot be opened, a parse or read error, and any exception
     * in parse or close caught by the outer handler all give null. The outer handler's log entry
     * names the file.
     */
    public static Document loadDocForFile(String fileName) {
        Document doc = null;
        if (DOC_BUILD_FACTORY != null) {
            InputStream is = null;
            try {
                is = new FileInputStream(fileName);
            } catch (FileNotFoundException e) {
                // a missing file yields a null document
            }
            if (is != null) {
                InputStreamReader reader = null;
                try {
                    reader = new InputStreamReader(is, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    LOGGER.error("MetaFileLoader: InputStreamReader(is, XMLConstants.ENCODING_UTF8)", e);
                }
                if (reader != null) {
                    InputSource inputSource = new InputSource(reader);
                    try {
                        try {
                            // A ParserConfigurationException from newDocumentBuilder is not caught
                            // by the inner handlers. It reaches the outer catch, which logs it
                            // with the file name.
                            doc = DOC_BUILD_FACTORY.newDocumentBuilder().parse(inputSource);
                        } catch (SAXException e) {
                            LOGGER.error("MetaFileLoader: DOCUMENT_BUILDER.parse(inputSource)", e);
                        } catch (IOException e) {
                            LOGGER.error("MetaFileLoader: InputSource(reader)", e);
                        }
                        try {
                            reader.close();
                        } catch (IOException e) {
                            LOGGER.error("MetaFileLoader: reader.close()", e);
                        }
                    } catch (Exception e) {
                        LOGGER.error("MetaFileLoader: exception in file " + fileName + "\n", e);
                    }
                }
            }
        }
        return doc;
    }

    /**
     * With DMWEB, the result is the classpath path datamodeler/html/ followed by the name.
     * Otherwise it is the root, then html, then the name, made absolute; for a root of /dist and
     * "index.html" this gives /dist/html/index.html. A null root makes new File throw
     * NullPointerException, which the calling reader catches and turns into null.
     */
    private static String getHTMLFileName(final String fileName) { //try to load the file from the HTML directory in distribution
        String rootPath;
        String fname = fileName;
        if(DMWEB) {
            return "datamodeler/html/"+fname;
        }
        if (!standalone) {
            rootPath = Design.dmInternalsDistDir;
        } else {
            rootPath = standaloneBaseDir;
        }
        File fPath = new File(rootPath);

        fPath = new File(fPath, "html");
        return new File(fPath, fname).getAbsolutePath();
    }
    
    /**
     * Reads the same way as getHTMLresurceAsString but from the CSS location. A missing resource
     * or any exception gives null, the bytes are decoded with the platform default charset, and
     * every line is re-terminated with "\n".
     */
    public static String getCSSresurceAsString(String fileName) {
        InputStream is = null;
        try {
            final String fname = getCSSFileName(fileName);
            if(DMWEB) {
                is = MetaFileLoader.class.getClassLoader()
                        .getResourceAsStream(fname);
            } else {
                is = getResourceProvider().getResourceAsStriam(fname);                 
            }
            if (is == null) {
                return null;
            }
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            StringBuilder out = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                out.append(line).append('\n');
            }
            return out.toString();
        } catch (Exception e) {
            Logger.error(e);
        } finally {
            Closeables.close(is);
        }
        return null;
    }

    /**
     * Resolves like getHTMLFileName but under reports/css instead of html. For a root of /dist and
     * "dm.css" the result is /dist/reports/css/dm.css, or datamodeler/reports/css/dm.css with
     * DMWEB.
     */
    private static String getCSSFileName(final String fileName) { //try to load the file from the reports/css directory in distribution
        String rootPath;
        String fname = fileName;
        if(DMWEB) {
            return "datamodeler/reports/css/"+fname;
        }
        if (!standalone) {
            rootPath = Design.dmInternalsDistDir;
        } else {
            rootPath = standaloneBaseDir;
        }
        File fPath = new File(rootPath);

        fPath = new File(fPath, "reports/css");
        return new File(fPath, fname).getAbsolutePath();
    }    
    
    /**
     * Keeps only the part after the last dot, so "a.b.Table" becomes "Table". A name without a dot
     * gives lastIndexOf -1, plus one is 0, so the whole name is kept. Every '$' becomes a dot, so
     * "a.b.Outer$Inner" gives Outer.Inner.xml. That file is looked up under
     * datamodeler/xmlmetadata/ with DMWEB, or under the root's xmlmetadata directory otherwise.
     */
    private static String getFileName(final String className) { //try to load the file from the xmlmetadata directory in distribution
        String rootPath;
        int ind = className.lastIndexOf('.') + 1;
        String fname = className.substring(ind);
        ind = fname.indexOf('$');
        if (ind > -1) {
            fname = fname.replace('$', '.');//metadata file names use the dot
        }
        if(DMWEB) {
            return "datamodeler/xmlmetadata/"+fname+".xml";
        }
        if (!standalone) {
            rootPath = Design.dmInternalsDistDir;
        } else {
            rootPath = standaloneBaseDir;
        }
        File fPath = new File(rootPath);

        fPath = new File(fPath, "xmlmetadata");
        return new File(fPath, fname+".xml").getAbsolutePath();
    }

    /**
     * Creates the default provider on first use only if none has been set. Passing null to
     * setResourceProvider makes the next call here create a new default.
     */
    public static ResourceProvider getResourceProvider() {
        if (resourceProvider == null) {
            resourceProvider = new ResourceProvider("");
        }
        return resourceProvider;
    }

    /**
     * A provider installed before the first non-DMWEB load is used from the start. Without one,
     * the lazily created default stays in use until it is replaced here.
     */
    public static void setResourceProvider(ResourceProvider resourceProvider) {
        MetaFileLoader.resourceProvider = resourceProvider;
    }

}
