package org.achartengine.c;

/** Stands in for the chart library: how one series is drawn. */
public class f {
    public int color;
    public float lineWidth = 1;
    public org.achartengine.a.e pointStyle;
    public boolean fillPoints;
    public boolean fillBelowLine;
    public int fillBelowLineColor;

    public void a(int color) {
        this.color = color;
    }

    public void a(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void a(org.achartengine.a.e pointStyle) {
        this.pointStyle = pointStyle;
    }

    public void b(boolean fillPoints) {
        this.fillPoints = fillPoints;
    }

    public void a(boolean fillBelowLine) {
        this.fillBelowLine = fillBelowLine;
    }

    public void b(int fillBelowLineColor) {
        this.fillBelowLineColor = fillBelowLineColor;
    }
}
