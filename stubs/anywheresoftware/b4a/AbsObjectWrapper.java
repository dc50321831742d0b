/* Replacement for B4A's wrapper base, written for this project: a wrapper holds one Android object. */
package anywheresoftware.b4a;

public class AbsObjectWrapper<T> {
	private T object;

	public T getObject() {
		return object;
	}

	public void setObject(T object) {
		this.object = object;
	}

	public boolean IsInitialized() {
		return object != null;
	}
}
