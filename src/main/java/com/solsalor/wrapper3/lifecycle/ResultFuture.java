/*
 * Passes one result between threads: set stores a value and releases the latch, and get waits on
 * the latch for a bounded time.
 */
package com.solsalor.wrapper3.lifecycle;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class ResultFuture {

	private static final long DEFAULT_TIMEOUT_SECONDS = 3;
	
	private final long timeoutSeconds;
    private final CountDownLatch latch;
    
    private Object result;

    public ResultFuture() {
    	this(DEFAULT_TIMEOUT_SECONDS);
    }
    
    public ResultFuture(long timeoutSeconds) {
    	this.timeoutSeconds = timeoutSeconds;
        this.latch = new CountDownLatch(1);
    }
    
    public Object get() throws TimeoutException {
        try {
            if (!latch.await(timeoutSeconds, TimeUnit.SECONDS)) {
                throw new TimeoutException();
            }
            // countDown happens-before the await returns, so the value written in set is visible
            // here.
            return result;
        } catch (InterruptedException e) {
            // An interruption is also reported as a timeout.
            throw new TimeoutException();
        }
    }

    void set(Object result) {
        this.result = result;
        latch.countDown();
    }
    
}
