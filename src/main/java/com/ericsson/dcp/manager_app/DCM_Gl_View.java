package com.ericsson.dcp.manager_app;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.opengl.GLSurfaceView;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

public class DCM_Gl_View extends GLSurfaceView{

	// distance that must be travelled to evaluate as a drag
	private final float tapSlop = 15;

	// time limit to evaluate as a quick slide on-screen (horizontal) 
	private final float flingTimeLimit = 200.0f;
	
	// time limit to evaluate as tap on-screen 
	private final float tapTimeLimit = 500.0f;
	
	private float downX, downY, lastX;
    
    private ViewSnapshot[] cards;
	CarouselRenderer renderer;
	
	public int width = 0;
	public int height = 0;
	
	public DCM_Gl_View(Context context,View[] cardViews,ViewSnapshot[] cards)
	{
		super(context);
		setEGLConfigChooser(false);
		
		this.cards = cards;
		
		renderer = new CarouselRenderer(context,this,cardViews,cards);
		
		/**
		 * Set the Renderer for drawing on the GLSurfaceView
		 */
		setRenderer(renderer);
		
		// Frames are drawn only on requestRender until a touch release switches to continuous
		// mode; stopRenderer switches back.
		setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
	}
	
	/**
	 * Lays the view out at w by h and draws it into the bitmap. With powerOfTwo each side is rounded
	 * up, e.g. 480x800 gives 512x1024. The extra area is cleared to transparent only when alpha is
	 * set.
	 */
	public static Bitmap captureView(View view, int w, int h, boolean alpha, boolean powerOfTwo) {
        // the bitmap may be rounded up to power-of-two dimensions,
        // while the view itself is laid out at the requested size
        int bitmapWidth = w;
        int bitmapHeight = h;
        if (powerOfTwo) {
            bitmapWidth = nextPowerOfTwo(bitmapWidth);
            bitmapHeight = nextPowerOfTwo(bitmapHeight);
        }
		
		Bitmap.Config config = null;
		 
		if(alpha)
		{
			config = Bitmap.Config.ARGB_8888;
		}else
		{
			 config = Bitmap.Config.RGB_565;
		}
		 
       Bitmap bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, config);
        
        if(alpha)
        {    
        	bitmap.eraseColor(Color.TRANSPARENT);
		}
        
        Canvas canvas = new Canvas(bitmap);

        int widthSpec = MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY);
        int heightSpec = MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY);

        view.measure(widthSpec, heightSpec);
        view.layout(0, 0, w, h);
        
        view.draw(canvas);
       
        return bitmap;
    } 
	
	// rounds up to the next power of two
	public static int nextPowerOfTwo(int k) {
        // Subtracting one first keeps exact powers unchanged, e.g. 512 stays 512 and 513 becomes
        // 1024. The shifts copy the top set bit into every lower bit. Zero returns 0, and inputs
        // above 2^30 overflow.
        k = k - 1;
        k |= k >> 1;
        k |= k >> 2;
        k |= k >> 4;
        k |= k >> 8;
        k |= k >> 16;
        return k + 1;
    }
	
	public void stopRenderer()
	{
        Log.v("crap","Stop renderer");

		setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
	}
	public void queueRedraw(int index)
	{
		queueEvent(new MarkCardDirtyRunnable(this, index));

		// Only one render is requested until renderRequested is cleared again, so a burst of redraw
		// requests asks for a single frame.
		if(getRenderMode() == GLSurfaceView.RENDERMODE_WHEN_DIRTY)
		{
			if(!renderer.renderRequested)
			{
				requestRender();
	        	renderer.renderRequested = true;
			}
		}
	}
	
    @Override
    public void onPause() {
        // The scroll position is kept in the application object, so a recreated view resumes at
        // the same card.
        DCM_Application.cardScrollOffset = renderer.scrollPosition;
    	super.onPause();
    }

    @Override
    public void onResume() {
    	super.onResume();
    	
        renderer.scrollPosition = DCM_Application.cardScrollOffset;
        renderer.selectNearestCard();
    	
        queueEvent(new BackwardFlipRunnable(this));
    }
    
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
    	super.onSizeChanged(w, h, oldw, oldh);
    	
    	width = w;
    	height = h;
    	
        // Five matches the size of the card array; null slots are skipped.
        for (int index = 0; index < 5; ++index) {
            if (cards[index] != null) {
                cards[index].setSize(width, height);
            }
        }

    	Log.d("GetViewSize", "width = " + width + " height = " + height + "\n" );
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        switch (event.getAction()) {
	        case MotionEvent.ACTION_DOWN:
	            downX = x;
	            downY = y;
	            break;
	
	        case MotionEvent.ACTION_MOVE:
	        	// lastX is the previous event's x, set after the switch, so dx is the step since
	        	// the last event. A full-width drag moves 2.5 scroll units; on a 480 px view, 48
	        	// px moves 0.25.
	        	float dx = (x - lastX);
	        	
	        	renderer.scrollPosition += dx * (2.5f/width);
	        	
	        	if(getRenderMode() == GLSurfaceView.RENDERMODE_WHEN_DIRTY)
	        	requestRender();
	            break;
	            
	        case MotionEvent.ACTION_UP:
	        	// This is in milliseconds, the same unit as the time limits above.
	        	long timeSpan = event.getEventTime() - event.getDownTime();
	        	
	        	float downDx = Math.abs(downX - x);
	        	float downDy = Math.abs(downY - y);
	        	float velX = downDx/timeSpan;
	        	// LEFT when the finger ended to the right of where it went down.
	        	Side dir = downX < x ? Side.LEFT : Side.RIGHT;
	        	
	        	Log.v("crap","Down time = " + timeSpan + " downDx "+downDx+"downDy "+downDy + " velX " +velX+"\n");

                // Continuous rendering lets the queued animation run until stopRenderer is called.
                setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);

				// A tap must travel under 15 px on each axis and last under 500 ms. The selected
				// card's view is rebuilt and recaptured before the renderer is invoked.
				if(downDx < tapSlop && downDy < tapSlop && timeSpan < tapTimeLimit)
				{
                    // get the view from the card and take a bitmap of it
                    if (cards[renderer.selectedCard] != null){
                        View tempView = cards[renderer.selectedCard].createView(cards[renderer.selectedCard].activity);
                        cards[renderer.selectedCard].captureView(tempView);
                    }
                    queueEvent(new ForwardFlipRunnable(this));
				}
				else if(downDx < width / 2 && timeSpan < flingTimeLimit)
				{
					if(dir == Side.LEFT)
					{
						queueEvent(new PreviousCardRunnable(this));

						Log.v("crap","Move to left card\n");
					}
					else
					{
						queueEvent(new NextCardRunnable(this));
						
						Log.v("crap","Move to right card\n");
					}
				}
				else
				{
					queueEvent(new SnapToNearestCardRunnable(this));
				}
	        	break;
        }
        
        lastX = x;
        
        return true;
	}
	 	
}
