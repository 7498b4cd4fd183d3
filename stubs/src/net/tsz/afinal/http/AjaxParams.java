// Stand-in for the afinal library's AjaxParams: request parameters, sent form-encoded (UTF-8),
// or as multipart/form-data when a stream is among them. Only the members the project calls.
package net.tsz.afinal.http;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class AjaxParams {
	private static final String BOUNDARY = "----AjaxParamsBoundary7d93b1";
	private final Map<String, String> urlParams = new LinkedHashMap<>();
	private final Map<String, InputStream> streams = new LinkedHashMap<>();
	private final Map<String, String> fileNames = new LinkedHashMap<>();

	/** A null key or value is left out, as the library does. */
	public void put(String key, String value) {
		if (key != null && value != null)
			urlParams.put(key, value);
	}

	public void put(String key, InputStream stream, String fileName) {
		streams.put(key, stream);
		fileNames.put(key, fileName);
	}

	public String getContentType() {
		return streams.isEmpty() ? "application/x-www-form-urlencoded; charset=UTF-8"
				: "multipart/form-data; boundary=" + BOUNDARY;
	}

	/** Writes the body; the streams are read to their end and closed. */
	public void writeTo(OutputStream out) throws IOException {
		if (streams.isEmpty()) {
			StringBuilder sb = new StringBuilder();
			for (Map.Entry<String, String> e : urlParams.entrySet()) {
				if (sb.length() > 0)
					sb.append('&');
				sb.append(URLEncoder.encode(e.getKey(), StandardCharsets.UTF_8)).append('=')
						.append(URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8));
			}
			out.write(sb.toString().getBytes(StandardCharsets.UTF_8));
			return;
		}
		for (Map.Entry<String, String> e : urlParams.entrySet()) {
			write(out, "--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + e.getKey() + "\"\r\n\r\n"
					+ e.getValue() + "\r\n");
		}
		for (Map.Entry<String, InputStream> e : streams.entrySet()) {
			write(out, "--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + e.getKey() + "\"; filename=\""
					+ fileNames.get(e.getKey()) + "\"\r\nContent-Type: application/octet-stream\r\n\r\n");
			try (InputStream in = e.getValue()) {
				in.transferTo(out);
			}
			write(out, "\r\n");
		}
		write(out, "--" + BOUNDARY + "--\r\n");
	}

	private static void write(OutputStream out, String text) throws IOException {
		out.write(text.getBytes(StandardCharsets.UTF_8));
	}
}
