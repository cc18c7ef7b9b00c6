/*
 * Snapshot of the video size and the frame, byte and audio sample counters. The constructor takes
 * all nine values and copies each into the field of the same name.
 */
package com.solbevex.camlib;

/**
 * 视频统计信息
 */
public class CamStatistic {
	public int video_height;
	public int video_width;
	public int video_frames_show;
	public int video_frames_recved;
	public int video_bytes_recved;
	public int audio_samples_recved;
	public int audio_bytes_recved;
	public int audio_samples_sent;
	public int audio_bytes_sent;

	/**
	 * Argument order follows the fields, so height comes before width; swapping them at a call
	 * site would flip the reported size.
	 */
	public CamStatistic(int video_height, int video_width, int video_frames_show, int video_frames_recved,
			int video_bytes_recved, int audio_samples_recved, int audio_bytes_recved, int audio_samples_sent,
			int audio_bytes_sent) {
		this.video_height = video_height;
		this.video_width = video_width;
		this.video_frames_show = video_frames_show;
		this.video_frames_recved = video_frames_recved;
		this.video_bytes_recved = video_bytes_recved;
		this.audio_samples_recved = audio_samples_recved;
		this.audio_bytes_recved = audio_bytes_recved;
		this.audio_samples_sent = audio_samples_sent;
		this.audio_bytes_sent = audio_bytes_sent;
	}
}
