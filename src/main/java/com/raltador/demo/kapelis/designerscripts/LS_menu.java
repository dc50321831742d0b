/*
 * Runs this layout's general script by setting a scale rate and then scaling all views.
 */
package com.raltador.demo.kapelis.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_menu {

    public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
	
	LayoutBuilder.setScaleRate(0.30);
	// Scaling uses the 0.30 rate set on the previous line.
	LayoutBuilder.scaleAll(views);

    }

}
