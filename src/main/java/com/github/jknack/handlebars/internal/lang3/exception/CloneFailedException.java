package com.github.jknack.handlebars.internal.lang3.exception;

/**
 * Unchecked, so callers are not forced to catch clone failures.
 */
public class CloneFailedException extends RuntimeException {
    /**
     * <p>Required for serialization support.
     * 
     * @see java.io.Serializable
     */
    private static final long serialVersionUID = 20091223L;
}
