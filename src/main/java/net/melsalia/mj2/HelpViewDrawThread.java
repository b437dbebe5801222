/*
 * Background loop that locks the surface canvas, lets the view draw into it, posts it and then
 * waits; call setFlag(true) before start, or run returns at once.
 */
package net.melsalia.mj2;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.view.SurfaceHolder;

/*　描画スレッド用クラス */
final class HelpViewDrawThread extends Thread {
	final HelpView owner;
	private int frameDelayMs = 100; /* 処理を進める間隔 */
	/**
	 * Volatile so that a setFlag call from another thread is seen by the loop.
	 */
	private volatile boolean running = false;
	private SurfaceHolder surfaceHolder;
	private HelpView drawView;

	public HelpViewDrawThread(final HelpView hv, final SurfaceHolder sh, final HelpView dv) {
		owner = hv;
		surfaceHolder = sh;
		drawView = dv;
	}

	@SuppressLint("WrongCall")
	@Override
	public final void run() {
		Canvas canvas;
		while(running) {
			canvas = null;
			try {
				canvas = surfaceHolder.lockCanvas(null);
				synchronized (surfaceHolder) {
					drawView.onDraw(canvas);
				}
			} finally {
				// Post only a canvas that was actually obtained, and post it even if drawing
				// threw.
				if(canvas != null) {
					surfaceHolder.unlockCanvasAndPost(canvas);
				}
			}
			/* 次の描画までのウェイト */
			try {
				// A fixed 100 ms pause after each frame gives at most about ten frames per second.
				Thread.sleep(frameDelayMs);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/** 描画処理のループを開始/停止する */
	public final void setFlag(final boolean flag) {
		running = flag;
	}

}
