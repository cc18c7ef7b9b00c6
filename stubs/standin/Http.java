/* Plain HTTP helpers shared by the stand-in servers of stubs/ (the simulated cameras and the account server). */
package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class Http {

	/** the name=value pairs of a raw query string, decoded */
	public static Map<String, String> query(String raw) {
		Map<String, String> m = new LinkedHashMap<String, String>();
		if (raw == null) {
			return m;
		}
		for (String kv : raw.split("&")) {
			int i = kv.indexOf('=');
			try {
				if (i > 0) {
					m.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
				} else if (kv.length() > 0) {
					m.put(URLDecoder.decode(kv, "UTF-8"), "");
				}
			} catch (Exception e) {
				// a malformed pair is left out
			}
		}
		return m;
	}

	/** sends body with its content type, or 404 when there is no body */
	public static void reply(HttpExchange ex, String type, byte[] body) throws IOException {
		if (body == null) {
			ex.sendResponseHeaders(404, -1);
			ex.close();
			return;
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(200, body.length);
		OutputStream os = ex.getResponseBody();
		os.write(body);
		os.close();
	}
}
