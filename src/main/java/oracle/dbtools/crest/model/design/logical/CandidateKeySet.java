/*
 * Holds candidate keys, typed through a CandidateKey prototype array, and names new keys from the
 * "alt key name" preference.
 */
package oracle.dbtools.crest.model.design.logical;

import oracle.dbtools.crest.model.design.DesignPart;
import oracle.dbtools.crest.model.design.KeyObjectSet;

public class CandidateKeySet extends KeyObjectSet {

   protected static final Object[] PROTOARRAY = new CandidateKey[0];

   protected Object[] getProtoTypeArray() {
      return PROTOARRAY;
   }

   public CandidateKeySet(DesignPart designPart) {
      super(designPart);
   }

   protected String getDefaultNamePrefix() {
      return getPreference("alt key name"); //$NON-NLS-1$
   }

}
