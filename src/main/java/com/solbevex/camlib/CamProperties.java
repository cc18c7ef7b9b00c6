/*
 * Camera capability record with the min, max and default for each image setting, plus hardware and
 * firmware facts. All fields are plain public values with no checks.
 */
package com.solbevex.camlib;

/**
 * 摄像机属性
 */
public class CamProperties {
	public int brightness_max;
	public int brightness_min;
	public int brightness_default;
	public int contrast_max;
	public int contrast_min;
	public int contrast_default;
	public int flip_max;
	public int flip_min;
	public int flip_default;
	public int hue_max;
	public int hue_min;
	public int hue_default;
	public int saturation_max;
	public int saturation_min;
	public int saturation_default;
	public int sharpness_max;
	public int sharpness_min;
	public int sharpness_default;
	public int humidity;
	public String fw_version;
	public int max_streams_number;
	public int model;
	public int ptz;
	public int mic;
	public int sensor;
	public int speaker;
	public int resolution_capability;
	public int temperature;
	public int wireless;

	@Override
	public String toString() {
		// Prints only firmware, model, ptz and stream facts; the range fields and sensor readings
		// are not shown.
		return "CamProperties [fw_version=" + fw_version + ", model=" + model + ", ptz=" + ptz
				+ ", max_streams_number=" + max_streams_number + ", resolution_capability=" + resolution_capability + "]";
	}
}
