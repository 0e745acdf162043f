/*
 * A thread whose run disconnects the given HttpConnection away from the calling thread; run never
 * reads the stored RequestExecutor.
 */
package com.solsalor.client.acs;

class BackgroundTask extends Thread {
        final RequestExecutor executor;
        final HttpConnection task;

        BackgroundTask(RequestExecutor requestexecutor, HttpConnection connection) {
            super();
            executor = requestexecutor;
            task = connection;
        }
        @Override
        public void run() {
            task.disconnect();
        }
}
