package com.ericsson.dcp.manager_app;

import android.app.Activity;
import android.graphics.Rect;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

/**
 * Removes the logo images while the soft keyboard is shown and adds them again when it is hidden.
 */
final class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
    final Activity activity;
    final int layoutId;
    final int imageId;
    /**
     * The input view. It is measured for the keyboard check and searched for the flag.
     */
    final LinearLayout layout;

    KeyboardLayoutListener(LinearLayout layout, Activity activity, int layoutId, int imageId)
    {
        this.layout = layout;
        this.activity = activity;
        this.layoutId = layoutId;
        this.imageId = imageId;
    }

    @Override
    public void onGlobalLayout()
    {
        Rect r = new Rect();
        layout.getWindowVisibleDisplayFrame(r);
        // Root height minus visible frame height. For example, a root of 1280 with a visible frame
        // of 800 gives 480, which is read as keyboard shown.
        int heightDiff = layout.getRootView().getHeight() - (r.bottom - r.top);

        // The threshold is in raw pixels, not dp.
        if (heightDiff > 100) { // if more than 100 pixels, its probably a keyboard...
            // Remove our imageviews from the layout when keyboard is shown
            if (ViewDecorator.isLogoAdded(layout)) {
                ViewDecorator.removeImageViews(activity, layoutId);
            }
        } else {
            // .. and add them when keyboard is hidden.
            if (!ViewDecorator.isLogoAdded(layout)) {
                ViewDecorator.addImageView(activity, layoutId, imageId);
            }
        }
    }
}
