package com.ericsson.dcp.manager_app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.opengl.GLSurfaceView;
import android.util.Log;
import android.view.View;

import java.nio.IntBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

/** 
 * Renders the card carousel: background, logo, pagination dots and cards,
 * with snap scrolling and card flip animations.
 */
public class CarouselRenderer implements GLSurfaceView.Renderer {
	
	/** tangent of half the 45 degree vertical field of view */
	public static final float FOV_TANGENT = (float)Math.tan(Math.PI / 8.0);
	/**
	 * Static and read every frame on the GL thread. captureFrame clears it, so one request gives
	 * one screenshot.
	 */
	static public boolean captureRequested = false;
	public boolean renderRequested;
	private float aspectRatio;

	private Context context;
	private View [] cardViews;
	private ViewSnapshot [] cardImages;
	private DCM_Gl_View glView;

	/*
	 * card layout and scrolling parameters
	 */
	private float position;
	/** spacing between cards (world units, x axis) */
	private final float cardSpacing = 2.0f;
	private final float selectionSpan = cardSpacing * 2.0f;
	/** offset for the first card */
	private final float startOffset = -4.0f;

	private final float flipSpacing = cardSpacing;

	private final float nearPlane = 0.1f;
	private final float farPlane = 10.0f;

	/** z-position of cards in non-selected state */
	private float restZ;
	/** z-position of cards in selected state, post-flip state */
	private float flipTargetZ;
	/** current z-position of the selected card */
	private float flipZ;
	/** angle currently used for card flip animations */
	private float flipAngle;
	
	private boolean forwardFlipQueued;

	/** distance used to move the z-position towards target state per frame */
	private final float flipStep = 0.018f;

	/** snap animation speed: distance used to move the x-position towards target state per frame */
	private final float snapDistance = 0.07f;
	/** initial ease-direction from current to target state for snap animation */
	private final Easing easing = Easing.EASEOUT;
	/** initial curve-exponent */
	private final float easeExponent = 3f;
	
	private float easeStep;
	private float easeDistance;
	private float easeProgress;
	private float easeStartPos;
	
	private final int defaultCard = 0;
	/** index of currently (close-up) selected card */
	public int selectedCard;

	/*
	 * texture handling
	 */
	private final int paginationIndex = 11;
	private final int logoIndex = 12;
	
	public boolean ready;

	/** current animation state */
	private CarouselState state;

	private CardSprite[] cards;
	private PaginationSprite[] paginationDots;
	private BackgroundTexture background;
	private LogoSprite logo;

	/**
	 * The carousel always has exactly five cards, and every per-card array is indexed 0..4.
	 */
	private boolean[] cardDirty = new boolean[5];

	private final float initialX = 0;
	private final float initialY = 0;

	/*
	 * borders of the carousel
	 */
	private final float minPosition = -6.0f;
	private final float maxPosition = 6.0f;

	/**
	 * true when card is being flipped and the event with Flip_DONE has been sent
	 */
	private boolean flipDoneSent;

	/** X-position animation */
	public float scrollPosition;

	/** texture ids for background, cards, pagination and logo */
	private int[] textureIds = new int[13];

	public CarouselRenderer(final Context ctx, final DCM_Gl_View glView,
			View[] views, ViewSnapshot [] images) {

		context = ctx;
		this.glView = glView;
		cardViews = views;
		cardImages = images;
		position = 0.0f;

		forwardFlipQueued = false;
		
		ready = false;

		state = CarouselState.INIT;

		flipAngle = 0.0f;
		flipDoneSent = false;
		renderRequested = false;
		// Card 2 is centred by scrollPosition 0, since its target x is (2*2 - 4) * -1 = 0.
		selectedCard = 2;

		// create cards and pagination dots
		cards = new CardSprite[5];
		paginationDots = new PaginationSprite[5];
		for (int i = 0; i < 5; i++) {
			cards[i] = new CardSprite();
			paginationDots[i] = new PaginationSprite();
			cardDirty[i] = false;
		}
		background = new BackgroundTexture();
		logo = new LogoSprite(context);

	}

