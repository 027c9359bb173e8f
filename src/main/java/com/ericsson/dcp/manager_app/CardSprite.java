package com.ericsson.dcp.manager_app;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.FloatMath;
import android.util.Log;
import android.view.View;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL11;

/**
 * Card quad with a second texture-coordinate buffer (imageTexCoordBuffer), used only by drawCard for the
 * card's image face.
 */
public class CardSprite extends GlTextureQuad {
	private FloatBuffer imageTexCoordBuffer;
	/**
	 * Four (s,t) pairs for the image face; configure scales them in place for power-of-two textures, so
	 * configure must run only once per sprite.
	 */
	private float imageTexCoords[] = { 1.0f, 1.0f, 1.0f, 0.0f, 0.0f, 1.0f, 0.0f,
			0.0f, }; // texel position				
	private boolean powerOfTwo;
	private int viewWidth, viewHeight;
	private int screenWidth, screenHeight;
	
	/**
	 *  Convenience method to calculate the best fitting 
	 *  window size in dp's for rendering the card view
	 *  
	 * @param context
	 * @param dpw
	 * @param dph
	 */
	private void fitViewSize(Context context, float dpw, float dph) {
		Log.d(this.getClass().getSimpleName(), "Initial dimensions: dpw = " + dpw + ", dph = " + dph);
		
		// The fit keeps the screen's aspect ratio and an area of 174080 dp² (w*h = 174080, h/w =
		// aspectRatio). Example: ratio 1.5 gives w ≈ 340.7, h ≈ 511.0.
		float aspectRatio = dph / dpw;
		float w = FloatMath.sqrt(174080.0f / aspectRatio);
		float h = FloatMath.sqrt(174080.0f * aspectRatio);

		Log.d(this.getClass().getSimpleName(), "Best fit: dpw = " + w + ", dph = " + h);
		
		// Only a minimum width of 290 or a minimum height of 494 is enforced, and the ratio is
		// kept. The two branches are exclusive.
		if(w < 290.0f){
			w = 290.0f;
			h = w*aspectRatio;
			Log.d(this.getClass().getSimpleName(), "Best fit within boundary: dpw = " + w + ", dph = " + h);
		}else if(h < 494.0f){
			h = 494.0f;
			w = h/aspectRatio;
			Log.d(this.getClass().getSimpleName(), "Best fit within boundary: dpw = " + w + ", dph = " + h);
		}
		
		viewWidth = UnitFormatter.dpToPx(context, Math.round(w));
		viewHeight = UnitFormatter.dpToPx(context, Math.round(h));
	}
	
