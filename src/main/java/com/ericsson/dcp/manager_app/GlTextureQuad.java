/*
 * Draws an OpenGL ES 1.x texture onto a quad spanning -1 to 1 in x and y, using direct float
 * buffers for positions and texture coordinates. initBuffers must run before any draw, because
 * drawTexture hands vertexBuffer straight to glVertexPointer. The load methods create a texture
 * name in a caller-owned array, and drawDefaultTexture draws it with the quad's own coordinates.
 */
package com.ericsson.dcp.manager_app;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

public class GlTextureQuad {

	/**
	 * Paired in order with the four vertices below: the top corners get v = 0, so the bitmap's
	 * first row, which GLUtils uploads at v = 0, lands at the top.
	 */
	protected float[] texCoords = { 0.0F, 1.0F, 0.0F, 0.0F, 1.0F, 1.0F, 1.0F, 0.0F };
	protected float[] vertices = { -1.0F, -1.0F, 0.0F, -1.0F, 1.0F, 0.0F, 1.0F, -1.0F, 0.0F, 1.0F, 1.0F, 0.0F };
	protected FloatBuffer vertexBuffer;
	protected FloatBuffer texCoordBuffer;

	public void initBuffers() {

		//init vertex byte buffer
		ByteBuffer vbb;
		// Direct, native-ordered storage lets GL read the floats from native code; rewinding to 0
		// after put makes GL start at the first coordinate.
		vbb = ByteBuffer.allocateDirect(vertices.length * 4); // Float -> 4 bytes
		vbb.order(ByteOrder.nativeOrder());
		vertexBuffer = vbb.asFloatBuffer();
		vertexBuffer.put(vertices);
		vertexBuffer.position(0);

		//init texCoord byte buffer
		ByteBuffer tbb;
		tbb = ByteBuffer.allocateDirect(texCoords.length * 4); // Float -> 4 bytes
		tbb.order(ByteOrder.nativeOrder());
		texCoordBuffer = tbb.asFloatBuffer();
		texCoordBuffer.put(texCoords);
		texCoordBuffer.position(0);
	}

	/**
	 * Does nothing if texture is not a live texture name. Draws 12 / 3 = 4 vertices as a triangle
	 * strip, then disables both client arrays so later draws do not use these pointers.
	 */
	public void drawTexture(GL11 gl, int texture, FloatBuffer texCoordBuf) {
		if (! gl.glIsTexture(texture))
			return;

		gl.glBindTexture(GL10.GL_TEXTURE_2D, texture);
		gl.glEnableClientState(GL11.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL11.GL_TEXTURE_COORD_ARRAY);
		gl.glFrontFace(GL11.GL_CCW);

		// Set the vertex data
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texCoordBuf);

		// draw the texture
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, vertices.length / 3);

		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
	}
	
	public void loadTextureResource(GL11 gl, Context context, int resource, int[] texture, int idx) {
		Bitmap bitmap;

		try {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			bitmap = BitmapFactory.decodeResource(context.getResources(), resource, opts);
			loadTextureBitmap(gl, context, bitmap, texture, idx);
		} catch (OutOfMemoryError e) {
			Log.e(getClass().getSimpleName(), e.toString());
		}
	}

	/**
	 * Skips a null or recycled bitmap and leaves texture[idx] untouched. The bitmap is recycled
	 * after upload, so callers must not use it again, and the new texture stays bound.
	 */
	public void loadTextureBitmap(GL11 gl, Context context, Bitmap bitmap, int[] texture, int idx) {

		if (bitmap == null || bitmap.isRecycled())
			return;

		// Create OpenGL texture
		gl.glGenTextures(1, texture, idx);
		gl.glBindTexture(GL11.GL_TEXTURE_2D, texture[idx]);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);

		// Transfer the bitmap to an OpenGL texture
		GLUtils.texImage2D(GL11.GL_TEXTURE_2D, 0, bitmap, 0);

		// Free the bitmap resource
		bitmap.recycle();
	}

	/**
	 * Loads this quad's own image into textures[textureNumber]; a plain quad has none.
	 */
	public void loadTexture(GL11 gl, Context context, int[] textures, int textureNumber) {
	}

	public void drawDefaultTexture(GL11 gl,int texture){
		drawTexture(gl, texture, texCoordBuffer);
	}
}
