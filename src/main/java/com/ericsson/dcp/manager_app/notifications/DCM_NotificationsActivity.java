/*
 * Shows one card's notifications and lets the user sort them, open an alert's details, or
 * long-press a row to clear its alarm. refresh rebuilds the view from the card's snapshot on
 * resume, on each registered broadcast and after a sort change. The scroll position survives each
 * rebuild through static fields that a posted task restores. A long press enters selection mode:
 * every non-header row is disabled and dimmed, and the pressed row gets a clear button; tapping
 * that button sends the clear request, and tapping the table cancels. The sort order is kept in a
 * system property, which getSortOrder reads back.
 */
package com.ericsson.dcp.manager_app.notifications;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;

import com.ericsson.dcp.manager_app.DCM_Application;
import com.ericsson.dcp.manager_app.DCM_HelpActivity;
import com.ericsson.dcp.manager_app.DCM_InfoActivity;
import com.ericsson.dcp.manager_app.DCM_SOAPRequestIntentService;
import com.ericsson.dcp.manager_app.DrawableIds;
import com.ericsson.dcp.manager_app.ErrorMessageHandler;
import com.ericsson.dcp.manager_app.MenuIds;
import com.ericsson.dcp.manager_app.ViewIds;
import com.ericsson.dcp.manager_app.ViewSnapshot;
import com.ericsson.dcp.manager_app.subscription_details.DCM_StatusHistoryActivity;
import com.ericsson.dcp.manager_app.subscription_details.DCM_SubscriptionDetailsActivity;
import com.ericsson.dcp.manager_app.user_info.DCM_SettingsActivity;
import com.ericsson.dcp.manager_app.user_info.UserInfo;

/**
 * Shows the notifications card and lets the user sort, open and clear alarms.
 */
public class DCM_NotificationsActivity extends Activity {

	private Dialog progressDialog;
	private ErrorMessageHandler dialogHelper;
	/**
	 * True while a clear button is shown after a long press. SelectionCancelListener acts only
	 * when it is set, and both ClearAlarmListener and SelectionCancelListener reset it.
	 */
	boolean selectionMode = false;
	private int cardNumber;
	/**
	 * Snapshot of the card at index cardNumber in the application's card array; it builds the view
	 * in refresh and captures it in onPause.
	 */
	private ViewSnapshot cardData;
	
	private View contentView;
	
	/**
	 * Each listener and the receiver holds this activity and calls back into its package-private
	 * methods.
	 */
	private View.OnClickListener tableClickListener = new SelectionCancelListener(this);
	private View.OnClickListener rowClickListener = new RowClickListener(this);
	private View.OnLongClickListener rowLongClickListener = new RowLongClickListener(this);
	private View.OnClickListener clearButtonListener = new ClearAlarmListener(this);
	private BroadcastReceiver refreshReceiver = new NotificationsReceiver(this);
	
	/**
	 * Maps the dialog index to the stored sort name; any index outside 0 to 2 falls back to age,
	 * which is also the default in getSortOrder.
	 */
	void applySortOrder(int which) {
		String order = null;
		switch (which) {
			case 0 : order = "age"; break;
			case 1 : order = "type"; break;
			case 2 : order = "imsi_msisdn"; break;
			default : order = "age"; break;
		}
		// A system property is process-wide, so the choice outlives this activity but not the
		// process.
		System.setProperty("NotificationSorting", order);
	}

	/**
	 * Augment a row with a clear alarm status button
	 * 
	 * @param view The row to add the button to
	 */
	void addClearButton(View view) {
		Button button = new Button(view.getContext());
		button.setBackgroundDrawable(getResources().getDrawable(DrawableIds.button_clear_longclick_confirm));
		button.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		button.setOnClickListener(clearButtonListener);
		// The button carries the row's tag, so ClearAlarmListener sends that value as the alarm
		// ID.
		button.setTag(view.getTag());
		
		((LinearLayout) view.findViewById(ViewIds.notificationsClearButton)).addView(button);
		// The pressed row gets the normal background back after disableRowSelection dimmed every
		// row.
		view.setBackgroundDrawable(getResources().getDrawable(DrawableIds.table_row_background));
	}

	/**
	 * Initiate an asynchronous request to clear the alarm status of the user
	 * 
	 * @param alarmId The alarm ID
	 */
	void clearAlarmStatus(String alarmId) {
		// The request is queued with the intent service and this method returns at once;
		// refreshReceiver is registered for broadcasts with this same action.
		Intent intent = new Intent(this, DCM_SOAPRequestIntentService.class);
		intent.setAction("com.ericsson.dcp.manager_app.clear_alarm_status");
		intent.putExtra("username", UserInfo.getUsername());
		intent.putExtra("password", UserInfo.getPassword());
		intent.putExtra("companyNo", UserInfo.getSelectedNumber());
		intent.putExtra("alarmId", alarmId);
		startService(intent);
	}

