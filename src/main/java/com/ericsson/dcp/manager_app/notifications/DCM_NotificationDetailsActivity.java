/*
 * Shows the details of one alarm notification, looked up in the local database by the "id" extra
 * of the launching intent. onResume registers the error receiver and a receiver for the clear
 * alarm status action, then fills the views from the database. onPause unregisters both, so they
 * are active only while the screen is in front. clearAlarmStatus sends the clear request to the
 * SOAP request service under that same action name, with the stored credentials and selected
 * company number. The menu opens help, info, settings and status history, and a result from status
 * history opens subscription details.
 */
package com.ericsson.dcp.manager_app.notifications;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ericsson.dcp.manager_app.ColorIds;
import com.ericsson.dcp.manager_app.DCM_HelpActivity;
import com.ericsson.dcp.manager_app.DCM_InfoActivity;
import com.ericsson.dcp.manager_app.DCM_SOAPRequestIntentService;
import com.ericsson.dcp.manager_app.DatabaseManager;
import com.ericsson.dcp.manager_app.DateUtilities;
import com.ericsson.dcp.manager_app.DrawableIds;
import com.ericsson.dcp.manager_app.ErrorMessageHandler;
import com.ericsson.dcp.manager_app.LayoutIds;
import com.ericsson.dcp.manager_app.MenuIds;
import com.ericsson.dcp.manager_app.ResourceIds;
import com.ericsson.dcp.manager_app.ViewDecorator;
import com.ericsson.dcp.manager_app.ViewIds;
import com.ericsson.dcp.manager_app.subscription_details.DCM_StatusHistoryActivity;
import com.ericsson.dcp.manager_app.subscription_details.DCM_SubscriptionDetailsActivity;
import com.ericsson.dcp.manager_app.user_info.DCM_SettingsActivity;
import com.ericsson.dcp.manager_app.user_info.UserInfo;

import java.util.Date;

public class DCM_NotificationDetailsActivity extends Activity {
	/**
	 * Kept from onCreate so later steps can read the alarm id extra.
	 */
	private Intent notificationIntent = null;
	boolean clearPending = false;
	boolean clearRequestSent = false;
	private ErrorMessageHandler statusTracker;
	private View.OnClickListener viewSubscriptionListener = new ImsiClickListener(this);
	private View.OnClickListener clearListener = new ClearButtonListener(this);
	private View.OnClickListener clearCancelListener = new ClearCancelListener(this);
	private BroadcastReceiver alarmReceiver = new AlarmClearReceiver(this);

	final void closeActivity() {
		finish();
	}
	/**
	 * Sends the alarm id from the launching intent with the current credentials; the action string
	 * matches the filter registered in onResume.
	 */
	final void clearAlarmStatus() {
		Intent soapRequestIntent = new Intent(DCM_NotificationDetailsActivity.this, DCM_SOAPRequestIntentService.class);
		soapRequestIntent.setAction("com.ericsson.dcp.manager_app.clear_alarm_status");
		soapRequestIntent.putExtra("username", UserInfo.getUsername());
		soapRequestIntent.putExtra("password", UserInfo.getPassword());
		soapRequestIntent.putExtra("companyNo", UserInfo.getSelectedNumber());
		soapRequestIntent.putExtra("alarmId", notificationIntent.getStringExtra("id"));
		startService(soapRequestIntent);
	}

