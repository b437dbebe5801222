/*
 * Background loop that repaints the GameView through its SurfaceHolder whenever the engine's
 * bneedgameredraw flag is set, and at least every two seconds. Call setFlag(true) before start,
 * because run exits at once while running is false.
 */
package net.melsalia.mj2;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.view.SurfaceHolder;

import java.util.Calendar;

final class RenderThread extends Thread {
   private GameView view;
   private int sleepMs = 100;
   private SurfaceHolder holder;
   private long lastDrawTime = 0L;
   private volatile boolean running = false;

   public RenderThread(SurfaceHolder surfaceholder, GameView gameview) {
      this.holder = surfaceholder;
      this.view = gameview;
      this.lastDrawTime = Calendar.getInstance().getTime().getTime();
   }

   @SuppressLint({"WrongCall"})
   public final void run() {
      while(this.running) {
         Calendar calendar = Calendar.getInstance();
         // After 2000 ms without a frame a repaint is forced, so the screen refreshes even if
         // nothing sets the flag.
         if(calendar.getTime().getTime() - this.lastDrawTime >= 2000L) {
            this.view.engine.bneedgameredraw = true;
         }

         if(this.view.engine.bneedgameredraw) {
            this.lastDrawTime = calendar.getTime().getTime();
            // Cleared before drawing, so a request raised during onDraw yields another frame on a
            // later pass.
            this.view.engine.bneedgameredraw = false;
            Canvas canvas = null;

            try {
               canvas = this.holder.lockCanvas(null);
               synchronized(this.holder) {
                  this.view.onDraw(canvas);
               }
            } finally {
               if(canvas != null) {
                  this.holder.unlockCanvasAndPost(canvas);
               }

            }
         }

         try {
            Thread.sleep(this.sleepMs);
         } catch (Exception ex) {
            ex.printStackTrace();
         }
      }

   }

   public final void setFlag(boolean running) {
      this.running = running;
   }
}
