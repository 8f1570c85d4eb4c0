// Stand-in for ksoap2's SoapObject: a named element holding an ordered list of child values.
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

public class SoapObject {
    private final String namespace;
    private final String name;
    private final List<Object> properties = new ArrayList<>();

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

    /** Used by the transport's reply parser; a child is a SoapObject or a String. */
    public void addProperty(Object value) {
        properties.add(value);
    }

    public int getPropertyCount() {
        return properties.size();
    }

    public Object getProperty(int index) {
        return properties.get(index);
    }

    @Override
    public String toString() {
        return name + properties;
    }
}
