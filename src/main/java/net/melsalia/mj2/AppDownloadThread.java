/*
 * Worker thread that downloads the recommended app's APK from updateInfo.newapp_url while
 * reporting to the given progress dialog. It then waits three seconds and asks the activity to
 * install the file.
 */
package net.melsalia.mj2;

import android.app.ProgressDialog;
import android.os.Message;

import java.io.File;

final class AppDownloadThread extends Thread {
   final GdmjActivity activity;
   final ProgressDialog dialog;

   AppDownloadThread(GdmjActivity gdmjActivity, ProgressDialog progressDialog) {
      this.activity = gdmjActivity;
      this.dialog = progressDialog;
   }

   public final void run() {
      try {
         File file = this.activity.downloadApk(this.activity.updateInfo.newapp_url, this.dialog);
         sleep(3000L);
         this.activity.installApk(file);
         this.dialog.dismiss();
      } catch (Exception ex) {
         // Any exception, including one from installApk, dismisses the dialog. It then posts
         // what=2, the download-failure code in UpdateMessageHandler, to uiHandler.
         this.dialog.dismiss();
         Message message = new Message();
         message.what = 2;
         this.activity.uiHandler.sendMessage(message);
         ex.printStackTrace();
      }

   }
}
