package com.ericsson.dcp.manager_app;

import org.achartengine.GraphicalView;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.tools.PanListener;

/**
 * Its callback calls onChartCreated exactly as BarChartPanListener does, with the view and
 * renderer given at construction.
 */
class LineChartPanListener implements PanListener
{
   final ChartFactory owner;
   final GraphicalView view;
   final XYMultipleSeriesRenderer renderer;

   LineChartPanListener(ChartFactory owner, GraphicalView view, XYMultipleSeriesRenderer renderer)
   {
      this.owner = owner;
      this.view = view;
      this.renderer = renderer;
   }

   @Override
   public void panApplied()
   {
      owner.onChartCreated(view, renderer);
   }
}
