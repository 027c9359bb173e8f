package org.achartengine.c;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import android.graphics.Paint;

/**
 * Stands in for the chart library's renderer of a chart with several series: it holds what is
 * set, and GraphicalView draws by it. An unset Y range follows the data.
 */
public class d {
    public final List<f> seriesRenderers = new ArrayList<f>();
    public e orientation;
    public double xMin, xMax, yMin = Double.NaN, yMax = Double.NaN;
    public double barSpacing;
    /** top, left, bottom, right */
    public int[] margins = { 0, 0, 0, 0 };
    public boolean panX, panY, zoomX, zoomY;
    public final Map<Double, String> xTextLabels = new TreeMap<Double, String>();
    public int xLabels, yLabels;
    public float labelsTextSize, pointSize;
    public Paint.Align xLabelsAlign, yLabelsAlign;
    public boolean showGrid;
    public int gridColor, marginsColor, backgroundColor, axesColor, labelsColor;
    /** Style flags that the callers set; held, not drawn. */
    public boolean flagA, flagB, flagD, flagE, flagF, flagG;

    public void a(f renderer) {
        seriesRenderers.add(renderer);
    }

    public f[] d() {
        return seriesRenderers.toArray(new f[0]);
    }

    public void a(e orientation) {
        this.orientation = orientation;
    }

    public void a(double min) {
        xMin = min;
    }

    public void b(double max) {
        xMax = max;
    }

    public void c(double min) {
        yMin = min;
    }

    public void d(double max) {
        yMax = max;
    }

    public double J() {
        return xMin;
    }

    public double K() {
        return xMax;
    }

    public void e(double spacing) {
        barSpacing = spacing;
    }

    public void a(int[] margins) {
        this.margins = margins;
    }

    public void a(boolean x, boolean y) {
        panX = x;
        panY = y;
    }

    public void b(boolean x, boolean y) {
        zoomX = x;
        zoomY = y;
    }

    public void a(double x, String text) {
        xTextLabels.put(x, text);
    }

    public void N() {
        xTextLabels.clear();
    }

    public void p(int count) {
        xLabels = count;
    }

    public void r(int count) {
        yLabels = count;
    }

    public void a(float size) {
        labelsTextSize = size;
    }

    public void c(float size) {
        pointSize = size;
    }

    public void a(Paint.Align align) {
        xLabelsAlign = align;
    }

    public void b(Paint.Align align) {
        yLabelsAlign = align;
    }

    public void c(boolean show) {
        showGrid = show;
    }

    public void t(int color) {
        gridColor = color;
    }

    public void b(int color) {
        marginsColor = color;
    }

    public void s(int color) {
        backgroundColor = color;
    }

    public void c(int color) {
        axesColor = color;
    }

    public void d(int color) {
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
