/*
 * Color resource ids that ChartFactory and ViewDecorator pass to Resources.getColor for chart
 * series, axes and labels, and for the five gradient stops.
 */
package com.ericsson.dcp.manager_app;

public final class ColorIds {

    public static final int alpha30BrightBlue;
    public static final int alpha30LightGray;
    public static final int brightBlue;
    public static final int brightGreen;
    public static final int brightRed;
    public static final int brightWhite;
    /**
     * This field, cardBackGround and neutralBlue have initializers, so they are compile-time
     * constants copied into the classes that use them; changing one needs those classes rebuilt.
     */
    public static final int brightYellow = 2130968584;
    public static final int cardBackGround = 2130968591;
    public static final int gradientFifth;
    public static final int gradientFirst;
    public static final int gradientFourth;
    public static final int gradientSecond;
    public static final int gradientThird;
    public static final int lightGray;
    public static final int lightOrange;
    public static final int neutralBlue = 2130968592;
    public static final int transparentWhite;

    /**
     * Fields assigned here are not constant expressions, so each read goes through this class and
     * sees a changed value without rebuilding callers.
     */
    static
    {
        alpha30BrightBlue = 2130968588;
        alpha30LightGray = 2130968589;
        brightBlue = 2130968581;
        brightGreen = 2130968582;
        brightRed = 2130968583;
        brightWhite = 2130968585;
        gradientFifth = 2130968580;
        gradientFirst = 2130968576;
        gradientFourth = 2130968579;
        gradientSecond = 2130968577;
        gradientThird = 2130968578;
        lightGray = 2130968587;
        lightOrange = 2130968586;
        transparentWhite = 2130968590;
    }
}
