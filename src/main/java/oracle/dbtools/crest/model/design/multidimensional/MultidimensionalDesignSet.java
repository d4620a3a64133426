/*
 * An empty class with no fields, methods or state.
 */
package oracle.dbtools.crest.model.design.multidimensional;

public class MultidimensionalDesignSet {
}
