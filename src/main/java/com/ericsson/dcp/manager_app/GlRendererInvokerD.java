package com.ericsson.dcp.manager_app;

class GlRendererInvokerD
implements Runnable {
	final DCM_Gl_View view;

	GlRendererInvokerD(DCM_Gl_View view) {
		this.view = view;
	}

	public void run() {
		// Wraps renderer.selectPrevious() as a Runnable so it can be queued and run later.
		this.view.renderer.selectPrevious();
	}
}
