/*
 * RuntimeException with a code and details beside its message; ErrorMapper copies all three into a
 * reply map.
 */
package failure;

/**
 * An error with the code and details that its reply carries.
 */
public final class ErrorDetails extends RuntimeException {
    public final String code;
    public final Object details;

    public ErrorDetails(String code, String message, Object details) {
        super(message);
        this.code = code;
        this.details = details;
    }
}
