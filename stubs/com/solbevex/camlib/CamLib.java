/*
 * Stand-in for the maker's native camera library (and, through SimCamera, for the cameras it
 * reaches). It answers from the simulated cameras' state: LAN search announcements, connection
 * by host:port or by P2P id with user and password checked, parameters and properties in the
 * "name=value\0" form, monitored status, generated video frames, PCM audio, recording, PTZ,
 * TF-card playback. Callbacks go to the Ipcamera handed to newCamera, from worker threads.
 */
package com.solbevex.camlib;

import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import com.solbevex.utils.ConstantValue.PTZ_COMMAND;

public class CamLib {
	private static final List<SimCamera> cameras = new ArrayList<SimCamera>();
	private static final Map<Long, Session> sessions = new HashMap<Long, Session>();
	private static final AtomicLong nextUid = new AtomicLong(1);
	private static volatile boolean searching = false;

	/** one connection from the app to a camera */
	static class Session {
		final Ipcamera cam;
		int lanStatus;
		String host;
		int port;
		volatile SimCamera sim;
		volatile boolean connected, closed, speaking;
		volatile Thread video, audio, playback;
		volatile boolean playbackPaused;
		volatile FileOutputStream record;
		int recvBytes, audioSamples, audioBytes, sentSamples, sentBytes, frames;

		Session(Ipcamera cam) {
			this.cam = cam;
		}
	}

	public static synchronized List<SimCamera> cameras() {
		if (cameras.isEmpty()) {
			for (SimCamera c : SimCamera.load()) {
				try {
					c.startServer();
					cameras.add(c);
				} catch (IOException e) {
					System.err.println("CamLib stand-in: camera " + c.id + " has no web server: " + e);
				}
			}
		}
		return cameras;
	}

	public static SimCamera camera(String id) {
		for (SimCamera c : cameras()) {
			if (c.id.equals(id)) {
				return c;
			}
		}
		return null;
	}

	private static synchronized Session session(long uid) {
		return sessions.get(uid);
	}

	private static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	private static Thread thread(String name, Runnable r) {
		Thread t = new Thread(r, "camlib-" + name);
		t.setDaemon(true);
		return t;
	}

	private static Thread worker(String name, Runnable r) {
		Thread t = thread(name, r);
		t.start();
		return t;
	}

	// =========================== library ===========================

	public static int initIpcamLib(Object major, Object minor, String a, String b, int searchPort, int timeout) {
		cameras();
		return 0;
	}

	public static int deinitIpcamLib() {
		searching = false;
		synchronized (CamLib.class) {
			for (Session s : sessions.values()) {
				s.closed = true;
				s.connected = false;
			}
			sessions.clear();
		}
		return 0;
	}

	// =========================== LAN search ===========================

	static CamSearchedInfo info(SimCamera c) {
		CamSearchedInfo i = new CamSearchedInfo();
		i.id = c.id;
		i.name = c.params.get("alias");
		i.currect_ip = c.ip;
		i.port = c.port();
		i.netmask = "255.0.0.0";
		i.gateway = "127.0.0.1";
		i.https_flag = 0;
		i.id_type = 1;
		i.model = Integer.parseInt(c.props.get("model"));
		i.same_subnet = c.inSubnet() ? 1 : 0;
		i.dhcp_flag = c.dhcp;
		i.firmware_version = c.props.get("firmware_ver");
		i.web_version = "1.0";
		return i;
	}

	/** announces the cameras that are online, as found (0), from a worker thread */
	public static int startSearchCam() {
		searching = true;
		worker("search", new Runnable() {
			@Override
			public void run() {
				for (SimCamera c : cameras()) {
					if (searching && c.online) {
						Ipcamera.searchResultCallback(0, info(c));
					}
				}
			}
		});
		return 0;
	}

	public static int stopSearchCam() {
		searching = false;
		return 0;
	}

