/*
 * Static helpers that paint text and layout backgrounds with a five-color horizontal gradient, and
 * add or remove a logo image in a container. The logo state is kept as a Boolean in the
 * container's tag. watchKeyboard shows the logo, then registers a KeyboardLayoutListener. On each
 * global layout, that listener uses isLogoAdded, removeImageViews and addImageView to hide the
 * logo while the visible frame is more than 100 px shorter than the root view.
 */
package com.ericsson.dcp.manager_app;

import android.app.Activity;
import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ViewDecorator
{
    /**
     * Returns the flag stored as the container's tag. It is true after addImageView and false
     * after removeImageViews. The lookup searches only view and its descendants for
     * ViewIds.customerLogo, so the flag follows add and remove only when that is the container id
     * they were given. Before either has run the tag is null, and unboxing it throws
     * NullPointerException.
     */
    static boolean isLogoAdded(View view)
    {
        LinearLayout layout = (LinearLayout) view.findViewById(ViewIds.customerLogo);
        return (Boolean) layout.getTag();
    }

    /**
     * Appends one wrap-content ImageView showing drawableId to the container found by viewId, then
     * marks the tag TRUE. It never checks for an existing image, so each call adds another.
     * KeyboardLayoutListener guards its call with isLogoAdded.
     */
    static void addImageView(Activity activity, int viewId, int drawableId)
    {
        LinearLayout layout = (LinearLayout) activity.findViewById(viewId);
        Log.d(activity.getClass().getSimpleName(), "Adding imageview...");
        ImageView view = new ImageView(activity);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setPadding(0, UnitFormatter.dpToPx(activity, 7), 0, UnitFormatter.dpToPx(activity, 7));
        view.setImageDrawable(activity.getResources().getDrawable(drawableId));
        layout.addView(view);
        // Set only after addView, so a TRUE tag means the image is already in the container.
        layout.setTag(Boolean.TRUE);
    }

    static void removeImageViews(Activity activity, int viewId)
    {
        Log.d(activity.getClass().getSimpleName(), "Removing imageviews...");
        LinearLayout layout = (LinearLayout) activity.findViewById(viewId);
        // Clears every child of the container, not only the image addImageView added, so the
        // container should hold nothing else.
        layout.removeAllViews();
        layout.setTag(Boolean.FALSE);
    }

    /**
     * The gradient runs from x 0 to x 480 in the paint's coordinates. With null positions the five
     * colors are spaced evenly, at 0, 120, 240, 360 and 480. CLAMP repeats the end colors past
     * either edge, so a view wider than 480 px shows gradientFifth from there on.
     */
    public static Shader createGradientShader(Context context)
    {
        return new LinearGradient(
                0,
                0,
                480,
                0,
                new int[] {
                    context.getResources().getColor(ColorIds.gradientFirst),
                    context.getResources().getColor(ColorIds.gradientSecond),
                    context.getResources().getColor(ColorIds.gradientThird),
                    context.getResources().getColor(ColorIds.gradientFourth),
                    context.getResources().getColor(ColorIds.gradientFifth) },
                    null, Shader.TileMode.CLAMP );
    }

    public static void setTitleGradient(Activity activity, int textViewId)
    {
        TextView t = (TextView) activity.findViewById(textViewId);
        // When no view has textViewId, the call does nothing.
        if (t != null) {
            Shader shader = createGradientShader(activity);
            t.getPaint().setShader(shader);
        }
    }

    /**
     * Works like setTitleGradient, but it searches rootView's subtree and takes colors from
     * context instead of an activity.
     */
    public static void setTextViewGradient(View rootView, Context context, int textViewId)
    {
        TextView t = (TextView) rootView.findViewById(textViewId);
        if (t != null) {
            Shader shader = createGradientShader(context);
            t.getPaint().setShader(shader);
        }
    }

    public static void setLayoutGradientBackground(Activity activity, int layoutId)
    {
        LinearLayout layout = (LinearLayout) activity.findViewById(layoutId);
        if (layout != null) {
            Shader gradientShader = createGradientShader(activity);
            ShapeDrawable drawable = new ShapeDrawable( new RectShape() );
            drawable.getPaint().setShader(gradientShader);
            // The rectangle fills the layout's bounds while the shader keeps its fixed 0 to 480
            // span whatever the layout's width.
            layout.setBackgroundDrawable(drawable);
        }
    }

    public static void setViewGradientBackground(View rootView, Context context, int viewId)
    {
        LinearLayout layout = (LinearLayout) rootView.findViewById(viewId);
        if (layout != null) {
            final Shader gradientShader = createGradientShader(context);
            ShapeDrawable drawable = new ShapeDrawable( new RectShape() );
            drawable.getPaint().setShader( gradientShader );
            layout.setBackgroundDrawable(drawable);
        }
    }

    /**
     * addImageView must run before the listener is attached. That sets the tag to TRUE before the
     * first isLogoAdded call unboxes it, provided containerViewId is ViewIds.customerLogo. The
     * listener watches the inputViewId layout, so the container must sit inside that layout for
     * isLogoAdded to find it.
     */
    public static void watchKeyboard(Activity activity, int inputViewId, int containerViewId, int logoId)
    {
        addImageView(activity, containerViewId, logoId);
        LinearLayout element = (LinearLayout) activity.findViewById(inputViewId);
        final ViewTreeObserver observer = element.getViewTreeObserver();
        observer.addOnGlobalLayoutListener( new KeyboardLayoutListener(element, activity, containerViewId, logoId) );
    }


}
