package com.ericsson.dcp.manager_app.user_info;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ericsson.dcp.manager_app.DCM_HelpActivity;
import com.ericsson.dcp.manager_app.DCM_InfoActivity;
import com.ericsson.dcp.manager_app.DrawableIds;
import com.ericsson.dcp.manager_app.ErrorMessageHandler;
import com.ericsson.dcp.manager_app.LayoutIds;
import com.ericsson.dcp.manager_app.MenuIds;
import com.ericsson.dcp.manager_app.ResourceIds;
import com.ericsson.dcp.manager_app.ViewDecorator;
import com.ericsson.dcp.manager_app.ViewIds;

/**
 * Login screen. Its fields are filled from the stored credentials. The terms and help controls get
 * listeners only when their resource strings are not empty.
 */
public class DCM_LoginActivity extends Activity
{
  // Screen variables.
  UserInfo session; // stored user settings and credentials
  Dialog progressDialog;
  ErrorMessageHandler statusMonitor;
  
  /*****************************************
   * On back button pressed, return to the parent activity 
   *****************************************/
  @Override
  public void onBackPressed()
  {
    // If the user presses Back on the Login screen,
    // clear and save the credentials.
    Log.d(this.getClass().getSimpleName(), "Back pressed");
    // Back clears the credentials in memory and then saves that cleared state, so a cancelled
    // login leaves no stored credentials.
    UserInfo.clearCredentials();
    session.saveCredentials();
    setResult(Activity.RESULT_CANCELED);
    super.onBackPressed();
  }

  /*****************************************
   * On-click handler for "Terms of Use" link
   *****************************************/
  private View.OnClickListener termsClickListener = new TermsLinkListener(this);
 
  /*****************************************
   * On-click handler for login screen "login" button
   *****************************************/
  private View.OnClickListener loginClickListener = new LoginButtonListener(this);

  /*****************************************
   * On-click handler for login screen "email admin" button
   *****************************************/
  private View.OnClickListener helpMailClickListener = new HelpMailClickListener(this);

  /*****************************************
   * On-click handler for login screen "call helpdesk" button
   *****************************************/
  private View.OnClickListener helpCallClickListener = new HelpDeskCallListener(this);

  /*****************************************
   * On-get-status handler for error and status broadcasts
   *****************************************/
  private BroadcastReceiver statusReceiver = new LoginStatusReceiver(this);

  /******************************************
   * Called when this activity is created. 
   * Sets up the login screen and its listeners.
   ******************************************/
  @Override
  public void onCreate (Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    session = new UserInfo(this);
    // statusMonitor here is a LoginSoapHandler. onResume registers it and onPause unregisters it.
    statusMonitor = new LoginSoapHandler(this, this);
    progressDialog = null;
    // Must come before setContentView.
    requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
    // Ensure that keyboard is not shown until user touches a text field.
    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    setContentView(LayoutIds.login);
    
    // Highlight a few fields in the view with color gradients.
    ViewDecorator.setTitleGradient(this, ViewIds.appName);
    ViewDecorator.setLayoutGradientBackground(this, ViewIds.gradient_line);

    // Show the product number and version.
    TextView productInfo = (TextView) findViewById(ViewIds.productInfo);
    String version = getResources().getString(ResourceIds.productNumber)
      + ", Version " + getResources().getString(ResourceIds.versionNumber);
    productInfo.setText(version);
        
    // Populate the text fields with the stored credentials.
    EditText usernameText = (EditText) findViewById(ViewIds.username);
    EditText passwordText = (EditText) findViewById(ViewIds.password);
    TextView termsTextView = (TextView) findViewById(ViewIds.termsText);
    Button loginButton = (Button) findViewById(ViewIds.loginButton);
    Button helpMailButton = (Button) findViewById(ViewIds.helpMail);
    Button helpCallButton = (Button) findViewById(ViewIds.helpCall);
    usernameText.setText(UserInfo.getUsername());
    passwordText.setText(UserInfo.getPassword());
    // When the termsOfUse string is empty, the terms text gets no listener and clicking it does
    // nothing.
    if (getResources().getString(ResourceIds.termsOfUse).length() > 0)
    {
      termsTextView.setOnClickListener(termsClickListener);      
    }
    
    // Handle clicks on the login button.
    loginButton.setOnClickListener(loginClickListener);
    
    // When the "help" buttons are clicked, send an email or make a call,
    // if the help desk details are configured.
    if ((getResources().getString(ResourceIds.helpDeskAddress).length() > 0)
      && (getResources().getString(ResourceIds.helpDeskSubject).length() > 0))
    {
      // The mail button is active only when both the help desk address and the subject are
      // non-empty.
      helpMailButton.setOnClickListener(helpMailClickListener);
    }
    if (getResources().getString(ResourceIds.helpDeskNumber).length() > 0)
    {
      // The call button is active only when a help desk number is configured.
      helpCallButton.setOnClickListener(helpCallClickListener);
    }
  
    // Set up the layout with the customer logo.
    ViewDecorator.watchKeyboard(this, ViewIds.loginLayout,
      ViewIds.customerLogo, DrawableIds.login_logo);
  }
  
  @Override
  public boolean onCreateOptionsMenu (Menu menu)
  {
    // Add "help" and "info" entries to the menu.
    MenuInflater inflater = getMenuInflater();
    inflater.inflate(MenuIds.info_help_menu, menu);
    return true;
  }
  
  @Override
  public boolean onOptionsItemSelected (MenuItem item)
  {
    boolean success = true;
    // Ids other than help and info go to the superclass, and its return value is passed back.
    if (item.getItemId() == ViewIds.helpItem)
    {
      startActivity(new Intent(this, DCM_HelpActivity.class));
    }
    else if (item.getItemId() == ViewIds.infoItem)
    {
      startActivity(new Intent(this, DCM_InfoActivity.class));
    }
    else
    {
      success = super.onOptionsItemSelected(item);
    }
    return success;
  }
  
  @Override
  protected void onPause()
  {
    // Undoes both registrations made in onResume. The two stay paired because onPause always
    // follows onResume.
    unregisterReceiver(statusReceiver);
    statusMonitor.unregisterErrorReceiver();
    if (progressDialog != null)
    {
      // A dialog left showing would belong to a window that is going away.
      progressDialog.cancel();
    }
    
    super.onPause();
  }
  
  @Override
  protected void onResume ()
  {
    super.onResume();
    statusMonitor.registerErrorReceiver();
    // Only broadcasts with exactly this action string reach statusReceiver, so the sender must use
    // the same text.
    registerReceiver(statusReceiver, new IntentFilter(
      "com.ericsson.dcp.manager_app.overall_status"));
  }
}
