/*
 * All three fields start null until their setters run, so a reader must handle a null status as
 * well as the three enum values.
 */
package br.com.telnetia.carrorama.compra.model;

/**
 * Outcome of a purchase operation: a status, a message and, on success, the data produced.
 */
public class OperationResult {

    /**
     * Two error levels let a caller tell an ordinary error from a critical one; this class
     * attaches no behaviour to either.
     */
    public enum CTOperationStatus {
        CT_OPERATION_STATUS_SUCCESS,
        CT_OPERATION_STATUS_ERROR,
        CT_OPERATION_STATUS_CRITICAL_ERROR
    }

    private CTOperationStatus status;
    private String detail;
    private String data;

    public CTOperationStatus getStatus() {
        return status;
    }

    public void setStatus(CTOperationStatus status) {
        this.status = status;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
