/*
 * Exception that carries an optional integer code alongside the message and cause; the three
 * constructors without a code leave it at -1.
 */
package util.error;

public class ErrorCodeException extends Exception {

    private int errorCode = -1;

    public ErrorCodeException(String message) {
        super(message);
    }

    public ErrorCodeException(String message, Throwable cause) {
        super(message, cause);
    }

    public ErrorCodeException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public ErrorCodeException(String message, Throwable cause, int errorCode) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    public ErrorCodeException(Throwable cause) {
        super(cause);
    }

}
