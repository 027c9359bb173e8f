package com.ericsson.dcp.manager_app;

import org.achartengine.GraphicalView;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.tools.PanListener;

/**
 * Forwards the chart engine's callback to the owner's onChartPanned, passing the view and
 * renderer fixed at construction.
 */
class ChartPanListener implements PanListener
{
   final ChartFactory owner;
   final GraphicalView view;
   final XYMultipleSeriesRenderer renderer;
   
   ChartPanListener(ChartFactory owner, GraphicalView view, XYMultipleSeriesRenderer renderer)
   {
      this.owner = owner;
      this.view = view;
      this.renderer = renderer;
   }
   
   @Override
   public void panApplied()
   {
      owner.onChartPanned(view, renderer);
   }
}
