/*
 * Builds Oracle datatype models from a type name plus either a size string, numeric precision and
 * scale, or textual precision and scale. Shared instances for types without a size are registered
 * by name in the flyweights map, and the heavyweights map ties sized type names to their classes.
 * The Settings given to the constructor are passed on only when CHAR, CHARACTER, VARCHAR2 or
 * VARCHAR is created. Each createType overload first checks the names it knows and otherwise hands
 * the request to inherited creation methods.
 */
package oracle.dbtools.crest.model.datatype.oracle;

import oracle.dbtools.crest.model.datatype.MDDataType;
import oracle.dbtools.crest.model.datatype.MDDataTypeFactory;
import oracle.dbtools.crest.model.datatype.MDFloat;
import oracle.dbtools.crest.model.datatype.MDUnknown;
import oracle.dbtools.crest.util.options.Settings;

/**
 * MDDatatype factory for Oracle specific datatypes.
 *
 */
public class MDDataTypeFactoryOracle extends MDDataTypeFactory {

	/**
	 * May be null; MDCharOracle then prints sizes without their BYTE/CHAR suffix.
	 */
	protected Settings settings;
	
	/**
	 * Constructor. Just to set settings.
	 * 
	 * @param settings
	 */
	public MDDataTypeFactoryOracle(Settings settings) {
		super();
		this.settings = settings;
	}
	/**
	 * Initialize the Oracle specific flyweight datatypes.
	 */
	@Override
  protected void initFlyWeights() {
    // One instance is stored per key, so every lookup of a given name returns the same shared
    // object.
    this.flyweights.put("UNKNOWN", new MDUnknown()); //$NON-NLS-1$

		this.flyweights.put("DATE", new MDDateOracle()); //$NON-NLS-1$
		this.flyweights.put("LONG", new MDLongOracle()); //$NON-NLS-1$
		// LONG VARCHAR gets its own MDLongOracle instance, which still reports the name LONG.
		this.flyweights.put("LONG VARCHAR", new MDLongOracle()); //$NON-NLS-1$
		// setIntegerSynonym only renames this NUMBER-named fixed type, and INTEGER and INT both
		// point to this single object, so a change to it shows under both keys.
		MDFixedSizeOracle integ = new MDFixedSizeOracle();
		integ.setIntegerSynonym();
		this.flyweights.put("INTEGER", integ); //$NON-NLS-1$
		this.flyweights.put("INT", integ); //$NON-NLS-1$
		MDFixedSizeOracle smallint = new MDFixedSizeOracle();
		smallint.setSmallIntSynonym();
		this.flyweights.put("SMALLINT", smallint); //$NON-NLS-1$
		MDFixedSizeOracle real = new MDFixedSizeOracle();
		real.setRealSynonym();
		this.flyweights.put("REAL", real); //$NON-NLS-1$
		MDFixedSizeOracle doubl = new MDFixedSizeOracle();
		doubl.setDoubleSynonym();
		this.flyweights.put("DOUBLE", doubl); //$NON-NLS-1$
		this.flyweights.put("LONG RAW", new MDLongRowOracle()); //$NON-NLS-1$
		this.flyweights.put("ROWID", new MDRowIDOracle()); //$NON-NLS-1$
		this.flyweights.put("BLOB", new MDBlobOracle()); //$NON-NLS-1$
		this.flyweights.put("CLOB", new MDClobOracle()); //$NON-NLS-1$
		this.flyweights.put("NCLOB", new MDNClobOracle()); //$NON-NLS-1$
		this.flyweights.put("BFILE", new MDBFileOracle()); //$NON-NLS-1$
		// Called last, so any entries an override of this hook puts are added after all the ones
		// above.
		initFlyWeightsTimeTypes();
  }

	/**
	 * Hook to add flyweight time types.
	 */
	protected void initFlyWeightsTimeTypes() {
		// Both keys map to date models that report the name DATE and an 8-byte implicit size.
		this.flyweights.put("TIME", new MDDateOracle()); //$NON-NLS-1$
		this.flyweights.put("TIMESTAMP", new MDDateOracle()); //$NON-NLS-1$
	}
	
