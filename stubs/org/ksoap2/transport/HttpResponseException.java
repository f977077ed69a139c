// Stand-in for ksoap2-android's org.ksoap2.transport.HttpResponseException (library not served by
// Maven Central): HttpTransportSE throws it when the server answers with an HTTP error status; the
// message names the status code.
package org.ksoap2.transport;

import java.io.IOException;

public class HttpResponseException extends IOException {

    /**
     * Only the status code is kept; ksoap2's exception can also carry the response headers.
     */
    private final int statusCode;

    public HttpResponseException(String detailMessage, int statusCode) {
        super(detailMessage);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
