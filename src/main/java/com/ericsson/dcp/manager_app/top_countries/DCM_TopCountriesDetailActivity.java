/*
 * Shows one top-countries card, picked from the application's card array by the cardNumber intent
 * extra. onResume registers the error and update receivers and rebuilds the UI from the card page.
 * onPause unregisters both receivers and captures the view back into the card page, so the two
 * stay paired. Sort order and period length are kept as JVM system properties: buildUi and the
 * period dialog read them, and setPeriodLength writes the period. The options menu opens the help,
 * info or settings screens, or the period chooser.
 */
package com.ericsson.dcp.manager_app.top_countries;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.ericsson.dcp.manager_app.DCM_Application;
import com.ericsson.dcp.manager_app.DCM_HelpActivity;
import com.ericsson.dcp.manager_app.DCM_InfoActivity;
import com.ericsson.dcp.manager_app.DrawableIds;
import com.ericsson.dcp.manager_app.ErrorMessageHandler;
import com.ericsson.dcp.manager_app.MenuIds;
import com.ericsson.dcp.manager_app.ViewIds;
import com.ericsson.dcp.manager_app.ViewSnapshot;
import com.ericsson.dcp.manager_app.user_info.DCM_SettingsActivity;

public class DCM_TopCountriesDetailActivity extends Activity {

    private Dialog progressDialog;
    private ErrorMessageHandler tracker;

    /**
     * Set by buildUi on each resume and captured into the card page in onPause.
     */
    private View contentView;
    private ViewSnapshot cardPage;

    /**
     * Created with this activity, so the receiver and sort listeners can call back into it.
     */
    private BroadcastReceiver updateReceiver = new TopCountriesUpdateReceiver(this);

    private View.OnClickListener sortByGprsListener = new GprsSortListener(this);
    private View.OnClickListener sortBySmsListener = new SmsSortListener(this);

    final void buildUi() {
        // rebuild graphical view
        contentView = cardPage.createView(this);
        setContentView(contentView);

        // add listener to sort buttons
        ((Button) findViewById(ViewIds.buttonSortGprs)).setOnClickListener(sortByGprsListener);
        ((Button) findViewById(ViewIds.buttonSortSms)).setOnClickListener(sortBySmsListener);

        // highlight active sort order
        String sortingOrder =
                System.getProperty("topCountrySortingOrder", "GPRS");
        if (sortingOrder.equals("GPRS")) {
            ImageView arrow = (ImageView) findViewById(ViewIds.blueArrow);
            arrow.setImageResource(DrawableIds.blue_arrow);
        } else {
            ImageView arrow = (ImageView) findViewById(ViewIds.greenArrow);
            arrow.setImageResource(DrawableIds.green_arrow);
        }
    }

    final void setPeriodLength(int index) {
        // Array order matches the dialog items, so a chosen index maps straight to its day count.
        // An index outside 0 to 2 throws ArrayIndexOutOfBoundsException.
        String[] days = {
                "1", "14", "30"
        };

        String value = days[index];
        System.setProperty("topCountryPeriodLength", value);
    }

    private void showPeriodDialog() {
        CharSequence[] items = {
                "1 Day", "14 Days", "30 Days"
        };
        // Preselects the stored period, so the dialog opens on the current choice.
        int index = currentPeriodIndex();
        tracker.showChoiceDialog("Show", items, index, new TopCountriesDialogListener(this));
    }

    private int currentPeriodIndex() {
        int index = 0;
        // Defaults to 30, which maps to index 2. For example, "14" gives 1, while an unlisted
        // value such as "7" also gives 2. A non-numeric value throws NumberFormatException.
        int period = Integer.parseInt(System.getProperty("topCountryPeriodLength", "30"));
        switch (period) {
            case 1:
                index = 0;
                break;
            case 14:
                index = 1;
                break;
            default:
                index = 2;
        }
        return index;
    }

    @Override
    public void onBackPressed() {
        Log.d(getClass().getSimpleName(), "Back pressed");

        // show a progress dialog while leaving
        progressDialog = ProgressDialog.show(this, "", "Please wait...", true);

        // report success to the calling activity
        setResult(Activity.RESULT_OK);

        // allow back navigation
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // remove title
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        Intent intent = getIntent();
        // A missing extra falls back to card 0. The number must index into the cards array.
        int cardNumber = intent.getIntExtra("cardNumber", 0);
        cardPage = DCM_Application.cards[cardNumber];

        tracker = new ErrorMessageHandler(this);
        // Left null, so onPause cancels a dialog only after back was pressed.
        progressDialog = null;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // inflate options menu
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(MenuIds.top_country_options_menu, menu);
        return true;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        int id = item.getItemId();
        if (id == ViewIds.helpItem) {
            // launch help screen
            startActivity(new Intent(this, DCM_HelpActivity.class));
            result = true;
        } else if (id == ViewIds.timeRangeItem) {
            // launch day period picker
            showPeriodDialog();
            result = true;
        } else if (id == ViewIds.infoItem) {
            // launch info screen
            startActivity(new Intent(this, DCM_InfoActivity.class));
            result = true;
        } else if (id == ViewIds.settingsItem) {
            // launch settings screen
            startActivity(new Intent(this, DCM_SettingsActivity.class));
            result = true;
        } else {
            // Items not handled here go to the default handling, and its result is returned.
            result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    /**
     * Mirrors onResume, which registers both receivers, so each one is unregistered exactly once
     * here. The current view is captured into the card page before leaving.
     */
    @Override
    public void onPause() {
        unregisterReceiver(updateReceiver);
        tracker.unregisterErrorReceiver();
        cardPage.captureFromDrawingCache(contentView);

        // Closes the dialog opened in onBackPressed, if one was shown.
        if (progressDialog != null) {
            progressDialog.cancel();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        // No content view is set in onCreate, so buildUi must run on each resume to show the
        // screen.
        super.onResume();

        // start listening for error messages
        tracker.registerErrorReceiver();

        // start listening for intent messages
        registerReceiver(
                updateReceiver
                , new IntentFilter("com.ericsson.dcp.manager_app.top_countries")
                );

        // restore content view
        buildUi();
    }

}
