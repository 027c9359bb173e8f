package com.ericsson.dcp.manager_app;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;
import android.widget.ScrollView;

/**
 *	Activity class for displaying the terms of use included with 
 *	the application.
 *
 */
public class DCM_TermsActivity extends Activity
{	
	/**
	 * Static, so the position outlives a recreated activity and is shared by every instance in the
	 * process.
	 */
	static int scrollX = 0;
	static int scrollY = 0;
	private ErrorMessageHandler helper;
	private Dialog dialog;
	
	/* Convenience methods */

	final ScrollView getTermsScrollView()
	{
		return (ScrollView) findViewById(ViewIds.termsScrollView);
	}
	
	private void saveScrollPosition()
	{
		ScrollView v = getTermsScrollView();
		scrollX = v.getScrollX();
		scrollY = v.getScrollY();
	}
	
	/* Activity event handler methods */
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Must come before setContentView. Requesting a window feature after content is added
		// throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		// Initialize the error message handler
		helper = new ErrorMessageHandler(this);
		
		dialog = null;
		
		// Set the layout and decorate the title and gradient line
		this.setContentView(LayoutIds.terms_of_use);
		ViewDecorator.setLayoutGradientBackground(this, ViewIds.gradient_line);
		ViewDecorator.setTitleGradient(this, ViewIds.termsTitle);
	}
	
	@Override
	public void onPause()
	{
		helper.unregisterErrorReceiver();
		// Saved on every pause so onResume can restore it.
		saveScrollPosition();
		
		// Release dialog resources
		if (dialog != null)
		{
			// Cancelled here so no dialog window outlives the paused activity.
			dialog.cancel();
		}
		
		super.onPause();
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		helper.registerErrorReceiver();
		
		// Restore the saved scroll position once the view is laid out
		ScrollView view = getTermsScrollView();
		view.post(new TermsScrollTask(this));
	}
}
