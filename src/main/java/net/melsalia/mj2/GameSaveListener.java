package net.melsalia.mj2;

import android.content.DialogInterface;

final class GameSaveListener implements DialogInterface.OnClickListener {
   final GameView view;

   GameSaveListener(GameView gameView) {
      this.view = gameView;
   }

   public final void onClick(DialogInterface dialog, int which) {
      this.view.gameEngine.save();
      this.view.gameEngine.game.sendEmptyMessage(1);
   }
}
