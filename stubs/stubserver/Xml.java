// Part of the stand-in server (see StubServer): a small XML element tree for reading the SOAP 1.1
// requests the app's ksoap2 calls send and for writing the answers. JDK only.
package stubserver;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

final class Xml {

    static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";

    final String name;
    final String text;
    final List<Xml> kids = new ArrayList<>();

    private Xml(String name, String text) {
        this.name = name;
        this.text = text;
    }

    /** Parses a document and returns its root element. */
    static Xml parse(byte[] body) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        return of(f.newDocumentBuilder().parse(new ByteArrayInputStream(body)).getDocumentElement());
    }

    private static Xml of(Element e) {
        String name = e.getLocalName() != null ? e.getLocalName() : e.getNodeName();
        boolean nil = "true".equals(e.getAttributeNS(XSI, "nil"));
        Xml x = new Xml(name, nil ? "" : e.getTextContent());
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                x.kids.add(of((Element) n));
            }
        }
        return x;
    }

    /** The first child with that local name, or null. */
    Xml child(String childName) {
        for (Xml k : kids) {
            if (k.name.equals(childName)) {
                return k;
            }
        }
        return null;
    }

    /** Text of the named child; "" when it is missing. */
    String text(String childName) {
        Xml k = child(childName);
        return k == null ? "" : k.text.trim();
    }

    /** The children of a flat element (a table row) as name -> text, in document order. */
    Map<String, String> fields() {
        Map<String, String> m = new LinkedHashMap<>();
        for (Xml k : kids) {
            m.put(k.name, k.text);
        }
        return m;
    }

    static String esc(String s) {
        if (s == null) {
            return "";
        }
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** A leaf element. */
    static String leaf(String name, Object value) {
        return "<" + name + ">" + esc(value == null ? "" : value.toString()) + "</" + name + ">";
    }

    /** A complex element, typed as the SoapObject the app maps for the service namespace. */
    static String obj(String name, String inner) {
        return "<" + name + " xsi:type=\"tns:SoapObject\">" + inner + "</" + name + ">";
    }

    /** A table row written as a complex element with one leaf per field. */
    static String row(String table, Map<String, String> fields) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> f : fields.entrySet()) {
            sb.append(leaf(f.getKey(), f.getValue()));
        }
        return obj(table, sb.toString());
    }

    /** The SOAP 1.1 envelope of an answer: <tns:{operation}Response> holding the given body. */
    static String envelope(String namespace, String operation, String inner) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:xsi=\"" + XSI + "\""
                + " xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:tns=\"" + esc(namespace) + "\">"
                + "<soap:Body><tns:" + operation + "Response>" + inner + "</tns:" + operation + "Response>"
                + "</soap:Body></soap:Envelope>";
    }

    static String fault(String message) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><soap:Fault>"
                + "<faultcode>soap:Client</faultcode><faultstring>" + esc(message) + "</faultstring>"
                + "</soap:Fault></soap:Body></soap:Envelope>";
    }
}
