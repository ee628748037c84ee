/*
 * A RuntimeException that keeps its own cause field, which getCause returns; the one-argument
 * constructor leaves the cause null.
 */
package exceptions;

public class WrappedRuntimeException extends RuntimeException {
    private final Throwable rootCause;

    public Throwable getCause() {
        return this.rootCause;
    }

    public WrappedRuntimeException(String message) {
        this(message, (Throwable) null);
    }

    public WrappedRuntimeException(String message, Throwable cause) {
        super(message);
        this.rootCause = cause;
    }
}
