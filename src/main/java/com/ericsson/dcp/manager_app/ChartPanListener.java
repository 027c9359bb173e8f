package com.ericsson.dcp.manager_app;

import org.achartengine.GraphicalView;

/**
 * Events go to onChartInteraction along with the event object. The no-argument callback is left
 * empty, so it has no effect.
 */
class ChartPanListener implements org.achartengine.d.g
{
   final ChartFactory owner;
   final GraphicalView view;
   final org.achartengine.c.d renderer;

   ChartPanListener(ChartFactory owner, GraphicalView view, org.achartengine.c.d renderer)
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
