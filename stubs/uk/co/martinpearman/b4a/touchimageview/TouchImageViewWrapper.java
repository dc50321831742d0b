/*
 * Replacement for the TouchImageView B4A library, written for this project from the calls that the
 * app's modules make: an image view that draws its bitmap through a matrix, pinched with two
 * fingers to zoom and dragged with one.
 */
package uk.co.martinpearman.b4a.touchimageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ViewWrapper;

public class TouchImageViewWrapper extends ViewWrapper<TouchImageViewWrapper.TouchImageView> {
	/** Creates a new view; a previous one stays where it was added. The caller adds the new one. */
	public void Initialize(BA ba, String eventName) {
		setObject(new TouchImageView(ba.context));
	}

	public void SetBitmap(BA ba, Bitmap bitmap) {
		getObject().setImageDrawable(bitmap == null ? null : new BitmapDrawable(getObject().getResources(), bitmap));
		getObject().applyGravity();
	}

	public void setMinScale(float minScale) {
		getObject().minScale = minScale;
	}

	public void setMaxScale(float maxScale) {
		getObject().maxScale = maxScale;
	}

	public void setTranslatePadding(int padding) {
		getObject().translatePadding = padding;
	}

	public void setGravity(int gravity) {
		getObject().gravity = gravity;
		getObject().applyGravity();
	}

	/** Fits src into dest by Matrix.ScaleToFit mode: CENTER keeps the aspect ratio and centres it. */
	public void ScaleSrcRectToDestRect(Rect src, Rect dest, String mode) {
		getObject().matrix.setRectToRect(new RectF(src), new RectF(dest), Matrix.ScaleToFit.valueOf(mode));
		getObject().setImageMatrix(getObject().matrix);
	}

	public void PreScale(float scale, float pivotX, float pivotY) {
		getObject().scale(scale, pivotX, pivotY);
	}

	public static class TouchImageView extends ImageView {
		final Matrix matrix = new Matrix();
		float minScale = 1, maxScale = 1;
		int translatePadding, gravity = Gravity.CENTER;
		private float lastX, lastY;
		private final ScaleGestureDetector pinch;

		public TouchImageView(Context context) {
			super(context);
			setScaleType(ScaleType.MATRIX);
			pinch = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
				@Override
				public boolean onScale(ScaleGestureDetector d) {
					scale(d.getScaleFactor(), d.getFocusX(), d.getFocusY());
					return true;
				}
			});
		}

		/** Places the bitmap in the view by gravity; FILL stretches it over the whole view. */
		void applyGravity() {
			if (getDrawable() == null || getLayoutParams() == null)
				return;
			int w = getDrawable().getIntrinsicWidth(), h = getDrawable().getIntrinsicHeight();
			Rect out = new Rect();
			Gravity.apply(gravity, w, h, new Rect(0, 0, getLayoutParams().width, getLayoutParams().height), out);
			matrix.setRectToRect(new RectF(0, 0, w, h), new RectF(out), Matrix.ScaleToFit.FILL);
			setImageMatrix(matrix);
		}

		public float getScale() {
			float[] v = new float[9];
			matrix.getValues(v);
			return v[Matrix.MSCALE_X];
		}

		/** Scales by factor around the pivot, keeping the scale within minScale and maxScale. */
		void scale(float factor, float pivotX, float pivotY) {
			float target = Math.max(minScale, Math.min(maxScale, getScale() * factor));
			float f = target / getScale();
			matrix.postScale(f, f, pivotX, pivotY);
			setImageMatrix(matrix);
		}

		/** Moves the picture, keeping at least translatePadding pixels of it inside the view. */
		void translate(float dx, float dy) {
			RectF r = new RectF(0, 0, getDrawable().getIntrinsicWidth(), getDrawable().getIntrinsicHeight());
			matrix.mapRect(r);
			dx = Math.max(translatePadding - r.right, Math.min(getWidth() - translatePadding - r.left, dx));
			dy = Math.max(translatePadding - r.bottom, Math.min(getHeight() - translatePadding - r.top, dy));
			matrix.postTranslate(dx, dy);
			setImageMatrix(matrix);
		}

		@Override
		public boolean onTouchEvent(MotionEvent e) {
			if (getDrawable() == null)
				return false;
			pinch.onTouchEvent(e);
			if (e.getActionMasked() == MotionEvent.ACTION_MOVE && e.getPointerCount() == 1 && !pinch.isInProgress())
				translate(e.getX() - lastX, e.getY() - lastY);
			lastX = e.getX();
			lastY = e.getY();
			return true;
		}
	}
}