	/** a camera appears (0), changes (2) or leaves the LAN (1) while the search runs */
	public static void announce(SimCamera c, int cmd) {
		c.online = cmd != 1;
		if (searching) {
			Ipcamera.searchResultCallback(cmd, info(c));
		}
	}

	public static int setCamNet(String id, String user, String pwd, byte dhcp, int https, String ip, int port,
			String netmask, String gateway, String dns1, String dns2, int n) {
		SimCamera c = camera(id);
		if (c == null) {
			return Ipcamera.ERROR_BAD_ID;
		}
		if (!c.user.equals(user) || !c.pwd.equals(pwd)) {
			return Ipcamera.ERROR_DEVICE_BAD_AUTH;
		}
		c.dhcp = dhcp;
		if (dhcp == 1) {
			// DHCP gives the camera an address in the phone's subnet, announced once it is there
			c.rejoin();
		} else {
			announce(c, 2);
		}
		return 0;
	}

	// =========================== connection ===========================

	public static long newCamera(Ipcamera cam) {
		long uid = nextUid.getAndIncrement();
		synchronized (CamLib.class) {
			sessions.put(uid, new Session(cam));
		}
		return uid;
	}

	public static int setCamLan(long uid, int lanStatus, String host, int port) {
		Session s = session(uid);
		if (s == null) {
			return Ipcamera.ERROR_BAD_ID;
		}
		s.lanStatus = lanStatus;
		s.host = host;
		s.port = port;
		return 0;
	}

	/** a connection by address: on the LAN, or to a DDNS camera's host and port; otherwise P2P by id */
	private static boolean direct(Session s) {
		return s.lanStatus == Ipcamera.NET_LAN || s.cam.internet_mode == Ipcamera.NET_DDNS;
	}

	private static SimCamera find(Session s) {
		String host = s.host;
		int port = s.port;
		if (s.lanStatus != Ipcamera.NET_LAN && s.cam.internet_mode == Ipcamera.NET_DDNS) {
			// the camera whose web server answers at the DDNS host and port
			port = s.cam.ddns_port;
			try {
				host = InetAddress.getByName(s.cam.ddns_host).getHostAddress();
			} catch (UnknownHostException e) {
				return null;
			}
		}
		for (SimCamera c : cameras()) {
			if (!c.online) {
				continue;
			}
			if (direct(s) ? (c.ip.equals(host) && c.port() == port) : c.id.equals(s.cam.id)) {
				return c;
			}
		}
		return null;
	}

	public static int connectCamera(final long uid, final int reconnect, final int interval) {
		final Session s = session(uid);
		if (s == null) {
			return Ipcamera.ERROR_BAD_ID;
		}
		// the first attempt is reported before the call returns, so the app sees the camera connecting at once
		report(s, direct(s) ? Ipcamera.CONNCTING : Ipcamera.P2P_CONNECTING, 0);
		worker("connect", new Runnable() {
			@Override
			public void run() {
				do {
					sleep(100);
					boolean lan = direct(s);
					SimCamera c = find(s);
					int fail = lan ? Ipcamera.CONNECT_FAIL : Ipcamera.P2P_FAIL;
					int error;
					if (c == null) {
						error = lan ? Ipcamera.ERROR_CONN_FAILED : Ipcamera.ERROR_BAD_ID;
					} else if (!c.user.equals(s.cam.user) || !c.pwd.equals(s.cam.pwd)) {
						error = Ipcamera.ERROR_DEVICE_BAD_AUTH;
					} else {
						s.sim = c;
						s.connected = true;
						// every permission: video, snapshot, record, audio, speak, control
						if (!report(s, Ipcamera.CONNECTED, 63)) {
							return;
						}
						monitor(s);
						// the connection is lost or closed: with reconnect asked, try again after the interval
						if (reconnect == 0) {
							return;
						}
						sleep(interval * 1000L);
						continue;
					}
					if (!report(s, fail, error)) {
						return;
					}
					if (reconnect == 0) {
						report(s, Ipcamera.STOP, error);
						return;
					}
					sleep(interval * 1000L);
				} while (report(s, direct(s) ? Ipcamera.CONNCTING : Ipcamera.P2P_CONNECTING, 0));
			}
		});
		return 0;
	}

