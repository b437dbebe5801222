/*
 * Confirms leaving. During a game it saves the engine and sends message 1, which
 * ScreenMessageHandler maps to the menu view; otherwise it ends the process.
 */
package net.melsalia.mj2;

import android.content.DialogInterface;

final class ExitConfirmListener implements DialogInterface.OnClickListener {
   final GdmjActivity activity;

   ExitConfirmListener(GdmjActivity gdmjActivity) {
      this.activity = gdmjActivity;
   }

   public final void onClick(DialogInterface dialog, int which) {
      if(this.activity.gameEngine.inGameForm) {
         this.activity.gameEngine.save();
         this.activity.screenHandler.sendEmptyMessage(1);
      } else {
         System.exit(0);
      }

   }
}
