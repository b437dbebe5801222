/*
 * Handles the negative button of the version-upgrade dialog. Declining runs no code, so no
 * download starts.
 */
package net.melsalia.mj2;

import android.content.DialogInterface;

final class UpdateCancelListener implements DialogInterface.OnClickListener {
   final GdmjActivity activity;

   UpdateCancelListener(GdmjActivity gdmjActivity) {
      this.activity = gdmjActivity;
   }

   public final void onClick(DialogInterface dialog, int which) {
   }
}
