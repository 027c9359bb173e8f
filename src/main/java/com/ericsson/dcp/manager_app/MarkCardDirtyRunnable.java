/*
 * When run, asks the given GL view's renderer to mark the card at the stored index as dirty.
 */
package com.ericsson.dcp.manager_app;

class MarkCardDirtyRunnable implements Runnable
{
	final DCM_Gl_View glView;
	final int index;
	
	MarkCardDirtyRunnable(DCM_Gl_View view, int index)
	{
		glView = view;
		this.index = index;
	}
	
	@Override
	public void run()
	{
		glView.renderer.markCardDirty(index);
	}
}
