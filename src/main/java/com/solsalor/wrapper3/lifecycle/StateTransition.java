package com.solsalor.wrapper3.lifecycle;

/**
 * Holds a from and to state pair. The fields are mutable and equality is identity.
 */
class StateTransition {

    StateTransition(WrapperState from, WrapperState to) {
        this.from = from;
        this.to = to;
    }

    static StateTransition of(WrapperState from, WrapperState to) {
        return new StateTransition(from, to);
    }

    WrapperState from;
    WrapperState to;
}
