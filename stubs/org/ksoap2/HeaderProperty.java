// Stand-in for ksoap2-android's org.ksoap2.HeaderProperty (library not served by Maven Central):
// one HTTP request header (name and value) that HttpTransportSE.call sets on the connection.
package org.ksoap2;

public class HeaderProperty {

    private final String key;
    private final String value;

    public HeaderProperty(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
