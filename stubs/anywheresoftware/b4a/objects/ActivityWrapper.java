/*
 * Replacement for B4A's activity wrapper, written for this project from the calls that the app's
 * modules make and B4A's public documentation. A layout is res/layout/<name in lowercase>.xml: its
 * views move into the activity at their layout_x, layout_y, width and height.
 */
package anywheresoftware.b4a.objects;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;

@SuppressWarnings("deprecation")
public class ActivityWrapper extends ViewWrapper<BALayout> {
	private final BA ba;

	public ActivityWrapper(BA ba, String eventName) {
		this.ba = ba;
		setObject(ba.vg);
	}

	/** Only called in B4A's shell mode, which this runtime never enters. */
	public void reinitializeForShell(BA ba, String eventName) {
	}

	/**
	 * Loads the layout, fills the activity's field _<view name> with each view, wires the view's
	 * events and runs the layout's designer script.
	 */
	@SuppressWarnings({"unchecked", "rawtypes"})
	public void LoadLayout(String layoutName, BA ba) throws Exception {
		String name = layoutName.toLowerCase(BA.cul);
		int id = ba.context.getResources().getIdentifier(name, "layout", ba.context.getPackageName());
		ViewGroup root = (ViewGroup) LayoutInflater.from(ba.context).inflate(id, null);
		LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views = new LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor>();
		while (root.getChildCount() > 0) {
			View view = root.getChildAt(0);
			AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) view.getLayoutParams();
			root.removeViewAt(0);
			AddView(view, lp.x, lp.y, lp.width, lp.height);
			String viewName = ba.context.getResources().getResourceEntryName(view.getId()).toLowerCase(BA.cul);
			// getField throws NoSuchFieldException when the activity declares no public _<view
			// name> field, so every view in the layout needs one here, whereas B4A also loads
			// views that have no declared variable.
			Field field = ba.activity.getClass().getField("_" + viewName);
			ViewWrapper wrapper = (ViewWrapper) field.get(ba.activity);
			if (wrapper == null) {
				wrapper = (ViewWrapper) field.getType().newInstance();
				field.set(ba.activity, wrapper);
			}
			wrapper.setObject(view);
			wrapper.innerInitialize(ba, viewName);
			views.put(viewName, new LayoutBuilder.ViewWrapperAndAnchor(wrapper));
		}
		LayoutBuilder.runScript(ba.context.getPackageName() + ".designerscripts.LS_" + name, views, getObject().getWidth(),
				getObject().getHeight(), Common.Density);
	}

	public void AddView(View view, int left, int top, int width, int height) {
		getObject().addView(view, new BALayout.LayoutParams(left, top, width, height));
	}

	public void Finish() {
		ba.activity.finish();
	}
}
