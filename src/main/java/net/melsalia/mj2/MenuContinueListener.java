/*
 * Handles the dialog's continue choice: it sets continueGame so GameViewLoader restores the saved
 * game, then sends message 2 to the engine handler.
 */
package net.melsalia.mj2;

import android.content.DialogInterface;

final class MenuContinueListener
        implements android.content.DialogInterface.OnClickListener
{

    MenuContinueListener(MenuView menuview)
    {
        menuView = menuview;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        menuView.engine.continueGame = true;
        menuView.engine.handler.sendEmptyMessage(2);
    }

    final MenuView menuView;
}
