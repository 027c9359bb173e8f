package com.ericsson.dcp.manager_app.user_info;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.Spinner;

import com.ericsson.dcp.manager_app.ArrayIds;
import com.ericsson.dcp.manager_app.DCM_HelpActivity;
import com.ericsson.dcp.manager_app.DCM_InfoActivity;
import com.ericsson.dcp.manager_app.ErrorMessageHandler;
import com.ericsson.dcp.manager_app.LayoutIds;
import com.ericsson.dcp.manager_app.MenuIds;
import com.ericsson.dcp.manager_app.ViewDecorator;
import com.ericsson.dcp.manager_app.ViewIds;
import com.ericsson.dcp.manager_app.external.AutoResizeTextView;

import java.util.ArrayList;

/**
 * Settings screen for the poll interval, the alert sound and vibrate options, MSISDN or IMSI
 * display, and the company list.
 */
public class DCM_SettingsActivity extends Activity
{
  /**
   * Allowed poll intervals, in order. The spinner has one extra leading entry, so spinner position
   * equals table index plus one.
   */
  static final int[] pollIntervals = { 1, 5, 15, 60 };
  /**
   * Static, so the saved scroll position survives when the activity is recreated in the same
   * process. All instances share it.
   */
  static int scrollX = 0;
  static int scrollY = 0;
  
  UserInfo session; // stored user settings and credentials
  ScreenMode mode;
  int pollIntervalIndex;
  String selectedCompany;
  ErrorMessageHandler statusMonitor;
  private Dialog progressDialog;

  
  /**
   * Returns the table index of pollInterval, or -1 when the value is not in the table. For
   * example, 15 gives 2 and 7 gives -1.
   */
  private int indexOfPollInterval (int pollInterval)
  {
    int result = -1;
    for (int index = 0; index < pollIntervals.length; index++)
    {
      if (pollInterval == pollIntervals[index])
      {
        result = index;
        break;
      }
    }
    return result;
  }

  /**
   * Reloads the spinner from the stored company names and moves it back to the first entry.
   */
  final void populateCompanySpinner ()
  {
    ArrayList<String> companyList = UserInfo.getCompanyNames();
    Spinner companySpinner = (Spinner) findViewById(ViewIds.companyNameSpinner);
  
    UserInfoLayoutView.populateCompanySpinner(this, companyList, companySpinner);
    
    companySpinner.setOnItemSelectedListener(new CompanySpinnerListener(this));

    // Show the first company on the spinner.
    companySpinner.setSelection(0);
    // Cleared after the reload so that no name from the previous list stays selected.
    selectedCompany = null;
  }

  /*****************************************
   * Utility routine to get the scroll view
   *****************************************/
  final ScrollView getScrollView ()
  {
    return (ScrollView) findViewById(ViewIds.settingsScrollView);
  }
  
  /*****************************************
   * Save the temporary scroll position
   *****************************************/
  private void saveScrollPosition ()
  {
    // Save the scroll position in static variables.
    ScrollView settingsScrollView = getScrollView();
    // Kept in the static fields so that RestoreScrollRunnable can restore the position from
    // onResume.
    scrollX = settingsScrollView.getScrollX();
    scrollY = settingsScrollView.getScrollY();
  }
  
  /*****************************************
   * Handle the returned ringtone selection
   *****************************************/
  @Override
  protected void onActivityResult (int requestCode, int resultCode,
    Intent returnedIntent)
  {
    Log.d(getClass().getSimpleName(), "Ringtone activity returned with resultCode: "
      + resultCode);
    // The returned intent is read only on RESULT_OK. A cancel leaves the stored ringtone
    // unchanged.
    if (resultCode == Activity.RESULT_OK)
    {
      Uri selectedUri = returnedIntent
        .getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
      // A null pick leaves both the stored ringtone and its label unchanged.
      if (selectedUri != null)
      {
        Log.d(getClass().getSimpleName(), "User selected ringtone: "
          + selectedUri.toString());
        UserInfo.setRingtoneUri(selectedUri);
        session.saveRingtoneUri();
        AutoResizeTextView ringtone = (AutoResizeTextView) findViewById(ViewIds.ringtone);
        Ringtone selectedRingtone = RingtoneManager.getRingtone(this,
          selectedUri);
        // Used when RingtoneManager cannot resolve the URI to a ringtone.
        String title = "No ringtone available";
        if (selectedRingtone != null)
        {
          title = selectedRingtone.getTitle(this);
        }
        // The <u> tag shows the title underlined, so it looks like a link.
        ringtone.setText(Html.fromHtml("<u>" + title + "</u>"));
      }
    }
  }
  
