package oracle.dbtools.crest.model.design.datatypes;

/**
 * A type that a column, attribute or type element can take: a native type of a site, or a type of
 * the data types model. Its toString() is the type text used in DDL and reports.
 */
public interface Datatype {
    String getName();

    String getSize();

    int getByteSize();
}
