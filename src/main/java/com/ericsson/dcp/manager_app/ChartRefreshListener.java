package com.ericsson.dcp.manager_app;

import org.achartengine.GraphicalView;

/**
 * Forwards the chart engine's callback to the owner's onChartCreated, passing the view and
 * renderer fixed at construction.
 */
class ChartRefreshListener implements org.achartengine.d.d
{
   final ChartFactory owner;
   final GraphicalView view;
   final org.achartengine.c.d renderer;
   
   ChartRefreshListener(ChartFactory owner, GraphicalView view, org.achartengine.c.d renderer)
   {
      this.owner = owner;
      this.view = view;
      this.renderer = renderer;
   }
   
   @Override
   public void a()
   {
      owner.onChartCreated(view, renderer);
   }
}
