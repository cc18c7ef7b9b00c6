/*
 * App-wide constants: the media root path and lookup tables indexed by the camera's resolution and
 * codec codes. The two resolution arrays share indexes, and each pixel count is width times
 * height; code 6, for example, is 640*480 = 307200.
 */
package com.solbevex.utils;

/**
 * 常量
 */
public class ConstantValue {
	/** 图片、录像保存路径，以 / 结尾，由 MyApplication 设置 */
	public static String SOSOCAM_PATH;

	/** 分辨率代码对应的 宽*高 */
	public static final String[] RESOLUTION_TABLE = { "128*96", "160*128", "160*120", "176*144", "320*240",
			"352*288", "640*480", "704*576", "720*576", "800*600", "1024*768", "1280*720", "256*144", "288*288",
			"512*288", "640*360", "1280*960", "1920*1080", "1024*576" };

	/** 分辨率代码对应的像素数 */
	public static final int[] RESOLUTION_TABLE_INT = { 12288, 20480, 19200, 25344, 76800, 101376, 307200, 405504,
			414720, 480000, 786432, 921600, 36864, 82944, 147456, 230400, 1228800, 2073600, 589824 };

	/** 视频编码代码 */
	public static final String[] VIDEO_CODE_TABLE = { "H.264", "MJPEG", "H.265" };

	/** 云台命令，序号即发给摄像机的命令号 */
	public enum PTZ_COMMAND {
		/**
		 * P_LEFT is 0 and GO_PRESET is 11; inserting or reordering an entry shifts every later
		 * number sent.
		 */
		P_LEFT, P_RIGHT, T_UP, T_DOWN, P_PATROL, P_STOP, T_PATROL, T_STOP, TRACK_PATROL, PT_STOP, PT_CALIBRATION,
		GO_PRESET, SET_PRESET, ALARM_IOOUT
	}
}