	/**
	 * Maps a normalized time to an eased progress value for the given
	 * ease type and curve exponent.
	 */
	private float applyEasing(float time, Easing type, float exponent) {
		// adjust exponent to ease-type
		int n = (int) exponent % 2 == 0 ? -1 : 1;

		float t = time;

		// calculate motion
		switch (type) {
		case EASEIN:
			t = (float) Math.pow(t, exponent);
			break;
		case EASEOUT:
			// Fast start and slow end: with exponent 3, t = 0.125 maps to 0.5. At t = 1 the result
			// is 1.
			t = (float) Math.pow(t, 1f / exponent);
			break;
		case EASEINOUT:
			// t is doubled, so the first half of the time covers the lower curve and the rest
			// covers the mirrored one.
			if ((t *= 2f) < 1)
				t = 0.5f * (float) Math.pow(t, exponent);
			else
				t = n * 0.5f * (n * 2 + (float) Math.pow(t - 2, exponent));
			break;
		}

		return t;
	}

	/**
	 * Render a bitmap from a rectangle in the current framebuffer.
	 */
	private Bitmap captureBitmap(int x, int y, int w, int h, GL11 gl) {
		// GL rows run bottom-up, so row k is written to row h-k-1 below.
		int glPixels[] = new int[w * (y + h)];
		int bitmapPixels[] = new int[w * h];
		IntBuffer ib = IntBuffer.wrap(glPixels);
		ib.position(0);
		// while rendering this screen-/framebuffer is still/yet/first flipped
		// upside down
		gl.glReadPixels(x, 0, w, y + h, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, ib);

		int i = 0;
		for (int k = 0; k < h; k++) {
			// this last two lines also flip it back
			for (int j = 0; j < w; j++) {
				int pix = glPixels[i + j];
				// Swaps the bytes at bits 0-7 and 16-23 and keeps alpha and green, turning GL's
				// RGBA into the ARGB ints Bitmap expects.
				int pb = (pix >> 16) & 0xff;
				int pr = (pix << 16) & 0xff0000;
				int argb = (pix & 0xff00ff00) | pr | pb;
				bitmapPixels[(h - k - 1) * w + j] = argb;
			}
			i += w;
		}

		Bitmap dst = null;

		try {
			// Returns null when memory runs out, so callers must check.
			dst = Bitmap.createBitmap(bitmapPixels, w, h, Bitmap.Config.ARGB_8888);
		} catch (OutOfMemoryError e) {
			Log.e(this.getClass().getSimpleName(), e.toString());
		}

		return dst;
	}

	private void captureFrame(GL11 gl){
		captureRequested = false; // reset flag early
		
		// ----------------------------------
		// Calculate ROI for capturing screenshot
		// ----------------------------------
		Rect surfaceDim = new Rect();
		glView.getWindowVisibleDisplayFrame(surfaceDim);
		
		Bitmap bitmap = captureBitmap(0, 0, surfaceDim.width(), surfaceDim.height(), gl);
		if (bitmap != null) {
			// The lock is held before the saver is posted, so its notifyAll cannot run before
			// wait. The GL thread then blocks until the JPEG is written, and only after that is
			// the bitmap recycled.
			synchronized (bitmap) {
				((Activity) context).runOnUiThread(new ScreenshotSaver(this, bitmap));
							
				try {
					bitmap.wait();
				} 
				catch (InterruptedException ignore) {
				}
	
			}
			bitmap.recycle();
		}
		
	}
    
	private void clampSelection(){
		if (selectedCard >= 5)
			selectedCard = 4;
		if (selectedCard < 0)
			selectedCard = 0;		
	}
	
	private void startEase(){	
		// easeStep = snapDistance / |distance|, so a snap lasts about |distance| / 0.07 frames.
		// Example: 0 to card 3 (x = -2) takes steps of 0.035, about 29 frames. A zero distance
		// gives an infinite step and finishes on the next frame.
		float targetX = (selectedCard * cardSpacing + startOffset) * -1.0f;
	
		float distance = (scrollPosition - targetX);
		float num_frames = Math.round(Math.abs(distance) / snapDistance);
		
		easeProgress = 0;
		easeStep = 1/(Math.abs(distance)/snapDistance);
		easeDistance = distance * -1.0f;
		easeStartPos = scrollPosition;
		Log.v("ease", "easeDeltaTime " + easeStep + " easeScalePos " + easeDistance + " easePosStart " + easeStartPos + " num_frames " + num_frames);
	}
	
	public void requestForwardFlip() {
		switch (state) {
			case SNAP_TO_CLOSEST_CARD:
				// A flip asked for during a snap waits until the snap ends. In other states the
				// request is ignored.
				forwardFlipQueued = true;
				break;
			case NORMAL:
				state = CarouselState.FORWARD_FLIP;
				break;
		}
    }
    
