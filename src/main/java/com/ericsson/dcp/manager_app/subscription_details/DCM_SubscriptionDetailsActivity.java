/*
 * Shows one SIM subscription, chosen by the "imsi" intent extra, from the local database and lets
 * the user activate or deactivate it. On resume it sends a details request, registers one receiver
 * for the details and status actions, and binds whatever row is cached; each details broadcast
 * binds it again. The action button is a small state machine kept in status: Active or Deactive
 * show an action button whose click moves to Deactivating or Activating with a confirm button, and
 * a tap on the details layout backs out. Two collapsible sections reuse views inflated once,
 * attached or cleared through their checkboxes.
 */
package com.ericsson.dcp.manager_app.subscription_details;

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
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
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
import com.ericsson.dcp.manager_app.UnitFormatter;
import com.ericsson.dcp.manager_app.ViewDecorator;
import com.ericsson.dcp.manager_app.ViewIds;
import com.ericsson.dcp.manager_app.user_info.DCM_SettingsActivity;
import com.ericsson.dcp.manager_app.user_info.UserInfo;

import java.util.Date;

/**
 * The SubscriptionDetailsActivity displays detailed information about a SIM subscription.
 */
public class DCM_SubscriptionDetailsActivity extends Activity {

    /**
     * Set from the launching intent in onCreate and replaced by onActivityResult when a history
     * entry is picked; it is the key for the database query and for both server requests.
     */
    private String imsi = "";
    /**
     * Stays empty until bindSubscriptionInfo reads the msisdn column, so a status change sent
     * before any row is bound carries an empty msisdn.
     */
    private String msisdn = "";

    /**
     * Inflated once in initViews with no parent and reused on every load, so a label that a load
     * leaves untouched keeps the text of an earlier load.
     */
    private View subscriptionInfoView;
    private View subscriptionDetailsView;
    /**
     * Error receiver helper, registered in onResume and unregistered in onPause alongside
     * receiver.
     */
    private ErrorMessageHandler monitor;

    /**
     * Package-private because the click listeners read it to pick the next state; it starts as
     * Unknown in onCreate, and afterwards only updateActionButton assigns it.
     */
    SubscriptionState status;

    /**
     * One receiver instance is registered for both request actions, so the single
     * unregisterReceiver call in onPause drops both registrations.
     */
    private BroadcastReceiver receiver = new SubscriptionReceiver(this);

    private View.OnClickListener layoutClickListener = new ConfirmationCancelListener(this);

    private CompoundButton.OnCheckedChangeListener checkedChangeListener = new SectionToggleListener(this);

    /**
     * Set on the button in the Active and Deactive states; its click switches the button to the
     * matching confirmation state.
     */
    private View.OnClickListener actionClickListener = new ConfirmClickListener(this);

    /**
     * Set on the button only in the Activating and Deactivating states, so a second tap is needed
     * to confirm the change.
     */
    private View.OnClickListener confirmClickListener = new SubscriptionClickListener(this);