	/**
   * initializes the heavyweight datatypes (character, raw, rowid and
   * numeric types).
   */
	@Override
  protected void initHeavyWeights() {
	  // Classes are stored here, not instances. VARCHAR and VARCHAR2 share MDVarChar2Oracle, and
	  // DECIMAL and DEC share MDDecimalOracle, whose constructor applies the DECIMAL synonym.
	  this.heavyweights.put("VARCHAR",MDVarChar2Oracle.class); //$NON-NLS-1$
	  this.heavyweights.put("VARCHAR2",MDVarChar2Oracle.class); //$NON-NLS-1$
	  this.heavyweights.put("NVARCHAR2",MDNVarChar2Oracle.class); //$NON-NLS-1$
	  this.heavyweights.put("NVARCHAR",MDNVarChar2Oracle.class); //$NON-NLS-1$
	  this.heavyweights.put("RAW",MDRawOracle.class); //$NON-NLS-1$
	  this.heavyweights.put("ROWID",MDRowIDOracle.class); //$NON-NLS-1$
	  this.heavyweights.put("UROWID",MDURowIDOracle.class); //$NON-NLS-1$
	  this.heavyweights.put("NUMBER",MDNumberOracle.class); //$NON-NLS-1$
	  this.heavyweights.put("DECIMAL",MDDecimalOracle.class); //$NON-NLS-1$
	  this.heavyweights.put("DEC",MDDecimalOracle.class); //$NON-NLS-1$
	  this.heavyweights.put("NUMERIC",MDNumericOracle.class); //$NON-NLS-1$
	  this.heavyweights.put("CHAR",MDCharOracle.class); //$NON-NLS-1$
	  this.heavyweights.put("NCHAR",MDNCharOracle.class); //$NON-NLS-1$
	  this.heavyweights.put("FLOAT",MDFloat.class); //$NON-NLS-1$
  }

	/**
	 * Main method contains the Oracle specific datatypes.
	 */
	@Override
	public MDDataType createType(String name, String size) {
		MDDataType dataType = null;
		// Matching is case-sensitive, so "char" matches no branch and goes to the user-defined
		// fallback.
		if ("CHAR".equals(name) || "CHARACTER".equals(name)) { //$NON-NLS-1$ //$NON-NLS-2$
			dataType = new MDCharOracle(settings);
		}
		else if ("NCHAR".equals(name)) { //$NON-NLS-1$
			dataType = new MDNCharOracle();
		}
		else if ("VARCHAR2".equals(name)) { //$NON-NLS-1$
			dataType = new MDVarChar2Oracle(settings);
		}
		else if ("VARCHAR".equals(name)) { //$NON-NLS-1$
			// VARCHAR builds the VARCHAR2 model and then renames it, whereas NVARCHAR builds
			// NVARCHAR2 with no rename.
			dataType = new MDVarChar2Oracle(settings);
			((MDVarChar2Oracle)dataType).setVarcharSynonym(); 
		} else if ("NVARCHAR2".equals(name)) { //$NON-NLS-1$
			dataType = new MDNVarChar2Oracle();
		} else if ("NVARCHAR".equals(name)) { //$NON-NLS-1$
			dataType = new MDNVarChar2Oracle();			
		} else if ("RAW".equals(name)) { //$NON-NLS-1$
			dataType = new MDRawOracle();
		} else if ("UROWID".equals(name)) { //$NON-NLS-1$
			dataType = new MDURowIDOracle();
		} else if ("NUMBER".equals(name)) {
			dataType = new MDNumberOracle();
			// Numeric names treat size as precision text and return at once, so setSize below is
			// never called for them.
			dataType.setPrecisionStr(size);
			return dataType;
		} else if ("NUMERIC".equals(name)) {
			MDNumberOracle dec = new MDNumberOracle();
			dec.setNumericSynonym();
			dec.setPrecisionStr(size);
			return dec;
		} else if ("DECIMAL".equals(name)) {
			MDNumberOracle dec = new MDNumberOracle();
			dec.setDecimalSynonym();
			dec.setPrecisionStr(size);
		  return dec;
		} else if ("DEC".equals(name)) {
			MDNumberOracle dec = new MDNumberOracle();
			dec.setDecSynonym();
			dec.setPrecisionStr(size);		  
			return dec;
		} else if ("FLOAT".equals(name)) {
			MDFloat fl = new MDFloat();
			dataType = fl;
			// FLOAT also takes size as precision text, e.g. "126", and returns without calling
			// setSize.
			dataType.setPrecisionStr(size);
			return dataType;
		} else if ("NATIONAL CHARACTER".equals(name)) {
			// No synonym setter is called for the national names, so the MDNCharOracle built here
			// still reports NCHAR.
			dataType = new MDNCharOracle();
		} else if ("NATIONAL CHARACTER VARYING".equals(name)) {
			dataType = new MDNVarChar2Oracle();
		}else if ("NATIONAL CHAR".equals(name)) {
		  dataType = new MDNCharOracle();
		} else if ("NATIONAL CHAR VARYING".equals(name)) {
		  dataType = new MDNVarChar2Oracle();
		} else if ("NCHAR VARYING".equals(name)) {
			dataType = new MDNVarChar2Oracle();
		}
		// Unmatched names go to the inherited user-defined creation with the size untouched.
		// Matched names receive the size text as given, e.g. CHAR with "10 BYTE" keeps that text.
		if (dataType == null) {
			dataType = super.createUDNativeType(name, size);
		}
		else {
			dataType.setSize(size);
		}
		return dataType;
	}
	
