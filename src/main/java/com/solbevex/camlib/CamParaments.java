/*
 * Mutable record of one camera's image settings and its per-stream codec and resolution codes.
 * Gson fills it from a get_params.cgi reply in getCamItemParaments, and there are no range checks.
 */
package com.solbevex.camlib;

/**
 * 摄像机参数
 */
public class CamParaments {
	public String id;
	public int brightness;
	public int contrast;
	public int flip;
	public int hue;
	public int resolution;
	public int saturation;
	public int sharpness;
	public int stream1_codec;
	public int stream1_resolution;
	public int stream2_codec;
	public int stream2_resolution;
	public int stream3_codec;
	public int stream3_resolution;
	public int stream4_codec;
	public int stream4_resolution;
	public int alarm_mail;
	public int alarm_mail_images;

	@Override
	public String toString() {
		// Prints only some fields: the stream 2 to 4 settings, resolution and alarm fields are
		// left out of the text.
		return "CamParaments [id=" + id + ", brightness=" + brightness + ", contrast=" + contrast + ", flip=" + flip
				+ ", hue=" + hue + ", saturation=" + saturation + ", sharpness=" + sharpness + ", stream1_resolution="
				+ stream1_resolution + "]";
	}
}
