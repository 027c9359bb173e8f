package com.ericsson.dcp.manager_app;

class GlRendererInvokerB
implements Runnable {

	final DCM_Gl_View view;

	GlRendererInvokerB(DCM_Gl_View view) {
		this.view = view;
	}

	public void run() {
		// Wraps renderer.snapToNearestCard() as a Runnable so it can be queued and run later.
		this.view.renderer.snapToNearestCard();
	}
}
