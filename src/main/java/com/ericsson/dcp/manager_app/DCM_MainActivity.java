/*
 * Hosts the card carousel and drives login. onCreate fills the shared DCM_Application arrays with
 * five inflated card views and five card snapshots, then hands them to a GL view that becomes the
 * content. It then either starts the data requests or launches activation or login. onResume
 * registers the broadcast receivers and refills every card view before resuming the GL view, and
 * onPause undoes both. Request codes link launched activities to onActivityResult: 0 to 4 for card
 * details, 5 for login, 6 to 8 for settings, info and help, and 9 for activation.
 */
package com.ericsson.dcp.manager_app;

import android.app.Activity;
import android.app.AlertDialog;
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

import com.ericsson.dcp.manager_app.aggregated_traffic.AggregatedTrafficPage;
import com.ericsson.dcp.manager_app.aggregated_traffic.DCM_AggregatedTrafficActivity;
import com.ericsson.dcp.manager_app.aggregated_traffic.TrafficChartLoader;
import com.ericsson.dcp.manager_app.notifications.DCM_NotificationsActivity;
import com.ericsson.dcp.manager_app.notifications.NotificationsScreen;
import com.ericsson.dcp.manager_app.notifications.NotificationsTableBuilder;
import com.ericsson.dcp.manager_app.top_countries.DCM_TopCountriesDetailActivity;
import com.ericsson.dcp.manager_app.top_countries.TopCountriesPanel;
import com.ericsson.dcp.manager_app.top_countries.TopCountriesView;
import com.ericsson.dcp.manager_app.top_subscribers.ChartLoader;
import com.ericsson.dcp.manager_app.top_subscribers.DCM_TopSubscribersActivity;
import com.ericsson.dcp.manager_app.top_subscribers.TopSubscribersPage;
import com.ericsson.dcp.manager_app.user_info.DCM_ActivationActivity;
import com.ericsson.dcp.manager_app.user_info.DCM_LoginActivity;
import com.ericsson.dcp.manager_app.user_info.DCM_SettingsActivity;
import com.ericsson.dcp.manager_app.user_info.DCM_UserInfoActivity;
import com.ericsson.dcp.manager_app.user_info.UserInfo;
import com.ericsson.dcp.manager_app.user_info.UserInfoLayoutView;
import com.ericsson.dcp.manager_app.user_info.UserInfoPresenter;

public class DCM_MainActivity extends Activity {
	private TrafficChartLoader trafficCard;
    private TopCountriesPanel countriesCard;
	private ChartLoader subscribersCard;
    private NotificationsTableBuilder notificationsCard;
    private UserInfoPresenter userInfoCard;
	private ErrorMessageHandler helper;
	/**
	 * One receiver object is registered for eight actions in onResume. A single unregister call in
	 * onPause removes it from all of them.
	 */
	private BroadcastReceiver actionReceiver = new MainActionReceiver(this);

	DCM_Gl_View glView;

    final void showTrafficCard(View v) {
        trafficCard.loadCharts(v);
    }

    /**
     * True when the demoUse string resource is exactly "true", and otherwise the result of
     * UserInfo.isActivated(). In onCreate, true goes straight to login and false goes through
     * activation first.
     */
    private boolean isDemoMode() {
        String demoUse = getResources().getString(ResourceIds.demoUse);
        if (demoUse.equals("true")) {
            return true;
        }
        return UserInfo.isActivated();
    }

    final void showCountriesCard(View v) {
    	countriesCard.populate(v);
    }
    
    final void showSubscribersCard(View v) {
        subscribersCard.refreshCharts(v);
    }
    
	final void showNotificationsCard(View v) {
        notificationsCard.populateTables(v, this);
	}

    final void showUserInfoCard(View v) {
        userInfoCard.populate(v);
    }

