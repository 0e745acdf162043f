/*
 * Carries an Integer code for a failed flow step; the message text embeds that code, so code 2
 * gives "Flow failed with code 2", and null is kept too.
 */
package com.solsalor.shared;

/**
 * A step of the flow failed; the code tells the error mapper which message to show.
 */
public class FlowException extends Exception
{
	private static final long serialVersionUID = 1L;

	public static final Integer CODE_OFFLINE = Integer.valueOf(1);
	public static final Integer INITIALISATION_FAILED = Integer.valueOf(2);

	private final Integer code;

	public FlowException(Integer code)
	{
		super("Flow failed with code " + code);
		this.code = code;
	}

	public Integer getCode()
	{
		return code;
	}
}
