/*
 * An IOException that keeps its own cause field, which getCause returns; the one-argument
 * constructor leaves the cause null.
 */
package exceptions;

import java.io.IOException;

public class IoFailure extends IOException {
    private final Throwable rootCause;

    public Throwable getCause() {
        return this.rootCause;
    }

    public IoFailure(String message) {
        this(message, (Throwable) null);
    }

    public IoFailure(String message, Throwable cause) {
        super(message);
        this.rootCause = cause;
    }
}
