/*
 * Keeps one series' drawing settings; each setter only stores its value in a public field.
 */
package org.achartengine.renderer;

import org.achartengine.chart.PointStyle;

/** Stands in for the chart library: how one series is drawn. */
public class XYSeriesRenderer {
    public int color;
    public float lineWidth = 1;
    public PointStyle pointStyle;
    public boolean fillPoints;
    public boolean fillBelowLine;
    public int fillBelowLineColor;

    public void setColor(int color) {
        this.color = color;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setPointStyle(PointStyle pointStyle) {
        this.pointStyle = pointStyle;
    }

    public void setFillPoints(boolean fillPoints) {
        this.fillPoints = fillPoints;
    }

    public void setFillBelowLine(boolean fillBelowLine) {
        this.fillBelowLine = fillBelowLine;
    }

    public void setFillBelowLineColor(int fillBelowLineColor) {
        this.fillBelowLineColor = fillBelowLineColor;
    }
}
