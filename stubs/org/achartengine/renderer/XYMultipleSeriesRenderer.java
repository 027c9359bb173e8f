/*
 * Keeps the settings as public fields; GraphicalView reads only the series renderers, orientation,
 * axis ranges, bar spacing, margins, point size and the X pan and zoom flags.
 */
package org.achartengine.renderer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import android.graphics.Paint;

/**
 * Stands in for the chart library's renderer of a chart with several series: it holds what is
 * set, and GraphicalView draws by it. An unset Y range follows the data.
 */
public class XYMultipleSeriesRenderer {
    /** VERTICAL turns the chart so that the X axis runs down and the values across. */
    public enum Orientation {
        VERTICAL
    }

    public final List<XYSeriesRenderer> seriesRenderers = new ArrayList<XYSeriesRenderer>();
    public Orientation orientation;
    public double xMin, xMax, yMin = Double.NaN, yMax = Double.NaN;
    public double barSpacing;
    /** top, left, bottom, right */
    public int[] margins = { 0, 0, 0, 0 };
    public boolean panX, panY, zoomX, zoomY;
    /**
     * These label, grid and colour settings are stored, but nothing in this stub draws them, while
     * the library's renderer shows labels, a grid and these colours.
     */
    public final Map<Double, String> xTextLabels = new TreeMap<Double, String>();
    public int xLabels, yLabels;
    public float labelsTextSize, pointSize;
    public Paint.Align xLabelsAlign, yLabelsAlign;
    public boolean showGrid;
    public int gridColor, marginsColor, backgroundColor, axesColor, labelsColor;
    /** Style flags that the callers set under short names that no call explains; held, not drawn. */
    public boolean flagA, flagB, flagD, flagE, flagF, flagG;

    public void addSeriesRenderer(XYSeriesRenderer renderer) {
        seriesRenderers.add(renderer);
    }

    public XYSeriesRenderer[] getSeriesRenderers() {
        return seriesRenderers.toArray(new XYSeriesRenderer[0]);
    }

    public void setOrientation(Orientation orientation) {
        this.orientation = orientation;
    }

    public void setXAxisMin(double min) {
        xMin = min;
    }

    public void setXAxisMax(double max) {
        xMax = max;
    }

    public void setYAxisMin(double min) {
        yMin = min;
    }

    public void setYAxisMax(double max) {
        yMax = max;
    }

    public double getXAxisMin() {
        return xMin;
    }

    public double getXAxisMax() {
        return xMax;
    }

    public void setBarSpacing(double spacing) {
        barSpacing = spacing;
    }

    public void setMargins(int[] margins) {
        this.margins = margins;
    }

    public void setPanEnabled(boolean x, boolean y) {
        panX = x;
        panY = y;
    }

    public void setZoomEnabled(boolean x, boolean y) {
        zoomX = x;
        zoomY = y;
    }

    public void addXTextLabel(double x, String text) {
        xTextLabels.put(x, text);
    }

    public void clearXTextLabels() {
        xTextLabels.clear();
    }

    public void setXLabels(int count) {
        xLabels = count;
    }

    public void setYLabels(int count) {
        yLabels = count;
    }

    public void setLabelsTextSize(float size) {
        labelsTextSize = size;
    }

    public void setPointSize(float size) {
        pointSize = size;
    }

    public void setXLabelsAlign(Paint.Align align) {
        xLabelsAlign = align;
    }

    public void setYLabelsAlign(Paint.Align align) {
        yLabelsAlign = align;
    }

    public void setShowGrid(boolean show) {
        showGrid = show;
    }

    public void setGridColor(int color) {
        gridColor = color;
    }

    public void setMarginsColor(int color) {
        marginsColor = color;
    }

    public void setBackgroundColor(int color) {
        backgroundColor = color;
    }

    public void setAxesColor(int color) {
        axesColor = color;
    }

    public void setLabelsColor(int color) {
        labelsColor = color;
    }

    public void a(boolean flag) {
        flagA = flag;
    }

    public void b(boolean flag) {
        flagB = flag;
    }

    public void d(boolean flag) {
        flagD = flag;
    }

    public void e(boolean flag) {
        flagE = flag;
    }

    public void f(boolean flag) {
        flagF = flag;
    }

    public void g(boolean flag) {
        flagG = flag;
    }
}
