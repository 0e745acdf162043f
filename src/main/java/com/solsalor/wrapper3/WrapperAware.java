/*
 * Callback interface through which an object is handed the WrapperContext it will work with.
 */
package com.solsalor.wrapper3;

/**
 * Implemented by objects that receive the shared wrapper context.
 */
public interface WrapperAware {

    public void attach(WrapperContext wrapper);
}
