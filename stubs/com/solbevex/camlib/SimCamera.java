/*
 * Stand-in for a camera device (part of the CamLib stand-in): its parameters and properties, its
 * LAN presence, its pan/tilt state, its TF-card recordings and its web server on 127.0.0.1
 * (com.sun.net.httpserver from the JDK), which answers the CGI requests the app sends.
 * The cameras come from stubs/cameras.txt, or from the file named by -Dcamlib.cameras.
 */
package com.solbevex.camlib;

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
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import standin.Http;

public class SimCamera {
	public final String id;
	public String user, pwd;
	public final Map<String, String> params = new LinkedHashMap<String, String>();
	public final Map<String, String> props = new LinkedHashMap<String, String>();
	public final List<String[]> aps = new ArrayList<String[]>();
	/** TF-card recordings: name, start_time (s), end_time (s), size, flag */
	public final List<long[]> records = new ArrayList<long[]>();
	public boolean online = true;
	public int dhcp;
	/** the camera's address: its access point's gateway at first, another address once it has joined a router */
	public String ip;
	public int pan, tilt, preset, light;
	/** pan and tilt of each preset */
	public final int[][] presets = new int[9][2];
	/** the patrol that runs, and whether it pans (or tilts) */
	volatile Thread patrol;
	volatile boolean patrolPans;
	public int alarm = 0, disk = 1, wifiLevel = 80, temperature = 2350;
	public HttpServer server;

	SimCamera(Map<String, String> f) {
		id = f.get("id");
		user = get(f, "user", "admin");
		pwd = get(f, "pwd", "");
		dhcp = Integer.parseInt(get(f, "dhcp", "1"));
		ip = get(f, "ip", "127.0.0.1");
		params.put("id", id);
		params.put("alias", get(f, "alias", id));
		// the picture settings: each value, with its range and default among the properties
		for (String k : new String[] { "brightness", "contrast", "hue", "saturation", "sharpness" }) {
			params.put(k, "50");
			props.put(k + "_max", "100");
			props.put(k + "_min", "0");
			props.put(k + "_default", "50");
		}
		params.put("flip", "0");
		params.put("resolution", "6");
		params.put("stream1_codec", "0");
		params.put("stream1_resolution", "11");
		params.put("stream2_codec", "0");
		params.put("stream2_resolution", "6");
		params.put("stream3_codec", "0");
		params.put("stream3_resolution", "4");
		params.put("stream4_codec", "0");
		params.put("stream4_resolution", "4");
		params.put("alarm_mail", "1");
		params.put("alarm_mail_images", get(f, "alarm_images", "3"));
		params.put("wifi_ssid", "");
		props.put("flip_max", "3");
		props.put("flip_min", "0");
		props.put("flip_default", "0");
		props.put("humidity", "40");
		props.put("firmware_ver", get(f, "fw", "23.7.13.1"));
		props.put("max_streams_number", "3");
		props.put("model", get(f, "model", "1"));
		props.put("ptz", get(f, "ptz", "0"));
		props.put("mic", "1");
		props.put("sensor", "1");
		props.put("speaker", "1");
		// bits 4 (320*240), 6 (640*480), 11 (1280*720)
		props.put("resolution_capability", String.valueOf((1 << 4) | (1 << 6) | (1 << 11)));
		props.put("temperature", "1");
		props.put("wireless", "1");
		for (String ap : get(f, "aps", "").split(",")) {
			if (ap.length() > 0) {
				aps.add(ap.split(":"));
			}
		}
		int n = Integer.parseInt(get(f, "records", "0"));
		long now = System.currentTimeMillis() / 1000;
		for (int i = 0; i < n; i++) {
			long start = now - (n - i) * 3600L;
			records.add(new long[] { i, start, start + 60, 4096 + i * 16, i % 3 });
		}
	}

	private static String get(Map<String, String> f, String k, String def) {
		return f.containsKey(k) ? f.get(k) : def;
	}

