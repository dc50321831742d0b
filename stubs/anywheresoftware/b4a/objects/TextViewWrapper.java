/* Replacement for B4A's text view wrapper, written for this project: a view with Text. */
package anywheresoftware.b4a.objects;

import android.widget.TextView;

/**
 * Text can only be set here; B4A's Text property can also be read.
 */
public class TextViewWrapper<T extends TextView> extends ViewWrapper<T> {
	public void setText(CharSequence text) {
		getObject().setText(text);
	}
}
