package apiserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

/**
 * Stands in for the app's API server (see shared/API.md), which can't be had: a small HTTP server
 * on 127.0.0.1 that does the real work from its data file (api-data.json on the class path) and
 * from the requests: paging, filters, search and hot words, users, tokens, SMS codes, avatars,
 * history, feedback, version. It also serves the placeholder image, the video pages, the apk files
 * of the releases and the uploaded avatars. One server per JVM; all state is in memory.
 */
public class ApiServer {
	record Sort(int sort, String type, List<String[]> videos) {}
	record Module(String Id, String name, String top, List<String> videos) {}
	record Release(String version, String url, String info) {}
	record Data(String page, String img, List<Sort> sorts, List<String> recommended, List<String[]> top,
			List<Module> modules, LinkedHashMap<String, Integer> hot, List<String> schools, List<Release> releases) {}
	/** A video row of the data: sort, classify and area ids, and the tagline shown as recommend. */
	record Video(String Id, String name, String type, int sort, String cls, String area, String rec) {}
	record Blob(String type, byte[] bytes) {}

	static class User {
		String Id, mobile, password, name = "", sex = "", school = "", avatar = "";
		/** Rows {row Id, video Id, time}, newest first. */
		List<String[]> history = new ArrayList<>();
	}

	/** An error answer with its code (utils/ErrorCodeUtils). */
	static class Fail extends RuntimeException {
		final String code;

		Fail(String code) {
			this.code = code;
		}
	}

	private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
	private static final SecureRandom RANDOM = new SecureRandom();
	/** The (login) calls: they read the token header. */
	private static final Set<String> LOGIN = Set.of("mytv/user/password/modify", "mytv/user", "mytv/user/avatar",
			"mytv/logout", "mytv/set/feedback", "mytv/history/add", "mytv/history", "mytv/history/clear");
	private static final Pattern SORT = Pattern.compile("mytv/sort/(\\d+)/video");

	private static String base;
	private static Data data;
	private static final Map<String, Video> videos = new LinkedHashMap<>();
	/** Served files by path: the placeholder image, the release apks, the avatars. */
	private static final Map<String, Blob> files = new HashMap<>();
	private static final Map<String, User> users = new HashMap<>();
	private static final Map<String, User> tokens = new HashMap<>();
	/** mobile -> {code, cookieid} of the last SMS code made for it. */
	private static final Map<String, String[]> codes = new HashMap<>();
	private static final List<String[]> feedback = new ArrayList<>();
	/** Numbers history rows and avatar paths. */
	private static int serial;

