package net.melsalia.mj2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.melsalia.utils.TLog;
import com.melsalia.utils.Utils;
import java.util.Calendar;
import java.util.Date;

public class GameView extends SurfaceView implements SurfaceHolder.Callback {
	GameEngine engine;
	Bitmap handBitmap, pileBitmap, dealerBitmap, flowerBitmap, chiBitmap,
			pengBitmap, gangBitmap, discardBitmap, tableBitmap, boardBitmap,
			backgroundBitmap, markerBitmap, cursorBitmap, tileShadow, tileBack,
			cachedBitmap;
	Bitmap cachedOverlayBitmap = null;
	Bitmap cachedButtonBitmap = null;
	Bitmap cachedFrameBitmap = null;

	public Bitmap gameDefen;
	Bitmap[] tileSet1, tileSet2, tileSet3, tileSet4, tileSet5, scoreSet1,
			scoreSet2, numberSet1, numberSet2, ruleSet1, ruleSet2, windSet1,
			windSet2, windSet3, tileSetStyle0, tileSetStyle1, tileSetStyle2;
	Game game;

	char[] textBuffer;
	BitButtonArray buttonArray;

	BitButton btnPeng;

	boolean waitingForInput = false;
	public int nWidth = 480;
	public int nHeight = 320;

	boolean drawEnabled = true;
	int selectedIndex = 0;

	int dragOffset = 0;

	int animFrame = 0;

	int animDelay = 0;
	int pendingEvent = 0;

	public static int GAMEOVERANI = 100;
	boolean showDiscards = true;

	private boolean exitFlag = false;

	/**
	 * Buttons are indexed in the order they are added here. The loop adds three buttons from the
	 * same resource.
	 */
	public void InitButton() {
		buttonArray = new BitButtonArray();

		buttonArray.NewButton1280(this.getResources(), 2131099795, "");
		buttonArray.NewButton1280(this.getResources(), 2131099756, "");
		buttonArray.NewButton1280(this.getResources(), 2131099761, "");
		buttonArray.NewButton1280(this.getResources(), 2131099798, "");
		buttonArray.NewButton1280(this.getResources(), 2131099755, "");
		buttonArray.NewButton1280(this.getResources(), 2131099801, "");
		buttonArray.NewButton1280(this.getResources(), 2131099752, "");
		buttonArray.NewButton1280(this.getResources(), 2131099803, "");
		buttonArray.NewButton1280(this.getResources(), 2131099759, "");
		buttonArray.NewButton1280(this.getResources(), 2131099998, "");
		buttonArray.NewButton1280(this.getResources(), 2131099996, "");
		buttonArray.NewButton1280(this.getResources(), 2131099822, "");
		buttonArray.NewButton1280(this.getResources(), 2131099890, "");
		buttonArray.NewButton1280(this.getResources(), 2131099984, "");
		buttonArray.NewButton1280(this.getResources(), 2131100192, "");
		for (int nFor = 0; nFor < 3; nFor++) {
			buttonArray.NewButton1280(this.getResources(), 2131099825, "");
		}
		buttonArray.NewButton1280(this.getResources(), 2131099790, "");
		buttonArray.NewButton1280(this.getResources(), 2131099872, "");
		buttonArray.NewButton1280(this.getResources(), 2131099874, "");
		buttonArray.NewButton1280(this.getResources(), 2131099876, "");
		buttonArray.NewButton1280(this.getResources(), 2131099788, "");
		buttonArray.NewButton1280(this.getResources(), 2131099793, "");
		buttonArray.NewButton1280(this.getResources(), 2131099764, "");

	}

	/**
	 * Tiles of type 4 map to value + 135, so type 4, value 1 gives 136. Other types map to type *
	 * 36 + value - 1, so type 1, value 5 gives 40.
	 */
	public int MjToChar(MjTile tile) {
		if (tile.type == 4)
			return tile.value + 135;
		else
			return tile.type * 36 + tile.value - 1;
	}

