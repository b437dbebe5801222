/*
 * Handles the positive button of the version-upgrade dialog. It opens a horizontal progress dialog
 * on the UI thread and passes it to an UpdateDownloadThread, which fetches and installs the
 * update.
 */
package net.melsalia.mj2;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.melsalia.utils.TLog;

final class UpdateDownloadListener implements DialogInterface.OnClickListener {
   final GdmjActivity activity;

   UpdateDownloadListener(GdmjActivity gdmjActivity) {
      this.activity = gdmjActivity;
   }

   public final void onClick(DialogInterface dialogInterface, int which) {
      TLog.v("updater", "下载apk,更新");
      GdmjActivity target = this.activity;
      ProgressDialog dialog = new ProgressDialog(this.activity);
      dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
      dialog.setMessage("正在下載更新");
      // The dialog is shown before the thread starts, so the download can report progress into it
      // at once.
      dialog.show();
      (new UpdateDownloadThread(target, dialog)).start();
   }
}
