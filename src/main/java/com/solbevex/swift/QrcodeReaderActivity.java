/*
 * Shows the camera preview on a SurfaceView and runs ZXing's QR reader on each preview frame. When
 * a text matching the camera pattern is found, it opens CamAddSaveActivity with that text and
 * finishes. The camera is opened only once the surface exists and the CAMERA permission is
 * granted, and it is released on pause or when the surface is destroyed. The decoded flag ignores
 * later frames once a match has been handed on.
 */
package com.solbevex.swift;

import android.Manifest.permission;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.LuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.solbevex.log.MyLog;
import com.solbevex.utils.CamUtils;

/**
 * 扫描摄像机二维码（内容为 id\tx\tmodel），识别后进入保存界面
 */
@SuppressWarnings("deprecation")
public class QrcodeReaderActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {
	/**
	 * Request code that onRequestPermissionsResult matches against.
	 */
	private static final int SDK_PERMISSION_CAMERA = 1005;
	private Camera camera;
	private SurfaceHolder holder;
	/**
	 * Set once a match is found, so frames still queued before the preview stops are ignored.
	 */
	private boolean decoded = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qrreader);
		holder = ((SurfaceView) findViewById(R.id.preview_view)).getHolder();
		// Opening the camera waits for surfaceCreated, because the preview needs a ready surface.
		holder.addCallback(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Releases the camera on pause; it is opened again only if surfaceCreated or a permission
		// result calls openCamera.
		closeCamera();
	}

	@Override
	@TargetApi(23)
	public void surfaceCreated(SurfaceHolder h) {
		// When permission is missing, the request's answer arrives in onRequestPermissionsResult,
		// which opens the camera if it was granted.
		if (checkSelfPermission(permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
			openCamera();
		} else {
			requestPermissions(new String[] { permission.CAMERA }, SDK_PERMISSION_CAMERA);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// A denied request, or an empty result from a cancelled one, leaves the camera closed.
		if (requestCode == SDK_PERMISSION_CAMERA && grantResults.length > 0
				&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			openCamera();
		}
	}

	private void openCamera() {
		try {
			// Opens the first back-facing camera. A null return or an in-use camera ends in the
			// catch below.
			camera = Camera.open();
			camera.setPreviewDisplay(holder);
			// Preview frames are delivered on the looper of the thread that opened the camera,
			// here the main thread.
			camera.setPreviewCallback(this);
			camera.startPreview();
		} catch (Exception e) {
			MyLog.p(e);
			// Cleans up a half-opened camera before telling the user.
			closeCamera();
			CamUtils.showShortToast(this, getString(R.string.cam_qrread_fail));
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder h, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder h) {
		closeCamera();
	}

	private void closeCamera() {
		if (camera != null) {
			// The callback is cleared first so that no frame arrives for a released camera.
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			// Null marks the camera closed, so a second call, such as a pause followed by surface
			// destruction, does nothing.
			camera = null;
		}
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera cam) {
		if (decoded || data == null) {
			return;
		}
		// The frame size comes from the current parameters, so the luminance source matches the
		// buffer.
		Camera.Size size = cam.getParameters().getPreviewSize();
		try {
			// decode throws when no code is found in the frame, and the catch below swallows that.
			Result result = new QRCodeReader().decode(
					new BinaryBitmap(new HybridBinarizer(new YuvLuminanceSource(data, size.width, size.height))));
			// The pattern needs a non-empty id, a tab, any middle field, a tab and digits.
			// ABC\t\t12 matches; ABC\t12 does not.
			if (!result.getText().matches("[^\t]+\t[^\t]*\t\\d+")) {
				return; // 不是摄像机的二维码（id\tx\tmodel），继续扫描
			}
			decoded = true;
			Bundle b = new Bundle();
			b.putBoolean("munual_add", true);
			b.putString("content", result.getText());
			CamUtils.startActivity(this, CamAddSaveActivity.class, b);
			// Finishing triggers onPause, which releases the camera.
			finish();
		} catch (Exception e) {
			// 这一帧没有二维码，等下一帧
		}
	}

	public void onClick(View v) {
		if (v.getId() == R.id.title_back) {
			finish();
		}
	}

	/** 预览帧（NV21）的亮度平面就是灰度图 */
	static class YuvLuminanceSource extends LuminanceSource {
		/**
		 * NV21 buffer: width*height luma bytes followed by interleaved chroma, which is never
		 * read.
		 */
		private final byte[] yuv;

		YuvLuminanceSource(byte[] yuv, int width, int height) {
			super(width, height);
			this.yuv = yuv;
		}

		@Override
		public byte[] getRow(int y, byte[] row) {
			// Reuses the caller's row array when it is large enough.
			if (row == null || row.length < getWidth()) {
				row = new byte[getWidth()];
			}
			// Row y starts at y*width, so row 2 of a 640-wide frame begins at byte 1280.
			System.arraycopy(yuv, y * getWidth(), row, 0, getWidth());
			return row;
		}

		@Override
		public byte[] getMatrix() {
			// Copies only the luma plane, width*height bytes; 640x480 gives 307200.
			byte[] m = new byte[getWidth() * getHeight()];
			System.arraycopy(yuv, 0, m, 0, m.length);
			return m;
		}
	}
}
