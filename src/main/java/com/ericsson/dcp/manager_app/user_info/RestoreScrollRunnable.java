/*
 * Scrolls the owner's scroll view back to the position held in the activity's static scrollX and
 * scrollY fields.
 */
package com.ericsson.dcp.manager_app.user_info;

/**
 * Runnable that restores the saved scroll position.
 * 
 */
class RestoreScrollRunnable implements Runnable {
    final DCM_SettingsActivity owner;
    
    RestoreScrollRunnable(DCM_SettingsActivity owner) {
        this.owner = owner;
    }
    @Override
    public void run() {
        owner.getScrollView().scrollTo(DCM_SettingsActivity.scrollX, DCM_SettingsActivity.scrollY);
    }
}
