/* Replacement for B4A's activity interface, written for this project: the member the modules call. */
package anywheresoftware.b4a;

public interface B4AActivity {
	void addMenuItem(B4AMenuItem item);
}
