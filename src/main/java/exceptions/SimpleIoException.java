/*
 * An IoFailure built from a message alone, so its cause is null.
 */
package exceptions;

public class SimpleIoException extends IoFailure {
    public SimpleIoException(String message) {
        super(message);
    }
}
