package com.ericsson.dcp.manager_app.user_info;

/**
 * The two states of the delete company button. ResetDeleteButtonListener sets it back to Normal.
 */
enum ScreenMode
{
  Normal,
  Deleting
}
