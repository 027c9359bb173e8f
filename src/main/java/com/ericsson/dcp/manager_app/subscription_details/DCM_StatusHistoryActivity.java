/*
 * Shows the recorded subscription status changes, grouped under time-ago headers that can be
 * collapsed. onResume registers the status broadcast receiver and the error receiver and then
 * calls loadHistory, which rebuilds groups and the view from the database. onPause unregisters
 * both receivers, so the two calls must stay paired. Each header's checkbox is tagged with its
 * group index and handled by collapseListener, and each entry row is tagged with its IMSI and
 * handled by entryClickListener. A checked box means a collapsed group, and expandGroup and
 * collapseGroup keep the box in that state.
 */
package com.ericsson.dcp.manager_app.subscription_details;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ericsson.dcp.manager_app.DCM_HelpActivity;
import com.ericsson.dcp.manager_app.DCM_InfoActivity;
import com.ericsson.dcp.manager_app.DatabaseManager;
import com.ericsson.dcp.manager_app.DateUtilities;
import com.ericsson.dcp.manager_app.DrawableIds;
import com.ericsson.dcp.manager_app.ErrorMessageHandler;
import com.ericsson.dcp.manager_app.LayoutIds;
import com.ericsson.dcp.manager_app.MenuIds;
import com.ericsson.dcp.manager_app.ResourceIds;
import com.ericsson.dcp.manager_app.ViewDecorator;
import com.ericsson.dcp.manager_app.ViewIds;
import com.ericsson.dcp.manager_app.user_info.DCM_SettingsActivity;
import com.ericsson.dcp.manager_app.user_info.UserInfo;

import java.util.ArrayList;
import java.util.Date;

public class DCM_StatusHistoryActivity extends Activity {
    /**
     * Created in onCreate, registered in onResume and unregistered in onPause, so onCreate must
     * run first.
     */
    private ErrorMessageHandler historyHelper;
    ArrayList groups;

    /**
     * All three handlers are built during field initialisation and hold a reference to this
     * activity.
     */
    private BroadcastReceiver statusReceiver = new StatusHistoryReceiver(this);
    private CompoundButton.OnCheckedChangeListener collapseListener = new StatusHistoryCheckListener(this);
    private View.OnClickListener entryClickListener = new StatusHistoryItemListener(this);

    /**
     * Rebuilds groups and the whole view from the database. groups holds one StatusHistoryGroup per
     * header, in display order.
     */
    final void loadHistory() {
        groups = new ArrayList();

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Requires setContentView to have run; clearing the container first keeps a reload from
        // duplicating groups.
        LinearLayout groupList = (LinearLayout) findViewById(ViewIds.agoRowLayout);
        groupList.removeAllViews();
        DatabaseManager db = new DatabaseManager(this);
        // Opened writable because flushStatusChange runs before the query, given the date thirty
        // days back from formatDaysAgo. If opening fails, groups stays empty and the view blank.
        if(db.openWritable()){
            db.flushStatusChange(DateUtilities.formatDaysAgo(30,true));
            Cursor statusHistory = db.queueStatusHistory();

            Date now = new Date();
            String lastAgo = null;
            LinearLayout groupLayout = null;
            StatusHistoryGroup group = null;
            int groupIndex = 0;

            if(statusHistory.moveToFirst()){
                do {
                    String imsi = statusHistory.getString(statusHistory.getColumnIndex("imsi"));
                    String msisdn = statusHistory.getString(statusHistory.getColumnIndex("msisdn"));
                    String status = statusHistory.getString(statusHistory.getColumnIndex("status"));
                    String timestampString = statusHistory.getString(statusHistory.getColumnIndex("timestamp"));
                    // Parsed with createSimpleFormat(true) and labelled against one now taken
                    // before the loop, so all rows share a reference time.
                    Date timestamp = DateUtilities.parseWithFormat(timestampString, DateUtilities.createSimpleFormat(true));
                    String ago = DateUtilities.formatTimeAgo(this, timestamp.getTime(), now.getTime());

                    // The first row always has lastAgo null, so groupLayout and group are set
                    // before any entry uses them. Equal labels share a group only when adjacent in
                    // the query's order.
                    if(lastAgo == null || !lastAgo.equals(ago)) {
                        groupLayout = (LinearLayout) inflater.inflate(LayoutIds.status_history_row_ago, null);
                        lastAgo = ago;

                        TextView timeAgoText = (TextView) groupLayout.findViewById(ViewIds.rowAgoText);
                        timeAgoText.setText(ago);

                        groupLayout.setTag("ago");

                        groupList.addView(groupLayout);

                        CheckBox collapseButton = (CheckBox) groupLayout.findViewById(ViewIds.collapseButton);
                        collapseButton.setOnCheckedChangeListener(collapseListener);
                        // groupIndex rises with every group added, so the tag equals this group's
                        // index in groups.
                        collapseButton.setTag(groupIndex);

                        group = new StatusHistoryGroup(this, groupLayout);
                        groups.add(group);

                        groupIndex++;
                    }

                    LinearLayout row = (LinearLayout) inflater.inflate(LayoutIds.status_history_row_entry, null);

                    ImageView entryRowIcon = (ImageView) row.findViewById(ViewIds.entryRowIcon);
                    String description = null;

                    // Only a status of exactly "Activate" shows as activated; any other value is
                    // shown as Deactivated.
                    if(status.contentEquals("Activate")){
                        entryRowIcon.setImageDrawable(getResources().getDrawable(DrawableIds.icon_activated));
                        description = "Activated";
                    } else {
                        entryRowIcon.setImageDrawable(getResources().getDrawable(DrawableIds.icon_deactivated));
                        description = "Deactivated";
                    }

                    TextView descriptionView = (TextView) row.findViewById(ViewIds.entryRowDescription);
                    descriptionView.setText(description);

                    if (UserInfo.isImsi()) {
                        TextView subscriptionId = (TextView) row.findViewById(ViewIds.entryRowId);
                        subscriptionId.setText(imsi);
                        TextView idLabel = (TextView) row.findViewById(ViewIds.entryRowIdLabel);
                        idLabel.setText(ResourceIds.IMSI_label);
                    } else {
                        TextView subscriptionId = (TextView) row.findViewById(ViewIds.entryRowId);
                        subscriptionId.setText(msisdn);
                        TextView idLabel = (TextView) row.findViewById(ViewIds.entryRowIdLabel);
                        idLabel.setText(ResourceIds.MSISDN_label);
                    }

                    TextView timeStampView = (TextView) row.findViewById(ViewIds.entryRowTimeStamp);
                    timeStampView.setText(DateUtilities.formatOrdinalDate(timestamp, true));

                    row.setOnClickListener(entryClickListener);
                    // Tagged with the IMSI even when the MSISDN is displayed.
                    row.setTag(imsi);

                    LinearLayout rowLayout = (LinearLayout) groupLayout.findViewById(ViewIds.entryRowLayout);
                    rowLayout.addView(row);

                    // Recorded in the current group's rows as well as added to its layout.
                    group.rows.add(row);
                } while (statusHistory.moveToNext());
            }

            statusHistory.close();
        }

        db.close();

        // Every group but the first starts collapsed
        for(int i = 1; i < groups.size(); ++i)
            collapseGroup((StatusHistoryGroup) groups.get(i));
    }

