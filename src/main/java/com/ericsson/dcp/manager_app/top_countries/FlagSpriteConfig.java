/*
 * Sprite-sheet geometry in pixels: rows sit 50 apart, so 40-pixel-high flags leave 10-pixel gaps.
 */
package com.ericsson.dcp.manager_app.top_countries;

class FlagSpriteConfig {

    public static int flagOffset = 0;
    public static int flagRowStride = 50;
    public static int flagWidth = 80;
    public static int flagHeight = 40;

}
