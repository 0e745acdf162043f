/*
 * Declares the three calls a flow step answers: its transition kind, running it to get the next
 * sequence id, and its own id.
 */
package com.solsalor.shared;

/**
 * A step of a flow sequence. Flow makes one for its sequence id, runs execute and goes on with the
 * sequence that the returned result names (Constants.END_SEQUENCE ends it). getStateId is the
 * step's own id, the id of its sequence.
 */
public interface FlowStep
{
	public StateTransition getCategory();

	public Integer execute();

	public Integer getStateId();
}
