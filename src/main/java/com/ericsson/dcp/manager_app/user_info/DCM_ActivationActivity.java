package com.ericsson.dcp.manager_app.user_info;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.ericsson.dcp.manager_app.DrawableIds;
import com.ericsson.dcp.manager_app.ErrorMessageHandler;
import com.ericsson.dcp.manager_app.LayoutIds;
import com.ericsson.dcp.manager_app.ResourceIds;
import com.ericsson.dcp.manager_app.ViewDecorator;
import com.ericsson.dcp.manager_app.ViewIds;

/**
 * Screen for entering the four-part activation code, which is checked against the username. A
 * match ends it with RESULT_OK through ActivationClickListener. Back ends it with RESULT_CANCELED.
 */
public class DCM_ActivationActivity extends Activity
{
  // Screen variables.
  UserInfo session; // stored user settings and credentials
  ErrorMessageHandler statusMonitor;
  
  /*****************************************
   * On back button pressed, return to the parent activity 
   *****************************************/
  @Override
  public void onBackPressed()
  {
    // If the user presses Back on the Activation screen,
    // just finish this activity.
    Log.d(this.getClass().getSimpleName(), "Back pressed");
    // The result must be set before super.onBackPressed finishes the activity, or the caller will
    // not receive it.
    setResult(Activity.RESULT_CANCELED);
    super.onBackPressed();
  }
  
  /*****************************************
   * Create the activation code screen.
   *****************************************/
  @Override
  public void onCreate (Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    session = new UserInfo(this);
    statusMonitor = new ErrorMessageHandler(this);
    // requestWindowFeature must be called before setContentView, otherwise Android throws.
    requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
    // Ensure that keyboard is not shown until user touches a text field.
    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    setContentView(LayoutIds.activation);
    
    // Highlight a few fields in the view with color gradients.
    ViewDecorator.setLayoutGradientBackground(this, ViewIds.gradient_line);

    // Show the product number and version.
    TextView productInfo = (TextView) findViewById(ViewIds.productInfo);
    // Displayed as "<product number>, Version <version number>".
    String version = getResources().getString(ResourceIds.productNumber)
      + ", Version " + getResources().getString(ResourceIds.versionNumber);
    productInfo.setText(version);
        
    Button activationButton = (Button) findViewById(ViewIds.activationButton);
    
    // If the activate button is clicked, check the entered code
    // against the username, then close the activation activity.
    activationButton.setOnClickListener(activationClickListener);

    // Set up the layout with the customer logo.
    ViewDecorator.watchKeyboard(this, ViewIds.activationLayout,
      ViewIds.customerLogo, DrawableIds.login_logo);
  }
  
  /*****************************************
   * Listener method for the "activation" button
   *****************************************/
  private View.OnClickListener activationClickListener = new ActivationClickListener(this);
}
