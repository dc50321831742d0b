/*
 * Replacement for B4A's Reflection library, written for this project from the calls that the app's
 * modules make and the library's public documentation: it calls methods and reads fields of Target.
 */
package anywheresoftware.b4a.agraham.reflection;

import anywheresoftware.b4a.BA;

public class Reflection {
	public Object Target;

	public Object GetContext(BA ba) {
		return ba.context;
	}

	public Object RunMethod(String method) throws Exception {
		return Target.getClass().getMethod(method).invoke(Target);
	}

	public Object GetField(String field) throws Exception {
		return Target.getClass().getField(field).get(Target);
	}
}
