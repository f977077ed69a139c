// Stand-in for ksoap2-android's org.ksoap2.serialization.PropertyInfo (library not served by
// Maven Central): the name, namespace and expected type of the element a Marshal is asked to read.
package org.ksoap2.serialization;

public class PropertyInfo {

    public String name;
    public String namespace;
    /**
     * type starts as null in this stub, while ksoap2 starts it as PropertyInfo.OBJECT_CLASS.
     */
    public Object type;

    public PropertyInfo() {
    }

    public PropertyInfo(String namespace, String name, Object type) {
        this.namespace = namespace;
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public String getNamespace() {
        return namespace;
    }

    public Object getType() {
        return type;
    }
}
