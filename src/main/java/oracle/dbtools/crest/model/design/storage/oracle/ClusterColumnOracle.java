/*
 * Models one column of a cluster key in the storage design: its data type chosen from a fixed
 * list, length or precision, scale and position, plus the cluster it belongs to. Setting the
 * cluster also passes it to setPAC_Element, and the setters for cluster, data type and length
 * notify listeners through fireDataFieldChange. Changing the data type clears any length and scale
 * the new type cannot carry, as judged by isLengthPrecAllowed and isScaleAllowed.
 */
package oracle.dbtools.crest.model.design.storage.oracle;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class ClusterColumnOracle extends AbstractStorageObjectOracle {
    
    /**
     * Choices offered for the data type; the first entry is the default given to each new column.
     */
    private final static String[] DATA_TYPES=
    	new String[] {"UNKNOWN", "BINARY_DOUBLE", "BINARY_FLOAT", "CHAR", 
            "DATE", "DEC", "DECIMAL", "DOUBLE PRECISION", 
            "FLOAT","INT", "INTEGER","INTERVAL DAY TO SECOND",
            "INTERVAL YEAR TO MONTH","NCHAR", "NUMBER", "NUMERIC", "NVARCHAR2",
            "RAW", "REAL", "ROWID", "SMALLINT", "TIMESTAMP",             
            "TIMESTAMP WITH TIME ZONE", "TIMESTAMP WITH LOCAL TIME ZONE", "UROWID","VARCHAR","VARCHAR2"};
    
    private static List dataTypesList = Arrays.asList(DATA_TYPES);
    
    /**
     * Built from the choices on the first checkDataType call and then shared by every instance.
     */
    private static Set dataTypesSet = null;
    
    private ClusterOracle cluster=null;
    private String dataType = DATA_TYPES[0];
    private String lengthPrecision = "";
    private int scale = 0;
    private int position = 1;
    
    public final static String TYPE_NAME="ClColumn";
    public final static String OLD_TYPE_NAME="ClusterColumn";
    
    public String getIDPrefix() {
        return "CC";
    }

    public String getObjectTypeName() {
        return TYPE_NAME;
    }
    
    public String getOldObjectTypeName() {
    	return OLD_TYPE_NAME;
    }

    
    public ClusterOracle getCluster() {
        return cluster;
    }

    public void setCluster(ClusterOracle cluster) {
        this.cluster = cluster;
        setPAC_Element(cluster);
        fireDataFieldChange();
    }
    
    public static String[] getDataTypesChoices() {
        return DATA_TYPES;
    }
    
    protected boolean checkDataType(String value) {
        if(dataTypesSet == null) {
            dataTypesSet = new HashSet();
            dataTypesSet.addAll(Arrays.asList(
                    getDataTypesChoices()));
        }
        return dataTypesSet.contains(value);
    }
    
    public void setDataType(String value) {
    	// Ignores a value equal to the current type or absent from the list, including null.
    	// Example: switching NUMBER with scale 2 to VARCHAR2 keeps the length, since the name
    	// contains CHAR, but resets scale to 0.
    	if (!dataType.equals(value) && checkDataType(value)) {
    		dataType = value;
    		if (!isLengthPrecAllowed(dataType)) lengthPrecision="";
    		if (!isScaleAllowed(dataType)) scale=0;
    		fireDataFieldChange();
    	}
    }
    
    public String getDataType()
    {
        return dataType;
    }
    
    public String getLengthPrecision() {
		return lengthPrecision;
	}

	public void setLengthPrecision(String lengthPrecision) {
		this.lengthPrecision = lengthPrecision;
		fireDataFieldChange();
	}

	public int getScale() {
		return scale;
	}

	public void setScale(int scale) {
		this.scale = scale;
	}
    
    
    /**
     * Matches by substring or prefix, so NVARCHAR2, DECIMAL and NUMERIC qualify while INT and
     * INTEGER do not.
     */
    public boolean isLengthPrecAllowed(String datatype) {
        return 
            (datatype.contains("CHAR") ||
              datatype.equals("RAW") ||
              datatype.equals("UROWID") ||
              datatype.startsWith("DEC") || 
              datatype.equals("FLOAT") ||
              datatype.startsWith("NUM")||
              datatype.startsWith("TIMESTAMP")||
              datatype.startsWith("INTERVAL"));
    }
    
    public boolean isScaleAllowed(String datatype) {
        return (datatype.startsWith("DEC") || datatype.startsWith("NUM")||
        	datatype.equals("INTERVAL DAY TO SECOND"));
    }

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}
	
	/**
	 * Fixed-size list view over the choices array.
	 */
	public static List getDataTypesValues() {
        return dataTypesList;
	}
	
	@Override
	public void showPropertyDialog() {
		// not used yet		
	}

	@Override
	public boolean isTopLevelObject() {
		return false;
	}

}

// END OF FILE ClusterColumnOracle.java
