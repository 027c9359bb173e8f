package com.ericsson.dcp.manager_app;

class GlRendererInvokerC
implements Runnable {
	final DCM_Gl_View view;

	GlRendererInvokerC(DCM_Gl_View view) {
		this.view = view;
	}

	public void run() {
		// Wraps renderer.selectNext() as a Runnable so it can be queued and run later.
		this.view.renderer.selectNext();
	}
}
