/*
 * Sends one batch of messages per call. Execute hands the work to a cached thread pool and bounds
 * the wait. PerformRequest encodes the batch with MessageEncoder, posts the bytes and decodes the
 * reply with ActionReader. The HttpConnection is shared between the worker and the waiting thread,
 * which drops it once the timeout passes.
 */
package com.solsalor.client.acs;

import com.solsalor.shared.AcsContext;
import com.solsalor.util.StreamUtil;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Runs each request to the ACS server on a worker thread: posts the encoded messages, reads the
 * actions of the answer, and gives up after the request's timeout.
 */
public class RequestExecutor {

	/**
	 * A cached pool uses one thread per concurrent request and reuses idle ones, so a request
	 * stuck past its timeout does not hold up later ones.
	 */
	private final ExecutorService workers = Executors.newCachedThreadPool();
	private final MessageEncoder encoder = new MessageEncoder();
	private final ActionReader reader;

	public RequestExecutor(AcsContext context) {
		this.reader = new ActionReader(context);
	}

	/**
	 * The exchange itself, on the calling thread. Any answer but HTTP 200 throws IOException.
	 */
	public List performRequest(List messages, int timeout, HttpConnection connection) throws IOException {
		DataInputStream in = null;
		try {
			byte[] body = encoder.encodeAll(messages);
			// Timeout is given in seconds and becomes the connect and read timeout in
			// milliseconds; for example, 60 gives 60000. The same value bounds the wait in
			// execute.
			HttpURLConnection http = connection.open(timeout * 1000);
			// The body is encoded before the connection opens, so its exact length can be declared
			// and the request streamed at that fixed length.
			http.setFixedLengthStreamingMode(body.length);

			OutputStream out = http.getOutputStream();
			StreamUtil.writeBytes(body, out);
			out.close();

			int status = http.getResponseCode();
			if (status != HttpURLConnection.HTTP_OK) {
				throw new IOException("ACS server answered HTTP " + status);
			}

			in = new DataInputStream(new BufferedInputStream(http.getInputStream()));
			return reader.readActions(in);
		} finally {
			StreamUtil.close(in);
			// Disconnects on every path, including errors, so each HttpConnection serves a single
			// request.
			connection.disconnect();
		}
	}

	/**
	 * Runs performRequest on a worker and waits at most timeout seconds; on timeout the connection
	 * is dropped off this thread and SocketTimeoutException is thrown.
	 */
	public List execute(List messages, int timeout, HttpConnection connection) throws IOException {
		Future answer = workers.submit(new ProcessTask(this, messages, timeout, connection));
		try {
			return (List) answer.get(timeout, TimeUnit.SECONDS);
		} catch (TimeoutException e) {
			// BackgroundTask is given the connection, so the drop happens off the caller's thread
			// and the caller can throw at once.
			new BackgroundTask(this, connection).start();
			throw new SocketTimeoutException("No answer from the ACS server within " + timeout + " s");
		} catch (InterruptedException e) {
			// Restores the interrupt flag before throwing, so callers further up still see it.
			Thread.currentThread().interrupt();
			throw new InterruptedIOException("Interrupted while waiting for the ACS server");
		} catch (ExecutionException e) {
			// The worker's own IOException is rethrown as it was, so an HTTP status error or a
			// decode failure reaches ActionClient unchanged.
			Throwable cause = e.getCause();
			if (cause instanceof IOException) {
				throw (IOException) cause;
			}
			if (cause instanceof RuntimeException) {
				throw (RuntimeException) cause;
			}
			throw new IOException(cause);
		}
	}

}
