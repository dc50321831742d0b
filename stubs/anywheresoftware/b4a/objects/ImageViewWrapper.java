/* Replacement for B4A's image view wrapper, written for this project. */
package anywheresoftware.b4a.objects;

/**
 * Adds no members of its own, unlike B4A's image view, whose Initialize creates one in code.
 */
public class ImageViewWrapper extends ViewWrapper<android.widget.ImageView> {
}
