package com.ericsson.dcp.manager_app;

import org.achartengine.GraphicalView;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.tools.PanListener;

/**
 * Its callback calls onChartCreated exactly as ChartRefreshListener does, with the view and
 * renderer given at construction.
 */
class ChartResetListener implements PanListener
{
   final ChartFactory owner;
   final GraphicalView view;
   final XYMultipleSeriesRenderer renderer;

   ChartResetListener(ChartFactory owner, GraphicalView view, XYMultipleSeriesRenderer renderer)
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
