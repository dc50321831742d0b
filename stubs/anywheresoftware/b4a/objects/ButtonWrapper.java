/* Replacement for B4A's button wrapper, written for this project. */
package anywheresoftware.b4a.objects;

/**
 * Adds no members of its own, unlike B4A's button, whose Initialize creates one in code.
 */
public class ButtonWrapper extends TextViewWrapper<android.widget.Button> {
}
