/*
 * Shows a help screen of six tabbed pages on a SurfaceView, with a resume button that leaves the
 * screen. The constructor sets loading and starts a HelpViewInitTask on a new thread. While
 * loading is true, onDraw paints only the shared splash bitmap and touches are ignored. Once the
 * surface exists, a HelpViewDrawThread and a 100 ms Timer run until surfaceDestroyed stops them.
 * Positions are given on an 800x480 grid and scaled to the screen by changePix_X and changePix_Y,
 * and the page scroll offset is kept on that same grid.
 */
package net.melsalia.mj2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.melsalia.utils.Utils;

import java.util.Timer;

@SuppressLint("DrawAllocation")
public class HelpView extends SurfaceView implements SurfaceHolder.Callback
{
	/**
	 * background is drawn centred; pages holds the one help page being shown and is replaced on
	 * each tab change.
	 */
	Bitmap background, pages;
	Context context;
	GameEngine engine;
	BitButtonArray buttons;
	public int ndensity;
	boolean loading;
	private HelpViewDrawThread drawThread;
	/**
	 * pageIndex is zero-based: 0 to 5 match tab buttons 1 to 6 and the images helpcontent1 to
	 * helpcontent6.
	 */
	int pageIndex = 0;
	public int nLeft = 0, nTop = 0;
	/**
	 * topOffset is the y on the 480-high grid where a scrolling page starts, below the tab row.
	 */
	int spare = 0, frameIndexCopy = 0,
			frameIndexCopy2 = 0, frameCounter = 0,
			blinkCounter = 0, topOffset = 55;
	
	Timer timer;
	boolean needRedraw = true;
	private Runnable loadRunnable = new HelpViewInitTask(this);
	
	/**
	 * Only an exact 1280x720 screen uses decodeUnscaled. Every other size goes through
	 * decode1280.
	 */
	public Bitmap From1280(Resources r, int id)
	{
		if ((MelsaliaApplication.getInstance().screenWidth == 1280) && (MelsaliaApplication.getInstance().screenHeight == 720))
			return Utils.decodeUnscaled(r, id);
		else
			return Utils.decode1280(r, id);
	}
	
	/**
	 * On each call frameCounter cycles 0, 1, 2, 3, 0 and blinkCounter alternates 0, 1. The two
	 * copies then mirror them.
	 */
	public void OnTimer() 
	{
		frameCounter++;
		if (frameCounter > 3)
		{
			frameCounter = 0;
		}
		blinkCounter++;
		if (blinkCounter > 1)
		{
			blinkCounter = 0;
		}
		frameIndexCopy = frameCounter;
		frameIndexCopy2 = blinkCounter;
	}
	/**
	 * Scales an x on the 800-wide grid to pixels. Multiplying before dividing keeps integer
	 * truncation to under one pixel; for example, 100 on a 1280-wide screen gives 160.
	 */
	public int changePix_X(int x) 
	{
		return x * MelsaliaApplication.getInstance().screenWidth / 800;
	}
	public int changePix_X(int screenWidth, int x) 
	{
		return x * screenWidth / 800;
	}
	/**
	 * Applies the same scaling to a y on the 480-high grid: 435 on a 720-high screen gives 652.
	 */
	public int changePix_Y(int y) 
	{
		return y * MelsaliaApplication.getInstance().screenHeight / 480;
	}
	public int changePix_Y(int screenHeight, int y) 
	{
		return y * screenHeight / 480;
	}
	public void destroyBitmap()
	{
		buttons.destroy();
		Utils.recycle(background);
		Utils.recycle(pages);
	}
	
	/**
	 * Inverts changePix_Y, turning pixels back into 480-grid units with the fraction truncated:
	 * 1500 pixels on a 720-high screen gives 1000.
	 */
	public int get800y(int y)
	{
		return (int)(480.0f / MelsaliaApplication.getInstance().screenHeight * y);
	}
	
