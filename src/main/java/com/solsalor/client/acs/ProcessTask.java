package com.solsalor.client.acs;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Callable wrapper so performRequest can run on an executor; an IOException passes through call
 * and surfaces from the Future.
 */
class ProcessTask
    implements Callable {
    final RequestExecutor factory;
    final List items;
    final int index;
    final HttpConnection task;

    ProcessTask(RequestExecutor requestexecutor,  List list, int i, HttpConnection connection) {
        factory = requestexecutor;
        items = list;
        index = i;
        task = connection;
    }
    public List execute()
        throws IOException
    {
        return factory.performRequest(items, index, task);
    }
    @Override
    public Object call()
        throws IOException
    {
        return execute();
    }
}
