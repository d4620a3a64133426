/*
 * Builds Oracle data type objects. Shared types without parameters are registered once, by name,
 * as flyweight instances. Sized types are registered by name as heavyweight classes. The
 * createType overloads build new instances from a name plus size text, from an integer precision
 * and scale, or from precision and scale text. Names that are not matched here fall back to the
 * parent factory.
 */
package oracle.dbtools.crest.jsmodel.datatype.oracle;

import oracle.dbtools.crest.jsmodel.datatype.MDDataType;
import oracle.dbtools.crest.jsmodel.datatype.MDDataTypeFactory;
import oracle.dbtools.crest.jsmodel.datatype.MDFloat;
import oracle.dbtools.crest.jsmodel.datatype.MDUnknown;
import oracle.dbtools.crest.util.options.Settings;

public class MDDataTypeFactoryOracle extends MDDataTypeFactory {

	protected Settings settings;
	
	public MDDataTypeFactoryOracle(Settings settings) {
		this.settings = settings;
	}


	/**
	 * Several names map to one shared object: INT and INTEGER share an instance named INTEGER.
	 * LONG and LONG VARCHAR each get an object that reports LONG. The time types are added last,
	 * through a separate step that can be overridden.
	 */
	protected void initFlyWeights() {
		flyweights.put("UNKNOWN", new MDUnknown()); //$NON-NLS-1$
		flyweights.put("DATE", new MDDateOracle()); //$NON-NLS-1$
		flyweights.put("LONG", new MDLongOracle()); //$NON-NLS-1$
		flyweights.put("LONG VARCHAR", new MDLongOracle()); //$NON-NLS-1$
		// Each numeric synonym is an MDFixedSizeOracle renamed from its NUMBER default.
		MDFixedSizeOracle integ = new MDFixedSizeOracle(); 
		integ.setIntegerSynonym();
		flyweights.put("INTEGER", integ); //$NON-NLS-1$
		flyweights.put("INT", integ); //$NON-NLS-1$
		MDFixedSizeOracle smallint = new MDFixedSizeOracle();
		smallint.setSmallIntSynonym();
		flyweights.put("SMALLINT", smallint); //$NON-NLS-1$
		MDFixedSizeOracle real = new MDFixedSizeOracle();
		real.setRealSynonym();
		flyweights.put("REAL", real); //$NON-NLS-1$
		MDFixedSizeOracle doubl = new MDFixedSizeOracle();
		doubl.setDoubleSynonym();
		flyweights.put("DOUBLE", doubl); //$NON-NLS-1$
		flyweights.put("LONG RAW", new MDLongRowOracle()); //$NON-NLS-1$
		flyweights.put("ROWID", new MDRowIDOracle()); //$NON-NLS-1$
		flyweights.put("BLOB", new MDBlobOracle()); //$NON-NLS-1$
		flyweights.put("CLOB", new MDClobOracle()); //$NON-NLS-1$
		flyweights.put("NCLOB", new MDNClobOracle()); //$NON-NLS-1$
		flyweights.put("BFILE", new MDBFileOracle()); //$NON-NLS-1$
		initFlyWeightsTimeTypes();
	}
	
	/**
	 * TIME and TIMESTAMP reuse the DATE class, so the name they report is DATE.
	 */
	protected void initFlyWeightsTimeTypes(){
		flyweights.put("TIME", new MDDateOracle()); //$NON-NLS-1$
		flyweights.put("TIMESTAMP", new MDDateOracle()); //$NON-NLS-1$
		}

		/**
		 * Maps each sized type name to its implementing class. VARCHAR and VARCHAR2, NVARCHAR and
		 * NVARCHAR2, and DEC and DECIMAL share a class.
		 */
		protected void initHeavyWeights() {
			heavyweights.put("VARCHAR", MDVarChar2Oracle.class); //$NON-NLS-1$
			heavyweights.put("VARCHAR2", MDVarChar2Oracle.class); //$NON-NLS-1$
			heavyweights.put("NVARCHAR2", MDNVarChar2Oracle.class); //$NON-NLS-1$
			heavyweights.put("NVARCHAR", MDNVarChar2Oracle.class); //$NON-NLS-1$
			heavyweights.put("RAW", MDRawOracle.class); //$NON-NLS-1$
			heavyweights.put("ROWID", MDRowIDOracle.class); //$NON-NLS-1$
			heavyweights.put("UROWID", MDURowIDOracle.class); //$NON-NLS-1$
			heavyweights.put("NUMBER", MDNumberOracle.class); //$NON-NLS-1$
			heavyweights.put("DECIMAL", MDDecimalOracle.class); //$NON-NLS-1$
			heavyweights.put("DEC", MDDecimalOracle.class); //$NON-NLS-1$
			heavyweights.put("NUMERIC", MDNumericOracle.class); //$NON-NLS-1$ //$NON-NLS-1$
			heavyweights.put("CHAR", MDCharOracle.class); //$NON-NLS-1$
			heavyweights.put("NCHAR", MDNCharOracle.class); //$NON-NLS-1$
			heavyweights.put("FLOAT", MDFloat.class); //$NON-NLS-1$
		}




		

