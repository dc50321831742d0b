/*
 * Stand-in for B4A's Camera library: the camera is a device, and Robolectric's own camera hands back
 * an empty picture. Its preview is a plain panel, it offers a few picture sizes, and a picture is a
 * plain JPEG of the chosen size. It raises <name>_ready(success) and <name>_picturetaken(data).
 */
package anywheresoftware.b4a.objects;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Size;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import anywheresoftware.b4a.BA;

import java.io.ByteArrayOutputStream;

public class CameraW {
	private BA ba;
	private String eventName;
	private ViewGroup panel;
	private TextView preview;
	private Size pictureSize;

	public void Initialize(BA ba, ViewGroup panel, String eventName) {
		this.ba = ba;
		this.panel = panel;
		this.eventName = eventName.toLowerCase(BA.cul);
		preview = new TextView(ba.context);
		preview.setBackgroundColor(Color.DKGRAY);
		preview.setTextColor(Color.WHITE);
		preview.setGravity(Gravity.CENTER);
		preview.setVisibility(ViewGroup.INVISIBLE);
		panel.addView(preview, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		post("_ready", true);
	}

	public Size[] GetSupportedPictureSizes() {
		return new Size[] {new Size(640, 480), new Size(1280, 960), new Size(1600, 1200)};
	}

	public void SetPictureSize(int width, int height) {
		pictureSize = new Size(width, height);
	}

	public void StartPreview() {
		preview.setText("Camera " + pictureSize.getWidth() + "x" + pictureSize.getHeight());
		preview.setVisibility(ViewGroup.VISIBLE);
	}

	/** Hands back a plain light-grey JPEG of the chosen picture size. */
	public void TakePicture() {
		// pictureSize stays null until SetPictureSize is called, so TakePicture and StartPreview
		// throw before that, whereas a device camera has a default picture size.
		Bitmap picture = Bitmap.createBitmap(pictureSize.getWidth(), pictureSize.getHeight(), Bitmap.Config.ARGB_8888);
		picture.eraseColor(Color.LTGRAY);
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		picture.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
		post("_picturetaken", jpeg.toByteArray());
	}

	public void Release() {
		panel.removeView(preview);
	}

	private void post(final String event, final Object param) {
		BA.handler.post(new Runnable() {
			public void run() {
				ba.raiseEvent(CameraW.this, eventName + event, param);
			}
		});
	}
}