	@Override
	public MDDataType createType(String name, int precision, int scale) {		
		// Only NUMBER and its NUMERIC, DECIMAL and DEC synonyms use both numbers here, each
		// setting precision and then scale exactly as given.
		if ("NUMBER".equals(name)) {
			MDNumberOracle dec = new MDNumberOracle();
			dec.setPrecision(precision);
			dec.setScale(scale);
			return dec;
		} else if ("NUMERIC".equals(name)) {
			MDNumberOracle dec = new MDNumberOracle();
			dec.setNumericSynonym();
			dec.setPrecision(precision);
			dec.setScale(scale);
			return dec;
		} else if ("DECIMAL".equals(name)) {
			MDNumberOracle dec = new MDNumberOracle();
			dec.setDecimalSynonym();
			dec.setPrecision(precision);
			dec.setScale(scale);
		  return dec;
		} else if ("DEC".equals(name)) {
			MDNumberOracle dec = new MDNumberOracle();
			dec.setDecSynonym();
			dec.setPrecision(precision);
			dec.setScale(scale);
			return dec;
		} else if ("FLOAT".equals(name)) {
			// FLOAT ignores both numbers and returns a default MDFloat.
			return new MDFloat();
		}		
		// Any other name falls back to the inherited user-defined creation, which receives both
		// numbers.
		return super.createUDNativeType(name, precision, scale);
	}
	
	@Override
	public MDDataType createType(String name, String precision, String scale) {
		// Only NUMBER is handled here; NUMERIC, DECIMAL and every other name go to the inherited
		// three-string createType.
		if ("NUMBER".equals(name)) {
			MDNumberOracle dec = new MDNumberOracle();
			// The text "precision", in any case, becomes precision 0 rather than being parsed.
			if (!"precision".equalsIgnoreCase(precision)) {
				dec.setPrecisionStr(precision);
			}
			else {
				dec.setPrecision(0);
			}
			// Scale text that is not an integer, including null or empty, becomes 0; e.g. "2"
			// gives scale 2 and "abc" gives 0.
			int sc = 0; 
			try {
				sc = Integer.valueOf(scale);
			}
			catch (Exception e) {}
			dec.setScale(sc);
			return dec;
		}		
		return super.createType(name, precision, scale);
	}

}
