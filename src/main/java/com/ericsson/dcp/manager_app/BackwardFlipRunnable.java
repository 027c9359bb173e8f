package com.ericsson.dcp.manager_app;

class BackwardFlipRunnable implements Runnable
{
	final DCM_Gl_View glView;
	
	BackwardFlipRunnable(DCM_Gl_View view)
	{
		glView = view;
	}
	
	@Override
	public void run()
	{
		// Flips back the card that was opened, on the view captured at construction.
		glView.renderer.startBackwardFlip();
	}
}
