/*
 * Lists the seven kinds that FlowStep.getCategory and StatusProvider.getStatusTransition report.
 */
package com.solsalor.shared;

/**
 * The kind of a flow step: how it moves the flow on.
 */
public enum StateTransition
{
	DEFAULT, SEQUENTIAL, NETWORK, CONDITIONAL, MESSAGE, RETRY, STATUS
}
