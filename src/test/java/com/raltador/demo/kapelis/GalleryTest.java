package com.raltador.demo.kapelis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** Picking the ECG picture from the gallery, on the cm and the inch screen. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class GalleryTest extends AppTest {
	@ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
	public static List<Object[]> screens() {
		return Arrays.asList(new Object[][] {{"cm", caliper.class}, {"inch", caliperp.class}});
	}

	private final Class<? extends Activity> screen;

	public GalleryTest(String name, Class<? extends Activity> screen) {
		this.screen = screen;
	}

	/** Taps btngalleria and checks the chooser that opens and that galleria runs. */
	private Intent openGallery(Activity a, String title) {
		tap(a, "btngalleria");
		assertEquals(galleria.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
		ShadowActivity.IntentForResult chooser = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
		assertEquals(title, chooser.intent.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
		Intent content = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
		assertEquals(Intent.ACTION_GET_CONTENT, content.getAction());
		assertEquals("image/*", content.getType());
		return chooser.intent;
	}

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
		File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "ecg.jpg");
		writePicture(picked, 320, 240);
		// As on a device, the screen is paused while the chooser is open and gets the result before it resumes.
		controller.pause();
		shadowOf(a).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		controller.resume();
		idle(10);
		PictureTest.assertShown(a, 320, 240);
		assertGalleriaStopped();
	}

	@Test
	public void aCancelledChoiceLeavesTheScreenWithNoPicture() throws Exception {
		storeLanguage("It");
		writePicture(picture(), 300, 200);
		Activity a = start(screen);
		Intent chooser = openGallery(a, "Scegli immagine.");
		shadowOf(a).receiveResult(chooser, Activity.RESULT_CANCELED, null);
		idle(10);
		assertTrue(pictures(a).isEmpty());
		assertFalse(picture().exists());
		assertGalleriaStopped();
	}
}