	/** reports a connection status unless the app has disconnected; disconnecting waits for a report under way */
	private static boolean report(Session s, int status, int error) {
		synchronized (s) {
			if (s.closed) {
				return false;
			}
			s.cam.cameraStatusChangedCallback(status, error);
			return true;
		}
	}

	/** reports the camera's status once after connecting, then every change */
	private static void monitor(final Session s) {
		final SimCamera c = s.sim;
		int alarm = -1, disk = -1, level = -1, temp = -1;
		while (s.connected && !s.closed) {
			if (c.alarm != alarm) {
				alarm = c.alarm;
				status(s, "alarm=" + alarm);
			}
			if (c.disk != disk) {
				disk = c.disk;
				status(s, "disk=" + disk);
			}
			if (c.wifiLevel != level) {
				level = c.wifiLevel;
				status(s, "wifi_signal_level=" + level);
			}
			if (c.temperature != temp) {
				temp = c.temperature;
				status(s, "temperature=" + temp);
			}
			if (!c.online) {
				// the camera is gone: each stream that ran on it stops, and the connection is lost
				endStreams(s);
				s.connected = false;
				report(s, Ipcamera.STOP, Ipcamera.ERROR_CONN_ABORTED);
				return;
			}
			sleep(200);
		}
	}

	/** reports STOP for each stream still running, as when the app stops it */
	private static void endStreams(Session s) {
		if (s.video != null) {
			s.video = null;
			stopRecord(s);
			s.cam.videoStatusChangedCallback(Ipcamera.STOP, 0);
		}
		// the audio thread reports its own STOP
		s.audio = null;
		if (s.speaking) {
			s.speaking = false;
			s.cam.speakStatusChangedCallback(Ipcamera.STOP, 0);
		}
	}

	private static void status(Session s, String kv) {
		byte[] b = kv.getBytes();
		s.cam.monitoredStatusChangedCallback(b, b.length);
	}

	public static int disconnectCamera(long uid) {
		Session s = session(uid);
		if (s == null) {
			return Ipcamera.ERROR_BAD_ID;
		}
		synchronized (s) {
			s.closed = true;
			s.connected = false;
		}
		stopRecord2(uid);
		return 0;
	}

	public static int deleteCamera(long uid) {
		synchronized (CamLib.class) {
			Session s = sessions.remove(uid);
			if (s != null) {
				s.closed = true;
			}
		}
		return 0;
	}

	private static Session live(long uid) {
		Session s = session(uid);
		return s != null && s.connected && !s.closed ? s : null;
	}

	// =========================== parameters ===========================

	static Map<String, String> parse(byte[] con, int len) {
		Map<String, String> m = new LinkedHashMap<String, String>();
		if (con == null) {
			return m;
		}
		for (String kv : new String(con, 0, Math.min(len, con.length)).split("\0")) {
			int i = kv.indexOf('=');
			if (i > 0) {
				m.put(kv.substring(0, i), kv.substring(i + 1));
			}
		}
		return m;
	}

	public static int setParams(long uid, byte[] con, int len) {
		Session s = live(uid);
		if (s == null) {
			return Ipcamera.ERROR_BAD_STATUS;
		}
		s.sim.apply(parse(con, len));
		s.cam.setParamsResultCallback(0);
		return 0;
	}

	public static int getParams(long uid, byte[] con, int len) {
		Session s = live(uid);
		if (s == null) {
			return Ipcamera.ERROR_BAD_STATUS;
		}
		byte[] b = s.sim.compose(s.sim.params).getBytes();
		s.cam.getParamsResultCallback(b, b.length);
		return 0;
	}

