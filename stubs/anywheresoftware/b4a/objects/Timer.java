/*
 * Replacement for B4A's Timer, written for this project: while enabled it raises <name>_tick every
 * interval milliseconds on the main thread.
 */
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;

public class Timer implements Runnable {
	private BA ba;
	private String eventName;
	private long interval;

	public void Initialize(BA ba, String eventName, long interval) {
		this.ba = ba;
		this.eventName = eventName.toLowerCase(BA.cul) + "_tick";
		this.interval = interval;
	}

	public void setEnabled(boolean enabled) {
		BA.handler.removeCallbacks(this);
		if (enabled)
			BA.handler.postDelayed(this, interval);
	}

	public void run() {
		BA.handler.postDelayed(this, interval);
		ba.raiseEvent(this, eventName);
	}
}
