package com.ericsson.dcp.manager_app;

import org.achartengine.GraphicalView;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.tools.ZoomEvent;
import org.achartengine.tools.ZoomListener;

/**
 * Behaves like BarChartZoomListener: events with an argument reach onChartInteraction, and the
 * no-argument callback does nothing.
 */
class LineChartZoomListener implements ZoomListener
{
   final ChartFactory owner;
   final GraphicalView view;
   final XYMultipleSeriesRenderer renderer;

   LineChartZoomListener(ChartFactory owner, GraphicalView view, XYMultipleSeriesRenderer renderer)
   {
      this.owner = owner;
      this.view = view;
      this.renderer = renderer;
   }

   @Override
   public void zoomApplied(ZoomEvent e)
   {
      owner.onChartInteraction(view, renderer, e);
   }

   @Override
   public void zoomReset()
   {
   }
}
