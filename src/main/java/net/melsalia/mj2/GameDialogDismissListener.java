/*
 * Click handler tied to a GameView. Its body is empty, so the engine is left untouched.
 */
package net.melsalia.mj2;

import android.content.DialogInterface;

final class GameDialogDismissListener implements DialogInterface.OnClickListener {
   final GameView view;

   GameDialogDismissListener(GameView gameView) {
      this.view = gameView;
   }

   public final void onClick(DialogInterface dialog, int which) {
   }
}
