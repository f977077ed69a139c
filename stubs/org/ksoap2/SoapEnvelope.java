// Stand-in for ksoap2-android's org.ksoap2.SoapEnvelope (library not served by Maven Central).
// Writes a SOAP 1.1 envelope (Envelope/Header/Body) around bodyOut and reads a response envelope,
// leaving the first element of its Body (or a SoapFault) in bodyIn. Subclasses write and read the
// body content itself.
package org.ksoap2;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

import java.io.IOException;

public class SoapEnvelope {

    /** SOAP 1.1, the only version this stand-in writes. */
    public static final int VER11 = 110;

    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    public static final String ENC = "http://schemas.xmlsoap.org/soap/encoding/";
    public static final String XSD = "http://www.w3.org/2001/XMLSchema";
    public static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";

    public Object bodyIn;
    public Object bodyOut;
    public final int version;

    /**
     * Any version but VER11 throws here, unlike ksoap2, whose envelope also takes SOAP 1.0 and
     * 1.2.
     */
    public SoapEnvelope(int version) {
        if (version != VER11) {
            throw new IllegalArgumentException("Only SOAP 1.1 (" + VER11 + ") is supported: " + version);
        }
        this.version = version;
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    public void write(XmlSerializer writer) throws IOException {
        writer.setPrefix("i", XSI);
        writer.setPrefix("d", XSD);
        writer.setPrefix("c", ENC);
        writer.setPrefix("v", ENV);
        writer.startTag(ENV, "Envelope");
        writer.startTag(ENV, "Header");
        writer.endTag(ENV, "Header");
        writer.startTag(ENV, "Body");
        writeBody(writer);
        writer.endTag(ENV, "Body");
        writer.endTag(ENV, "Envelope");
        writer.endDocument();
    }

    /**
     * This stub writes bodyOut's toString as plain text, unlike ksoap2, whose base envelope writes
     * bodyOut as a kdom Node.
     */
    protected void writeBody(XmlSerializer writer) throws IOException {
        if (bodyOut != null) {
            writer.text(bodyOut.toString());
        }
    }

    /** Reads a whole response envelope; the parser must process namespaces. */
    public void parse(XmlPullParser parser) throws IOException, XmlPullParserException {
        bodyIn = null;
        parser.nextTag();
        parser.require(XmlPullParser.START_TAG, ENV, "Envelope");
        int event = parser.nextTag();
        // The Header is skipped and kept nowhere here, whereas ksoap2 reads its elements into
        // headerIn.
        if (event == XmlPullParser.START_TAG && "Header".equals(parser.getName())) {
            skip(parser);
            event = parser.nextTag();
        }
        parser.require(XmlPullParser.START_TAG, ENV, "Body");
        event = parser.nextTag();
        if (event == XmlPullParser.START_TAG) {
            if (ENV.equals(parser.getNamespace()) && "Fault".equals(parser.getName())) {
                bodyIn = readFault(parser);
            } else {
                bodyIn = parseBody(parser);
            }
        }
    }

    /** Reads the element the parser stands on, up to and including its end tag. */
    protected Object parseBody(XmlPullParser parser) throws IOException, XmlPullParserException {
        // Only the element's text is kept, so an element with child elements makes nextText throw;
        // ksoap2's base envelope keeps the body as a kdom Node instead.
        String text = parser.nextText();
        return text;
    }

    private SoapFault readFault(XmlPullParser parser) throws IOException, XmlPullParserException {
        String code = null, string = null, actor = null, detail = null;
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            String name = parser.getName();
            if ("detail".equals(name)) {
                detail = readInner(parser);
            } else {
                String text = parser.nextText();
                if ("faultcode".equals(name)) code = text;
                else if ("faultstring".equals(name)) string = text;
                else if ("faultactor".equals(name)) actor = text;
            }
        }
        return new SoapFault(code, string, actor, detail);
    }

    /** The text found inside an element and its descendants. */
    private static String readInner(XmlPullParser parser) throws IOException, XmlPullParserException {
        StringBuilder sb = new StringBuilder();
        int depth = 1;
        while (depth > 0) {
            int event = parser.next();
            if (event == XmlPullParser.START_TAG) depth++;
            else if (event == XmlPullParser.END_TAG) depth--;
            else if (event == XmlPullParser.TEXT) sb.append(parser.getText());
            else if (event == XmlPullParser.END_DOCUMENT) break;
        }
        return sb.toString().trim();
    }

    protected static void skip(XmlPullParser parser) throws IOException, XmlPullParserException {
        readInner(parser);
    }
}
