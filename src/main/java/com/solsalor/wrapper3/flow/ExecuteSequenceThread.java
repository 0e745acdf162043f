/*
 * Thread that, once started, passes its initial state to the flow's runSequenceLoop and ends when
 * that loop returns.
 */
package com.solsalor.wrapper3.flow;

/**
 * Runs a flow sequence off the main thread, since its steps wait for the server.
 */
class ExecuteSequenceThread extends Thread {

  private final Flow flow;
  /**
   * The state the loop starts from. It is fixed at construction, so each thread runs one sequence.
   */
  private final int initialState;

  ExecuteSequenceThread(Flow flow, int initialState) {
    this.flow = flow;
    this.initialState = initialState;
  }

  @Override
  public void run() {
    flow.runSequenceLoop(initialState);
  }
}
