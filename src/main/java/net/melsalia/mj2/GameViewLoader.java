/*
 * Prepares a GameView off the UI thread: it decodes its bitmaps, seeds all four player scores with
 * 18888 and starts a new engine game keyed by the package name. If continueGame is set and
 * haverec() reports 1, the saved game, its scores and the seat order are restored before a redraw
 * is requested.
 */
package net.melsalia.mj2;

import android.util.Log;

final class GameViewLoader
	implements Runnable
{
	final GameView view;
	
	GameViewLoader(GameView gameview)
	{
		view = gameview;
	}
	
	@Override
	public final void run()
	{
		view.InitBitmap();
		view.game.players[3].score = 18888;
		view.game.players[2].score = 18888;
		view.game.players[1].score = 18888;
		view.game.players[0].score = 18888;
		view.engine.newgame(view.context.getPackageName().toCharArray());
		if(!view.engine.continueGame)
		{
			view.GetGameInfo();
		}
		else
		{
			if(view.engine.haverec() == 1)
			{
				view.engine.loadgame();
				view.GetGameInfo();
				view.GetPlayerScore();
				view.engine.getplayerid(view.charBuffer);
				for(int l = 0; l < 4; l++)
					view.engine.seatRandom[l] = view.charBuffer[l];
			}
		}
		view.isReplay = false;
		Log.e("123", "loadbmp结束");
		view.engine.bneedgameredraw = true;
		view.GetGameInfo();
	}
}
