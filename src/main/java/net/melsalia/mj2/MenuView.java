/*
 * Shows the main menu on a SurfaceView: a background, a logo, a small gray label and up to four
 * image buttons. Bitmaps are decoded by a MenuViewInitTask thread while loading is set, and
 * meanwhile the view shows the splash bitmap and ignores touches. A MenuDrawThread runs while the
 * surface exists and paints only when bneedredraw is set, which touches and surface changes do. A
 * released button becomes an engine handler message, a dialog, a process exit or a store page.
 */
package net.melsalia.mj2;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.melsalia.utils.TLog;
import com.melsalia.utils.Utils;

public class MenuView extends SurfaceView implements SurfaceHolder.Callback
{
	public MenuView(Context context, GameEngine engine)
	{
		super(context);
		this.engine = engine;
		getHolder().addCallback(this);
		this.context = context;
		loading = true;
		new Thread(this.loadRunnable).start();
	}
	
	boolean spare = false;
	Bitmap background, logo;
	GameEngine engine;
	Context context;
	BitButtonArray buttons;
	public int nLeft = 0, nTop = 0;
	public int ndensity;
	boolean loading;
	private MenuDrawThread drawThread;
	
	public Bitmap From1280(Resources r, int id)
	{
		if ((MelsaliaApplication.getInstance().screenWidth == 1280) && (MelsaliaApplication.getInstance().screenHeight == 720))
			return Utils.decodeUnscaled(r, id);
		else
			return Utils.decode1280(r, id);
	}
	
	public void destroyBitmap()
	{
		buttons.destroy();
		Utils.recycle(background);
		Utils.recycle(logo);
	}
	
	/**
	 * Builds four buttons in order, each with a larger pressed image. Button 0 starts or resumes a
	 * game, 1 sends message 6, 2 exits and 3 opens a store page. Buttons 2 and 3 are placed but
	 * hidden.
	 */
	public void initBitmap()
	{
		buttons = new BitButtonArray();
		buttons.NewButton1280(getResources(), R.drawable.menu1, "");
		buttons.NewButton1280(getResources(), R.drawable.menu2, "");
		buttons.NewButton1280(getResources(), R.drawable.menu3, "");
		buttons.NewButton1280(getResources(), R.drawable.menuzone, "");
		buttons.GetButton(0).bitButtonDown = From1280(getResources(), R.drawable.menu1big1280);
		buttons.GetButton(1).bitButtonDown = From1280(getResources(), R.drawable.menu2big1280);
		buttons.GetButton(2).bitButtonDown = From1280(getResources(), R.drawable.menu3big1280);
		buttons.GetButton(3).bitButtonDown = From1280(getResources(), R.drawable.menuzonebig);
		background = From1280(getResources(), R.drawable.main);
		logo = From1280(getResources(), R.drawable.logo);
		nLeft = (engine.screenWidth - background.getWidth()) / 2;
		nTop = (engine.screenHeight - background.getHeight()) / 2;
		int startx, starty, height;
		// The first three buttons share one x: centred over the background, then pushed 140 grid
		// units right by Utils.changePix_X.
		startx = nLeft + (background.getWidth() - buttons.GetButton(0).GetWidth()) / 2 + Utils.changePix_X(140);
		height = background.getHeight();
		height -= buttons.GetButton(0).GetHeight();
		height = Utils.changePix_Y(70);
		TLog.e("gameEngine", "gameEngine.screen= " + engine.screenWidth);
		starty = Utils.changePix_Y(240);
		buttons.SetButtonPos(0, startx, starty);
		// Button 1 sits one button height plus 35 units below button 0, and button 2 two button
		// heights plus 30 units below it.
		buttons.SetButtonPos(1, startx, starty + Utils.changePix_Y(35) + buttons.GetButton(0).GetHeight());
		buttons.SetButtonPos(2, startx, starty + 2 * buttons.GetButton(0).GetHeight() + Utils.changePix_Y(30));
		// Button 3 is right-aligned 30 units from the screen's right edge.
		buttons.SetButtonPos(3, engine.screenWidth - buttons.GetButton(3).GetWidth() - Utils.changePix_X(30), Utils.changePix_Y(400));
		buttons.GetButton(3).Visibled = false;
		buttons.GetButton(2).Visibled = false;
	}
	private Runnable loadRunnable = new MenuViewInitTask(this);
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
		// Any exception while drawing is caught, and the frame is left as far as it got.
		try 
		{
			if (loading) 
			{
				if (MelsaliaApplication.getInstance().splashBitmap != null)
					canvas.drawBitmap(MelsaliaApplication.getInstance().splashBitmap, 0, 0, null);
				return;
			}
			canvas.drawColor(Color.BLACK);
			canvas.drawBitmap(background, 0, 0, null);
			canvas.drawBitmap(logo, 0, 0, null);
			Paint p = new Paint();
			p.setColor(Color.GRAY);
			p.setTextSize(Utils.changePix_Y(22));
			p.setAntiAlias(true);
			canvas.drawText("v1.4", Utils.changePix_X(740), Utils.changePix_Y(470), p);
			buttons.Draw(canvas);
		}
		catch (Exception e)
		{
			
		}
	}
	public boolean bneedredraw = true;
	@Override
	public boolean onTouchEvent(MotionEvent event) 
	{
		if (loading)
			return false;
		// A press that lands on a button requests a redraw and consumes the event; other presses
		// fall through to the base class.
		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
			int nresult = buttons.OnClick((int)event.getX(), (int)event.getY());
			if (nresult >= 0)
			{
				bneedredraw = true;
				return true;
			}
		}
		else if (event.getAction() == MotionEvent.ACTION_MOVE)
		{
			buttons.OnMove((int)event.getX(), (int)event.getY());
		}
		else if (event.getAction() == MotionEvent.ACTION_UP)
		{
			int nresult = buttons.OnMouseUp((int)event.getX(), (int)event.getY());
			bneedredraw = true;
			// Result 0 clears continueGame. If haverec() reports 1, a dialog offers to continue
			// the saved game, with its two choices handled by MenuRestartListener and
			// MenuContinueListener; otherwise message 2 is sent at once.
			if (nresult == 0)
			{
				engine.continueGame = false;
				if (engine.haverec() == 1)
				{
					new AlertDialog.Builder(engine.context)
					.setIcon(R.drawable.ic_launcher).setTitle(R.string.app_name).
					setMessage("是否繼續之前的遊戲進度？").
					setNegativeButton("重新開始", new MenuRestartListener(this)).
					setPositiveButton("繼續遊戲", new MenuContinueListener(this)).
					show();
				}
				else
				{
					engine.handler.sendEmptyMessage(2);
				}
			}
			else if(nresult==1)
			{
				engine.handler.sendEmptyMessage(6);
			}
			else if (nresult == 2)
			{
				// Ends the whole process at once, without the usual activity lifecycle callbacks.
				System.exit(0);
			}
			else if (nresult == 3)
			{
				// Opens the app's store page in whatever handles ACTION_VIEW for that address.
				Intent it = new Intent();
				it.setAction(Intent.ACTION_VIEW);
				it.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.mahjong"));
				context.startActivity(it);
			}
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) 
	{
		bneedredraw = true;
	}
	@Override
	public void surfaceCreated(SurfaceHolder holder) 
	{
		drawThread = new MenuDrawThread(this, getHolder(), this);
		drawThread.setFlag(true);
		drawThread.start();
	}
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) 
	{
		// Stops the draw thread and returns only after it has finished, retrying the join after
		// each interrupt.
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
