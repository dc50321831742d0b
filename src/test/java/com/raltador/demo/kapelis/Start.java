package com.raltador.demo.kapelis;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the app under Robolectric as a device would: the launcher activity that the manifest names,
 * then each activity that the app starts, resuming the one beneath when the top one finishes. It
 * prints the screen shown, then taps the views named in -Dtaps (comma separated) one by one,
 * printing the screen after each.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();

	@Test
	public void run() throws Exception {
		show(RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()));
		for (String tap : System.getProperty("taps", "").split(",")) {
			if (tap.isEmpty())
				continue;
			System.out.println("> tap " + tap);
			Activity shown = screens.peek().get();
			shown.findViewById(shown.getResources().getIdentifier(tap, "id", shown.getPackageName())).performClick();
			show(null);
		}
	}

	/** Runs the started activities and the finished ones as a device would, then prints the screen on top. */
	private void show(Intent intent) throws Exception {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		for (;;) {
			if (intent == null)
				intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			boolean topFinished = !screens.isEmpty() && screens.peek().get().isFinishing();
			if (intent != null) {
				if (topFinished)
					screens.pop().pause().destroy();
				else if (!screens.isEmpty())
					screens.peek().pause();
				Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
				screens.push(Robolectric.buildActivity(cls, intent).setup());
			} else if (topFinished) {
				screens.pop().pause().destroy();
				if (screens.isEmpty())
					break;
				screens.peek().resume();
			} else {
				break;
			}
			intent = null;
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		if (screens.isEmpty()) {
			System.out.println("The app has closed.");
			return;
		}
		System.out.println("Screen: " + screens.peek().get().getLocalClassName());
		print(screens.peek().get().findViewById(android.R.id.content));
	}

	private static void print(View v) {
		if (v.getId() > 0 && v.getId() != android.R.id.content)
			System.out.println("  " + v.getResources().getResourceEntryName(v.getId()) + ": "
					+ (v instanceof TextView ? "\"" + ((TextView) v).getText() + "\"" : v.getClass().getSimpleName()));
		else if (v instanceof ImageView && ((ImageView) v).getDrawable() != null)
			System.out.println("  picture: " + ((ImageView) v).getDrawable().getIntrinsicWidth() + "x" + ((ImageView) v).getDrawable().getIntrinsicHeight());
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				print(((ViewGroup) v).getChildAt(i));
	}
}
