/*
 * Starts the app as the launcher does and saves PNG captures of the welcome screen, the consent
 * dialog and the main screen. It first starts AccountServer at CgiNetUtils.SERVER. It then
 * resolves the launcher intent's activity class through the package manager, so no screen class is
 * named in the test. screen() idles the main looper and lays out a view that has not been laid
 * out. It then draws the view into a bitmap and writes it, with NATIVE graphics mode making the
 * drawing produce real pixels.
 */
package com.solbevex.swift;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.solbevex.internet.CgiNetUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import standin.AccountServer;
import java.io.FileOutputStream;

/**
 * Starts the app as the launcher does and writes what it shows to target/screens/*.png:
 * mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	static void screen(View root, String name) throws Exception {
		shadowOf(Looper.getMainLooper()).idle();
		// A width of 0 means the view was never laid out. It is then measured at exactly 480 wide
		// and up to 800 tall, and laid out at its measured size.
		if (root.getWidth() == 0) {
			root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
			root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
		}
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File dir = new File("target/screens");
		dir.mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	@Test
	public void start() throws Exception {
		AccountServer.start(CgiNetUtils.SERVER);
		android.content.Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		ResolveInfo info = app.getPackageManager().resolveActivity(launch, 0);
		@SuppressWarnings("unchecked")
		Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(info.activityInfo.name);
		Activity welcome = Robolectric.buildActivity(cls, launch).setup().get();
		screen(welcome.getWindow().getDecorView(), "1-welcome");

		// Under a fresh first run, the newest dialog is the consent dialog.
		Dialog consent = ShadowDialog.getLatestDialog();
		screen(consent.getWindow().getDecorView(), "2-consent");
		consent.findViewById(R.id.policy_sure).performClick();

		Intent next = shadowOf(welcome).getNextStartedActivity();
		Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		// The pause gives background threads real time before the capture, whose idle runs what
		// they posted.
		Thread.sleep(1500);
		screen(main.getWindow().getDecorView(), "3-main");
	}
}
