/*
 * Turns any throwable into a reply map that always has the keys code, details and message.
 */
package errors;

import java.util.HashMap;

import failure.ErrorDetails;

public final class ErrorMapper {
    /**
     * An ErrorDetails gives its own code and details; any other throwable its class's simple name.
     */
    public static HashMap wrapError(Throwable throwable) {
        // For example, IllegalStateException("x") gives code "IllegalStateException", details null
        // and message "x".
        HashMap map = new HashMap();
        if (throwable instanceof ErrorDetails) {
            ErrorDetails errorDetails = (ErrorDetails) throwable;
            map.put("code", errorDetails.code);
            map.put("details", errorDetails.details);
        } else {
            map.put("code", throwable.getClass().getSimpleName());
            // Storing null explicitly keeps the details key present.
            map.put("details", null);
        }
        // May be null when the throwable has no message.
        map.put("message", throwable.getMessage());
        return map;
    }
}
