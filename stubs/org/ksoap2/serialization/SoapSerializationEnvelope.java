// Stand-in for ksoap2-android's org.ksoap2.serialization.SoapSerializationEnvelope (library not
// served by Maven Central). Writes bodyOut (a SoapObject tree) as the SOAP 1.1 body: the top
// element in its namespace, children in theirs ("" = unqualified); String, Integer, Long, Short,
// Byte, Boolean and Character values as text, byte[] as base64, null as xsi:nil, any other type
// through the Marshal registered for its class (else "Cannot serialize"). With implicitTypes off,
// each value carries its xsi:type. Reads the response body back into SoapObject/SoapPrimitive, using
// a registered Marshal or class for an element whose xsi:type names one.
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SoapSerializationEnvelope extends SoapEnvelope {

    /** When true, no xsi:type attribute is written. */
    public boolean implicitTypes;

    private final Map<String, Object> typeToReader = new HashMap<>();
    private final Map<Class<?>, String[]> classToType = new HashMap<>();
    private final Map<Class<?>, Marshal> classToMarshal = new HashMap<>();
    private final List<String> prefixed = new ArrayList<>();

    public SoapSerializationEnvelope(int version) {
        super(version);
        classToType.put(String.class, new String[]{XSD, "string"});
        classToType.put(Integer.class, new String[]{XSD, "int"});
        classToType.put(Long.class, new String[]{XSD, "long"});
        classToType.put(Short.class, new String[]{XSD, "short"});
        classToType.put(Byte.class, new String[]{XSD, "byte"});
        classToType.put(Boolean.class, new String[]{XSD, "boolean"});
        classToType.put(Character.class, new String[]{XSD, "string"});
        // byte[] is written as base64 here without any registration, whereas ksoap2 needs
        // MarshalBase64 registered on the envelope for it.
        classToType.put(byte[].class, new String[]{XSD, "base64Binary"});
    }

    public void addMapping(String namespace, String name, Class<?> clazz) {
        addMapping(namespace, name, clazz, null);
    }

    public void addMapping(String namespace, String name, Class<?> clazz, Marshal marshal) {
        typeToReader.put(namespace + "#" + name, marshal != null ? marshal : clazz);
        classToType.put(clazz, new String[]{namespace, name});
        if (marshal != null) {
            classToMarshal.put(clazz, marshal);
        }
    }

    @Override
    protected void writeBody(XmlSerializer writer) throws IOException {
        if (bodyOut instanceof SoapObject) {
            prefixed.clear();
            writeObject(writer, (SoapObject) bodyOut);
        } else {
            super.writeBody(writer);
        }
    }

    private void writeObject(XmlSerializer writer, SoapObject so) throws IOException {
        startElement(writer, so.getNamespace(), so.getName());
        for (int i = 0; i < so.getPropertyCount(); i++) {
            Object value = so.getProperty(i);
            if (value instanceof SoapObject) {
                writeObject(writer, (SoapObject) value);
            } else {
                writeValue(writer, so.getPropertyName(i), value);
            }
        }
        writer.endTag(ns(so.getNamespace()), so.getName());
    }

    private void writeValue(XmlSerializer writer, String name, Object value) throws IOException {
        writer.startTag("", name);
        if (value == null) {
            writer.attribute(XSI, "nil", "true");
        } else if (value instanceof SoapPrimitive) {
            writer.text(value.toString());
        } else {
            String[] type = classToType.get(value.getClass());
            Marshal marshal = classToMarshal.get(value.getClass());
            if (type == null) {
                throw new RuntimeException("Cannot serialize: " + value);
            }
            if (!implicitTypes) {
                writer.attribute(XSI, "type", writer.getPrefix(type[0], true) + ":" + type[1]);
            }
            if (marshal != null) {
                marshal.writeInstance(writer, value);
            } else if (value instanceof byte[]) {
                writer.text(Base64.getEncoder().encodeToString((byte[]) value));
            } else {
                writer.text(value.toString());
            }
        }
        writer.endTag("", name);
    }

    private void startElement(XmlSerializer writer, String namespace, String name) throws IOException {
        String n = ns(namespace);
        if (!n.isEmpty() && !prefixed.contains(n)) {
            writer.setPrefix("n" + prefixed.size(), n);
            prefixed.add(n);
        }
        writer.startTag(n, name);
    }

    private static String ns(String namespace) {
        return namespace == null ? "" : namespace;
    }

    @Override
    protected Object parseBody(XmlPullParser parser) throws IOException, XmlPullParserException {
        return readElement(parser);
    }

    /** Reads the element the parser stands on, up to and including its end tag. */
    private Object readElement(XmlPullParser parser) throws IOException, XmlPullParserException {
        String namespace = parser.getNamespace();
        String name = parser.getName();
        // A nil or null element reads as a SoapPrimitive holding null in this stub, whereas ksoap2
        // gives the property the value null itself.
        if ("true".equals(parser.getAttributeValue(XSI, "nil")) || "true".equals(parser.getAttributeValue(XSI, "null"))) {
            skip(parser);
            return new SoapPrimitive(namespace, name, null);
        }
        Object reader = null;
        String type = parser.getAttributeValue(XSI, "type");
        if (type != null) {
            int colon = type.indexOf(':');
            String typeNs = colon < 0 ? parser.getNamespace("") : parser.getNamespace(type.substring(0, colon));
            reader = typeToReader.get(typeNs + "#" + type.substring(colon + 1));
        }
        if (reader instanceof Marshal) {
            return ((Marshal) reader).readInstance(parser, namespace, name, new PropertyInfo(namespace, name, null));
        }

        SoapObject so = new SoapObject(namespace, name);
        StringBuilder text = new StringBuilder();
        boolean hasChildren = false;
        while (true) {
            int event = parser.next();
            if (event == XmlPullParser.START_TAG) {
                hasChildren = true;
                String childName = parser.getName();
                so.addProperty(childName, readElement(parser));
            } else if (event == XmlPullParser.TEXT || event == XmlPullParser.CDSECT || event == XmlPullParser.ENTITY_REF) {
                text.append(parser.getText());
            } else if (event == XmlPullParser.END_TAG || event == XmlPullParser.END_DOCUMENT) {
                break;
            }
        }
        if (!hasChildren && text.length() > 0 && reader != SoapObject.class) {
            return new SoapPrimitive(namespace, name, text.toString());
        }
        return so;
    }
}
