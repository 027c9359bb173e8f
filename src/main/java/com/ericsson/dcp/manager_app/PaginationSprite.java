/*
 * Textured quad for one pagination dot. setAspectRatio multiplies vertex values 1, 4, 7 and 10 by
 * height over width, so each extra call scales them again. CarouselRenderer calls it only while in
 * INIT state.
 */
package com.ericsson.dcp.manager_app;

import android.content.Context;

import javax.microedition.khronos.opengles.GL11;

public class PaginationSprite extends GlTextureQuad {
	public void setAspectRatio(int viewWidth, int viewHeight) {	
		float aspectRatio = (float) viewHeight / (float) viewWidth;
		this.vertices[1] *= aspectRatio;
		this.vertices[4] *= aspectRatio;
		this.vertices[7] *= aspectRatio;
		this.vertices[10] *= aspectRatio;
		
		super.initBuffers();
	}
	/**
	 * Load pagination-card texture
	 * @param gl
	 * @param textureIds
	 * @param textureIndex
	 */
	public void loadPaginationTexture(GL11 gl, Context context, int[] textureIds, int textureIndex) {
		super.loadTextureResource(gl, context, DrawableIds.pagination_card, textureIds, textureIndex);
	}
}