	static List<SimCamera> load() {
		List<SimCamera> list = new ArrayList<SimCamera>();
		String file = System.getProperty("camlib.cameras", "stubs/cameras.txt");
		try (BufferedReader r = new BufferedReader(new FileReader(file))) {
			String line;
			while ((line = r.readLine()) != null) {
				line = line.trim();
				if (line.length() == 0 || line.startsWith("#")) {
					continue;
				}
				Map<String, String> f = new LinkedHashMap<String, String>();
				for (String kv : line.split("\\s+")) {
					int i = kv.indexOf('=');
					f.put(kv.substring(0, i), kv.substring(i + 1));
				}
				list.add(new SimCamera(f));
			}
		} catch (IOException e) {
			System.err.println("CamLib stand-in: no camera file " + file);
		}
		return list;
	}

	/** whether the camera's address is in the phone's subnet, 127.0.0.0/8 here */
	boolean inSubnet() {
		return ip.startsWith("127.");
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public String recordName(long[] r) {
		return String.format("%s_%d.mov", id, r[1]);
	}

	long[] findRecord(String name) {
		for (long[] r : records) {
			if (recordName(r).equals(name) || ("/sd/record/" + recordName(r)).equals(name)) {
				return r;
			}
		}
		return null;
	}

	/** a recording's bytes: a pattern made from its start time, as long as its size */
	public byte[] recordData(long[] r) {
		byte[] b = new byte[(int) r[3]];
		for (int i = 0; i < b.length; i++) {
			b[i] = (byte) (r[1] + i);
		}
		return b;
	}

	synchronized String compose(Map<String, String> m) {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : m.entrySet()) {
			sb.append(e.getKey()).append('=').append(e.getValue()).append('\0');
		}
		return sb.toString();
	}

	/** applies "name=value" pairs; the command keys (save, reinit_*, ...) only ask the camera to act */
	synchronized void apply(Map<String, String> kv) {
		for (Map.Entry<String, String> e : kv.entrySet()) {
			String k = e.getKey();
			if (k.equals("user") || k.equals("pwd") || k.equals("json") || k.equals("save") || k.startsWith("reinit")
					|| k.equals("reboot") || k.equals("update_tz")) {
				continue;
			}
			params.put(k, e.getValue());
		}
	}

