package com.velnelia.haidibao.lib.constant;

/**
 * Screen size in pixels, set at start: the width is the shorter side.
 */
public class LayoutValue {
	public static int SCREEN_WIDTH;
	public static int SCREEN_HEIGHT;
}
