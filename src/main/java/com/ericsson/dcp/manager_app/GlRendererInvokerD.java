package com.ericsson.dcp.manager_app;

class GlRendererInvokerD
implements Runnable {
	final DCM_Gl_View view;

	GlRendererInvokerD(DCM_Gl_View view) {
		this.view = view;
	}

	public void run() {
		// Wraps renderer.moveToNextCard() as a Runnable so it can be queued and run later. The
		// finger moved left, and the card on the right has the higher index.
		this.view.renderer.moveToNextCard();
	}
}
