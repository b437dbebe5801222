/*
 * Handles the negative button of the app recommendation dialog. The click runs no code beyond the
 * dialog's own dismissal.
 */
package net.melsalia.mj2;

import android.content.DialogInterface;

final class AppPromptCancelListener implements DialogInterface.OnClickListener {
   final GdmjActivity activity;

   AppPromptCancelListener(GdmjActivity gdmjActivity) {
      this.activity = gdmjActivity;
   }

   public final void onClick(DialogInterface dialog, int which) {
   }
}
