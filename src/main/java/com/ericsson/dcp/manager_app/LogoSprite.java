/*
 * Textured quad for the carousel logo. The constructor multiplies vertex values 1, 4, 7 and 10 by
 * the logo height over width, both read as string resources, then builds the buffers.
 * loadLogoTexture then loads the logo drawable into the given texture slot.
 */
package com.ericsson.dcp.manager_app;

import android.content.Context;

import javax.microedition.khronos.opengles.GL11;

public class LogoSprite extends GlTextureQuad {
	private Context context;
	
	 public LogoSprite(Context context) {
		 this.context = context;
		 
		 float aspectRatio = Float.parseFloat(context.getResources().getString(ResourceIds.logoHeight)) / 
				 				Float.parseFloat(context.getResources().getString(ResourceIds.logoWidth));
		 this.vertices[1] *= aspectRatio;
		 this.vertices[4] *= aspectRatio;
		 this.vertices[7] *= aspectRatio;
		 this.vertices[10] *= aspectRatio;
		 
		 super.initBuffers();
	 }
	 /**
	  * Load logo texture
	  * @param gl
	  * @param textureIds
	  * @param textureIndex
	  */
	 public void loadLogoTexture(GL11 gl, int[] textureIds, int textureIndex) {	
		 super.loadTextureResource(gl, this.context, DrawableIds.carousel_logo, textureIds, textureIndex);
	 }
}