	/**
	 * Maps card index 0 to 4 to its detail activity, passing the same index both as cardNumber and
	 * as the request code. Any other index launches nothing. The no-animation flag suppresses the
	 * transition out of the carousel.
	 */
	public void openCardActivity(int index) {
		Intent i = null;
		switch (index) {
		case 0:
			i = new Intent(DCM_MainActivity.this,
					DCM_AggregatedTrafficActivity.class);
			i.putExtra("cardNumber", 0);
			break;
		case 1:
			i = new Intent(DCM_MainActivity.this,
					DCM_TopCountriesDetailActivity.class);
			i.putExtra("cardNumber", 1);
			break;
		case 2:
			i = new Intent(DCM_MainActivity.this,
					DCM_TopSubscribersActivity.class);
			i.putExtra("cardNumber", 2);
			break;
		case 3:
			i = new Intent(DCM_MainActivity.this,
					DCM_NotificationsActivity.class);
			i.putExtra("cardNumber", 3);
			break;
        case 4:
            i = new Intent(DCM_MainActivity.this,
                    DCM_UserInfoActivity.class);
            i.putExtra("cardNumber", 4);
            break;
		}

		if (i != null) {
			i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivityForResult(i, index);
		}
	}

    @Override
    protected void onActivityResult(int requestCode,int resultCode,Intent intent) {
        switch (requestCode) {
        // Login (code 5): on success all requests are sent with false as the second argument. Any
        // other result, including backing out, finishes this activity.
        case 5:
            Log.d(getClass().getSimpleName(), "Login activity returned resultCode: " + resultCode);
            if (resultCode == RESULT_OK) {
                DCM_SOAPRequestIntentService.sendAllRequests(DCM_MainActivity.this, false);
            } else {
                finish();
            }
            break;
        // Activation (code 9): on success it moves on to login with code 5, so that result arrives
        // in the case above. Failure finishes this activity.
        case 9:
            Log.d(getClass().getSimpleName(), "Activation activity returned resultCode: " + resultCode);
            if (resultCode == RESULT_OK) {
                Intent i = new Intent(DCM_MainActivity.this, DCM_LoginActivity.class);
                startActivityForResult(i, 5);
            } else {
                finish();
            }
            break;
        // Every other code (card details 0 to 4, settings 6, info 7, help 8) reopens login
        // whenever the session flag is cleared, whatever the result code.
        default:
            if (UserInfo.isSessionFlag() == false) {
                Intent i = new Intent(DCM_MainActivity.this, DCM_LoginActivity.class);
                startActivityForResult(i, 5);
            }
            break;
        }
    }

	@Override
	public void onBackPressed() {
        // Super is never called here, so back does not leave directly. A non-cancelable dialog
        // asks first, and the two listeners handle the answer.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(ResourceIds.exitDialog)
               .setCancelable(false)
               .setPositiveButton(getResources().getString(ResourceIds.yes), new LogoutClickListener(this))
               .setNegativeButton(getResources().getString(ResourceIds.no), new CancelClickListener(this));

        AlertDialog alert = builder.create();
        alert.show();
	}

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The company list and poller state are set up before any card is built. onDestroy clears
        // the companies again.
        UserInfo userInfo = new UserInfo(this);
        userInfo.loadCompanies();
        userInfo.refreshPollerState();
        helper = new ErrorMessageHandler(this);

		CardViewFactory cardFactory = new CardViewFactory(this);
		// These indexes fix the card order. They must match the snapshot indexes below, the cases
		// in openCardActivity and the show calls in onResume.
		DCM_Application.views[0] = cardFactory.inflateCard(LayoutIds.card_aggregated_traffic);
		DCM_Application.views[1] = cardFactory.inflateCard(LayoutIds.card_top_countries);
		DCM_Application.views[2] = cardFactory.inflateCard(LayoutIds.card_top_subscriptions);
		DCM_Application.views[3] = cardFactory.inflateCard(LayoutIds.card_notifications);
        DCM_Application.views[4] = cardFactory.inflateCard(LayoutIds.card_user_info);

		trafficCard = new TrafficChartLoader(this);
		countriesCard = new TopCountriesPanel(this);
		subscribersCard = new ChartLoader(this);
		notificationsCard = new NotificationsTableBuilder();
        userInfoCard = new UserInfoPresenter(this);

		// Each snapshot gets its index and builds its view at once. The GL view created below
		// receives these arrays and resizes each non-null card in onSizeChanged.
		DCM_Application.cards[0] = new AggregatedTrafficPage(0, this);
        DCM_Application.cards[0].createView(this);
        DCM_Application.cards[1] = new TopCountriesView(1, this);
        DCM_Application.cards[1].createView(this);
        DCM_Application.cards[2] = new TopSubscribersPage(2, this);
        DCM_Application.cards[2].createView(this);
        DCM_Application.cards[3] = new NotificationsScreen(3, this);
        DCM_Application.cards[3].createView(this);
        DCM_Application.cards[4] = new UserInfoLayoutView(4, this);
        DCM_Application.cards[4].createView(this);

