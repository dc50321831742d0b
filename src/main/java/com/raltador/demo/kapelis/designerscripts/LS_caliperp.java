/*
 * Applies the general layout script: it sets a fixed scale rate, then scales each view.
 */
package com.raltador.demo.kapelis.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_caliperp {

    public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
	
	LayoutBuilder.setScaleRate(0.30);
	// Must follow setScaleRate so the 0.30 rate applies.
	LayoutBuilder.scaleAll(views);

    }

}