  /*****************************************
   * If this activity was started from the main screen,
   *   return a result to it; otherwise, just close this activity.
   *****************************************/
  @Override
  public void onBackPressed()
  {
    // If the user presses Back on the settings screen
    // and this activity was called from the main screen,
    // then return to the main screen.
    Log.d(this.getClass().getSimpleName(), "Back pressed");
    // The "main" extra defaults to false. Only a caller that sets it gets RESULT_OK and sees the
    // wait dialog.
    if (getIntent().getBooleanExtra("main", false))
    {
      // Shown while the activity finishes. onPause cancels it.
      progressDialog = ProgressDialog.show(this, "", "Please wait...", true);
      setResult(Activity.RESULT_OK);
    }
    
    super.onBackPressed();
  }

  
  /*****************************************
   * Create the Settings screen.
   *****************************************/
  @Override
  public void onCreate (Bundle savedInstanceState)
  {
    // Create the settings screen with selections for company and poll interval.
    super.onCreate(savedInstanceState);
    // Must come before setContentView.
    requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
    // Ensure that keyboard is not shown until user touches a text field.
    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    mode = ScreenMode.Normal;
    statusMonitor = new ErrorMessageHandler(this);
    progressDialog = null;
    session = new UserInfo(this);
    setContentView(LayoutIds.settings);
    
    // Highlight a few fields in the view with color gradients.
    ViewDecorator.setLayoutGradientBackground(this, ViewIds.gradient_line);
    ViewDecorator.setTitleGradient(this, ViewIds.settingsTitle);

    // Set up the poll interval spinner.
    Spinner spinner = (Spinner) findViewById(ViewIds.pollIntervalSpinner);
    ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
      ArrayIds.pollIntervals, LayoutIds.settings_spinner);
    adapter.setDropDownViewResource(LayoutIds.settings_spinner_row);
    spinner.setAdapter(adapter);
    
    // When the poll interval is changed, store it.
    spinner.setOnItemSelectedListener(new PollIntervalListener(this));    
    
    // Select the stored poll interval; the spinner entries are offset
    // by one from the poll interval table.
    pollIntervalIndex = indexOfPollInterval(session.getRefreshInterval());
    // A stored 5 gives index 1 and spinner position 2. An interval not in the table gives -1 and
    // position 0, the extra entry.
    spinner.setSelection(pollIntervalIndex + 1);
   
    // Set up the optional alert ringtone on/off checkbox.
    CheckBox ringtoneBox = (CheckBox) findViewById(ViewIds.ringtoneCheckbox);
    ringtoneBox.setChecked(UserInfo.getRingtoneOn());
    ringtoneBox.setOnCheckedChangeListener(ringtoneCheckedListener);

    // Set up the optional vibrate on/off checkbox.
    CheckBox vibrate = (CheckBox) findViewById(ViewIds.vibrateCheckbox);
    vibrate.setChecked(UserInfo.getVibrateOn());    
    vibrate.setOnCheckedChangeListener(vibrateCheckedListener);
    
    // Set up the alert ringtone link with the name of the selected
    // alert sound and its click listener.
    String ringtoneTitle = "No ringtone available";
    AutoResizeTextView ringtoneName = (AutoResizeTextView) findViewById(ViewIds.ringtone);
    if (UserInfo.getRingtoneUri() != null)
    {
      // If a valid ringtone uri has been stored, use it as the default.
      Ringtone ringtone = RingtoneManager.getRingtone(this,
        UserInfo.getRingtoneUri());
      if (ringtone != null)
      {
        ringtoneTitle = ringtone.getTitle(this);
      }
    }
    ringtoneName.setText(Html.fromHtml("<u>" + ringtoneTitle + "</u>"));
    ringtoneName.setOnClickListener(ringtoneClickListener);

