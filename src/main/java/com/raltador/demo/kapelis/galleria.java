/*
 * An empty service with no start or stop handling of its own; onBind refuses binding by returning
 * null, and it keeps no process globals.
 */
package com.raltador.demo.kapelis;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Service that runs while the gallery chooser is open: the caliper screens start it before showing
 * the chooser and stop it when the result comes back.
 */
public class galleria extends Service{
    public static Class<?> getObject() {
		return galleria.class;
	}
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
public static String  _process_globals() throws Exception{
return "";
}
}
