package oracle.dbtools.crest.util.propertymap;

import java.lang.reflect.Method;

import oracle.dbtools.crest.util.logging.Logger;

/**
 * One property of an object, reached through a named getter and setter. getValue reads it from
 * the object; setValue copies it from the object to another object of the same kind.
 */
public class PropertyWrapper {
	private static final Logger LOGGER = new Logger(PropertyWrapper.class);

	private String name;
	private Object object;
	private String getter;
	private String setter;
	private Class parameter;
	private Method getterMethod;
	private Method setterMethod;

	/**
	 * @param name name of the view property
	 * @param obj object having the property
	 * @param getter name of the getter
	 * @param setter name of the setter
	 * @param parameter class of the value used in setter
	 */
	public PropertyWrapper(String name, Object obj, String getter, String setter, Class parameter) {
		this.name = name;
		this.object = obj;
		this.getter = getter;
		this.setter = setter;
		this.parameter = parameter;
	}

	public String getName() {
		return name;
	}

	public Object getObject() {
		return object;
	}

	/**
	 * Looks the getter and setter up again on the object's class.
	 */
	public void init() {
		getterMethod = null;
		setterMethod = null;
		if (object == null) {
			return;
		}
		try {
			if (getter != null) {
				getterMethod = object.getClass().getMethod(getter);
			}
			if (setter != null && parameter != null) {
				setterMethod = object.getClass().getMethod(setter, parameter);
			}
		} catch (NoSuchMethodException e) {
			LOGGER.warn(e.getMessage(), e);
		}
	}

	/**
	 * The value read through the getter, or null when there is none or it fails.
	 */
	public Object getValue() {
		if (getterMethod == null) {
			init();
		}
		if (getterMethod == null) {
			return null;
		}
		try {
			return getterMethod.invoke(object);
		} catch (Exception e) {
			LOGGER.warn(e.getMessage(), e);
			return null;
		}
	}

	/**
	 * Sets the object's current value on toObj through the setter.
	 */
	public void setValue(Object toObj) {
		if (setterMethod == null) {
			init();
		}
		if (setterMethod == null || toObj == null) {
			return;
		}
		try {
			setterMethod.invoke(toObj, getValue());
		} catch (Exception e) {
			LOGGER.warn(e.getMessage(), e);
		}
	}
}
