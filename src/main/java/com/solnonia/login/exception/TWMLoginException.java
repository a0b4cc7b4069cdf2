package com.solnonia.login.exception;

/**
 * Base exception for errors during TWMLogin operations.
 */
@SuppressWarnings("serial")
public class TWMLoginException extends RuntimeException {
    /**
     * Keep this value fixed. Changing it stops instances serialized earlier from deserializing.
     */
    static final long serialVersionUID = 1;

    /**
     * Constructs a new TWMLoginException with the current stack trace and
     * the specified detail message.
     * @param message the detail message for this exception
     */
    public TWMLoginException(String message) {
        // Unchecked, so callers need not declare or catch it.
        super(message);
    }

    /**
     * Constructs a new TWMLoginException with the current stack trace and
     * the specified detail message and cause.
     * @param message the detail message for this exception
     * @param cause the cause
     */
    public TWMLoginException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * Constructs a new TWMLoginException with the current stack trace and
     * the specified cause.
     * @param cause the cause
     */
    public TWMLoginException(Throwable cause) {
        super(cause);
    }

    /**
     * Constructs a new TWMLoginException with the current stack trace and
     * a null detail message.
     */
    public TWMLoginException() {
        super();
    }
}
