package com.ericsson.dcp.manager_app;

class NextCardRunnable
implements Runnable {
	final DCM_Gl_View view;

	NextCardRunnable(DCM_Gl_View view) {
		this.view = view;
	}

	public void run() {
		// Wraps renderer.moveToNextCard() as a Runnable so it can be queued and run later. The
		// finger moved left, and the card on the right has the higher index.
		this.view.renderer.moveToNextCard();
	}
}
