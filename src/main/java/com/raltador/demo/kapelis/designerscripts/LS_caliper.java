/*
 * Runs the layout's general script, scaling all supplied views by one fixed rate.
 */
package com.raltador.demo.kapelis.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_caliper {

    public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
	
	LayoutBuilder.setScaleRate(0.3);
	// Scales every view using the rate set just above.
	LayoutBuilder.scaleAll(views);

    }

}
