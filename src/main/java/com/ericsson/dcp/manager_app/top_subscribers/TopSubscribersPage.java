package com.ericsson.dcp.manager_app.top_subscribers;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.ericsson.dcp.manager_app.DatabaseManager;
import com.ericsson.dcp.manager_app.LayoutIds;
import com.ericsson.dcp.manager_app.ViewDecorator;
import com.ericsson.dcp.manager_app.ViewIds;
import com.ericsson.dcp.manager_app.ViewSnapshot;

/**
 * A snapshot page for the Top Subscribers card. It fills ten volume chart rows: five GPRS rows
 * first, then five SMS rows.
 */
public class TopSubscribersPage extends ViewSnapshot

{
  // Static list of GPRS and SMS volume chart view IDs.
  static private final int[] volumeChartIds = { ViewIds.gprsVolumeChart1,
    ViewIds.gprsVolumeChart2, ViewIds.gprsVolumeChart3,
    ViewIds.gprsVolumeChart4, ViewIds.gprsVolumeChart5,
    ViewIds.smsVolumeChart1, ViewIds.smsVolumeChart2,
    ViewIds.smsVolumeChart3, ViewIds.smsVolumeChart4,
    ViewIds.smsVolumeChart5 };

  // The Top Subscribers table class helps to do some of the work.
  private TopSubscribersChart subscriberTable;

  public TopSubscribersPage (int cardIndex, Activity screen)
  {
    super(cardIndex, screen);
  }

  /**
   * Static, so a listener can be attached to the rows of any view inflated from this layout. Every
   * id in volumeChartIds must be in that view; a missing one gives null, and the getParent call
   * then throws.
   */
  static public void setRowClickListener(View view,
    View.OnClickListener rowClickListener)
  {
    // Attach the listener to the parent layout of each volume chart.
    for (int index = 0; index < volumeChartIds.length; index++)
    {
      LinearLayout volumeChart = (LinearLayout) view
        .findViewById(volumeChartIds[index]);
      LinearLayout parentLayout = (LinearLayout) volumeChart.getParent();
      parentLayout.setOnClickListener(rowClickListener);
    }
  }

  @Override
  public View createView (Activity screen)
  {
    LayoutInflater inflater = (LayoutInflater) screen
      .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    // Build the Top Subscribers page views.
    View view = inflater.inflate(LayoutIds.top_subscribers, null);
    subscriberTable = new TopSubscribersChart(screen, view);

    // Set the page background and banner.
    ViewDecorator.setViewGradientBackground(view, screen,
      ViewIds.gradient_line);
    ViewDecorator.setTextViewGradient(view, screen,
      ViewIds.topSubscribersLabel);

    DatabaseManager dbManager = new DatabaseManager(screen);
    if (dbManager.openReadable())
    {
      Cursor cursor = dbManager
        .queueTopSubscribers(TopSubscribersChart.getSortByGprs());

      // Fill in the list of Top Subscribers and tag each row with its key.
      subscriberTable.showTimeInterval(cursor);
      // Runs once over the whole cursor before any chart is built from it.
      TopSubscribersChart.computeMaxVolumes(cursor);
      for (int index = 0; index < volumeChartIds.length; index++)
      {
        View chart = subscriberTable.buildChart(cursor,
          volumeChartIds[index]);
        LinearLayout layout = (LinearLayout) chart.getParent().getParent();
        // index % 5 puts both groups on the same five rows. Charts 0 to 4 are GPRS rows 0 to 4,
        // and charts 5 to 9 are SMS rows 0 to 4 again, so chart 7 gets row key 2. The tag goes on
        // the chart's grandparent, while setRowClickListener sets the listener on the parent.
        layout.setTag(TopSubscribersChart.getRowKey(cursor, index % 5, true));
      }
      cursor.close();
    }
    // Runs whether or not openReadable succeeded.
    dbManager.close();

    return view;
  }
}
