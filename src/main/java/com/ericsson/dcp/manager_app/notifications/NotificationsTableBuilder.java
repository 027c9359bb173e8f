/*
 * Reads alarm rows from the database and splits them by type into alerts and actions, then calls
 * compact on each list. It then fills the two tables in a view with one row per entry. Rows of
 * type Alert go to the alerts list, and every other type goes to actions. An empty list gets a
 * single placeholder row instead.
 */
package com.ericsson.dcp.manager_app.notifications;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.ericsson.dcp.manager_app.ColorIds;
import com.ericsson.dcp.manager_app.DateUtilities;
import com.ericsson.dcp.manager_app.DatabaseManager;
import com.ericsson.dcp.manager_app.LayoutIds;
import com.ericsson.dcp.manager_app.ViewIds;

import java.util.Date;

public class NotificationsTableBuilder {
	/**
	 * A case-sensitive substring test: "MO SMS" matches but "sms" does not.
	 */
	static boolean containsSms(String s) {
		return s.contains("SMS");
	}

	static boolean containsGprs(String s) {
		return s.contains("GPRS");
	}

	/**
	 * Populate a view with alerts and actions
	 * 
	 * @param view The view representing the status
	 * @param context The context of the view
	 */
	public void populateTables(View view, Context context) {
		DatabaseManager db = null;
		Cursor cursor = null;
		NotificationList actions = new NotificationList(this, context, "actions");
		NotificationList alerts = new NotificationList(this, context, "alerts");

		db = new DatabaseManager(context);
		// If the database cannot be opened, both lists stay empty and the tables show only their
		// placeholder rows; close is still called.
		if (db.openReadable()) {
			cursor = db.queueAlarmDetailsByTriggerId();
			// An empty cursor skips compact and leaves both lists empty.
			if (cursor.moveToFirst()) {
				do {
					// Relevant data starts here
					String timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
					Date date = DateUtilities.parseIsoTimestamp(timestamp);
					String type = cursor.getString(cursor.getColumnIndex("type"));
					String description = cursor.getString(cursor.getColumnIndex("trigger_description"));
					// Any type other than exactly Alert, including a different letter case, is
					// counted as an action.
					if (type.contentEquals("Alert"))
						alerts.addEntry(description, date);
					else
						actions.addEntry(description, date);
				} while (cursor.moveToNext());

				alerts.compact();
				actions.compact();
			}
			cursor.close();
		}
		db.close();
		// Now that we have sorted both tables, fill the views
		TableLayout actionTable = (TableLayout) view.findViewById(ViewIds.actionsTableLayout);
		TableLayout alertTable = (TableLayout) view.findViewById(ViewIds.alertsTableLayout);
		// Removing the existing rows first stops repeated calls on the same view from stacking
		// duplicate rows.
		actionTable.removeAllViews();
		alertTable.removeAllViews();
		// We need to inflate the rows
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		int items = actions.size();
		if (items == 0) {
			TableRow row = (TableRow) inflater.inflate(LayoutIds.card_notifications_zero_action_row, null);
			actionTable.addView(row, new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
		} else {
			for (int i = 0; i < items; i++) {
				// Action rows get bright red and alert rows get light orange, passed to createRow.
				TableRow row = actions.createRow(i, inflater, context.getResources().getColor(ColorIds.brightRed));
				actionTable.addView(row, new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
			}
		}

		items = alerts.size();
		if (items == 0) {
			TableRow row = (TableRow) inflater.inflate(LayoutIds.card_notifications_zero_alerts_row, null);
			alertTable.addView(row, new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
		} else {
			for (int i = 0; i < items; i++) {
				TableRow row = alerts.createRow(i, inflater, context.getResources().getColor(ColorIds.lightOrange));
				alertTable.addView(row, new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
			}
		}
	}
}
