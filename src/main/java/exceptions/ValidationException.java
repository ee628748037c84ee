/*
 * An unchecked IllegalArgumentException subtype built from a message alone.
 */
package exceptions;

public class ValidationException extends IllegalArgumentException {
    public ValidationException(String message) {
        super(message);
    }
}
