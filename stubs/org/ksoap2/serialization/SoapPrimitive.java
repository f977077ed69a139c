// Stand-in for ksoap2-android's org.ksoap2.serialization.SoapPrimitive (library not served by
// Maven Central): an element of a parsed SOAP body that held only text. A nil element
// (xsi:nil="true") holds null and reads as an empty string.
package org.ksoap2.serialization;

public class SoapPrimitive {

    private final String namespace;
    private final String name;
    private final Object value;

    public SoapPrimitive(String namespace, String name, Object value) {
        this.namespace = namespace;
        this.name = name;
        this.value = value;
    }

    public String getNamespace() {
        return namespace;
    }

    public String getName() {
        return name;
    }

    public Object getValue() {
        return value;
    }

    @Override
    public String toString() {
        return value == null ? "" : value.toString();
    }
}