	public void OnTimer() {

		dragOffset++;
		dragOffset = 0;
		// pendingEvent counts down one per tick and requests a redraw only on the tick it reaches
		// zero.
		if (pendingEvent > 0) {
			pendingEvent--;
			if (pendingEvent == 0)
				engine.bneedgameredraw = true;
		}
		int time = 50;
		// refresh the 600-second countdown every few ticks
		if (waitingForInput&&engine.startTime > 0) { 
			animDelay++;
			// The countdown is recomputed only every 50 timer ticks, not on each tick.
			if (animDelay >= time) {
				animDelay = 0;
				Date date = Calendar.getInstance().getTime();
				long now = date.getTime();
				// This is 600 minus the whole seconds since lastAdVideoTime, so 90 seconds elapsed
				// leaves 510. Once it reaches 0 or below, the startTime > 0 check stops further
				// refreshes.
				engine.startTime = 600 - (now - engine.lastAdVideoTime) / 1000;
					engine.bneedgameredraw = true;

			}
		}
		boolean breditaction = false;
		for (int nfor = 0; nfor < 4; nfor++) {
			if (game.players[nfor].action == 3) {
				breditaction = true;
			}
		}
		// while a player is in action 3, only run the engine every third tick
		if (breditaction) {
			selectedIndex++;
			if (selectedIndex < 3) {
				breditaction = false;
			} else {
				selectedIndex = 0;
				breditaction = true;
			}
		} else {
			// The counter resets on any tick with no player in action 3, so the three-tick cadence
			// starts over the next time one appears.
			selectedIndex = 0;
			breditaction = true;
		}
		if (breditaction) {
			int ret = engine.ontimer();
			// A return of 1 refreshes game info, 2 copies the players' actions, and 3 does both,
			// with game info first.
			if (ret == 1)
				GetGameInfo();
			else if (ret == 2) {
				char[] actions = new char[10];
				engine.getplayeraction(actions);
				for (int nfor = 0; nfor < 4; nfor++) {
					// The engine fills a 10-slot buffer, but only the first four entries are read,
					// one per player.
					game.players[nfor].action = actions[nfor];
				}
				engine.bneedgameredraw = true;
			} else if (ret == 3) {
				GetGameInfo();
				char[] actions = new char[10];
				engine.getplayeraction(actions);
				for (int nfor = 0; nfor < 4; nfor++) {
					game.players[nfor].action = actions[nfor];
				}
				engine.bneedgameredraw = true;
			}

		}

		// The game-over animation advances one frame per tick and stops at GAMEOVERANI, so redraws
		// end after 100 frames.
		if (game.gameState == 2 && animFrame < GAMEOVERANI) {
			animFrame++;
			engine.bneedgameredraw = true;
		}

	}

	public void PlaySoundForNet() {

	}

	/**
	 * The engine's return value is passed back whether or not a sound plays. Entry 0 is the sound
	 * kind and entry 1 is the seat. For kind 18, entries 2 and 3 give the tile type and value.
	 */
	public int PlaySoundList() {
		char[] cSoundList = new char[10];
		boolean breseat = false;
		int iRet = engine.getsoundlist(cSoundList);
		if (!drawEnabled && MelsaliaApplication.getInstance().soundPool != null) {
			if (iRet == 1) {
				int seat = cSoundList[1];
				// The flag passed to zhenrenyuyin is true only when seatRandom for that seat is
				// positive.
				if (engine.seatRandom[seat] <= 0)
					breseat = false;
				else
					breseat = true;
				if (cSoundList[0] == 18) {
					MjTile cardtile = new MjTile();
					cardtile.type = cSoundList[2];
					cardtile.value = cSoundList[3];
					if (breseat) {
						zhenrenyuyin(cardtile.type, cardtile.value, true);
					} else {
						zhenrenyuyin(cardtile.type, cardtile.value, false);
					}
				} else if (cSoundList[0] == 17) {
					// no sound for this entry
				} else 

				if (cSoundList[0] == 0) {
					if (engine.flagF)
						MelsaliaApplication.getInstance().soundPool
								.play(67);

				} else if (cSoundList[0] == 1) {
					if (engine.flagF)
						MelsaliaApplication.getInstance().soundPool
								.play(69);
				} else if (cSoundList[0] == 2) {
					if (engine.flagF)
						MelsaliaApplication.getInstance().soundPool
								.play(69);
				} else if (cSoundList[0] == 3) {
					if (engine.flagF)
						MelsaliaApplication.getInstance().soundPool
								.play(73);
				} else if (cSoundList[0] == 4) {
					if (engine.flagF)
						MelsaliaApplication.getInstance().soundPool
								.play(70);
				} else if (cSoundList[0] == 5) {
					if (engine.flagF)
						MelsaliaApplication.getInstance().soundPool
								.play(72);
				} else if (cSoundList[0] == 6) {
					if (engine.flagF)
						MelsaliaApplication.getInstance().soundPool
								.play(68);
				} else if (cSoundList[0] == 19) {
					if (engine.flagF)
						MelsaliaApplication.getInstance().soundPool
								.play(71);
				}

			}

		}
		return iRet;
	}

