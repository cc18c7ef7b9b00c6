/*
 * Stand-in for the maker's account and update server: a small HTTP server on 127.0.0.1 (the
 * address CgiNetUtils.SERVER names) serving log-in with a verify-code step, the account's camera
 * list, the newest app version (its page and its apk) and the push-tag registration, from
 * stubs/accounts.txt (or the file named by -Daccounts.file). StartApp and the tests start it.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import javax.imageio.ImageIO;

public class AccountServer {
	private static HttpServer server;
	private static final Map<String, Map<String, String>> accounts = new LinkedHashMap<String, Map<String, String>>();
	/** sid -> account of a finished log-in */
	public static final Map<String, String> sessions = new HashMap<String, String>();
	/** sid -> verify code the server asked for */
	public static final Map<String, String> codes = new HashMap<String, String>();
	/** push registration id -> the tags sent for it, newest last */
	public static final Map<String, List<String>> tags = new HashMap<String, List<String>>();
	/** sids whose camera list was asked for */
	public static final List<String> camListRequests = new ArrayList<String>();
	public static String newestVersion = "";

	/** starts the server on the port of the given base address, once */
	public static synchronized void start(String base) throws IOException {
		if (server != null) {
			return;
		}
		load();
		URI uri = URI.create(base);
		server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
		server.createContext("/", AccountServer::handle);
		server.start();
	}

	public static void stop() {
		HttpServer s;
		// stopping waits for a request being handled, which needs the lock: stop outside it
		synchronized (AccountServer.class) {
			s = server;
			server = null;
		}
		if (s != null) {
			s.stop(0);
		}
	}

	private static void load() throws IOException {
		accounts.clear();
		try (BufferedReader r = new BufferedReader(new FileReader(System.getProperty("accounts.file", "stubs/accounts.txt")))) {
			String line;
			while ((line = r.readLine()) != null) {
				line = line.trim();
				if (line.startsWith("version=")) {
					newestVersion = line.substring(8);
				} else if (line.startsWith("account=")) {
					Map<String, String> f = new HashMap<String, String>();
					for (String kv : line.split("\\s+")) {
						int i = kv.indexOf('=');
						f.put(kv.substring(0, i), kv.substring(i + 1));
					}
					accounts.put(f.get("account"), f);
				}
			}
		}
	}

	static boolean older(String have, String newest) {
		String[] a = have.split("\\."), b = newest.split("\\.");
		for (int i = 0; i < Math.max(a.length, b.length); i++) {
			int x = i < a.length ? Integer.parseInt(a[i]) : 0, y = i < b.length ? Integer.parseInt(b[i]) : 0;
			if (x != y) {
				return x < y;
			}
		}
		return false;
	}

	private static synchronized void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		Map<String, String> q = Http.query(ex.getRequestURI().getRawQuery());
		String base = "http://127.0.0.1:" + server.getAddress().getPort();
		String type = "application/json";
		byte[] body;
		if (path.equals("/login.cgi")) {
			body = login(q).getBytes();
		} else if (path.equals("/verify.cgi")) {
			String code = codes.get(q.get("sid"));
			if (code == null) {
				Http.reply(ex, null, null);
				return;
			}
			body = image(code);
			type = "image/png";
		} else if (path.equals("/camlist.cgi")) {
			String account = sessions.get(q.get("sid"));
			camListRequests.add(q.get("sid"));
			StringBuilder sb = new StringBuilder("[");
			if (account != null) {
				for (String c : accounts.get(account).get("cameras").split(",")) {
					if (c.length() > 0) {
						String[] idAlias = c.split(":");
						sb.append(sb.length() > 1 ? "," : "").append("{\"id\":\"").append(idAlias[0]).append("\",\"alias\":\"")
								.append(idAlias[1]).append("\"}");
					}
				}
			}
			body = sb.append(']').toString().getBytes();
		} else if (path.equals("/version.cgi")) {
			body = (older(q.get("ver"), newestVersion) ? "{\"error\":1,\"data\":{\"html\":\"" + base
					+ "/update.html\",\"bin\":\"" + base + "/app.apk\"}}" : "{\"error\":0}").getBytes();
		} else if (path.equals("/update.html")) {
			body = ("<html><body><h3>Version " + newestVersion + "</h3></body></html>").getBytes();
			type = "text/html";
		} else if (path.equals("/app.apk")) {
			// not an apk signed as the app: the app must refuse to install it
			body = ("release " + newestVersion).getBytes();
			type = "application/vnd.android.package-archive";
		} else if (path.equals("/push_tags.cgi") && q.containsKey("rid")) {
			List<String> t = tags.get(q.get("rid"));
			if (t == null) {
				tags.put(q.get("rid"), t = new ArrayList<String>());
			}
			t.add(q.containsKey("tags") ? q.get("tags") : "");
			body = "{\"error\":0}".getBytes();
		} else {
			Http.reply(ex, null, null);
			return;
		}
		Http.reply(ex, type, body);
	}

	/** result 0 logged in, -3 verify code needed (the reply's sid goes with it), -1 refused */
	private static String login(Map<String, String> q) {
		Map<String, String> a = accounts.get(q.get("account"));
		if (a == null || !a.get("pwd").equals(q.get("pwd"))) {
			return "{\"sid\":\"\",\"result\":-1}";
		}
		String sid = q.get("sid");
		if ("1".equals(a.get("verify")) && (sid == null || !codes.containsKey(sid) || !codes.get(sid).equals(q.get("code")))) {
			sid = UUID.randomUUID().toString();
			codes.put(sid, String.valueOf(1000 + new Random().nextInt(9000)));
			return "{\"sid\":\"" + sid + "\",\"result\":-3}";
		}
		codes.remove(sid);
		sid = UUID.randomUUID().toString();
		sessions.put(sid, q.get("account"));
		return "{\"sid\":\"" + sid + "\",\"result\":0}";
	}

	/** the verify code drawn as a picture */
	private static byte[] image(String code) throws IOException {
		BufferedImage img = new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, 100, 40);
		g.setColor(Color.BLACK);
		g.drawString(code, 30, 25);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}
}
