package com.ericsson.dcp.manager_app;

import org.achartengine.GraphicalView;

/**
 * Its callback calls onChartCreated exactly as ChartRefreshListener does, with the view and
 * renderer given at construction.
 */
class ChartResetListener implements org.achartengine.d.d
{
   final ChartFactory owner;
   final GraphicalView view;
   final org.achartengine.c.d renderer;

   ChartResetListener(ChartFactory owner, GraphicalView view, org.achartengine.c.d renderer)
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
