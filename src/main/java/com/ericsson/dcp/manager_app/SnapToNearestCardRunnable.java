package com.ericsson.dcp.manager_app;

class SnapToNearestCardRunnable
implements Runnable {

	final DCM_Gl_View view;

	SnapToNearestCardRunnable(DCM_Gl_View view) {
		this.view = view;
	}

	public void run() {
		// Wraps renderer.snapToNearestCard() as a Runnable so it can be queued and run later.
		this.view.renderer.snapToNearestCard();
	}
}
