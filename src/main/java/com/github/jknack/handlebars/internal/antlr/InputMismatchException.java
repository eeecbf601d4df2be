/*
 * Builds a parser exception for a token that does not fit, storing recognizer.C() as the offending
 * token; the second constructor also replaces the stored offset with state.
 */
package com.github.jknack.handlebars.internal.antlr;

import parsing.TokenInput;

public class InputMismatchException extends RecognitionException {

    public InputMismatchException(Parser recognizer) {
        super(recognizer, recognizer.k(), recognizer.i);
        this.setOffendingToken(recognizer.C());
    }

    public InputMismatchException(Parser recognizer, int state, TokenInput ctx) {
        super(recognizer, recognizer.k(), ctx);
        this.setOffset(state);
        this.setOffendingToken(recognizer.C());
    }

}