		/**
		 * Matching is exact and case-sensitive. Character and raw types get the size text at the
		 * end. The numeric branches instead pass size to setPrecisionStr as precision text and
		 * return at once, so setSize is never called for them.
		 */
		public MDDataType createType(String name, String size) {
			MDDataType dataType = null;
			// CHARACTER is built as an MDCharOracle, which always reports the name CHAR.
			if ("CHAR".equals(name) || "CHARACTER".equals(name) ) { //$NON-NLS-1$
				dataType = new MDCharOracle(settings);
			}else if ("NCHAR".equals(name)) {
				dataType = new MDNCharOracle();
			} else if ("VARCHAR2".equals(name)) {
				dataType = new MDVarChar2Oracle(settings);
			} else if ("VARCHAR".equals(name)) {
				dataType = new MDVarChar2Oracle(settings);
				((MDVarChar2Oracle)dataType).setVarcharSynonym();
			} else if ("NVARCHAR2".equals(name)) {
				dataType = new MDNVarChar2Oracle();
			}else if ("NVARCHAR".equals(name)) {
				dataType = new MDNVarChar2Oracle();
			} else if ("RAW".equals(name)) {
				dataType = new MDRawOracle();
			} else if ("UROWID".equals(name)) {
				dataType = new MDURowIDOracle();

		}else if ("NUMBER".equals(name)) {
				MDNumberOracle dec = new MDNumberOracle();
				dec.setPrecisionStr(size);
				return dec;
			}else if ("NUMERIC".equals(name)) {
				MDNumberOracle dec = new MDNumberOracle();
				dec.setNumericSynonym();
				dec.setPrecisionStr(size);
				return dec;
			}else if ("DECIMAL".equals(name)) {
				MDNumberOracle dec = new MDNumberOracle();
				dec.setDecimalSynonym();
				dec.setPrecisionStr(size);
				return dec;
			}else if ("DEC".equals(name)) {
				MDNumberOracle dec = new MDNumberOracle();
				dec.setDecSynonym();
				dec.setPrecisionStr(size);
				return dec;
			}else if ("FLOAT".equals(name)) {
				MDFloat fl = new MDFloat();
				dataType = fl;
				dataType.setPrecisionStr(size);
				return dataType;
			} else if ("NATIONAL CHARACTER".equals(name)) {
					dataType = new MDNCharOracle();
			} else if ("NATIONAL CHARACTER VARYING".equals(name)) {
				dataType = new MDNVarChar2Oracle();
				
			} else if ("NATIONAL CHAR".equals(name)) {
				dataType = new MDNCharOracle();
			} else if ("NATIONAL CHAR VARYING".equals(name)) {
				dataType = new MDNVarChar2Oracle();
			}else if ("NCHAR VARYING".equals(name)) {
				dataType = new MDNVarChar2Oracle();
				}				
			// An unmatched name becomes a user-defined native type from the parent factory with
			// the same size text. A matched type gets the size text here.
			if (dataType == null)
				dataType=super.createUDNativeType(name, size);
			else 
				dataType.setSize(size);
			return dataType;
		}

	




/**
 * Integer variant: NUMBER and its synonyms get the precision and then the scale. For example,
 * ("DECIMAL", 10, 2) gives a number named DECIMAL with precision 10 and scale 2.
 */
public MDDataType createType(String name, int precision, int scale) {
	if ("NUMBER".equals(name) ) { //$NON-NLS-1$
		MDNumberOracle dec = new MDNumberOracle();
		dec.setPrecision(precision);
		dec.setScale(scale);
		return dec;
	}else if ("NUMERIC".equals(name)) {
		MDNumberOracle dec = new MDNumberOracle();
		dec.setNumericSynonym();
		dec.setPrecision(precision);
		dec.setScale(scale);
		return dec;
	}else if ("DECIMAL".equals(name)) {
		MDNumberOracle dec = new MDNumberOracle();
		dec.setDecimalSynonym();
		dec.setPrecision(precision);
		dec.setScale(scale);
		return dec;
	}else if ("DEC".equals(name)) {
			MDNumberOracle dec = new MDNumberOracle();
			dec.setDecSynonym();
			dec.setPrecision(precision);
			dec.setScale(scale);
			return dec;
		}else if ("FLOAT".equals(name)) {
			MDFloat fl = new MDFloat();
			return fl;
		}
	// Any other name, including CHAR or VARCHAR2, goes to the parent factory's user-defined path
	// with the same precision and scale.
	return super.createUDNativeType(name, precision, scale);
	}

/**
 * Text variant: it handles only NUMBER; synonyms such as DECIMAL go to the parent's createType.
 */
public MDDataType createType(String name, String precision, String scale) {
	if ("NUMBER".equals(name) ) { //$NON-NLS-1$
		MDNumberOracle dec = new MDNumberOracle();
		// A precision text of "precision", in any case, is a placeholder and sets precision 0.
		if (!"precision".equalsIgnoreCase(precision)){
			dec.setPrecisionStr(precision);
		} else {
			dec.setPrecision(0);
		}
		// Scale text that does not parse, including null, leaves the scale at 0. For example,
		// ("NUMBER", "8", "x") passes "8" to setPrecisionStr and sets scale 0.
		int sc = 0;
		try {
			sc = Integer.valueOf(scale);
			
		} catch (Exception e){
			
		}
		dec.setScale(sc);
		return dec;
	}
	return super.createType(name, precision, scale);
	}
}