	/**
	 * Configures the card geometry and the size of the rendered view
	 * 
	 * @param context
	 * @param screenWidth
	 * @param screenHeight
	 * @param powerOfTwo
	 */
	public void configure(Context context, int screenWidth, int screenHeight, boolean powerOfTwo) {
		this.screenWidth = screenWidth;
		this.screenHeight = screenHeight;
		this.powerOfTwo = powerOfTwo;
		
		// Indices 1, 4, 7 and 10 are the y values of the four xyz vertices. Scaling them by
		// height/width gives the card the screen's shape. This compounds if configure is called
		// again.
		float h = (float) screenHeight / (float) screenWidth;
		this.vertices[1] *= h;
		this.vertices[4] *= h;
		this.vertices[7] *= h;
		this.vertices[10] *= h;
	
		float dpw = UnitFormatter.pxToDp(context, this.screenWidth);
		float dph = UnitFormatter.pxToDp(context, this.screenHeight);
		
		/*
		 * Adapt view size in case of small devices and memory constraints
		 * if the original view size is not within min/max width/height
		 * 
		 */
		if(dpw < 290.0f ||
				dpw > 350.0f ||
				dph < 494.0f ||
				dph > 594.0f){
			// Screens outside 290..350 dp wide or 494..594 dp high get a fitted capture size.
			// Otherwise the view is captured at screen size.
			this.fitViewSize(context, dpw, dph);
		}else{
			this.viewWidth = this.screenWidth;
			this.viewHeight = this.screenHeight;
		}
		
		Log.d(this.getClass().getSimpleName(), "Scaling cards:" +
					"screen = (" + screenWidth + "," + screenHeight + ")," +
					" view = (" + viewWidth + "," + viewHeight + ")");
		
		// Here the textures are padded to powers of two, so texcoords are cut to the used
		// fraction. Example: viewWidth 480 in a 512 texture gives 0.9375.
		if (powerOfTwo) {
			// Scale texel values to the used part of the power-of-two textures
			this.texCoords[1] *= (float) (viewHeight)
					/ (float) DCM_Gl_View.nextPowerOfTwo(viewHeight);
			this.texCoords[4] *= (float) (viewWidth)
					/ (float) DCM_Gl_View.nextPowerOfTwo(viewWidth);
			this.texCoords[5] *= (float) (viewHeight)
					/ (float) DCM_Gl_View.nextPowerOfTwo(viewHeight);
			this.texCoords[6] *= (float) (viewWidth)
					/ (float) DCM_Gl_View.nextPowerOfTwo(viewWidth);

			// The image face is scaled by screen size, not view size, because its bitmap is
			// screen-sized.
			this.imageTexCoords[0] *= (float) (screenWidth)
					/ (float) DCM_Gl_View.nextPowerOfTwo(screenWidth);
			this.imageTexCoords[1] *= (float) (screenHeight)
					/ (float) DCM_Gl_View.nextPowerOfTwo(screenHeight);
			this.imageTexCoords[2] *= (float) (screenWidth)
					/ (float) DCM_Gl_View.nextPowerOfTwo(screenWidth);
			this.imageTexCoords[5] *= (float) (screenHeight)
					/ (float) DCM_Gl_View.nextPowerOfTwo(screenHeight);
		}

		// a float is 4 bytes, therefore we multiply the number of
		// texture coordinates with 4.
		ByteBuffer ibb = ByteBuffer.allocateDirect(imageTexCoords.length * 4);
		// GL reads the buffer in native byte order. The position is reset below so GL reads from
		// the first float.
		ibb.order(ByteOrder.nativeOrder());
		this.imageTexCoordBuffer = ibb.asFloatBuffer();
		this.imageTexCoordBuffer.put(imageTexCoords);
		this.imageTexCoordBuffer.position(0);

		super.initBuffers();
	}

	/**
	 * Render a card
	 * 
	 * @param gl
	 *            GL11 object to draw to.
	 * @param texture
	 *            Name of the texture to be used.
	 */
	public void drawCard(GL11 gl, int texture) {
		super.drawTexture(gl, texture, imageTexCoordBuffer);
	}

	/**
	 * Load the textures of a card from a view and an image
	 * 
	 * @param gl
	 *            GL11 object to draw to.
	 * @param context
	 *            Context of the application.
	 * @param view
	 *            Instance of View to render into the card.
	 * @param src
	 *            Image to render into card.
	 * @param textureIds
	 *            future textures.
	 * @param textureIndex
	 *            Index to the first of two texture indices (one for view, one
	 *            for src).
	 */
	public void loadCardTextures(GL11 gl, Context context, View view,
			Bitmap src, int[] textureIds, int textureIndex) {

        try{
        	// Captured at viewWidth x viewHeight, which configure must have set first.
        	Bitmap dst = DCM_Gl_View.captureView(view, viewWidth, viewHeight, true, powerOfTwo);
			super.loadTextureBitmap(gl, context, dst, textureIds,
					textureIndex);
			// render image
			super.loadTextureBitmap(gl, context, src, textureIds,
					textureIndex + 1);
		}catch(OutOfMemoryError e){
			Log.e(this.getClass().getSimpleName(), e.toString());
			if(!src.isRecycled()){
				src.recycle();
			}
		}
	}

	/**
	 * Load the texture of a view onto the card
	 * 
	 * @param gl
	 *            GL11 object to draw to.
	 * @param context
	 *            Context of the application.
	 * @param view
	 *            Instance of View to render into the card.
	 * @param textureIds
	 *            future textures.
	 * @param textureIndex
	 *            Index of the texture for the view.
	 */
	public void loadCardViewTexture(GL11 gl, Context context, View view,
			int[] textureIds, int textureIndex) {
		try{
			Bitmap dst  = DCM_Gl_View.captureView(view, viewWidth, viewHeight, true, powerOfTwo);
			super.loadTextureBitmap(gl, context, dst, textureIds,
					textureIndex);
		}catch(OutOfMemoryError e){
			Log.e(this.getClass().getSimpleName(), e.toString());
		}
	}
}
