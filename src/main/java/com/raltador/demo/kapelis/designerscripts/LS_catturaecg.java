/*
 * Runs the general designer script for this layout, scaling all given views at one rate.
 */
package com.raltador.demo.kapelis.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_catturaecg {

    public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
	
	// Set before scaleAll, which scales every mapped view.
	LayoutBuilder.setScaleRate(0.30);
	LayoutBuilder.scaleAll(views);

    }

}
