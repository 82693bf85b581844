/*
 * Stand-in for the retail back-end the app posts to, which can't be had here. One HTTP server on port 1003 of this machine
 * (stubs/hosts points every host name of the app at it). It loads its data from stubs/server/data/*.json and each operation
 * computes its answer from the request and that data:
 *  - Index.aspx: form fields Method, Param (JSON text), Version, Platform; answers {"code":0,"data":...}, or -99 (no data) when
 *    Version is older than the data's current version (core.json "currentVersion").
 *  - *.ashx: plain form fields; answers {"Code":n,"Data":{...}} as common/vo/ResultVO reads it.
 *  - anything else: a file under the data folder (e.g. soft_update/bestMobile.apk).
 * Operations are registered per part by backend.ops.*Ops.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class BackendServer {

	public static final int PORT = 1003;
	public static final Gson GSON = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").serializeNulls().create();

	/** An Index.aspx operation: returns the "data" of the answer. */
	public interface IndexOperation {
		Object handle(Request request) throws Exception;
	}

	/** An .ashx operation: returns the whole answer ({"Code":n,"Data":...}). */
	public interface AshxOperation {
		Object handle(Request request) throws Exception;
	}

	/** An Index.aspx answer sent as this text alone, without {"code","data"}: for callers that read the raw body (getDataNoConvert). */
	public static final class Raw {
		public final String text;

		public Raw(String text) {
			this.text = text;
		}
	}

	/** Thrown by an Index.aspx operation to answer another code than "0". */
	public static class Failure extends Exception {
		public final String code;

		public Failure(String code, String message) {
			super(message);
			this.code = code;
		}
	}

	private static BackendServer instance;

	private final Map<String, IndexOperation> indexOperations = new HashMap<>();
	private final Map<String, AshxOperation> ashxOperations = new HashMap<>();
	private final File dataDir;
	private final Map<String, JsonObject> data = new LinkedHashMap<>();
	private HttpServer server;

	private BackendServer(File dataDir) {
		this.dataDir = dataDir;
		reset();
		Operations.registerAll(this);
	}

	/** Starts the server once per JVM; later calls return the running one. */
	public static synchronized BackendServer start() {
		if (instance == null) {
			BackendServer s = new BackendServer(findDataDir());
			try {
				s.server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 50);
			} catch (IOException e) {
				throw new IllegalStateException("port " + PORT + " is taken", e);
			}
			s.server.createContext("/", s::serve);
			s.server.setExecutor(Executors.newFixedThreadPool(4));
			s.server.start();
			instance = s;
		}
		return instance;
	}

	public static BackendServer get() {
		return start();
	}

	public static void main(String[] args) {
		start();
		System.out.println("back-end stand-in listening on 127.0.0.1:" + PORT + ", data " + instance.dataDir);
	}

	private static File findDataDir() {
		String configured = System.getProperty("backend.data");
		if (configured != null) {
			return new File(configured);
		}
		for (File dir = new File("").getAbsoluteFile(); dir != null; dir = dir.getParentFile()) {
			File candidate = new File(dir, "stubs/server/data");
			if (candidate.isDirectory()) {
				return candidate;
			}
		}
		throw new IllegalStateException("stubs/server/data not found");
	}

	/** Reloads every data file, dropping the changes operations made. */
	public synchronized void reset() {
		data.clear();
		File[] files = dataDir.listFiles((d, n) -> n.endsWith(".json"));
		if (files == null) {
			return;
		}
		for (File f : files) {
			try {
				data.put(f.getName().replace(".json", ""),
						JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)).getAsJsonObject());
			} catch (IOException e) {
				throw new IllegalStateException(f.toString(), e);
			}
		}
	}

	/** The data of one file of stubs/server/data (name without .json); operations change it in place. */
	public synchronized JsonObject data(String name) {
		JsonObject o = data.get(name);
		if (o == null) {
			o = new JsonObject();
			data.put(name, o);
		}
		return o;
	}

	public void index(String method, IndexOperation operation) {
		indexOperations.put(method, operation);
	}

	/**
	 * Registers an .ashx operation by the last part of its path (e.g. "SaveUserIdentityValue.ashx"), or by its folder and name
	 * where two folders hold the same name (e.g. "StoreRetail/GetSOrderPaymentInfo.ashx"); a request looks for the latter first.
	 */
	public void ashx(String name, AshxOperation operation) {
		ashxOperations.put(name, operation);
	}

	private void serve(HttpExchange exchange) throws IOException {
		try {
			Request request = new Request(exchange.getRequestURI().getPath(), exchange.getRequestHeaders().getFirst("Content-Type"),
					readAll(exchange.getRequestBody()));
			if (exchange.getRequestURI().getRawQuery() != null) {
				request.form.putAll(Request.parseForm(exchange.getRequestURI().getRawQuery()));
			}
			String path = request.path;
			String name = path.substring(path.lastIndexOf('/') + 1);
			if (name.equalsIgnoreCase("Index.aspx")) {
				Map<String, Object> answer = answerIndex(request);
				String text = answer.get("data") instanceof Raw ? ((Raw) answer.get("data")).text : GSON.toJson(answer);
				send(exchange, 200, "application/json", text.getBytes(StandardCharsets.UTF_8));
			} else if (ashxOperation(path, name) != null) {
				Object answer;
				synchronized (this) {
					answer = ashxOperation(path, name).handle(request);
				}
				send(exchange, 200, "application/json", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
			} else {
				File file = new File(dataDir, path.substring(1)).getCanonicalFile();
				if (file.getPath().startsWith(dataDir.getCanonicalPath()) && file.isFile()) {
					send(exchange, 200, "application/octet-stream", Files.readAllBytes(file.toPath()));
				} else {
					send(exchange, 404, "text/plain", ("no operation " + path).getBytes(StandardCharsets.UTF_8));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	/** The .ashx operation registered under the path's folder and name, else under its name alone. */
	private AshxOperation ashxOperation(String path, String name) {
		String folder = path.substring(0, path.lastIndexOf('/'));
		AshxOperation operation = ashxOperations.get(folder.substring(folder.lastIndexOf('/') + 1) + "/" + name);
		return operation != null ? operation : ashxOperations.get(name);
	}

	private Map<String, Object> answerIndex(Request request) throws Exception {
		Map<String, Object> answer = new LinkedHashMap<>();
		String method = request.field("Method");
		IndexOperation operation = indexOperations.get(method);
		try {
			// CheckVersion is the version check itself: it answers "old" rather than -99.
			if (!"CheckVersion".equals(method) && isOutdated(request.field("Version"))) {
				throw new Failure("-99", "client version is outdated");
			}
			if (operation == null) {
				throw new Failure("-1", "unknown Method " + method);
			}
			Object result;
			synchronized (this) {
				result = operation.handle(request);
			}
			answer.put("code", 0);
			answer.put("data", result);
		} catch (Failure f) {
			// a number, as BaseB9PService.getDataNoConvert looks for "code":-99; no data, which the caller's type may not fit
			answer.put("code", Integer.parseInt(f.code));
			answer.put("data", null);
		}
		return answer;
	}

	private boolean isOutdated(String version) {
		JsonElement current = data("core").get("currentVersion");
		return version != null && current != null && compareVersions(version, current.getAsString()) < 0;
	}

	/** An .ashx answer: {"Code":code,"Data":data}. */
	public static Map<String, Object> ashxAnswer(int code, Object data) {
		Map<String, Object> answer = new LinkedHashMap<>();
		answer.put("Code", code);
		answer.put("Data", data);
		return answer;
	}

	/** Named tables, e.g. tables("Table", rows, "Table1", moreRows) gives {"Table":[...],"Table1":[...]}. */
	public static Map<String, Object> tables(Object... namesAndRows) {
		Map<String, Object> tables = new LinkedHashMap<>();
		for (int i = 0; i + 1 < namesAndRows.length; i += 2) {
			tables.put((String) namesAndRows[i], namesAndRows[i + 1]);
		}
		return tables;
	}

	/** Compares dotted version names ("2.3.5") part by part. */
	public static int compareVersions(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int p = i < x.length ? parseInt(x[i]) : 0, q = i < y.length ? parseInt(y[i]) : 0;
			if (p != q) {
				return p < q ? -1 : 1;
			}
		}
		return 0;
	}

	private static int parseInt(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type + (type.startsWith("application/json") ? "; charset=utf-8" : ""));
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	/** One request: its path, form fields (url-encoded body or query), Param parsed as JSON, and the raw body. */
	public static class Request {
		public final String path;
		public final String contentType;
		public final byte[] body;
		public final Map<String, String> form = new LinkedHashMap<>();
		private JsonObject param;

		Request(String path, String contentType, byte[] body) {
			this.path = path;
			this.contentType = contentType;
			this.body = body;
			if (contentType == null || contentType.startsWith("application/x-www-form-urlencoded")) {
				form.putAll(parseForm(new String(body, StandardCharsets.UTF_8)));
			}
		}

		static Map<String, String> parseForm(String text) {
			Map<String, String> fields = new LinkedHashMap<>();
			for (String pair : text.split("&")) {
				if (pair.isEmpty()) {
					continue;
				}
				int eq = pair.indexOf('=');
				String key = eq < 0 ? pair : pair.substring(0, eq);
				String value = eq < 0 ? "" : pair.substring(eq + 1);
				fields.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
			}
			return fields;
		}

		public String field(String name) {
			return form.get(name);
		}

		/** Param of an Index.aspx request as a JSON object (empty when absent). */
		public JsonObject param() {
			if (param == null) {
				String text = form.get("Param");
				param = text == null || text.trim().isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
			}
			return param;
		}

		/** A string member of Param, or null. */
		public String param(String name) {
			JsonElement e = param().get(name);
			return e == null || e.isJsonNull() ? null : e.getAsString();
		}
	}
}
