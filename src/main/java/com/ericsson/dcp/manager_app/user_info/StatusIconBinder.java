/*
 * Reads the first overall-status row from the local database and shows its voice, CSD, SMS and
 * GPRS status codes as icons in a given view. bind opens a readable DatabaseManager, queries the
 * row, and passes each code through iconForStatus and setStatusIcon before closing the cursor and
 * manager. If the database cannot be opened or holds no row, every icon is left as it was.
 */
package com.ericsson.dcp.manager_app.user_info;

import android.app.Activity;
import android.database.Cursor;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.ericsson.dcp.manager_app.DatabaseManager;
import com.ericsson.dcp.manager_app.DrawableIds;
import com.ericsson.dcp.manager_app.ViewIds;

public class StatusIconBinder
{
  private Activity activity;

  public StatusIconBinder (Activity activity)
  {
    this.activity = activity;
  }

  /**
   * Maps codes 1, 2 and 3 to the ok, maybe-ok and not-ok icons; any other code is logged and
   * yields -1.
   */
  private int iconForStatus (int status)
  {
    int icon = -1;
    switch (status)
    {
    case 1:
      icon = DrawableIds.icon_status_ok;
      break;
    case 2:
      icon = DrawableIds.icon_status_maybe_ok;
      break;
    case 3:
      icon = DrawableIds.icon_status_not_ok;
      break;
    default:
      Log.e(getClass().getSimpleName(), "Received unsupported status value: "
        + status);
      break;
    }
    return icon;
  }

  private void setStatusIcon (View view, int viewId, int status)
  {
    int icon = iconForStatus(status);
    // An unsupported code returns -1 and fails this test, so status 0 leaves that icon unchanged.
    if (icon > 0)
    {
      ((ImageView) view.findViewById(viewId)).setImageResource(icon);
    }
  }

  public void bind (View view)
  {
    DatabaseManager databaseManager = new DatabaseManager(activity);
    if (databaseManager.openReadable())
    {
      Cursor overallStatusCursor = databaseManager.queueOverallStatus();
      if (overallStatusCursor.moveToFirst())
      {
        int status = overallStatusCursor.getInt(overallStatusCursor
          .getColumnIndex("voice_status"));
        setStatusIcon(view, ViewIds.voiceStatus, status);
        status = overallStatusCursor.getInt(overallStatusCursor
          .getColumnIndex("csd_status"));
        setStatusIcon(view, ViewIds.csdStatus, status);
        status = overallStatusCursor.getInt(overallStatusCursor
          .getColumnIndex("sms_status"));
        setStatusIcon(view, ViewIds.smsStatus, status);
        status = overallStatusCursor.getInt(overallStatusCursor
          .getColumnIndex("gprs_status"));
        setStatusIcon(view, ViewIds.gprsStatus, status);
      }
      else
      {
        Log.d(getClass().getSimpleName(), "No overall status info available");
      }
      overallStatusCursor.close();
    }
    // The manager is closed whether or not openReadable succeeded.
    databaseManager.close();
  }
}