    /**
     * A null group is ignored, and the checkbox is unchecked only when expand returns true.
     */
    final void expandGroup(StatusHistoryGroup group) {
        if(group != null && group.expand())
            ((CheckBox) group.container.findViewById(ViewIds.collapseButton)).setChecked(false);
    }

    /**
     * Unlike expandGroup, this sets the checkbox whatever collapse does. setChecked also calls
     * collapseListener when the state actually changes.
     */
    final void collapseGroup(StatusHistoryGroup group) {
        if(group != null) {
            group.collapse();
            ((CheckBox) group.container.findViewById(ViewIds.collapseButton)).setChecked(true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before setContentView, because Android rejects window features requested after
        // the content is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        historyHelper = new ErrorMessageHandler(this);
        setContentView(LayoutIds.status_history);
        ViewDecorator.setLayoutGradientBackground(this, ViewIds.gradient_line);
        ViewDecorator.setTitleGradient(this, ViewIds.statusHistoryTitle);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(MenuIds.status_history_menu, menu);
        return true;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem)
    {
        int itemId = menuItem.getItemId();

        if (itemId == ViewIds.helpItem) {
            Intent intent = new Intent(this, DCM_HelpActivity.class);
            startActivity(intent);
        } else if (itemId == ViewIds.infoItem) {
            Intent intent = new Intent(this, DCM_InfoActivity.class);
            startActivity(intent);
        } else if (itemId == ViewIds.settingsItem) {
            Intent intent = new Intent(this, DCM_SettingsActivity.class);
            startActivity(intent);
        } else if (itemId == ViewIds.clearItem) {
            // Clear calls flushStatusHistory and rebuilds the view at once.
            DatabaseManager db = new DatabaseManager(this);
            db.openWritable();
            db.flushStatusHistory();
            db.close();
            loadHistory();
        } else {
            // Unknown items go to the superclass; handled ones return true.
            return super.onOptionsItemSelected(menuItem);
        }

        return true;
    }

    @Override
    public void onPause()
    {
        // unregisterReceiver throws if the receiver is not registered, so this relies on the
        // matching registration in onResume.
        unregisterReceiver(statusReceiver);
        historyHelper.unregisterErrorReceiver();
        super.onPause();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        historyHelper.registerErrorReceiver();
        // Listens for the subscription status broadcast only between resume and pause.
        registerReceiver(statusReceiver, new IntentFilter("com.ericsson.dcp.manager_app.subscription_status"));
        // Reloading on every resume re-reads the history and the IMSI or MSISDN choice from
        // UserInfo.
        loadHistory();
    }
}
