/*
 * Drives the capture flow end to end under Robolectric. With Italian stored and a 300x200 picture
 * on file, the caliper screen's capture button starts catturaecg, which shows a camera preview and
 * steps the resolution from 640x480 to 1280x960. On Scatta it finishes after writing a 1280x960
 * picture over the same file. When the caliper screen resumes it must show that new picture, which
 * PictureTest.assertShown checks.
 */
package com.raltador.demo.kapelis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;

import java.io.FileInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CaptureTest extends AppTest {
	@Test
	public void aCaptureAtTheChosenResolutionIsShownBackOnTheCaliperScreen() throws Exception {
		storeLanguage("It");
		writePicture(picture(), 300, 200);
		ActivityController<caliper> caliperScreen = Robolectric.buildActivity(caliper.class).setup();
		idle(100);
		tap(caliperScreen.get(), "btncatturaecg");
		// Paused by hand, as a device would pause it when the capture screen covers it, so the
		// later resume runs the caliper's resume path.
		caliperScreen.pause();
		// catturaecg is built with the intent that the tap started, so it sees the same extras a
		// device would pass.
		Activity capture = Robolectric.buildActivity(catturaecg.class, nextStarted()).setup().get();
		idle(100);
		View preview = ((ViewGroup) view(capture, "pnlcamera")).getChildAt(0);
		assertEquals(View.VISIBLE, preview.getVisibility());
		assertEquals("Scatta", text(capture, "btnscatta"));
		assertEquals("Risoluzione 640x480", text(capture, "btnrisoluzione"));
		tap(capture, "btnrisoluzione");
		assertEquals("Risoluzione 1280x960", text(capture, "btnrisoluzione"));
		tap(capture, "btnscatta");
		assertTrue(capture.isFinishing());
		Bitmap saved = BitmapFactory.decodeStream(new FileInputStream(picture()));
		assertEquals(1280, saved.getWidth());
		assertEquals(960, saved.getHeight());
		caliperScreen.resume();
		idle(10);
		PictureTest.assertShown(caliperScreen.get(), 1280, 960);
	}
}
