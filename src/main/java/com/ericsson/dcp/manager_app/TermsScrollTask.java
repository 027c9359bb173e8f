package com.ericsson.dcp.manager_app;

/**
 * Used to keep track of scrolling on the terms and conditions screen.
 * 
 */
class TermsScrollTask implements Runnable {
    /**
     * The activity whose scroll position is restored.
     */
    final DCM_TermsActivity activity;

    /**
     * Constructor.
     * 
     * @param orig
     *            the terms activity
     */
    TermsScrollTask(final DCM_TermsActivity orig) {
        activity = orig;
    }

    /**
     * Scroll to the previous position.
     */
    @Override
    public void run() {
        // The static scroll fields are read when the task runs, not when it is created, so the
        // latest stored position is used.
        activity.getTermsScrollView().scrollTo(DCM_TermsActivity.scrollX, DCM_TermsActivity.scrollY);
    }
}
