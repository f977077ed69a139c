// Stand-in for ksoap2-android's org.ksoap2.serialization.SoapObject (library not served by Maven
// Central): an XML element with a namespace, a name and ordered child properties. Built by the app
// for requests (addProperty/addSoapObject) and by SoapSerializationEnvelope from responses, where a
// child with child elements is a SoapObject, a child with text a SoapPrimitive, and an empty child
// an empty SoapObject whose text (toString) is "".
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

public class SoapObject {

    private final String namespace;
    private final String name;
    private final List<String> names = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public String getNamespace() {
        return namespace;
    }

    public String getName() {
        return name;
    }

    public SoapObject addProperty(String propertyName, Object value) {
        names.add(propertyName);
        values.add(value);
        return this;
    }

    /** Adds a nested object under its own name. */
    public SoapObject addSoapObject(SoapObject soapObject) {
        return addProperty(soapObject.getName(), soapObject);
    }

    public int getPropertyCount() {
        return values.size();
    }

    public String getPropertyName(int index) {
        return names.get(index);
    }

    public Object getProperty(int index) {
        return values.get(index);
    }

    public boolean hasProperty(String propertyName) {
        return names.contains(propertyName);
    }

    /** The first property with this name; a missing one is an error. */
    public Object getProperty(String propertyName) {
        int index = names.indexOf(propertyName);
        if (index < 0) {
            throw new RuntimeException("illegal property: " + propertyName);
        }
        return values.get(index);
    }

    /** The text of a property, or "" when it is missing, nil, empty or not a text value. */
    public Object getPrimitivePropertySafely(String propertyName) {
        int index = names.indexOf(propertyName);
        if (index < 0) {
            return "";
        }
        Object value = values.get(index);
        if (value == null || value instanceof SoapObject) {
            return "";
        }
        return value.toString();
    }

    @Override
    public String toString() {
        // An object with no properties prints as an empty string here, while ksoap2 prints its
        // name followed by empty braces.
        if (values.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder(name).append('{');
        for (int i = 0; i < values.size(); i++) {
            sb.append(names.get(i)).append('=').append(values.get(i)).append("; ");
        }
        return sb.append('}').toString();
    }
}
