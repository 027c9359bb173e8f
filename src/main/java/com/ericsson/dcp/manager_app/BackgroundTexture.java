/*
 * Draws the background as a textured quad: fixes a 1024 by 512 texture size, halves the inherited
 * vertex entries, then builds buffers and loads the background drawable.
 */
package com.ericsson.dcp.manager_app;

import android.content.Context;

import javax.microedition.khronos.opengles.GL11;

/**
 * Draw background texture.
 * 
 */
public class BackgroundTexture extends GlTextureQuad
{
    private final int textureWidth;
    private final int textureHeight;

    public BackgroundTexture()
    {
        this.textureWidth = 1024;
        this.textureHeight = 512;

        // Make rectangle half texture height
        this.vertices[1] *= 0.5f;
        this.vertices[4] *= 0.5f;
        this.vertices[7] *= 0.5f;
        this.vertices[10] *= 0.5f;

        // Must follow the scaling so the buffers hold the halved vertices.
        super.initBuffers();
    }

    @Override
    public void loadTexture(GL11 gl, Context context, int[] textures, int textureNumber)
    {
        loadTextureResource(gl, context, DrawableIds.background, textures, textureNumber);
    }
}
