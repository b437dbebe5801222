/*
 * Redraws the menu view on its own thread, waking every 100 ms and drawing only when the engine's
 * nformname is 0 and bneedredraw is set. lastDrawTime is set only in the constructor, so from
 * three seconds after construction every pass forces the flag on.
 */
package net.melsalia.mj2;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.view.SurfaceHolder;

import java.util.Calendar;

final class MenuDrawThread extends Thread
{
	final MenuView menuView;
	
	public MenuDrawThread(MenuView menuview, SurfaceHolder surfaceholder, MenuView menuview1)
	{
		super();
		lastDrawTime = 0L;
		sleepMillis = 100;
		running = false;
		menuView = menuview;
		holder = surfaceholder;
		menuViewRef = menuview1;
		lastDrawTime = Calendar.getInstance().getTime().getTime();
	}
	
	@Override
	@SuppressLint({
		"WrongCall"
	})
	public final void run()
	{
		while(running) 
		{
			if(Calendar.getInstance().getTime().getTime() - lastDrawTime >= 3000L)
				menuViewRef.bneedredraw = true;
			if(menuView.engine.nformname == 0 && menuViewRef.bneedredraw)
			{
				// The flag is cleared before drawing, so a request made during this frame causes
				// another pass.
				menuViewRef.bneedredraw = false;
				Canvas canvas = null;
				try
				{
					// lockCanvas may return null; onDraw then returns at once and the finally
					// block posts nothing.
					canvas = holder.lockCanvas(null);
					synchronized (holder)
					{
						menuViewRef.onDraw(canvas);
					}
				}
				finally
				{
					if(canvas != null)
						holder.unlockCanvasAndPost(canvas);
				}
			}
			try
			{
				Thread.sleep(sleepMillis);
			}
			catch(Exception exception)
			{
				exception.printStackTrace();
			}
		}
	}
	
	public final void setFlag(boolean flag)
	{
		running = flag;
	}

	private SurfaceHolder holder;
	private long lastDrawTime;
	private int sleepMillis;
	/**
	 * This is volatile so a setFlag(false) from the UI thread ends the loop at its next check.
	 */
	private volatile boolean running;
	private MenuView menuViewRef;
}
