/* Replacement for B4A's message box state, written for this project: the dialog that Common.Msgbox shows. */
package anywheresoftware.b4a;

import android.app.Dialog;

public class Msgbox {
	public static boolean isDismissing;
	public static Dialog dialog;

	/** Closes the message box that is showing, if any. */
	public static void dismiss(boolean closing) {
		if (dialog != null && dialog.isShowing()) {
			isDismissing = true;
			dialog.dismiss();
		}
		dialog = null;
	}
}
