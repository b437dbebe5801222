/*
 * Cancel handler for a dialog that keeps the activity. Its click body is empty, so nothing
 * happens.
 */
package net.melsalia.mj2;

import android.content.DialogInterface;

final class ExitCancelListener implements DialogInterface.OnClickListener {
   final GdmjActivity activity;

   ExitCancelListener(GdmjActivity gdmjActivity) {
      this.activity = gdmjActivity;
   }

   public final void onClick(DialogInterface dialog, int which) {
   }
}
