/*
 * Replacement for B4A's designer script support, written for this project from B4A's public
 * documentation of AutoScale: with rate r, every view's left, top, width, height and text size are
 * multiplied by 1 + r * ((100%x + 100%y) / (320dip + 430dip) - 1).
 */
package anywheresoftware.b4a.keywords;

import android.util.TypedValue;
import android.widget.TextView;

import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ViewWrapper;

import java.util.LinkedHashMap;

public class LayoutBuilder {
	private static double scaleRate = 0.3;
	private static int width, height;
	private static float scale;

	/**
	 * Holds only the view: B4A's class of this name also carries each view's horizontal and
	 * vertical anchors, so no view here is anchored to the right or bottom edge.
	 */
	public static class ViewWrapperAndAnchor {
		public final ViewWrapper<?> vw;

		public ViewWrapperAndAnchor(ViewWrapper<?> vw) {
			this.vw = vw;
		}
	}

	/** Runs the designer script class LS_general on the views of a layout shown in width x height pixels. */
	public static void runScript(String scriptClass, LinkedHashMap<String, ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception {
		LayoutBuilder.width = width;
		LayoutBuilder.height = height;
		LayoutBuilder.scale = scale;
		Class.forName(scriptClass).getMethod("LS_general", LinkedHashMap.class, int.class, int.class, float.class)
				.invoke(null, views, width, height, scale);
	}

	public static void setScaleRate(double rate) {
		scaleRate = rate;
	}

	private static double getScale() {
		return 1 + scaleRate * ((width + height) / (750 * scale) - 1);
	}

	public static void scaleAll(LinkedHashMap<String, ViewWrapperAndAnchor> views) {
		double s = getScale();
		for (ViewWrapperAndAnchor v : views.values()) {
			BALayout.LayoutParams lp = (BALayout.LayoutParams) v.vw.getObject().getLayoutParams();
			lp.left = (int) (lp.left * s);
			lp.top = (int) (lp.top * s);
			lp.width = (int) (lp.width * s);
			lp.height = (int) (lp.height * s);
			if (v.vw.getObject() instanceof TextView) {
				TextView t = (TextView) v.vw.getObject();
				t.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (t.getTextSize() * s));
			}
			v.vw.getObject().requestLayout();
		}
	}
}
