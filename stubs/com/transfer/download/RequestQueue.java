package com.transfer.download;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the download manager's queue (the app's com.t.a / com.transfer library, not
 * served): runs requests on a few threads, HIGH priority first. getStatus gives 64 for an id that
 * is no longer queued or running (finished, cancelled or never added), else 1 (pending) or 4
 * (running). A cancelled request stops without further callbacks.
 */
public class RequestQueue {
	public static final int STATUS_PENDING = 1, STATUS_RUNNING = 4, STATUS_NOT_FOUND = 64;
	private static int lastId;
	private final Map<Integer, DownloadRequest> requests = new ConcurrentHashMap<>();
	private final Map<Integer, Integer> states = new ConcurrentHashMap<>();
	private final ThreadPoolExecutor executor;

	public RequestQueue() {
		this("", 1);
	}

	public RequestQueue(String name, int threads) {
		executor = new ThreadPoolExecutor(threads, threads, 0, TimeUnit.MILLISECONDS,
				new PriorityBlockingQueue<Runnable>(11, (a, b) -> ((Task) b).request.priority.compareTo(((Task) a).request.priority)));
	}

	public int add(DownloadRequest request) {
		synchronized (RequestQueue.class) {
			request.id = ++lastId;
		}
		requests.put(request.id, request);
		states.put(request.id, STATUS_PENDING);
		executor.execute(new Task(request));
		return request.id;
	}

	public int getStatus(int id) {
		Integer state = states.get(id);
		return state == null ? STATUS_NOT_FOUND : state;
	}

	public void cancel(int id) {
		DownloadRequest request = requests.remove(id);
		states.remove(id);
		if (request != null) request.cancelled = true;
	}

	public void cancelAll() {
		for (Integer id : requests.keySet()) cancel(id);
	}

	private class Task implements Runnable {
		final DownloadRequest request;

		Task(DownloadRequest request) {
			this.request = request;
		}

		@Override
		public void run() {
			if (request.cancelled) return;
			states.put(request.id, STATUS_RUNNING);
			Handler main = new Handler(request.context != null ? request.context.getMainLooper() : Looper.getMainLooper());
			while (true) {
				try {
					download(main);
					return;
				} catch (SocketTimeoutException e) {
					if (!request.retryPolicy.retry()) {
						finish(main, 0, e.toString());
						return;
					}
				} catch (Exception e) {
					finish(main, e instanceof java.io.FileNotFoundException ? 1010 : 0, e.toString());
					return;
				}
			}
		}

		private void download(Handler main) throws Exception {
			HttpURLConnection conn = (HttpURLConnection) new URL(request.uri.toString()).openConnection();
			conn.setConnectTimeout(request.retryPolicy.timeoutMs);
			conn.setReadTimeout(request.retryPolicy.timeoutMs);
			for (Map.Entry<String, String> h : request.headers.entrySet())
				if (h.getKey() != null && h.getValue() != null) conn.setRequestProperty(h.getKey(), h.getValue());
			if (request.body != null) {
				conn.setDoOutput(true);
				conn.setRequestMethod("POST");
				conn.setFixedLengthStreamingMode(request.body.length);
				try (OutputStream out = conn.getOutputStream()) {
					out.write(request.body);
				}
			}
			int code = conn.getResponseCode();
			if (code < 200 || code >= 300) {
				conn.disconnect();
				finish(main, code, conn.getResponseMessage());
				return;
			}
			File file = new File(request.destination.getPath());
			if (file.getParentFile() != null) file.getParentFile().mkdirs();
			long total = conn.getContentLengthLong(), done = 0;
			String path = file.getAbsolutePath();
			post(main, () -> request.listener.onStarted(path));
			try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
				byte[] buf = new byte[8192];
				int n, lastPercent = -1;
				while ((n = in.read(buf)) > 0) {
					if (request.cancelled) return;
					out.write(buf, 0, n);
					done += n;
					int percent = total > 0 ? (int) (done * 100 / total) : 0;
					if (percent != lastPercent) {
						lastPercent = percent;
						long t = total, d = done;
						post(main, () -> request.listener.onProgress(request.id, t, d, percent));
					}
				}
			} finally {
				conn.disconnect();
			}
			if (request.password != null && path.toLowerCase().endsWith(".pdf")) {
				byte[] key = request.password.getBytes();
				Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
				cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(key, 0, 16));
				Files.write(file.toPath(), cipher.doFinal(Files.readAllBytes(file.toPath())));
			}
			finish(main, -1, null);
		}

		/** Ends the request: errorCode -1 reports success, anything else an error. */
		private void finish(Handler main, int errorCode, String message) {
			if (request.cancelled) return;
			requests.remove(request.id);
			states.remove(request.id);
			post(main, () -> {
				if (errorCode == -1) request.listener.onCompleted(request.id);
				else request.listener.onError(request.id, errorCode, message);
			});
		}

		private void post(Handler main, Runnable r) {
			if (request.listener != null && !request.cancelled) main.post(r);
		}
	}
}
