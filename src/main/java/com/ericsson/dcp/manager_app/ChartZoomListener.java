package com.ericsson.dcp.manager_app;

import org.achartengine.GraphicalView;

/**
 * Behaves like ChartPanListener: events with an argument reach onChartInteraction, and the
 * no-argument callback does nothing.
 */
class ChartZoomListener implements org.achartengine.d.g
{
   final ChartFactory owner;
   final GraphicalView view;
   final org.achartengine.c.d renderer;

   ChartZoomListener(ChartFactory owner, GraphicalView view, org.achartengine.c.d renderer)
   {
      this.owner = owner;
      this.view = view;
      this.renderer = renderer;
   }

   @Override
   public void a(org.achartengine.d.f e)
   {
      owner.onChartInteraction(view, renderer, e);
   }

   @Override
   public void a()
   {
   }
}
