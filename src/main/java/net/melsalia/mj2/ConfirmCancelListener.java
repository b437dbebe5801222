/*
 * Click handler that keeps a reference to the activity. Pressing its button runs no code of its
 * own.
 */
package net.melsalia.mj2;

import android.content.DialogInterface;

final class ConfirmCancelListener implements DialogInterface.OnClickListener {
   final GdmjActivity activity;

   ConfirmCancelListener(GdmjActivity gdmjActivity) {
      this.activity = gdmjActivity;
   }

   public final void onClick(DialogInterface dialog, int which) {
   }
}
