package com.ericsson.dcp.manager_app.user_info;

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
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.ericsson.dcp.manager_app.DCM_Application;
import com.ericsson.dcp.manager_app.DCM_HelpActivity;
import com.ericsson.dcp.manager_app.DCM_InfoActivity;
import com.ericsson.dcp.manager_app.ErrorMessageHandler;
import com.ericsson.dcp.manager_app.MenuIds;
import com.ericsson.dcp.manager_app.ViewIds;
import com.ericsson.dcp.manager_app.ViewSnapshot;

/**
 * Shows the page of one card, picked by the "cardNumber" extra, together with logout, the company
 * spinner and status icons. The page is rebuilt on every resume.
 */
public class DCM_UserInfoActivity extends Activity
{
  /*****************************************
   * On get-status handler for error and status broadcasts
   *****************************************/
  private BroadcastReceiver statusReceiver = new UserInfoStatusReceiver(this);

  /*****************************************
   * On-click handler for logout button
   *****************************************/
  private View.OnClickListener logoutListener = new LogoutClickListener(this);

  /*****************************************
   * On-click handler for other areas of the screen.
   *****************************************/
  private View.OnClickListener userInfoClickListener = new ResetLogoutButtonListener(this);

  /**
   * Taken from the shared DCM_Application.cards array, not created by this activity.
   */
  ViewSnapshot page;
  private int cardIndex;
  private View pageRoot;
  private ErrorMessageHandler statusMonitor;
  private Dialog progressDialog;
  LogoutState logoutState;
  StatusIconBinder statusIconBinder;

  /**
   * Clears the credentials and the selected company in memory, saves that state and marks it
   * cleared, disables the session flag, then finishes with RESULT_OK.
   */
  final void logout()
  {
    Log.d(this.getClass().getSimpleName(), "Logging out user: "
      + UserInfo.getUsername());
    UserInfo.clearCredentials();

    // Clear the selected company and save the updated credentials.
    UserInfo.clearSelectedCompany();
    UserInfo session = new UserInfo(this);
    session.saveCredentials();
    session.markCredentialsCleared();
    UserInfo.disableSessionFlag();

    // Return to the parent activity with a result.
    setResult(Activity.RESULT_OK);
    finish();
  }

  void buildPage()
  {
    // Build the current page.
    pageRoot = page.createView(this);
    // Must come before the findViewById calls below, which search the activity's content view.
    setContentView(pageRoot);

    // Set the click listener for the Logout button.
    Button logoutButton = (Button) findViewById(ViewIds.logoutButton);
    logoutButton.setOnClickListener(logoutListener);
    
    // Set up the company name spinner.
    LinearLayout companyNameSpinnerPlaceHolder = (LinearLayout) pageRoot
      .findViewById(ViewIds.companyNameSpinnerPlaceHolder);
    Spinner companyNameSpinner = (Spinner) companyNameSpinnerPlaceHolder
      .findViewById(ViewIds.companyNameSpinner);
    // The spinner may be absent from the placeholder. In that case no company listener is
    // attached.
    if (companyNameSpinner != null)
    {
      companyNameSpinner
        .setOnItemSelectedListener(new UserInfoCompanyListener(this));
    }

    // Set the user info layout listener to reset the logout button.
    LinearLayout userInfoLayout = (LinearLayout) findViewById(ViewIds.userInfoLayout);
    userInfoLayout.setOnClickListener(userInfoClickListener);
    
    // Show the stored overall status values as icons.
    statusIconBinder = new StatusIconBinder(this);
    // Created on each build, so the icons are read from the database again on every resume.
    statusIconBinder.bind(userInfoLayout);
  }

  /*****************************************
   * On back button pressed, return to the parent activity 
   *****************************************/
  @Override
  public void onBackPressed()
  {
    // If the user presses Back on the user info screen,
    // just finish this activity and return to the main screen.
    Log.d(this.getClass().getSimpleName(), "Back pressed");
    // Shown while the activity finishes. onPause cancels it.
    progressDialog = ProgressDialog.show(this, "", "Please wait...", true);
    setResult(Activity.RESULT_OK);
    super.onBackPressed();
  }
  
  @Override
  public void onCreate (Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // Must come before setContentView, which is called later in buildPage.
    requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
    logoutState = LogoutState.Normal;
    statusMonitor = new ErrorMessageHandler(this);
    progressDialog = null;
    // Defaults to 0. The value must be a valid index into DCM_Application.cards, or the next line
    // throws.
    cardIndex = getIntent().getIntExtra("cardNumber", 0);
    page = DCM_Application.cards[cardIndex];
  }
  
  @Override
  public boolean onCreateOptionsMenu (Menu menu)
  {
    // Add "help", "info" and "settings" entries to the menu.
    MenuInflater inflater = getMenuInflater();
    inflater.inflate(MenuIds.default_menu, menu);
    return true;
  }

  @Override
  public void onDestroy()
  {
    super.onDestroy();
  }

  @Override
  public boolean onOptionsItemSelected (MenuItem item)
  {
    boolean success = true;
    if (item.getItemId() == ViewIds.helpItem)
    {
      startActivity(new Intent(this, DCM_HelpActivity.class));
    }
    else if (item.getItemId() == ViewIds.infoItem)
    {
      startActivity(new Intent(this, DCM_InfoActivity.class));
    }
    else if (item.getItemId() == ViewIds.settingsItem)
    {
      startActivity(new Intent(this, DCM_SettingsActivity.class));
    }
    else
    {
      success = super.onOptionsItemSelected(item);
    }
    return success;
  }
  
  @Override
  public void onPause()
  {
    unregisterReceiver(statusReceiver);
    statusMonitor.unregisterErrorReceiver();
    // pageRoot is set by buildPage in onResume, which always runs before this onPause.
    page.captureFromDrawingCache(pageRoot);
  
    // Cancel any active progress dialog because its context is lost.
    if (progressDialog != null)
    {
      progressDialog.cancel();
    }
    
    super.onPause();
  }
  
  @Override
  public void onResume ()
  {
    super.onResume();
    statusMonitor.registerErrorReceiver();
    // Uses the same action string as the login screen's receiver.
    registerReceiver(statusReceiver, new IntentFilter(
      "com.ericsson.dcp.manager_app.overall_status"));
      
    // Make sure that the selected page shows on resume.
    buildPage();
  }
}
