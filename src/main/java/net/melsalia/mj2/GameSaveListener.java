/*
 * Writes the game through engine.save and only then posts what=1 on the engine handler. The
 * message never precedes the save.
 */
package net.melsalia.mj2;

import android.content.DialogInterface;

final class GameSaveListener implements DialogInterface.OnClickListener {
   final GameView view;

   GameSaveListener(GameView gameView) {
      this.view = gameView;
   }

   public final void onClick(DialogInterface dialog, int which) {
      this.view.engine.save();
      this.view.engine.handler.sendEmptyMessage(1);
   }
}