		glView = new DCM_Gl_View(this,DCM_Application.views,DCM_Application.cards);
		setContentView(glView);

        // With stored credentials, the session is marked and all data is requested at once (second
        // argument true). Otherwise the session flag is cleared and the flow goes to login (code
        // 5) in demo or activated mode, or to activation (code 9) first.
        if (UserInfo.hasCredentials()) {
            UserInfo.enableSessionFlag();
            DCM_SOAPRequestIntentService.sendAllRequests(DCM_MainActivity.this, true);
        } else {
            UserInfo.disableSessionFlag();
            if (isDemoMode()) {
                Intent i = new Intent(DCM_MainActivity.this, DCM_LoginActivity.class);
                startActivityForResult(i, 5);
            } else {
                Intent i = new Intent(DCM_MainActivity.this, DCM_ActivationActivity.class);
                startActivityForResult(i, 9);
            }
        }
    }

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(MenuIds.main_options_menu, menu);
		return true;
	}

    @Override
    public void onDestroy() {
        UserInfo.clearCompanies();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Help and info check the main extra in their back handling. Codes 8, 7 and 6 all fall to
        // the default case of onActivityResult. Refresh sends all requests with true, and unknown
        // items go to the superclass.
        boolean handled = true;
        int menuId = item.getItemId();
        if (menuId == ViewIds.helpItem) {
            Intent i = new Intent(this, DCM_HelpActivity.class);
            i.putExtra("main", true);
            startActivityForResult(i, 8);
        } else if (menuId == ViewIds.infoItem) {
            Intent i = new Intent(this, DCM_InfoActivity.class);
            i.putExtra("main", true);
            startActivityForResult(i, 7);
        } else if (menuId == ViewIds.settingsItem) {
            Intent i = new Intent(this, DCM_SettingsActivity.class);
            i.putExtra("main", true);
            startActivityForResult(i, 6);
        } else if (menuId == ViewIds.refreshItem) {
            DCM_SOAPRequestIntentService.sendAllRequests(this, true);
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

	@Override
    protected void onPause() {
		// Transitions are zeroed on both pause and resume, matching the no-animation flag used for
		// card launches.
		this.overridePendingTransition(0, 0);
		// Receivers are removed before the GL view pauses. Its onPause stores the scroll position
		// into DCM_Application.
		unregisterReceiver(actionReceiver);
		helper.unregisterErrorReceiver();
		glView.onPause();
		super.onPause();
    }

	@Override
    protected void onResume() {
		this.overridePendingTransition(0, 0);
		super.onResume();
		helper.registerErrorReceiver();
		
		// Each call adds another filter for the same receiver object. Flips and stopping the
		// renderer come first, followed by five data-named actions.
		registerReceiver(actionReceiver, new IntentFilter(
				"com.ericsson.dcp.manager_app.forward_flip"));

		registerReceiver(actionReceiver, new IntentFilter(
				"com.ericsson.dcp.manager_app.backward_flip"));
		
		registerReceiver(actionReceiver, new IntentFilter(
				"com.ericsson.dcp.manager_app.stoprenderer"));
		
		registerReceiver(actionReceiver, new IntentFilter(
				"com.ericsson.dcp.manager_app.aggregated_traffic"));
		
		registerReceiver(actionReceiver, new IntentFilter(
				"com.ericsson.dcp.manager_app.top_countries"));
		
		registerReceiver(actionReceiver, new IntentFilter(
				"com.ericsson.dcp.manager_app.top_users"));
		
		registerReceiver(actionReceiver, new IntentFilter(
				"com.ericsson.dcp.manager_app.notifications"));

        registerReceiver(actionReceiver, new IntentFilter(
                "com.ericsson.dcp.manager_app.overall_status"));

        // All five card views are refilled on each resume, before glView.onResume restores the
        // scroll position, reselects the nearest card and queues a backward flip.
        showTrafficCard(DCM_Application.views[0]);
        showCountriesCard(DCM_Application.views[1]);
        showSubscribersCard(DCM_Application.views[2]);
        showNotificationsCard(DCM_Application.views[3]);
        showUserInfoCard(DCM_Application.views[4]);

		glView.onResume();
	}
}
