/*
 * Base exception for recognition failures, holding the recognizer, rule context and input it was
 * raised with, plus an offending token and offset that subclasses may set later. offset starts at
 * -1 and takes recognizer.n() only when a recognizer is given, so without one it stays -1 and
 * getErrorInterval returns null instead of passing offset and input to recognizer.h().
 */
package com.github.jknack.handlebars.internal.antlr;

import parsing.RuleContext;
import parsing.TokenInput;
import parsing.IntStream;
import parsing.Token;

import util.ErrorInterval;

public class RecognitionException extends RuntimeException
{

	private final RuleContext context;

	private final Recognizer<?, ?> recognizer;

	private final IntStream input;

	private Token offendingToken;

	private int offset = -1;

	public RecognitionException(Recognizer<?, ?> recognizer,
			RuleContext ctx,
			TokenInput input)
	{

		this.recognizer = recognizer;
		this.context = ctx;
		this.input = input;
		if (recognizer != null)
			this.offset = recognizer.n();
	}

	public IntStream getInput()
	{
		return input;
	}

	/**
	 * Resolves the interval for the offending state.
	 *
	 * @return The interval, or {@code null} if no recognizer was given.
	 */
	public ErrorInterval getErrorInterval()
	{
		if (recognizer != null)
		{
			return recognizer.h().errorIntervalFor(offset, input);
		}
		return null;
	}

	public RuleContext getContext()
	{
		return context;
	}

	public Token getOffendingToken()
	{
		return this.offendingToken;
	}

	protected final void setOffset(int offset)
	{
		this.offset = offset;
	}

	protected final void setOffendingToken(Token offendingToken)
	{
		this.offendingToken = offendingToken;
	}
}