    // Set up the MSISDN on/IMSI off checkbutton and its listener.
    RadioButton msisdnCheckbox = (RadioButton) findViewById(ViewIds.msisdnCheckbox); 
    // isImsi decides which one of the two radio buttons starts checked.
    if (!UserInfo.isImsi())
    {
      msisdnCheckbox.setChecked(true);
    }
    msisdnCheckbox.setOnClickListener(msisdnClickListener);

    RadioButton imsiCheckbox = (RadioButton) findViewById(ViewIds.imsiCheckbox); 
    if (UserInfo.isImsi())
    {
      imsiCheckbox.setChecked(true);
    }
    imsiCheckbox.setOnClickListener(imsiClickListener);
        
    // Set up the company select file name.
    EditText companyFile = (EditText) findViewById(ViewIds.companyFile);
    // Only fills in the file name here; the company list is read when the read button is clicked.
    companyFile.setText(UserInfo.getCompanyFileName());

    // When the read button is clicked, read the company list from the file.
    Button readButton = (Button) findViewById(ViewIds.readCompanyButton);
    readButton.setOnClickListener(readCompanyClickListener);
    
    // Set up the add and delete company buttons.
    Button addCompanyButton = (Button) findViewById(ViewIds.addCompanyButton);
    addCompanyButton.setOnClickListener(addCompanyClickListener);
    Button delCompanyButton = (Button) findViewById(ViewIds.delCompanyButton);
    delCompanyButton.setOnClickListener(deleteCompanyClickListener);
    
    // During startup, populate the company spinner with the list.
    populateCompanySpinner();
    
    // Handle clicks elsewhere on the settings screen.
    LinearLayout layout = (LinearLayout) findViewById(ViewIds.settingsMainLayout); 
    layout.setOnClickListener(mainLayoutClickListener);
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
  public void onPause ()
  {
    // On pause, save the scroll position to restore it
    // when the screen is revisited.
    statusMonitor.unregisterErrorReceiver();
    // Saved before super.onPause, while the scroll view still holds its position.
    saveScrollPosition();
    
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
    // Paired with the unregister call in onPause.
    statusMonitor.registerErrorReceiver();
  
    // Set the scroll position to the saved location.
    getScrollView().post(new RestoreScrollRunnable(this));
  }

  /*****************************************
   * On-selected handler for "sound" check box
   *****************************************/
  private CompoundButton.OnCheckedChangeListener ringtoneCheckedListener = new RingtoneCheckedListener(this);

  /*****************************************
   * On-selected handler for "vibrate" check box
   *****************************************/
  private CompoundButton.OnCheckedChangeListener vibrateCheckedListener = new VibrateCheckedListener(this);
  
  /*****************************************
   * On-click handler for the alert ringtone field
   *****************************************/
  private View.OnClickListener ringtoneClickListener = new RingtoneClickListener(this);

  /*****************************************
   * On-selected handler for MSISDN radio button
   *****************************************/
  private View.OnClickListener msisdnClickListener = new ImsiOffClickListener(this);

  /*****************************************
   * On-selected handler for IMSI radio button
   *****************************************/
  private View.OnClickListener imsiClickListener = new ImsiOnClickListener(this);
  
  /*****************************************
   * On-click handler for the file read button
   *****************************************/
  private View.OnClickListener readCompanyClickListener = new ReadCompanyFileClickListener(this);

  /*****************************************
   * On-click handler for the Add button
   *****************************************/
  private View.OnClickListener addCompanyClickListener = new AddCompanyClickListener(this);
  
  /*****************************************
   * On-click handler for the delete company button
   *****************************************/
  private View.OnClickListener deleteCompanyClickListener = new DeleteCompanyClickListener(this);

  /*****************************************
   * On-click handler for the entire settings screen
   *****************************************/
  private View.OnClickListener mainLayoutClickListener = new ResetDeleteButtonListener(this);
}