	public static int getProperties(long uid, byte[] con, int len) {
		Session s = live(uid);
		if (s == null) {
			return Ipcamera.ERROR_BAD_STATUS;
		}
		byte[] b = s.sim.compose(s.sim.props).getBytes();
		s.cam.getPropsResultCallback(b, b.length);
		return 0;
	}

	public static int monitorStatus(long uid, byte[] con, int len) {
		Session s = live(uid);
		if (s == null) {
			return Ipcamera.ERROR_BAD_STATUS;
		}
		s.cam.monitorStatusResultCallback(0);
		return 0;
	}

	// =========================== video ===========================

	static final int W = 320, H = 240;

	/** a plain moving pattern: a bar that slides across a gradient */
	static int[] frame(int n, int tint) {
		int[] px = new int[W * H];
		int bar = (n * 8) % W;
		for (int y = 0; y < H; y++) {
			for (int x = 0; x < W; x++) {
				boolean onBar = x >= bar && x < bar + 24;
				px[y * W + x] = onBar ? 0xffffffff : 0xff000000 | ((x * 255 / W) << 16) | ((y * 255 / H) << 8) | tint;
			}
		}
		return px;
	}

	public static int playVideo(final long uid, int stream) {
		final Session s = live(uid);
		if (s == null) {
			return Ipcamera.ERROR_BAD_STATUS;
		}
		// the thread is known as the session's before it runs, so it sees itself as current
		Thread t = thread("video", new Runnable() {
			@Override
			public void run() {
				Thread me = Thread.currentThread();
				s.cam.videoStatusChangedCallback(Ipcamera.REQUESTING, 0);
				s.cam.videoStatusChangedCallback(Ipcamera.PLAYING, 0);
				long lastStat = System.currentTimeMillis();
				int n = 0;
				while (s.video == me && s.connected) {
					int[] px = frame(n++, 0x40);
					s.frames++;
					s.recvBytes += px.length / 10;
					writeRecord(s, px);
					s.cam.videoDataCallback(W, H, W, H, px);
					if (System.currentTimeMillis() - lastStat >= 1000) {
						lastStat = System.currentTimeMillis();
						s.cam.cameraStatisticCallback(s.frames, s.recvBytes, s.audioSamples, s.audioBytes, s.sentSamples,
								s.sentBytes);
						s.frames = 0;
					}
					sleep(100);
				}
			}
		});
		s.video = t;
		t.start();
		return 0;
	}

	public static int stopVideo(long uid) {
		Session s = session(uid);
		if (s == null || s.video == null) {
			return Ipcamera.ERROR_BAD_STATUS;
		}
		s.video = null;
		stopRecord(s);
		s.cam.videoStatusChangedCallback(Ipcamera.STOP, 0);
		return 0;
	}

	public static int alterResolution(long uid, int width, int height) {
		return Ipcamera.ERROR_NO_IMPLEMENT;
	}

	public static int setVideoPerformange(long uid, int flag, int speed) {
		return live(uid) == null ? Ipcamera.ERROR_BAD_STATUS : 0;
	}

	// =========================== record ===========================

	private static void writeRecord(Session s, int[] px) {
		FileOutputStream out = s.record;
		if (out == null) {
			return;
		}
		byte[] b = new byte[px.length];
		for (int i = 0; i < px.length; i++) {
			b[i] = (byte) px[i];
		}
		try {
			out.write(b);
		} catch (IOException e) {
			// the file went away: recording ends
			s.record = null;
		}
	}

	public static int startRecord2(long uid, int format, String file) {
		Session s = live(uid);
		if (s == null || s.video == null) {
			return Ipcamera.ERROR_BAD_STATUS;
		}
		try {
			s.record = new FileOutputStream(file);
			s.cam.recordResultCallback(0);
			return 0;
		} catch (IOException e) {
			s.cam.recordResultCallback(Ipcamera.ERROR_INTERNAL);
			return Ipcamera.ERROR_INTERNAL;
		}
	}

