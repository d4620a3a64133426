/*
 * Reuses the 10g index-alter logic but supplies an 11g index generator, which is created on first
 * request and reused afterward.
 */
package oracle.dbtools.crest.model.design.compare.ddl.oracle.v11g;

import java.util.Map;

import oracle.dbtools.crest.model.design.compare.ddl.oracle.v10g.CSSBAlterIndexOraclev10g;

public class CSSBAlterIndexOraclev11g extends CSSBAlterIndexOraclev10g{

	public CSSBAlterIndexOraclev11g(Map fkMap) {
		super(fkMap);
	}

	/**
	 * The storage design is passed to this instance only when it is created.
	 */
	private CSSBIndexOraclev11g cssbIndex=null;
	@Override
	protected CSSBIndexOraclev11g getCSSBIndex() {
		if(cssbIndex==null){
			cssbIndex = new CSSBIndexOraclev11g();	
			cssbIndex.setStorageDesign(storageDesign);
		}
		return cssbIndex;
	}

}
