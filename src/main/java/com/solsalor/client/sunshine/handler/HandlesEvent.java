package com.solsalor.client.sunshine.handler;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a handler method that receives the named events while its handler is current; the method
 * takes the same parameters as Handler.handle.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface HandlesEvent {

    /**
     * The event ids.
     */
    String[] value();
}
