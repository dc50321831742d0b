package com.raltador.demo.kapelis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;

import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import uk.co.martinpearman.b4a.touchimageview.TouchImageViewWrapper.TouchImageView;

/** The ECG picture on the cm and the inch screen: show, zoom, clear. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class PictureTest extends AppTest {
	@ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
	public static List<Object[]> screens() {
		return Arrays.asList(new Object[][] {{"cm", caliper.class}, {"inch", caliperp.class}});
	}

	private final Class<? extends Activity> screen;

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
		assertEquals(Math.min((float) screen.getWidth() / width, (float) screen.getHeight() / height), picture.getScale(), 1e-4);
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
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
		idle(100);
		Activity a = controller.get();
		assertShown(a, 300, 200);
		writePicture(picture(), 200, 400);
		controller.pause().resume();
		idle(10);
		assertShown(a, 200, 400);
		writePicture(picture(), 120, 90);
		tap(a, "btncaricaecg");
		assertShown(a, 120, 90);
	}

	@Test
	public void aPictureThatCannotBeReadIsDeleted() throws Exception {
		storeLanguage("En");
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
		float fitted = picture.getScale();
		tap(a, "btnpiu");
		assertEquals(fitted * 1.01f, picture.getScale(), 1e-4);
		tap(a, "btnmeno");
		tap(a, "btnmeno");
		assertEquals(fitted * 1.01f * 0.99f * 0.99f, picture.getScale(), 1e-4);
		for (int i = 0; i < 200; i++)
			tap(a, "btnpiu");
		assertEquals(3f, picture.getScale(), 1e-4);
		for (int i = 0; i < 300; i++)
			tap(a, "btnmeno");
		assertEquals(0.25f, picture.getScale(), 1e-4);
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
}
