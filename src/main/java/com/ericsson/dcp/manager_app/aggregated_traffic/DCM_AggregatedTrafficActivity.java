package com.ericsson.dcp.manager_app.aggregated_traffic;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ScrollView;

import com.ericsson.dcp.manager_app.DCM_Application;
import com.ericsson.dcp.manager_app.DCM_HelpActivity;
import com.ericsson.dcp.manager_app.DCM_InfoActivity;
import com.ericsson.dcp.manager_app.ErrorMessageHandler;
import com.ericsson.dcp.manager_app.ViewSnapshot;
import com.ericsson.dcp.manager_app.ViewIds;
import com.ericsson.dcp.manager_app.MenuIds;
import com.ericsson.dcp.manager_app.user_info.DCM_SettingsActivity;

/**
 * Screen showing overview of traffic volume and average over 30 days along with trailing 7 day details
 */
public class DCM_AggregatedTrafficActivity extends Activity {
	
    /**
     * Static so the position outlives this instance when the screen is recreated or reopened.
     * Every instance of this screen shares it, and only a back press resets it to 0,0.
     */
    static int scrollX = 0, scrollY = 0; 
    
    /** View snapshot from which the card view is regenerated */
    private ViewSnapshot cardPage; // instance of output view
    
    private int cardNumber;
    private ErrorMessageHandler lifecycleHelper;
    private Dialog progressDialog;

    /** The currently displayed content view */
    private View contentView;
    
    
    private View.OnClickListener chartClickListener;
    
    /**
     * Rebuilds the page whenever aggregated traffic data is broadcast
     */
    private BroadcastReceiver trafficReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			showContent();
		}
	};
    
	public DCM_AggregatedTrafficActivity() {
		super();
		// Created here so the listener exists before the first showContent call in onResume.
		chartClickListener = new ZoomClickListener(this);
	}

    /**
     * Generates the view from the snapshot 
     */
    final void showContent() {
    	// The view is rebuilt from the snapshot on every call, so chart click listeners must be
    	// attached again each time.
    	contentView = cardPage.createView(this);
        setContentView(contentView);
        AggregatedTrafficPage.setChartClickListeners(contentView, chartClickListener);
        // Posted instead of run directly, so the scroll happens after the new content has been
        // laid out.
        getScrollView().post(new ScrollRestorer(this));
    }
    
    final ScrollView getScrollView() {
    	return (ScrollView) findViewById(com.ericsson.dcp.manager_app.ViewIds.aggregatedTrafficScrollView);
    }
    
    /**
     * Called before the zoom screen opens, so coming back restores the same position.
     */
    final void saveScrollPosition() {
    	final ScrollView scrollView = getScrollView();
        // Save for retrieval after screen is recreated
    	scrollX = scrollView.getScrollX();
        scrollY = scrollView.getScrollY();
    }
    
    private void resetScrollPosition() {
        scrollX = 0;
        scrollY = 0;		
	}
	
	/** 
	 * Corresponds to pressing the hardware back button  
	 */
	@Override
	public void onBackPressed(){
		String className = getClass().getSimpleName();
		Log.d(className, "Back pressed");
		// Shown before the activity finishes. onPause cancels it once the activity is being left.
		progressDialog = ProgressDialog.show(this, "", "Please wait...", true);
		setResult(RESULT_OK);
		// Leaving by back means the next visit starts at the top, not at the last zoomed-from
		// position.
		resetScrollPosition();
		super.onBackPressed();
	}	
   
	
    /**  
     * Android-specific lifecycle method inherited from Activity
     */
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        lifecycleHelper = new ErrorMessageHandler(this);
        progressDialog = null;
        final Intent intent = getIntent();
        // Falls back to card 0 when the extra is absent. The value must be a valid index into
        // DCM_Application.cards.
        cardNumber = intent.getIntExtra("cardNumber",0); // discover which of the available info pages is being referenced
        cardPage = DCM_Application.cards[cardNumber]; // instance of output view
    }
	
	/** 
	 * Android-specific lifecycle method inherited from activity  
	 */
	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the default menu resource into the options menu
        MenuInflater findMenu = getMenuInflater();
        findMenu.inflate(MenuIds.default_menu, menu);
        return true;
    }

	/**
	 * Android-specific lifecycle method inherited from Activity
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/** 
	 * This function is used to capture what happens when the user clicks on a menu item 
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		final int itemId = item.getItemId();
		final boolean result;
		
		// match menu based on its associated ID, call that activities Intent object to start activity
		if(itemId == ViewIds.helpItem) {
			startActivity(
					new Intent(this, DCM_HelpActivity.class));
			result = true;
		} else if(itemId == ViewIds.infoItem) {
			startActivity(
					new Intent(this, DCM_InfoActivity.class));
			result = true;
		} else if(itemId == ViewIds.settingsItem) {
			startActivity(
					new Intent(this, DCM_SettingsActivity.class));
			result = true;
		} else {
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}
	
    /**
     * Android-specific lifecycle method inherited from Activity
     */
    @Override
    public void onPause() {
    	// The receiver is unregistered first, so no broadcast can rebuild contentView while it is
    	// being captured into the snapshot.
    	unregisterReceiver(trafficReceiver);
    	lifecycleHelper.unregisterErrorReceiver();
    	cardPage.captureFromDrawingCache(contentView);
        if (progressDialog != null) {
        	progressDialog.cancel();
        }    	
        super.onPause();
    }
	
    /**
     * Android-specific lifecycle method inherited from Activity
     */
    @Override
    public void onResume() {
        super.onResume();
    	lifecycleHelper.registerErrorReceiver();
        registerReceiver(trafficReceiver, new IntentFilter("com.ericsson.dcp.manager_app.aggregated_traffic"));
        // Runs on every resume, including the return from the zoom screen, so the page always
        // shows current data.
        showContent();
    }
}
