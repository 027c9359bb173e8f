/*
 * Builds the user info card: inflates its layout, applies gradient styling, fills in the username,
 * adds a company picker only when the user has more than one company, and binds the status icons.
 * The static helper fills any given spinner with the company names and restores the saved
 * selection.
 */
package com.ericsson.dcp.manager_app.user_info;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.ericsson.dcp.manager_app.LayoutIds;
import com.ericsson.dcp.manager_app.ResourceIds;
import com.ericsson.dcp.manager_app.ViewDecorator;
import com.ericsson.dcp.manager_app.ViewIds;
import com.ericsson.dcp.manager_app.ViewSnapshot;
import com.ericsson.dcp.manager_app.external.AutoResizeTextView;

import java.util.ArrayList;

public class UserInfoLayoutView extends ViewSnapshot {
	
	public static void populateCompanySpinner(final Activity activity, final ArrayList companyNames,
			final Spinner companyNameSpinner) {
	  
		ArrayAdapter<String> companyNameAdapter = new ArrayAdapter<String>(activity, LayoutIds.user_info_spinner, companyNames);
		companyNameAdapter.setDropDownViewResource(LayoutIds.user_info_spinner_row);
		companyNameSpinner.setAdapter(companyNameAdapter);
		
		// A saved index past the end of the list falls back to the first entry; with three names
		// and a saved index of 5, item 0 is selected.
		if (UserInfo.getSelectedCompanyIndex() < companyNames.size()) {
      companyNameSpinner.setSelection(UserInfo.getSelectedCompanyIndex());
    } else {
      companyNameSpinner.setSelection(0);
    }
		
	}

  public UserInfoLayoutView(int cardIndex, Activity parent) {
    super(cardIndex, parent);
  }

  @Override
  public View createView(final Activity activity) {

    LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View view = inflater.inflate(LayoutIds.user_info, null);
 	
    ViewDecorator.setViewGradientBackground(view, activity, ViewIds.gradient_line);
    ViewDecorator.setTextViewGradient(view, activity, ViewIds.userInfoTitle);
  
    ((AutoResizeTextView) view.findViewById(ViewIds.userName)).setText(UserInfo.getUsername());

    LinearLayout companyNameSpinnerPlaceHolder = (LinearLayout) view.findViewById(ViewIds.companyNameSpinnerPlaceHolder);
    companyNameSpinnerPlaceHolder.removeAllViews();
    ArrayList<String> companyNames = UserInfo.getCompanyNames();

    // With zero or one company no spinner is added and the onBehalfOf text stays as the layout
    // defines it.
    if (companyNames.size() > 1) {
      ((TextView) view.findViewById(ViewIds.onBehalfOf)).setText(ResourceIds.onBehalfOf);

    	Spinner spinner = (Spinner) inflater.inflate(LayoutIds.user_info_spinner_view, null);
      // The spinner is inflated on its own, so it gets its id here to be found later by
      // ViewIds.companyNameSpinner.
      spinner.setId(ViewIds.companyNameSpinner);
      companyNameSpinnerPlaceHolder.addView(spinner, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
      populateCompanySpinner(activity, companyNames, spinner);
    }

    StatusIconBinder statusIconBinder = new StatusIconBinder(activity);
    // Icons are bound within the userInfoLayout subview, not the whole card.
    statusIconBinder.bind(view.findViewById(ViewIds.userInfoLayout));

    return view;
  }
}
