// Stand-in for ksoap2-android's org.ksoap2.transport.HttpTransportSE (library not served by Maven
// Central): POSTs a serialized SOAP 1.1 envelope to the URL over HttpURLConnection (SOAPAction and
// text/xml content type, then the caller's headers), reads the answer (gunzipping it when the
// server says gzip) and parses it into the envelope. An HTTP status other than 200/202 throws
// HttpResponseException; with debug set, requestDump/responseDump keep the XML sent and received.
package org.ksoap2.transport;

import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;
import org.xmlpull.v1.XmlSerializer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.zip.GZIPInputStream;

public class HttpTransportSE {

    public boolean debug;
    public String requestDump;
    public String responseDump;

    private final String url;
    private final int timeout;
    private String xmlVersionTag = "";

    public HttpTransportSE(String url, int timeout) {
        this.url = url;
        this.timeout = timeout;
    }

    public void setXmlVersionTag(String tag) {
        xmlVersionTag = tag == null ? "" : tag;
    }

    /**
     * Returns nothing here, while ksoap2's call returns the response headers as a list of
     * HeaderProperty.
     */
    public void call(String soapAction, SoapEnvelope envelope, List<HeaderProperty> headers)
            throws IOException, XmlPullParserException {
        requestDump = null;
        responseDump = null;

        StringWriter xml = new StringWriter();
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        factory.setNamespaceAware(true);
        XmlSerializer serializer = factory.newSerializer();
        serializer.setOutput(xml);
        envelope.write(serializer);
        serializer.flush();
        String request = xmlVersionTag + xml;
        byte[] body = request.getBytes(StandardCharsets.UTF_8);
        if (debug) {
            requestDump = request;
        }

        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("User-Agent", "ksoap2-android/stand-in");
            connection.setRequestProperty("SOAPAction", soapAction == null ? "\"\"" : soapAction);
            connection.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
            if (headers != null) {
                for (HeaderProperty header : headers) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            connection.setFixedLengthStreamingMode(body.length);
            OutputStream os = connection.getOutputStream();
            os.write(body);
            os.close();

            int status = connection.getResponseCode();
            InputStream is = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            byte[] response = new byte[0];
            if (is != null) {
                if ("gzip".equalsIgnoreCase(connection.getContentEncoding())) {
                    is = new GZIPInputStream(is);
                }
                response = readAll(is);
            }
            if (debug) {
                responseDump = new String(response, StandardCharsets.UTF_8);
            }
            if (status != HttpURLConnection.HTTP_OK && status != HttpURLConnection.HTTP_ACCEPTED) {
                throw new HttpResponseException("HTTP request failed, HTTP status: " + status, status);
            }
            envelope.bodyIn = null;
            if (response.length > 0) {
                XmlPullParser parser = factory.newPullParser();
                parser.setInput(new ByteArrayInputStream(response), null);
                envelope.parse(parser);
            }
        } finally {
            connection.disconnect();
        }
    }

    private static byte[] readAll(InputStream is) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        try {
            while ((n = is.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            is.close();
        }
        return out.toByteArray();
    }
}
