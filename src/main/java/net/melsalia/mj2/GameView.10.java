package net.melsalia.mj2;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.melsalia.utils.TLog;
import java.util.Calendar;
import java.util.Date;
import java.util.Timer;

// 遊戲畫面
public class GameView extends SurfaceView implements SurfaceHolder.Callback {
	
	private RenderThread 	renderThread;       // 繪製執行緒
	Timer 		refreshTimer;

	// 遊戲引擎實例
	GameEngine 	engine;
	// 遊戲場景類, 處理遊戲
	Game 		game;
	Context 	context;
	
	Bitmap[] 	countdownDigits;
	Position[] 	actionPositions;
	BitButtonArray 	buttons;
	BitButton 	actionButton;
	BitButton 	passButton;
	Bitmap 		overlayBitmap;
	char[] 		actionData;
	MjTile 		currentTile;

	boolean reshuffling = false;
	boolean canPlay = true;
	boolean adVisible = false;
	boolean discardPending = false;
	boolean isReplay = true;
	boolean readyToWin = false;
	boolean mjSelected = false;
	int scrollOffset = 0;
	int maxShownFans = 10;
	int flatMode = 0;

	private boolean[] playerDone = new boolean[4];
	private int[] savedFlowers = new int[4];

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		// In replay mode every touch is consumed here, so nothing below can change the game.
		if (isReplay) return true;

		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// 匹配按鈕
			mjSelected = false;
			
			int button = buttons.OnClick((int)event.getX(), (int)event.getY());

			// A tap off every button while gameState is 2 clears canPlay. It stays cleared until
			// the matching ACTION_UP sets it back.
			if (button == -1 && game.gameState == 2) {
				engine.bneedgameredraw = true;
				canPlay = false;
				return true;
			}
			if (button >= 0) {
				engine.bneedgameredraw = true;
				return true;
			}
			
			if (adVisible) {
				engine.bneedgameredraw = true;
				adVisible = false;
				return false;
			}
			