	/**
	 * Builds seven buttons: index 0 is resume and 1 to 6 are the tabs, each with a pressed image
	 * and, for tabs, a gray image. The screen opens on the sixth page (pageIndex 5) with tab 6
	 * disabled, matching onTouchEvent's rule that only the showing page's tab is disabled.
	 */
	public void initBitmap()
	{
		buttons = new BitButtonArray();
		buttons.NewButton1280(getResources(), R.drawable.btnresumegame1280, "");
		buttons.NewButton1280(getResources(), R.drawable.tab1btn1280, "");
		buttons.NewButton1280(getResources(), R.drawable.tab2btn1280, "");
		buttons.NewButton1280(getResources(), R.drawable.tab3btn1280, "");
		buttons.NewButton1280(getResources(), R.drawable.tab4btn1280, "");
		buttons.NewButton1280(getResources(), R.drawable.tab5btn1280, "");
		buttons.NewButton1280(getResources(), R.drawable.tab6btn1280, "");
		buttons.GetButton(0).bitButtonDown = From1280(getResources(), R.drawable.btnresumegame1280on);
		buttons.GetButton(1).bitButtonDown = From1280(getResources(), R.drawable.tab1btn1280on);
		buttons.GetButton(2).bitButtonDown = From1280(getResources(), R.drawable.tab2btn1280on);
		buttons.GetButton(3).bitButtonDown = From1280(getResources(), R.drawable.tab3btn1280on);
		buttons.GetButton(4).bitButtonDown = From1280(getResources(), R.drawable.tab4btn1280on);
		buttons.GetButton(5).bitButtonDown = From1280(getResources(), R.drawable.tab5btn1280on);
		buttons.GetButton(6).bitButtonDown = From1280(getResources(), R.drawable.tab6btn1280on);
		
		buttons.GetButton(1).bitButtonGray = From1280(getResources(), R.drawable.tab1btn1280_off);
		buttons.GetButton(2).bitButtonGray = From1280(getResources(), R.drawable.tab2btn1280_off);
		buttons.GetButton(3).bitButtonGray = From1280(getResources(), R.drawable.tab3btn1280_off);
		buttons.GetButton(4).bitButtonGray = From1280(getResources(), R.drawable.tab4btn1280_off);
		buttons.GetButton(5).bitButtonGray = From1280(getResources(), R.drawable.tab5btn1280_off);
		buttons.GetButton(6).bitButtonGray = From1280(getResources(), R.drawable.tab6btn1280_off);
		buttons.GetButton(1).useGrayImage = true;
		buttons.GetButton(2).useGrayImage = true;
		buttons.GetButton(3).useGrayImage = true;
		buttons.GetButton(4).useGrayImage = true;
		buttons.GetButton(5).useGrayImage = true;
		buttons.GetButton(6).useGrayImage = true;
		
		background = From1280(getResources(), R.drawable.helpbackground);
		pages = From1280(getResources(), R.drawable.helpcontent6);
		pageIndex = 5;
		// Centres the background using the engine's screen size; a background exactly as large as
		// the screen gets an offset of 0.
		nLeft = (engine.screenWidth - background.getWidth()) / 2;
		nTop = (engine.screenHeight - background.getHeight()) / 2;
		buttons.SetButtonPos(0, changePix_X(755), changePix_Y(2));
		buttons.SetButtonPos(1, changePix_X(150), changePix_Y(0));
		buttons.SetButtonPos(2, changePix_X(350), changePix_Y(0));
		buttons.SetButtonPos(3, changePix_X(550), changePix_Y(0));
		// Tabs 1 to 6 end up evenly spaced at 75, 175, 275 up to 575 on the 800-wide grid, which a
		// 1280-wide screen turns into 120, 280, 440 and so on.
		for (int i = 1; i <= 6; i++)
		{
			buttons.SetButtonPos(i, changePix_X(75) + (i - 1) * changePix_X(100), changePix_Y(5));
		}
		buttons.GetButton(1).Enabled = true;
		buttons.GetButton(2).Enabled = true;
		buttons.GetButton(3).Enabled = true;
		buttons.GetButton(4).Enabled = true;
		buttons.GetButton(5).Enabled = true;
		buttons.GetButton(6).Enabled = false;
	}
	
	public HelpView(Context context, GameEngine engine) 
	{
		super(context);
		this.engine = engine;
		getHolder().addCallback(this);
		this.context = context;
		loading = true;
		new Thread(this.loadRunnable).start();
	}

	@Override
	protected void onDetachedFromWindow() 
	{
		destroyBitmap();
		super.onDetachedFromWindow();
	}

