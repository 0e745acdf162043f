/*
 * Wraps one RequestExecutor.performRequest call, with its items, timeout and connection fixed at
 * construction, as a Callable. It can then be handed to an executor service, and its List result
 * or IOException comes back through the returned Future.
 */
package com.solsalor.client.acs;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.Callable;

class ProcessTask
    implements Callable {
    final RequestExecutor executor;
    final List items;
    final int timeout;
    final HttpConnection task;

    ProcessTask(RequestExecutor requestexecutor,  List list, int timeout, HttpConnection connection) {
        executor = requestexecutor;
        items = list;
        this.timeout = timeout;
        task = connection;
    }
    public List execute()
        throws IOException
    {
        return executor.performRequest(items, timeout, task);
    }
    @Override
    public Object call()
        throws IOException
    {
        return execute();
    }
}
