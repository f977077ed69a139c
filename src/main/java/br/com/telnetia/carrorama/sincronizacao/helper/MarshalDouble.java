/*
 * Converts Double values to and from the text of SOAP elements once it is registered on a ksoap2
 * envelope.
 */
package br.com.telnetia.carrorama.sincronizacao.helper;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.Marshal;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

import java.io.IOException;

/**
 * Lets the sync envelope carry Double values (vl_total, latitude, ...) as xsd:double.
 */
public class MarshalDouble implements Marshal {

    @Override
    public Object readInstance(XmlPullParser parser, String namespace, String name, PropertyInfo expected) throws IOException, XmlPullParserException {
        // Reads the element's text; text that is not a number throws NumberFormatException.
        return Double.parseDouble(parser.nextText());
    }

    @Override
    public void writeInstance(XmlSerializer writer, Object instance) throws IOException {
        // Writes Double.toString, for example 12.5 as "12.5" and very large values in exponent
        // form such as "1.0E7".
        writer.text(instance.toString());
    }

    @Override
    public void register(SoapSerializationEnvelope envelope) {
        // Maps the XSD double type to Double, so both reading and writing go through this class.
        envelope.addMapping(SoapEnvelope.XSD, "double", Double.class, this);
    }
}
