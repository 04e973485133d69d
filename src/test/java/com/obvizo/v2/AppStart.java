package com.obvizo.v2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.obvizo.v2.core.roots.activities.StartRootBrowsingActivity;
import com.obvizo.v2.data.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The app's start in its host, Robolectric: launches the launcher activity with the shipped
 * settings, or the file given as -Dapp.settings, on the section given as -Dapp.section if any,
 * follows it to the root activity that it starts, and writes a PNG of that one's window to
 * target/app-start.png. Run: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		// Settings are replaced only when -Dapp.settings is given; otherwise the shipped ones stay
		// loaded.
		if (System.getProperty("app.settings") != null) {
			Settings.load(new String(Files.readAllBytes(Paths.get(System.getProperty("app.settings"))), "UTF-8"));
		}
		// Without -Dapp.section the extra is put as null.
		Intent intent = new Intent().putExtra("sectionId", System.getProperty("app.section"));
		StartRootBrowsingActivity launcher = Robolectric.buildActivity(StartRootBrowsingActivity.class, intent).setup().get();
		// The launcher only starts another activity, so the shot is of the next started intent,
		// built here as a second activity.
		Intent root = shadowOf(launcher).getNextStartedActivity();
		Activity activity = Robolectric.buildActivity(Class.forName(root.getComponent().getClassName()).asSubclass(Activity.class), root).setup().get();
		// Twenty rounds of 50 ms give background loads about a second to post their results to the
		// main looper.
		for (int i = 0; i < 20; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		View window = activity.getWindow().getDecorView();
		// The decor view has been laid out by setup(); a zero width or height would make
		// createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(bitmap));
		// target/ must already exist, as it does under Maven.
		try (FileOutputStream out = new FileOutputStream("target/app-start.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println(activity.getClass().getSimpleName() + " window written to target/app-start.png");
	}
}
