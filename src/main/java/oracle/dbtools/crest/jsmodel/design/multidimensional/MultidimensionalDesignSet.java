/*
 * Empty class with no fields or methods, so it holds no state.
 */
package oracle.dbtools.crest.jsmodel.design.multidimensional;

public class MultidimensionalDesignSet {
}
