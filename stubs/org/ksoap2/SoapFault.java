// Stand-in for ksoap2-android's org.ksoap2.SoapFault (library not served by Maven Central):
// a SOAP 1.1 <Fault> read from a response body; SoapEnvelope.parse puts it in bodyIn.
package org.ksoap2;

import java.io.IOException;

public class SoapFault extends IOException {

    public String faultcode;
    public String faultstring;
    public String faultactor;
    /**
     * detail holds only the trimmed text inside the detail element in this stub, whereas ksoap2
     * keeps it as a kdom Node.
     */
    public String detail;

    public SoapFault(String faultcode, String faultstring, String faultactor, String detail) {
        super(faultstring);
        this.faultcode = faultcode;
        this.faultstring = faultstring;
        this.faultactor = faultactor;
        this.detail = detail;
    }

    @Override
    public String toString() {
        return "SoapFault - faultcode: '" + faultcode + "' faultstring: '" + faultstring
                + "' faultactor: '" + faultactor + "' detail: " + detail;
    }
}
