/*
 * States of the logout button, reset to Normal by ResetLogoutButtonListener.
 */
package com.ericsson.dcp.manager_app.user_info;

enum LogoutState
{
  Normal,
  Deleting
}