	public static synchronized String start() {
		if (base == null) {
			try (InputStreamReader in = new InputStreamReader(ApiServer.class.getResourceAsStream("/api-data.json"),
					StandardCharsets.UTF_8)) {
				data = GSON.fromJson(in, Data.class);
				for (Sort s : data.sorts())
					for (String[] v : s.videos())
						videos.put(v[0], new Video(v[0], v[1], s.type(), s.sort(), v[2], v[3], v[4]));
				BufferedImage png = new BufferedImage(320, 180, BufferedImage.TYPE_INT_RGB);
				for (int x = 0; x < 320; x++)
					for (int y = 0; y < 180; y++)
						png.setRGB(x, y, 0x25c2a4);
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				ImageIO.write(png, "png", out);
				files.put(data.img(), new Blob("image/png", out.toByteArray()));
				// An apk is a zip: each stands as an empty zip archive (end-of-directory record only).
				byte[] apk = new byte[22];
				apk[0] = 'P';
				apk[1] = 'K';
				apk[2] = 5;
				apk[3] = 6;
				for (Release r : data.releases())
					files.put(r.url(), new Blob("application/vnd.android.package-archive", apk));
				HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
				server.createContext("/", ApiServer::handle);
				server.setExecutor(Executors.newFixedThreadPool(4, r -> {
					Thread t = new Thread(r, "api-server");
					t.setDaemon(true);
					return t;
				}));
				// Started from a daemon thread, whose daemon state the server's dispatcher thread inherits,
				// so the JVM can exit.
				Thread starter = new Thread(server::start);
				starter.setDaemon(true);
				starter.start();
				starter.join();
				base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
		return base;
	}

	/** The last SMS code made for that number (for tests), or null. */
	public static synchronized String lastCode(String mobile) {
		String[] c = codes.get(mobile);
		return c == null ? null : c[0];
	}

	public static void main(String[] args) throws InterruptedException {
		System.out.println(start());
		Thread.currentThread().join();
	}

	private static void handle(HttpExchange x) throws IOException {
		try (x) {
			String path = x.getRequestURI().getPath().substring(1);
			Map<String, String> p = new HashMap<>();
			Map<String, Blob> parts = new HashMap<>();
			form(x.getRequestURI().getRawQuery(), p);
			byte[] body = x.getRequestBody().readAllBytes();
			String type = x.getRequestHeaders().getFirst("Content-Type");
			if (type != null && type.startsWith("multipart/form-data"))
				multipart(body, type, p, parts);
			else if (body.length > 0)
				form(new String(body, StandardCharsets.ISO_8859_1), p);
			Blob file;
			Object out;
			synchronized (ApiServer.class) {
				file = files.get(path);
				try {
					out = file != null ? null : answer(x, path, p, parts);
				} catch (Fail e) {
					out = obj("success", "0", "errorCode", e.code);
				} catch (RuntimeException e) {
					e.printStackTrace();
					out = obj("success", "0", "errorCode", "10004");
				}
			}
			if (file == null && out == null) {
				x.sendResponseHeaders(404, -1);
				return;
			}
			if (out instanceof String)
				file = new Blob("text/html; charset=utf-8", ((String) out).getBytes(StandardCharsets.UTF_8));
			else if (out != null)
				file = new Blob("application/json; charset=utf-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
			x.getResponseHeaders().set("Content-Type", file.type());
			x.sendResponseHeaders(200, file.bytes().length);
			x.getResponseBody().write(file.bytes());
		}
	}

	/** The answer for one request: a JsonObject, an HTML page (String), or null (not found). */
	private static Object answer(HttpExchange x, String path, Map<String, String> p, Map<String, Blob> parts) {
		Matcher m = SORT.matcher(path);
		if (m.matches()) {
			int sort = Integer.parseInt(m.group(1));
			String area = p.getOrDefault("areaId", ""), cls = p.getOrDefault("classifyId", "");
			return ok(page(videos.values().stream().filter(v -> v.sort() == sort
					&& (area.isEmpty() || area.equals(v.area())) && (cls.isEmpty() || cls.equals(v.cls())))
					.map(ApiServer::video).collect(Collectors.toList()), p));
		}
		switch (path) {
		case "page/video": {
			Video v = videos.get(p.get("Id"));
			if (v == null)
				return null;
			String apk = newest().url();
			return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + v.name() + "</title></head><body>"
					+ "<h3>" + v.name() + "</h3><video controls width=\"100%\" poster=\"" + base + data.img()
					+ "\"></video><p><a href=\"" + base + apk + "\">下载客户端</a> "
					+ "<button onclick=\"local_obj.openImage()\">登录</button></p></body></html>";
		}
		case "mytv/sift/top":
			return ok(data.top().stream().map(t -> obj("Id", t[0], "img_url", base + data.img(), "recommend",
					videos.get(t[1]).rec(), "vIdeoPojo", video(videos.get(t[1])))).collect(Collectors.toList()));
		case "mytv/sift/module":
			return ok(page(data.modules().stream().map(d -> obj("Id", d.Id(), "name", d.name(),
					"topVIdeoList", List.of(obj("img_url_top", base + data.img(), "vIdeoPojo", video(videos.get(d.top())))),
					"vIdeoList", d.videos().stream().map(id -> obj("img_url_module", base + data.img(),
							"recommend", videos.get(id).rec(), "vIdeoPojo", video(videos.get(id))))
							.collect(Collectors.toList()))).collect(Collectors.toList()), p));
		case "mytv/sift/search": {
			String word = p.getOrDefault("name", "").trim();
			// A new search (its first page) counts towards the hot words.
			if (!word.isEmpty() && "1".equals(p.get("limitPage")))
				data.hot().merge(word, 1, Integer::sum);
			return ok(page(videos.values().stream().filter(v -> v.name().contains(word)).map(ApiServer::video)
					.collect(Collectors.toList()), p));
		}
		case "mytv/sift/search/hot":
			return ok(data.hot().entrySet().stream().sorted(Map.Entry.<String, Integer>comparingByValue().reversed())
					.limit(10).map(e -> obj("name", e.getKey())).collect(Collectors.toList()));
		case "mytv/video/recommend":
			return ok(data.recommended().stream().map(id -> video(videos.get(id))).collect(Collectors.toList()));
		case "mytv/cdn/school":
		case "search/school/cdn": {
			String key = p.getOrDefault("keywords", "");
			return ok(data.schools().stream().filter(s -> s.contains(key)).map(s -> obj("name", s))
					.collect(Collectors.toList()));
		}
		case "mytv/user/code": {
			String mobile = p.getOrDefault("mobile", "");
			if (mobile.isEmpty())
				throw new Fail("12018");
			String[] c = { String.format("%06d", RANDOM.nextInt(1000000)), UUID.randomUUID().toString() };
			codes.put(mobile, c);
			System.out.println("SMS " + mobile + " " + c[0]);
			return obj("success", "1", "cookieid", c[1]);
		}
		case "mytv/login": {
			need(p, "password", "11014");
			User u = users.get(p.get("mobile"));
			if (u == null)
				throw new Fail("11011");
			if (!u.password.equals(p.get("password")))
				throw new Fail("11013");
			return login(u);
		}
		case "mytv/user/add": {
			String mobile = p.getOrDefault("mobile", "");
			code(p, mobile);
			if (users.containsKey(mobile))
				throw new Fail("11012");
			User u = new User();
			u.Id = String.valueOf(users.size() + 1);
			u.mobile = mobile;
			u.password = p.get("password");
			users.put(mobile, u);
			return login(u);
		}
		case "mytv/user/password/forget": {
			String mobile = p.getOrDefault("mobile", "");
			code(p, mobile);
			User u = users.get(mobile);
			if (u == null)
				throw new Fail("11011");
			u.password = p.get("password");
			return obj("success", "1");
		}
		case "mytv/set/version": {
			Release r = newest();
			return ok(List.of(obj("version", r.version(), "url", base + r.url(), "info", r.info())));
		}
		}
		if (!LOGIN.contains(path))
			return null;
		User u = auth(x);
		switch (path) {
		case "mytv/user/password/modify":
			code(p, u.mobile);
			u.password = p.get("password");
			return obj("success", "1");
		case "mytv/user":
			if (!x.getRequestMethod().equals("GET")) {
				u.name = p.getOrDefault("name", u.name);
				u.sex = p.getOrDefault("sex", u.sex);
				u.school = p.getOrDefault("schoolName", u.school);
			}
			return ok(List.of(user(u)));
		case "mytv/user/avatar": {
			Blob f = parts.get("file");
			if (f == null || f.bytes().length == 0)
				throw new Fail("11016");
			// A new path each time, so image caches keyed by url show the new picture.
			u.avatar = "avatar/" + u.Id + "-" + (++serial);
			files.put(u.avatar, f);
			return ok(List.of(user(u)));
		}
		case "mytv/logout":
			tokens.remove(x.getRequestHeaders().getFirst("token"));
			return obj("success", "1");
		case "mytv/set/feedback":
			feedback.add(new String[] { u.mobile, need(p, "info", "11021") });
			return obj("success", "1");
		case "mytv/history/add": {
			String key = need(p, "video_key", "10005");
			if (!videos.containsKey(key))
				throw new Fail("10007");
			u.history.removeIf(h -> h[1].equals(key));
			u.history.add(0, new String[] { String.valueOf(++serial), key,
					new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()) });
			return obj("success", "1");
		}
		case "mytv/history":
			return ok(page(u.history.stream().map(h -> obj("Id", h[0], "time", h[2], "vIdeoPojo", video(videos.get(h[1]))))
					.collect(Collectors.toList()), p));
		case "mytv/history/clear":
			u.history.clear();
			return obj("success", "1");
		}
		return null;
	}

	private static User auth(HttpExchange x) {
		String token = x.getRequestHeaders().getFirst("token");
		if (token == null || token.isEmpty())
			throw new Fail("11009");
		User u = tokens.get(token);
		if (u == null)
			throw new Fail("11010");
		return u;
	}

	/** Checks the SMS code and cookieid sent for that number, then that a password was sent. */
	private static void code(Map<String, String> p, String mobile) {
		String code = need(p, "code", "11024");
		String[] c = codes.get(mobile);
		if (c == null || !c[0].equals(code) || !c[1].equals(p.get("cookieid")))
			throw new Fail("11023");
		need(p, "password", "11014");
	}

	private static String need(Map<String, String> p, String key, String code) {
		String v = p.get(key);
		if (v == null || v.isEmpty())
			throw new Fail(code);
		return v;
	}

	private static JsonObject login(User u) {
		String token = UUID.randomUUID().toString();
		tokens.put(token, u);
		JsonObject o = user(u);
		o.addProperty("credential", token);
		return ok(List.of(o));
	}

	private static JsonObject user(User u) {
		return obj("Id", u.Id, "mobile", u.mobile, "username", u.mobile, "name", u.name, "sex", u.sex,
				"school_name", u.school, "avatar_url", u.avatar.isEmpty() ? "" : base + u.avatar);
	}

	private static JsonObject video(Video v) {
		return obj("Id", v.Id(), "name", v.name(), "type", v.type(), "vIdeo_url", base + data.page() + "?Id=" + v.Id(),
				"img_url", base + data.img(), "recommend", v.rec());
	}

	private static Release newest() {
		return data.releases().stream().max(Comparator.comparing(Release::version, ApiServer::compareVersions)).get();
	}

	private static int compareVersions(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int d = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
			if (d != 0)
				return d;
		}
		return 0;
	}

	/** Page limitPage (from 1) of limitNum rows. */
	private static <T> List<T> page(List<T> all, Map<String, String> p) {
		int num = Integer.parseInt(need(p, "limitNum", "11020"));
		int from = (Integer.parseInt(need(p, "limitPage", "11019")) - 1) * num;
		return from >= all.size() ? List.of() : all.subList(from, Math.min(from + num, all.size()));
	}

	private static JsonObject ok(List<?> result) {
		return obj("success", "1", "result", result);
	}

	private static JsonObject obj(Object... kv) {
		JsonObject o = new JsonObject();
		for (int i = 0; i < kv.length; i += 2)
			o.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
		return o;
	}

	/**
	 * Adds the pairs of a query string or form body. Its bytes are taken back from ISO-8859-1 (how
	 * the JDK server reads a request line) and read as UTF-8, so raw UTF-8 and %-escapes both work.
	 */
	private static void form(String s, Map<String, String> p) {
		if (s == null)
			return;
		s = new String(s.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
		for (String pair : s.split("&")) {
			int i = pair.indexOf('=');
			if (i > 0)
				p.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
		}
	}

	/** Text parts go to p, file parts (with a filename) to parts. */
	private static void multipart(byte[] body, String type, Map<String, String> p, Map<String, Blob> parts) {
		String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
		String s = new String(body, StandardCharsets.ISO_8859_1);
		int i = s.indexOf(boundary);
		while (i >= 0 && !s.startsWith("--", i + boundary.length())) {
			int next = s.indexOf(boundary, i + boundary.length());
			int content = s.indexOf("\r\n\r\n", i);
			if (next < 0 || content < 0)
				break;
			String head = s.substring(i, content);
			byte[] bytes = Arrays.copyOfRange(body, content + 4, next - 2);
			String name = attr(head, "name"), file = attr(head, "filename");
			if (file != null) {
				Matcher t = Pattern.compile("(?i)Content-Type:\\s*(\\S+)").matcher(head);
				parts.put(name, new Blob(t.find() ? t.group(1) : "application/octet-stream", bytes));
			} else
				p.put(name, new String(bytes, StandardCharsets.UTF_8));
			i = next;
		}
	}

	private static String attr(String head, String key) {
		Matcher m = Pattern.compile("[;\\s]" + key + "=\"([^\"]*)\"").matcher(head);
		return m.find() ? m.group(1) : null;
	}
}
