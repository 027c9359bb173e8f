package com.ericsson.dcp.manager_app;

class PreviousCardRunnable
implements Runnable {
	final DCM_Gl_View view;

	PreviousCardRunnable(DCM_Gl_View view) {
		this.view = view;
	}

	public void run() {
		// Wraps renderer.moveToPreviousCard() as a Runnable so it can be queued and run later. The
		// finger moved right, and the card on the left has the lower index.
		this.view.renderer.moveToPreviousCard();
	}
}
