/*
 * A type substitution set whose factory method makes LogTypeSubstitution instances bound to the
 * set's own design part.
 */
package oracle.dbtools.crest.jsmodel.design.logical;

import oracle.dbtools.crest.jsmodel.TypeSubstitution;
import oracle.dbtools.crest.jsmodel.TypeSubstitutionSet;
import oracle.dbtools.crest.jsmodel.design.DesignPart;

public class LogTypeSubstitutionSet extends TypeSubstitutionSet{

    public LogTypeSubstitutionSet(DesignPart sourcePart) {
        super(sourcePart);
    }

    protected TypeSubstitution createTypeSubstitutionInstance() {
        return new LogTypeSubstitution(getDesignPart());
    }
}
