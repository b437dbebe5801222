/*
 * Forwards each tick to GameView.OnTimer, on the Timer's own background thread.
 */
package net.melsalia.mj2;

import java.util.TimerTask;

final class GameTimerTask extends TimerTask {
   final GameView view;

   GameTimerTask(GameView gameview) {
      this.view = gameview;
   }

   public final void run() {
      this.view.OnTimer();
   }
}
