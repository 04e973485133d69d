package com.obvizo.v2;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.obvizo.v2.core.roots.activities.OldGridRootBrowsingActivity;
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
 * settings, or the file given as -Dapp.settings, on the section given as -Dapp.section if any, and
 * writes a PNG of its window to target/app-start.png. Run: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		if (System.getProperty("app.settings") != null) {
			Settings.load(new String(Files.readAllBytes(Paths.get(System.getProperty("app.settings"))), "UTF-8"));
		}
		Intent intent = new Intent().putExtra("sectionId", System.getProperty("app.section"));
		OldGridRootBrowsingActivity activity = Robolectric.buildActivity(OldGridRootBrowsingActivity.class, intent).setup().get();
		for (int i = 0; i < 20; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		View window = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/app-start.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Window written to target/app-start.png");
	}
}
