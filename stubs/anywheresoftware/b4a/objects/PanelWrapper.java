/* Replacement for B4A's panel wrapper, written for this project. */
package anywheresoftware.b4a.objects;

/**
 * Adds no members of its own, unlike B4A's panel, which has Initialize, AddView and LoadLayout.
 */
public class PanelWrapper extends ViewWrapper<android.view.ViewGroup> {
}
