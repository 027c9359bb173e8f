/*
 * Relays each applied zoom from the chart engine to the owner's onChartInteraction, passing the
 * zoom event along with the view and renderer fixed at construction; a zoom reset makes no call.
 */
package com.ericsson.dcp.manager_app;

import org.achartengine.GraphicalView;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.tools.ZoomEvent;
import org.achartengine.tools.ZoomListener;

class ChartZoomListener implements ZoomListener
{
   final ChartFactory owner;
   final GraphicalView view;
   final XYMultipleSeriesRenderer renderer;

   ChartZoomListener(ChartFactory owner, GraphicalView view, XYMultipleSeriesRenderer renderer)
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