	/**
	 * Open an activity with the details of an alert
	 * 
	 */
	final void openDetails(String id) {
		// Saving first lets the list come back to the same place when this activity resumes and
		// refresh posts the restore.
		saveScrollPosition();
		Intent intent = new Intent(this, DCM_NotificationDetailsActivity.class);
		intent.putExtra("id", id);
		startActivity(intent);
	}

	/**
	 * Get the sort order of the notifications
	 * 
	 * @return The sort order
	 */
	private int getSortOrder() {
		// Reverse of applySortOrder: age or any unknown value gives 0, type gives 1, and
		// imsi_msisdn gives 2. The index preselects the choice in the dialog.
		int order = 0;
		String sort = System.getProperty("NotificationSorting", "age");
		if (!sort.contentEquals("age")) {
			if (sort.contentEquals("type")) {
				order = 1;
			}
			else if (sort.contentEquals("imsi_msisdn")) {
				order = 2;
			}
		}
		return order;
	}

	/**
	 * Show a single-choice dialog for selecting sort order
	 * 
	 */
	private void showSortDialog() {
		CharSequence[] sortsImsi = new CharSequence[3];
		sortsImsi[0] = "Age";
		sortsImsi[1] = "Type";
		sortsImsi[2] = "IMSI";
		
		CharSequence[] sortsMsisdn = new CharSequence[3];
		sortsMsisdn[0] = "Age";
		sortsMsisdn[1] = "Type";
		sortsMsisdn[2] = "MSISDN";
		
		// Only the third label depends on whether the user works with IMSI or MSISDN; both labels
		// map to the same imsi_msisdn order.
		CharSequence[] sorts = (UserInfo.isImsi()) ? sortsImsi : sortsMsisdn;
		int order = getSortOrder();
		DialogInterface.OnClickListener listener = new SortDialogListener(this);

		dialogHelper.showChoiceDialog("Sort by", sorts, order, listener);
	}

	private void setRowListeners() {
		TableLayout tableLayout = (TableLayout) contentView.findViewById(ViewIds.notificationsTableLayout);
		int rows = tableLayout.getChildCount();
		for (int i = 0; i < rows; i++) {
			View row = tableLayout.getChildAt(i);
			// But we don't want to add listeners to the column headers
			if (!((String)row.getTag()).contentEquals("ago")) {
				row.setOnClickListener(rowClickListener);
				row.setLongClickable(true);
				row.setOnLongClickListener(rowLongClickListener);
			}
		}
	}

	/**
	 * Disable row selection in the view 
	 * 
	 */
	final void disableRowSelection() {
		TableLayout tableLayout = (TableLayout) contentView.findViewById(ViewIds.notificationsTableLayout);
		int rows = tableLayout.getChildCount();
		for (int i = 0; i < rows; i++) {
			View row = tableLayout.getChildAt(i);
			if (!((String)row.getTag()).contentEquals("ago")) {
				// Turning off both click types and dimming the row stops any other row from being
				// opened or long-pressed while a clear button is shown.
				row.setLongClickable(false);
				row.setClickable(false);
				row.setBackgroundDrawable(getResources().getDrawable(DrawableIds.table_row_background_dimmed));
			}
		}
	}

	/**
	 * Enable row selection in the view 
	 * 
	 */
	final void enableRowSelection() {
		TableLayout tableLayout = (TableLayout) contentView.findViewById(ViewIds.notificationsTableLayout);
		int rows = tableLayout.getChildCount();
		for (int i = 0; i < rows; i++) {
			View row = tableLayout.getChildAt(i);
			if (!((String)row.getTag()).contentEquals("ago")) {
				row.setLongClickable(true);
				row.setClickable(true);
				row.setBackgroundDrawable(getResources().getDrawable(DrawableIds.table_row_background));
			}
		}
	}

	/**
	 * Clear all row buttons in the view 
	 * 
	 */
	final void clearRowButtons() {
		TableLayout tableLayout = (TableLayout) contentView.findViewById(ViewIds.notificationsTableLayout);
		int rows = tableLayout.getChildCount();
		for (int i = 0; i < rows; i++) {
			View row = tableLayout.getChildAt(i);
			if (!((String)row.getTag()).contentEquals("ago")) {
				((LinearLayout) row.findViewById(ViewIds.notificationsClearButton)).removeAllViews();
			}
		}
	}

