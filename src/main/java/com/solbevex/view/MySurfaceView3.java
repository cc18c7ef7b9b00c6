/*
 * View that draws the latest frame passed to setBitmap, scaled to fit and centred on black. When
 * the attached camera's GuideLine is 1, it adds rule-of-thirds guide lines. setBitmap swaps the
 * bitmap under the view's lock and requests a redraw with postInvalidate, and onDraw reads the
 * bitmap back through the synchronized getter.
 */
package com.solbevex.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.solbevex.camlib.Ipcamera;

/**
 * 显示摄像机视频帧；setBitmap 由摄像机库的线程调用
 */
public class MySurfaceView3 extends View {
	/**
	 * Guarded by this; only the reference is swapped, and the bitmap itself is not copied.
	 */
	private Bitmap bitmap;
	/**
	 * May be null, in which case no guide lines are drawn.
	 */
	private Ipcamera cam;
	private final Paint paint = new Paint();
	private final Rect dst = new Rect();

	public MySurfaceView3(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.GREEN);
		paint.setStrokeWidth(3);
	}

	public void setCamera(Ipcamera cam) {
		this.cam = cam;
	}

	public synchronized Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		synchronized (this) {
			this.bitmap = bitmap;
		}
		// postInvalidate may be called from any thread, unlike invalidate.
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(Color.BLACK);
		Bitmap b = getBitmap();
		if (b != null) {
			// 保持宽高比居中显示
			float scale = Math.min((float) getWidth() / b.getWidth(), (float) getHeight() / b.getHeight());
			// Example: a 640x480 frame in a 1080x1920 view gives scale = min(1.6875, 4) = 1.6875.
			// The frame is drawn 1080x810 with its top at (1920-810)/2 = 555.
			int w = (int) (b.getWidth() * scale);
			int h = (int) (b.getHeight() * scale);
			dst.set((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2, (getHeight() + h) / 2);
			// A null source rect draws the whole bitmap into dst.
			canvas.drawBitmap(b, null, dst, null);
		}
		// GuideLine is read on every draw, so a change shows on the next frame.
		if (cam != null && cam.GuideLine == 1) {
			// 辅助线：画面的三等分线
			for (int i = 1; i < 3; i++) {
				// Draws lines at one and two thirds of the width and height.
				canvas.drawLine(getWidth() * i / 3f, 0, getWidth() * i / 3f, getHeight(), paint);
				canvas.drawLine(0, getHeight() * i / 3f, getWidth(), getHeight() * i / 3f, paint);
			}
		}
	}
}
