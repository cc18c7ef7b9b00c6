/*
 * Returns the folder for downloaded card recordings, creating it under SOSOCAM_PATH if needed.
 */
package com.solbevex.swift;

import com.solbevex.utils.ConstantValue;

import java.io.File;

/**
 * 本地文件目录
 */
public class FileManageSys {

	/** TF卡录像下载目录，不存在时创建 */
	public static String get_record_path() {
		File dir = new File(ConstantValue.SOSOCAM_PATH, "record");
		// The mkdirs result is ignored, so the path is returned even if creation failed.
		dir.mkdirs();
		return dir.getAbsolutePath();
	}
}
