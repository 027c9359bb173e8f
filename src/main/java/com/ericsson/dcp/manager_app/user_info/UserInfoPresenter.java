/*
 * Refreshes an existing user info view with the current username, the selected company and its
 * status icons, reusing the one icon binder made at construction.
 */
package com.ericsson.dcp.manager_app.user_info;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.ericsson.dcp.manager_app.ResourceIds;
import com.ericsson.dcp.manager_app.ViewIds;
import com.ericsson.dcp.manager_app.external.AutoResizeTextView;

public class UserInfoPresenter {

  private StatusIconBinder statusIconBinder;

  public UserInfoPresenter(final Activity activity) {
    statusIconBinder = new StatusIconBinder(activity);
  }
	
  public void populate(final View view) {
    ((AutoResizeTextView) view.findViewById(ViewIds.userName)).setText(UserInfo.getUsername());
    TextView onBehalfOfLabel = (TextView) view.findViewById(ViewIds.onBehalfOf);
    AutoResizeTextView companyName = (AutoResizeTextView) view.findViewById(ViewIds.companyName);
    
    // An empty selected company blanks both the label and the name, so text from an earlier
    // populate call does not remain.
    if (UserInfo.getSelectedCompany().length() > 0) { 
      onBehalfOfLabel.setText(ResourceIds.onBehalfOf);
      companyName.setText(UserInfo.getSelectedCompany());
    } else {
      onBehalfOfLabel.setText("");
      companyName.setText("");
    }
    
    statusIconBinder.bind(view);
    
  }
  
}