	/**
	 * Refresh the view with current data
	 * 
	 */
	final void refresh() {
		View newView = cardData.createView(this);
		// createView returns null when the snapshot has nothing to show, and the current view and
		// its listeners then stay as they are.
		if (newView == null) {
			// no content available
			return;
		}
		contentView = newView;
		setContentView(contentView);
		// Listeners have to be attached again after every rebuild, because the rows in the new
		// view are new objects.
		setRowListeners();
		findViewById(ViewIds.notificationsTableLayout).setOnClickListener(tableClickListener);
		// Prepare for possible restoration of scroll position
		ScrollView scrollView = getScrollView();
		// Posting runs the scroll later on the UI thread, after the new content has been set and
		// laid out.
		scrollView.post(new ScrollRestoreTask(this));
	}

	/**
	 * Get the scroll view 
	 * @return ScrollView
	 * 
	 */
	final ScrollView getScrollView() {
		return (ScrollView) findViewById(ViewIds.notificationsScrollView);
	}

	/**
	 * Static, so it is shared by every instance; ScrollRestoreTask reads it, and zero means the
	 * top of the list.
	 */
	static int scrollX = 0;
	final void saveScrollPosition() {
		ScrollView scrollView = getScrollView();
		scrollX = scrollView.getScrollX();
		scrollY = scrollView.getScrollY();
	}

	static int scrollY = 0;
	/**
	 * Called on back, so the next time the screen opens it starts at the top.
	 */
	private void resetScrollPosition() {
		scrollX = scrollY = 0;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d(getClass().getSimpleName(), "Status history activity returned resultCode: " + resultCode);
		// Only a RESULT_OK from the status history screen carries an imsi extra to open; any other
		// result is logged and ignored.
		if (resultCode == RESULT_OK) {
			// User has selected a subscription
			String imsi = data.getStringExtra("imsi");
			Log.d(getClass().getSimpleName(), "Getting subscription details for IMSI: " + imsi);
			Intent intent = new Intent(this, DCM_SubscriptionDetailsActivity.class);
			intent.putExtra("imsi", imsi);
			startActivity(intent);
		}
	}

	@Override
	public void onBackPressed() {
		Log.d(getClass().getSimpleName(), "Back pressed");
		// This dialog is cancelled in onPause as the activity leaves.
		progressDialog = ProgressDialog.show(this, "", "Please wait...", true);
		// The result is set before super.onBackPressed finishes the activity, so the caller
		// receives RESULT_OK.
		setResult(RESULT_OK);
		resetScrollPosition();
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		cardNumber = getIntent().getIntExtra("cardNumber", 0);
		// If the cardNumber extra is missing, card 0 is used.
		cardData = DCM_Application.cards[cardNumber];

		// requestWindowFeature has to run before any content is set, which first happens in
		// refresh.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogHelper = new ErrorMessageHandler(this);
		progressDialog = null;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(MenuIds.notifications_menu, menu);
		return true;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = true;
		int itemId = item.getItemId();
		if (itemId == ViewIds.helpItem) {
			Intent intent = new Intent(this, DCM_HelpActivity.class);
			startActivity(intent);
		} else if (itemId == ViewIds.infoItem) {
			Intent intent = new Intent(this, DCM_InfoActivity.class);
			startActivity(intent);
		} else if (itemId == ViewIds.settingsItem) {
			Intent intent = new Intent(this, DCM_SettingsActivity.class);
			startActivity(intent);
		} else if (itemId == ViewIds.sortItem) {
			showSortDialog();
		} else if (itemId == ViewIds.refreshItem) {
			DCM_SOAPRequestIntentService.sendRequest(this, "com.ericsson.dcp.manager_app.notifications");
		} else if (itemId == ViewIds.historyItem) {
			startActivityForResult(new Intent(this, DCM_StatusHistoryActivity.class), 0);
		} else { // unhandled
			handled = false;
		}

		return (handled ? handled : super.onOptionsItemSelected(item));
	}

	@Override
	public void onPause() {
		// These calls pair with the registrations in onResume, so broadcasts reach the activity
		// only while it is in the foreground.
		unregisterReceiver(refreshReceiver);
		dialogHelper.unregisterErrorReceiver();
		// contentView is still null here if no refresh has found content to show.
		cardData.captureFromDrawingCache(contentView);
		if (progressDialog != null)
			progressDialog.cancel();
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		dialogHelper.registerErrorReceiver();
		// One receiver is registered for both actions, so a list update and a clear result each
		// rebuild the view.
		registerReceiver(refreshReceiver, new IntentFilter("com.ericsson.dcp.manager_app.notifications"));
		registerReceiver(refreshReceiver, new IntentFilter("com.ericsson.dcp.manager_app.clear_alarm_status"));
		// refresh runs on every resume, so coming back from the details screen shows the current
		// snapshot.
		refresh();
	}
}
