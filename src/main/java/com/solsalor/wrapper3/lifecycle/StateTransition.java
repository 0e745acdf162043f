/*
 * Pairs a source and a destination AppState; of builds the same object as the constructor.
 */
package com.solsalor.wrapper3.lifecycle;

class StateTransition {

    StateTransition(AppState from, AppState to) {
        this.from = from;
        this.to = to;
    }

    static StateTransition of(AppState from, AppState to) {
        return new StateTransition(from, to);
    }

    AppState from;
    AppState to;
}
