/*
 * Builds the notifications screen from the stored alarm details. The order comes from the system
 * property NotificationSorting. It can be "age", "type", or "imsi_msisdn", which sorts by IMSI or
 * MSISDN according to UserInfo.isImsi. "age" is also the default and the fallback for unknown
 * values. Under age order a header row with the time-ago label is inserted whenever that label
 * changes between consecutive alarms. Header rows carry the tag "ago" and alarm rows their
 * database _id.
 */
package com.ericsson.dcp.manager_app.notifications;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.ericsson.dcp.manager_app.DatabaseManager;
import com.ericsson.dcp.manager_app.DateUtilities;
import com.ericsson.dcp.manager_app.LayoutIds;
import com.ericsson.dcp.manager_app.ViewDecorator;
import com.ericsson.dcp.manager_app.ViewIds;
import com.ericsson.dcp.manager_app.ViewSnapshot;
import com.ericsson.dcp.manager_app.user_info.UserInfo;

import java.util.Date;

public class NotificationsScreen extends ViewSnapshot {

    public NotificationsScreen(int layoutResID,	Activity activity) {
        super(layoutResID, activity);
    }

    @Override
    public View createView(Activity activity) {

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View notificationsScreen = inflater.inflate(LayoutIds.notifications, null);

        ViewDecorator.setViewGradientBackground(notificationsScreen, activity, ViewIds.gradient_line);
        ViewDecorator.setTextViewGradient(notificationsScreen, activity, ViewIds.notificationsTitle);

        TableLayout notificationsTable = (TableLayout) notificationsScreen.findViewById(ViewIds.notificationsTableLayout);
        // Empties the freshly inflated table so it holds only the rows added below.
        notificationsTable.removeAllViews();

        DatabaseManager db = new DatabaseManager(activity);
        // If the database cannot be opened the table stays empty; close is still called
        // afterwards.
        if(db.openReadable()){

            // A process-wide property read on every build, defaulting to "age".
            String currentSort = System.getProperty("NotificationSorting", "age");
            Cursor notifications;

            if (currentSort.contentEquals("age"))
                notifications = db.queueAlarmDetailsByTimestamp();
            else if (currentSort.contentEquals("type"))
                notifications = db.queueAlarmDetailsByType();
            else if (currentSort.contentEquals("imsi_msisdn"))
                if (UserInfo.isImsi())
                    notifications = db.queueAlarmDetailsByImsi();
                else
                    notifications = db.queueAlarmDetailsByMsisdn();
            else
                notifications = db.queueAlarmDetailsByTimestamp();

            // Captured once so every label is measured against the same instant.
            Date now = new Date();
            String lastAgo = null;

            if(notifications.moveToFirst()){
                do {
                    String type = notifications.getString(notifications.getColumnIndex("type"));
                    String triggerDescription = notifications.getString(notifications.getColumnIndex("trigger_description"));
                    String imsi = notifications.getString(notifications.getColumnIndex("imsi"));
                    String msisdn = notifications.getString(notifications.getColumnIndex("msisdn"));
                    String timestampString = notifications.getString(notifications.getColumnIndex("timestamp"));
                    Date timestamp = DateUtilities.parseIsoTimestamp(timestampString);
                    String alarmId = notifications.getString(notifications.getColumnIndex("_id"));

                    TableRow row;

                    if (currentSort.contentEquals("age")) {
                        String ago = DateUtilities.formatTimeAgo(activity, timestamp.getTime(), now.getTime());

                        // A header is added only when the label differs from the previous alarm's,
                        // so equal labels share one header only when they are adjacent.
                        if(lastAgo == null || !lastAgo.equals(ago)) {

                            row = (TableRow) inflater.inflate(LayoutIds.notification_row_ago, null);
                            lastAgo = ago;

                            TextView timeAgoText = (TextView) row.findViewById(ViewIds.notificationsRowAgoText);
                            timeAgoText.setText(ago);

                            row.setTag("ago");

                            notificationsTable.addView(row, new TableLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
                        }
                    }

                    // Only a type of exactly "Alert" uses the alert layout; every other value gets
                    // the action layout.
                    if (type.contentEquals("Alert"))
                        row = (TableRow) inflater.inflate(LayoutIds.notification_row_alert, null);
                    else
                        row = (TableRow) inflater.inflate(LayoutIds.notification_row_action, null);

                    TextView description = (TextView) row.findViewById(ViewIds.notificationRowDescription);
                    description.setText(triggerDescription);
                    // Descriptions over 36 characters are shrunk to 11 scaled pixels, the unit
                    // TextView.setTextSize(float) uses.
                    if(triggerDescription.length() > 36)
                        description.setTextSize(11);

                    // In IMSI mode the layout's own label is kept; in MSISDN mode the label text
                    // is replaced.
                    if (UserInfo.isImsi()) {
                        TextView subscriptionID = (TextView) row.findViewById(ViewIds.notificationRowIMSIorMSISDN);
                        subscriptionID.setText(imsi);
                    } else {
                        TextView subscriptionID = (TextView) row.findViewById(ViewIds.notificationRowIMSIorMSISDN);
                        subscriptionID.setText(msisdn);
                        TextView label = (TextView) row.findViewById(ViewIds.notificationRowIMSIorMSISDNlabel);
                        label.setText("MSISDN:");
                    }

                    TextView timeStamp = (TextView) row.findViewById(ViewIds.notificationRowTimeStamp);
                    timeStamp.setText(DateUtilities.formatOrdinalDate(timestamp, true));

                    // row may have just held a header, but that header is already added; this tag
                    // marks the alarm row itself.
                    row.setTag(alarmId);

                    notificationsTable.addView(row, new TableLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

                } while (notifications.moveToNext());
            }

            notifications.close();
        }

        db.close();

        return notificationsScreen;
    }
}
