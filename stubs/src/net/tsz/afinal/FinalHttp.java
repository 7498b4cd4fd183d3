// Stand-in for the afinal library's FinalHttp: real HTTP with the JDK's HttpURLConnection on a
// background thread, callbacks on the main looper. Only the members the project calls.
package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Each call copies the headers and timeout as they stand, then runs the request on a daemon pool
 * thread. A 2xx body is read whole as UTF-8 and passed to onSuccess. Any other status, or an I/O
 * or URI error with errorNo 0, goes to onFailure. Both callbacks are posted to the main looper.
 */
public class FinalHttp {
	private static final Executor EXECUTOR = Executors.newCachedThreadPool(r -> {
		Thread t = new Thread(r, "FinalHttp");
		t.setDaemon(true);
		return t;
	});

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Map<String, String> headers = new HashMap<>();
	private int timeout = 10000;

	/** Connect and read timeout in ms. */
	public void configTimeout(int timeout) {
		this.timeout = timeout;
	}

	/** Header sent with every later request; a null value is not sent. */
	public void addHeader(String header, String value) {
		headers.put(header, value);
	}

	public <T> void get(String url, AjaxCallBack<T> callBack) {
		send("GET", url, null, callBack);
	}

	public <T> void post(String url, AjaxParams params, AjaxCallBack<T> callBack) {
		send("POST", url, params, callBack);
	}

	public <T> void put(String url, AjaxParams params, AjaxCallBack<T> callBack) {
		send("PUT", url, params, callBack);
	}

	@SuppressWarnings("unchecked")
	private <T> void send(String method, String url, AjaxParams params, AjaxCallBack<T> callBack) {
		Map<String, String> sent = new HashMap<>(headers);
		int ms = timeout;
		EXECUTOR.execute(() -> {
			try {
				// Non-ASCII characters in the url are sent UTF-8 escaped, as Android's client does.
				HttpURLConnection conn = (HttpURLConnection) new URL(new URI(url).toASCIIString()).openConnection();
				conn.setRequestMethod(method);
				conn.setConnectTimeout(ms);
				conn.setReadTimeout(ms);
				for (Map.Entry<String, String> h : sent.entrySet()) {
					if (h.getValue() != null)
						conn.setRequestProperty(h.getKey(), h.getValue());
				}
				if (params != null) {
					conn.setDoOutput(true);
					conn.setRequestProperty("Content-Type", params.getContentType());
					try (OutputStream out = conn.getOutputStream()) {
						params.writeTo(out);
					}
				}
				int status = conn.getResponseCode();
				if (status / 100 != 2) {
					String message = conn.getResponseMessage();
					handler.post(() -> callBack.onFailure(new IOException("HTTP " + status + " " + message), status, message));
					return;
				}
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				try (InputStream in = conn.getInputStream()) {
					in.transferTo(body);
				}
				String text = body.toString(StandardCharsets.UTF_8);
				handler.post(() -> callBack.onSuccess((T) text));
			} catch (IOException | URISyntaxException e) {
				handler.post(() -> callBack.onFailure(e, 0, e.toString()));
			}
		});
	}
}
