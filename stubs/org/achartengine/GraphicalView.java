/*
 * Draws only the series, clipped to the margins, as bars or as lines with an optional fill and
 * point circles; unlike the library's chart view, it draws no axes, labels, grid, background or
 * legend.
 */
package org.achartengine;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;
import org.achartengine.tools.PanListener;
import org.achartengine.tools.ZoomEvent;
import org.achartengine.tools.ZoomListener;

/**
 * Stands in for the chart library's chart view: it holds the dataset and the renderer, draws each
 * series' points as bars or as a line in the series colour inside the renderer's axis range, and
 * lets a drag pan and a pinch zoom the X range when the renderer allows it, telling the listeners.
 */
public class GraphicalView extends View {
    public final XYMultipleSeriesDataset dataset;
    public final XYMultipleSeriesRenderer renderer;
    public final boolean bars;
    private final List<PanListener> panListeners = new ArrayList<PanListener>();
    private final List<ZoomListener> zoomListeners = new ArrayList<ZoomListener>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float lastX, lastSpan;

    GraphicalView(Context context, XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer, boolean bars) {
        super(context);
        this.dataset = dataset;
        this.renderer = renderer;
        this.bars = bars;
    }

    public void addPanListener(PanListener listener) {
        panListeners.add(listener);
    }

    /** The zoom listener hears the pinch when onPinch; this view has no zoom buttons. */
    public void addZoomListener(ZoomListener listener, boolean onButtons, boolean onPinch) {
        if (onPinch)
            zoomListeners.add(listener);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        double yMin = renderer.yMin, yMax = renderer.yMax;
        // Only an unset Y range is fitted to the data, and the fit always takes in 0 because low
        // and high start at 0. The X range is used as set, so one left unset stays 0 to 0, whereas
        // the library fits either axis to the series when its range is unset.
        if (Double.isNaN(yMin) || Double.isNaN(yMax)) {
            double low = 0, high = 0;
            for (XYSeries s : dataset.series)
                for (double[] p : s.points) {
                    low = Math.min(low, p[1]);
                    high = Math.max(high, p[1]);
                }
            if (Double.isNaN(yMin))
                yMin = low;
            if (Double.isNaN(yMax))
                yMax = high > yMin ? high : yMin + 1;
        }
        int[] m = renderer.margins;
        float left = m[1], top = m[0], right = getWidth() - m[3], bottom = getHeight() - m[2];
        canvas.save();
        canvas.clipRect(left, top, right, bottom);
        XYSeriesRenderer[] looks = renderer.getSeriesRenderers();
        for (int i = 0; i < dataset.series.size() && i < looks.length; i++) {
            List<double[]> points = dataset.series.get(i).points;
            XYSeriesRenderer look = looks[i];
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(look.color);
            if (bars) {
                double half = 0.5 / (1 + renderer.barSpacing);
                for (double[] p : points) {
                    PointF a = place(p[0] - half, Math.max(yMin, 0), yMin, yMax, left, top, right, bottom);
                    PointF b = place(p[0] + half, p[1], yMin, yMax, left, top, right, bottom);
                    canvas.drawRect(Math.min(a.x, b.x), Math.min(a.y, b.y), Math.max(a.x, b.x), Math.max(a.y, b.y), paint);
                }
                continue;
            }
            Path line = new Path();
            for (double[] p : points) {
                PointF at = place(p[0], p[1], yMin, yMax, left, top, right, bottom);
                if (line.isEmpty())
                    line.moveTo(at.x, at.y);
                else
                    line.lineTo(at.x, at.y);
            }
            if (look.fillBelowLine && !points.isEmpty()) {
                Path area = new Path(line);
                PointF last = place(points.get(points.size() - 1)[0], yMin, yMin, yMax, left, top, right, bottom);
                PointF first = place(points.get(0)[0], yMin, yMin, yMax, left, top, right, bottom);
                area.lineTo(last.x, last.y);
                area.lineTo(first.x, first.y);
                area.close();
                paint.setColor(look.fillBelowLineColor);
                canvas.drawPath(area, paint);
                paint.setColor(look.color);
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(look.lineWidth);
            canvas.drawPath(line, paint);
            paint.setStyle(look.fillPoints ? Paint.Style.FILL : Paint.Style.STROKE);
            for (double[] p : points) {
                PointF at = place(p[0], p[1], yMin, yMax, left, top, right, bottom);
                if (look.pointStyle != null)
                    canvas.drawCircle(at.x, at.y, renderer.pointSize, paint);
            }
        }
        canvas.restore();
    }

    /** Where the point (x, y) falls on the view; VERTICAL runs the X axis down and the values across. */
    private PointF place(double x, double y, double yMin, double yMax, float left, float top, float right, float bottom) {
        float across = (float) ((x - renderer.xMin) / (renderer.xMax - renderer.xMin));
        float up = (float) ((y - yMin) / (yMax - yMin));
        if (renderer.orientation == XYMultipleSeriesRenderer.Orientation.VERTICAL)
            return new PointF(left + up * (right - left), top + across * (bottom - top));
        return new PointF(left + across * (right - left), bottom - up * (bottom - top));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            lastX = event.getX();
            break;
        case MotionEvent.ACTION_POINTER_DOWN:
            lastSpan = span(event);
            break;
        case MotionEvent.ACTION_POINTER_UP:
            lastX = event.getX(event.getActionIndex() == 0 ? 1 : 0);
            break;
        case MotionEvent.ACTION_MOVE:
            double range = renderer.xMax - renderer.xMin;
            // panY and zoomY are never read, so a drag or pinch moves only X, while the library
            // also pans or zooms Y when those are enabled.
            if (event.getPointerCount() > 1 && renderer.zoomX && lastSpan > 0) {
                float span = span(event);
                double middle = (renderer.xMin + renderer.xMax) / 2, half = range / 2 * lastSpan / span;
                lastSpan = span;
                renderer.xMin = middle - half;
                renderer.xMax = middle + half;
                for (ZoomListener listener : zoomListeners)
                    listener.zoomApplied(new ZoomEvent());
            } else if (event.getPointerCount() == 1 && renderer.panX && getWidth() > 0) {
                double shift = (event.getX() - lastX) * range / getWidth();
                lastX = event.getX();
                renderer.xMin -= shift;
                renderer.xMax -= shift;
                for (PanListener listener : panListeners)
                    listener.panApplied();
            } else {
                return false;
            }
            invalidate();
            break;
        }
        return renderer.panX || renderer.zoomX;
    }

    private static float span(MotionEvent event) {
        return Math.abs(event.getX(0) - event.getX(1));
    }
}