	/**
	 * Marks the view texture of a card for reload on the next frame
	 * @param index
	 */
	public void markCardDirty(int index) {
		// index must be 0..4. The texture is reloaded on the GL thread in onDrawFrame.
		cardDirty[index] = true;
	}
	
	public void snapToNearestCard() {
		if (state == CarouselState.NORMAL) {
			selectNearestCard();
			startEase();
			state = CarouselState.SNAP_TO_CLOSEST_CARD;

		} else {
			Log.v("ease", "state = " + state);
		}
	}

	/** Selects the card that scrollPosition centres, or the one nearest to it. */
	public void selectNearestCard() {
		// Example: scrollPosition 1.1 gives round(2.9 / 2) = 1. Beyond 4 the abs would mirror
		// back onto later cards (5 gives 1), so card 0 is forced.
		selectedCard = Math.round(Math.abs(scrollPosition + startOffset) / cardSpacing);
		if (scrollPosition > startOffset * -1)
			selectedCard = 0;
		clampSelection();
	}

	public void moveToPreviousCard() {
		if (state == CarouselState.NORMAL) {
			selectedCard--;
			clampSelection();
			startEase();
			state = CarouselState.SNAP_TO_CLOSEST_CARD;
		} else {
			Log.v("ease", "state = " + state);
		}
	}

	public void moveToNextCard() {
		if (state == CarouselState.NORMAL) {
			selectedCard++;
			clampSelection();
			startEase();
			state = CarouselState.SNAP_TO_CLOSEST_CARD;
		} else {
			Log.v("ease", "state = " + state);
		}
	}

	public void startBackwardFlip() {
		// A backward flip starts only from FORWARD_FLIP_DONE.
		if (state == CarouselState.FORWARD_FLIP_DONE) {
			state = CarouselState.BACKWARD_FLIP;
			
			// Send event to relay back of flip
			Intent msgIntent = new Intent("com.ericsson.dcp.manager_app.backward_flip");
			context.sendBroadcast(msgIntent);
		}
	}
	
	@Override
	public void onDrawFrame(GL10 gl10) {
		GL11 gl = (GL11) gl10;
		renderRequested = false;
		
		// Check textures that needs updating
		for (int i = 0; i < 5; i++) {		
			// GL calls are valid only on this thread, so view and image uploads are deferred to
			// here.
			if (cardDirty[i]) {
				cards[i].loadCardViewTexture(gl, context, cardViews[i], textureIds, 1 + i * 2);
				cardDirty[i] = false;
			}
			if(cardImages[i] != null && cardImages[i].hasSnapshot){
				cards[i].loadTextureBitmap(gl, context, cardImages[i].getSnapshot(), textureIds, 2 + i * 2);						
				// Cleared so each snapshot is uploaded once.
				cardImages[i].hasSnapshot = false;				
			}				
		}
		
		gl.glClearColor(0, 0, 0, 0);
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);

		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();

