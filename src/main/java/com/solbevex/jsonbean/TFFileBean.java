/*
 * One recording file on the camera's card, as listed by getTFRecord.
 */
package com.solbevex.jsonbean;

import android.graphics.Bitmap;

/**
 * TF卡录像文件
 */
public class TFFileBean {
	public String name;
	public String path;
	public long start_time;
	public long end_time;
	public long size;
	public int flag;
	/**
	 * transient makes Gson skip this field, so it stays null after parsing.
	 */
	public transient Bitmap conver;

	@Override
	public String toString() {
		return "TFFileBean [name=" + name + ", start_time=" + start_time + ", size=" + size + ", flag=" + flag + "]";
	}
}
