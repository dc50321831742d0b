/*
 * Base class for the Robolectric tests. Before each test it resets the static state the activities
 * keep for a whole process, and it offers helpers to start a screen and let its posted layout work
 * run, locate the language file and the 1.jpg picture, find views by resource name and tap them.
 */
package com.raltador.demo.kapelis;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import anywheresoftware.b4a.Msgbox;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import uk.co.martinpearman.b4a.touchimageview.TouchImageViewWrapper;

/** Helpers shared by the tests: a fresh process for each test, and the app's files and views. */
public abstract class AppTest {
	@Before
	public void freshProcess() {
		// Robolectric keeps static fields between tests; a new process starts with none of them.
		for (Class<?> module : new Class<?>[] {main.class, caliper.class, caliperp.class, catturaecg.class}) {
			// isFirst set to true makes the next onCreate rebuild processBA. Null mostCurrent and
			// previousOne keep an instance from an earlier test from being finished or receiving
			// events.
			ReflectionHelpers.setStaticField(module, "isFirst", true);
			ReflectionHelpers.setStaticField(module, "mostCurrent", null);
			ReflectionHelpers.setStaticField(module, "previousOne", null);
		}
		// Lets main run every module's process globals again.
		ReflectionHelpers.setStaticField(main.class, "processGlobalsRun", false);
		Msgbox.dialog = null;
	}

	static void idle(long ms) {
		// Advances the main looper's clock and runs everything posted within that time, such as
		// the 5 ms layout polls and the resume messages.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	static <T extends Activity> T start(Class<T> module) {
		// setup() runs create, start and resume, but activity_create waits for WaitForLayout,
		// hence the 100 ms idle after it.
		T activity = Robolectric.buildActivity(module).setup().get();
		idle(100);
		return activity;
	}

	static File languageFile() {
		// Same file name the app reads and writes in its internal directory; the tests take that
		// directory to be the files dir.
		return new File(RuntimeEnvironment.getApplication().getFilesDir(), ".Lingua_Caliper.txt");
	}

	static void storeLanguage(String language) throws Exception {
		Files.write(languageFile().toPath(), language.getBytes("UTF-8"));
	}

	static File picture() {
		// Where catturaecg writes a taken picture.
		return new File(Environment.getExternalStorageDirectory(), "1.jpg");
	}

	/** Writes a plain JPEG of the given size. */
	static void writePicture(File file, int width, int height) throws Exception {
		Bitmap picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		try (FileOutputStream out = new FileOutputStream(file)) {
			picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
	}

	/** The picture views on the screen. */
	static List<TouchImageViewWrapper.TouchImageView> pictures(Activity a) {
		List<TouchImageViewWrapper.TouchImageView> found = new ArrayList<>();
		// Only the direct children of panel1's parent are searched.
		ViewGroup screen = (ViewGroup) view(a, "panel1").getParent();
		for (int i = 0; i < screen.getChildCount(); i++)
			if (screen.getChildAt(i) instanceof TouchImageViewWrapper.TouchImageView)
				found.add((TouchImageViewWrapper.TouchImageView) screen.getChildAt(i));
		return found;
	}

	static Intent nextStarted() {
		// Pops the next started-activity intent, so each call returns a newer one, or null when
		// there is none.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	static View view(Activity a, String name) {
		// Resolves the id from the resource name within the app package.
		return a.findViewById(a.getResources().getIdentifier(name, "id", a.getPackageName()));
	}

	static String text(Activity a, String name) {
		return ((TextView) view(a, name)).getText().toString();
	}

	static void tap(Activity a, String name) {
		view(a, name).performClick();
		// Lets click handlers that post work finish.
		idle(10);
	}
}
