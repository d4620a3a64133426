/*
 * A placeholder for a view attribute, built either from a design object or from a name, with both
 * arguments passed straight to DesignObjectPlaceHolder.
 */
package oracle.dbtools.crest.jsmodel.design.logical;

import oracle.dbtools.crest.jsmodel.design.DesignObject;
import oracle.dbtools.crest.jsmodel.design.DesignObjectPlaceHolder;
import oracle.dbtools.crest.jsmodel.design.DesignPart;

public class ViewAttributePlaceHolder extends DesignObjectPlaceHolder {

  public ViewAttributePlaceHolder(DesignPart dp, DesignObject fremdDO) {
    super(dp,fremdDO);
  }

  public ViewAttributePlaceHolder(DesignPart dp, String originalName) {
    super(dp,originalName);
  }

}
