/*
 * Shows the info screen, with the same lifecycle as the help screen. The scroll offsets go into
 * static fields on pause, so a new instance can reuse them. Resume re-registers the error receiver
 * and posts an InfoScrollRunnable to the scroll view. Pause unregisters the receiver before
 * saving.
 */
package com.ericsson.dcp.manager_app;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.ScrollView;

public class DCM_InfoActivity  extends Activity 
{
    static int savedScrollX = 0;
    static int savedScrollY = 0;
    private ErrorMessageHandler helper;
    private Dialog progressDialog;
	
    final ScrollView findScrollView() {
        return (ScrollView) findViewById(ViewIds.infoScrollView);
    }

    private void saveScrollPosition() {
        final ScrollView scrollView = findScrollView();
        savedScrollX = scrollView.getScrollX();
        savedScrollY = scrollView.getScrollY();
    }
    
	@Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        helper = new ErrorMessageHandler(this);
        progressDialog = null;
        
        setContentView(LayoutIds.info);
		ViewDecorator.setLayoutGradientBackground(this, ViewIds.gradient_line);
		ViewDecorator.setTitleGradient(this, ViewIds.infoTitle);
    }
    
    @Override
	public void onBackPressed() {
    	Log.d(getClass().getSimpleName(), "Back pressed");
    	// The main extra is only set by the main activity's options menu. In that case a wait
    	// dialog is shown and RESULT_OK is returned. Without the extra, back simply finishes and
    	// leaves the default result.
    	if (getIntent().getBooleanExtra("main", false)) {
            progressDialog = ProgressDialog.show(this, "", "Please wait...",
                    true);
            setResult(RESULT_OK);
    	}
		super.onBackPressed();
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
        scrollView.post(new InfoScrollRunnable(this));
    }
}
