package com.ericsson.dcp.manager_app;

class GlRendererInvokerA
implements Runnable {

	final DCM_Gl_View view;

	GlRendererInvokerA(DCM_Gl_View view) {
		this.view = view;
	}

	public void run() {
		// Wraps renderer.requestForwardFlip() as a Runnable so it can be queued and run later.
		this.view.renderer.requestForwardFlip();
	}
}
