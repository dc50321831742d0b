/*
 * Replacement for B4A's view wrapper, written for this project from the calls that the app's
 * modules make and B4A's public documentation. Left, Width and Height are the view's layout params.
 */
package anywheresoftware.b4a.objects;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {
	public static int lastId;

	/** Raises eventName_click, eventName_down and eventName_up for the subs that exist. */
	public void innerInitialize(final BA ba, String eventName) {
		final String name = eventName.toLowerCase(BA.cul);
		final Object sender = this;
		// Only click, down and up are wired here; B4A's views also raise <name>_longclick, which
		// no view raises in this stub.
		if (ba.subExists(name + "_click")) {
			getObject().setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					ba.raiseEvent(sender, name + "_click");
				}
			});
		}
		if (ba.subExists(name + "_down") || ba.subExists(name + "_up")) {
			getObject().setOnTouchListener(new View.OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_DOWN)
						ba.raiseEvent(sender, name + "_down");
					else if (event.getAction() == MotionEvent.ACTION_UP)
						ba.raiseEvent(sender, name + "_up");
					return false;
				}
			});
		}
	}

	private BALayout.LayoutParams params() {
		return (BALayout.LayoutParams) getObject().getLayoutParams();
	}

	public int getLeft() {
		return params().left;
	}

	public void setLeft(int left) {
		params().left = left;
		getObject().requestLayout();
	}

	public int getWidth() {
		return params().width;
	}

	public int getHeight() {
		return params().height;
	}

	public void setVisible(boolean visible) {
		getObject().setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	/** Takes the view off its parent, if it has one. */
	public void RemoveView() {
		if (getObject().getParent() != null)
			((ViewGroup) getObject().getParent()).removeView(getObject());
	}

	public void BringToFront() {
		getObject().bringToFront();
	}

	public void SendToBack() {
		ViewGroup parent = (ViewGroup) getObject().getParent();
		parent.removeView(getObject());
		parent.addView(getObject(), 0);
	}
}