	/**
	 * Opens the database for reading and queries the alarm by id. If the database fails to open or
	 * no row matches, the views keep their layout contents. The cursor is closed only when the
	 * database opened, but the manager is closed in every case.
	 */
	private void populateDetails() {
		DatabaseManager databaseManager = new DatabaseManager(this);
		if(databaseManager.openReadable()){
			String alarmId = notificationIntent.getStringExtra("id");
			Cursor alarmDetails = databaseManager.queueAlarmDetailsById(alarmId);
			if(alarmDetails.moveToFirst()){
				String type = alarmDetails.getString(alarmDetails.getColumnIndex("type"));
				String triggerDescription = alarmDetails.getString(alarmDetails.getColumnIndex("trigger_description"));
				String imsi = alarmDetails.getString(alarmDetails.getColumnIndex("imsi"));
				String msisdn = alarmDetails.getString(alarmDetails.getColumnIndex("msisdn"));
				String threshold = alarmDetails.getString(alarmDetails.getColumnIndex("threshold"));
				// The stored timestamp is an ISO string; it is parsed to a Date here and shown
				// below in ordinal date form.
				Date timestamp = DateUtilities.parseIsoTimestamp(alarmDetails.getString(alarmDetails.getColumnIndex("timestamp")));
				// Only the exact type "Action" gets the action icon, text and red color; any other
				// type is shown as an alert in orange.
				if(type.contentEquals("Action")){
					((ImageView)findViewById(ViewIds.ndetailsIcon)).setImageResource(DrawableIds.icon_action_card);
					((TextView) findViewById(ViewIds.nDetailsAlertActionText)).setText(getResources().getString(ResourceIds.actionText));
					((TextView) findViewById(ViewIds.nDetailsAlertActionText)).setTextColor(getResources().getColor(ColorIds.brightRed));
				}else{
					((ImageView)findViewById(ViewIds.ndetailsIcon)).setImageResource(DrawableIds.icon_alert_card);
					((TextView) findViewById(ViewIds.nDetailsAlertActionText)).setText(getResources().getString(ResourceIds.alertText));
					((TextView) findViewById(ViewIds.nDetailsAlertActionText)).setTextColor(getResources().getColor(ColorIds.lightOrange));
				}
				((TextView) findViewById(ViewIds.notificaionDetailsTriggerDescription)).setText(triggerDescription);
				((TextView) findViewById(ViewIds.notificaionDetailsIMSI)).setText(imsi);
				((TextView) findViewById(ViewIds.notificaionDetailsMSISDN)).setText(msisdn);
				((TextView) findViewById(ViewIds.notificaionDetailsThreshold)).setText(threshold);
				((TextView) findViewById(ViewIds.notificaionDetailsTimestamp)).setText(DateUtilities.formatOrdinalDate(timestamp, true));
			}
			alarmDetails.close();
		}
		databaseManager.close();
	}

	/**
	 * Handles any request code, though only the status history item starts an activity for result
	 * here, with code 0. Only RESULT_OK goes on, and the returned "imsi" extra opens subscription
	 * details.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d(getClass().getSimpleName(), "Status history activity returned resultCode: " + resultCode);
		if (resultCode == Activity.RESULT_OK) {
			String imsi = data.getStringExtra("imsi");
			Log.d(getClass().getSimpleName(), "Getting subscription details for IMSI: " + imsi);
			Intent subscriptionDetailsIntent = new Intent(DCM_NotificationDetailsActivity.this, DCM_SubscriptionDetailsActivity.class);
			subscriptionDetailsIntent.putExtra("imsi", imsi);
			startActivity(subscriptionDetailsIntent);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		notificationIntent = getIntent();
		// requestWindowFeature has to run before setContentView, or the platform rejects it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		statusTracker = new ErrorMessageHandler(this);
		setContentView(LayoutIds.notification_details);
		ViewDecorator.setLayoutGradientBackground(this,ViewIds.gradient_line);
		ViewDecorator.setTitleGradient(this,(ViewIds.nDetailsTitle));

		// Listeners are attached after setContentView, because findViewById finds views only once
		// the layout is set. A tap on the details view itself goes to the clear cancel listener.
		findViewById(ViewIds.nDetailsView).setOnClickListener(clearCancelListener);
		((Button)findViewById(ViewIds.viewSubscriptionDetailsButton)).setOnClickListener(viewSubscriptionListener);
		((Button)findViewById(ViewIds.clearNotificationButton)).setOnClickListener(clearListener);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(MenuIds.notification_details_menu, menu);
		return true;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Returns true for the four known items and leaves any other item to the base class.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = true;
		int itemId = item.getItemId();
		if (itemId == ViewIds.helpItem) {
			startActivity(new Intent(DCM_NotificationDetailsActivity.this, DCM_HelpActivity.class));
		} else if (itemId == ViewIds.infoItem){
			startActivity(new Intent(DCM_NotificationDetailsActivity.this, DCM_InfoActivity.class));
		} else if (itemId == ViewIds.settingsItem) {
			startActivity(new Intent(DCM_NotificationDetailsActivity.this, DCM_SettingsActivity.class));
		} else if (itemId == ViewIds.historyItem) {
			startActivityForResult(new Intent(DCM_NotificationDetailsActivity.this, DCM_StatusHistoryActivity.class), 0);
		} else {
			handled = super.onOptionsItemSelected(item);
		}
		return handled;
	}

	/**
	 * Each receiver registered in onResume is unregistered here, so no broadcast reaches the
	 * activity while it is paused.
	 */
	@Override
	public void onPause() {
		unregisterReceiver(alarmReceiver);
		statusTracker.unregisterErrorReceiver();
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();

		statusTracker.registerErrorReceiver();
		/*
		 * Set up the clear alarm receiver:
		 */
		registerReceiver(alarmReceiver, new IntentFilter("com.ericsson.dcp.manager_app.clear_alarm_status"));
		// Details are reloaded on every resume, so the screen reads the database again after
		// returning from another activity.
		populateDetails();
	}
}