	public static int stopRecord2(long uid) {
		Session s = session(uid);
		return s == null ? Ipcamera.ERROR_BAD_STATUS : stopRecord(s);
	}

	private static int stopRecord(Session s) {
		if (s.record == null) {
			return Ipcamera.ERROR_BAD_STATUS;
		}
		FileOutputStream out = s.record;
		s.record = null;
		try {
			out.close();
		} catch (IOException e) {
			return Ipcamera.ERROR_INTERNAL;
		}
		return 0;
	}

	// =========================== audio ===========================

	public static int playAudio(final long uid, int bufferMs) {
		final Session s = live(uid);
		if (s == null) {
			return Ipcamera.ERROR_BAD_STATUS;
		}
		// the thread is known as the session's before it runs, so it sees itself as current
		Thread t = thread("audio", new Runnable() {
			@Override
			public void run() {
				Thread me = Thread.currentThread();
				s.cam.audioStatusChangedCallback(Ipcamera.PLAYING, 0);
				int t = 0;
				while (s.audio == me && s.connected) {
					// 20 ms of a 440 Hz tone, 8 kHz mono PCM16
					byte[] pcm = new byte[320];
					for (int i = 0; i < 160; i++, t++) {
						short v = (short) (Math.sin(2 * Math.PI * 440 * t / 8000.0) * 8000);
						pcm[2 * i] = (byte) v;
						pcm[2 * i + 1] = (byte) (v >> 8);
					}
					s.audioSamples += 160;
					s.audioBytes += pcm.length;
					s.cam.audioDataCallback(8000, 1, pcm, pcm.length);
					sleep(20);
				}
				// stopped: the status change comes from the same thread as the data
				if (s.audio == null) {
					s.cam.audioStatusChangedCallback(Ipcamera.STOP, 0);
				}
			}
		});
		s.audio = t;
		t.start();
		return 0;
	}

	public static int setAudioBuffer(long uid, int bufferMs) {
		return live(uid) == null ? Ipcamera.ERROR_BAD_STATUS : 0;
	}

	public static int stopAudio(long uid) {
		Session s = session(uid);
		if (s == null || s.audio == null) {
			return Ipcamera.ERROR_BAD_STATUS;
		}
		s.audio = null;
		return 0;
	}

	public static int startSpeak(long uid, int bufferMs) {
		Session s = live(uid);
		if (s == null) {
			return Ipcamera.ERROR_BAD_STATUS;
		}
		s.speaking = true;
		s.cam.speakStatusChangedCallback(Ipcamera.PLAYING, 0);
		return 0;
	}

	public static int stopSpeak(long uid) {
		Session s = session(uid);
		if (s == null) {
			return Ipcamera.ERROR_BAD_STATUS;
		}
		s.speaking = false;
		s.cam.speakStatusChangedCallback(Ipcamera.STOP, 0);
		return 0;
	}

	/** the phone's microphone data for the camera's speaker */
	public static int speak(long uid, byte[] data) {
		Session s = live(uid);
		if (s == null) {
			return Ipcamera.ERROR_BAD_STATUS;
		}
		s.sentSamples += data.length / 2;
		s.sentBytes += data.length;
		return 0;
	}

	// =========================== PTZ ===========================

