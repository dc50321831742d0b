/*
 * Every test runs twice through the parameterized runner, once for the cm screen and once for the
 * inch screen. Each row gives the screen, the id of its button that switches to the other screen,
 * that other screen, and the number of ruler ticks expected. The tests store a language, start the
 * screen, act on views by resource name, and check bar positions, shown figures, dialogs and
 * started intents.
 */
package com.raltador.demo.kapelis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import anywheresoftware.b4a.keywords.Common;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The jobs of the caliper screen, on the cm screen and on the inch screen. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class CaliperTest extends AppTest {
	@ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
	public static List<Object[]> screens() {
		// Expected ticks: 100 on the cm ruler and 32 on the inch ruler, counted in the ruler
		// bitmap.
		return Arrays.asList(new Object[][] {{"cm", caliper.class, "btnpollici", caliperp.class, 100},
				{"inch", caliperp.class, "btncm", caliper.class, 32}});
	}

	private final Class<? extends Activity> screen;
	private final String switchButton;
	private final Class<? extends Activity> otherScreen;
	private final int ticks;

	public CaliperTest(String name, Class<? extends Activity> screen, String switchButton, Class<? extends Activity> otherScreen, int ticks) {
		this.screen = screen;
		this.switchButton = switchButton;
		this.otherScreen = otherScreen;
		this.ticks = ticks;
	}

	private Activity open(String language) throws Exception {
		// The language is stored before the start so activity_create reads it.
		storeLanguage(language);
		return start(screen);
	}

	private static int left(Activity a, String bar) {
		return view(a, bar).getLeft();
	}

	/** The figures shown for the bars where they stand, as the screen's xdpi gives them. */
	private static void assertFigures(Activity a) {
		// xdpi is pixels per inch; dividing by 25.4 mm per inch and multiplying by 10 gives pixels
		// per cm.
		float pixelsPerCm = a.getResources().getDisplayMetrics().xdpi * 10 / 25.4f;
		// The figure is 400 per cm of bar distance: bars 2 cm apart give 800, lblmm1 then shows
		// 800/40 = 20, and lblfc shows (int)(60000/800) = 75.
		float ms = Math.abs(400f * (left(a, "imgrosso") - left(a, "imgblu")) / pixelsPerCm);
		assertEquals(Common.NumberFormat(ms, 2, 1), text(a, "label3"));
		assertEquals(Common.NumberFormat(ms / 40, 2, 1), text(a, "lblmm1"));
		assertEquals(Common.NumberFormat((int) (60000 / ms), 2, 0), text(a, "lblfc"));
	}

	@Test
	public void opensLandscapeWithTheRulerAndTheBarsTwoCmApart() throws Exception {
		Activity a = open("En");
		float pixelsPerCm = a.getResources().getDisplayMetrics().xdpi * 10 / 25.4f;
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, a.getRequestedOrientation());
		// The blue bar starts 3 cm and the red bar 5 cm from the left, each truncated to whole
		// pixels.
		assertEquals((int) (3 * pixelsPerCm), left(a, "imgblu"));
		assertEquals((int) (5 * pixelsPerCm), left(a, "imgrosso"));
		assertFigures(a);
		// Truncating both positions to whole pixels leaves the distance slightly over 2 cm on the
		// test display, so the shown figure is 800.1 rather than 800.
		assertEquals("800.1", text(a, "label3"));
		assertEquals("HR", text(a, "label2"));
		assertEquals("Clear", text(a, "btnpulisci"));
		Bitmap ruler = ((BitmapDrawable) view(a, "pnlcanvas").getBackground()).getBitmap();
		int marks = 0;
		// Counts rising edges in pixel row 5: each change from a zero pixel to a non-zero one is
		// one tick.
		for (int x = 1; x < ruler.getWidth(); x++)
			if (ruler.getPixel(x, 5) != 0 && ruler.getPixel(x - 1, 5) == 0)
				marks++;
		assertEquals(ticks, marks);
	}

	@Test
	public void italianLabels() throws Exception {
		Activity a = open("It");
		assertEquals("FC", text(a, "label2"));
		assertEquals("Pulisci", text(a, "btnpulisci"));
		assertEquals("Galleria", text(a, "btngalleria"));
	}

	@Test
	public void aTapMovesTheBarsOneStep() throws Exception {
		Activity a = open("En");
		// One step is 1 dip converted to pixels.
		int blue = left(a, "imgblu"), red = left(a, "imgrosso"), step = Common.DipToCurrent(1);
		tap(a, "btndestra");
		assertEquals(blue + step, left(a, "imgblu"));
		assertFigures(a);
		tap(a, "btnsinistra");
		tap(a, "btnsinistra");
		assertEquals(blue - step, left(a, "imgblu"));
		tap(a, "btndestra2");
		assertEquals(red + step, left(a, "imgrosso"));
		assertFigures(a);
		tap(a, "btnsinistra2");
		tap(a, "btnsinistra2");
		assertEquals(red - step, left(a, "imgrosso"));
		String shown = text(a, "label3");
		// btndd moves both bars right and btnds moves both left, so the distance, and with it
		// label3, stays the same.
		tap(a, "btndd");
		assertEquals(blue, left(a, "imgblu"));
		assertEquals(red, left(a, "imgrosso"));
		tap(a, "btnds");
		assertEquals(blue - step, left(a, "imgblu"));
		assertEquals(red - step, left(a, "imgrosso"));
		assertEquals(shown, text(a, "label3"));
	}

	private static void touch(Activity a, String button, int action) {
		long now = SystemClock.uptimeMillis();
		// Touches at (5,5) inside the button: ACTION_DOWN starts the repeat and ACTION_UP stops
		// it.
		view(a, button).dispatchTouchEvent(MotionEvent.obtain(now, now, action, 5, 5, 0));
	}

	@Test
	public void holdingAButtonMovesTheBarsEvery40MsUntilRelease() throws Exception {
		Activity a = open("En");
		int blue = left(a, "imgblu"), red = left(a, "imgrosso"), step = Common.DipToCurrent(1);
		touch(a, "btnsinistra2", MotionEvent.ACTION_DOWN);
		// 400 ms of holding at one step per 40 ms gives 10 steps.
		idle(400);
		touch(a, "btnsinistra2", MotionEvent.ACTION_UP);
		idle(400);
		assertEquals(red - 10 * step, left(a, "imgrosso"));
		assertEquals(blue, left(a, "imgblu"));
		assertFigures(a);
		// Each button is held for 400 ms: both right, both left, blue right, blue left, red right.
		// The last one undoes the earlier 10 steps left, so both bars end where they began.
		for (String button : new String[] {"btndd", "btnds", "btndestra", "btnsinistra", "btndestra2"}) {
			touch(a, button, MotionEvent.ACTION_DOWN);
			idle(400);
			touch(a, button, MotionEvent.ACTION_UP);
		}
		idle(400);
		assertEquals(blue, left(a, "imgblu"));
		assertEquals(red, left(a, "imgrosso"));
		assertFigures(a);
	}

	@Test
	public void helpShowsTheTextInTheStoredLanguage() throws Exception {
		tap(open("It"), "imginfo2");
		AlertDialog help = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(help.isShowing());
		assertTrue(shadowOf(help).getMessage().toString().startsWith("Il modo più veloce"));
		assertEquals("Caliper", shadowOf(help).getTitle().toString());
	}

	@Test
	public void settingsForgetsTheLanguageAndReturnsToTheMenu() throws Exception {
		Activity a = open("En");
		tap(a, "btnsettings");
		assertFalse(languageFile().exists());
		assertTrue(a.isFinishing());
		assertEquals(main.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void switchesToTheOtherScreen() throws Exception {
		Activity a = open("En");
		tap(a, switchButton);
		assertTrue(a.isFinishing());
		assertEquals(otherScreen.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void backClosesTheScreen() throws Exception {
		Activity a = open("En");
		// On API 18 and later the back press is handled from a posted runnable, so idle lets it
		// run before the check.
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idle(10);
		assertTrue(a.isFinishing());
	}
}
