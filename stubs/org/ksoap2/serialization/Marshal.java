// Stand-in for ksoap2-android's org.ksoap2.serialization.Marshal (library not served by Maven
// Central): reads and writes one value type in a SOAP body, registered on a
// SoapSerializationEnvelope under an XML type name (see the app's MarshalDouble).
package org.ksoap2.serialization;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

import java.io.IOException;

public interface Marshal {

    /** Reads the element the parser stands on (START_TAG) up to its END_TAG. */
    Object readInstance(XmlPullParser parser, String namespace, String name, PropertyInfo expected)
            throws IOException, XmlPullParserException;

    /** Writes the content of the element already opened for instance. */
    void writeInstance(XmlSerializer writer, Object instance) throws IOException;

    /** Adds this marshal's mapping to the envelope. */
    void register(SoapSerializationEnvelope envelope);
}