	public static int ptzControl(long uid, int cmd, int param) {
		Session s = live(uid);
		if (s == null) {
			return Ipcamera.ERROR_BAD_STATUS;
		}
		SimCamera c = s.sim;
		int result = 0;
		if (cmd == 25) {
			c.light = param;
		} else if (cmd < 0 || cmd >= PTZ_COMMAND.values().length
				|| "0".equals(c.props.get("ptz"))) {
			result = Ipcamera.ERROR_BAD_PARAM;
		} else {
			PTZ_COMMAND command = PTZ_COMMAND.values()[cmd];
			synchronized (c) {
				if (command != PTZ_COMMAND.SET_PRESET && command != PTZ_COMMAND.ALARM_IOOUT
						&& (c.patrolPans ? command != PTZ_COMMAND.T_STOP : command != PTZ_COMMAND.P_STOP)) {
					// a move, Go or the patrol's own stop ends a running patrol
					c.patrol = null;
				}
				switch (command) {
				case P_LEFT:
					c.pan -= param;
					break;
				case P_RIGHT:
					c.pan += param;
					break;
				case T_UP:
					c.tilt += param;
					break;
				case T_DOWN:
					c.tilt -= param;
					break;
				case PT_CALIBRATION:
					c.pan = 0;
					c.tilt = 0;
					break;
				case SET_PRESET:
					c.presets[param % c.presets.length] = new int[] { c.pan, c.tilt };
					break;
				case GO_PRESET:
					c.preset = param;
					c.pan = c.presets[param % c.presets.length][0];
					c.tilt = c.presets[param % c.presets.length][1];
					break;
				case P_PATROL:
				case T_PATROL:
					c.patrol(command == PTZ_COMMAND.P_PATROL);
					break;
				default:
					// the path patrol and the stops change no position here
					break;
				}
			}
		}
		s.cam.ptzControlResultCallback(result);
		return result;
	}

	// =========================== serial ===========================

	public static int openSerial(long uid) {
		return Ipcamera.ERROR_NO_IMPLEMENT;
	}

	public static int closeSerial(long uid) {
		return Ipcamera.ERROR_NO_IMPLEMENT;
	}

	public static int serialWriteData(long uid, byte[] data, int len) {
		return Ipcamera.ERROR_NO_IMPLEMENT;
	}

	public static int serialReadData(long uid) {
		return Ipcamera.ERROR_NO_IMPLEMENT;
	}

	// =========================== TF-card playback ===========================

	public static int playRecord(final long uid, int id, int stream, String path, int bufferMs, int needBuffer) {
		final Session s = live(uid);
		final long[] r = s == null ? null : s.sim.findRecord(path);
		if (r == null) {
			return Ipcamera.ERROR_BAD_PARAM;
		}
		s.playbackPaused = false;
		// the thread is known as the session's before it runs, so it sees itself as current
		Thread t = thread("playback", new Runnable() {
			@Override
			public void run() {
				Thread me = Thread.currentThread();
				s.cam.playRecordStatusChangedCallback(Ipcamera.REQUESTING, 0);
				s.cam.playRecordStatusChangedCallback(Ipcamera.PLAYING, 0);
				// a recording plays its length in frames, 10 a second
				int total = (int) (r[2] - r[1]) * 10;
				for (int n = 0; n < total && s.playback == me && s.connected; n++) {
					if (!s.playbackPaused) {
						s.cam.videoDataCallback(W, H, W, H, frame(n, 0xc0));
					}
					sleep(100);
				}
				if (s.playback == me) {
					s.playback = null;
					s.cam.playRecordStatusChangedCallback(Ipcamera.STOP, 0);
				}
			}
		});
		s.playback = t;
		t.start();
		return 0;
	}

	public static int pausePlayRecord(long uid) {
		Session s = session(uid);
		if (s == null || s.playback == null) {
			return Ipcamera.ERROR_BAD_STATUS;
		}
		s.playbackPaused = true;
		return 0;
	}

	public static int continuePlayRecord(long uid) {
		Session s = session(uid);
		if (s == null || s.playback == null) {
			return Ipcamera.ERROR_BAD_STATUS;
		}
		s.playbackPaused = false;
		return 0;
	}

	public static void stopPlayRecord(long uid) {
		Session s = session(uid);
		if (s != null && s.playback != null) {
			s.playback = null;
			s.cam.playRecordStatusChangedCallback(Ipcamera.STOP, 0);
		}
	}
}
