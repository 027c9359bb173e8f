package com.ericsson.dcp.manager_app;

class GlViewIndexRunnable implements Runnable
{
	final DCM_Gl_View glView;
	final int index;
	
	GlViewIndexRunnable(DCM_Gl_View view, int number)
	{
		glView = view;
		index = number;
	}
	
	@Override
	public void run()
	{
		// Redraws only the card at the index fixed at construction.
		glView.renderer.markCardDirty(index);
	}
}