		/*
		 * perform card scrolling/snapping animation
		 */
		float currentTargetX = (selectedCard * cardSpacing + startOffset) * -1.0f;
		switch (state) {

			case SNAP_TO_CLOSEST_CARD:
				easeProgress += easeStep;
				position = easeStartPos + applyEasing(easeProgress, easing, easeExponent)*easeDistance; 
					
				if (easeProgress >= 1) {
					// Lands exactly on the target, removing overshoot from the last step.
					position = currentTargetX;
					if (forwardFlipQueued) {
						forwardFlipQueued = false;
						state = CarouselState.FORWARD_FLIP;
					} else {
						state = CarouselState.NORMAL;

						// The scrolling was triggered by a "snap" event.
						// Send event to stop renderer
						Intent msgIntent = new Intent("com.ericsson.dcp.manager_app.stoprenderer");
						context.sendBroadcast(msgIntent);
					}
				} 
				
				flipZ = restZ;
				break;
	
			case FORWARD_FLIP:
				position = currentTargetX;
				flipDoneSent = false;
	
	
				// Depth and angle advance together, so 180° is reached at flipTargetZ. Example:
				// aspect 0.6 gives about 45 steps of about 4°.
				if (flipZ < flipTargetZ - flipStep) {
					flipZ += flipStep;
	
					float startDistance = -1.0f * restZ;
					float targetDistance = -1.0f * flipTargetZ;
					float totalDistance = startDistance - targetDistance;
					float rotationAngle = 180.0f;
					float numberOfSteps = (totalDistance / flipStep);
					float angleChange = (rotationAngle / numberOfSteps);
					flipAngle += angleChange;
	
				} else {
					// The final frame takes the exact end values.
					flipZ = flipTargetZ;
					flipAngle = 180.0f;
					state = CarouselState.FORWARD_FLIP_DONE;
				}
	
				break;
	
			case BACKWARD_FLIP:
				position = currentTargetX;

				flipZ -= flipStep;
	
				float startDistance = -1.0f * restZ;
				float targetDistance = -1.0f * flipTargetZ;
				float totalDistance = startDistance - targetDistance;
				float rotationAngle = 180.0f;
				float numberOfSteps = (totalDistance / flipStep);
				float angleChange = (rotationAngle / numberOfSteps);
				flipAngle -= angleChange;
	
				// Ends within one step of rest and then resets exactly.
				if (flipZ < restZ + flipStep) {
					state = CarouselState.NORMAL;
					flipAngle = 0.0f;
					flipZ = restZ;
				}
	
				break;
	
			case FORWARD_FLIP_DONE:
				position = currentTargetX;
	
				// Broadcast once per finished flip; flipDoneSent is cleared while FORWARD_FLIP
				// runs.
				if (!flipDoneSent) {
					// Send event to show button area
					Intent msgIntent = new Intent("com.ericsson.dcp.manager_app.forward_flip");
					msgIntent.putExtra("CardNumber", selectedCard);
					context.sendBroadcast(msgIntent);
					flipDoneSent = true;
				}
	
				break;
	
			default:
				// INIT and NORMAL follow the externally set scrollPosition.
				position = scrollPosition;
				flipZ = restZ;
				break;
	
		}

		// ignore overflow/background border on right side
		if (position > maxPosition)
			position = maxPosition;

		// ignore overflow/background border on left side
		if (position < minPosition)
			position = minPosition;

		scrollPosition = position;

		gl.glLoadIdentity();
		// The background moves at half the scroll speed.
		gl.glTranslatef(0.0f + scrollPosition / 2, 0.0f, -6.0f);
		gl.glScalef(6.0f, 6.0f, 0.0f);
		
		background.drawDefaultTexture(gl, textureIds[0]);

		gl.glLoadIdentity();
		gl.glTranslatef(Float.parseFloat(context.getResources().getString(ResourceIds.logoXoffset)), 
				Float.parseFloat(context.getResources().getString(ResourceIds.logoYoffset)), -5.0f);
		gl.glScalef(Float.parseFloat(context.getResources().getString(ResourceIds.logoScale)),
					Float.parseFloat(context.getResources().getString(ResourceIds.logoScale)), 0.0f);
		logo.drawDefaultTexture(gl, textureIds[logoIndex]);
		
		gl.glLoadIdentity();
		gl.glTranslatef(-0.2f, -1.8f, -5.0f);
		gl.glScalef(0.03f, 0.03f, 0.0f);
		for(int i=0 ; i<5 ; i++) {
			if(i == selectedCard){
				gl.glColor4f(1, 1, 1, 1);
				paginationDots[i].drawDefaultTexture(gl, textureIds[paginationIndex]);	
			} else {
				// Unselected dots are tinted grey. The colour is reset after the loop so cards are
				// not tinted.
				gl.glColor4f(0.6f, 0.6f, 0.6f, 1);
				paginationDots[i].drawDefaultTexture(gl, textureIds[paginationIndex]);
			}	
			gl.glTranslatef(3.0f, 0.0f, 0.0f);
		}
		gl.glColor4f(1, 1, 1, 1);

		
		// draw default cards
		gl.glLoadIdentity();
		// Card i sits at x = position - 4 + 2i. The selected card's matrix is pushed and drawn
		// last with its own flip transform. This relies on selectedCard being 0..4 so the pop is
		// matched.
		gl.glTranslatef(position + startOffset, 0.0f, restZ);
		for (int i = 0; i < 5; i++) {
			if (i == selectedCard) {
				gl.glPushMatrix();
			} else {
				cards[i].drawDefaultTexture(gl, textureIds[1 + i * 2]);
			}

			gl.glTranslatef(cardSpacing, 0.0f, 0.0f);
		}
		// pop again to position of selected card
		gl.glPopMatrix();

