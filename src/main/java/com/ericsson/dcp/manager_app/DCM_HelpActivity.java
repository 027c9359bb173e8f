/*
 * Shows the help screen and keeps its scroll position across pauses. The offsets are saved into
 * static fields on pause, so they outlive this instance. On resume a HelpScrollRunnable is posted
 * to the scroll view. The error receiver is registered only between onResume and onPause.
 */
package com.ericsson.dcp.manager_app;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.ScrollView;

public class DCM_HelpActivity extends Activity {
    static int savedScrollX = 0;
    static int savedScrollY = 0;
    private ErrorMessageHandler helper;
    private Dialog progressDialog;
	
    final ScrollView findScrollView() {
        return (ScrollView) findViewById(ViewIds.helpScrollView);
    }

    private void saveScrollPosition() {
        final ScrollView scrollView = findScrollView();
        savedScrollX = scrollView.getScrollX();
        savedScrollY = scrollView.getScrollY();
    }

    @Override
	public void onBackPressed() {
    	Log.d(getClass().getSimpleName(), "Back pressed");
    	// Only when launched from the main menu with the main extra set to true: it shows an
    	// indeterminate wait dialog and sets RESULT_OK before the activity finishes. onPause
    	// cancels the dialog so it does not outlive the screen.
    	if (getIntent().getBooleanExtra("main", false)) {
            progressDialog = ProgressDialog.show(this, "", "Please wait...",
                    true);
            setResult(RESULT_OK);
    	}
		super.onBackPressed();
	}
    
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        helper = new ErrorMessageHandler(this);
        progressDialog = null;
        
		setContentView(LayoutIds.help);
		
		ViewDecorator.setLayoutGradientBackground(this, ViewIds.gradient_line);
		ViewDecorator.setTitleGradient(this, ViewIds.helpTitle);
	}
    
    @Override
    public void onPause() {
        helper.unregisterErrorReceiver();
        saveScrollPosition();
        if (progressDialog != null) {
            progressDialog.cancel();
        }
        super.onPause();
    }
 
    @Override
    public void onResume() {
        super.onResume();
        helper.registerErrorReceiver();
        final ScrollView scrollView = findScrollView();
        scrollView.post(new HelpScrollRunnable(this));
    }
    
}
