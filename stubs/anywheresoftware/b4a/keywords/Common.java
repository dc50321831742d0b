/*
 * Replacement for B4A's keywords (Common), written for this project from the calls that the app's
 * modules make and B4A's public documentation. Android's own classes do the work.
 */
package anywheresoftware.b4a.keywords;

import android.app.AlertDialog;
import android.content.Intent;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.streams.File;

public class Common {
	public static final boolean True = true;
	public static final boolean False = false;
	public static final Object Null = null;
	public static float Density = 1f;
	public static final File File = new File();

	public static class Colors {
		public static final int Black = android.graphics.Color.BLACK;
	}

	public static class Gravity {
		public static final int FILL = android.view.Gravity.FILL;
	}

	/** The number as text with at least minimumIntegers integer digits and at most maximumFractions decimals. */
	public static String NumberFormat(double number, int minimumIntegers, int maximumFractions) {
		java.text.NumberFormat nf = java.text.NumberFormat.getInstance();
		nf.setMinimumIntegerDigits(minimumIntegers);
		nf.setMaximumFractionDigits(maximumFractions);
		return nf.format(number);
	}

	/** A length in dip turned into pixels of this screen. */
	public static int DipToCurrent(int length) {
		return (int) (Density * length);
	}

	/** The given percentage of the activity's width, in pixels. */
	public static int PerXToCurrent(float percentage, BA ba) {
		return (int) (ba.vg.getWidth() * percentage / 100);
	}

	/** The given percentage of the activity's height, in pixels. */
	public static int PerYToCurrent(float percentage, BA ba) {
		return (int) (ba.vg.getHeight() * percentage / 100);
	}

	/** Starts a module's activity: its class, or its name in any case. */
	public static void StartActivity(BA ba, Object activity) throws ClassNotFoundException {
		ba.context.startActivity(new Intent(ba.context, moduleClass(activity)));
	}

	public static void StartService(BA ba, Object service) throws ClassNotFoundException {
		ba.context.startService(new Intent(ba.context, moduleClass(service)));
	}

	public static void StopService(BA ba, Object service) throws ClassNotFoundException {
		ba.context.stopService(new Intent(ba.context, moduleClass(service)));
	}

	private static Class<?> moduleClass(Object module) throws ClassNotFoundException {
		if (module instanceof Class)
			return (Class<?>) module;
		return Class.forName(BA.applicationContext.getPackageName() + "." + String.valueOf(module).toLowerCase(BA.cul));
	}

	/** Shows a message box with the message and the title. */
	public static void Msgbox(String message, String title, BA ba) {
		// Shows the box and returns at once in this stub, with a fixed OK button that does nothing
		// but close it; B4A's Msgbox is modal and returns only after the user closes it.
		anywheresoftware.b4a.Msgbox.dialog = new AlertDialog.Builder(ba.context).setTitle(title).setMessage(message)
				.setPositiveButton("OK", null).show();
	}
}