    /**
     * Replace the action button so that it matches the given subscription state.
     *
     * @param newStatus (Active, Deactivating, Activating, Deactive or Unknown)
     */
    void updateActionButton(SubscriptionState newStatus) {

        // Clear existing content
        LinearLayout actionBtnLayout = (LinearLayout) findViewById(ViewIds.actionButton);
        // Emptying the container first keeps at most one button in it; for Unknown the method
        // returns after this point, so the container is left empty.
        actionBtnLayout.removeAllViews();

        // Add appropriate button
        Button actionButton = new Button(this);

        // Example: with status Active, a tap runs actionClickListener, which calls this method
        // with Deactivating and swaps in a red confirm button; a tap on the details layout then
        // calls it with Active again.
        switch (newStatus) {
        case Activating:
            actionButton.setBackgroundDrawable(getResources().getDrawable(DrawableIds.button_red));
            actionButton.setText(getResources().getString(ResourceIds.btnConfirmActivation));
            actionButton.setOnClickListener(confirmClickListener);
            break;

        case Deactivating:
            actionButton.setBackgroundDrawable(getResources().getDrawable(DrawableIds.button_red));
            actionButton.setText(getResources().getString(ResourceIds.btnConfirmDeactivation));
            actionButton.setOnClickListener(confirmClickListener);
            break;

        case Active:
            actionButton.setBackgroundDrawable(getResources().getDrawable(DrawableIds.button_blue));
            actionButton.setText(getResources().getString(ResourceIds.btnDeactivateSubscription));
            actionButton.setOnClickListener(actionClickListener);
            break;

        case Deactive:
            actionButton.setBackgroundDrawable(getResources().getDrawable(DrawableIds.button_blue));
            actionButton.setText(getResources().getString(ResourceIds.btnActivateSubscription));
            actionButton.setOnClickListener(actionClickListener);
            break;

        // Unknown lands here: no button is added and status becomes Unknown without reaching the
        // assignment at the end.
        default:
            this.status = SubscriptionState.Unknown;
            return;
        }

        if (actionButton != null) {
            actionButton.setTextSize(14.0f);
            actionButton.setTextColor(getResources().getColor(ColorIds.brightWhite));
            // The button fills the width, and its height is the value UnitFormatter.dpToPx returns
            // for 38.
            actionButton.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UnitFormatter.dpToPx(this, 38)));
            actionBtnLayout.addView(actionButton);
        }

        // Record current subscription status
        this.status = newStatus;
    }

    /**
     * Send a request to the server for subscription details.
     */
    final void requestDetails() {
        // The action string equals one of the filters registered in onResume, and the key and
        // value arrays pair up by index, here imsi with the current IMSI.
        DCM_SOAPRequestIntentService.sendRequest(this, "com.ericsson.dcp.manager_app.subscription_details", new String[] {
                "imsi"
        }, new String[] {
                imsi
        });
    }

    /**
     * Show the subscription info section (true) or the subscription details section (false).
     *
     * @param info True shows subscription info, false shows subscription details
     */
    void showSection(Boolean info) {
        // Calling removeAllViews before addView detaches the reused view if it is already a child
        // here, because Android throws when a view that still has a parent is added.
        if (info) {
            LinearLayout layout = (LinearLayout) findViewById(ViewIds.subscriptionInformation);
            layout.removeAllViews();
            layout.addView(subscriptionInfoView);
        } else {
            LinearLayout layout = (LinearLayout) findViewById(ViewIds.subscriptionDetails);
            layout.removeAllViews();
            layout.addView(subscriptionDetailsView);
        }
    }

    /**
     * Set the subscription status on the server.
     *
     * @param newState The requested subscription status
     */
    void requestStatusChange(String newState) {
        // Sends the three keys with their values by position; msisdn only has a value after
        // bindSubscriptionInfo has run.
        DCM_SOAPRequestIntentService.sendRequest(this, "com.ericsson.dcp.manager_app.subscription_status", new String[] {
                "imsi", "msisdn", "status"
        }, new String[] {
                imsi, msisdn, newState
        });
    }

    /**
     * Given a string describing the current subscription state, return the equivalent status constant.
     *
     * @param state The current subscription state
     * @return SubscriptionState (Active, Deactive or Unknown)
     */
    private static SubscriptionState parseStatus(String state) {
        // Matching is exact and case-sensitive: "Active" gives Active, "Deactivated" gives
        // Deactive, and null, "active" or any other text gives Unknown, which leaves the button
        // area empty.
        if (state == null)
            return SubscriptionState.Unknown;
        if (state.equals("Active"))
            return SubscriptionState.Active;
        if (state.equals("Deactivated"))
            return SubscriptionState.Deactive;
        // Unrecognized subscription status
        return SubscriptionState.Unknown;
    }

    /**
     * Inflate the collapsible sections and attach their listeners.
     */
    private void initViews() {
        // Must run after setContentView so that findViewById can find these views.
        findViewById(ViewIds.subscriptionDetailsLayout).setOnClickListener(layoutClickListener);
        // Inflated without a parent so that showSection can attach them later.
        subscriptionInfoView = View.inflate(this, LayoutIds.subscription_info_collapse, null);
        subscriptionDetailsView = View.inflate(this, LayoutIds.subscription_details_collapse, null);
        ((CheckBox) findViewById(ViewIds.subscriptionInfoButton)).setOnCheckedChangeListener(checkedChangeListener);
        ((CheckBox) findViewById(ViewIds.subscriptionDetailsButton)).setOnCheckedChangeListener(checkedChangeListener);
    }

    /**
     * Insert subscription_details data from the database.
     *
     * @param cursor The current database row
     */
    private void bindDetails(Cursor cursor) {

        // Country Code
        String countryCode = cursor.getString(cursor.getColumnIndex("country_code"));
        TextView countryLabel = (TextView) subscriptionDetailsView.findViewById(ViewIds.country);
        countryLabel.setText(countryCode);

        // Operator
        TextView operatorLabel = (TextView) subscriptionDetailsView.findViewById(ViewIds.operator);
        String operatorCode = cursor.getString(cursor.getColumnIndex("operator_code"));
        operatorLabel.setText(operatorCode);

        // Roaming Profile
        String roamProfile = cursor.getString(cursor.getColumnIndex("roam_profile"));
        TextView roamProfileLabel = (TextView) subscriptionDetailsView.findViewById(ViewIds.roamingProfile);
        roamProfileLabel.setText(roamProfile);

        // Defined services
        TextView serviceLabel = (TextView) subscriptionDetailsView.findViewById(ViewIds.services);

        // A service flag counts only when its column is exactly "true", and a pipe goes before
        // every name except the first; for example gprs "true", sms_mo "false" and voice "true"
        // give "GPRS|Voice".
        String services = "";

        String gprs = cursor.getString(cursor.getColumnIndex("gprs"));
        if (gprs != null) {
            if (gprs.equals("true")) {
                services += "GPRS";
            }
        }
        String smsMo = cursor.getString(cursor.getColumnIndex("sms_mo"));
        if (smsMo != null) {
            if (smsMo.equals("true")) {
                if (services.length() > 0) {
                    services += "|";
                }
                services += "SMS MO";
            }
        }
        String smsMt = cursor.getString(cursor.getColumnIndex("sms_mt"));
        if (smsMt != null) {
            if (smsMt.equals("true")) {
                if (services.length() > 0) {
                    services += "|";
                }
                services += "SMS MT";
            }
        }
        String csd = cursor.getString(cursor.getColumnIndex("csd"));
        if (csd != null) {
            if (csd.equals("true")) {
                if (services.length() > 0) {
                    services += "|";
                }
                services += "CSD";
            }
        }
        String voice = cursor.getString(cursor.getColumnIndex("voice"));
        if (voice != null) {
            if (voice.equals("true")) {
                if (services.length() > 0) {
                    services += "|";
                }
                services += "Voice";
            }
        }

        serviceLabel.setText(services);

        /* Access Point Names */
        TextView apnLabel = (TextView) subscriptionDetailsView.findViewById(ViewIds.apn);
        // apn1 is taken as it is, and apn2 and apn3 are appended with a pipe only when they are
        // non-null and non-empty; apn1 "a" with apn2 "" and apn3 "c" gives "a|c".
        String apns = cursor.getString(cursor.getColumnIndex("apn1"));
        String apn2 = cursor.getString(cursor.getColumnIndex("apn2"));
        if (apn2 != null) {
            if (apn2.length() > 0) {
                apns += "|" + cursor.getString(cursor.getColumnIndex("apn2"));
            }
        }
        String apn3 = cursor.getString(cursor.getColumnIndex("apn3"));
        if (apn3 != null) {
            if (apn3.length() > 0) {
                apns += "|" + cursor.getString(cursor.getColumnIndex("apn3"));
            }
        }

        apnLabel.setText(apns);

        /* IP addresses */

        TextView addressLabel = (TextView) subscriptionDetailsView.findViewById(ViewIds.ipAddress);
        String ipAddress = cursor.getString(cursor.getColumnIndex("ip"));

        addressLabel.setText(ipAddress);

        /* PDP Context */

        String pdpActiveFlag = cursor.getString(cursor.getColumnIndex("pdp_active"));
        // A null flag leaves the label as it was; any value other than "false" shows the active
        // text.
        if (pdpActiveFlag != null) {
            TextView pdpLabel = (TextView) subscriptionDetailsView.findViewById(ViewIds.pdpContextActive);
            if (pdpActiveFlag.equals("false")) {
                pdpLabel.setText(getResources().getString(ResourceIds.pdpContextInactive));
            } else {
                pdpLabel.setText(getResources().getString(ResourceIds.pdpContextActive));
            }
        }

        /* Last activity */

        TextView lastActivityLabel = (TextView) subscriptionDetailsView.findViewById(ViewIds.lastActivity);
        String lastActivity = cursor.getString(cursor.getColumnIndex("last_activity"));
        // A null or empty timestamp leaves the previous label text; otherwise the ISO string is
        // parsed and shown through formatOrdinalDate.
        if (lastActivity != null) {
            if (lastActivity.length() > 0) {
                Date lastActivityDate = DateUtilities.parseIsoTimestamp(lastActivity);
                // true -> compact timestamp format
                lastActivityLabel.setText(DateUtilities.formatOrdinalDate(lastActivityDate, true));
            }
        }

        /* Received data */

        TextView receivedDataLabel = (TextView) subscriptionDetailsView.findViewById(ViewIds.receivedData);
        // The stored float is truncated to an int, then UnitFormatter picks a unit index, scales
        // the value by that index and supplies the label.
        int receivedData = (int) cursor.getFloat(cursor.getColumnIndex("received_data"));
        int receivedUnit = UnitFormatter.binaryUnitIndex(receivedData);
        String receivedString = String.valueOf(UnitFormatter.scaleDownBinary(receivedData, receivedUnit));
        // true -> compact units format
        receivedString += " ";
        receivedString += UnitFormatter.byteUnitLabel(receivedUnit, true);
        receivedDataLabel.setText(receivedString);

        /* Transmitted data */

        TextView transmittedDataLabel = (TextView) subscriptionDetailsView.findViewById(ViewIds.transmittedData);
        // Formatted the same way as the received data above.
        int transmittedData = (int) cursor.getFloat(cursor.getColumnIndex("transmitted_data"));
        int transmittedUnit = UnitFormatter.binaryUnitIndex(transmittedData);
        String transmittedString = String.valueOf(UnitFormatter.scaleDownBinary(transmittedData, transmittedUnit));
        transmittedString += " ";
        transmittedString += UnitFormatter.byteUnitLabel(transmittedUnit, true);
        transmittedDataLabel.setText(transmittedString);

        /* Last GPRS */

        TextView lastGprsLabel = (TextView) subscriptionDetailsView.findViewById(ViewIds.lastGprs);
        String lastGprs = cursor.getString(cursor.getColumnIndex("last_gprs"));
        if (lastGprs != null) {
            if (lastGprs.length() > 0) {
                Date lastGprsDate = DateUtilities.parseIsoTimestamp(lastGprs);
                // true -> compact timestamp format
                lastGprsLabel.setText(DateUtilities.formatOrdinalDate(lastGprsDate, true));
            }
        }

        /* SMS MO count */

        TextView smsMoLabel = (TextView) subscriptionDetailsView.findViewById(ViewIds.smsMo);
        // Message counts use the decimal unit helpers, while the byte totals above use the binary
        // ones.
        int smsMoCount = cursor.getInt(cursor.getColumnIndex("sms_mo_count"));
        int smsMoUnit = UnitFormatter.decimalUnitIndex(smsMoCount);
        String smsMoString = String.valueOf(UnitFormatter.scaleDownDecimal(smsMoCount, smsMoUnit));
        // true -> compact units format
        smsMoString += " ";
        smsMoString += UnitFormatter.messageUnitLabel(smsMoUnit, true);
        smsMoLabel.setText(smsMoString);

        /* Last SMS MO */

        TextView lastSmsMoLabel = (TextView) subscriptionDetailsView.findViewById(ViewIds.lastSmsMo);
        String lastSmsMo = cursor.getString(cursor.getColumnIndex("last_sms_mo"));
        if (lastSmsMo != null) {
            if (lastSmsMo.length() > 0) {
                Date lastSmsMoDate = DateUtilities.parseIsoTimestamp(lastSmsMo);
                // true -> compact timestamp format
                lastSmsMoLabel.setText(DateUtilities.formatOrdinalDate(lastSmsMoDate, true));
            }
        }

        /* SMS MT count */

        TextView smsMtLabel = (TextView) subscriptionDetailsView.findViewById(ViewIds.smsMt);
        // Formatted the same way as the SMS MO count.
        int smsMtCount = cursor.getInt(cursor.getColumnIndex("sms_mt_count"));
        int smsMtUnit = UnitFormatter.decimalUnitIndex(smsMtCount);
        String smsMtString = String.valueOf(UnitFormatter.scaleDownDecimal(smsMtCount, smsMtUnit));
        // true -> compact units format
        smsMtString += " ";
        smsMtString += UnitFormatter.messageUnitLabel(smsMtUnit, true);
        smsMtLabel.setText(smsMtString);

        /* Last SMS MT */

        TextView lastSmsMtLabel = (TextView) subscriptionDetailsView.findViewById(ViewIds.lastSmsMt);
        String lastSmsMt = cursor.getString(cursor.getColumnIndex("last_sms_mt"));
        if (lastSmsMt != null) {
            if (lastSmsMt.length() > 0) {
                Date lastSmsMtDate = DateUtilities.parseIsoTimestamp(lastSmsMt);
                // true -> compact timestamp format
                lastSmsMtLabel.setText(DateUtilities.formatOrdinalDate(lastSmsMtDate, true));
            }
        }

    }

    /**
     * Insert information about a specific subscription.
     *
     * @param cursor The current database row
     */
    private void bindSubscriptionInfo(Cursor cursor) {

        // Customer label
        TextView customerLabelText = (TextView) subscriptionInfoView.findViewById(ViewIds.customerLabel);
        String customerLabel = cursor.getString(cursor.getColumnIndex("customer_label"));
        customerLabelText.setText(customerLabel);

        TextView imsiText = (TextView) subscriptionInfoView.findViewById(ViewIds.imsi);
        // The row's _id column supplies the IMSI text, as it does for the page heading.
        imsiText.setText(cursor.getString(cursor.getColumnIndex("_id")));

        TextView iccText = (TextView) subscriptionInfoView.findViewById(ViewIds.icc);
        String icc = cursor.getString(cursor.getColumnIndex("icc"));
        iccText.setText(icc);

        TextView msisdnText = (TextView) subscriptionInfoView.findViewById(ViewIds.msisdn);
        // Also stored in the field, because requestStatusChange sends it.
        msisdn = cursor.getString(cursor.getColumnIndex("msisdn"));
        msisdnText.setText(msisdn);

        TextView statusText = (TextView) subscriptionInfoView.findViewById(ViewIds.status);
        String status = cursor.getString(cursor.getColumnIndex("status"));
        statusText.setText(status);

        // The colour follows the field set by updateActionButton, not the status string read
        // above, so loadSubscription must update the button first; Unknown keeps the current text
        // colour.
        if (this.status == SubscriptionState.Active) {
            statusText.setTextColor(getResources().getColor(ColorIds.brightGreen));
        } else {
            if (this.status == SubscriptionState.Deactive) {
                statusText.setTextColor(getResources().getColor(ColorIds.brightRed));
            }
        }
    }

    /**
     * Clear the subscription details section.
     *
     * @param info True specifies subscription info, false specifies subscription details
     */
    void clearSection(Boolean info) {
        LinearLayout layout;
        if (info) {
            layout = (LinearLayout) findViewById(ViewIds.subscriptionInformation);
        } else {
            layout = (LinearLayout) findViewById(ViewIds.subscriptionDetails);
        }
        // Only the children are removed; the section view stays in its field so that showSection
        // can add it back.
        layout.removeAllViews();
    }

    /**
     * Load subscription information from the database.
     */
    final void loadSubscription() {
        // The database is opened writable because old rows are deleted before the read.
        DatabaseManager manager = new DatabaseManager(this);
        // If opening fails nothing is loaded, but the manager is still closed at the end.
        if (manager.openWritable()) {
            // Remove old readings
            manager.flushSubscriptionDetails(DateUtilities.formatDaysAgo(7, true));

            // Load current details for this subscription
            Cursor cursor = manager.queueSubscriptionDetails(imsi);
            // With no cached row the screen keeps its current content and status stays as it was,
            // until a details broadcast runs another load.
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();

                // If the user logged in with an MSISDN, show that rather than the IMSI in the page header
                TextView idHeadingField = (TextView) findViewById(ViewIds.idHeading);
                TextView idHeadingLabel = (TextView) findViewById(ViewIds.idHeadingLabel);
                if (UserInfo.isImsi()) {
                    idHeadingField.setText(cursor.getString(cursor.getColumnIndex("_id")));
                    idHeadingLabel.setText(ResourceIds.IMSI_label);
                } else {
                    idHeadingField.setText(cursor.getString(cursor.getColumnIndex("msisdn")));
                    idHeadingLabel.setText(ResourceIds.MSISDN_label);
                }

                // Load and display the current subscription state
                String status = cursor.getString(cursor.getColumnIndex("status"));
                // Runs before bindSubscriptionInfo, which colours the status text from the state
                // set here.
                updateActionButton(parseStatus(status));

                // Subscription Info section
                CheckBox subscriptionInfoCheckBox = (CheckBox) findViewById(ViewIds.subscriptionInfoButton);
                // Each section is attached and bound, then cleared again when its checkbox is
                // checked, since checked means collapsed; the bound view is kept for a later
                // expand.
                showSection(true);
                bindSubscriptionInfo(cursor);

                // Collapse section if necessary
                if (subscriptionInfoCheckBox.isChecked()) {
                    clearSection(true);
                }

                // Subscription Details section
                CheckBox subscriptionDetailsCheckBox = (CheckBox) findViewById(ViewIds.subscriptionDetailsButton);
                showSection(false);
                bindDetails(cursor);

                // Collapse section if necessary
                if (subscriptionDetailsCheckBox.isChecked()) {
                    clearSection(false);
                }

                // GPRS and SMS traffic volumes
                TrafficChartRenderer chartRenderer = new TrafficChartRenderer(this);
                // loadTotals is static and runs on the cursor before the two charts are built from
                // it.
                TrafficChartRenderer.loadTotals(cursor);
                chartRenderer.buildChart(cursor, ViewIds.gprsVolumeChart);
                chartRenderer.buildChart(cursor, ViewIds.smsVolumeChart);
            }
            // Closed inside the open branch, because the cursor exists only when openWritable
            // succeeded.
            cursor.close();
        }
        manager.close();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Displaying subscription details for the IMSI chosen from the user's
        // status history
        Log.d(this.getClass().getSimpleName(), "Status history activity returned resultCode: " + resultCode);
        // Only the IMSI is replaced here; Android runs onResume after this callback when the
        // activity comes back, and onResume both requests and loads the new IMSI. Other result
        // codes keep the current IMSI.
        if (resultCode == RESULT_OK) {
            imsi = data.getStringExtra("imsi");
            Log.d(this.getClass().getSimpleName(), "Getting subscription details for IMSI: " + imsi);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        monitor = new ErrorMessageHandler(this);

        // Starts as Unknown so that the listeners see neither an active nor an inactive state
        // before a row is loaded.
        status = SubscriptionState.Unknown;

        Intent intent = getIntent();
        imsi = intent.getStringExtra("imsi");

        if (imsi.length() == 0) {
            Log.e(getClass().getSimpleName(), "No subscription details available for empty IMSI");
            // finish() returns normally, so the layout and listeners below are still set up.
            finish();
        } else {
            Log.d(getClass().getSimpleName(), "Getting subscription details for IMSI: " + imsi);
        }

        setContentView(LayoutIds.subscription_details);

        // Set the gradient color for each gradient bar in the page
        ViewDecorator.setLayoutGradientBackground(this, ViewIds.gradient_line);
        // The gradient line and the titles are styled after setContentView, once their views
        // exist.
        ViewDecorator.setTitleGradient(this, ViewIds.subscriptionDetailsTitle);
        ViewDecorator.setTitleGradient(this, ViewIds.subscriptionDetailsLabel);
        ViewDecorator.setTitleGradient(this, ViewIds.subscriptionInfoLabel);

        // Load controls
        initViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(MenuIds.subscription_details_menu, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean result = true;

        int itemId = item.getItemId();

        // Menu ids are compared in an if chain; an unmatched item goes to the superclass, and its
        // result is returned.
        if (itemId == ViewIds.helpItem) {
            // Show the help page
            startActivity(new Intent(this, DCM_HelpActivity.class));
        } else if (itemId == ViewIds.infoItem) {
            // Show the information page
            startActivity(new Intent(this, DCM_InfoActivity.class));
        } else if (itemId == ViewIds.settingsItem) {
            // Show the settings page
            startActivity(new Intent(this, DCM_SettingsActivity.class));
        } else if (itemId == ViewIds.historyItem) {
            // Show recently accessed IMSIs
            Intent intent = new Intent(this, DCM_StatusHistoryActivity.class);
            // Request code 0; onActivityResult does not check it and reads the imsi extra only on
            // RESULT_OK.
            startActivityForResult(intent, 0);
        } else {
            // Propagate to parent method
            result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    @Override
    public void onPause() {
        // Pairs with the registrations made in onResume.
        unregisterReceiver(receiver);
        monitor.unregisterErrorReceiver();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The server request goes out first, then the receivers are registered and the cached row
        // is shown at once, so the screen is filled before any reply arrives.
        requestDetails();

        monitor.registerErrorReceiver();
        // Both actions share the one receiver, which tells them apart by action.
        registerReceiver(receiver, new IntentFilter("com.ericsson.dcp.manager_app.subscription_details"));
        registerReceiver(receiver, new IntentFilter("com.ericsson.dcp.manager_app.subscription_status"));

        loadSubscription();
    }

}
