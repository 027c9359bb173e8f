/*
 * Saves a captured carousel frame as a JPEG under external storage, then wakes the renderer thread
 * that waits on the bitmap's monitor.
 */
package com.ericsson.dcp.manager_app;

import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

class ScreenshotSaver implements Runnable {

	final CarouselRenderer owner;
	final Bitmap bitmap;
	
	ScreenshotSaver(CarouselRenderer owner, Bitmap bitmap){
		this.owner = owner;
		this.bitmap = bitmap;
	}

    public void run() {
    	File fBitmap = null;
    	File fDir = null;
    	FileOutputStream fOut = null;
    	
    	try {
    		String externalPath = Environment.getExternalStorageDirectory() + "/test-screenshots/";
    		fDir = new File(externalPath);
    		if(!fDir.exists())
    			fDir.mkdirs();

    		// The file is named by the owner's selected card, so capturing the same card again
    		// overwrites its file.
    		fBitmap = new File(externalPath + "carousel_card_" + this.owner.selectedCard + ".jpg");
    		fOut = new FileOutputStream(fBitmap);
    		
			if (fOut != null) {
				bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fOut);
				fOut.close();
			}
			
    	} catch (IOException e) {
    		Log.e(getClass().getSimpleName(), e.toString());
	    } finally {
			// This is in finally so the waiting renderer is released even when writing throws
			// IOException.
			synchronized (bitmap) {
				bitmap.notifyAll();
			}
		}
    }
}
