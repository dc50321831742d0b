/* Replacement for B4A's menu item, written for this project: the fields the modules read. */
package anywheresoftware.b4a;

import android.graphics.drawable.Drawable;

public class B4AMenuItem {
	public CharSequence title;
	public Drawable drawable;
	public boolean addToBar;
	public String eventName;
}
