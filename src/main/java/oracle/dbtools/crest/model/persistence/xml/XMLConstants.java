package oracle.dbtools.crest.model.persistence.xml;

/**
 * Marks the readers of the XML files of a design and of the distribution; the names those files
 * use are in MDXMLConstants.
 */
public interface XMLConstants {
}