			if (button < 0) {
				game.players[0].SelectIndex = -1;
				if (buttons.GetButton(22).Visibled) {
					game.players[0].SelectIndex = GetChoose((int)event.getX(), (int)event.getY());
					// Hand indices run from 0 to CardNum inclusive. The counting loop below and
					// the clearing loop for item 19 use the same range.
					if (game.players[0].SelectIndex >= 0 && game.players[0].SelectIndex <= game.players[0].CardNum) {
						if (game.players[0].m_bSelected[game.players[0].SelectIndex]) {
							game.players[0].m_bSelected[game.players[0].SelectIndex] = false;
							if (!isReplay && MelsaliaApplication.getInstance().soundPool != null) {
								if (engine.flagF) {
									MelsaliaApplication.getInstance().soundPool.play(18);
								}
							}
						} else {
							int nselected = 0;
							for (int i = 0; i <= game.players[0].CardNum; i++) {
								if (game.players[0].m_bSelected[i]) {
									nselected++;
								}
							}
							
							// At most three tiles can be marked for the swap. A tap on a fourth
							// unmarked tile does nothing, with no sound.
							if (nselected < 3) {
								if (!isReplay && MelsaliaApplication.getInstance().soundPool != null) {
									if (engine.flagF) {
										MelsaliaApplication.getInstance().soundPool.play(18);
									}
								}
								game.players[0].m_bSelected[game.players[0].SelectIndex] = true;
							}
						}
						engine.bneedgameredraw = true;
					}
					return false;
				}

				if ((game.players[0].choosingChi || game.players[0].choosingGang)
						&& !game.players[0].bting
						&& game.gameState != 2) {
					game.players[0].SelectIndex = GetChoose((int)event.getX(), (int)event.getY());
					// A tap outside the hand or on a disabled tile is still sent to the engine, as
					// index -1.
					if (game.players[0].SelectIndex < 0
							|| game.players[0].SelectIndex > game.players[0].CardNum
							|| !game.players[0].m_bEnabled[game.players[0].SelectIndex]) {
						game.players[0].SelectIndex = -1;
					}

					Log.v("123", "game.Player[PS].SelectIndex=" + Integer.toString(game.players[0].SelectIndex));
					if (game.players[0].choosingGang) {
						// Action message layout: msg[0] is the action code (1 here, 6 for chi),
						// msg[1] is 1 and msg[2] is the chosen hand index.
						char[] msg = new char[10];
						msg[0] = 1;
						msg[1] = 1;
						msg[2] = (char)game.players[0].SelectIndex;
						engine.chooseaction(msg);
						GetGameInfo();
						return false;
					}
					if (game.players[0].choosingChi) {
						TLog.v("onTouchEvent", "m_bChi access");
						char[] msg = new char[10];
						msg[0] = 6;
						msg[1] = 1;
						msg[2] = (char)game.players[0].SelectIndex;
						engine.chooseaction(msg);
						GetGameInfo();
					}
					return false;
				}

				// readyToWin is set only when buttons 3 and 7 are the only enabled action buttons.
				// Nothing in this method clears it.
				if (buttons.GetButton(3).Visibled
						&& buttons.GetButton(3).Enabled
						&& buttons.GetButton(7).Enabled
						&& !buttons.GetButton(0).Enabled
						&& !buttons.GetButton(1).Enabled
						&& !buttons.GetButton(2).Enabled
						&& !buttons.GetButton(6).Enabled) {
					readyToWin = true;
				}

				if (game.gameState == 1
						&& game.flagUnused
						&& game.players[0].bHand) {

					// While button 1 is shown and the pass button is enabled, a tap on a tile does
					// not discard it.
					if (buttons.GetButton(1).Visibled 
							&& passButton.Enabled) {
						return true;
					}
					
					// With flagE the tile is discarded on ACTION_DOWN. Otherwise mjSelected is
					// set, and the discard waits for ACTION_UP to land on a tile too.
					if (ChooseMj((int)event.getX(), (int)event.getY())) {
						mjSelected = true;
						game.players[0].SelectIndex = GetChoose((int)event.getX(), (int)event.getY());
						if (engine.flagE) {
							mjSelected = false;
							char[] msg = new char[10];
							msg[0] = game.players[0].PlayedMj.point;
							msg[1] = game.players[0].PlayedMj.suit;
							engine.playmj(msg);
							discardPending = false;
							GetGameInfo();
							return false;
						}
						return true;
					}
				}
			} 
        } else if(event.getAction() == MotionEvent.ACTION_MOVE) {
			buttons.OnMove((int)event.getX(), (int)event.getY());
			// A redraw is requested only when the hovered index changes, not on every move.
			int oldSelect = game.players[0].SelectIndex;
			game.players[0].SelectIndex = GetChoose((int)event.getX(), (int)event.getY());
			if (oldSelect != game.players[0].SelectIndex) {
				engine.bneedgameredraw = true;
			}
        } else if(event.getAction() == MotionEvent.ACTION_UP) {
        	engine.bneedgameredraw = true;
        	if (game.gameState == 2) {
        		canPlay = true;
				engine.bneedgameredraw = true;
			}
        	int MessageNo = buttons.OnMouseUp((int)event.getX(), (int)event.getY());
			if (MessageNo == 5) {
				buttons.GetButton(5).Visibled = false;
				canPlay = true;
				String	nameClean = "";
				boolean	bFirstFound = false;
				// Player 0 is checked first, so "妳" always leads the name list. For example, with
				// players 1 and 3 below zero the text is "name1和name3".
				for (int i = 0; i < 4; i++) {
					if (game.players[i].score < 0) {
						if (i == 0) {
							nameClean = "妳";
						} else {
							if (bFirstFound) {
								nameClean += "和" + game.players[i].name;
							} else {
								nameClean = game.players[i].name;
							}
						}
						bFirstFound = true;
					}
				}

				// No one has gone bust, so play goes on. It is a new hand after gameState 2, and
				// otherwise a new game with all four scores reset to 18888.
				if (!bFirstFound) {
					if (game.gameState == 2) {
						Log.v("1234", "newplay");
						engine.newplay(context.getPackageName().toCharArray());
					} else {
						game.players[3].score = game.players[2].score = game.players[1].score = game.players[0].score = 18888;
						engine.newgame(context.getPackageName().toCharArray());
					}

					// Per-hand bookkeeping is reset once the engine has been told to start.
					for (int i = 0; i < 4; ++i) {
						playerDone[i] = false;
						savedFlowers[i] = game.players[i].m_nBuhua;
					}
					GetGameInfo();
				} else {
					String	msg = "";
					msg = nameClean + "的資金已經輸完，遊戲結束。";
					AlertDialog.Builder builder = new AlertDialog.Builder(context);
					builder.setIcon(2131099869)
							 .setTitle(2131492903)
							 .setMessage(msg)
							 .setPositiveButton("確定", new GameExitSaveListener(GameView.this)).show();
				}
			} else if (MessageNo == 0
					|| MessageNo == 1
					|| MessageNo == 2
					|| MessageNo == 3
					|| MessageNo == 6
					|| MessageNo == 7
			) {
				// For these buttons the button number is passed on directly as the engine action
				// code.
				char[] msg = new char[10];
				msg[0] = (char) MessageNo;
				engine.chooseaction(msg);
				GetGameInfo();
			} else if (MessageNo == 8) {    //退出
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setIcon(2131099869)
						.setTitle(2131492903)
						.setMessage("結束遊戲返回主菜單嗎?")
						.setNegativeButton("取消", new GameDialogDismissListener(GameView.this))
						.setPositiveButton("確定", new GameSaveListener(GameView.this)).show();
			} else if (MessageNo == 9) {
				// Buttons 9 and 10 swap with each other as a sound toggle. flagF gates every sound
				// played in this class.
				buttons.GetButton(9).Visibled = false;
				buttons.GetButton(10).Visibled = true;
				engine.flagF = false;
				return false;
			} else if (MessageNo == 10) {
				buttons.GetButton(10).Visibled = false;
				buttons.GetButton(9).Visibled = true;
				engine.flagF = true;
				return false;
			} else if (MessageNo == 11) {
				reshuffling = true;
				Message msg = Message.obtain();
				msg.what = 111;
				msg.obj = "正在为您重新配桌...";
				engine.handler.sendMessage(msg);
			} else if (MessageNo == 13) {// 向上
				if (scrollOffset > 0) {
					scrollOffset--;
				}				
				return false;
			} else if (MessageNo == 14) { // 向下
				// The list scrolls against the first player with bhu set. n counts that player's
				// flags: 89 in tilePlayedFlags and 9 in bMaxHunType. The offset stops at n -
				// maxShownFans. For example, with n = 13 and 10 shown, the offset reaches 3.
				int Player = -1;
				for (int i = 0; i < 4; i++) {
					if (game.players[i].bhu) {
						Player = i;
						break;
					}
				}
				
				PlayerState tmpPlayer = Player >= 0 ? game.players[Player] : null;
				
				if (tmpPlayer != null) {
					int n = 0;
					for(int j = 0; j <= 88; j++) {
						if (tmpPlayer.tilePlayedFlags[j]) {
							n++;
						}
					}

					for(int j = 0; j <= 8; j++) {
						if (tmpPlayer.bMaxHunType[j]) {
							n++;
						}
					}
					if ((n - scrollOffset) >= maxShownFans + 1) {
						scrollOffset++;
					}
				}
				return false;
			} else if(MessageNo == 15) {						//左吃
				char[] msg = new char[10];
				msg[0] = 6;
				msg[1] = 1;
				// Left chi sends the hand index of the tile two points below the current tile.
				// Middle chi uses one below, and right chi one above.
				msg[2] = (char)game.players[0].GetMjIdx(currentTile.suit, currentTile.point - 2);
				engine.chooseaction(msg);
				GetGameInfo();
			} else if (MessageNo == 16) {					//中吃
				char[] msg = new char[10];
				msg[0] = 6;
				msg[1] = 1;
				msg[2] = (char)game.players[0].GetMjIdx(currentTile.suit, currentTile.point - 1);
				engine.chooseaction(msg);
				GetGameInfo();
			} else if (MessageNo == 17) {					//右吃
				char[] msg = new char[10];
				msg[0] = 6;
				msg[1] = 1;
				msg[2] = (char)game.players[0].GetMjIdx(currentTile.suit, currentTile.point + 1);
				engine.chooseaction(msg);
				GetGameInfo();
			} else if (MessageNo == 18) {
				// 顯示或隱藏觀看廣告面板
				adVisible = !adVisible;
				if (adVisible) {
					engine.startTime = 0;
					
					Calendar cld = Calendar.getInstance();
					// Calendar months start at 0, hence the +1. The key is only compared for
					// equality, so the missing zero padding does not matter. The daily ad count
					// resets when the key changes.
					String currDay = Integer.toString(cld.get(Calendar.YEAR)) + "-"
									+ Integer.toString(cld.get(Calendar.MONTH) + 1) + "-"
									+ Integer.toString(cld.get(Calendar.DAY_OF_MONTH));
							
					if (!currDay.equals(engine.adDay)) {
						engine.adDay = currDay;
						engine.adCountToday = 0;
					}
						
					if (!engine.adShowing && !engine.adReady) {
						engine.handler.sendEmptyMessage(23);
					} else if (engine.adShowing) {
						// 道具倒數時間，單位秒
						Date see = cld.getTime();
						// Seconds left on the 600-second cooldown. For example, 150 s after the
						// last video, startTime is 450. After 600 s it goes negative.
						long diff = (see.getTime() - engine.lastAdVideoTime) / 1000;
						engine.startTime = 600L - diff;
					}
				}
				return false;
			} else if (MessageNo == 19) {
				// 選擇換三張的牌
				if (engine.nItemCount <= 0) {
					String	msg = "沒有道具啦！觀看視頻廣告，免費獲取" + Integer.toString(engine.unusedCounter) + "個遊戲道具！";
					Message newmsg = Message.obtain();
					newmsg.what = 103;
					newmsg.obj = msg;
					engine.handler.sendMessage(newmsg);
					return false;
				}
				// Swap-three is refused once drawCount reaches 50.
				if (game.drawCount >= 50) {
					Message msg = Message.obtain();
					msg.what = 103;
					msg.obj = "剩下的麻將太少，不能使用換三張道具。";
					engine.handler.sendMessage(msg);
					return false;
				}

				// Buttons 22 and 23 being visible is what puts ACTION_DOWN into swap-selection
				// mode. Old marks are cleared first.
				buttons.GetButton(22).Visibled = true;
				buttons.GetButton(23).Visibled = true;
				for(int i = 0; i <= game.players[0].CardNum; i++) {
					game.players[0].m_bSelected[i] = false;
				}
				adVisible = false;
				engine.bneedgameredraw = true;
			} else if (MessageNo == 20) {
				// 使用道具
				if (engine.nItemCount <= 0) {
					String	msg = "沒有道具啦！觀看視頻廣告，免費獲取" + Integer.toString(engine.unusedCounter) + "個遊戲道具！";
					Message newmsg = Message.obtain();
					newmsg.what = 103;
					newmsg.obj = msg;
					engine.handler.sendMessage(newmsg);
					return false;					
				}
				// This item is used up at once, before anything confirms it took effect.
				engine.nItemCount--;
				engine.handler.sendEmptyMessage(25);
				if (!isReplay && MelsaliaApplication.getInstance().soundPool != null) {
					if (engine.flagF) {
						MelsaliaApplication.getInstance().soundPool.play(21);
					}
				}

				adVisible = false;
				flatMode = 1000;
				engine.bneedgameredraw = true;
				return false;
			} else if (MessageNo == 21) {
				// 使用隱藏道具
				if (game.currentTurn != 0 || buttons.GetButton(3).Visibled) {
					Message msg = Message.obtain();
					msg.what = 103;
					msg.obj = "請在輪到你出牌的時候使用道具。";
					engine.handler.sendMessage(msg);
					return false;					
				}

				if (engine.nItemCount <= 0) {
					String	msg = "沒有道具啦！觀看視頻廣告，免費獲取" + Integer.toString(engine.unusedCounter) + "個遊戲道具！";
					Message newmsg = Message.obtain();
					newmsg.what = 103;
					newmsg.obj = msg;
					engine.handler.sendMessage(newmsg);
					return false;					
				}

				engine.nItemCount--;
				engine.handler.sendEmptyMessage(25);
				engine.sethideitem();

				if (!isReplay && MelsaliaApplication.getInstance().soundPool != null) {
					if (engine.flagF) {
						MelsaliaApplication.getInstance().soundPool.play(10);
					}
				}

				discardPending = true;
				adVisible = false;
				engine.bneedgameredraw = true;
			} else if (MessageNo == 22) {
				if (game.currentTurn != 0 || buttons.GetButton(3).Visibled) {
					Message msg = Message.obtain();
					msg.what = 103;
					msg.obj = "請在輪到你出牌的時候使用道具。";
					engine.handler.sendMessage(msg);
					return false;					
				}

				if (engine.nItemCount <= 0) {
					String	msg = "沒有道具啦！觀看視頻廣告，免費獲取" + Integer.toString(engine.unusedCounter) + "個遊戲道具！";
					Message newmsg = Message.obtain();
					newmsg.what = 103;
					newmsg.obj = msg;
					engine.handler.sendMessage(newmsg);
					return false;					
				}

				if (game.drawCount >= 50) {
					Message msg = Message.obtain();
					msg.what = 103;
					msg.obj = "剩下的麻將太少，不能使用換三張道具。";
					engine.handler.sendMessage(msg);
					return false;
				}

				// One flag per hand slot. The loop skips slot CardNum, which is added only if two
				// or fewer others are marked and bHand holds.
				char[] items = new char[20];
				for (int j = 0; j < 20; j++) {
					items[j] = 0;
				}
				
				int nselected = 0;
				for (int i = 0; i < game.players[0].CardNum; i++) {
					if (game.players[0].m_bSelected[i]) {
						items[i] = 1;
						nselected ++;
					}
				}
				
				if (nselected <= 2 
						&& game.players[0].bHand
						&& game.players[0].m_bSelected[game.players[0].CardNum]) {
					items[game.players[0].CardNum] = 1;
				}
				
				// An item is used up only when huanpaiitem returns a positive result. The
				// selection buttons are hidden whether it succeeds or fails.
				if (engine.huanpaiitem(items) > 0) {
					engine.nItemCount--;
					engine.handler.sendEmptyMessage(25);
					if (!isReplay && MelsaliaApplication.getInstance().soundPool != null) {
						if (engine.flagF) {
							MelsaliaApplication.getInstance().soundPool.play(3);
						}
					}
					GetGameInfo();
				} else {
					Message msg = Message.obtain();
					msg.what = 103;
					msg.obj = "使用道具失败。";
					engine.handler.sendMessage(msg);
				}

				buttons.GetButton(22).Visibled = false;
				buttons.GetButton(23).Visibled = false;
				engine.bneedgameredraw = true;
			} else if (MessageNo == 23) {
				buttons.GetButton(22).Visibled = false;
				buttons.GetButton(23).Visibled = false;
				engine.bneedgameredraw = true;
			} else if (MessageNo == 24) {
				engine.handler.sendEmptyMessage(22);
			}

			// This completes a discard begun on ACTION_DOWN without flagE. The release must also
			// land on a tile.
			if(mjSelected) {
				mjSelected = false;
				if (ChooseMj((int)event.getX(), (int)event.getY())) {
					if (buttons.GetButton(1).Visibled 
							&& passButton.Enabled) {
						return true;
					}
					
					char[] msg = new char[10];
					msg[0] = game.players[0].PlayedMj.point;
					msg[1] = game.players[0].PlayedMj.suit;
					engine.playmj(msg);
					discardPending = false;
					GetGameInfo();
				}
			}
			mjSelected = false;
        }
 
        // Events not consumed above fall through to the default SurfaceView handling.
        return super.onTouchEvent(event);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,  int height) {
		engine.bneedgameredraw = true;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		renderThread = new RenderThread(getHolder(), this);  // 建立繪製執行緒
		renderThread.setFlag(true);                          // 設定執行緒的執行標識為可執行
		renderThread.start();                                //執行緒開始執行
		refreshTimer = new Timer();
		// The timer fires every 20 ms, about 50 times per second, from the moment it is created.
		refreshTimer.schedule(new GameTimerTask(this), 0, 20L);
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		boolean retry = true;                 // 迴圈標誌
		
		// The timer stops before the render thread. The join is retried through interrupts, so the
		// thread has ended before engine.save runs.
		refreshTimer.cancel();
		
		renderThread.setFlag(false);          // 將執行標識設定為false 代表停止執行
		while (retry) {                         //如果當前執行緒還在執行
			try {
				renderThread.join();          //等待繪製執行緒結束
				retry = false;                //結束迴圈
			} catch (InterruptedException e) {
			}
		}
		engine.save();                  //銷毀時呼叫
	}
	
	public void zhenrenyuyin(int Type, int Point, boolean men) {
		if (isReplay) {
			return;
		}

		if (!engine.flagF) {
			return;
		}

		Log.e("123", "soundmj.Type="+Type+",soundmj.Point="+Point);
		// Voice clip id is a per-Type base plus Point: Type 0 uses 50, 1 uses 41, 2 uses 32 and 3
		// uses 59. Type 4 always plays 71, and any other Type is silent.
		switch(Type) {
			case 0:
				MelsaliaApplication.getInstance().soundPool.play(50 + Point);
				break;
			case 1:
				MelsaliaApplication.getInstance().soundPool.play(41 + Point);
				break;
			case 2:
				MelsaliaApplication.getInstance().soundPool.play(32 + Point);
				break;
			case 3:
				MelsaliaApplication.getInstance().soundPool.play(59 + Point);
				break;
			case 4:
				MelsaliaApplication.getInstance().soundPool.play(71);
				break;
		}
	}
}