	/**
	 * The layout is based on an 800x480 design. Multiplying before dividing keeps integer
	 * precision, so with nWidth 480, x = 400 gives 240.
	 */
	public int changePix_X(int x) {
		return nWidth * x / 800;
	}

	public int changePix_X(int x, int width) {
		return width * x / 800;
	}

	/**
	 * The layout is based on a 1280x720 design, and the float result is truncated toward zero.
	 * With screenWidth 1920, x = 640 gives 960.
	 */
	public int changePix_X_1280(int x) {
		return (int) (MelsaliaApplication.getInstance().screenWidth / 1280f * x);
	}

	public int changePix_X_1280(int x, int width) {
		return (int) (width / 1280f * x);
	}

	public int changePix_Y(int y) {
		return nHeight * y / 480;
	}

	public int changePix_Y(int y, int height) {
		return height * y / 480;
	}

	public int changePix_Y_1280(int y) {
		return (int) (MelsaliaApplication.getInstance().screenHeight / 720f * y);
	}

	public int changePix_Y_1280(int y, int height) {
		return (int) (height / 720f * y);

		 }

	/**
	 * Bitmaps recycled here cannot be drawn again, so drawing must not happen after this runs.
	 */
	public void destroyBitmap() {

		if (buttonArray != null)
			buttonArray.destroy();
		if (gameDefen != null)
			gameDefen.recycle();
		if (tableBitmap != null)
			tableBitmap.recycle();
		if (handBitmap != null)
			handBitmap.recycle();
		if (dealerBitmap != null)
			dealerBitmap.recycle();
		if (flowerBitmap != null)
			flowerBitmap.recycle();
		if (chiBitmap != null)
			chiBitmap.recycle();
		if (tileShadow != null)
			tileShadow.recycle();
		if (backgroundBitmap != null)
			backgroundBitmap.recycle();
		if (pengBitmap != null)
			pengBitmap.recycle();
		if (tileBack != null)
			tileBack.recycle();
		if (cursorBitmap != null)
			cursorBitmap.recycle();
		if (pileBitmap != null)
			pileBitmap.recycle();
		if (boardBitmap != null)
			boardBitmap.recycle();
		if (markerBitmap != null)
			markerBitmap.recycle();
		if (discardBitmap != null)
			discardBitmap.recycle();
		if (gangBitmap != null)
			gangBitmap.recycle();
		Utils.recycle(cachedBitmap);
		Utils.recycle(cachedOverlayBitmap);
		Utils.recycle(cachedButtonBitmap);
		Utils.recycle(cachedFrameBitmap);

		for (int i = 0; i < windSet1.length; i++) {
			if (windSet1[i] != null)
				windSet1[i].recycle();
		}
		for (int i = 0; i < windSet3.length; i++) {
			if (windSet3[i] != null)
				windSet3[i].recycle();
		}
		for (int i = 0; i < tileSet3.length; i++) {
			if (tileSet3[i] != null)
				tileSet3[i].recycle();
		}
		for (int i = 0; i < tileSet4.length; i++) {
			if (tileSet4[i] != null)
				tileSet4[i].recycle();
		}
		for (int i = 0; i < ruleSet1.length; i++) {
			if (ruleSet1[i] != null)
				ruleSet1[i].recycle();
		}
		for (int i = 0; i < ruleSet2.length; i++) {
			if (ruleSet2[i] != null)
				ruleSet2[i].recycle();
		}
		for (int i = 0; i < tileSet2.length; i++) {
			if (tileSet2[i] != null)
				tileSet2[i].recycle();
		}

		for (int i = 0; i < windSet2.length; i++) {
			if (windSet2[i] != null)
				windSet2[i].recycle();
		}
		for (int i = 0; i < scoreSet2.length; i++) {
			if (scoreSet2[i] != null)
				scoreSet2[i].recycle();
		}
		for (int i = 0; i < tileSet5.length; i++) {
			if (tileSet5[i] != null)
				tileSet5[i].recycle();

		}
		for (int i = 0; i < tileSetStyle2.length; i++) {
			if (tileSetStyle2[i] != null)
				tileSetStyle2[i].recycle();
		}
		for (int i = 0; i < tileSetStyle0.length; i++) {
			if (tileSetStyle0[i] != null)
				tileSetStyle0[i].recycle();
		}
		for (int i = 0; i < tileSet1.length; i++) {
			if (tileSet1[i] != null)
				tileSet1[i].recycle();
		}
		for (int i = 0; i < scoreSet1.length; i++) {
			if (scoreSet1[i] != null)
				scoreSet1[i].recycle();
		}

	}

