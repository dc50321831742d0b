/*
 * Keeps a stack of ActivityControllers that mirrors the device's back stack. run seeds it with the
 * launch intent, then applies each tap from -Dtaps to the top activity and calls show. show
 * handles started intents, finished screens and chooser requests one at a time until nothing
 * changes, then prints the top screen's views and any message box still showing. answerChooser and
 * print serve show, and the stack is the only state they share.
 */
package com.raltador.demo.kapelis;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Starts the app under Robolectric as a device would: the launcher activity that the manifest names,
 * then each activity that the app starts, resuming the one beneath when the top one finishes. It
 * prints the screen shown, then taps the views named in -Dtaps (comma separated) one by one,
 * printing the screen after each: "back" presses Back, "view@ms" holds the view for ms milliseconds.
 * The gallery chooser answers with the picture file -Dpick, or is cancelled without it.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	/**
	 * The head of the deque is the activity on screen; push, peek and pop all work on the head.
	 */
	private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();

	@Test
	public void run() throws Exception {
		show(RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()));
		// Splitting an empty property gives one empty string, which the isEmpty check skips, as it
		// skips the empty pieces that doubled commas leave.
		for (String tap : System.getProperty("taps", "").split(",")) {
			if (tap.isEmpty())
				continue;
			System.out.println("> tap " + tap);
			Activity shown = screens.peek().get();
			if (tap.equals("back")) {
				// Down then up, as a key press arrives on a device; Activity acts on Back when the
				// tracked up event arrives.
				shown.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
				shown.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			} else if (tap.contains("@")) {
				View held = AppTest.view(shown, tap.split("@")[0]);
				// Both events share the down time and sit at 5,5 in the view, so "btnpiu@800" is
				// one press held for 800 ms of looper time.
				long down = SystemClock.uptimeMillis();
				held.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
				AppTest.idle(Long.parseLong(tap.split("@")[1]));
				held.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
			} else {
				// A plain name clicks the view directly, without touch events.
				AppTest.view(shown, tap).performClick();
			}
			// Passing null makes show take the intents that the tap started.
			show(null);
		}
	}

	/** Runs the started activities and the finished ones as a device would, then prints the screen on top. */
	private void show(Intent intent) throws Exception {
		// Lets the work that a launch or tap posted run before the stack is checked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		for (;;) {
			if (intent == null)
				intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			// Read before the stack changes, so a screen that finished while starting another is
			// destroyed instead of paused.
			boolean topFinished = !screens.isEmpty() && screens.peek().get().isFinishing();
			// An intent without a component is the chooser that a screen started for a result, so
			// it is answered instead of built as a screen.
			if (intent != null && intent.getComponent() == null) {
				answerChooser();
			} else if (intent != null) {
				// A finished top is destroyed before the new screen is pushed; otherwise the old
				// top is only paused and stays beneath.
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
			// Each pass handles one change and then idles, so anything the change started or
			// finished is picked up on the next pass.
			intent = null;
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		if (screens.isEmpty()) {
			System.out.println("The app has closed.");
			return;
		}
		System.out.println("Screen: " + screens.peek().get().getLocalClassName());
		print(screens.peek().get().findViewById(android.R.id.content));
		// The latest dialog is kept even after it closes, so isShowing decides whether it is
		// printed.
		AlertDialog box = ShadowAlertDialog.getLatestAlertDialog();
		if (box != null && box.isShowing())
			System.out.println("Message box: " + shadowOf(box).getTitle() + "\n  " + shadowOf(box).getMessage());
	}

	/**
	 * Answers the chooser that the top screen started for a result as the device's gallery would: the
	 * screen is paused while it is open, gets the picked file -Dpick (or a cancel) and resumes.
	 */
	private void answerChooser() {
		ShadowActivity top = shadowOf(screens.peek().get());
		ShadowActivity.IntentForResult chooser;
		do
			chooser = top.getNextStartedActivityForResult(); // plain starts are recorded here too, with -1
		while (chooser.requestCode == -1);
		// The top is paused around the result, as it would be while the gallery covered it.
		screens.peek().pause();
		// Without -Dpick the choice is cancelled with no data.
		String pick = System.getProperty("pick");
		if (pick == null)
			top.callOnActivityResult(chooser.requestCode, Activity.RESULT_CANCELED, null);
		else
			top.callOnActivityResult(chooser.requestCode, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(pick))));
		screens.peek().resume();
	}

	/**
	 * Returns the horizontal scale that the image matrix applies to the drawable.
	 */
	private static float scale(ImageView v) {
		float[] m = new float[9];
		v.getImageMatrix().getValues(m);
		return m[Matrix.MSCALE_X];
	}

	private static void print(View v) {
		// Views with no id and the content root are not named; an unnamed ImageView is printed
		// only when it holds a drawable, with its size and scale.
		if (v.getId() > 0 && v.getId() != android.R.id.content)
			System.out.println("  " + v.getResources().getResourceEntryName(v.getId()) + ": "
					+ (v instanceof TextView ? "\"" + ((TextView) v).getText() + "\"" : v.getClass().getSimpleName()));
		else if (v instanceof ImageView && ((ImageView) v).getDrawable() != null)
			System.out.println("  picture: " + ((ImageView) v).getDrawable().getIntrinsicWidth() + "x" + ((ImageView) v).getDrawable().getIntrinsicHeight()
					+ ", scale " + scale((ImageView) v));
		// Children are printed depth first in index order, the order in which they are drawn.
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				print(((ViewGroup) v).getChildAt(i));
	}
}
