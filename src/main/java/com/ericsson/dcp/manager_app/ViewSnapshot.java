package com.ericsson.dcp.manager_app;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.util.Log;
import android.view.View;

/**
 * Base class holding a bitmap snapshot of a view, for display in the GL view.
 * 
 */
public class ViewSnapshot {
    
    /**
     * Values for managing snapshots.
     */
    public boolean hasSnapshot = false;
    /**
     * Set true only by captureFromDrawingCache.
     */
    public boolean fromDrawingCache = false;
    
    /**
     * The id of the view.
     */
    protected int viewId;
    
    /**
     * The view activity.
     */
    protected Activity activity = null;
    
    /**
     * The snapshot bitmap.
     */
    protected Bitmap snapshot = null;
    
    /**
     * Snapshot size.
     */
    private int height = 0;
    /**
     * Zero means unset; captureView does nothing until setSize has given both dimensions.
     */
    private int width = 0;

    /**
     * Constructor.
     */
    public ViewSnapshot() {
        hasSnapshot = false;
        fromDrawingCache = false;
    }
    
    /**
     * Constructor.
     * 
     * @param id
     */
    public ViewSnapshot(final int id) {
        this();
        viewId = id;
    }
    
    /**
     * Constructor.
     * 
     * @param id
     * @param act
     */
    public ViewSnapshot(final int id, final Activity act) {
        this(id);
        activity = act;
    }
    
    /**
     * 
     * @return bitmap of view to show in gl
     */
    public Bitmap getSnapshot() {
        return snapshot;
    }
    
    /**
     * Creates the view for the given activity; the base class creates none.
     * @param act
     * @return the view created
     */
    public View createView(final Activity act) {
        final View view = null;
        
        // return what we got
        return view;
    }
    
    /**
     * Setter for snapshot size.
     * 
     * @param w
     *            Width.
     * @param h
     *            Height.
     */
    public void setSize(final int w, final int h) {
        width = w;
        height = h;
    }
    
    /**
     * @param view
     *            View to capture.
     */
    public void captureFromDrawingCache(final View view) {
        if (view != null) {
            // The previous bitmap is recycled before a new capture. References obtained earlier
            // from getSnapshot become unusable.
            if (snapshot != null && !snapshot.isRecycled()) {
                snapshot.recycle();
            }
            view.setDrawingCacheEnabled(true);
            final Bitmap cache = view.getDrawingCache();
            if (cache != null) {
                if (DCM_Application.powerOfTwoTextures) {
                    // While DCM_Application.powerOfTwoTextures, both dimensions are passed through
                    // DCM_Gl_View.nextPowerOfTwo.
                    snapshot = Bitmap.createBitmap(DCM_Gl_View.nextPowerOfTwo(width), DCM_Gl_View.nextPowerOfTwo(height), Config.RGB_565);
                }
                else {
                    snapshot = Bitmap.createBitmap(width, height, Config.RGB_565);
                }
                final Canvas canvas = new Canvas(snapshot);
                canvas.drawBitmap(cache, 0.0f, 0.0f, null);
            }
            // The drawing cache is switched off after copying; the copy in snapshot stays.
            view.setDrawingCacheEnabled(false);
            fromDrawingCache = true;
            hasSnapshot = true;
        }
    }
    
    /**
     * Creates a bitmap from a view, unless the view size has not yet been specified.
     * 
     * @param view
     *            View to capture.
     */
    public void captureView(final View view) {
        // With no size set, the current snapshot and flags are left unchanged.
        if (width != 0 && height != 0) { // is view size set?
            if (snapshot != null && !snapshot.isRecycled()) {
                snapshot.recycle();
            }
            try {
                if (view != null) {
                    // canvas capture if view height / width is known
                    snapshot = DCM_Gl_View.captureView(view, width, height, false, DCM_Application.powerOfTwoTextures);
                }
                else {
                    // create blank
                    if (DCM_Application.powerOfTwoTextures) {
                        snapshot = Bitmap.createBitmap(DCM_Gl_View.nextPowerOfTwo(width), DCM_Gl_View.nextPowerOfTwo(height), Config.RGB_565);
                    }
                    else {
                        snapshot = Bitmap.createBitmap(width, height, Config.RGB_565);
                    }
                    // A blank snapshot is filled with gradientFirst. This needs activity, which
                    // only the two-argument constructor sets.
                    snapshot.eraseColor(activity.getResources().getColor(ColorIds.gradientFirst));
                }
                
                // Reached only when a bitmap was produced; an OutOfMemoryError leaves hasSnapshot
                // at its previous value.
                hasSnapshot = true;
                
            } 
            catch (OutOfMemoryError oom) {
                // issue log
                Log.e(getClass().getSimpleName(), oom.toString());
            }
        }
    }
    
}