	public void myDraw() {




	}

	public void drawSezi(Canvas canvas) {
		if (game.gameState != 3)
		{
			exitFlag = false;
			return;
		}
		if (game.gameState == 3 && game.discardCount >= 0) {
			// exitFlag makes the sound and the reset of showDiscards and animFrame happen once per
			// entry into state 3. It is cleared on leaving state 3, so the next entry repeats
			// them.
			if (!exitFlag) {
				exitFlag = true;

				if (engine.flagF)

					MelsaliaApplication.getInstance().soundPool
							.play(20);
				showDiscards = true;
				animFrame = 0;
			}

		}
		if (game.gameState == 3 && game.discardCount >= 0) {
			int[] x = new int[10];
			int[] y = new int[10];

			x[0] = Utils.changePix_X(92);
			y[0] = Utils.changePix_Y(59);

			x[1] = Utils.changePix_X(114);
			y[1] = Utils.changePix_Y(76);

			x[2] = Utils.changePix_X(126);
			y[2] = Utils.changePix_Y(94);

			x[3] = Utils.changePix_X(141);
			y[3] = Utils.changePix_Y(130);

			x[4] = Utils.changePix_X(186);
			y[4] = Utils.changePix_Y(174);

			x[5] = Utils.changePix_X(212);
			y[5] = Utils.changePix_Y(202);

			x[6] = Utils.changePix_X(233);
			y[6] = Utils.changePix_Y(220);

			x[7] = Utils.changePix_X(258);
			y[7] = Utils.changePix_Y(238);

			x[8] = Utils.changePix_X(287);
			y[8] = Utils.changePix_Y(254);

			x[9] = Utils.changePix_X(325);
			y[9] = Utils.changePix_Y(255);

			// nLen shifts both faces right by the same scaled amount.
			int nLen = Utils.changePix_X(120);
			// Counts 0 to 9 index the position tables and numberSet1. Counts 10 to 14 draw the two
			// sezipoint faces instead.
			if (game.discardCount < 10)
				canvas.drawBitmap(numberSet1[game.discardCount],
						x[game.discardCount], y[game.discardCount], null);
			else if (game.discardCount >= 10 && game.discardCount < 15) {
				// A point of 1 to 6 maps to numberSet2 index 0 to 5, and any value outside that
				// range draws nothing.
				if (game.sezipoint[0] > 0 && game.sezipoint[0] <= 6)
					canvas.drawBitmap(numberSet2[game.sezipoint[0] - 1],
							Utils.changePix_X(218) + nLen, Utils.changePix_Y(221), null);
				if (game.sezipoint[1] > 0 && game.sezipoint[1] <= 6)
					canvas.drawBitmap(numberSet2[game.sezipoint[1] - 1],
							nLen + Utils.changePix_X(215), Utils.changePix_Y(282), null);

			}

		}
	}

	public int getCurrentScreenPix(int nSore, boolean bX) {
		int n;
		
		int num = nWidth;
		if (!bX) {
			n = changePix_X(nSore, num);
		}
		else{
			num = nHeight;
			n =  changePix_Y(nSore, num);
			
		}
		
		return n;

	}

	@Override
	protected void onDetachedFromWindow() {
		TLog.e("GameView", "onDetachedFromWindow");
		// The bitmaps are released before the superclass detach handling runs.
		destroyBitmap();
		super.onDetachedFromWindow();
	}

}
