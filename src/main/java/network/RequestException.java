/*
 * Exception carrying an optional OkHttp Response plus an error type, message and status code that
 * are set after construction.
 */
package network;

import okhttp3.Response;

public class RequestException extends Exception {

    /**
     * Stays 0 unless setStatusCode is called.
     */
    private int statusCode = 0;
    private Response response;
    private String errorType;
    private String errorMessage;

    public RequestException() {
        super();

    }

    public RequestException(Response response) {
        this.response = response;
    }

    public RequestException(Throwable cause) {
        super(cause);
    }

    public Response getResponse() {
        return response;
    }

    /**
     * Overwrites any earlier error type with a fixed cancellation marker.
     */
    public void cancel() {
        errorType = "requestCancelledError";
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setErrorType(String errorType) {
        this.errorType = errorType;
    }
}
