package com.github.jknack.handlebars;

import errors.ErrorInfo;

/**
 * General exception.
 */
public class HandlebarsException extends RuntimeException {

    /**
     * <code>serialVersionUID</code>.
     */
    private static final long serialVersionUID = -294368972176956335L;

    /**
     * The error object.
     */
    private ErrorInfo error;

    /**
     * Creates a new {@link HandlebarsException}.
     *
     * @param error The error object.
     */
    public HandlebarsException(final ErrorInfo error) {
        // Reads error.message directly, so a null error throws NullPointerException here.
        super(error.message);
        this.error = error;
    }

    /**
     * Creates a new {@link HandlebarsException}.
     *
     * @param ex The exception.
     */
    public HandlebarsException(final Throwable ex) {
        // Leaves error null; only the ErrorInfo constructors set it.
        super(ex);
    }

    /**
     * Creates a new {@link HandlebarsException}.
     *
     * @param error The error object.
     * @param ex The exception.
     */
    public HandlebarsException(final ErrorInfo error, final Throwable ex) {
        super(error.message, ex);
        this.error = error;
    }

}