	/** pans (or tilts) step by step across -90..90, turning at the ends, until a command ends it */
	synchronized void patrol(final boolean pans) {
		final int step = 5, range = 90;
		patrolPans = pans;
		patrol = new Thread("camlib-patrol") {
			@Override
			public void run() {
				int dir = 1;
				while (true) {
					synchronized (SimCamera.this) {
						if (patrol != this) {
							return;
						}
						int v = Math.max(-range, Math.min(range, (pans ? pan : tilt) + dir * step));
						if (Math.abs(v) == range) {
							dir = v > 0 ? -1 : 1;
						}
						if (pans) {
							pan = v;
						} else {
							tilt = v;
						}
					}
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						return;
					}
				}
			}
		};
		patrol.setDaemon(true);
		patrol.start();
	}

	// =========================== web server ===========================

	void startServer() throws IOException {
		// a camera outside the phone's subnet can't be reached there: its server waits on loopback
		server = HttpServer.create(new InetSocketAddress(inSubnet() ? ip : "127.0.0.1", 0), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	/**
	 * set to join a Wi-Fi network, or to take its address by DHCP, the camera restarts its network on a new
	 * address in the phone's subnet and tells the LAN
	 */
	void rejoin() {
		final HttpServer old = server;
		new Thread() {
			@Override
			public void run() {
				try {
					Thread.sleep(200);
					old.stop(0);
					ip = "127.0.0." + (Integer.parseInt(ip.substring(ip.lastIndexOf('.') + 1)) + 1);
					startServer();
					CamLib.announce(SimCamera.this, 2);
				} catch (Exception e) {
					System.err.println("simulated camera " + id + " lost its network: " + e);
				}
			}
		}.start();
	}

	private void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		Map<String, String> q = Http.query(ex.getRequestURI().getRawQuery());
		boolean json = "1".equals(q.get("json"));
		byte[] body;
		String type = "application/json";
		if (!user.equals(q.get("user")) || !pwd.equals(q.get("pwd"))) {
			body = (json ? "{\"error\":-14}" : "Operation failed.").getBytes();
		} else if (path.equals("/check_user.cgi")) {
			body = "{\"error\":0}".getBytes();
		} else if (path.equals("/set_params.cgi")) {
			apply(q);
			if (q.containsKey("wifi_ssid") && "1".equals(q.get("reinit_network"))) {
				rejoin();
			}
			body = (json ? "{\"error\":0}" : "Operation succeed.").getBytes();
		} else if (path.equals("/get_params.cgi")) {
			StringBuilder sb = new StringBuilder("{");
			synchronized (this) {
				for (Map.Entry<String, String> e : params.entrySet()) {
					if (e.getValue().matches("-?\\d+")) {
						sb.append(sb.length() > 1 ? "," : "").append('"').append(e.getKey()).append("\":").append(e.getValue());
					}
				}
			}
			body = sb.append('}').toString().getBytes();
		} else if (path.equals("/get_wifi_scan_result.cgi")) {
			StringBuilder sb = new StringBuilder("{\"error\":0,\"ap\":[");
			for (int i = 0; i < aps.size(); i++) {
				String[] ap = aps.get(i);
				sb.append(i > 0 ? "," : "").append("{\"ssid\":\"").append(ap[0]).append("\",\"rssi\":").append(ap[1])
						.append(",\"auth\":").append(ap[2]).append(",\"encrypt\":").append(ap[2].equals("0") ? 0 : 3)
						.append('}');
			}
			body = sb.append("]}").toString().getBytes();
		} else if (path.equals("/get_alarm_image.cgi")) {
			int n = Integer.parseInt(q.containsKey("index") ? q.get("index") : "0");
			if (n < 1 || n > Integer.parseInt(params.get("alarm_mail_images"))) {
				Http.reply(ex, null, null);
				return;
			}
			body = alarmImage(n);
			type = "image/jpeg";
		} else if (path.equals("/get_record_list.cgi")) {
			long start = Long.parseLong(q.containsKey("start_time") ? q.get("start_time") : "0");
			int count = Integer.parseInt(q.containsKey("count") ? q.get("count") : "200");
			StringBuilder sb = new StringBuilder("[");
			int n = 0;
			synchronized (this) {
				// newest first, older than start_time (0: from now)
				for (int i = records.size() - 1; i >= 0; i--) {
					long[] r = records.get(i);
					if ((start == 0 || r[1] < start) && n < count) {
						sb.append(n++ > 0 ? "," : "").append("{\"name\":\"").append(recordName(r))
								.append("\",\"path\":\"/sd/record/").append(recordName(r)).append("\",\"start_time\":")
								.append(r[1]).append(",\"end_time\":").append(r[2]).append(",\"size\":").append(r[3])
								.append(",\"flag\":").append(r[4]).append('}');
					}
				}
			}
			body = sb.append(']').toString().getBytes();
		} else if (path.equals("/del_record.cgi")) {
			long[] r;
			synchronized (this) {
				r = findRecord(q.get("name"));
				records.remove(r);
			}
			body = (r != null ? "{\"error\":0}" : "{\"error\":-8}").getBytes();
		} else if (path.equals("/get_record.cgi")) {
			long[] r = findRecord(q.get("path"));
			if (r == null) {
				Http.reply(ex, null, null);
				return;
			}
			body = recordData(r);
			type = "application/octet-stream";
		} else {
			Http.reply(ex, null, null);
			return;
		}
		Http.reply(ex, type, body);
	}

	/** alarm picture n: a plain image whose colour tells the pictures apart */
	private static byte[] alarmImage(int n) throws IOException {
		BufferedImage img = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(new Color((n * 70) % 256, 80, 200 - (n * 40) % 200));
		g.fillRect(0, 0, 160, 120);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "jpg", out);
		return out.toByteArray();
	}
}
