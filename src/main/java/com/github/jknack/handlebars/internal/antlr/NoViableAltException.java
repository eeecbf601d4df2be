/*
 * Reports that the parser found no alternative to continue with, keeping the token where the
 * attempt began, the offending token and the dead-end config. The one-argument form passes
 * recognizer.C() as both tokens and recognizer.i as input.
 */
package com.github.jknack.handlebars.internal.antlr;

import parsing.ParserState;
import parsing.Token;
import parsing.TokenInput;

public class NoViableAltException extends RecognitionException
{

	private final automaton.ATNConfig config;

	private final Token startToken;

	public NoViableAltException(Parser recognizer) {
		this(recognizer, recognizer.k(), recognizer.C(), recognizer.C(), null, recognizer.i);
	}

	public Token getStartToken()
	{
		return startToken;
	}

	public NoViableAltException(Parser recognizer, ParserState ctx,
			Token startToken, Token offendingToken, automaton.ATNConfig deadEndConfigs, TokenInput input)
	{

		super(recognizer, ctx, input);
		this.config = deadEndConfigs;
		this.startToken = startToken;
		this.setOffendingToken(offendingToken);
	}

}
