/*
 * Shows one top-subscribers card whose layout comes from a shared snapshot, picked by the
 * "cardNumber" intent extra, and wires up its rows, sort buttons and options menu. While resumed,
 * it listens for the top-users broadcast and for error broadcasts. onPause undoes both
 * registrations and stores the drawn view back into the snapshot. The sort buttons and the
 * time-range dialog change static state in TopSubscribersChart, then either rebuild the view or
 * request fresh data. The status-history screen is started for a result, and an IMSI it returns
 * opens the subscription details.
 */
package com.ericsson.dcp.manager_app.top_subscribers;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.ericsson.dcp.manager_app.DCM_Application;
import com.ericsson.dcp.manager_app.DCM_HelpActivity;
import com.ericsson.dcp.manager_app.DCM_InfoActivity;
import com.ericsson.dcp.manager_app.ErrorMessageHandler;
import com.ericsson.dcp.manager_app.ViewSnapshot;
import com.ericsson.dcp.manager_app.ViewIds;
import com.ericsson.dcp.manager_app.MenuIds;
import com.ericsson.dcp.manager_app.subscription_details.DCM_StatusHistoryActivity;
import com.ericsson.dcp.manager_app.subscription_details.DCM_SubscriptionDetailsActivity;
import com.ericsson.dcp.manager_app.user_info.DCM_SettingsActivity;

public class DCM_TopSubscribersActivity extends Activity {

	/**
	 * Index into DCM_Application.cards; it is 0 when the intent carries no "cardNumber" extra.
	 */
	private int cardNumber;
	private ViewSnapshot cardLayout;
	private View rootView;

	private ErrorMessageHandler sessionTracker;

	private Dialog progressDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		sessionTracker = new ErrorMessageHandler(this);
		progressDialog = null;

		cardNumber = getIntent().getIntExtra("cardNumber", 0);
		cardLayout = DCM_Application.cards[cardNumber];
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(MenuIds.top_subscribers_menu, menu);
		return true;
	}

	/**
	 * These listener and receiver objects are created once per activity instance, so the receiver
	 * registered in onResume is the same object unregistered in onPause.
	 */
	private BroadcastReceiver topUsersReceiver = new TopUsersReceiver(this);

	private View.OnClickListener subscriberClickListener = new SubscriberClickListener(
			this);

	private View.OnClickListener gprsSortListener = new GprsSortListener(this);

	private View.OnClickListener smsSortListener = new SmsSortListener(this);

	/**
	 * Recreates the content view from the card snapshot and then reattaches every listener,
	 * because the new view tree has none. It runs on each resume and whenever a sort button flips
	 * the order.
	 */
	final void refreshView() {
		rootView = cardLayout.createView(this);
		setContentView(rootView);

		TopSubscribersPage.setRowClickListener(rootView,
				subscriberClickListener);

		Button gprsSort = (Button) findViewById(ViewIds.buttonSortGprs);
		Button smsSort = (Button) findViewById(ViewIds.buttonSortSms);

		gprsSort.setOnClickListener(gprsSortListener);
		smsSort.setOnClickListener(smsSortListener);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Boolean handled;
		int id = item.getItemId();

		if (id == ViewIds.helpItem) {
			startActivity(new Intent(this, DCM_HelpActivity.class));
			handled = true;
		} else if (id == ViewIds.infoItem) {
			startActivity(new Intent(this, DCM_InfoActivity.class));
			handled = true;
		} else if (id == ViewIds.settingsItem) {
			startActivity(new Intent(this, DCM_SettingsActivity.class));
			handled = true;
		} else if (id == ViewIds.timeRangeItem) {
			showTimeRangeDialog();
			handled = true;
		} else if (id == ViewIds.historyItem) {
			startActivityForResult(
					new Intent(this, DCM_StatusHistoryActivity.class), 0);
			handled = true;
		} else
			handled = super.onOptionsItemSelected(item);

		return handled;
	}

	/**
	 * Maps dialog index 0, 1 or 2 to 1, 14 or 30 days and reports whether the index differs from
	 * the one in effect before the call. Example: a period of 30 gives old index 2, and choosing 0
	 * sets 1 day and returns true. An index outside 0 to 2 throws ArrayIndexOutOfBoundsException.
	 */
	final Boolean applyTimeRange(int choice) {
		int oldChoice = getTimeRangeIndex();
		int[] lengths = new int[] { 1, 14, 30 };
		TopSubscribersChart.setPeriodLength(lengths[choice]);
		return oldChoice != choice;
	}

	private void showTimeRangeDialog() {
		sessionTracker.showChoiceDialog("Show", new CharSequence[] { "1 Day",
				"14 Days", "30 Days" }, getTimeRangeIndex(),
				new TimeRangeListener(this));
	}

	/**
	 * Any stored period other than 1 or 14 maps to index 2, so the default of 30 preselects "30
	 * Days".
	 */
	private int getTimeRangeIndex() {
		int currentSetting;
		switch (TopSubscribersChart.getPeriodLength()) {
		case 1:
			currentSetting = 0;
			break;
		case 14:
			currentSetting = 1;
			break;
		default:
			currentSetting = 2;
		}
		return currentSetting;
	}

	/**
	 * Every request code is treated alike. Only RESULT_OK goes further, and then data must carry
	 * the "imsi" extra, which is forwarded to the details screen.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		Log.d(getClass().getSimpleName(), "Status history activity returned"
				+ " resultCode: " + resultCode);
		if (resultCode == RESULT_OK) {
			String imsi = data.getStringExtra("imsi");
			Log.d(getClass().getSimpleName(),
					"Getting subscription details for IMSI: " + imsi);
			Intent subscriptionIntent = new Intent(this,
					DCM_SubscriptionDetailsActivity.class);
			subscriptionIntent.putExtra("imsi", imsi);
			startActivity(subscriptionIntent);
		}
	}

	@Override
	public void onBackPressed() {
		Log.d(getClass().getSimpleName(), "Back pressed");
		// The dialog stays up until onPause cancels it as the activity finishes.
		progressDialog = ProgressDialog.show(this, "", "Please wait...", true);
		setResult(RESULT_OK);
		super.onBackPressed();
	}

	@Override
	public void onPause() {
		// Undoes the registrations made in onResume; unregisterReceiver throws
		// IllegalArgumentException for a receiver that is not registered.
		unregisterReceiver(topUsersReceiver);
		sessionTracker.unregisterErrorReceiver();
		// Stores what is currently drawn into the card snapshot before the activity leaves the
		// screen.
		cardLayout.captureFromDrawingCache(rootView);
		if (progressDialog != null)
			progressDialog.cancel();
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		sessionTracker.registerErrorReceiver();
		// This is the same action string that TimeRangeListener passes to
		// DCM_SOAPRequestIntentService.sendRequest.
		registerReceiver(topUsersReceiver, new IntentFilter(
				"com.ericsson.dcp.manager_app.top_users"));
		refreshView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
