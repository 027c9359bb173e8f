package com.ericsson.dcp.manager_app;

class ForwardFlipRunnable
implements Runnable {

	final DCM_Gl_View view;

	ForwardFlipRunnable(DCM_Gl_View view) {
		this.view = view;
	}

	public void run() {
		// Wraps renderer.requestForwardFlip() as a Runnable so it can be queued and run later.
		this.view.renderer.requestForwardFlip();
	}
}
