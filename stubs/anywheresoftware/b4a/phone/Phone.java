/*
 * Replacement for B4A's Phone library, written for this project from the calls that the app's
 * modules make and B4A's public documentation. Android's own classes do the work.
 */
package anywheresoftware.b4a.phone;

import android.app.Activity;
import android.content.Intent;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.streams.File;

public class Phone {
	/** Sets the requested orientation of the module's current activity. */
	public void SetScreenOrientation(BA ba, int orientation) {
		ba.currentActivity().setRequestedOrientation(orientation);
	}

	/**
	 * Lets the user pick an item of a type through Android's chooser. The result raises
	 * <name>_result(success, dir, filename): a picked item gives File.ContentDir and its uri.
	 */
	public static class ContentChooser implements BA.IOnActivityResult {
		private String eventName;
		private BA ba;

		public void Initialize(String eventName) {
			this.eventName = eventName.toLowerCase(BA.cul) + "_result";
		}

		public void Show(BA ba, String mimeType, String title) {
			this.ba = ba;
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType(mimeType).addCategory(Intent.CATEGORY_OPENABLE);
			ba.startActivityForResult(this, Intent.createChooser(intent, title));
		}

		/** The result comes before the activity resumes, so the event is raised once it has. */
		public void ResultArrived(int resultCode, Intent data) {
			final boolean success = resultCode == Activity.RESULT_OK && data != null && data.getData() != null;
			final String uri = success ? data.getData().toString() : "";
			BA.handler.post(new Runnable() {
				public void run() {
					ba.raiseEvent2(null, true, eventName, false, success, success ? File.ContentDir : "", uri);
				}
			});
		}
	}
}
