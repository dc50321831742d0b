/* Replacement for B4A's label wrapper, written for this project. */
package anywheresoftware.b4a.objects;

/**
 * Adds no members of its own, unlike B4A's label, whose Initialize creates one in code.
 */
public class LabelWrapper extends TextViewWrapper<android.widget.TextView> {
}
