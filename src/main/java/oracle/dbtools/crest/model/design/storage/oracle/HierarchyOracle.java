/*
 * Models a dimension hierarchy whose levels and joins are each kept twice, as a list of strings
 * and as a display string rebuilt from that list. While the design is loading, the setters parse a
 * whole comma-separated string into the list; otherwise each call adds one entry if absent. The
 * hierarchy takes its dimension as its PAC element.
 */
package oracle.dbtools.crest.model.design.storage.oracle;

import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

public class HierarchyOracle extends AbstractStorageObjectOracle {
    private DimensionOracle dimension;
    private String levels = "";
    private InlineList levelSet = null;
    private String joins = "";
    private InlineList joinSet = null;
    public static final String TYPE_NAME = "Hierarchy";
    
    public void showPropertyDialog() {
    }

    public String getObjectTypeName() {
        return TYPE_NAME;
    }

    public String getIDPrefix() {
        return "H";
    }
    
    public DimensionOracle getDimension() {
        return dimension;
    }

    public void setDimension(DimensionOracle dimension) {
        if (this.dimension != dimension) {
            this.dimension = dimension;
            setPAC_Element(dimension);
            fireDataFieldChange();
        }
    }

    /**
     * Joins its String elements with ", " between them, the format recreateLevelSet parses back:
     * [A, B] gives "A, B".
     */
    public class InlineList extends Vector {
        public String toString() {
            StringBuffer result = new StringBuffer();
            Iterator it = iterator();
            boolean first = false;
            while (it.hasNext()) {
                if (first) {
                    result.append(", ");
                } else {
                    first = true;
                }
                String obj = (String) it.next();
                result.append(obj);
            }
            return result.toString();
        }
    }

    private void addLevel(String levelID) {
        if (!getLevelSet().contains(levelID)) {
            getLevelSet().add(levelID);
        }
    }

    /**
     * Replaces the list with comma-separated, trimmed tokens; StringTokenizer skips empty tokens
     * between adjacent commas.
     */
    public void recreateLevelSet(String levels) {
        getLevelSet().clear();
        StringTokenizer st = new StringTokenizer(levels, ",");
        while (st.hasMoreTokens()) {
            getLevelSet().add(st.nextToken().trim());
        }
    }

    /**
     * Outside loading, the argument is treated as one level ID even if it contains commas; the
     * stored string is regenerated from the list either way.
     */
    public void setLevels(String levels) {
        if (getStorageDesign().isLoading()) {
            recreateLevelSet(levels);
        } else {
            addLevel(levels);
        }
        this.levels = getLevelSet().toString();
        fireDataFieldChange();
    }

    public String getLevels() {
        return levels;
    }

    public InlineList getLevelSet() {
        if (levelSet == null) {
            levelSet = new InlineList();
        }
        return levelSet;
    }

    /**
     * Resets the list and string without firing a data field change.
     */
    public void clearLevels() {
        getLevelSet().removeAllElements();
        levels = "";
    }

    private void addJoin(String joins) {
        if (!getJoinSet().contains(joins)) {
            getJoinSet().add(joins);
        }
    }

    /**
     * A join may itself contain commas, so tokens are glued back with commas until one contains
     * REFERENCES, case-insensitively, after its first character. For "(a,b) REFERENCES x, c
     * REFERENCES y" the joins are "(a,b) REFERENCES x" and "c REFERENCES y"; text after the last
     * such token is not added.
     */
    public void recreateJoinSet(String joins) {
        getJoinSet().clear();
        StringTokenizer st = new StringTokenizer(joins, ",");
        StringBuffer temp = new StringBuffer();
        while (st.hasMoreTokens()) {
            String join = st.nextToken();
            temp.append(join);
            if (join.toUpperCase().indexOf("REFERENCES") > 0) {
                getJoinSet().add(temp.toString().trim());
                temp.delete(0, temp.length()); // clear StringBuffer for reuse
            } else {
                temp.append(",");
            }
        }
    }

    /**
     * Outside loading, the whole argument is added as one join if not already present.
     */
    public void setJoins(String joins) {
        if (getStorageDesign().isLoading()) {
            recreateJoinSet(joins);
        } else {
            addJoin(joins);
        }
        this.joins = getJoinSet().toString();
        fireDataFieldChange();
    }

    public String getJoins() {
        return joins;
    }

    public InlineList getJoinSet() {
        if (joinSet == null) {
            joinSet = new InlineList();
        }
        return joinSet;
    }

    public void clearJoins() {
        getJoinSet().removeAllElements();
        joins = "";
    }

    public boolean isTopLevelObject() {
        return false;
    }
}
