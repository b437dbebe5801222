/*
 * Shows update-related UI for the activity by what code. 0 opens the upgrade dialog, 1 and 2 show
 * toasts for failing to fetch update info or download, and 3 opens the app recommendation dialog.
 * The dialogs' positive buttons start the download listeners and threads, whose failure code 2 is
 * handled here.
 */
package net.melsalia.mj2;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class UpdateMessageHandler extends Handler {
   final GdmjActivity activity;

   UpdateMessageHandler(GdmjActivity gdmjActivity) {
      this.activity = gdmjActivity;
   }

   public final void handleMessage( Message message) {
      super.handleMessage(message);
      AlertDialog.Builder builder;
      switch(message.what) {
      case 0:
         // The message comes from updateInfo.getDescription, so updateInfo must be filled before
         // code 0 is sent.
         builder = new AlertDialog.Builder(this.activity);
         builder.setTitle("版本升级");
         builder.setMessage(this.activity.updateInfo.getDescription());
         builder.setPositiveButton("確定", new UpdateDownloadListener(this.activity));
         builder.setNegativeButton("取消", new UpdateCancelListener(this.activity));
         builder.create().show();
         break;
      case 1:
         Toast.makeText(this.activity.getApplicationContext(), "獲取服務器更新信息失敗", Toast.LENGTH_LONG).show();
         break;
      case 2:
         Toast.makeText(this.activity.getApplicationContext(), "下載新版本失敗", Toast.LENGTH_LONG).show();
         break;
      case 3:
         // The text comes from updateInfo.newapp_description, and confirming downloads from
         // newapp_url through AppDownloadListener.
         builder = new AlertDialog.Builder(this.activity);
         builder.setTitle("應用推薦");
         builder.setMessage(this.activity.updateInfo.newapp_description);
         builder.setPositiveButton("確定", new AppDownloadListener(this.activity));
         builder.setNegativeButton("取消", new AppPromptCancelListener(this.activity));
         builder.create().show();
      }

   }
}
