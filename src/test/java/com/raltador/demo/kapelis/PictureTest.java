/*
 * Runs every test twice, on caliper and on caliperp; the parameterized runner passes each screen
 * class to the constructor. The tests write the picture file, start the screen and check through
 * assertShown that exactly one TouchImageView shows it fitted and stacked under the bars. They
 * also cover reloading on resume and on btncaricaecg, deleting an unreadable file, the plus and
 * minus buttons, touch zoom and drag, clearing, and the gallery chooser with its galleria service.
 * CaptureTest reuses assertShown.
 */
package com.raltador.demo.kapelis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.ViewGroup;

import anywheresoftware.b4a.keywords.Common;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import uk.co.martinpearman.b4a.touchimageview.TouchImageViewWrapper.TouchImageView;

/** The ECG picture on the cm and the inch screen: show, zoom, clear, pick from the gallery. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class PictureTest extends AppTest {
	/**
	 * name = "{0}" labels each run with the first array element, cm or inch.
	 */
	@ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
	public static List<Object[]> screens() {
		return Arrays.asList(new Object[][] {{"cm", caliper.class}, {"inch", caliperp.class}});
	}

	private final Class<? extends Activity> screen;

	/**
	 * The name argument only labels the run and is not kept.
	 */
	public PictureTest(String name, Class<? extends Activity> screen) {
		this.screen = screen;
	}

	/** The one picture shown, fitted whole into the screen and stacked between panel1 and the bars. */
	static TouchImageView assertShown(Activity a, int width, int height) {
		List<TouchImageView> shown = pictures(a);
		assertEquals(1, shown.size());
		TouchImageView picture = shown.get(0);
		assertEquals(width, ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth());
		assertEquals(height, ((BitmapDrawable) picture.getDrawable()).getBitmap().getHeight());
		ViewGroup screen = (ViewGroup) picture.getParent();
		assertEquals(screen.getWidth(), picture.getWidth());
		assertEquals(screen.getHeight(), picture.getHeight());
		// The fitted scale is the smaller of the two axis ratios, so the whole bitmap fits; for
		// example, a 480x800 view and a 300x200 bitmap give min(1.6, 4.0) = 1.6.
		assertEquals(Math.min((float) screen.getWidth() / width, (float) screen.getHeight() / height), picture.getScale(), 1e-4);
		// A higher child index is drawn later, so panel1 must lie beneath the picture and the
		// listed markers and buttons on top of it.
		int at = screen.indexOfChild(picture);
		assertTrue(screen.indexOfChild(view(a, "panel1")) < at);
		for (String above : new String[] {"pnlcanvas", "imgblu", "imgrosso", "btnsinistra", "btnpiu", "imginfo2"})
			assertTrue(above, screen.indexOfChild(view(a, above)) > at);
		return picture;
	}

	@Test
	public void theStoredPictureShowsOnCreateResumeAndLoad() throws Exception {
		storeLanguage("En");
		writePicture(picture(), 300, 200);
		// setup runs create, start and resume, and idle then gives the screen's posted work time
		// to run before anything is checked.
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
		idle(100);
		Activity a = controller.get();
		assertShown(a, 300, 200);
		writePicture(picture(), 200, 400);
		// The pause and resume must load the newer 200x400 file rather than keep the 300x200
		// bitmap.
		controller.pause().resume();
		idle(10);
		assertShown(a, 200, 400);
		writePicture(picture(), 120, 90);
		// btncaricaecg must reload the 120x90 file with no lifecycle step at all.
		tap(a, "btncaricaecg");
		assertShown(a, 120, 90);
	}

	@Test
	public void aPictureThatCannotBeReadIsDeleted() throws Exception {
		storeLanguage("En");
		// Bytes that are no image must make the screen delete the file on start and leave every
		// picture view empty.
		Files.write(picture().toPath(), "not a picture".getBytes("UTF-8"));
		Activity a = start(screen);
		assertFalse(picture().exists());
		for (TouchImageView v : pictures(a))
			assertNull(v.getDrawable());
	}

	@Test
	public void plusAndMinusZoomByOnePercentWithinBounds() throws Exception {
		storeLanguage("En");
		writePicture(picture(), 300, 200);
		Activity a = start(screen);
		TouchImageView picture = pictures(a).get(0);
		// fitted depends on the screen size, so the later checks are relative to it, except at the
		// bounds 3 and 0.25.
		float fitted = picture.getScale();
		tap(a, "btnpiu");
		// Each plus tap multiplies the scale by 1.01 and each minus tap by 0.99, so plus, minus,
		// minus leaves about 0.98990 times fitted, not fitted again.
		assertEquals(fitted * 1.01f, picture.getScale(), 1e-4);
		tap(a, "btnmeno");
		tap(a, "btnmeno");
		assertEquals(fitted * 1.01f * 0.99f * 0.99f, picture.getScale(), 1e-4);
		// 200 steps of 1.01 multiply by about 7.3, which reaches the upper bound 3 from any fitted
		// scale above about 0.41. The 300 steps of 0.99 below multiply by about 0.049, which takes
		// 3 below 0.25, so the lower bound must hold.
		for (int i = 0; i < 200; i++)
			tap(a, "btnpiu");
		assertEquals(3f, picture.getScale(), 1e-4);
		for (int i = 0; i < 300; i++)
			tap(a, "btnmeno");
		assertEquals(0.25f, picture.getScale(), 1e-4);
	}

	/** A touch event at time t with one finger per point. */
	private static MotionEvent touch(long t, int action, float... xy) {
		// fingers rounds down, so with an odd count of values the last one is ignored.
		int fingers = xy.length / 2;
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[fingers];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[fingers];
		for (int i = 0; i < fingers; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		// Every event has down time 0, no meta or button state, precision 1, and device id, edge
		// flags, source and flags of 0.
		return MotionEvent.obtain(0, t, action, fingers, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	@Test
	public void twoFingersZoomAndOneFingerDragsKeepingThePaddingInView() throws Exception {
		storeLanguage("En");
		writePicture(picture(), 300, 200);
		TouchImageView picture = pictures(start(screen)).get(0);
		float fitted = picture.getScale();
		picture.dispatchTouchEvent(touch(0, MotionEvent.ACTION_DOWN, 100, 100));
		// The second finger's index 1 goes into the action's pointer-index bits, as a real second
		// touch reports it.
		picture.dispatchTouchEvent(touch(10, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 150, 150));
		for (int i = 1; i <= 10; i++)
			picture.dispatchTouchEvent(touch(10 + 20 * i, MotionEvent.ACTION_MOVE, 100 - 5 * i, 100 - 5 * i, 150 + 5 * i, 150 + 5 * i));
		// The second finger (index 1) lifts first, then the first finger goes up.
		picture.dispatchTouchEvent(touch(300, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 50, 50, 200, 200));
		picture.dispatchTouchEvent(touch(310, MotionEvent.ACTION_UP, 50, 50));
		// Only a rise above 1.1 times fitted is asserted, not the full threefold spread.
		assertTrue(picture.getScale() > fitted * 1.1f);
		picture.dispatchTouchEvent(touch(400, MotionEvent.ACTION_DOWN, 100, 100));
		for (int i = 1; i <= 10; i++)
			picture.dispatchTouchEvent(touch(400 + 20 * i, MotionEvent.ACTION_MOVE, 100 + 100 * i, 100));
		float[] m = new float[9];
		picture.getImageMatrix().getValues(m);
		// However far the drag goes, the picture's left edge must stop 64 dip short of the view's
		// right edge, so that much of the picture stays in view.
		assertEquals(picture.getWidth() - Common.DipToCurrent(64), m[Matrix.MTRANS_X], 1e-3);
	}

	@Test
	public void clearDeletesThePictureAndEmptiesTheView() throws Exception {
		storeLanguage("En");
		writePicture(picture(), 300, 200);
		Activity a = start(screen);
		tap(a, "btnpulisci");
		assertFalse(picture().exists());
		for (TouchImageView v : pictures(a))
			assertNull(v.getDrawable());
	}

	/** Taps btngalleria and checks the chooser that opens and that galleria runs. */
	private Intent openGallery(Activity a, String title) {
		tap(a, "btngalleria");
		// The gallery tap must both start the galleria service and start a chooser for a result.
		assertEquals(galleria.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
		ShadowActivity.IntentForResult chooser = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
		assertEquals(title, chooser.intent.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
		// The two-argument getParcelableExtra exists from API 33, so these tests need Robolectric
		// to run at that SDK or higher.
		Intent content = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
		assertEquals(Intent.ACTION_GET_CONTENT, content.getAction());
		assertEquals("image/*", content.getType());
		// The chooser intent itself is returned because receiveResult finds the request code by
		// the intent that was started.
		return chooser.intent;
	}

	/**
	 * Each call takes the next stop recorded for the application, so it must come after the stop
	 * it expects.
	 */
	private void assertGalleriaStopped() {
		assertEquals(galleria.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
	}

	@Test
	public void aPickedPictureShowsUnderTheBars() throws Exception {
		storeLanguage("En");
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
		idle(100);
		Activity a = controller.get();
		Intent chooser = openGallery(a, "Choose image");
		// The picked file lies apart from the stored picture file, so the picture shown can only
		// come from the returned Uri.
		File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "ecg.jpg");
		writePicture(picked, 320, 240);
		// As on a device, the screen is paused while the chooser is open and gets the result before it resumes.
		controller.pause();
		shadowOf(a).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		controller.resume();
		idle(10);
		assertShown(a, 320, 240);
		assertGalleriaStopped();
	}

	@Test
	public void aCancelledChoiceLeavesTheScreenWithNoPicture() throws Exception {
		storeLanguage("It");
		writePicture(picture(), 300, 200);
		Activity a = start(screen);
		Intent chooser = openGallery(a, "Scegli immagine.");
		// A cancel after a stored picture was shown must remove the file and leave no picture view
		// at all.
		shadowOf(a).receiveResult(chooser, Activity.RESULT_CANCELED, null);
		idle(10);
		assertTrue(pictures(a).isEmpty());
		assertFalse(picture().exists());
		assertGalleriaStopped();
	}
}