	@Override
	public void onDraw(Canvas canvas) 
	{
		if (canvas == null)
			return;
		if (loading) 
		{
			if (MelsaliaApplication.getInstance().splashBitmap != null)
				canvas.drawBitmap(MelsaliaApplication.getInstance().splashBitmap, 0, 0, null);
			return;
		}
		canvas.drawColor(Color.BLACK);
		canvas.drawBitmap(background, nLeft, nTop, null);
		if (pages != null)
		{
			// The sixth page is drawn whole at a fixed spot; every other page is shown through a
			// scrolling window.
			if (pageIndex == 5)
			{
				canvas.drawBitmap(pages, changePix_X(190), changePix_Y(158), null);
			}
			else
			{
				// The source rectangle starts scrollOffset grid units down the page and the
				// destination starts topOffset units down the screen, both 435 units tall. On a
				// 720-high screen, a scrollOffset of 100 copies page rows 150 to 802 onto screen
				// rows 82 to 734.
				Rect rscr, rdes;
				rscr = new Rect();
				rdes = new Rect();
				rscr.left = 0;
				rscr.right = changePix_X(pages.getWidth());
				rscr.top = changePix_Y(scrollOffset);
				rscr.bottom = rscr.top + changePix_Y(435);
				
				rdes.left = changePix_X(0);
				rdes.right = changePix_X(0) + changePix_X(pages.getWidth());
				rdes.top = changePix_Y(topOffset);
				rdes.bottom = rdes.top + changePix_Y(435);
				
				canvas.drawBitmap(pages, rscr, rdes, null);
			}
		}
		else
		{
			Log.e("123", "help view=null");
		}
		buttons.Draw(canvas);
	}
	
	/**
	 * scrollOffset is in 480-grid units and is clamped to 0 or more after each handled move.
	 * lastTouchY is the pixel y of the previous down or move event.
	 */
	int scrollOffset = 0;
	int spare2 = 0;
	int lastTouchY = 0;

	@Override
	public boolean onTouchEvent(MotionEvent event) 
	{
		if (loading)
			return false;
		// A press hands the point to the buttons and records its y as the base for the next move.
		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
			buttons.OnClick((int)event.getX(), (int)event.getY());
			lastTouchY = (int)event.getY();
			needRedraw = true;
			return true;
		}
		else if (event.getAction() == MotionEvent.ACTION_MOVE)
		{
			// The sixth page does not scroll, so moves on it go straight to the base class.
			if (pageIndex == 5)
				return super.onTouchEvent(event);
			
			// Dragging up makes y shrink and the offset grow, so the page moves by the finger's
			// travel.
			scrollOffset += (lastTouchY - (int)event.getY());
			lastTouchY = (int)event.getY();
			if (scrollOffset < 0)
				scrollOffset = 0;
			// The upper limit lets the last 435-unit window end 15 units past the page bottom. A
			// 1500-pixel page on a 720-high screen is 1000 units, so the limit is 580.
			if (scrollOffset > get800y(pages.getHeight()) - 435 + 15)
				scrollOffset = get800y(pages.getHeight()) - 435 + 15;
			
			needRedraw = true;
		}
		else if (event.getAction() == MotionEvent.ACTION_UP)
		{
			// Result 0 is the resume button and sends message 1 to the engine handler, while 1 to
			// 6 pick a tab. Any positive result plays sound 25 when sound is on.
			int nresult = buttons.OnMouseUp((int)event.getX(), (int)event.getY());
			if (nresult > 0)
			{
				if (engine.soundOn)
				{
					MelsaliaApplication.getInstance().soundPool.play(25);
				}
			}
			if (nresult == 0)
			{
				engine.handler.sendEmptyMessage(1);
			}
			else if ((nresult > 0) && (nresult <= 6))
			{
				// Choosing the page already shown changes nothing. Otherwise the drawable id is
				// helpcontent1 plus an offset, which relies on the six helpcontent ids being
				// consecutive.
				if (pageIndex != nresult - 1)
				{
					// pages is recycled and replaced under the holder's lock, which the draw thread
					// holds while it draws a frame, so no frame draws the recycled bitmap.
					synchronized (getHolder())
					{
						loading = true;
						pages.recycle();
						pages = null;
						pages = From1280(getResources(), R.drawable.helpcontent1 + nresult - 1);
						pageIndex = nresult - 1;
						scrollOffset = 0;
						loading = false;
					}
					// Every tab is re-enabled, then only the tab of the new page is disabled.
					for (int i = 1; i <= 6; ++i)
					{
						buttons.GetButton(i).Enabled = true;
					}
					buttons.GetButton(nresult).Enabled = false;
				}
			}
			needRedraw = true;
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) 
	{
		needRedraw = true;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) 
	{
		// The draw thread and timer start only once the surface exists; the timer task runs at
		// once and then every 100 ms.
		drawThread = new HelpViewDrawThread(this, getHolder(), this);
		drawThread.setFlag(true);
		drawThread.start();
		timer = new Timer();
		timer.schedule(new HelpViewTimerTask(this), 0, 100);
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) 
	{
		// Cancels the timer and stops the draw thread, then returns only after that thread has
		// finished, retrying the join after each interrupt.
		timer.cancel();
		drawThread.setFlag(false);
		boolean retry = true;
		while(retry) 
		{
			try 
			{
				drawThread.join();
				retry = false;
			} 
			catch (InterruptedException e) 
			{
			}
		}
	}
}
