package oracle.dbtools.crest.model.datatype;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the MDDataType for a type name. A site's factory registers its types in two maps:
 * flyweights, one shared instance for each type that takes no parameters, and heavyweights, the
 * classes of the types it builds itself (with their size, precision and scale) in createType.
 * Any other name becomes a user-defined type.
 */
public abstract class MDDataTypeFactory {
	protected Map flyweights = new HashMap();
	protected Map heavyweights = new HashMap();

	public MDDataTypeFactory() {
		initFlyWeights();
		initHeavyWeights();
	}

	protected void initFlyWeights() {
	}

	protected void initHeavyWeights() {
	}

	public MDDataType createType(String name, String size) {
		return createUDNativeType(name, size);
	}

	public MDDataType createType(String name, int precision, int scale) {
		return createUDNativeType(name, precision, scale);
	}

	/**
	 * Builds a type given by precision and scale as text. Text that is not a number counts as 0;
	 * when the name takes no precision, the precision text is used as its size.
	 */
	public MDDataType createType(String name, String precision, String scale) {
		MDDataType type = createType(name, toInt(precision), toInt(scale));
		if (type == null || type instanceof MDUserDefined_Sized || type instanceof MDUserDefined_NoParams) {
			MDDataType sized = createType(name, precision);
			if (sized != null) {
				type = sized;
			}
		}
		return type;
	}

	/**
	 * Returns the flyweight of the name; null when the name is a heavyweight (the factory builds
	 * it); else a user-defined type: the registered native type of that name decides whether it
	 * takes a size, or precision and scale; an unregistered name takes the size when one is given.
	 */
	protected MDDataType createUDNativeType(String name, String size) {
		if (flyweights.containsKey(name)) {
			return (MDDataType) flyweights.get(name);
		}
		if (name == null || heavyweights.containsKey(name)) {
			return null;
		}
		NativeDBType nt = StandardDatatypeNames.getNativeDBType(null, name);
		if (nt != null && nt.isHasPrecision()) {
			MDUserDefined_PS ps = new MDUserDefined_PS(name);
			ps.setHasScale(nt.isHasScale());
			ps.setPrecisionStr(size);
			return ps;
		}
		if ((nt != null && nt.isHasSize()) || (nt == null && size != null && !"".equals(size))) { //$NON-NLS-1$
			MDUserDefined_Sized sized = new MDUserDefined_Sized(name);
			sized.setSize(size == null ? "" : size); //$NON-NLS-1$
			return sized;
		}
		return new MDUserDefined_NoParams(name);
	}

	protected MDDataType createUDNativeType(String name, int precision, int scale) {
		if (flyweights.containsKey(name)) {
			return (MDDataType) flyweights.get(name);
		}
		if (name == null || heavyweights.containsKey(name)) {
			return null;
		}
		NativeDBType nt = StandardDatatypeNames.getNativeDBType(null, name);
		if ((nt != null && nt.isHasPrecision()) || (nt == null && precision > 0)) {
			MDUserDefined_PS ps = new MDUserDefined_PS(name);
			if (nt != null) {
				ps.setHasScale(nt.isHasScale());
			}
			ps.setPrecision(precision);
			ps.setScale(scale);
			return ps;
		}
		if (nt != null && nt.isHasSize()) {
			MDUserDefined_Sized sized = new MDUserDefined_Sized(name);
			sized.setSize(String.valueOf(precision));
			return sized;
		}
		return new MDUserDefined_NoParams(name);
	}

	private static int toInt(String value) {
		try {
			return Integer.parseInt(value.trim());
		} catch (Exception e) {
			return 0;
		}
	}
}
