package com.raltador.demo.kapelis;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app under Robolectric as a device would: the launcher activity that the manifest names,
 * then each activity that the app starts. It prints the screen shown, then taps the views named in
 * -Dtaps (comma separated) one by one, printing the screen after each.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	private Activity shown;

	@Test
	public void run() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		show(launch);
		for (String tap : System.getProperty("taps", "").split(",")) {
			if (tap.isEmpty())
				continue;
			System.out.println("> tap " + tap);
			View v = shown.findViewById(shown.getResources().getIdentifier(tap, "id", shown.getPackageName()));
			v.performClick();
			show(null);
		}
	}

	/** Starts intent (if any) and each activity started after it, then prints the screen. */
	private void show(Intent intent) throws Exception {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		if (intent == null)
			intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		while (intent != null) {
			Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			shown = Robolectric.buildActivity(cls, intent).setup().get();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}
		System.out.println("Screen: " + shown.getLocalClassName() + (shown.isFinishing() ? " (closed)" : ""));
		print(shown.findViewById(android.R.id.content));
	}

	private static void print(View v) {
		if (v.getId() > 0 && v.getId() != android.R.id.content)
			System.out.println("  " + v.getResources().getResourceEntryName(v.getId()) + ": "
					+ (v instanceof TextView ? "\"" + ((TextView) v).getText() + "\"" : v.getClass().getSimpleName()));
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				print(((ViewGroup) v).getChildAt(i));
	}
}
