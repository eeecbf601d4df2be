/*
 * Reports a lexer failure at a character position, keeping the position and a config while passing
 * a null rule context. toString gives the class name with one escaped character taken at position
 * when position is at least zero and below the input stream's size, otherwise empty quotes.
 */
package com.github.jknack.handlebars.internal.antlr;

import java.util.Locale;

import parsing.CharStream;
import parsing.Lexer;

import util.Interval;

public class LexerNoViableAltException extends RecognitionException
{
	private final automaton.ATNConfig config;
	private final int position;

	public LexerNoViableAltException(Lexer lexer, CharStream input, int position, automaton.ATNConfig config)
	{
		super(lexer, input, null);
		this.position = position;
		this.config = config;
	}

	public CharStream getInputStream()
	{
		return (CharStream)super.getContext();
	}

	@Override
	public String toString()
	{
		String symbol = "";
		if (position >= 0 && position < getInputStream().size()) {
			symbol = util.TokenTextUtils.escape(getInputStream().e(Interval.c(position, position)), false);
		}

		return String.format(Locale.getDefault(), "%s('%s')", LexerNoViableAltException.class.getSimpleName(), symbol);
	}
}