		/*
		 * flip card and its two textures (the snapshot image and the card view)
		 */
		gl.glTranslatef(0.0f, 0.0f, flipZ - restZ);
		gl.glRotatef(flipAngle, 0.0f, 1.0f, 0.0f);
		if(cardImages[selectedCard] != null){
			if (cardImages[selectedCard].getSnapshot() != null
				 && (state == CarouselState.BACKWARD_FLIP
					|| state == CarouselState.FORWARD_FLIP
					|| state == CarouselState.FORWARD_FLIP_DONE)) {
				// Culling back faces and then front faces makes each side of the rotating card
				// show a single texture. The image face is drawn only during flips.
				gl.glEnable(GL10.GL_CULL_FACE);
				gl.glCullFace(GL10.GL_BACK);
				cards[selectedCard].drawCard(gl, textureIds[2 + selectedCard * 2]);
				gl.glCullFace(GL10.GL_FRONT);
			}							
		}
	
		cards[selectedCard].drawDefaultTexture(gl, textureIds[1 + selectedCard * 2]);
		gl.glDisable(GL10.GL_CULL_FACE);
		
		if (captureRequested)
			captureFrame(gl);
	}

	@Override
	public void onSurfaceChanged(GL10 gl10, int width, int height) {

		GL11 gl = (GL11) gl10;
		
		// Avoids division by zero when computing the aspect ratio.
		if (height == 0) {
			height = 1;
		}
		gl.glViewport(0, 0, width, height);

		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();

		aspectRatio = (float)width / (float)height;
		gl.glFrustumf(-aspectRatio * FOV_TANGENT * nearPlane, aspectRatio * FOV_TANGENT * nearPlane, -1.0f * FOV_TANGENT * nearPlane, FOV_TANGENT * nearPlane, nearPlane, farPlane);

		// set card z-positions, depends on screen size
		restZ = (-1.0f * 1.2f) / aspectRatio / FOV_TANGENT;
		flipTargetZ = (-1.0f * 1.0f) / aspectRatio / FOV_TANGENT;

		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
	}

	@Override
	public void onSurfaceCreated(GL10 gl10, EGLConfig config) {
		GL11 gl = (GL11) gl10;
		
		// Check size of textures needed
		String extensions = gl.glGetString(GL10.GL_EXTENSIONS);
		// Without this extension the flag is true, and it is passed to configure as powerOfTwo,
		// enabling power-of-two texcoord scaling.
		if(extensions.contains("GL_APPLE_texture_2D_limited_npot")){
			DCM_Application.powerOfTwoTextures = false;
		}else{
			DCM_Application.powerOfTwoTextures = true;
		}
		Log.v("Glext", "Gl extensions = " + extensions);
		
		// Enable alpha blending with premultiplied alpha
		gl.glEnable(GL10.GL_BLEND);
		// Source colours are taken as already multiplied by alpha.
		gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
		
		for (int i = 0; i < 5; i++) {

			// configure and setAspectRatio scale vertices in place, so they run only on the first
			// creation. Textures are uploaded on every creation.
			if(state == CarouselState.INIT){
				cards[i].configure(context, glView.width, glView.height, DCM_Application.powerOfTwoTextures);
				paginationDots[i].setAspectRatio(glView.width, glView.height);
			}
			Bitmap bitmap = null;
			
			if(this.cardImages[i] != null)
				bitmap = cardImages[i].getSnapshot();
				
			// mash image source in and populate texture source
			cards[i].loadCardTextures(gl, context, cardViews[i], bitmap, textureIds, 1 + i * 2);
		}
		if(state == CarouselState.INIT){
			state = CarouselState.NORMAL;	
		}
		
		// One pagination texture is shared by all five dots.
		paginationDots[0].loadPaginationTexture(gl, context, textureIds, paginationIndex);
		background.loadTexture(gl, context, textureIds, 0);
		logo.loadLogoTexture(gl, textureIds, logoIndex);

		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glShadeModel(GL10.GL_SMOOTH);

		gl.glClearDepthf(1.0f);
		gl.glEnable(GL10.GL_DEPTH_TEST);
		gl.glDepthFunc(GL10.GL_LEQUAL);

		/*
		 * Request the best perspective correction.
		 */
		gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT,GL10.GL_NICEST);
	}
}
