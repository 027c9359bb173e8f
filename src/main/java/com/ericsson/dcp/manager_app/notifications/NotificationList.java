/*
 * Keeps a list of AlarmData entries and shrinks it for display. addEntry folds a repeat of an
 * existing description into that entry or appends a new one, counting new SMS and GPRS entries.
 * compact later uses those counts to choose whether to fold the GPRS entries, the SMS entries,
 * both, or everything. Each compression resets the counts it acts on, and createRow turns one
 * entry into a table row.
 */
package com.ericsson.dcp.manager_app.notifications;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.TableRow;
import android.widget.TextView;

import com.ericsson.dcp.manager_app.LayoutIds;
import com.ericsson.dcp.manager_app.ViewIds;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

/**
 * Collects the alarms of one kind (actions or alerts); compact merges them once more than two are listed.
 */
public class NotificationList {
    /**
     * Passed into every AlarmData this list creates.
     */
    final NotificationsTableBuilder manager;
    public ArrayList alarms;
    private Context context;

    /**
     * Number of distinct GPRS entries added since the last reset; compressGprs sets it to 1 and
     * compressOther sets it to 0.
     */
    private int gprsCount;

    private String listName;

    /**
     * Same rule as gprsCount for SMS entries; compressSms sets it to 1.
     */
    private int smsCount;

    public NotificationList(NotificationsTableBuilder builder, Context context, String listName) {
        manager = builder;
        alarms = new ArrayList();
        gprsCount = 0;
        smsCount = 0;
        this.context = context;
        this.listName = listName;
    }

    // Folds every GPRS alarm after the first one into the first one.
    private void compressGprs() {
        AlarmData previous = null;
        ArrayList removals = new ArrayList();
        AlarmData current;
        // previous holds the first GPRS entry once it is found, and non-GPRS entries reset current
        // to previous so the loop update keeps it. Removals are collected and applied after the
        // loop because removing from the list during iteration would make the iterator throw
        // ConcurrentModificationException.
        for (Iterator iter = alarms.iterator(); iter.hasNext(); previous = current) {
            current = (AlarmData) iter.next();
            if (NotificationsTableBuilder.containsGprs(current.description)) {
                if (previous != null) {
                    previous.update(current.getTimestamp(), current.getDisplayCount(), "GPRS related " + listName);
                    removals.add(current);
                    current = previous;
                }
            } else {
                current = previous;
            }
        }

        gprsCount = 1;
        alarms.removeAll(removals);
        Log.d(getClass().getSimpleName(), "Compressed GPRS " + listName + "...");
    }

    // Folds every SMS alarm after the first one into the first one.
    private void compressSms() {
        AlarmData previous = null;
        ArrayList removals = new ArrayList();
        AlarmData current;
        for (Iterator iter = alarms.iterator(); iter.hasNext(); previous = current) {
            current = (AlarmData) iter.next();
            if (NotificationsTableBuilder.containsSms(current.description)) {
                if (previous != null) {
                    previous.update(current.getTimestamp(), current.getDisplayCount(), "SMS related " + listName);
                    removals.add(current);
                    current = previous;
                }
            } else {
                current = previous;
            }
        }

        smsCount = 1;
        alarms.removeAll(removals);
        Log.d(getClass().getSimpleName(), "Compressed SMS " + listName + "...");
    }

    // Folds all alarms into the first one.
    private void compressOther() {
        AlarmData previous = null;
        ArrayList removals = new ArrayList();
        AlarmData current;
        // previous becomes the very first entry, and every later one is folded into it, leaving
        // one entry described as "Different " plus the list name.
        for (Iterator iter = alarms.iterator(); iter.hasNext(); previous = current) {
            current = (AlarmData) iter.next();
            if (previous != null) {
                previous.update(current.getTimestamp(), current.getDisplayCount(), "Different " + listName);
                removals.add(current);
                current = previous;
            }
        }

        gprsCount = 0;
        smsCount = 0;
        alarms.removeAll(removals);
        Log.d(getClass().getSimpleName(), "Entered compressed mode for " + listName + "...");
    }

    /**
     * idx must be a valid index into alarms. The text colour is applied to the count and the
     * description but not to the "Latest:" time text.
     */
    public TableRow createRow(int idx, LayoutInflater layoutInflater, int textColor) {
        Log.d(getClass().getSimpleName(), "Getting table row with timeStamp = " + ((AlarmData) alarms.get(idx)).getTimeAgo() + ", count = "
                + ((AlarmData) alarms.get(idx)).getDisplayCount() + ", description = " + ((AlarmData) alarms.get(idx)).getDescription());
        TableRow row = (TableRow) layoutInflater.inflate(LayoutIds.card_notifications_alarm_row, null);

        TextView txtCount = (TextView) row.findViewById(ViewIds.alarm_row_number);
        txtCount.setText(""+((AlarmData) alarms.get(idx)).getDisplayCount());
        txtCount.setTextColor(textColor);

        TextView txtDescription = (TextView) row.findViewById(ViewIds.alarm_row_text);
        txtDescription.setText(((AlarmData) alarms.get(idx)).getDescription());
        txtDescription.setTextColor(textColor);

        TextView txtTimeStamp = (TextView) row.findViewById(ViewIds.alarm_row_latest);
        txtTimeStamp.setText("Latest: " + ((AlarmData) alarms.get(idx)).getTimeAgo());

        return row;
    }

    // Merges alarms when more than two are listed.
    public void compact() {
        // The tests run in order, and each asks whether folding one kind into a single entry
        // leaves at most two. Example: four entries with gprsCount 3 give 4 - 2 = 2, so
        // compressGprs turns three GPRS entries into one, leaving two. Five entries with gprsCount
        // 2 and smsCount 3 give 5 - (1 + 2) = 2, so both folds run. A count of 0 makes its term
        // size + 1, so that branch cannot win. Otherwise compressOther leaves one entry.
        if(alarms.size() > 2) {
            if(alarms.size() - (gprsCount - 1) <= 2) {
                compressGprs();
            } else if(alarms.size() - (smsCount - 1) <= 2) {
                compressSms();
            } else if(alarms.size() - ((gprsCount - 1) + (smsCount - 1)) <= 2) {
                compressGprs();
                compressSms();
            } else {
                compressOther();
            }
        }
    }

    public void addEntry(String content, Date timestamp) {
        boolean entryFound = false;
        for(Iterator iter = alarms.iterator(); iter.hasNext();) {
            AlarmData infoEntry = (AlarmData) iter.next();
            // Only the first matching entry is updated, with a count of 1 and the new content; the
            // counters stay unchanged.
            if(infoEntry.matchesDescription(content)) {
                infoEntry.update(timestamp, 1, content);
                entryFound = true;
                break;
            }
        }
        if(!entryFound) {
            alarms.add(new AlarmData(manager, context, content, timestamp, 1));
            // SMS is checked first, so content matching both kinds counts only as SMS.
            if(NotificationsTableBuilder.containsSms(content)) {
                smsCount++;
            } else if(NotificationsTableBuilder.containsGprs(content)) {
                gprsCount++;
            }
        }
    }

    public int size() {
        return alarms.size();
    }
}
