/*
 * Handles the dialog's restart choice by sending message 2 only. MenuView has already cleared
 * continueGame, so GameViewLoader skips the saved record.
 */
package net.melsalia.mj2;

import android.content.DialogInterface;

final class MenuRestartListener
        implements android.content.DialogInterface.OnClickListener
{

    MenuRestartListener(MenuView menuview)
    {
        menuView = menuview;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        menuView.engine.handler.sendEmptyMessage(2);
    }

    final MenuView menuView;
}
