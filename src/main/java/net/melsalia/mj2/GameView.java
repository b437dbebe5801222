/*
 * Renders a four-seat mahjong table on a SurfaceView and turns touches into calls on the
 * GameEngine. The constructor fixes the centring offsets, fills the name tables and builds the
 * 25-button array, and InitBitmap later loads every image and places the buttons. OnTimer polls
 * engine.ontimer; on return codes 1 or 3, GetGameInfo unpacks the engine's char buffer into
 * game.players, the wall and the button flags, reading only seats 0 and 2 from it. onDraw paints a
 * frame from that model in a fixed order. onTouchEvent sends discards and claims back through
 * playmj and chooseaction and rereads the buffer at once. Redraws are requested by setting
 * engine.bneedgameredraw.
 */
package net.melsalia.mj2;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import com.melsalia.utils.TLog;
import com.melsalia.utils.Utils;

import java.util.Calendar;
import java.util.Date;
import java.util.Timer;

// 遊戲畫面
/**
 * SurfaceView implementation for the mahjong game.
 * Implements SurfaceHolder.Callback to handle surface lifecycle events.
 * Supports both landscape and portrait orientation.
 *
 * Game table surface. It owns every bitmap used to draw the table and places the shared buttons in
 * design coordinates that changePix_X/changePix_Y scale to the screen.
 *
 * Surface view for the mahjong table; onDraw paints one whole frame and also sets button
 * visibility and enabled state.
 *
 * Seat indices used throughout: 0 is the player at the bottom, 1 the right, 2 opposite at the top
 * and 3 the left, as the action icon positions and the discard blocks show.
 *
 * Draws the flat table layout for the four players. The H and Pad variants use fixed pixel
 * coordinates shifted by nAllLeft/nAllTop, while the others scale through changePix_X/changePix_Y.
 *
 * Mirrors the engine's game state into the shared game model and the button bar. The view holds
 * the buffers the engine fills.
 */
public class GameView extends SurfaceView implements SurfaceHolder.Callback {
   /**
    * Named action codes 0 to 5. The drawing code here switches on raw values instead:
    * DrawFlatAction treats action values 1 to 6 as indexes into actionBitmaps[value - 1].
    */
   public static final int atnothing = 0;
   public static final int atpeng = 1;
   public static final int atgang = 2;
   public static final int athu = 3;
   public static final int atdianpao = 4;
   public static final int atchi = 5;
   Bitmap noMinFanImage;
   Bitmap tingAutoImage;
   Bitmap minFanImage;
   Bitmap tingImage;
   Bitmap flowerIcon;
   Bitmap heImage;
   Bitmap caiShenIcon;
   Bitmap dealerIcon;
   Bitmap disabledTileCover;
   Bitmap wallCountImage;
   Bitmap drawTileImage;
   Bitmap[] turnImages;
   Bitmap[] tingAutoImages;
   Bitmap drawImage;
   Bitmap[] roundWindImages;
   Bitmap[] actionBitmaps;
   Bitmap[] cardBackImgs;
   Bitmap[] leftTiles;
   Bitmap[] selfTiles;
   Bitmap[] rightTiles;
   Bitmap[] wallImages;
   Bitmap[] mahjongTiles;
   Bitmap[] diceImages;
   Bitmap[] seatWindImages;
   Bitmap[] oppositeTiles;
   Bitmap[] flowerImages;
   Bitmap[] diceRollImages;
   Bitmap[] avatarBitmaps;
   Bitmap[] digitBitmaps;
   Bitmap digitBitmap;
   Bitmap bottomPanelImage;
   Bitmap backgroundBitmap;
   BitButton actionButton;
   BitButton passButton;
   BitButton okButton;
   BitButton huButton;
   BitButton passButton2;
   BitButton tingButton;
   BitButton chowButton;
   BitButtonArray buttons;
   Bitmap gameScoreWin;
   /**
    * While true, onDraw paints only the splash image and a waiting message and returns before
    * drawing the table. Button 11 sets it when it asks the engine handler to reseat.
    */
   boolean reshuffling = false;
   /**
    * Per-seat flags. They are cleared in the constructor and again when button 5 starts a new
    * round.
    */
   private boolean[] playerDone = new boolean[4];
   /**
    * Per-seat flower counts. Button 5 copies each seat's m_nBuhua here when a new round starts.
    */
   private int[] savedFlowers = new int[4];
   /**
    * DrawScore draws the result panel only while this is true. After the game ends, a press that
    * misses every button clears it and the release sets it back, so the panel hides while the
    * finger is down.
    */
   boolean canPlay = true;
   /**
    * Overlay images decoded on first use in onDraw rather than in InitBitmap. destroyBitmap hands
    * each one to Utils.recycle even if it was never loaded.
    */
   Bitmap adPanel = null;
   Bitmap adTileBackground = null;
   Bitmap hintOverlay = null;
   Bitmap pendingOverlay = null;
   /**
    * Whether the item and ad panel is open. Button 18 toggles it and any press outside the buttons
    * closes it. onDraw mirrors it into the visibility of buttons 19, 20, 21 and 24, and OnTimer
    * refreshes the reward countdown only while it is true.
    */
   boolean adVisible = false;
   /**
    * Set after button 21 uses the hidden item and cleared when a tile is played. While true,
    * onDraw shows pendingOverlay over the table.
    */
   boolean discardPending = false;
   /**
    * ChooseMj uses these as the hand tile hit-box size.
    * These are only defaults. InitBitmap overwrites both with the size of the first loaded tile
    * image.
    */
   public int mjwidth = 45;
   public int mjheight = 71;
   /**
    * Screen size in pixels. The constructor replaces these defaults with engine.screenWidth and
    * engine.screenHeight. The one-argument changePix_X and changePix_Y scale 800x480 design
    * coordinates against them.
    */
   public int nWidth = 480;
   public int nHeight = 320;
   /**
    * Offsets that centre a fixed design area on the screen; the fixed-pixel H and Pad drawing
    * variants add them to every coordinate. The constructor computes them, but onDraw sets both
    * back to 0 at the start of each frame.
    */
   public int nAllLeft = 0;
   public int nAllTop = 0;
   /**
    * Result-panel paging state. DrawScore counts fan lines into fanCount, skips the first
    * scrollOffset of them and stops after maxShownFans lines. Buttons 13 and 14 move scrollOffset.
    */
   int fanCount = 0;
   int shownFanCount = 0;
   int scrollOffset = 0;
   int maxShownFans = 10;
   /**
    * Starts true. While it is true, onDraw shows only the loading screen, onTouchEvent swallows
    * every touch, and PlaySoundList and zhenrenyuyin stay silent.
    */
   boolean isReplay = true;
   /**
    * Where DrawFlatAction draws each seat's action icon: row holds the x coordinate and col the y.
    * InitBitmap creates and places them, and the H and Pad variants overwrite them.
    */
   Position[] actionPositions;
   private RenderThread renderThread;       // 繪製執行緒
   public Bitmap gameDefen;
   /**
    * Started on its own thread at the end of the constructor.
    */
   private Runnable loopTask = new GameViewLoader(this);
   /**
    * Created in surfaceCreated to fire every 20 ms, and cancelled first in surfaceDestroyed.
    */
   Timer refreshTimer;
   /**
    * True only while GetGameInfo is unpacking the engine buffer.
    */
   boolean updatingInfo = false;
   int touchX = 0;
   int touchY = 0;
   int lastX = 0;
   int lastY = 0;
   int pressCount = 0;
   int waitTicks = 0;
   int tickCounter = 0;
   /**
    * OnTimer uses this as a tick counter. While any seat shows action 3, it counts to 3 so that
    * the engine runs on one tick in three.
    */
   int selectedIndex = 0;
   int dragOffset = 0;
   /**
    * Counts OnTimer ticks while the ad panel is open. Every 50 ticks the reward countdown is
    * recomputed and the counter restarts.
    */
   int animDelay = 0;
   /**
    * Tick countdown. OnTimer decrements it and requests a redraw on the tick it reaches 0.
    */
   int pendingEvent = 0;
   /**
    * Frame counter for the end-of-game score animation. OnTimer advances it up to GAMEOVERANI
    * while gameState is 2, and drawSezi resets it to 0 at each dice phase. DrawScore animates the
    * scores while it lies strictly between 0 and GAMEOVERANI.
    */
   int gameOverFrame = 0;
   public static int GAMEOVERANI = 100;
   int clockTicks = 0;
   /**
    * DrawFlatPN shows the opposite seat's hand as tile backs during play only while this is 0.
    * Button 20 sets it to 1000, after which that hand is drawn face up.
    */
   int flatMode = 0;
   /**
    * Design-coordinate shifts added to the start points in DrawFlatGived and to the wall rows in
    * DrawFlatCC.
    */
   int offsetY = 50;
   int offsetX = 12;
   /**
    * While true, DrawScore sends handler message 21 once and then clears it. drawSezi sets it
    * again at the next dice phase, so the message goes out once per round.
    */
   boolean sendPending = true;
   int discardSpacing = 35;
   private boolean visibleFlag = true;
   /**
    * Marks that the one-time work for the current dice phase has already run; see drawSezi.
    */
   private boolean exitFlag = false;
   /**
    * Lets ChooseMj accept a tile while button 3 is visible. onTouchEvent sets it when button 3 is
    * visible and enabled, button 7 is enabled, and buttons 0, 1, 2 and 6 are not.
    */
   boolean readyToWin = false;
   boolean ready = false;
   /**
    * True between an ACTION_DOWN that hits a discardable tile and the matching ACTION_UP.
    * DrawPSSelect draws the chosen tile raised while it is set.
    */
   boolean mjSelected = false;
   Context context;
   // 遊戲引擎實例
   GameEngine engine;
   // 遊戲場景類, 處理遊戲
   Game game;
   /**
    * Seat display names, picked in the constructor through engine.seatRandom. The end-of-game
    * dialog builds its list of losing players from them.
    */
   public String[] RoleName;
   /**
    * FanName[z] labels fanFlags[z] in DrawScore for z from 1 to 88. HunFanName[z + 1] labels
    * bMaxHunType[z] for z from 0 to 6.
    */
   public String[] FanName;
   public String[] HunFanName;
   /**
    * Receives the engine's packed game state in GetGameInfo. Its 2000 chars must cover the fixed
    * header up to offset 100, both seats' variable-length records and the trailing fields.
    */
   char[] charBuffer;
   /**
    * Seat indexes: PS is the bottom player 0, PE the right 1, PN the opposite 2 and PW the left 3.
    * DrawFlatPS, DrawFlatPE, DrawFlatPN and DrawFlatPW draw players[0] to players[3] in that
    * order.
    */
   public static final int PS = 0;
   public static final int PE = 1;
   public static final int PN = 2;
   public static final int PW = 3;
   /**
    * Suit codes as DrawCCMj reads CharPair.second: 0..2 are nine-tile suits, 3 maps to indexes 27..33,
    * and 4 lands at 34 or above and is not drawn.
    */
   public static final int WAN = 0;
   public static final int TIAO = 1;
   public static final int TONG = 2;
   public static final int ZI = 3;
   public static final int BUHUA = 4;
   /**
    * Scratch coordinates for DrawFlatGived, which fills them for one seat and then draws that
    * seat's tiles in reverse. With 52 entries, a seat's GivedMjNum must not exceed 52.
    */
   int[] xPositions;
   int[] yPositions;
   /**
    * Copy of the last discard shown for a seat, updated in GetGameInfo. The chow buttons 15 to 17,
    * their tile previews in onDraw and the chow messages all build their sequences from it.
    */
   CharPair tileCursor;

   /**
    * Takes the engine that owns the screen size, the seat shuffle and the state buffer. No bitmaps
    * are loaded here; the image fields stay null until InitBitmap runs.
    */
   public GameView(Context context, GameEngine engine) {
      super(context);
      this.context = context;
      this.engine = engine;
      this.isReplay = true;
      this.getHolder().addCallback(this);
      this.nWidth = this.engine.screenWidth;
      this.nHeight = this.engine.screenHeight;
      // Picks the largest design size whose width fits the screen and centres it. For a 1024x600
      // screen, the 960x640 branch gives nAllLeft = 32 and nAllTop = -20, and the check below
      // clamps the latter to 0.
      if (this.nWidth >= 1280) {
         this.nAllLeft = (this.nWidth - 1280) / 2;
         this.nAllTop = (this.nHeight - 720) / 2;
      } else if (this.nWidth >= 960) {
         this.nAllLeft = (this.nWidth - 960) / 2;
         this.nAllTop = (this.nHeight - 640) / 2;
      } else if (this.nWidth >= 800) {
         this.nAllLeft = (this.nWidth - 800) / 2;
         this.nAllTop = (this.nHeight - 480) / 2;
      } else {
         this.nAllLeft = (this.nWidth - 480) / 2;
         this.nAllTop = (this.nHeight - 320) / 2;
      }

      // A screen shorter than the chosen design height gives a negative offset. Clamping pins the
      // design area to the top edge instead.
      if (this.nAllTop < 0) {
         this.nAllTop = 0;
      }

      if (this.nAllLeft < 0) {
         this.nAllLeft = 0;
      }

      this.game = new Game();
      this.charBuffer = new char[2000];
      this.xPositions = new int[52];
      this.yPositions = new int[52];
      // Twelve names indexed by engine.seatRandom, so every seatRandom entry used below must lie
      // in 0 to 11.
      this.RoleName = new String[12];
      this.RoleName[0] = "\u5289\u7ba1\u5bb6";
      this.RoleName[1] = "\u90ed\u8001\u5e2b";
      this.RoleName[2] = "\u4e8c\u723a";
      this.RoleName[3] = "\u8001\u592b\u4eba";
      this.RoleName[4] = "\u6885";
      this.RoleName[5] = "\u592b\u4eba";
      this.RoleName[6] = "\u6d0b\u5c0f\u59d0";
      this.RoleName[7] = "\u5927\u59d0";
      this.RoleName[8] = "\u8553\u5152";
      this.RoleName[9] = "\u6dd1\u5152";
      this.RoleName[10] = "\u963f\u9177";
      this.RoleName[11] = "Boy";
      // Index 0 is empty so that the fan numbers 1 to 88 used by fanFlags index this table
      // directly.
      this.FanName = new String[89];
      this.FanName[0] = "";
      this.FanName[1] = "\u5927\u56db\u559c";
      this.FanName[2] = "\u5927\u4e09\u5143";
      this.FanName[3] = "\u7da0\u58f9\u8272";
      this.FanName[4] = "\u4e5d\u84ee\u5bf6\u71c8";
      this.FanName[5] = "\u56db\u6760";
      this.FanName[6] = "\u9023\u4e03\u5c0d";
      this.FanName[7] = "\u5341\u4e09\u5e7a";
      this.FanName[8] = "\u6e05\u5e7a\u4e5d";
      this.FanName[9] = "\u5c0f\u56db\u559c";
      this.FanName[10] = "\u5c0f\u4e09\u5143";
      this.FanName[11] = "\u5b57\u58f9\u8272";
      this.FanName[12] = "\u56db\u6697\u523b";
      this.FanName[13] = "\u58f9\u8272\u96d9\u9f8d\u6703";
      this.FanName[14] = "\u58f9\u8272\u56db\u540c\u9806";
      this.FanName[15] = "\u58f9\u8272\u56db\u7bc0\u9ad8";
      this.FanName[16] = "\u58f9\u8272\u56db\u6b65\u9ad8";
      this.FanName[17] = "\u4e09\u6760";
      this.FanName[18] = "\u6df7\u5e7a\u4e5d";
      this.FanName[19] = "\u4e03\u5c0d";
      this.FanName[20] = "\u4e03\u661f\u4e0d\u9760";
      this.FanName[21] = "\u5168\u96d9\u523b";
      this.FanName[22] = "\u6e05\u58f9\u8272";
      this.FanName[23] = "\u58f9\u8272\u4e09\u540c\u9806";
      this.FanName[24] = "\u58f9\u8272\u4e09\u7bc0\u9ad8";
      this.FanName[25] = "\u5168\u5927";
      this.FanName[26] = "\u5168\u4e2d";
      this.FanName[27] = "\u5168\u5c0f";
      this.FanName[28] = "\u6e05\u9f8d";
      this.FanName[29] = "\u4e09\u8272\u96d9\u9f8d\u6703";
      this.FanName[30] = "\u58f9\u8272\u4e09\u6b65\u9ad8";
      this.FanName[31] = "\u5168\u5e36\u4e94";
      this.FanName[32] = "\u4e09\u540c\u523b";
      this.FanName[33] = "\u4e09\u6697\u523b";
      this.FanName[34] = "\u5168\u4e0d\u9760";
      this.FanName[35] = "\u7d44\u5408\u9f8d";
      this.FanName[36] = "\u5927\u65bc\u4e94";
      this.FanName[37] = "\u5c0f\u65bc\u4e94";
      this.FanName[38] = "\u4e09\u98a8\u523b";
      this.FanName[39] = "\u82b1\u9f8d";
      this.FanName[40] = "\u63a8\u4e0d\u5012";
      this.FanName[41] = "\u4e09\u8272\u4e09\u540c\u9806";
      this.FanName[42] = "\u4e09\u8272\u4e09\u7bc0\u9ad8";
      this.FanName[43] = "\u7121\u756a\u548c";
      this.FanName[44] = "\u5999\u624b\u56de\u6625";
      this.FanName[45] = "\u6d77\u5e95\u6488\u6708";
      this.FanName[46] = "\u6760\u4e0a\u958b\u82b1";
      this.FanName[47] = "\u6436\u6760\u548c";
      this.FanName[48] = "\u78b0\u78b0\u548c";
      this.FanName[49] = "\u6df7\u58f9\u8272";
      this.FanName[50] = "\u4e09\u8272\u4e09\u6b65\u9ad8";
      this.FanName[51] = "\u4e94\u9580\u9f4a";
      this.FanName[52] = "\u5168\u6c42\u4eba";
      this.FanName[53] = "\u96d9\u6697\u6760";
      this.FanName[54] = "\u96d9\u7bad\u523b";
      this.FanName[55] = "\u5168\u5e36\u5e7a";
      this.FanName[56] = "\u4e0d\u6c42\u4eba";
      this.FanName[57] = "\u96d9\u660e\u6760";
      this.FanName[58] = "\u548c\u7d55\u5f35";
      this.FanName[59] = "\u7bad\u523b";
      this.FanName[60] = "\u5708\u98a8\u523b";
      this.FanName[61] = "\u9580\u98a8\u523b";
      this.FanName[62] = "\u9580\u524d\u6e05";
      this.FanName[63] = "\u5e73\u548c";
      this.FanName[64] = "\u56db\u6b78\u58f9";
      this.FanName[65] = "\u96d9\u540c\u523b";
      this.FanName[66] = "\u96d9\u6697\u523b";
      this.FanName[67] = "\u6697\u6760";
      this.FanName[68] = "\u65b7\u5e7a";
      this.FanName[69] = "\u58f9\u822c\u9ad8";
      this.FanName[70] = "\u559c\u76f8\u9022";
      this.FanName[71] = "\u9023\u516d";
      this.FanName[72] = "\u8001\u5c11\u526f";
      this.FanName[73] = "\u5e7a\u4e5d\u523b";
      this.FanName[74] = "\u660e\u6760";
      this.FanName[75] = "\u7f3a\u58f9\u9580";
      this.FanName[76] = "\u7121\u5b57";
      this.FanName[77] = "\u908a\u5f35";
      this.FanName[78] = "\u574e\u5f35";
      this.FanName[79] = "\u55ae\u91e3\u5c07";
      this.FanName[80] = "\u81ea\u6478";
      this.FanName[81] = "\u82b1\u724c";
      this.FanName[82] = "\u5929\u548c";
      this.FanName[83] = "\u5730\u548c";
      this.FanName[84] = "\u4eba\u548c";
      this.FanName[85] = "\u56db\u65b9\u5927\u767c\u8ca1";
      this.FanName[86] = "\u4e8c\u4e94\u516b\u5c07";
      this.FanName[87] = "\u5e7a\u4e5d\u982d";
      this.FanName[88] = "\u807d\u724c";
      // Only indexes 0 to 7 are filled. DrawScore reads indexes 1 to 7 through z + 1.
      this.HunFanName = new String[10];
      this.HunFanName[0] = "";
      this.HunFanName[1] = "\u6df7\u56db\u7bc0";
      this.HunFanName[2] = "\u6df7\u56db\u6b65";
      this.HunFanName[3] = "\u6df7\u4e09\u7bc0";
      this.HunFanName[4] = "\u6df7\u4e09\u6b65";
      this.HunFanName[5] = "\u7121\u6df7";
      this.HunFanName[6] = "\u6df7\u9f8d";
      this.HunFanName[7] = "\u7acb\u76f4";

      // Names each seat from the shuffled role table and clears the per-seat round state.
      for(int i = 0; i < 4; ++i) {
         this.game.players[i].name = this.RoleName[this.engine.seatRandom[i]];
         this.playerDone[i] = false;
         this.savedFlowers[i] = 0;
      }

      this.tileCursor = new CharPair();
      // Must run before anything that calls buttons.GetButton, including InitBitmap and onDraw.
      this.InitButton();
      // The loader runs on a separate thread, so the constructor returns before that work
      // finishes.
      new Thread(this.loopTask).start();
   }

   /**
    * Hit-tests a touch against seat 0's hand row and copies the touched tile into
    * players[0].PlayedMj, the tile a following playmj call sends. Hand tiles are right-aligned,
    * leaving one tile slot and an 18-unit gap free for the drawn tile at the right edge. Returns
    * true only for an enabled tile. A disabled tile returns false but has still been copied into
    * PlayedMj.
    */
   public boolean ChooseMj(int x, int y) {
      byte XOff = 0;
      int MopaiOffset = this.changePix_X(18);
      byte YOff = 10;
      // Worked example for an 800x480 screen with mjwidth 45 and 13 tiles: base_x = 800 - 585 - 45
      // - 18 = 152. The hand then spans x 152 to 737 and the drawn tile x 755 to 800.
      int base_x = this.changePix_X(800) + XOff - this.mjwidth * this.game.players[0].CardNum - this.mjwidth - MopaiOffset;
      // The hit band is one tile high and sits 10 design units above the bottom edge, the same
      // band GetChoose uses.
      int base_y = this.changePix_Y(480) - this.mjheight - this.changePix_Y(YOff);
      // While button 3 is visible, tiles can be chosen only after onTouchEvent has set readyToWin.
      if (this.huButton.Visibled && !this.readyToWin) {
         return false;
      } else if (!this.game.canChoose) {
         return false;
      } else {
         int i;
         if (y >= base_y && y <= base_y + this.mjheight) {
            if (x < base_x) {
               return false;
            } else if (x < this.mjwidth * this.game.players[0].CardNum + base_x) {
               // Integer division picks the tile column: x = 200 with base_x 152 and width 45
               // gives index 1.
               i = (x - base_x) / this.mjwidth;
               this.CopyMj(this.game.players[0].PlayedMj, this.game.players[0].Mj[i]);
               if (this.game.players[0].m_bEnabled[i]) {
                  return true;
               } else {
                  return false;
               }
            } else if (this.game.players[0].bHand && x >= this.changePix_X(800) - this.mjwidth + XOff && x <= this.changePix_X(800) + XOff) {
               this.CopyMj(this.game.players[0].PlayedMj, this.game.players[0].HandMj);
               if (this.game.players[0].m_bEnabled[this.game.players[0].CardNum]) {
                  return true;
               } else {
                  return false;
               }
            } else {
               return false;
            }
         } else {
            return false;
         }
      }
   }

   /**
    * Copies both fields into an existing pair, so the destination object keeps its identity and
    * everything holding a reference to it sees the new tile.
    */
   public void CopyMj(CharPair mjDest, CharPair mjSrc) {
      mjDest.first = mjSrc.first;
      mjDest.second = mjSrc.second;
   }

   /**
    * Draws one tile from a seat-facing image set, painting the shared backing image at index 34
    * before the face. The face index is the suit base (0, 9, 18 or 27 for suits 0 to 3) plus first
    * - 1. For example, suit 2 with first 5 gives 18 + 4 = 22.
    */
   public void DrawCCMj(Canvas canvas, CharPair mj, int x, int y, int flag) {
      int index;
      // image index: nine tiles per suit, an empty tile maps to index 1
      if (mj.second != 0 || mj.first != 0) {
         index = 0;
         switch(mj.second) {
            case 1:
               index = 9;
               break;
            case 2:
               index = 18;
               break;
            case 3:
               index = 27;
               break;
            case 4:
               index = 34;
         }

         index += mj.first - 1;
      } else {
         index = 1;
      }

      // Suit 4 starts at 34, and a first value outside 1 to 9 can also land outside the range. Any
      // index outside 0 to 33 draws nothing.
      if (index >= 0 && index < 34) {
         // flag picks the image set: 0 selfTiles, 1 rightTiles, 2 oppositeTiles, 3
         // leftTiles. Any other flag draws nothing.
         switch(flag) {
            case 0:
               canvas.drawBitmap(this.selfTiles[34], x, y, null);
               canvas.drawBitmap(this.selfTiles[index], x, y, null);
               break;
            case 1:
               canvas.drawBitmap(this.rightTiles[34], x, y, null);
               canvas.drawBitmap(this.rightTiles[index], x, y, null);
               return;
            case 2:
               canvas.drawBitmap(this.oppositeTiles[34], x, y, null);
               canvas.drawBitmap(this.oppositeTiles[index], x, y, null);
               return;
            case 3:
               canvas.drawBitmap(this.leftTiles[34], x, y, null);
               canvas.drawBitmap(this.leftTiles[index], x, y, null);
         }

      }
   }

   /**
    * Like DrawCCMj, but clips the tile to its own rectangle first. For flags 0 and 1, the bottom
    * changePix_Y(14) rows are cut off so that a tile drawn after an overlapping row does not cover
    * it. The clip size comes from each set's index 0 image, and save/restore keep the clip from
    * affecting later drawing.
    */
   public void DrawCCMjNull(Canvas canvas, CharPair mj, int x, int y, int flag) {
      int index;
      if (mj.second != 0 || mj.first != 0) {
         index = 0;
         switch(mj.second) {
            case 1:
               index = 9;
               break;
            case 2:
               index = 18;
               break;
            case 3:
               index = 27;
               break;
            case 4:
               index = 34;
         }

         index += mj.first - 1;
      } else {
         index = 1;
      }

      if (index >= 0 && index < 34) {
         canvas.save();
         switch(flag) {
            case 0:
               canvas.clipRect(x, y, x + this.selfTiles[0].getWidth(), y + this.selfTiles[0].getHeight() - this.changePix_Y(14));
               canvas.drawBitmap(this.selfTiles[34], x, y, null);
               canvas.drawBitmap(this.selfTiles[index], x, y, null);
               break;
            case 1:
               canvas.clipRect(x, y, x + this.rightTiles[0].getWidth(), y + this.rightTiles[0].getHeight() - this.changePix_Y(14));
               canvas.drawBitmap(this.rightTiles[34], x, y, null);
               canvas.drawBitmap(this.rightTiles[index], x, y, null);
               break;
            case 2:
               canvas.clipRect(x, y, x + this.oppositeTiles[0].getWidth(), y + this.oppositeTiles[0].getHeight());
               canvas.drawBitmap(this.oppositeTiles[34], x, y, null);
               canvas.drawBitmap(this.oppositeTiles[index], x, y, null);
               break;
            case 3:
               canvas.clipRect(x, y, x + this.leftTiles[0].getWidth(), y + this.leftTiles[0].getHeight());
               canvas.drawBitmap(this.leftTiles[34], x, y, null);
               canvas.drawBitmap(this.leftTiles[index], x, y, null);
         }

         canvas.restore();
      }
   }

   /**
    * Fixed-pixel variant for the 960 layout. It trims 20 pixels for flags 0 and 1 and, unlike
    * DrawCCMj, draws only the face without the backing image.
    */
   public void DrawCCMjNullH(Canvas canvas, CharPair mj, int x, int y, int flag) {
      int index;
      if (mj.second != 0 || mj.first != 0) {
         index = 0;
         switch(mj.second) {
            case 1:
               index = 9;
               break;
            case 2:
               index = 18;
               break;
            case 3:
               index = 27;
               break;
            case 4:
               index = 34;
         }

         index += mj.first - 1;
      } else {
         index = 1;
      }

      if (index >= 0 && index < 34) {
         canvas.save();
         switch(flag) {
            case 0:
               canvas.clipRect(x, y, x + this.selfTiles[0].getWidth(), y + this.selfTiles[0].getHeight() - 20);
               canvas.drawBitmap(this.selfTiles[index], x, y, null);
               break;
            case 1:
               canvas.clipRect(x, y, x + this.rightTiles[0].getWidth(), y + this.rightTiles[0].getHeight() - 20);
               canvas.drawBitmap(this.rightTiles[index], x, y, null);
               break;
            case 2:
               canvas.clipRect(x, y, x + this.oppositeTiles[0].getWidth(), y + this.oppositeTiles[0].getHeight());
               canvas.drawBitmap(this.oppositeTiles[index], x, y, null);
               break;
            case 3:
               canvas.clipRect(x, y, x + this.leftTiles[0].getWidth(), y + this.leftTiles[0].getHeight());
               canvas.drawBitmap(this.leftTiles[index], x, y, null);
         }

         canvas.restore();
      }
   }

   /**
    * Pad variant: trims 14 pixels for flag 0 and 20 for flag 1. Like the H variant, it draws no
    * backing image.
    */
   public void DrawCCMjNullPad(Canvas canvas, CharPair mj, int x, int y, int flag) {
      int index;
      if (mj.second != 0 || mj.first != 0) {
         index = 0;
         switch(mj.second) {
            case 1:
               index = 9;
               break;
            case 2:
               index = 18;
               break;
            case 3:
               index = 27;
               break;
            case 4:
               index = 34;
         }

         index += mj.first - 1;
      } else {
         index = 1;
      }

      if (index >= 0 && index < 34) {
         canvas.save();
         switch(flag) {
            case 0:
               canvas.clipRect(x, y, x + this.selfTiles[0].getWidth(), y + this.selfTiles[0].getHeight() - 14);
               canvas.drawBitmap(this.selfTiles[index], x, y, null);
               break;
            case 1:
               canvas.clipRect(x, y, x + this.rightTiles[0].getWidth(), y + this.rightTiles[0].getHeight() - 20);
               canvas.drawBitmap(this.rightTiles[index], x, y, null);
               break;
            case 2:
               canvas.clipRect(x, y, x + this.oppositeTiles[0].getWidth(), y + this.oppositeTiles[0].getHeight());
               canvas.drawBitmap(this.oppositeTiles[index], x, y, null);
               break;
            case 3:
               canvas.clipRect(x, y, x + this.leftTiles[0].getWidth(), y + this.leftTiles[0].getHeight());
               canvas.drawBitmap(this.leftTiles[index], x, y, null);
         }

         canvas.restore();
      }
   }

   /**
    * Draws a signed score from gameDefen, a strip cut into 12 equal cells. Each glyph clips to one
    * cell and shifts the strip left so the wanted cell lands in it: cell 1 for a negative sign,
    * cell 0 otherwise, and cell d + 2 for digit d. For -350 the cells drawn are 1, 5, 7 and 2. A
    * magnitude of 1,000,000 or more gets only the sign.
    */
   public void DrawDefen(Canvas canvas, int nScore, int x, int y, int nAlpha) {
      Paint paint = new Paint();
      paint.setAlpha(nAlpha);
      int x1;
      // the first glyph is the sign: minus for negative scores, plus otherwise
      if (nScore < 0) {
         nScore = -nScore;
         canvas.save();
         canvas.clipRect(x, y, x + this.gameDefen.getWidth() / 12, y + this.gameDefen.getHeight());
         x1 = x - this.gameDefen.getWidth() / 12 * 1;
         canvas.drawBitmap(this.gameDefen, x1, y, null);
         canvas.restore();
         x += this.gameDefen.getWidth() / 12;
      } else {
         canvas.save();
         canvas.clipRect(x, y, x + this.gameDefen.getWidth() / 12, y + this.gameDefen.getHeight());
         x1 = x;
         canvas.drawBitmap(this.gameDefen, x, y, null);
         canvas.restore();
         x += this.gameDefen.getWidth() / 12;
      }

      int[] score = new int[10];
      int count = 0;

      int i;
      for(i = 0; i < 10; ++i) {
         score[i] = 0;
      }

      // Splits the magnitude into six decimal digits, most significant in score[5]. For 350 that
      // is 0, 0, 0, 3, 5, 0 from score[5] down.
      if (nScore < 1000000) {
         score[5] = nScore / 100000;
         score[4] = (nScore - score[5] * 100000) / 10000;
         score[3] = (nScore - score[5] * 100000 - score[4] * 10000) / 1000;
         score[2] = (nScore - score[5] * 100000 - score[4] * 10000 - score[3] * 1000) / 100;
         score[1] = (nScore - score[5] * 100000 - score[4] * 10000 - score[3] * 1000 - score[2] * 100) / 10;
         score[0] = (nScore - score[5] * 100000 - score[4] * 10000 - score[3] * 1000 - score[2] * 100 - score[1] * 10) % 10;

         // leading zeros are skipped; digit glyphs start at the third cell of the strip
         for(i = 5; i >= 0; --i) {
            if (score[i] >= 0 && score[i] <= 9 && (count > 0 || score[i] > 0 || i == 0)) {
               canvas.save();
               canvas.clipRect(x + count * (this.gameDefen.getWidth() / 12), y, x + count * (this.gameDefen.getWidth() / 12) + this.gameDefen.getWidth() / 12, y + this.gameDefen.getHeight());
               canvas.drawBitmap(this.gameDefen, x + count * (this.gameDefen.getWidth() / 12) - (score[i] + 2) * (this.gameDefen.getWidth() / 12), y, null);
               canvas.restore();
               ++count;
            }
         }

      }
   }


	/** 画玩家的动作图标 */
	public void DrawFlatAction(Canvas canvas) {
		int i;
		// Action values 1 to 6 pick actionBitmaps[value - 1]; 0 and any other value draw nothing.
		// Positions come from actionPositions, which InitBitmap fills and the H and Pad variants
		// may have overwritten.
		for (i = 0; i < 4; ++i) {
			Bitmap b = null;
			switch (game.players[i].action) {
			case 1:
				b = actionBitmaps[0];
				canvas.drawBitmap(b, actionPositions[i].row, actionPositions[i].col, null);
				break;
			case 2:
				b = actionBitmaps[1];
				canvas.drawBitmap(b, actionPositions[i].row, actionPositions[i].col, null);
				break;
			case 3:
				b = actionBitmaps[2];
				canvas.drawBitmap(b, actionPositions[i].row, actionPositions[i].col, null);
				break;
			case 4:
				b = actionBitmaps[3];
				canvas.drawBitmap(b, actionPositions[i].row, actionPositions[i].col, null);
				break;
			case 5:
				b = actionBitmaps[4];
				canvas.drawBitmap(b, actionPositions[i].row, actionPositions[i].col, null);
				break;
			case 6:
				b = actionBitmaps[5];
				canvas.drawBitmap(b, actionPositions[i].row, actionPositions[i].col, null);
				break;
			}

		}
	}
	/** 画玩家的动作图标（横屏） */
	public void DrawFlatActionH(Canvas canvas) {
		int i;
		// Writes fixed 960-layout positions into the shared actionPositions. A later
		// DrawFlatAction call therefore uses them too, until InitBitmap runs again. Only actions 1
		// to 4 get an icon here.
		actionPositions[0].row = nAllLeft + 520;
		actionPositions[0].col = nAllTop + 372;
		actionPositions[1].row = nAllLeft + 774;
		actionPositions[1].col = nAllTop + 300;

		actionPositions[2].row = nAllLeft + 530;
		actionPositions[2].col = nAllTop + 110;
		actionPositions[3].row = nAllLeft + 154;
		actionPositions[3].col = nAllTop + 300;
		for (i = 0; i < 4; ++i) {
			Bitmap b = null;
			switch (game.players[i].action) {
			case 1:
				b = actionBitmaps[0];
				canvas.drawBitmap(b, actionPositions[i].row, actionPositions[i].col, null);
				break;
			case 2:
				b = actionBitmaps[1];
				canvas.drawBitmap(b, actionPositions[i].row, actionPositions[i].col, null);
				break;
			case 3:
				b = actionBitmaps[2];
				canvas.drawBitmap(b, actionPositions[i].row, actionPositions[i].col, null);
				break;
			case 4:
				b = actionBitmaps[3];
				canvas.drawBitmap(b, actionPositions[i].row, actionPositions[i].col, null);
				break;
			}

		}
	}
	/** Pad */
	public void DrawFlatActionPad(Canvas canvas) {
		// Same as DrawFlatActionH with pad coordinates. It also overwrites the shared positions
		// and draws only actions 1 to 4.
		actionPositions[0].row = nAllLeft + 757;
		actionPositions[0].col = nAllTop + 435;
		actionPositions[1].row = nAllLeft + 1015;
		actionPositions[1].col = nAllTop + 150;

		actionPositions[2].row = nAllLeft + 745;
		actionPositions[2].col = nAllTop + 100;
		actionPositions[3].row = nAllLeft + 250;
		actionPositions[3].col = nAllTop + 200;
		for (int i = 0; i < 4; ++i) {
			Bitmap b = null;
			switch (game.players[i].action) {
			case 1:
				b = actionBitmaps[0];
				canvas.drawBitmap(b, actionPositions[i].row, actionPositions[i].col, null);
				break;
			case 2:
				b = actionBitmaps[1];
				canvas.drawBitmap(b, actionPositions[i].row, actionPositions[i].col, null);
				break;
			case 3:
				b = actionBitmaps[2];
				canvas.drawBitmap(b, actionPositions[i].row, actionPositions[i].col, null);
				break;
			case 4:
				b = actionBitmaps[3];
				canvas.drawBitmap(b, actionPositions[i].row, actionPositions[i].col, null);
				break;
			}

		}
	}
	
/**
 * Draws the avatar frames and scores for seats 0 and 2. The opposite seat stacks avatarBitmaps[1]
 * directly below avatarBitmaps[0]. Both scores go through DrawNum, so a negative score is printed
 * as text.
 */
public void DrawFlatAvatar( Canvas canvas)
{
	int selfX, selfY, oppositeX, oppositeY, selfScoreX, selfScoreY;
	selfX = changePix_X( 0, nWidth );
	selfY = changePix_Y( 365, nHeight );

	oppositeX = changePix_X( 550, nWidth );
	oppositeY = changePix_Y( 0, nHeight );

	selfScoreX = changePix_X( 20, nWidth );
	selfScoreY = changePix_Y( 364, nHeight );

	canvas.drawBitmap( avatarBitmaps[1], selfX, selfY, null );

	canvas.drawBitmap( avatarBitmaps[0], oppositeX, oppositeY, null );
	canvas.drawBitmap( avatarBitmaps[1], oppositeX,
			oppositeY + avatarBitmaps[0].getHeight(), null );

	DrawNum( canvas, game.players[0].score, selfScoreX + Utils.changePix_X( 3 ), selfScoreY + Utils.changePix_Y( 5 ) );
	DrawNum( canvas, game.players[2].score, oppositeX + Utils.changePix_X( 25 ),
			oppositeY + avatarBitmaps[0].getHeight() + Utils.changePix_Y( 5 ) );
}

	/** 画牌墙，值为 2 时画两层 */
	public void DrawFlatCC(Canvas canvas,char[] cc)
	{
		int i, j;
		int nowInt;
		int nowWidth, nowHeight;


		// cc holds 72 stack counts: 2 draws a second image 5 pixels higher, 1 draws one image, and
		// anything else draws none. Indexes run continuously around the table: 0 to 17 along the
		// bottom from right to left, 18 to 35 up the left side, 36 to 53 across the top from left
		// to right, and 54 to 71 down the right side. nowWidth centres 18 stack widths on the
		// screen.
		nowWidth = (nWidth - 18 * wallImages[0].getWidth()) / 2;
		nowHeight = nAllTop + offsetY;

		nowInt = nAllTop + 50 + offsetY;

		for (i = 0; i < 18; ++i)
		{
			j = i + 36;
			if (cc[j] == 2)
			{
				canvas.drawBitmap( wallImages[0], nowWidth + wallImages[0].getWidth() * i, nowHeight + 62, null);
				canvas.drawBitmap( wallImages[0], nowWidth + wallImages[0].getWidth() * i, nowHeight + 62 - 5, null);
			}
			else if (cc[j] == 1)
			{
				canvas.drawBitmap( wallImages[0], nowWidth + wallImages[0].getWidth() * i, nowHeight + 62, null);
			}
		}
		for (i = 0; i < 18; ++i)
		{
			j = 17 - i;
			if (cc[j] == 2)
			{
				canvas.drawBitmap( wallImages[0], nowWidth + wallImages[0].getWidth() * i, nowHeight + 300, null);
				canvas.drawBitmap( wallImages[0], nowWidth + wallImages[0].getWidth() * i, nowHeight + 300 - 5, null);
			}
			else if (cc[j] == 1)
			{
				canvas.drawBitmap( wallImages[0], nowWidth + wallImages[0].getWidth() * i, nowHeight + 300, null);
			}
		}
		for (i = 0; i < 18; ++i)
		{
			j = 35 - i;
			if (cc[j] == 2)
			{
				canvas.drawBitmap( wallImages[1], nAllLeft + 142, nowInt + i * 15, null);
				canvas.drawBitmap( wallImages[1], nAllLeft + 142, nowInt + i * 15 - 8, null);
			}
			else if (cc[j] == 1)
			{
				canvas.drawBitmap( wallImages[1], nAllLeft + 142, nowInt + i * 15, null);
			}
		}
		for (i = 0; i < 18; ++i)
		{
			j = i + 54;
			if (cc[j] == 2)
			{
				canvas.drawBitmap( wallImages[1], nAllLeft + 620, nowInt + i * 15, null);
				canvas.drawBitmap( wallImages[1], nAllLeft + 620, nowInt + i * 15 - 8, null);
			}
			else if (cc[j] == 1)
			{
				canvas.drawBitmap( wallImages[1], nAllLeft + 620, nowInt + i * 15, null);
			}
		}

	}
	
/** 画牌墙（横屏），值为 2 时画两层 */
public void DrawFlatCCH(Canvas canvas,char[] cc)
{
	int i, j;
	int nowInt;
	int nowWidth, nowHeight;


	// Same index order as DrawFlatCC with 960-layout positions. A double stack is raised 10 pixels
	// on the rows and 8 on the columns, and columns step 19 pixels per stack.
	nowWidth = (nWidth - 18 * wallImages[0].getWidth()) / 2;
	nowHeight = nAllTop + 30;

	nowInt = nAllTop + 95;

	for (i = 0; i < 18; ++i)
	{
		j = i + 36;
		if (cc[j] == 2)
		{
			canvas.drawBitmap( wallImages[0], nowWidth + wallImages[0].getWidth() * i, nowHeight + 90, null);
			canvas.drawBitmap( wallImages[0], nowWidth + wallImages[0].getWidth() * i, nowHeight + 90 - 10, null);
		}
		else if (cc[j] == 1)
		{
			canvas.drawBitmap( wallImages[0], nowWidth + wallImages[0].getWidth() * i, nowHeight + 90, null);
		}
	}
	for (i = 0; i < 18; ++i)
	{
		j = 17 - i;
		if (cc[j] == 2)
		{
			canvas.drawBitmap( wallImages[0], nowWidth + wallImages[0].getWidth() * i, nAllTop + 459, null);
			canvas.drawBitmap( wallImages[0], nowWidth + wallImages[0].getWidth() * i, nAllTop + 459 - 10, null);
		}
		else if (cc[j] == 1)
		{
			canvas.drawBitmap( wallImages[0], nowWidth + wallImages[0].getWidth() * i, nAllTop + 459, null);
		}
	}
	for (i = 0; i < 18; ++i)
	{
		j = 35 - i;
		if (cc[j] == 2)
		{
			canvas.drawBitmap( wallImages[1], nAllLeft + 143, nowInt + i * 19, null);
			canvas.drawBitmap( wallImages[1], nAllLeft + 143, nowInt + i * 19 - 8, null);
		}
		else if (cc[j] == 1)
		{
			canvas.drawBitmap( wallImages[1], nAllLeft + 143, nowInt + i * 19, null);
		}
	}
	for (i = 0; i < 18; ++i)
	{
		j = i + 54;
		if (cc[j] == 2)
		{
			canvas.drawBitmap( wallImages[1], nAllLeft + 800, nowInt + i * 19, null);
			canvas.drawBitmap( wallImages[1], nAllLeft + 800, nowInt + i * 19 - 8, null);
		}
		else if (cc[j] == 1)
		{
			canvas.drawBitmap( wallImages[1], nAllLeft + 800, nowInt + i * 19, null);
		}
	}

}

/** 画牌墙（Pad），值为 2 时画两层 */
public void DrawFlatCCPad(Canvas canvas,char[] cc)
{
	int i, j;
	int nowInt;
	int nowWidth;


	// Pad version of the same walk. Rows sit at fixed y 135 and 530 and columns at x 190 and 1030,
	// all shifted by the centring offsets.
	nowWidth = (nWidth - 18 * wallImages[0].getWidth()) / 2;

	nowInt = nAllTop + 180;

	for (i = 0; i < 18; ++i)
	{
		j = i + 36;
		if (cc[j] == 2)
		{
			canvas.drawBitmap( wallImages[0], nowWidth + wallImages[0].getWidth() * i, nAllTop + 135, null);
			canvas.drawBitmap( wallImages[0], nowWidth + wallImages[0].getWidth() * i, nAllTop + 135 - 10, null);
		}
		else if (cc[j] == 1)
		{
			canvas.drawBitmap( wallImages[0], nowWidth + wallImages[0].getWidth() * i, nAllTop + 135, null);
		}
	}
	for (i = 0; i < 18; ++i)
	{
		j = 17 - i;
		if (cc[j] == 2)
		{
			canvas.drawBitmap( wallImages[0], nowWidth + wallImages[0].getWidth() * i, nAllTop + 530, null);
			canvas.drawBitmap( wallImages[0], nowWidth + wallImages[0].getWidth() * i, nAllTop + 530 - 10, null);
		}
		else if (cc[j] == 1)
		{
			canvas.drawBitmap( wallImages[0], nowWidth + wallImages[0].getWidth() * i, nAllTop + 530, null);
		}
	}
	for (i = 0; i < 18; ++i)
	{
		j = 35 - i;
		if (cc[j] == 2)
		{
			canvas.drawBitmap( wallImages[1], nAllLeft + 190, nowInt + i * 19, null);
			canvas.drawBitmap( wallImages[1], nAllLeft + 190, nowInt + i * 19 - 8, null);
		}
		else if (cc[j] == 1)
		{
			canvas.drawBitmap( wallImages[1], nAllLeft + 190, nowInt + i * 19, null);
		}
	}
	for (i = 0; i < 18; ++i)
	{
		j = i + 54;
		if (cc[j] == 2)
		{
			canvas.drawBitmap( wallImages[1], nAllLeft + 1030, nowInt + i * 19, null);
			canvas.drawBitmap( wallImages[1], nAllLeft + 1030, nowInt + i * 19 - 8, null);
		}
		else if (cc[j] == 1)
		{
			canvas.drawBitmap( wallImages[1], nAllLeft + 1030, nowInt + i * 19, null);
		}
	}

}
/**
 * Lays out the four seats' discards in shrinking rows on the 800x480 design grid. Each row holds
 * two tiles fewer than the one before (11, 9, 7, 5, 3, 1 for seats 0 and 2; 9, 7, 5, 3, 1 for the
 * side seats), and every row after that holds one. Each row starts one tile further in, so shorter
 * rows stay centred. Seats 0 and 1 first compute all positions into xPositions/yPositions and then
 * paint in reverse, so overlapping rows stack in a fixed order.
 */
public void DrawFlatGived( Canvas canvas )
{
	int nowInt;
	int start, end;
	int i, j, left;
	int px, py;
	int width, height;
	int now;




	// 自己
	start = offsetX + 235 - 20;
	py = changePix_Y( 333, nHeight );
	px = changePix_X( start, nWidth );
	left = changePix_X( start, nWidth );
	now = changePix_X( 32, nWidth );
	height = changePix_Y( 48, nHeight );
	j = 11;
	end = 11;
	// end is the index where the next row begins: 11, 20, 27, 32, 35, 36, 37 and so on. This is
	// because j drops through 11, 9, 7, 5, 3, 1, after which each row adds one.
	for (i = 0; i < game.players[0].GivedMjNum; ++i)
	{
		if (i == end)
		{
			j -= 2;
			if (j <= 0)
			{
				end++;
			}
			else
			{
				end += j;
			}
			// Rows overlap by changePix_Y(10), so each new row moves up by the tile height minus
			// that overlap.
			py -= (height - changePix_Y( 10, nHeight ));
			// Shorter rows start one tile further right. Once j is 0 or below, px is kept, so the
			// one-tile rows stack at the same x.
			if (j > 0)
			{
				px = left + now;
			}
			left = px;
		}
		else if (i != 0)
		{
			px = px + now;
		}
		xPositions[i] = px;
		yPositions[i] = py;
	}
	// Drawing from the last discard back to the first paints the upper rows first. Each lower row
	// then covers the bottom edge of the row above it.
	for (i = game.players[0].GivedMjNum - 1; i >= 0; --i)
	{
		px = xPositions[i];
		py = yPositions[i];
		DrawCCMj( canvas, game.players[0].GivedMj[i], px, py, 0 );
	}

	// 对门
	start = offsetX + 500 + 40;
	// The opposite seat's rows run right to left and downwards and are drawn in order, so each
	// later, lower row covers the bottom of the one above.
	py = changePix_Y( 121, nHeight );
	px = changePix_X( start, nWidth );
	left = changePix_X( start, nWidth );
	width = changePix_X( 32, nWidth );
	height = changePix_Y( 48, nHeight );
	j = 11;
	end = 11;
	for (i = 0; i < game.players[2].GivedMjNum; ++i)
	{
		if (i == end)
		{
			j -= 2;
			if (j <= 0)
			{
				end++;
			}
			else
			{
				end += j;
			}
			py += height - changePix_Y( 10, nHeight );
			px = left - width;
			left = px;
		}
		else if (i != 0)
		{
			px = px - width;

		}
		DrawCCMj( canvas, game.players[2].GivedMj[i], px, py, 2 );
	}

	// 上家（px 为纵坐标，py 为横坐标）
	start = offsetY + 100 - 20;
	px = changePix_Y( start, nHeight );
	left = changePix_Y( start, nHeight );
	start = offsetX + 175 - 50;
	py = changePix_X( start, nWidth );
	width = changePix_X( 40, nWidth );
	height = changePix_Y( 40, nHeight );
	// Side columns start at 9 tiles and shrink by the same rule. Consecutive tiles overlap by
	// changePix_Y(17).
	j = 9;
	end = 9;

	for (i = 0; i < game.players[3].GivedMjNum; ++i)
	{
		if (i == end)
		{
			j -= 2;
			if (j <= 0)
			{
				end++;
			}
			else
			{
				end += j;
			}
			py += width;
			nowInt = left + height - changePix_Y( 17, nHeight );
			px = nowInt;
			left = px;
		}
		else if (i != 0)
		{
			nowInt = px + height - changePix_Y( 17, nHeight );
			px = nowInt;
		}
		DrawCCMj( canvas, game.players[3].GivedMj[i], py, px, 3 );
	}

	// 下家（px 为纵坐标，py 为横坐标）
	start = offsetX + 570 + 50;
	// The one-argument changePix_X and changePix_Y scale against nWidth and nHeight, so they give
	// the same values as the two-argument form used for the other seats.
	py = changePix_X( start );
	start = offsetY + 255 - 10 + 20;
	px = changePix_Y( start );
	left = changePix_Y( start );
	j = 9;
	end = 9;

	// height still holds changePix_Y(40, nHeight) from the left-seat block above, so both side
	// seats use the same tile step.
	for (i = 0; i < game.players[1].GivedMjNum; ++i)
	{
		if (i == end)
		{
			j -= 2;
			if (j <= 0)
			{
				end++;
			}
			else
			{
				end += j;
			}
			// Rows step left by the width of leftTiles[0].
			py -= leftTiles[0].getWidth();
			nowInt = left - height + changePix_Y( 17, nHeight );
			px = nowInt;
			left = px;
		}
		else if (i != 0)
		{
			nowInt = px - height  + changePix_Y( 17, nHeight );
			px = nowInt;
		}
		xPositions[i] = py;
		yPositions[i] = px;
	}
	// Reverse drawing paints the first discards, lowest in each column, last. They then cover the
	// bottom edge of the later tiles stacked above them.
	for (i = game.players[1].GivedMjNum - 1; i >= 0; --i)
	{
		px = xPositions[i];
		py = yPositions[i];
		DrawCCMj( canvas, game.players[1].GivedMj[i], px, py, 1 );
	}
}

	/**
	 * Fixed-pixel 960 version of DrawFlatGived using the same row rule. Where a later tile would
	 * land over an earlier one (seat 0 from its 12th discard, seat 1 within each column), it goes
	 * through DrawCCMjNullH, whose bottom 20 pixels are clipped, so the earlier tile stays
	 * visible. Seats 2 and 3 grow downwards and draw every tile in full, so each later tile covers
	 * the lower edge of the one before.
	 */
	public void DrawFlatGivedH(Canvas canvas)
	{
		int i;
		int dy,dx;
		int height = nAllTop;
		int nPerLine;
		
		int dyDown,dxDown;		
		nPerLine = 11;
		dy = 400 + 26 - 50 + height;
		dx = 311 - 60 + nAllLeft;
		
		dxDown = 311 - 60 + nAllLeft;
		
		// every following row holds two tiles fewer than the one before
		int nLineNum = nPerLine;
		int nLineNumIndex = nPerLine;
		for(i = 0;i < game.players[0].GivedMjNum;i++)
		{	
			if(i == nLineNumIndex){
				nLineNum -= 2;
				if(nLineNum<=0) nLineNumIndex += 1;
				else nLineNumIndex += nLineNum;
				// Rows step up by the rightTiles[0] height minus 20 and across by its width.
				dy -= (rightTiles[0].getHeight()-20);
				
				if(nLineNum>0)		
					dx = dxDown + rightTiles[0].getWidth();	
				
				dxDown = dx;
			}		
			else if(i != 0)		
			{
				dx += rightTiles[0].getWidth();		
			}					
			
			// Index 11 is the first tile of the second row. From there on, every tile is drawn
			// clipped.
			if(i >= 11) {
				DrawCCMjNullH(canvas, game.players[0].GivedMj[i], dx, dy, 0);
			}
			else {
				DrawCCMj(canvas, game.players[0].GivedMj[i], dx, dy, 0);
			}			
		}
		
		height = nAllTop;
		
		nPerLine = 11;		
		dy = 140 - 20 + height;
		dx = 642 + 54 + nAllLeft;		
		dxDown = 642 + 54 + nAllLeft;
		nLineNum = nPerLine;
		nLineNumIndex = nPerLine;		
		for(i=0;i<game.players[2].GivedMjNum;i++)
		{
			if(i == nLineNumIndex) {
				nLineNum -= 2;
				if(nLineNum<=0) nLineNumIndex += 1;
				else nLineNumIndex += nLineNum;
				dy += (oppositeTiles[0].getHeight()-20);
				
				dx = dxDown - oppositeTiles[0].getWidth();	
				dxDown = dx;
			}
			else if(i != 0)
			{
				dx -= oppositeTiles[0].getWidth();		
			}
			
			DrawCCMj(canvas, game.players[2].GivedMj[i], dx, dy, 2);
		}
		
		height = nAllTop;
		
		nPerLine = 9;	
		dx = 216 - 86 + nAllLeft;
		dy = 155 - 20 + height;
		dyDown = 155 - 20 + height;
		nLineNum = nPerLine;
		nLineNumIndex = nPerLine;		
		for(i=0;i<game.players[3].GivedMjNum;i++)
		{	
			if(i == nLineNumIndex) {
				nLineNum -= 2;
				if(nLineNum<=0) nLineNumIndex += 1;
				else nLineNumIndex += nLineNum;
				dx += selfTiles[0].getWidth();		
				
				dy = dyDown + (selfTiles[0].getHeight()-20);	
				dyDown = dy;
			}	
			else if(i != 0)
			{
				dy += (selfTiles[0].getHeight()-20);		
			}
			
			DrawCCMj(canvas, game.players[3].GivedMj[i], dx, dy, 3);
		}		
				
		height = nAllTop;
		
		nPerLine = 9;		
		dx = 730 + 60 + nAllLeft;
		dy = 368 + 14 + height;
		dyDown = 368 + 14 + height;
		nLineNum = nPerLine;
		nLineNumIndex = nPerLine;	

		boolean bExit=true;	
		for(i=0;i<game.players[1].GivedMjNum;i++)
		{	
			bExit=true;
			if(i == nLineNumIndex) {
				nLineNum -= 2;
				if(nLineNum<=0) nLineNumIndex += 1;
				else nLineNumIndex += nLineNum;
				dx -= leftTiles[0].getWidth();	
				
				dy = dyDown - (leftTiles[0].getHeight()-20);
				dyDown = dy;
				bExit = false;
			}			
			else if(i != 0)
			{
				dy -= (leftTiles[0].getHeight()-20);		
			}
			// The first tile, and the first tile of each new column, has nothing drawn below it in
			// its column, so only these are drawn in full.
			if(i==0)
				bExit = false;
			if(bExit) 
				DrawCCMjNullH(canvas, game.players[1].GivedMj[i], dx, dy, 1);
			else 
				DrawCCMj(canvas, game.players[1].GivedMj[i], dx, dy, 1);
		}	
	}
	
	
	
	
	/**
	 * Pad version of DrawFlatGivedH. Seat 0's later rows use DrawCCMjNull, which clips
	 * changePix_Y(14) and also paints the backing image, and seat 1 uses DrawCCMjNullPad. Rows of
	 * seats 0 and 2 overlap by 14 pixels instead of 20.
	 */
	public void DrawFlatGivedPad(Canvas canvas)
	{
		int i;
		int height;
		int dy,dx;
		int nPerLine;
		
		int dyDown,dxDown;
		height = nAllTop;
		
		nPerLine = 11;
		
		dy = 450 + height;
		dx = 400 + nAllLeft;
		
		dxDown = 400 + nAllLeft;
		
		// every following row holds two tiles fewer than the one before
		int nLineNum = nPerLine;
		int nLineNumIndex = nPerLine;		
		for(i = 0;i < game.players[0].GivedMjNum;i++)
		{		
			if(i == nLineNumIndex){
				nLineNum -= 2;
				if(nLineNum<=0) nLineNumIndex += 1;
				else nLineNumIndex += nLineNum;
				dy -= (rightTiles[0].getHeight()-14);
				
				if(nLineNum>0)		
					dx = dxDown + rightTiles[0].getWidth();	
				
				dxDown = dx;
			}			
			else if(i != 0)
			{
				dx += rightTiles[0].getWidth();		
			}	
			
			if(i >= 11) {
				DrawCCMjNull(canvas, game.players[0].GivedMj[i], dx, dy, 0);
			}
			else {
				DrawCCMj(canvas, game.players[0].GivedMj[i], dx, dy, 0);
			}
		}
		
		height = nAllTop;
		
		nPerLine = 11;
		
		dy = 185 + height;
		dx = 840 + nAllLeft;
		
		dxDown = 840 + nAllLeft;
		
		nLineNum = nPerLine;
		nLineNumIndex = nPerLine;		
		for(i=0;i<game.players[2].GivedMjNum;i++)
		{
			if(i == nLineNumIndex) {
				nLineNum -= 2;
				if(nLineNum<=0) nLineNumIndex += 1;
				else nLineNumIndex += nLineNum;
				dy += (oppositeTiles[0].getHeight()-14);
				
				dx = dxDown - oppositeTiles[0].getWidth();	
				dxDown = dx;
			}	
			else if(i != 0)
			{
				dx -= oppositeTiles[0].getWidth();		
			}
			
			DrawCCMj(canvas, game.players[2].GivedMj[i], dx, dy, 2);
		}
		
		height = nAllTop;
		
		nPerLine = 9;
		
		dx = 260 + nAllLeft;
		dy = 176 + height;
		
		dyDown = 176 + height;
		
		nLineNum = nPerLine;
		nLineNumIndex = nPerLine;		
		for(i=0;i<game.players[3].GivedMjNum;i++)
		{
			if(i == nLineNumIndex){
				nLineNum -= 2;
				if(nLineNum<=0) nLineNumIndex += 1;
				else nLineNumIndex += nLineNum;
				dx += selfTiles[0].getWidth();		
				
				dy = dyDown + (selfTiles[0].getHeight()-20);	
				dyDown = dy;
			}	
			else if(i != 0)
			{
				dy += (selfTiles[0].getHeight()-20);		
			}
			
			DrawCCMj(canvas, game.players[3].GivedMj[i], dx, dy, 3);
		}		
				
		height = nAllTop;
		
		nPerLine = 9;		
		dx = 970 + nAllLeft;
		dy = 437 + height;
		dyDown = 437 + height;
		nLineNum = nPerLine;
		nLineNumIndex = nPerLine;		
		boolean bExit=true;
		for(i=0;i<game.players[1].GivedMjNum;i++)
		{			
			bExit=true;
			if(i == nLineNumIndex) {
				nLineNum -= 2;
				if(nLineNum<=0) nLineNumIndex += 1;
				else nLineNumIndex += nLineNum;
				dx -= leftTiles[0].getWidth();	
				
				dy = dyDown - (leftTiles[0].getHeight()-20);	
				dyDown = dy;
				bExit = false;
			}						
			else if(i != 0)
			{
				dy -= (leftTiles[0].getHeight()-20);		
			}
			
			if(i==0)
				bExit = false;
			if(bExit) 
				DrawCCMjNullPad(canvas, game.players[1].GivedMj[i], dx, dy, 1);
			else 
				DrawCCMj(canvas, game.players[1].GivedMj[i], dx, dy, 1);
		}				
	}	
	

	/**
	 * Draws the right seat as a vertical column on the 800x480 grid: the drawn or winning tile at
	 * the top, then the hand, then the melds. During play (gameState 1) the hand shows as backs
	 * spaced changePix_Y(18); otherwise the faces are spaced h = changePix_Y(23). dy carries the
	 * running y, so each part starts below the one before.
	 */
	public void DrawFlatPE(Canvas canvas)
	{
		int bottom=changePix_Y(60, nHeight),h=changePix_Y(23, nHeight);
		int dy;
		int height=changePix_Y(43, nHeight);
		int handHeight=changePix_Y(40, nHeight);
		
		int dx=changePix_X(675, nWidth);
		
		if(game.players[1].bhu)
		{
			// With a winning tile, the column moves down by 20 to make room for scratchTile above it.
			bottom+=changePix_Y(20, nHeight);
			DrawCCMj(canvas, game.players[1].scratchTile, dx,bottom-h-changePix_Y(5, nHeight), 1);
		}
		else if(game.players[1].bHand)
		{
			canvas.drawBitmap(cardBackImgs[1], dx, bottom-changePix_Y(21, nHeight), null);
		}
		if(game.gameState==1)
		{
			for(int i=0;i<game.players[1].CardNum;i++)
			{
				canvas.drawBitmap(cardBackImgs[1], dx, bottom+i*changePix_Y(18, nHeight), null);
			}
			// Next free y after the backs is the last back's top plus the 43-unit tile height.
			// With 13 backs on 800x480 and no winning tile: 60 + 12*18 + 43 = 319.
			dy=bottom+(game.players[1].CardNum-1)*changePix_Y(18, nHeight)+height;
		}
		else
		{
			dy=bottom+changePix_Y(5, nHeight);
			for(int i=0;i<game.players[1].CardNum;i++)
			{
				DrawCCMj(canvas, game.players[1].Mj[i], dx, dy+i*h, 1);
			}
			// With 13 faces on 800x480 and no winning tile: 65 + 12*23 + 40 + 5 = 386.
			dy+=(game.players[1].CardNum-1)*h+handHeight+changePix_Y(5, nHeight);
		}
		
		// Each meld takes three slots of h followed by a changePix_Y(5) gap.
		for(int i=0;i<game.players[1].gMjNum;i++)
		{
			DrawCCMj(canvas, game.players[1].gMj[i].tiles[0], dx, dy, 1);
			DrawCCMj(canvas, game.players[1].gMj[i].tiles[1], dx, dy+h, 1);
			DrawCCMj(canvas, game.players[1].gMj[i].tiles[2], dx, dy+h*2, 1);
			
			// the fourth tile of a kong sits on top of the middle one
			if(game.players[1].gMj[i].tileCount==4)
			{
				DrawCCMj(canvas, game.players[1].gMj[i].tiles[3], dx, dy+h-changePix_Y(5, nHeight), 1);
			}	
			dy += h*3+changePix_Y(5, nHeight);
		}
	}
	
	
	
	/**
	 * Fixed-pixel 960 version. Faces step 30 pixels but backs step 23, and height holds the span
	 * of whichever was drawn, so the melds start 5 pixels below the hand.
	 */
	public void DrawFlatPEH(Canvas canvas)
	{
		int bottom=nAllTop+88,h=23;
		int dy=bottom;
		int height;
		
		int dx=860+nAllLeft+20;
		
		if(game.players[1].bhu)
		{
			// A winning tile pushes the column 20 pixels down and is drawn above it.
			dy+=20;
			DrawCCMj(canvas, game.players[1].scratchTile, dx,dy-h-15, 1);
		}
		else if(game.players[1].bHand)
		{
			canvas.drawBitmap(cardBackImgs[1], dx, bottom-h-8, null);
		}
		if(game.gameState==1)
		{
			for(int i=0;i<game.players[1].CardNum;i++)
			{
				canvas.drawBitmap(cardBackImgs[1], dx, dy+i*h, null);
			}
			height=(game.players[1].CardNum)*h;
		}
		else
		{
			dy+=10;
			for(int i=0;i<game.players[1].CardNum;i++)
			{
				DrawCCMj(canvas, game.players[1].Mj[i], dx, dy+i*30, 1);
			}
			dy+=(game.players[1].CardNum-1)*30;
			height=leftTiles[0].getHeight();
		}
		dy+=height+5;
		
		for(int i=0;i<game.players[1].gMjNum;i++)
		{
			DrawCCMj(canvas, game.players[1].gMj[i].tiles[0], dx, dy, 1);
			DrawCCMj(canvas, game.players[1].gMj[i].tiles[1], dx, dy+30, 1);
			DrawCCMj(canvas, game.players[1].gMj[i].tiles[2], dx, dy+60, 1);
			
			if(game.players[1].gMj[i].tileCount==4)
			{
				DrawCCMj(canvas, game.players[1].gMj[i].tiles[3], dx, dy+30-10, 1);
			}			
			dy += 30*3;
			dy += 5;
		}
	}
	
	
	
	

	/**
	 * Pad version. Here the winning tile sits at the column's top, and the rest starts one
	 * leftTiles height below it.
	 */
	public void DrawFlatPEPad(Canvas canvas)
	{
		int bottom=nAllTop+120,h=23;
		int dy=bottom;
		int height;
		
		int dx=1100+nAllLeft;
		
		if(game.players[1].bhu)
		{
			DrawCCMj(canvas, game.players[1].scratchTile, dx,bottom, 1);
			dy+=leftTiles[0].getHeight();
		}
		else if(game.players[1].bHand)
		{
			canvas.drawBitmap(cardBackImgs[1], dx, bottom-h-8, null);
		}
		if(game.gameState==1)
		{
			for(int i=0;i<game.players[1].CardNum;i++)
			{
				canvas.drawBitmap(cardBackImgs[1], dx, dy+i*h, null);
			}
			height=(game.players[1].CardNum)*h;
		}
		else
		{
			dy+=10;
			for(int i=0;i<game.players[1].CardNum;i++)
			{
				DrawCCMj(canvas, game.players[1].Mj[i], dx, dy+i*30, 1);
			}
			dy+=(game.players[1].CardNum-1)*30;
			height=leftTiles[0].getHeight();
		}
		dy+=height+5;
		
		for(int i=0;i<game.players[1].gMjNum;i++)
		{				
			DrawCCMj(canvas, game.players[1].gMj[i].tiles[0], dx, dy, 1);	
			DrawCCMj(canvas, game.players[1].gMj[i].tiles[1], dx, dy+30, 1);	
			DrawCCMj(canvas, game.players[1].gMj[i].tiles[2], dx, dy+60, 1);	
			
			if(game.players[1].gMj[i].tileCount==4)
			{
				DrawCCMj(canvas, game.players[1].gMj[i].tiles[3], dx, dy+30-10, 1);
			}			
			dy += 30*3;
			dy += 5;
		}
	}	
	
	/**
	 * Draws the opposite seat as a row on the 800x480 grid: the drawn or winning tile at the left,
	 * then the hand, then the melds to the right. The hand shows as backs only while gameState is
	 * 1 and flatMode is 0, so the item that sets flatMode makes it face up.
	 */
	public void DrawFlatPN(Canvas canvas)
	{
		int dy=changePix_Y(70, nHeight);
		int height=changePix_X(32, nWidth);
		
		int height_bp=changePix_X(32, nWidth);
		
		int dx=changePix_Y(48, nHeight);
		
		int zbottom;
		
		dx=changePix_X(156, nWidth);
		
		zbottom=changePix_X(15, nWidth);
		zbottom=changePix_Y(43, nHeight);
		
		if(game.players[2].bhu)
		{			
			DrawCCMj(canvas, game.players[2].scratchTile, dx, dy, 2);
			// A winning tile takes one tile width plus changePix_X(10) before the hand starts.
			dx+=height_bp+changePix_X(10, nWidth);
		}
		else if(game.players[2].bHand)
		{
			// The face-down drawn tile is placed just left of dx and does not move it.
			canvas.drawBitmap(cardBackImgs[2], dx-height_bp-changePix_X(3, nWidth), dy, null);
		}
		if(game.gameState==1 && flatMode==0)
		{
			for(int i=0;i<game.players[2].CardNum;i++)
			{
				canvas.drawBitmap(cardBackImgs[2],dx+i*cardBackImgs[2].getWidth(), dy, null);
			}
			dx+=game.players[2].CardNum*cardBackImgs[2].getWidth()+changePix_X(10, nWidth);
		}
		else
		{
			for(int i=0;i<game.players[2].CardNum;i++)
			{
				DrawCCMj(canvas, game.players[2].Mj[i], dx+i*height, dy, 2);
			}
			dx+=(game.players[2].CardNum)*height+changePix_X(10, nWidth);
		}
		for(int i=0;i<game.players[2].gMjNum;i++)
		{
			// concealed kong while the hand is still being played: show only tile backs
			if(game.players[2].gMj[i].tileCount==4 && game.players[2].m_nGangType[i] == 0 && game.gameState==1)
			{
				// Three backs from wallImages[0] are drawn, with a fourth raised by
				// Utils.changePix_Y(11) over the second. The m_nGangType test inside sees 0 on
				// this path, so the fourth tile is also a back.
				canvas.drawBitmap(wallImages[0], dx, dy,null);
				dx+=height;
				canvas.drawBitmap(wallImages[0], dx, dy,null);
				dx+=height;
				canvas.drawBitmap(wallImages[0], dx, dy,null);
				dx+=height;
				if(game.players[2].gMj[i].tileCount==4)
				{
					if(game.players[2].m_nGangType[i] != 0)
					{
						DrawCCMj(canvas, game.players[2].gMj[i].tiles[3], dx-height*2, dy-Utils.changePix_Y(11), 2);	
					}
					else
					{
						canvas.drawBitmap(wallImages[0], dx-height*2, dy-Utils.changePix_Y(11),null);
					}
				}
			}
			else
			{
				// height_bp is reused to remember the x of the middle slot, where a kong's fourth
				// tile goes. A gMjPos of 5, which GetGameInfo stores for melds without a sideways
				// slot, matches no slot, so all three tiles are upright.
				for(int iPos=0; iPos<3; iPos++)
				{
					if( iPos==1 )
						height_bp = dx;
					int OffsetY = 0;
					// The tile at gMjPos is raised by 6 and advances by selfTiles' width
					// instead of oppositeTiles'.
					if(game.players[2].gMjPos[i] == iPos )
					{
						OffsetY=changePix_Y(6, nHeight);
						DrawCCMj(canvas, game.players[2].gMj[i].tiles[iPos], dx, dy-OffsetY, 3);	
						dx+=selfTiles[0].getWidth();
					}
					else{
						DrawCCMj(canvas, game.players[2].gMj[i].tiles[iPos], dx, dy, 2);	
						dx+=oppositeTiles[0].getWidth();
					}
					
				}
				
				// The fourth tile follows the middle slot's orientation: sideways when the middle
				// slot is the turned one, upright otherwise. It is drawn as a back when the gang
				// type is 0.
				if(game.players[2].gMj[i].tileCount==4)
				{
					if( game.players[2].gMjPos[i] == 1)
					{
						if(game.players[2].m_nGangType[i] != 0)
						{
							DrawCCMj(canvas, game.players[2].gMj[i].tiles[3], height_bp, dy-Utils.changePix_Y(11), 3);	
						}
						else
						{
							canvas.drawBitmap(wallImages[0], height_bp, dy-Utils.changePix_Y(11),null);
						}
					}
					else{
						if(game.players[2].m_nGangType[i] != 0)
						{
							DrawCCMj(canvas, game.players[2].gMj[i].tiles[3], height_bp, dy-Utils.changePix_Y(11), 2);	
						}
						else
						{
							canvas.drawBitmap(wallImages[0], height_bp, dy-Utils.changePix_Y(11),null);
						}
					}
				}
			}
			dx+=Utils.changePix_X(10);
		}
	}
	
	/**
	 * 960 version. It centres a row of 14 tile widths plus 40 pixels; for 40-pixel tiles on a 960
	 * screen, dx = (960 - 560 - 40)/2 = 180. Every meld is drawn upright.
	 */
	public void DrawFlatPNH(Canvas canvas)
	{
		
		int dy=nAllTop;
		int height=oppositeTiles[0].getWidth();
		
		int height_bp=oppositeTiles[0].getWidth();
		
		int dx=(nWidth - height_bp*14-40)/2;
		
		dy+=34;
		dy+=30;
		
		if(game.players[2].bhu)
		{
			DrawCCMj(canvas, game.players[2].scratchTile, dx, dy, 2);
			dx+=height_bp+10;
		}
		else if(game.players[2].bHand)
		{
			canvas.drawBitmap(cardBackImgs[2], dx-height_bp-3, dy, null);
		}
		if(game.gameState==1)
		{
			for(int i=0;i<game.players[2].CardNum;i++)
			{
				canvas.drawBitmap(cardBackImgs[2],dx+i*cardBackImgs[2].getWidth(), dy, null);
			}
			dx+=game.players[2].CardNum*cardBackImgs[2].getWidth()+10;
		}
		else
		{
			for(int i=0;i<game.players[2].CardNum;i++)
			{
				DrawCCMj(canvas, game.players[2].Mj[i], dx+i*height, dy, 2);
			}
			dx+=(game.players[2].CardNum)*height+10;
		}
		for(int i=0;i<game.players[2].gMjNum;i++)
		{
			
			DrawCCMj(canvas, game.players[2].gMj[i].tiles[0], dx, dy, 2);	
			dx+=height;
			
			DrawCCMj(canvas, game.players[2].gMj[i].tiles[1], dx, dy, 2);	
			dx+=height;
			
			DrawCCMj(canvas, game.players[2].gMj[i].tiles[2], dx, dy, 2);	
			dx+=height;
			if(game.players[2].gMj[i].tileCount==4)
			{
				DrawCCMj(canvas, game.players[2].gMj[i].tiles[3], dx-height*2, dy-10, 2);	
			}
			
			dx+=10;
		}
	}	
	
	
	/**
	 * Pad version of DrawFlatPNH, with the row placed 16 pixels lower.
	 */
	public void DrawFlatPNPad(Canvas canvas)
	{
		
		int dy=nAllTop;
		int height=oppositeTiles[0].getWidth();
		
		int height_bp=oppositeTiles[0].getWidth();
		
		int dx=(nWidth - height_bp*14-40)/2;
		
		dy+=34;
		dy+=46;
		
		if(game.players[2].bhu)
		{
			DrawCCMj(canvas, game.players[2].scratchTile, dx, dy, 2);
			dx+=height_bp+10;
		}
		else if(game.players[2].bHand)
		{
			canvas.drawBitmap(cardBackImgs[2], dx-height_bp-3, dy, null);
		}
		if(game.gameState==1)
		{
			for(int i=0;i<game.players[2].CardNum;i++)
			{
				canvas.drawBitmap(cardBackImgs[2],dx+i*cardBackImgs[2].getWidth(), dy, null);
			}
			dx+=game.players[2].CardNum*cardBackImgs[2].getWidth()+10;
		}
		else
		{
			for(int i=0;i<game.players[2].CardNum;i++)
			{
				DrawCCMj(canvas, game.players[2].Mj[i], dx+i*height, dy, 2);
			}
			dx+=(game.players[2].CardNum)*height+10;
		}
		for(int i=0;i<game.players[2].gMjNum;i++)
		{
			
			DrawCCMj(canvas, game.players[2].gMj[i].tiles[0], dx, dy, 2);	
			dx+=height;
			
			DrawCCMj(canvas, game.players[2].gMj[i].tiles[1], dx, dy, 2);	
			dx+=height;
			
			DrawCCMj(canvas, game.players[2].gMj[i].tiles[2], dx, dy, 2);	
			dx+=height;
			if(game.players[2].gMj[i].tileCount==4)
			{
				DrawCCMj(canvas, game.players[2].gMj[i].tiles[3], dx-height*2, dy-10, 2);	
			}
			
			dx+=10;
		}
	}		

	/**
	 * Draw the player's own tiles in the flat style layout.
	 * Handles peng and gang melds, the hand tile and the ting indicators.
	 * @param canvas the canvas to draw on
	 */
	public void DrawFlatPS(Canvas canvas)
	{        
        // Positions come from a 1280x720 design. The hand is right-aligned, leaving one 89-unit
        // slot and a 34-unit gap for the drawn tile. With 13 tiles the start is 1280 - 1157 - 89 -
        // 34 = 0; with 10 tiles it is 267.
        int nAllLeft2 = 1280 - game.players[0].CardNum * 89
        	- 89 - 34;
		int nTop = changePix_Y_1280(576 + 16, nHeight);
		int nCardWidth = changePix_X_1280(89, nWidth);
		
	    int i = 0;
	    int nLeft = changePix_X_1280(nAllLeft2, nWidth);
		int nTop2 = changePix_Y(48, nHeight);
	    	
	    // Button 22 is visible while the tile-exchange selection opened by button 19 is active. In
	    // that state selected tiles are raised by changePix_X(15) and no disabled covers are
	    // drawn.
	    if(buttons.GetButton(22).Visibled)/*select state*/
	    {
	        for(i = 0; i < game.players[0].CardNum; i++)
	        {            
	            if (game.players[0].m_bSelected[i])
	            	DrawMj(canvas, game.players[0].Mj[i], nLeft + i * nCardWidth,
	            		nTop - changePix_X(15), 0);    
	            else	
	            	DrawMj(canvas, game.players[0].Mj[i], nLeft + i * nCardWidth,
	            		nTop, 0);    
	        }       
	    }
	    else
	    {
	        for(i = 0; i < game.players[0].CardNum; i++)
	        {
	        	DrawMj(canvas, game.players[0].Mj[i], nLeft + i * nCardWidth, 
	        			nTop, 0);    
	            if (!game.players[0].m_bEnabled[i])
				  	canvas.drawBitmap(disabledTileCover, nLeft + i * nCardWidth, nTop, null);					
	        }
	    }
	    
	    /*	output my peng and guang, from left to right */
	    // 显示副露牌（碰、杠）- 使用 gMj[].tiles[] 数组 
	    int nGangNowLeft = 0;
	    int nNowLeft = 0;
	    i = 0;
	    int j = 0;
	    for(i = 0; i < game.players[0].gMjNum; i++)
	    {
	        // nGangNowLeft has two roles. At the top of each meld it is the meld's start x, and
	        // after the slot loop it holds the middle slot's x for the fourth tile. The assignment
	        // after the kong then resets it to the next meld's start.
	        nNowLeft = nGangNowLeft;
	        for(j = 0; j < 3; j++)
	        {
	            // 记下中间那张牌的位置，杠的第4张牌叠在它上面
	            nGangNowLeft = (j == 1)? nNowLeft : nGangNowLeft;
	            // The slot equal to gMjPos[i] is drawn sideways (type 3) and advances by the
	            // selfTiles width. The other slots advance by the rightTiles width.
	            if(game.players[0].gMjPos[i] == j)
	            {
	            	// 碰牌位置，画侧面牌
	            	DrawCCMj(canvas, game.players[0].gMj[i].tiles[j], nNowLeft, 
	                changePix_Y(480, nHeight) - changePix_Y(40, nHeight), 3);    
	                nNowLeft += selfTiles[0].getWidth();
	            }
	            else
	            {
	            	// 其余位置，正面画
	            	DrawCCMj(canvas, game.players[0].gMj[i].tiles[j], nNowLeft, 
	               	changePix_Y(480, nHeight) - nTop2, 0);    
	                nNowLeft += rightTiles[0].getWidth();
	            }                      
	        }  
	        
	        // 第4张牌
	        if(game.players[0].gMj[i].tileCount == 4)
	        {
	            // Gang type 0 draws wallImages[0] instead of the tile face. Other types show the
	            // face, turned sideways only when the sideways slot is the middle one.
	            if(game.players[0].m_nGangType[i] == 0)
	                canvas.drawBitmap(wallImages[0], nGangNowLeft, 
	                	changePix_Y(480, nHeight) - nTop2 - changePix_Y(10, nHeight), null);         
	            else
	            {
	                if(game.players[0].gMjPos[i] == 1)
	                    DrawCCMj(canvas, game.players[0].gMj[i].tiles[3], nGangNowLeft, 
	                    		changePix_Y(480, nHeight) - nTop2 - changePix_Y(10, nHeight), 3);    
	                else
	                    DrawCCMj(canvas, game.players[0].gMj[i].tiles[3], nGangNowLeft, 
	                    		changePix_Y(480, nHeight) - nTop2 - changePix_Y(10, nHeight), 0);    
	            }            
	        }
	        nGangNowLeft = nNowLeft + changePix_X(10, nWidth);  // 碰牌间隔
	    }
	            
	    // In selection mode, the drawn tile is raised when its flag at index CardNum is selected,
	    // and nothing else is drawn after it.
	    if(buttons.GetButton(22).Visibled)/*select state*/
	    { 
	        if(!game.players[0].bHand)
	        	return;
	        if(game.players[0].m_bSelected[game.players[0].CardNum])
	            DrawMj(canvas, game.players[0].HandMj, changePix_X(800, nWidth) - nCardWidth,
	                        nTop - changePix_X(15), 0); 
	        else
	            DrawMj(canvas, game.players[0].HandMj, changePix_X(800, nWidth) - nCardWidth,
	                        nTop, 0); 
	    }
	    else
	    {
	        if(game.players[0].bhu)
	            DrawMj(canvas, game.players[0].scratchTile, changePix_X(800, nWidth) - nCardWidth,
	                        nTop, 0); 
	        else
	        { 
	            if(game.players[0].bHand)
	            {
	                // The auto-ting badge is drawn before the tile, and the m_nTingMo counter
	                // image after it.
	                if(game.m_bTingMo)
	                {
	                	canvas.drawBitmap(tingAutoImage, changePix_X(724, nWidth), 
	                			changePix_Y(347, nHeight), null);
	                }
	                DrawMj(canvas, game.players[0].HandMj, changePix_X(800, nWidth) - nCardWidth,
	                            nTop, 0);
	                if (!game.players[0].m_bEnabled[game.players[0].CardNum])
				      	canvas.drawBitmap(disabledTileCover, changePix_X(800, nWidth) - nCardWidth,
				    	   nTop, null);                   
	                if(game.m_bTingMo)
	                {
	                	// Out-of-range values are written back into game.m_nTingMo as 6, because
	                	// tingAutoImages is indexed 0 to 6.
	                	if(game.m_nTingMo < 0 || game.m_nTingMo >= 7)
	                		game.m_nTingMo = 6;
	                    canvas.drawBitmap(tingAutoImages[game.m_nTingMo], changePix_X(728), 
	                    		changePix_Y(301, nHeight), null);
	                }
	            }        
	        }
	    }
	    
	    return;
	}

	/**
	 * Draw the player's own tiles, 960-wide layout.
	 * @param canvas the canvas to draw on
	 */
	public void DrawFlatPSH(Canvas canvas)
	{
	    int i = 0;
	    // The hand is right-aligned inside a centred 960-wide band, with one tile and 8 pixels
	    // kept free. For a 960 screen, mjwidth 45 and 13 tiles: 960 - 585 - 45 - 8 = 322.
	    int nLeft1 = (engine.screenWidth - 960) / 2
	    		+ (960 - mjwidth * game.players[0].CardNum - mjwidth - 8);
	    int nLeft2 = 0;
	    int nTop = nHeight - mjheight;

	    // Draw player's hand tiles
	    for(i = 0; i < game.players[0].CardNum; i++)
	    {
	        DrawMj(canvas, game.players[0].Mj[i], nLeft1 + mjwidth * i, nTop, 0);
	        if (!game.players[0].m_bEnabled[i])
	            canvas.drawBitmap(disabledTileCover, nLeft1 + mjwidth * i, nTop, null);
	    }
	    
	    // Draw meld tiles
	    int nNowLeft = nLeft2;
	    // Melds start at x 0 on the bottom edge. Each takes three rightTiles widths plus 10
	    // pixels, and a kong's fourth tile sits 10 pixels above the middle one.
	    for(i = 0; i < game.players[0].gMjNum; i++)
	    {
	        DrawCCMj(canvas, game.players[0].gMj[i].tiles[0], nNowLeft, nHeight 
	        		- rightTiles[0].getHeight(), 0);
	        DrawCCMj(canvas, game.players[0].gMj[i].tiles[1], nNowLeft 
	        		+ rightTiles[0].getWidth(), nHeight - rightTiles[0].getHeight(), 0);
	        DrawCCMj(canvas, game.players[0].gMj[i].tiles[2], nNowLeft 
	        		+ rightTiles[0].getWidth() * 2, nHeight - rightTiles[0].getHeight(), 0);
	        if(game.players[0].gMj[i].tileCount == 4)
	            DrawCCMj(canvas, game.players[0].gMj[i].tiles[3], nNowLeft + rightTiles[0].getWidth(), 
	            	nHeight - rightTiles[0].getHeight() - 10, 0);    
	        nNowLeft += rightTiles[0].getWidth() * 3 + 10;
	    }
	    
	    // Draw the just-drawn tile
	    if(game.players[0].bhu)
	    {
	        DrawMj(canvas, game.players[0].scratchTile, (engine.screenWidth - 960) / 2 + (960 - mjwidth), nTop, 0);
	    }
	    else
	    {
	        if(game.players[0].bHand)
	        {
	            DrawMj(canvas, game.players[0].HandMj, (engine.screenWidth - 960) / 2
	                    + (960 - mjwidth), nTop, 0);
	            if (!game.players[0].m_bEnabled[game.players[0].CardNum])
	                canvas.drawBitmap(disabledTileCover, (engine.screenWidth - 960) / 2 
	                	+ (960 - mjwidth), nTop, null);
	        }
	    }
	    
	    return;
	}

	/**
	 * Draw the player's own tiles, pad (1280-wide) layout.
	 * @param canvas the canvas to draw on
	 */
	public void DrawFlatPSPad(Canvas canvas)
	{
	    int i = 0;
	    // Same as DrawFlatPSH with a 1280-wide band.
	    int nLeft1 = (engine.screenWidth - 1280) / 2
	    		+ (1280 - mjwidth * game.players[0].CardNum - mjwidth - 8);
	    int nLeft2 = 0;
	    int nTop = nHeight - mjheight;

	    // Draw player's hand tiles
	    for(i = 0; i < game.players[0].CardNum; i++)
	    {
	        DrawMj(canvas, game.players[0].Mj[i], nLeft1 + mjwidth * i, nTop, 0);
	        if (!game.players[0].m_bEnabled[i])
	            canvas.drawBitmap(disabledTileCover, nLeft1 + mjwidth * i, nTop, null);
	    }
	    
	    // Draw meld tiles
	    int nNowLeft = nLeft2;
	    for(i = 0; i < game.players[0].gMjNum; i++)
	    {
	        DrawCCMj(canvas, game.players[0].gMj[i].tiles[0], nNowLeft, nHeight 
	        		- rightTiles[0].getHeight(), 0);
	        DrawCCMj(canvas, game.players[0].gMj[i].tiles[1], nNowLeft 
	        		+ rightTiles[0].getWidth(), nHeight - rightTiles[0].getHeight(), 0);
	        DrawCCMj(canvas, game.players[0].gMj[i].tiles[2], nNowLeft 
	        		+ rightTiles[0].getWidth() * 2, nHeight - rightTiles[0].getHeight(), 0);
	        if(game.players[0].gMj[i].tileCount == 4)
	            DrawCCMj(canvas, game.players[0].gMj[i].tiles[3], nNowLeft + rightTiles[0].getWidth(), 
	            	nHeight - rightTiles[0].getHeight() - 10, 0);    
	        nNowLeft += rightTiles[0].getWidth() * 3 + 10;
	    }
	    
	    // Draw the just-drawn tile
	    if(game.players[0].bhu)
	    {
	        DrawMj(canvas, game.players[0].scratchTile, (engine.screenWidth - 1280) / 2 + (1280 - mjwidth), nTop, 0);
	    }
	    else
	    {
	        if(game.players[0].bHand)
	        {
	            DrawMj(canvas, game.players[0].HandMj, (engine.screenWidth 
	            		- 1280) / 2 + (1280 - mjwidth), nTop, 0);
	            if (!game.players[0].m_bEnabled[game.players[0].CardNum])
	                canvas.drawBitmap(disabledTileCover, (engine.screenWidth - 1280) / 2
	                		+ (1280 - mjwidth), nTop, null);
	        }
	    }
	    
	    return;
	}

	/**
	 * Draw the left opponent's tiles in the flat style layout.
	 * @param canvas the canvas to draw on
	 */
	public void DrawFlatPW(Canvas canvas)
	{      
	    // Draws the left seat as a column on the 800x480 grid, top to bottom: melds, then the
	    // hand, then the drawn or winning tile. This is the reverse of the right seat's order.
	    // Backs step changePix_Y(18) during play; otherwise faces step nTop2 = changePix_Y(23).
	    int i = 0;
	    int nNowTop = changePix_Y(70, nHeight);
	    int nTop2 = changePix_Y(23, nHeight);
	    int nTop1 = changePix_Y(40, nHeight);
	    int nNowLeft = changePix_X(80, nWidth);
	    
	    // Draw meld tiles
	    for(i = 0; i < game.players[3].gMjNum; i++)
	    {
	        DrawCCMj(canvas, game.players[3].gMj[i].tiles[0], nNowLeft, nNowTop, 3);    
	        DrawCCMj(canvas, game.players[3].gMj[i].tiles[1], nNowLeft, nNowTop 
	        		+ nTop2, 3); 
	        DrawCCMj(canvas, game.players[3].gMj[i].tiles[2], nNowLeft, nNowTop 
	        		+ nTop2 * 2, 3); 
	        if(game.players[3].gMj[i].tileCount == 4)
	            DrawCCMj(canvas, game.players[3].gMj[i].tiles[3], nNowLeft, 
	            		nNowTop + nTop2 - changePix_Y(10, nHeight), 3);    
	        nNowTop += nTop2 * 3 + changePix_Y(5, nHeight);
	    }
	    
	    if(game.gameState == 1)
	    {
	        for(i = 0; i < game.players[3].CardNum; i++)
	            canvas.drawBitmap(cardBackImgs[3], nNowLeft, nNowTop + i 
	            		* changePix_Y(18, nHeight), null);
	        nNowTop += game.players[3].CardNum * changePix_Y(18, nHeight);
	        nNowTop += changePix_Y(5, nHeight);
	    }
	    else
	    {
	        nNowTop += changePix_Y(5, nHeight);
	        for(i = 0; i < game.players[3].CardNum; i++)
	            DrawCCMj(canvas, game.players[3].Mj[i], nNowLeft, nNowTop + i * nTop2, 3);    
	        // Moves nNowTop to the bottom of the last face, which starts (CardNum - 1) * nTop2
	        // down and is nTop1 tall.
	        nNowTop += (game.players[3].CardNum - 1) * nTop2;
	        nNowTop += nTop1;
	    }
	                
	    if(game.players[3].bhu)
	        DrawCCMj(canvas, game.players[3].scratchTile, nNowLeft, 
	        		nNowTop + changePix_Y(3, nHeight), 3); 
	    else
	    {
	        if(game.players[3].bHand)
	        {
	            canvas.drawBitmap(cardBackImgs[3], nNowLeft, nNowTop, null);
			}            
	    }
	            
	    return;  
	}

	/**
	 * Draw the left opponent's tiles, 960-wide layout.
	 * @param canvas the canvas to draw on
	 */
	public void DrawFlatPWH(Canvas canvas)
	{	
		// 960 version. At gameState 2 the column starts 10 pixels higher, and melds step 30 pixels
		// per tile.
		int i = 0;
	    int nNowLeft = nAllLeft + 100 - 10 - 20;
		int nTop2 = 23;
	    int nNowTop = nAllTop + 30+58;
	    
	    if(game.gameState == 2)
	    {
	        nNowTop -= 10;
	    }
	    
	    /*	output my peng and guang, from up to down */
	    for(i = 0; i < game.players[3].gMjNum; i++)
	    {
	        DrawCCMj(canvas, game.players[3].gMj[i].tiles[0], nNowLeft, nNowTop, 3);    
	        DrawCCMj(canvas, game.players[3].gMj[i].tiles[1], nNowLeft,   
	            nNowTop + 30, 3);    
	        DrawCCMj(canvas, game.players[3].gMj[i].tiles[2], nNowLeft, nNowTop + 30 * 2, 3);    
	        if(game.players[3].gMj[i].tileCount == 4)
	            DrawCCMj(canvas, game.players[3].gMj[i].tiles[3], nNowLeft, 
	            		nNowTop + 30 - 10, 3);    
	        nNowTop += 30 * 3;
	        nNowTop += 5;
	    }
	    
	    if(game.gameState == 1)
	    {   
	        for(i = 0; i < game.players[3].CardNum; i++)
	            canvas.drawBitmap(cardBackImgs[3], nNowLeft, nNowTop + i * nTop2, null);  
	        nNowTop += game.players[3].CardNum * nTop2;
	        nNowTop += 5;
	    }
	    else
	    {
	        nNowTop += 10;
	        for(i = 0; i < game.players[3].CardNum; i++)
	            DrawCCMj(canvas, game.players[3].Mj[i], nNowLeft, nNowTop + i * 30, 3);   
	        nNowTop += (game.players[3].CardNum - 1) * 30;
	                nNowTop += selfTiles[0].getHeight();
	    }
	                
	    if(game.players[3].bhu)
	        DrawCCMj(canvas, game.players[3].scratchTile, nNowLeft,   
	                        nNowTop + 3, 3); 
	    else
	    if(game.players[3].bHand)
	    {
	        canvas.drawBitmap(cardBackImgs[3], nNowLeft, nNowTop, null);      
	    }
	    return;
	}

	/**
	 * Draw the left opponent's tiles, pad layout.
	 * @param canvas the canvas to draw on
	 */
	public void DrawFlatPWPad(Canvas canvas)
	{      
	    // Pad version, with a 10-pixel gap after each meld and after the backs.
	    int i = 0;
	    int nNowLeft = nAllLeft + 120+30;
		int nTop2 = 23;
	    int nNowTop = nAllTop + 30+90;
	    
	    for(i = 0; i < game.players[3].gMjNum; i++)
	    {
	        DrawCCMj(canvas, game.players[3].gMj[i].tiles[0], nNowLeft, nNowTop, 3);    
	        DrawCCMj(canvas, game.players[3].gMj[i].tiles[1], nNowLeft,
	        		 nNowTop + 30, 3);    
	        DrawCCMj(canvas, game.players[3].gMj[i].tiles[2], nNowLeft, nNowTop + 60, 3);    
	        if(game.players[3].gMj[i].tileCount == 4)
	            DrawCCMj(canvas, game.players[3].gMj[i].tiles[3], nNowLeft, 
	            		nNowTop + 30 - 10, 3);    
	        nNowTop += 30 * 3;
	        nNowTop += 10;
	    }
	    
	    if(game.gameState == 1)
	    {  
	        for(i = 0; i < game.players[3].CardNum; i++)
	            canvas.drawBitmap(cardBackImgs[3], nNowLeft, nNowTop + i * nTop2, null);  
	        nNowTop += game.players[3].CardNum * nTop2;
	        nNowTop += 10;
	    }
	    else
	    {
	        nNowTop += 10;
	        for(i = 0; i < game.players[3].CardNum; i++)
	            DrawCCMj(canvas, game.players[3].Mj[i], nNowLeft, nNowTop + i * 30, 3);    
	            nNowTop += (game.players[3].CardNum - 1) * 30;
	            nNowTop += selfTiles[0].getHeight();
	    }
	                
	    if(game.players[3].bhu)
	        DrawCCMj(canvas, game.players[3].scratchTile, nNowLeft,
	        		nNowTop + 3, 3); 
	    else
	    if(game.players[3].bHand)
	    {
	        canvas.drawBitmap(cardBackImgs[3], nNowLeft, nNowTop, null);      
	    }
	    return;
	}

	/**
	 * 画一张牌：先画牌底，再画牌面。
	 */
	public void DrawMj(Canvas canvas, CharPair pair, int nleft, int ntop, int type)
	{
	// 取出牌的值
		
	    int nmjNum = 1;
	    // An all-zero pair maps to index 1, as in DrawCCMj. Otherwise the suit base is added to
	    // first - 1. Unlike in DrawCCMj, suit 4 is drawable here at 34 to 41; suit 4 with first 3
	    // gives 36.
	    if (pair.second != 0 || pair.first != 0)
	    {
		    int nBase = 0;
		    switch (pair.second)
		    {
		    	case 1:
		    	    nBase = 9;
		    	    break;
		    	case 2:
		    	    nBase = 9 + 9;
		    	    break;
		    	case 3:
		    	    nBase = 9 + 9 + 9;
		    	    break;
		    	case 4:
		    		// 东南西北中发白
		    	    nBase = 8 * 4 + 2;
		    	    break; 
		    	default:
		    	    break;
		    }
		    nmjNum = nBase + (pair.first - 1);
	    }
	    
	    // mahjongTiles has 43 entries: 0 to 41 are faces and 42 is the backing drawn first. An
	    // index outside 0 to 41 draws nothing at all, not even the backing.
	    if(nmjNum < 0 || nmjNum >= 42)
	        return;
	 	    
	    canvas.drawBitmap(mahjongTiles[42], nleft, ntop, null);	    
	    canvas.drawBitmap(mahjongTiles[nmjNum], nleft, ntop, null);	    

	    return;
	}
	
	/**
	 * Draw a number on the canvas using digit bitmaps.
	 * @param canvas the canvas to draw on
	 * @param num    the number to display
	 * @param nleft  left position
	 * @param ntop   top position
	 */
	public void DrawNum(Canvas canvas, int num,int nleft, int ntop)
	{    
		// Negative values skip the digit images and are printed as yellow text, minus sign
		// included.
		if (num < 0) {
			 Paint paint = new Paint();
			 paint.setTextSize(Utils.changePix_Y(22));//设置字体大小
			 paint.setAntiAlias(true);//抗锯齿			
			 paint.setColor(Color.YELLOW);
			 canvas.drawText(Integer.toString(num),nleft,
					 ntop + Utils.changePix_Y(20), paint);
			 return;
		}
		
	    int[] isnum = new int[10];
	    int i = 0;
	    int j = 0;
	    
	    for(i = 0; i < 10; i++)
	    {
	        isnum[i] = 0;
	    }
	   // Values of a million or more draw nothing, since only six digits are extracted.
	   if(num >= (int)Math.pow(10, 6))
	    	return;
	
	    isnum[5] = num / 100000;
	    num = num - isnum[5] * 100000;
		isnum[4] = num / 10000;
		num = num - isnum[4] * 10000;
	    isnum[3] = num / 1000;
	    num = num - isnum[3] * 1000;
	    isnum[2] = num / 100;
	    num = num - isnum[2] * 100;
	    isnum[1] = num / 10;
	    num = num - isnum[1] * 10;
	    isnum[0] = num % 10;
	
	    j = 0;
	    // Leading zeros are skipped but the units digit always draws, so 18888 gives five glyphs
	    // and 0 gives one.
	    for(i = 5; i >= 0; i--)
	    {	    	   	
	        if(isnum[i] >= 0 && isnum[i] <= 9 && 
	        		(j>0||isnum[i]>0||i==0))
	        {
	            canvas.drawBitmap(digitBitmaps[isnum[i]], 
	            		nleft + digitBitmaps[0].getWidth() * j,
	            		ntop, null);
	            j++;
	        }
	    }
	}

	/**
	 * Draw the selected tile raised above the player's hand.
	 * @param canvas the canvas to draw on
	 */
	public void DrawPSSelect(Canvas canvas)
	{
	    // While mjSelected is set, repaints the tile chosen on ACTION_DOWN one tile height above
	    // its place. The x formula is the same as ChooseMj's hit box, so the raised tile sits over
	    // the one touched. With bhu set, the reserved slot and gap are dropped and nAllLeft is
	    // added.
	    int i = 0;
	    int nLeft = changePix_X(800) - mjwidth * game.players[0].CardNum - mjwidth - changePix_X(18);
	    if(game.players[0].bhu)
	    	nLeft = nAllLeft + (changePix_X(800) - mjwidth * game.players[0].CardNum);
	    int nTop = changePix_Y(480) - mjheight;
	    
	    for(i = 0; i < game.players[0].CardNum; i++)
	    {            
	        if (mjSelected && game.players[0].SelectIndex == i)
	            DrawMj(canvas, game.players[0].Mj[i], nLeft + mjwidth * i, nTop - mjheight, 0);    
	    }
	    	    
	    // A SelectIndex equal to CardNum means the drawn tile at the right edge.
	    if(game.players[0].bHand && mjSelected && game.players[0].SelectIndex == 
	                                                game.players[0].CardNum)
	        DrawMj(canvas, game.players[0].HandMj, changePix_X(800) - mjwidth,
	                    nTop - mjheight, 0);            
	    return;
	}

	/**
	 * Draw the most recently played tile on the table for each player (portrait).
	 * @param canvas the canvas to draw on
	 */
	public void DrawPlayCurrMj(Canvas canvas)
	{
		// Design positions of each seat's last discard, indexed by seat: bottom, right, top, left.
		// Each seat's tile is drawn upright through DrawMj, and only while that seat's bDrawPlay
		// flag is set.
		int[] nLeft = new int[4];
		int[] nTop = new int[4];
		nLeft[0] = changePix_X(370, nWidth);
		nTop[0] = changePix_Y(280, nHeight);
		nLeft[1] = changePix_X(615, nWidth);
		nTop[1] = changePix_Y(150, nHeight);
		nLeft[2] = changePix_X(370, nWidth);
		nTop[2] = changePix_Y(88, nHeight);
		nLeft[3] = changePix_X(130, nWidth);
		nTop[3] = changePix_Y(150, nHeight);
		
	    // 要打印出什么牌  
	    for(int i = 0; i < 4; i++)
	    {
	        if(game.players[i].bDrawPlay)
	        {        
	        	DrawMj(canvas, game.players[i].PlayedMj, nLeft[i], nTop[i], 0);
	        }
	    }
	    
	    return;
	}

	/**
	 * Draw the most recently played tile on the table for each player (landscape).
	 * @param canvas the canvas to draw on
	 */
	public void DrawPlayCurrMjH(Canvas canvas)
	{
		int[] nLeft = new int[4];
		int[] nTop = new int[4];
		
		// Fixed-pixel 960 positions for the same four seats, shifted by nAllLeft and nAllTop.
		nLeft[0] = nAllLeft + 450;
		nTop[0] = nAllTop + 372;
		nLeft[1] = nAllLeft + 770;
		nTop[1] = nAllTop + 205;
		nLeft[2] = nAllLeft + 450;
		nTop[2] = nAllTop + 90 + 30;
		nLeft[3] = nAllLeft + 150;
		nTop[3] = nAllTop + 205;
		
	    // 要打印出什么牌  
	    for(int i = 0; i < 4; i++)
	    {
	        if(game.players[i].bDrawPlay)
	        {  	
	        	DrawMj(canvas, game.players[i].PlayedMj, nLeft[i], nTop[i], 0);		       	
	        }
	    }
	    
	    return;
	}

	/**
	 * Draw the most recently played tile on the table for each player (pad).
	 * @param canvas the canvas to draw on
	 */
	public void DrawPlayCurrMjPad(Canvas canvas)
	{
		int[] nLeft = new int[4];
		int[] nTop = new int[4];
		
		nLeft[0] = nAllLeft + 600;
		nTop[0] = nAllTop + 450;
		nLeft[1] = nAllLeft + 1000;
		nTop[1] = nAllTop + 250;
		nLeft[2] = nAllLeft + 590;
		nTop[2] = nAllTop + 100 + 30;
		nLeft[3] = nAllLeft + 190;
		nTop[3] = nAllTop + 280;
		
	    // 要打印出什么牌  
	    for(int i = 0; i < 4; i++)
	    {
	        if(game.players[i].bDrawPlay)
	        { 	      	
	        	DrawMj(canvas, game.players[i].PlayedMj, nLeft[i], nTop[i], 0);		       		
	        }
	    }
	    
	    return;
	}

    /**
     * Runs every frame from onDraw. It first resets buttons 13, 14, 5 and 18 to their in-play
     * state and draws the rising-score animation. It returns unless the game is over, canPlay is
     * set, no seat shows an action icon and the animation is not running. Otherwise it shows the
     * result panel: the draw image when no seat has bhu, or else the scores for seats 0 and 2, the
     * winner's hand and a scrollable fan list. It also sends handler message 21 once.
     */
    public void DrawScore(Canvas canvas)
    {
        this.buttons.GetButton(13).Visibled = false;
        this.buttons.GetButton(14).Visibled = false;
        this.buttons.GetButton(5).Visibled = false;
        this.buttons.GetButton(18).Visibled = true;
        boolean isShowingScoreAnim = false;
        // GAMEOVERANI - fx equals gameOverFrame, so each score moves up gameOverFrame steps of
        // Utils.changePix_Y(1). At frame 30 it sits 30 steps above Utils.changePix_Y(320), with an
        // alpha argument of 100 - 60 = 40.
        if (this.game.gameState == 2 && this.gameOverFrame < GAMEOVERANI && this.gameOverFrame > 0)
        {
            int fx = GAMEOVERANI - this.gameOverFrame;
            if (fx < 0) {
                fx = 0;
            }
            if (fx > 0)
            {
                DrawDefen(canvas, this.game.players[0].currscore, Utils.changePix_X(440), Utils.changePix_Y(320) - (GAMEOVERANI - fx) * Utils.changePix_Y(1), 100 - (GAMEOVERANI - fx) * 2);
                DrawDefen(canvas, this.game.players[2].currscore, Utils.changePix_X(500), Utils.changePix_Y(100) - (GAMEOVERANI - fx) * Utils.changePix_Y(1), 100 - (GAMEOVERANI - fx) * 2);
                isShowingScoreAnim = true;
            }
        }
        boolean playerEvaluating = false;
        for (int i = 0; i < 4; i++)
        {
            // An action icon still showing keeps the panel hidden until the engine clears it.
            if (this.game.players[i].action > 0) {
                playerEvaluating = true;
            }
        }
        if (this.game.gameState != 2 || !this.canPlay || playerEvaluating || isShowingScoreAnim)
        {
            return;
        }
        this.buttons.GetButton(5).Visibled = true;
        this.buttons.GetButton(18).Visibled = false;
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setTextSize(changePix_Y(22));
        paint.setAntiAlias(true);
        paint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
        int w = -changePix_Y(15);
        int nWinner = -1;
        // The loop does not stop at the first winner, so with several bhu seats the highest index
        // is shown.
        for (int i = 0; i < 4; i++)
        {
            if (this.game.players[i].bhu) {
                nWinner = i;
            }
        }
        // No winner means only drawImage is shown, with no scores or fan list, and buttons 13 and
        // 14 stay hidden.
        if (nWinner == -1) {
            canvas.drawBitmap(this.drawImage, 0, changePix_Y(190), null);
        } else{
        this.buttons.GetButton(13).Visibled = true;
        this.buttons.GetButton(14).Visibled = true;
        canvas.drawBitmap(this.gameScoreWin, 0, 0, null);
        paint.setColor(Color.GRAY);
        canvas.drawText("触摸屏幕查看底牌 ", Utils.changePix_X(80), Utils.changePix_Y(450), paint);
        paint.setColor(Color.YELLOW);
        paint.setColor(Color.WHITE);
        canvas.drawText(Integer.toString(this.game.players[nWinner].fan) + "番", changePix_X(590, nWidth) + 0, changePix_Y(476, nHeight) + w, paint);
        paint.setColor(Color.WHITE);
        int cy = 0;
        // Only seats 0 and 2 get a score row, at design y 232 and 268. dealerIcon marks the last
        // seat whose m_nMenFeng is 1, or seat 0 if none is.
        for (int i = 0; i < 4; i++)
        {
            if ((i != 1) && (i != 3))
            {
                switch (i) {
                    case 0:
                    case 1:
                        cy = changePix_Y(232, nHeight) + w;
                        break;
                    case 2:
                        cy = changePix_Y(268, nHeight) + w;
                        break;
                    case 3:
                        cy = changePix_Y(304, nHeight) + w;
                }

                int p = 0;
                for (int k = 0; k < 4; k++)
                {
                    if (this.game.players[k].m_nMenFeng == 1) {
                        p = k;
                    }
                }
                if (p == i) {
                    canvas.drawBitmap(this.dealerIcon, changePix_X(70, nWidth) + 0, cy, null);
                }
                cy += changePix_Y(20, nHeight);
                if (i == 0) {
                    canvas.drawText("我", changePix_X(110, nWidth) + 0, cy, paint);
                } else
                    canvas.drawText("對家", changePix_X(110) + 0, cy, paint);
                canvas.drawText(Integer.toString(this.game.players[i].currscore), changePix_X(300) + 0, cy, paint);
            }
        }


        // The winner's tiles are laid out left to right. Each tile advances by the width of
        // diceImages[0] and each group by changePix_X(3). A four-tile group draws its fourth tile
        // over the second, changePix_Y(12) higher.
        PlayerState player = this.game.players[nWinner];

        int cx = 0;
        int cy_start = w + changePix_Y(88);

        DrawCCMj(canvas, player.scratchTile, changePix_X(630) + 0, w + changePix_Y(17), 0);
        cx = changePix_X(45) + 0;

        // With nTurnCount 0, the hand follows the melds and the winning tile comes last after a
        // 10-unit gap. Otherwise the groups in m_MaxGetMj take the place of the loose hand.
        if (player.nTurnCount == 0) {
            for (int z = 0; z < player.gMjNum; z++)
            {
                if(player.gMj[z].tileCount<=3 )
                {
                    for(int t = 0; t <player.gMj[z].tileCount; t++)
                {
                    DrawCCMj(canvas, player.gMj[z].tiles[t], cx, cy_start, 0);
                    cx += this.diceImages[0].getWidth();
                }
                }
                else
                {
                    for(int t = 0; t < 3; t++)
                    {
                        DrawCCMj(canvas, player.gMj[z].tiles[t], cx, cy_start, 0);
                        cx += this.diceImages[0].getWidth();
                    }
                    DrawCCMj(canvas, player.gMj[z].tiles[3], cx - this.diceImages[0].getWidth() * 2, cy_start-changePix_Y(12), 0);
                }
                cx += changePix_X(3);
            }

            for (int z = 0; z < player.CardNum; z++)
            {
                DrawCCMj(canvas, player.Mj[z], cx, cy_start, 0);
                cx += this.diceImages[0].getWidth();
            }
            cx += changePix_X(10);
            DrawCCMj(canvas, player.scratchTile, cx, cy_start, 0);
        } else {
            for (int z = 0; z < player.gMjNum; z++)
            {
                if(player.gMj[z].tileCount<=3)
                {
                    for(int t = 0; t <player.gMj[z].tileCount; t++)
                    {
                        DrawCCMj(canvas, player.gMj[z].tiles[t], cx, cy_start, 0);
                        cx += this.diceImages[0].getWidth();
                    }
                }
                else
                {
                    for(int t = 0; t < 3; t++)
                    {
                        DrawCCMj(canvas, player.gMj[z].tiles[t], cx, cy_start, 0);
                        cx += this.diceImages[0].getWidth();
                    }
                    DrawCCMj(canvas, player.gMj[z].tiles[3], cx - this.diceImages[0].getWidth() * 2, cy_start-changePix_Y(12), 0);
                }
                cx += changePix_X(3);
            }

            for (int z = 0; z < player.nTurnCount; z++)
            {
                if(player.m_MaxGetMj[z].tileCount<=3)
                {
                    for(int t = 0; t <player.m_MaxGetMj[z].tileCount; t++)
                    {
                        DrawCCMj(canvas, player.m_MaxGetMj[z].tiles[t], cx, cy_start, 0);
                        cx += this.diceImages[0].getWidth();
                    }
                }
                else
                {
                    for(int t = 0; t < 3; t++)
                    {
                        DrawCCMj(canvas, player.m_MaxGetMj[z].tiles[t], cx, cy_start, 0);
                        cx += this.diceImages[0].getWidth();
                    }
                    DrawCCMj(canvas, player.m_MaxGetMj[z].tiles[3], cx - this.diceImages[0].getWidth() * 2, cy_start-changePix_Y(12), 0);
                }
                cx += changePix_X(3);
            }
        }
        // A flower count sets flag 81 in the model here, so the fan loop lists it with m_nBuhua as
        // its value.
        if(player.m_nBuhua > 0)
            player.fanFlags[81] = true;
        this.fanCount = 0;
        this.shownFanCount = 0;
        int cwhu = w + changePix_Y(196);
        // Flags are counted across both lists into fanCount. The first scrollOffset are skipped,
        // and at most maxShownFans are drawn, 25 design units apart.
        for (int z = 1; z <= 88; z++)
        {
            if (!player.fanFlags[z])
                continue;
            this.fanCount++;
            if (this.fanCount <= this.scrollOffset)
                continue;
            this.shownFanCount++;
            if (this.shownFanCount >= (this.maxShownFans + 1))
                break;
            canvas.drawText(this.FanName[z], changePix_X(520) + 0, cwhu, paint);
            // fan value by index range of the fan table
            int fans = z <= 7 ? 88 : z <= 13 ? 64 : z <= 15 ? 48 : z <= 18 ? 32 : z <= 27 ? 24 : z <= 33 ? 16 : z <= 38 ? 12 : z <= 47 ? 8 : z <= 54 ? 6 : z <= 58 ? 4:z<=68?2:1;
            // For example, z = 22 falls in 19 to 27 and is shown as 24, while z = 70 falls past 68
            // and is shown as 1. Flag 81 shows the flower count instead.
            if (z == 81) {
                fans = player.m_nBuhua;
            }
            canvas.drawText(Integer.toString(fans), changePix_X(660) + 0, cwhu, paint);
            cwhu += changePix_Y(25);
        }
        // Seven combined patterns: index 0 is worth 6, indexes 1 and 2 are worth 4, and the rest
        // are worth 2.
        for (int z = 0; z <= 6; z++)
        {
            if (!player.bMaxHunType[z])
                continue;
            this.fanCount++;
            if (this.fanCount <= this.scrollOffset)
                continue;
            this.shownFanCount++;
            if (this.shownFanCount >= (this.maxShownFans + 1))
                break;
            canvas.drawText(this.HunFanName[(z + 1)], changePix_X(540) + 0, cwhu, paint);
            int fan2 = z == 0 ? 6 : (z >= 1 & z < 3) ? 4 : 2;
            canvas.drawText(Integer.toString(fan2), changePix_X(660) + 0, cwhu, paint);
            cwhu += changePix_Y(25);
        }

        if (this.sendPending)
        {
            this.engine.handler.sendEmptyMessage(21);
            this.sendPending = false;
        }
    }}

    /**
     * Converts a table of 22 design points to screen pixels. It then draws the flower icon and
     * flower count for seats 0 and 2 from the table's first four entries.
     */
    public void DrawText(Canvas canvas)
    {
        int[][] pdisxy = new int[22][2];
        pdisxy[0][0] = 622;pdisxy[0][1] = 366;// img   hand
        pdisxy[1][0] = 658;pdisxy[1][1] = 371; //num *
        pdisxy[2][0] = 615;pdisxy[2][1] = 40;// img   hand
        pdisxy[3][0] = 651;pdisxy[3][1] = 45; //num *
        
        pdisxy[4][0] = 728;pdisxy[4][1] = 215;
        pdisxy[5][0] = 764;pdisxy[5][1] = 220;
        pdisxy[6][0] = 0;pdisxy[6][1] = 215;
        pdisxy[7][0] = 36;pdisxy[7][1] = 220;
        
        pdisxy[8][0] = 695;pdisxy[8][1] = 254;
        pdisxy[9][0] = 695;pdisxy[9][1] = 281;
        pdisxy[10][0] = 730;pdisxy[10][1] = 288;
        pdisxy[11][0] = 695;pdisxy[11][1] = 254;
        
        pdisxy[12][0] = 544;pdisxy[12][1] = 361;
        pdisxy[13][0] = 592;pdisxy[13][1] = 366;
        
        pdisxy[14][0] = 720;pdisxy[14][1] = 68;
        pdisxy[15][0] = 768;pdisxy[15][1] = 73;
        pdisxy[16][0] = 580;pdisxy[16][1] = 75;
        pdisxy[17][0] = 628;pdisxy[17][1] = 80;
        pdisxy[18][0] = 0;pdisxy[18][1] = 75;
        pdisxy[19][0] = 48;pdisxy[19][1] = 80;
        
        pdisxy[20][0] = 0;pdisxy[20][1] = 248;
        pdisxy[21][0] = 43;pdisxy[21][1] = 280;
        
        
        for (int i = 0; i < 22; i++)
        {
            for (int j = 0; j < 2; j++)
            {
                if(j==0)
                pdisxy[i][j] = changePix_X(pdisxy[i][j], nWidth);
                else
                {
                    pdisxy[i][j] = changePix_Y(pdisxy[i][j], nHeight	) ;
                }
            }
        }
        
        canvas.drawBitmap(this.flowerIcon, pdisxy[0][0], pdisxy[0][1], null);
        // The count is moved 6 units left and 3 down from its table point so it sits beside the
        // icon.
        DrawNum(canvas, this.game.players[0].m_nBuhua, pdisxy[1][0] - Utils.changePix_X(6), pdisxy[1][1] + Utils.changePix_Y(3));
        
        canvas.drawBitmap(this.flowerIcon, pdisxy[2][0], pdisxy[2][1], null);
        DrawNum(canvas, this.game.players[2].m_nBuhua, pdisxy[3][0]- Utils.changePix_X(6), pdisxy[3][1]+ Utils.changePix_Y(3));
    }
    
    /**
     * Fixed-pixel status block: flower counts for all four seats, the m_nMiniFan indicator with
     * the m_CaiShen tile, each seat's round and seat winds, and the wall total.
     */
    public void DrawTextM(Canvas canvas)
    {
        canvas.drawBitmap(this.flowerIcon, this.nAllLeft + 394, this.nAllTop + 252, null);
        DrawNum(canvas, this.game.players[0].m_nBuhua, this.nAllLeft + 394 + 25, this.nAllTop + 252 + 2);
        
        canvas.drawBitmap(this.flowerIcon, this.nAllLeft + 376, this.nAllTop + 30, null);
        DrawNum(canvas, this.game.players[2].m_nBuhua, this.nAllLeft + 376 + 25, this.nAllTop + 30 + 3);
        
        canvas.drawBitmap(this.flowerIcon, this.nAllLeft + 433, this.nAllTop + 170, null);
        DrawNum(canvas, this.game.players[1].m_nBuhua, this.nAllLeft + 433 + 25, this.nAllTop + 170 + 3);
        
        canvas.drawBitmap(this.flowerIcon, this.nAllLeft + 0, this.nAllTop + 170, null);
        DrawNum(canvas, this.game.players[3].m_nBuhua, this.nAllLeft + 0 + 25, this.nAllTop + 170 + 3);
        
        // m_nMiniFan 0 shows noMinFanImage and, with g_bUseCaiShen, the m_CaiShen tile; any other
        // value shows minFanImage.
        if (this.game.m_nMiniFan == 0)
        {
            canvas.drawBitmap(this.noMinFanImage, this.nAllLeft + 415, this.nAllTop + 188, null);
            if (this.game.g_bUseCaiShen)
            {
                canvas.drawBitmap(this.caiShenIcon, this.nAllLeft + 430, this.nAllTop + 206, null);
                int cx = 430 + 22;
                int cy = 206 + 3;
                DrawCCMj(canvas, this.game.m_CaiShen, cx, cy, 0);
            }
        }
        else
        {
            canvas.drawBitmap(this.minFanImage, this.nAllLeft + 415, this.nAllTop + 188, null);
        }
        
        // A wind icon is drawn only for values 1 to 4, as roundWindImages[value-1]. m_nMenFeng is shown
        // only when m_nQuanFeng is also in range.
        if ((this.game.players[0].m_nQuanFeng > 0 && this.game.players[0].m_nQuanFeng <= 4))
        {
            canvas.drawBitmap(this.roundWindImages[(this.game.players[0].m_nQuanFeng - 1)], this.nAllLeft + 337, this.nAllTop + 250, null);
            if (this.game.players[0].m_nMenFeng > 0 && this.game.players[0].m_nMenFeng <= 4)
            {
                canvas.drawBitmap(this.seatWindImages[(this.game.players[0].m_nMenFeng - 1)], this.nAllLeft + 337 + 31, this.nAllTop + 250 + 3, null);
            }
        }
        if ((this.game.players[1].m_nQuanFeng > 0 && this.game.players[1].m_nQuanFeng <= 4))
        {
            canvas.drawBitmap(this.roundWindImages[(this.game.players[1].m_nQuanFeng - 1)], this.nAllLeft + 430, this.nAllTop + 57, null);
            if (this.game.players[1].m_nMenFeng > 0 && this.game.players[1].m_nMenFeng <= 4)
            {
                canvas.drawBitmap(this.seatWindImages[(this.game.players[1].m_nMenFeng - 1)], this.nAllLeft + 430 + 31, this.nAllTop + 57 + 3, null);
            }
        }
        if ((this.game.players[2].m_nQuanFeng > 0 && this.game.players[2].m_nQuanFeng <= 4))
        {
            canvas.drawBitmap(this.roundWindImages[(this.game.players[2].m_nQuanFeng - 1)], this.nAllLeft + 376, this.nAllTop + 49, null);
            if (this.game.players[2].m_nMenFeng > 0 && this.game.players[2].m_nMenFeng <= 4)
            {
                canvas.drawBitmap(this.seatWindImages[(this.game.players[2].m_nMenFeng - 1)], this.nAllLeft + 376 + 31, this.nAllTop + 49 + 3, null);
            }
        }
        if ((this.game.players[3].m_nQuanFeng > 0 && this.game.players[3].m_nQuanFeng <= 4))
        {
            canvas.drawBitmap(this.roundWindImages[(this.game.players[3].m_nQuanFeng - 1)], this.nAllLeft + 0, this.nAllTop + 57, null);
            if (this.game.players[3].m_nMenFeng > 0 && this.game.players[3].m_nMenFeng <= 4)
            {
                canvas.drawBitmap(this.seatWindImages[(this.game.players[3].m_nMenFeng - 1)], this.nAllLeft + 0 + 31, this.nAllTop + 57 + 3, null);
            }
        }
        // Sums the 72 stack counts that GetGameInfo copied from the engine and draws the total
        // with the digit strip.
        int num = 0;
        for (int j = 0; j < 72; j++) {
            num += this.game.wall[j];
        }
        canvas.drawBitmap(this.wallCountImage, this.nAllLeft + 0, this.nAllTop + 173, null);
        DrawYuNum(canvas, num, this.nAllLeft + 22, this.nAllTop + 182);
    }
    
    public void DrawTing(Canvas canvas)
    {
        int x1;
        int y1;
        int x2;
        int y2;
        int x3;
        int y3;
        int x4;
        int y4;
        // Design positions of the ting marker for seats 0, 2, 1 and 3 respectively. Each seat's
        // marker shows while its bting flag is set.
        x1 = changePix_X(744, nWidth);
        y1 = changePix_Y(340, nHeight);
        x2 = changePix_X(498, nWidth);
        y2 = changePix_Y(30, nHeight);
        x3 = changePix_X(718, nWidth);
        y3 =  changePix_Y(117, nHeight);
        x4 = changePix_X(55, nWidth);
        y4 =  changePix_Y(117, nHeight);
        if (this.game.players[0].bting){
            canvas.drawBitmap(this.tingImage, x1, y1, null);}
        if (this.game.players[1].bting){
            canvas.drawBitmap(this.tingImage, x3, y3, null);
        }
        if (this.game.players[2].bting) {
            canvas.drawBitmap(this.tingImage, x2, y2, null);
        }
        if (this.game.players[3].bting){
            canvas.drawBitmap(this.tingImage, x4, y4, null);}
        
    }
    
    public void DrawTingH(Canvas canvas)
    {
        // Fixed 960 positions. Each seat has its own spot, so the order of the checks does not
        // change the result.
        if (this.game.players[0].bting){
            canvas.drawBitmap(this.tingImage, this.nAllLeft + 926, this.nAllTop + 452, null);}
        if (this.game.players[2].bting) {
            canvas.drawBitmap(this.tingImage, this.nAllLeft + 306, this.nAllTop + 126, null); }
        if (this.game.players[1].bting){
            canvas.drawBitmap(this.tingImage, this.nAllLeft + 866, this.nAllTop + 120, null);}
        if (this.game.players[3].bting) {
            canvas.drawBitmap(this.tingImage, this.nAllLeft + 151, this.nAllTop + 120, null);};
    }
    
    public void DrawTingM(Canvas canvas)
    {
        if (this.game.players[0].bting){
            canvas.drawBitmap(this.tingImage, this.nAllLeft + 444, this.nAllTop + 247, null);}
        if (this.game.players[2].bting) {
            canvas.drawBitmap(this.tingImage, this.nAllLeft + 134, this.nAllTop + 75, null);}
        if (this.game.players[1].bting){
            canvas.drawBitmap(this.tingImage, this.nAllLeft + 400, this.nAllTop + 100, null);}
        if (this.game.players[3].bting) {
            canvas.drawBitmap(this.tingImage, this.nAllLeft + 93, this.nAllTop + 100, null);};
    }
    
    public void DrawTingPad(Canvas canvas)
    {
        if (this.game.players[0].bting){
            canvas.drawBitmap(this.tingImage, this.nAllLeft + 1156, this.nAllTop + 525, null);}
        if (this.game.players[2].bting) {
            canvas.drawBitmap(this.tingImage, this.nAllLeft + 938, this.nAllTop + 133, null); }
        if (this.game.players[1].bting){
            canvas.drawBitmap(this.tingImage, this.nAllLeft + 1040, this.nAllTop + 260, null);}
        if (this.game.players[3].bting) {
            canvas.drawBitmap(this.tingImage, this.nAllLeft + 200, this.nAllTop + 260, null);};
    }
    
    /**
     * Draws a non-negative number below a million from digitBitmap, a strip of ten equal cells for
     * digits 0 to 9. Each digit clips to one cell and shifts the strip left by digit * cellWidth;
     * for 57, cells 5 and then 7 are drawn. Negative and larger values draw nothing.
     */
    public void DrawYuNum(Canvas canvas, int num, int x, int y)
    {
        if (num < 0) {
            return;
        }
        int[] n = new int[10];
        for (int i = 0; i < 10; i++) {
            n[i] = 0;
        }
        if (num >= 1000000) {
            return;
        }
        n[5] = (num / 100000);
        num -= n[5] * 100000;
        n[4] = (num / 10000);
        num -= n[4] * 10000;
        n[3] = (num / 1000);
        num -= n[3] * 1000;
        n[2] = (num / 100);
        num -= n[2] * 100;
        n[1] = (num / 10);
        num -= n[1] * 10;
        n[0] = (num % 10);
        int col = 0;
        // skip leading zeros, but always draw the last digit
        for (int i = 5; i >= 0; i--) {
            if ((n[i] < 0) || (n[i] > 9)) {
                continue;
            }
            if (col <= 0)
            if ((n[i] <= 0) && (i != 0)) {
                continue;
            }
            int dx = col * (this.digitBitmap.getWidth() / 10) + x;
            canvas.save();
            canvas.clipRect(dx, y, dx + this.digitBitmap.getWidth() / 10, y + this.digitBitmap.getHeight());
            canvas.drawBitmap(this.digitBitmap, dx - n[i] * (this.digitBitmap.getWidth() / 10), y, null);
            canvas.restore();
            col++;
        }
    }
    
    /**
     * A 1280x720 screen uses decodeUnscaled; any other size uses decode1280.
     */
    public Bitmap From1280(Resources res, int id)
    {
        Bitmap b;
        // Reads the screen size from the application object, not from nWidth/nHeight.
        if ((MelsaliaApplication.getInstance().screenWidth == 1280) && (MelsaliaApplication.getInstance().screenHeight == 720)) {
            b = Utils.decodeUnscaled(res, id);
        } else
        b = Utils.decode1280(res, id);
        return b;
    }
    
    /**
     * Returns the hand index under a touch, CardNum for the drawn tile, or -1. It returns -1 for a
     * miss, a disabled tile, the gap before the drawn tile, or a drawn-tile touch when bHand is
     * false. It uses the same geometry as ChooseMj but leaves PlayedMj alone and ignores canChoose
     * and button 3.
     */
    public int GetChoose(int x, int y)
    {
        int left = changePix_X(800) + 0 - this.mjwidth * this.game.players[0].CardNum - this.mjwidth
        - changePix_X(18);

        int top = changePix_Y(480) - this.mjheight - changePix_Y(10);

        if (x < left) {
            return -1;
        }

        // The row band runs from top to top + mjheight inclusive.
        if ((y < top) || (y > (top + this.mjheight))) {
            return -1;
        }
        if (x < left + this.mjwidth * this.game.players[0].CardNum) {
            int ret = (x - left) / this.mjwidth;
            if (!this.game.players[0].m_bEnabled[ret]) {
                return -1;
            }
            return ret;
        }
        if (!this.game.players[0].bHand) {
            return -1;
        }

        if ((x >= changePix_X(800) - this.mjwidth + 0) && (x <= changePix_X(800) + 0)) {
            int ret = this.game.players[0].CardNum;
            if (!this.game.players[0].m_bEnabled[ret]) {
                return -1;
            }
            return ret;
        }
        return -1;
    }

    /**
     * Unpacks engine.getgameinfo into the model. The buffer is read through a running cursor, so
     * every field must be read in exactly the order the engine packs it; adding or dropping a
     * field shifts everything after it. Layout: state at 0, wall stacks at 1 to 72, canChoose at
     * 73, seat records from 100 for seats 0 and 2 only, then button flags, dice, turn and ting
     * fields. Afterwards it normalises meld orientation, sets the chow buttons and plays queued
     * sounds.
     */
    public void GetGameInfo() {
        updatingInfo = true;
        engine.getgameinfo(charBuffer);
        // Each char is used as a small integer, and flags are true only when the char equals 1.
        game.gameState = charBuffer[0];
        // At game end the scores arrive in a separate int buffer: seat 0 then seat 2, each with
        // currscore, fan, score and 88 fan flags, 91 ints per seat.
        if (game.gameState == 2) {
            buttons.GetButton(5).Visibled = false;
            game.finished = true;
            int[] scores = new int[200];
            engine.getgamepalyerscore(scores);
            int pos = 0;

            for (int ixPlayer = 0; ixPlayer < 4; ++ixPlayer) {
                if (ixPlayer != 1 && ixPlayer != 3) {
                    game.players[ixPlayer].currscore = scores[pos++];
                    game.players[ixPlayer].fan = scores[pos++];
                    game.players[ixPlayer].score = scores[pos++];
                    for (int ixTile = 1; ixTile <= 88; ++ixTile) {
                        if (scores[pos++] == 1) {
                            game.players[ixPlayer].fanFlags[ixTile] = true;
                        } else {
                            game.players[ixPlayer].fanFlags[ixTile] = false;
                        }
                    }
                }
            }
        }

        // Indexes 1 to 72 hold the wall stacks, so the canChoose flag sits at index 73.
        int pos = 1;
        for (int i = 0; i < 72; ++i) {
            game.wall[i] = charBuffer[pos++];
        }
        if (charBuffer[pos] == 1) {
            game.canChoose = true;
        } else {
            game.canChoose = false;
        }

        // Player data starts at a fixed offset in the buffer
        pos = 100;

        for (int nPlayer = 0; nPlayer < 4; ++nPlayer) {
            if (nPlayer == 1 || nPlayer == 3) {
                continue;
            }
            // Per-seat record: CardNum, that many tile pairs, bHand, HandMj, gMjNum, meld records,
            // GivedMjNum, discard pairs, bDrawPlay, PlayedMj, action, ting, wait-gang, wait-chi,
            // CardNum + 1 enable flags, bhu, scratchTile, nTurnCount, group records, m_nBuhua, and
            // a second ting flag that overwrites the first.
            game.players[nPlayer].CardNum = charBuffer[pos++];

            for (int i = 0; i < game.players[nPlayer].CardNum; ++i) {
                game.players[nPlayer].Mj[i].first = charBuffer[pos++];
                game.players[nPlayer].Mj[i].second = charBuffer[pos++];
            }
            if (charBuffer[pos++] == 1) {
                game.players[nPlayer].bHand = true;
            } else {
                game.players[nPlayer].bHand = false;
            }

            game.players[nPlayer].HandMj.first = charBuffer[pos++];
            game.players[nPlayer].HandMj.second = charBuffer[pos++];
            game.players[nPlayer].gMjNum = charBuffer[pos++];

            // Each meld record is 26 chars: tileCount, kind, five chars for each of four tiles,
            // then the gang type, gMjPos and the claimed tile pair.
            for (int i = 0; i < game.players[nPlayer].gMjNum; ++i) {
                game.players[nPlayer].gMj[i].tileCount = charBuffer[pos++];
                game.players[nPlayer].gMj[i].kind = charBuffer[pos++];

                for (int j = 0; j < 4; ++j) {
                    game.players[nPlayer].gMj[i].tiles[j].first = charBuffer[pos++];
                    game.players[nPlayer].gMj[i].tiles[j].second = charBuffer[pos++];
                    game.players[nPlayer].gMj[i].kinds[j] = charBuffer[pos++];
                    game.players[nPlayer].gMj[i].backupTiles[j].first = charBuffer[pos++];
                    game.players[nPlayer].gMj[i].backupTiles[j].second = charBuffer[pos++];
                }

                game.players[nPlayer].m_nGangType[i] = charBuffer[pos++];
                game.players[nPlayer].gMjPos[i] = charBuffer[pos++];
                game.players[nPlayer].gMjMing[i].first = charBuffer[pos++];
                game.players[nPlayer].gMjMing[i].second = charBuffer[pos++];
            }

            // Discards are stored in play order, which the DrawFlatGived family lays out row by
            // row.
            game.players[nPlayer].GivedMjNum = charBuffer[pos++];

            for (int i = 0; i < game.players[nPlayer].GivedMjNum; ++i) {
                game.players[nPlayer].GivedMj[i].first = charBuffer[pos++];
                game.players[nPlayer].GivedMj[i].second = charBuffer[pos++];
            }

            if (charBuffer[pos++] == 1) {
                game.players[nPlayer].bDrawPlay = true;
            } else {
                game.players[nPlayer].bDrawPlay = false;
            }

            game.players[nPlayer].PlayedMj.first = charBuffer[pos++];
            game.players[nPlayer].PlayedMj.second = charBuffer[pos++];

            // Only the last seat in reading order with bDrawPlay set leaves its tile in
            // tileCursor.
            if (game.players[nPlayer].bDrawPlay) {
                tileCursor.second = game.players[nPlayer].PlayedMj.second;
                tileCursor.first = game.players[nPlayer].PlayedMj.first;
            }

            game.players[nPlayer].action = charBuffer[pos++];

            if (charBuffer[pos++] == 1) {
                game.players[nPlayer].bting = true;
            } else {
                game.players[nPlayer].bting = false;
            }

            if (charBuffer[pos++] == 1) {
                game.players[nPlayer].bWaitGang = true;
            } else {
                game.players[nPlayer].bWaitGang = false;
            }

            if (charBuffer[pos++] == 1) {
                game.players[nPlayer].bWaitChi = true;
            } else {
                game.players[nPlayer].bWaitChi = false;
            }

            // The loop runs to CardNum inclusive, reading one extra flag for the drawn-tile slot.
            for (int i = 0; i <= game.players[nPlayer].CardNum; ++i) {
                if (charBuffer[pos++] == 1) {
                    game.players[nPlayer].m_bEnabled[i] = true;
                } else {
                    game.players[nPlayer].m_bEnabled[i] = false;
                }
            }

            if (charBuffer[pos++] == 1) {
                game.players[nPlayer].bhu = true;
            } else {
                game.players[nPlayer].bhu = false;
            }

            game.players[nPlayer].scratchTile.first = charBuffer[pos++];
            game.players[nPlayer].scratchTile.second = charBuffer[pos++];
            // Each of the nTurnCount groups takes 22 chars: the meld layout without the gang type,
            // gMjPos and claimed tile.
            game.players[nPlayer].nTurnCount = charBuffer[pos++];

            for (int i = 0; i < game.players[nPlayer].nTurnCount; ++i) {
                game.players[nPlayer].m_MaxGetMj[i].tileCount = charBuffer[pos++];
                game.players[nPlayer].m_MaxGetMj[i].kind = charBuffer[pos++];

                for (int j = 0; j < 4; ++j) {
                    game.players[nPlayer].m_MaxGetMj[i].tiles[j].first = charBuffer[pos++];
                    game.players[nPlayer].m_MaxGetMj[i].tiles[j].second = charBuffer[pos++];
                    game.players[nPlayer].m_MaxGetMj[i].kinds[j] = charBuffer[pos++];
                    game.players[nPlayer].m_MaxGetMj[i].backupTiles[j].first = charBuffer[pos++];
                    game.players[nPlayer].m_MaxGetMj[i].backupTiles[j].second = charBuffer[pos++];
                }
            }

            game.players[nPlayer].m_nBuhua = charBuffer[pos++];

            if (charBuffer[pos++] == 1) {
                game.players[nPlayer].bting = true;
            } else {
                game.players[nPlayer].bting = false;
            }

            // Once the game has ended, take the winning tile out of the hand
            if (game.players[nPlayer].bhu && game.gameState == 2) {
                CharPair tile = game.players[nPlayer].scratchTile;

                // Only the first matching tile is removed, with later tiles and their enable flags
                // shifted left. With no match, the hand is unchanged.
                for (int ixSrc = 0; ixSrc < game.players[nPlayer].CardNum; ++ixSrc) {
                    if (PlayerState.sameTile(game.players[nPlayer].Mj[ixSrc], tile)) {
                        for (; ixSrc < game.players[nPlayer].CardNum - 1; ++ixSrc) {
                            PlayerState.copyTile(game.players[nPlayer].Mj[ixSrc], game.players[nPlayer].Mj[ixSrc + 1]);
                            game.players[nPlayer].m_bEnabled[ixSrc] = game.players[nPlayer].m_bEnabled[ixSrc + 1];
                        }

                        game.players[nPlayer].CardNum--;
                        break;
                    }
                }
            }

            for (int i = 0; i < game.players[nPlayer].gMjNum; ++i) {
                int pos2 = game.players[nPlayer].gMjPos[i];
                // pos3 comes out as 0 only for seat 0 with gMjPos 2 or seat 2 with gMjPos 0, and
                // as -1 otherwise. -1 stores 5, which matches no slot in the drawing code, so such
                // melds are drawn with no sideways tile.
                int pos3 = ((nPlayer == 0 ? pos2 == 2 : nPlayer == 2 && pos2 == 0) ? 1 : 0) - 1;
                CharPair gangsTile = game.players[nPlayer].gMjMing[i];
                if (i >= 0 && i < game.players[nPlayer].gMjNum) {
                    if (pos3 < 0 || pos3 >= 3) {
                        game.players[nPlayer].gMjPos[i] = 5;
                    } else if (game.players[nPlayer].gMj[i].kind != 2) {
                        // A meld of any kind other than 2 simply takes slot pos3.
                        game.players[nPlayer].gMjPos[i] = pos3;
                    } else {
                        // For kind 2, the claimed tile gMjMing is moved into slot pos3 and the
                        // other two keep their order in the remaining slots. This happens only
                        // when the claimed tile is among the first three; otherwise gMjPos keeps
                        // its buffer value.
                        boolean bFindGangsTile = false;
                        CharPair[] tiles = new CharPair[3];
                        for (pos2 = 0; pos2 < 3; ++pos2) {
                            tiles[pos2] = new CharPair();
                            PlayerState.copyTile(tiles[pos2], game.players[nPlayer].gMj[i].tiles[pos2]);
                            if (PlayerState.sameTile(gangsTile, tiles[pos2])) {
                                bFindGangsTile = true;
                            }
                        }

                        if (bFindGangsTile) {
                            // Put the claimed tile at its position and the rest around it
                            PlayerState.copyTile(game.players[nPlayer].gMj[i].tiles[pos3], gangsTile);

                            // Drops the first copy of the claimed tile from the scratch list by
                            // shifting later entries down, so tiles[0] and tiles[1] then hold the
                            // other two.
                            for (int found = 0; found < 3; ++found) {
                                if (PlayerState.sameTile(tiles[found], gangsTile)) {
                                    while (found < 2) {
                                        PlayerState.copyTile(tiles[found], tiles[found + 1]);
                                        ++found;
                                    }
                                    break;
                                }
                            }

                            int src = 0;

                            for (int target = 0; target < 3; ++target) {
                                if (target != pos3) {
                                    PlayerState.copyTile(game.players[nPlayer].gMj[i].tiles[target], tiles[src++]);
                                }
                            }

                            game.players[nPlayer].gMjPos[i] = pos3;
                        }
                    }
                }
            }
        }

        // Buttons 0 to 7 each take a visible flag followed by an enabled flag.
        for (int i = 0; i <= 7; ++i) {
            if (charBuffer[pos++] == 1) {
                buttons.GetButton(i).Visibled = true;
            } else {
                buttons.GetButton(i).Visibled = false;
            }

            if (charBuffer[pos++] == 1) {
                buttons.GetButton(i).Enabled = true;
            } else {
                buttons.GetButton(i).Enabled = false;
            }
        }

        // Button 4 stays hidden regardless of what the engine sends.
        buttons.GetButton(4).Visibled = false;
        // While button 3 is shown, the other action buttons show only if enabled. They are lined
        // up leftwards from button 3 at design x 680, 75 units apart, in the order 2, 7, 1, 0, 6.
        // If only 2 and 0 are enabled, they land at 605 and 530.
        if (buttons.GetButton(3).Visibled) {
            buttons.GetButton(6).Visibled = buttons.GetButton(6).Enabled;
            buttons.GetButton(0).Visibled = buttons.GetButton(0).Enabled;
            buttons.GetButton(1).Visibled = buttons.GetButton(1).Enabled;
            buttons.GetButton(7).Visibled = buttons.GetButton(7).Enabled;
            buttons.GetButton(2).Visibled = buttons.GetButton(2).Enabled;
            buttons.SetButtonPos(3, changePix_X(680), changePix_Y(300));
            // Lay out the visible action buttons to the left of button 3
            int i = 1;
            if (buttons.GetButton(2).Visibled) {
                buttons.SetButtonPos(2, changePix_X(680 - 75 * i++), changePix_Y(300));
            }

            if (buttons.GetButton(7).Visibled) {
                buttons.SetButtonPos(7, changePix_X(680 - 75 * i++), changePix_Y(300));
            }

            if (buttons.GetButton(1).Visibled) {
                buttons.SetButtonPos(1, changePix_X(680 - 75 * i++), changePix_Y(300));
            }

            if (buttons.GetButton(0).Visibled) {
                buttons.SetButtonPos(0, changePix_X(680 - 75 * i++), changePix_Y(300));
            }

            if (buttons.GetButton(6).Visibled) {
                buttons.SetButtonPos(6, changePix_X(680 - 75 * i++), changePix_Y(300));
            }
        }

        // Trailing fields after the button flags: draw count, two dice points, dice frame, dealer,
        // current turn, the auto-ting flag and its counter.
        game.drawCount = charBuffer[pos++];
        game.sezipoint[0] = charBuffer[pos++];
        game.sezipoint[1] = charBuffer[pos++];
        game.diceFrame = charBuffer[pos++];
        game.m_nwhoisbanker = charBuffer[pos++];
        game.currentTurn = charBuffer[pos++];
        if (charBuffer[pos++] == 1) {
            game.m_bTingMo = true;
        } else {
            game.m_bTingMo = false;
        }

        game.m_nTingMo = charBuffer[pos++];
        buttons.GetButton(15).Visibled = false;
        buttons.GetButton(16).Visibled = false;
        buttons.GetButton(17).Visibled = false;
        // Offer the sequence choices that the current tile can complete
        if (game.players[0].bWaitChi && buttons.GetButton(3).Visibled && !buttons.GetButton(6).Visibled) {
            // Each button needs both other tiles of its sequence in the hand. For a discarded 5,
            // button 15 needs 3 and 4, button 16 needs 4 and 6, and button 17 needs 6 and 7. The
            // first >= 3 and first <= 7 checks keep the sequence inside 1 to 9.
            if (tileCursor.first >= 3 && game.players[0].TheMjCount(tileCursor.second, tileCursor.first - 2) > 0 && game.players[0].TheMjCount(tileCursor.second, tileCursor.first - 1) > 0) {
                buttons.GetButton(15).Visibled = true;
            }

            if (tileCursor.first >= 2 && tileCursor.first <= 8 && game.players[0].TheMjCount(tileCursor.second, tileCursor.first - 1) > 0 && game.players[0].TheMjCount(tileCursor.second, tileCursor.first + 1) > 0) {
                buttons.GetButton(16).Visibled = true;
            }

            if (tileCursor.first <= 7 && game.players[0].TheMjCount(tileCursor.second, tileCursor.first + 1) > 0 && game.players[0].TheMjCount(tileCursor.second, tileCursor.first + 2) > 0) {
                buttons.GetButton(17).Visibled = true;
            }

            // Visible choices are placed leftwards from design x 560 in steps of 120. pos can be
            // reused as the loop variable because the buffer has been fully read by now.
            int slot = 1;

            for (pos = 15; pos <= 17; ++pos) {
                if (buttons.GetButton(pos).Visibled) {
                    buttons.SetButtonPos(pos, changePix_X(680 - 120 * slot++), changePix_Y(300));
                }
            }
        }

        updatingInfo = false;
        engine.bneedgameredraw = true;

        // Play at most 20 queued sounds
        for (int n = 0; n < 20 && PlaySoundList() != 0; ++n) {
        }
    }

    public void GetNetGameInfo() {
    }

    /**
     * Same score layout as the end-of-game block in GetGameInfo, 91 ints per seat for seats 0 and
     * 2, read into a 600-int buffer.
     */
    public void GetPlayerScore() {
        int[] tempArray = new int[600];
        engine.getgamepalyerscore(tempArray);
        int pos = 0;

        for (int ixPlayer = 0; ixPlayer < 4; ++ixPlayer) {
            if (ixPlayer != 1 && ixPlayer != 3) {
                game.players[ixPlayer].currscore = tempArray[pos++];
                game.players[ixPlayer].fan = tempArray[pos++];
                game.players[ixPlayer].score = tempArray[pos++];
                for (int ixTile = 1; ixTile <= 88; ++ixTile) {
                    if (tempArray[pos++] == 1) {
                        game.players[ixPlayer].fanFlags[ixTile] = true;
                    } else {
                        game.players[ixPlayer].fanFlags[ixTile] = false;
                    }
                }
            }
        }
    }

	/**
	 * Loads every image through From1280 and sets each button's pressed image, starting visibility
	 * and position. It also keeps named aliases for seven of the buttons. It must run after
	 * InitButton, because it reads buttons and each button's bitButton size, and before any
	 * drawing method that uses these images. Positions use the 800x480 design grid.
	 */
	public void InitBitmap() {
		actionPositions = new Position[4];
		for (int i = 0; i < 4; i++) {
			actionPositions[i] = new Position();
		}
		
	
		
		// Default action-icon spots for seats 0 to 3 on the 800x480 grid.
		actionPositions[0].row = Utils.changePix_X(350) + 0;
		actionPositions[0].col = Utils.changePix_Y(300) + 0;
		
		actionPositions[1].row = Utils.changePix_X(615) + 0;
		actionPositions[1].col = Utils.changePix_Y(150) + 0;

		actionPositions[2].row = Utils.changePix_X(350) + 0;
		actionPositions[2].col = Utils.changePix_Y(75) + 0;

		actionPositions[3].row = Utils.changePix_X(90) + 0;
		actionPositions[3].col = Utils.changePix_Y(150) + 0;


		// Pressed-state images, one per button index. Buttons 15, 16 and 17 share one image.
		buttons.GetButton(0).bitButtonDown = From1280(getResources(), 2131099796);
		buttons.GetButton(1).bitButtonDown = From1280(getResources(), 2131099757);
		buttons.GetButton(2).bitButtonDown = From1280(getResources(), 2131099762);
		buttons.GetButton(3).bitButtonDown = From1280(getResources(), 2131099799);
		buttons.GetButton(4).bitButtonDown = From1280(getResources(), 2131099755);
		buttons.GetButton(5).bitButtonDown = From1280(getResources(), 2131099802);
		buttons.GetButton(6).bitButtonDown = From1280(getResources(), 2131099753);
		buttons.GetButton(7).bitButtonDown = From1280(getResources(), 2131099804);
		buttons.GetButton(8).bitButtonDown = From1280(getResources(), 2131099760);
		buttons.GetButton(9).bitButtonDown = From1280(getResources(), 2131099999);
		buttons.GetButton(10).bitButtonDown = From1280(getResources(), 2131099997);
		buttons.GetButton(11).bitButtonDown = From1280(getResources(), 2131099822);
		buttons.GetButton(12).bitButtonDown = From1280(getResources(), 2131099890);
		buttons.GetButton(13).bitButtonDown = From1280(getResources(), 2131099985);
		buttons.GetButton(14).bitButtonDown = From1280(getResources(), 2131100193);
		buttons.GetButton(15).bitButtonDown = From1280(getResources(), 2131099826);
		buttons.GetButton(16).bitButtonDown = From1280(getResources(), 2131099826);
		buttons.GetButton(17).bitButtonDown = From1280(getResources(), 2131099826);
		buttons.GetButton(18).bitButtonDown = From1280(getResources(), 2131099791);
		buttons.GetButton(19).bitButtonDown = From1280(getResources(), 2131099873);
		buttons.GetButton(20).bitButtonDown = From1280(getResources(), 2131099875);
		buttons.GetButton(21).bitButtonDown = From1280(getResources(), 2131099877);
		buttons.GetButton(22).bitButtonDown = From1280(getResources(), 2131099789);
		buttons.GetButton(23).bitButtonDown = From1280(getResources(), 2131099794);
		buttons.GetButton(24).bitButtonDown = From1280(getResources(), 2131099765);
		
		buttons.GetButton(18).bitButtonGray = From1280(getResources(), 2131099792);
		buttons.GetButton(24).bitButtonGray = From1280(getResources(), 2131099766);

		// Only buttons 18 and 24 get a gray image and have useGrayImage set.
		buttons.GetButton(18).useGrayImage = true; 
		buttons.GetButton(24).useGrayImage = true;
		
		diceRollImages = new Bitmap[10];
		diceImages = new Bitmap[6];
		
		diceRollImages[0] = From1280(getResources(), 2131099975);
		diceRollImages[1] = From1280(getResources(), 2131099976);
		diceRollImages[2] = From1280(getResources(), 2131099977);
		diceRollImages[3] = From1280(getResources(), 2131099978);
		diceRollImages[4] = From1280(getResources(), 2131099979);
		diceRollImages[5] = From1280(getResources(), 2131099980);
		diceRollImages[6] = From1280(getResources(), 2131099981);
		diceRollImages[7] = From1280(getResources(), 2131099982);
		diceRollImages[8] = From1280(getResources(), 2131099983);
		diceRollImages[9] = From1280(getResources(), 2131099974);
		
		diceImages[0] = From1280(getResources(), 2131099968);
		diceImages[1] = From1280(getResources(), 2131099969);
		diceImages[2] = From1280(getResources(), 2131099970);
		diceImages[3] = From1280(getResources(), 2131099971);
		diceImages[4] = From1280(getResources(), 2131099972);
		diceImages[5] = From1280(getResources(), 2131099973);

		buttons.GetButton(7).Visibled = false;
		buttons.GetButton(8).Visibled = true;
		
		buttons.GetButton(13).Visibled = false;
		buttons.GetButton(14).Visibled = false;
		buttons.GetButton(15).Visibled = false;
		buttons.GetButton(16).Visibled = false;
		buttons.GetButton(17).Visibled = false;
		
		// buttons 9 and 10 share one position; only one of them is shown
		if(engine.soundOn)
		{
			buttons.GetButton(9).Visibled = true;
			buttons.GetButton(10).Visibled = false;
		}else
		{
			buttons.GetButton(9).Visibled = false;
			buttons.GetButton(10).Visibled = true;
		}
		
		
		// Aliases read elsewhere: okButton is 0, passButton 1, actionButton 2, huButton 3,
		// passButton2 4, tingButton 6 and chowButton 7. ChooseMj tests huButton and onTouchEvent
		// tests passButton.
		okButton = buttons.GetButton(0);
		passButton = buttons.GetButton(1);
		actionButton = buttons.GetButton(2);
		huButton = buttons.GetButton(3);
		passButton2 = buttons.GetButton(4);
		tingButton = buttons.GetButton(6);
		chowButton = buttons.GetButton(7);
		
		turnImages = new Bitmap[5];
		tingAutoImages = new Bitmap[7];

		// Action buttons start hidden; GetGameInfo later sets their real state from the engine.
		for (int i = 0; i < 5; i++) {
			buttons.GetButton(i).Visibled = false;
		}
 
 		tingButton.Visibled = false;
		chowButton.Visibled = false;
		// These row positions are only starting values. GetGameInfo repositions the action buttons
		// whenever button 3 is visible.
		buttons.SetButtonPos(3, changePix_X(176), changePix_Y(247));
		buttons.SetButtonPos(6, changePix_X(252), changePix_Y(247));
		buttons.SetButtonPos(0, changePix_X(326), changePix_Y(247));
		buttons.SetButtonPos(1, changePix_X(403), changePix_Y(247));
		buttons.SetButtonPos(7, changePix_X(479), changePix_Y(247));
		buttons.SetButtonPos(2, changePix_X(555), changePix_Y(247));
		buttons.SetButtonPos(5, changePix_X(300), changePix_Y(410));
		
		
		// Button 4 is centred horizontally. Buttons 9 and 10 share the slot left of button 8, two
		// button-8 widths plus 10 units from the right edge.
		buttons.SetButtonPos(4, (changePix_X(800) - buttons.GetButton(4).bitButton.getWidth()) / 2, changePix_Y(329));
		buttons.SetButtonPos(8,changePix_X(800) - buttons.GetButton(8).bitButton.getWidth() - 0,0);
		buttons.SetButtonPos(9,changePix_X(800) - buttons.GetButton(8).bitButton.getWidth()*2 - changePix_X(10),0);
		buttons.SetButtonPos(10,changePix_X(800) - buttons.GetButton(8).bitButton.getWidth()*2 - changePix_X(10),0);
		
		buttons.SetButtonPos(11,changePix_X(570), changePix_Y(0));
		buttons.SetButtonPos(12, changePix_X(200), changePix_Y(380));
		buttons.SetButtonPos(13, changePix_X(690), changePix_Y(139));
		buttons.SetButtonPos(14, changePix_X(690), changePix_Y(380));
		buttons.SetButtonPos(18, changePix_X(792) - buttons.GetButton(18).bitButton.getWidth() - changePix_X(0), changePix_Y(270));
		buttons.SetButtonPos(19, Utils.changePix_X(207), Utils.changePix_Y(185));
		buttons.SetButtonPos(20, Utils.changePix_X(345), Utils.changePix_Y(185));
		buttons.SetButtonPos(21, Utils.changePix_X(480), Utils.changePix_Y(185));
		buttons.SetButtonPos(24, Utils.changePix_X(525), Utils.changePix_Y(330));
		buttons.SetButtonPos(22, Utils.changePix_X(300), Utils.changePix_Y(300));
		buttons.SetButtonPos(23, Utils.changePix_X(430), Utils.changePix_Y(300));

		buttons.GetButton(11).Visibled = false;
		buttons.GetButton(12).Visibled = false;
		buttons.GetButton(19).Visibled = false;
		buttons.GetButton(20).Visibled = false;
		buttons.GetButton(21).Visibled = false;
		buttons.GetButton(22).Visibled = false;
		buttons.GetButton(23).Visibled = false;
		buttons.GetButton(24).Visibled = false;
		buttons.GetButton(18).Visibled = true;

		backgroundBitmap = From1280(this.getResources(), 2131100006);
		gameDefen = From1280(getResources(), 2131099915);

		bottomPanelImage = From1280(this.getResources(), 2131099750);

		mahjongTiles = new Bitmap[43];

		mahjongTiles[0] = From1280(this.getResources(), 2131099919);
		mahjongTiles[1] = From1280(this.getResources(), 2131099930);
		mahjongTiles[2] = From1280(this.getResources(), 2131099941);
		mahjongTiles[3] = From1280(this.getResources(), 2131099952);
		mahjongTiles[4] = From1280(this.getResources(), 2131099956);
		mahjongTiles[5] = From1280(this.getResources(), 2131099957);
		mahjongTiles[6] = From1280(this.getResources(), 2131099958);
		mahjongTiles[7] = From1280(this.getResources(), 2131099959);
		mahjongTiles[8] = From1280(this.getResources(), 2131099960);
		mahjongTiles[9] = From1280(this.getResources(), 2131099920);
		mahjongTiles[10] = From1280(this.getResources(), 2131099921);
		mahjongTiles[11] = From1280(this.getResources(), 2131099922);
		mahjongTiles[12] = From1280(this.getResources(), 2131099923);
		mahjongTiles[13] = From1280(this.getResources(), 2131099924);
		mahjongTiles[14] = From1280(this.getResources(), 2131099925);
		mahjongTiles[15] = From1280(this.getResources(), 2131099926);
		mahjongTiles[16] = From1280(this.getResources(), 2131099927);
		mahjongTiles[17] = From1280(this.getResources(), 2131099928);
		mahjongTiles[18] = From1280(this.getResources(), 2131099929);
		mahjongTiles[19] = From1280(this.getResources(), 2131099931);
		mahjongTiles[20] = From1280(this.getResources(), 2131099932);
		mahjongTiles[21] = From1280(this.getResources(), 2131099933);
		mahjongTiles[22] = From1280(this.getResources(), 2131099934);
		mahjongTiles[23] = From1280(this.getResources(), 2131099935);
		mahjongTiles[24] = From1280(this.getResources(), 2131099936);
		mahjongTiles[25] = From1280(this.getResources(), 2131099937);
		mahjongTiles[26] = From1280(this.getResources(), 2131099938);
		mahjongTiles[27] = From1280(this.getResources(), 2131099939);
		mahjongTiles[28] = From1280(this.getResources(), 2131099940);
		mahjongTiles[29] = From1280(this.getResources(), 2131099942);
		mahjongTiles[30] = From1280(this.getResources(), 2131099943);
		mahjongTiles[31] = From1280(this.getResources(), 2131099944);
		mahjongTiles[32] = From1280(this.getResources(), 2131099945);
		mahjongTiles[33] = From1280(this.getResources(), 2131099946);
		mahjongTiles[34] = From1280(this.getResources(), 2131099947);
		mahjongTiles[35] = From1280(this.getResources(), 2131099948);
		mahjongTiles[36] = From1280(this.getResources(), 2131099949);
		mahjongTiles[37] = From1280(this.getResources(), 2131099950);
		mahjongTiles[38] = From1280(this.getResources(), 2131099951);
		mahjongTiles[39] = From1280(this.getResources(), 2131099953);
		mahjongTiles[40] = From1280(this.getResources(), 2131099954);
		mahjongTiles[41] = From1280(this.getResources(), 2131099955);
		mahjongTiles[42] = From1280(this.getResources(), 2131099918);

		// Hand hit boxes and layout take their size from the first face image, replacing the 45x71
		// defaults.
		mjwidth = mahjongTiles[0].getWidth();
		mjheight = mahjongTiles[0].getHeight();

		wallImages = new Bitmap[2];

		wallImages[0] = From1280(this.getResources(), 2131099817);
		wallImages[1] = From1280(this.getResources(), 2131099816);

		cardBackImgs = new Bitmap[4];

		cardBackImgs[0] = From1280(this.getResources(), 2131099819);
		cardBackImgs[1] = From1280(this.getResources(), 2131099819);
		cardBackImgs[2] = From1280(this.getResources(), 2131099820);
		cardBackImgs[3] = From1280(this.getResources(), 2131099821);

		// This set, like leftTiles, oppositeTiles and selfTiles, has 35 entries against
		// 43 in mahjongTiles. An index valid for mahjongTiles can therefore fall past the end of
		// these arrays.
		rightTiles = new Bitmap[35];

		rightTiles[0] = From1280(this.getResources(), 2131100051);
		rightTiles[1] = From1280(this.getResources(), 2131100062);
		rightTiles[2] = From1280(this.getResources(), 2131100073);
		rightTiles[3] = From1280(this.getResources(), 2131100084);
		rightTiles[4] = From1280(this.getResources(), 2131100088);
		rightTiles[5] = From1280(this.getResources(), 2131100089);
		rightTiles[6] = From1280(this.getResources(), 2131100090);
		rightTiles[7] = From1280(this.getResources(), 2131100091);
		rightTiles[8] = From1280(this.getResources(), 2131100092);
		rightTiles[9] = From1280(this.getResources(), 2131100052);
		rightTiles[10] = From1280(this.getResources(), 2131100053);
		rightTiles[11] = From1280(this.getResources(), 2131100054);
		rightTiles[12] = From1280(this.getResources(), 2131100055);
		rightTiles[13] = From1280(this.getResources(), 2131100056);
		rightTiles[14] = From1280(this.getResources(), 2131100057);
		rightTiles[15] = From1280(this.getResources(), 2131100058);
		rightTiles[16] = From1280(this.getResources(), 2131100059);
		rightTiles[17] = From1280(this.getResources(), 2131100060);
		rightTiles[18] = From1280(this.getResources(), 2131100061);
		rightTiles[19] = From1280(this.getResources(), 2131100063);
		rightTiles[20] = From1280(this.getResources(), 2131100064);
		rightTiles[21] = From1280(this.getResources(), 2131100065);
		rightTiles[22] = From1280(this.getResources(), 2131100066);
		rightTiles[23] = From1280(this.getResources(), 2131100067);
		rightTiles[24] = From1280(this.getResources(), 2131100068);
		rightTiles[25] = From1280(this.getResources(), 2131100069);
		rightTiles[26] = From1280(this.getResources(), 2131100070);
		rightTiles[27] = From1280(this.getResources(), 2131100071);
		rightTiles[28] = From1280(this.getResources(), 2131100072);
		rightTiles[29] = From1280(this.getResources(), 2131100074);
		rightTiles[30] = From1280(this.getResources(), 2131100075);
		rightTiles[31] = From1280(this.getResources(), 2131100076);
		rightTiles[32] = From1280(this.getResources(), 2131100077);
		rightTiles[33] = From1280(this.getResources(), 2131100078);
		rightTiles[34] = From1280(this.getResources(), 2131100050);

		leftTiles = new Bitmap[35];

		leftTiles[0] = From1280(this.getResources(), 2131100008);
		leftTiles[1] = From1280(this.getResources(), 2131100019);
		leftTiles[2] = From1280(this.getResources(), 2131100030);
		leftTiles[3] = From1280(this.getResources(), 2131100041);
		leftTiles[4] = From1280(this.getResources(), 2131100045);
		leftTiles[5] = From1280(this.getResources(), 2131100046);
		leftTiles[6] = From1280(this.getResources(), 2131100047);
		leftTiles[7] = From1280(this.getResources(), 2131100048);
		leftTiles[8] = From1280(this.getResources(), 2131100049);
		leftTiles[9] = From1280(this.getResources(), 2131100009);
		leftTiles[10] = From1280(this.getResources(), 2131100010);
		leftTiles[11] = From1280(this.getResources(), 2131100011);
		leftTiles[12] = From1280(this.getResources(), 2131100012);
		leftTiles[13] = From1280(this.getResources(), 2131100013);
		leftTiles[14] = From1280(this.getResources(), 2131100014);
		leftTiles[15] = From1280(this.getResources(), 2131100015);
		leftTiles[16] = From1280(this.getResources(), 2131100016);
		leftTiles[17] = From1280(this.getResources(), 2131100017);
		leftTiles[18] = From1280(this.getResources(), 2131100018);
		leftTiles[19] = From1280(this.getResources(), 2131100020);
		leftTiles[20] = From1280(this.getResources(), 2131100021);
		leftTiles[21] = From1280(this.getResources(), 2131100022);
		leftTiles[22] = From1280(this.getResources(), 2131100023);
		leftTiles[23] = From1280(this.getResources(), 2131100024);
		leftTiles[24] = From1280(this.getResources(), 2131100025);
		leftTiles[25] = From1280(this.getResources(), 2131100026);
		leftTiles[26] = From1280(this.getResources(), 2131100027);
		leftTiles[27] = From1280(this.getResources(), 2131100028);
		leftTiles[28] = From1280(this.getResources(), 2131100029);
		leftTiles[29] = From1280(this.getResources(), 2131100031);
		leftTiles[30] = From1280(this.getResources(), 2131100032);
		leftTiles[31] = From1280(this.getResources(), 2131100033);
		leftTiles[32] = From1280(this.getResources(), 2131100034);
		leftTiles[33] = From1280(this.getResources(), 2131100035);
		leftTiles[34] = From1280(this.getResources(), 2131100007);

		oppositeTiles = new Bitmap[35];

		oppositeTiles[0] = From1280(this.getResources(), 2131100094);
		oppositeTiles[1] = From1280(this.getResources(), 2131100105);
		oppositeTiles[2] = From1280(this.getResources(), 2131100116);
		oppositeTiles[3] = From1280(this.getResources(), 2131100127);
		oppositeTiles[4] = From1280(this.getResources(), 2131100131);
		oppositeTiles[5] = From1280(this.getResources(), 2131100132);
		oppositeTiles[6] = From1280(this.getResources(), 2131100133);
		oppositeTiles[7] = From1280(this.getResources(), 2131100134);
		oppositeTiles[8] = From1280(this.getResources(), 2131100135);
		oppositeTiles[9] = From1280(this.getResources(), 2131100095);
		oppositeTiles[10] = From1280(this.getResources(), 2131100096);
		oppositeTiles[11] = From1280(this.getResources(), 2131100097);
		oppositeTiles[12] = From1280(this.getResources(), 2131100098);
		oppositeTiles[13] = From1280(this.getResources(), 2131100099);
		oppositeTiles[14] = From1280(this.getResources(), 2131100100);
		oppositeTiles[15] = From1280(this.getResources(), 2131100101);
		oppositeTiles[16] = From1280(this.getResources(), 2131100102);
		oppositeTiles[17] = From1280(this.getResources(), 2131100103);
		oppositeTiles[18] = From1280(this.getResources(), 2131100104);
		oppositeTiles[19] = From1280(this.getResources(), 2131100106);
		oppositeTiles[20] = From1280(this.getResources(), 2131100107);
		oppositeTiles[21] = From1280(this.getResources(), 2131100108);
		oppositeTiles[22] = From1280(this.getResources(), 2131100109);
		oppositeTiles[23] = From1280(this.getResources(), 2131100110);
		oppositeTiles[24] = From1280(this.getResources(), 2131100111);
		oppositeTiles[25] = From1280(this.getResources(), 2131100112);
		oppositeTiles[26] = From1280(this.getResources(), 2131100113);
		oppositeTiles[27] = From1280(this.getResources(), 2131100114);
		oppositeTiles[28] = From1280(this.getResources(), 2131100115);
		oppositeTiles[29] = From1280(this.getResources(), 2131100117);
		oppositeTiles[30] = From1280(this.getResources(), 2131100118);
		oppositeTiles[31] = From1280(this.getResources(), 2131100119);
		oppositeTiles[32] = From1280(this.getResources(), 2131100120);
		oppositeTiles[33] = From1280(this.getResources(), 2131100121);
		oppositeTiles[34] = From1280(this.getResources(), 2131100093);

		selfTiles = new Bitmap[35];

		selfTiles[0] = From1280(this.getResources(), 2131100137);
		selfTiles[1] = From1280(this.getResources(), 2131100148);
		selfTiles[2] = From1280(this.getResources(), 2131100159);
		selfTiles[3] = From1280(this.getResources(), 2131100170);
		selfTiles[4] = From1280(this.getResources(), 2131100174);
		selfTiles[5] = From1280(this.getResources(), 2131100175);
		selfTiles[6] = From1280(this.getResources(), 2131100176);
		selfTiles[7] = From1280(this.getResources(), 2131100177);
		selfTiles[8] = From1280(this.getResources(), 2131100178);
		selfTiles[9] = From1280(this.getResources(), 2131100138);
		selfTiles[10] = From1280(this.getResources(), 2131100139);
		selfTiles[11] = From1280(this.getResources(), 2131100140);
		selfTiles[12] = From1280(this.getResources(), 2131100141);
		selfTiles[13] = From1280(this.getResources(), 2131100142);
		selfTiles[14] = From1280(this.getResources(), 2131100143);
		selfTiles[15] = From1280(this.getResources(), 2131100144);
		selfTiles[16] = From1280(this.getResources(), 2131100145);
		selfTiles[17] = From1280(this.getResources(), 2131100146);
		selfTiles[18] = From1280(this.getResources(), 2131100147);
		selfTiles[19] = From1280(this.getResources(), 2131100149);
		selfTiles[20] = From1280(this.getResources(), 2131100150);
		selfTiles[21] = From1280(this.getResources(), 2131100151);
		selfTiles[22] = From1280(this.getResources(), 2131100152);
		selfTiles[23] = From1280(this.getResources(), 2131100153);
		selfTiles[24] = From1280(this.getResources(), 2131100154);
		selfTiles[25] = From1280(this.getResources(), 2131100155);
		selfTiles[26] = From1280(this.getResources(), 2131100156);
		selfTiles[27] = From1280(this.getResources(), 2131100157);
		selfTiles[28] = From1280(this.getResources(), 2131100158);
		selfTiles[29] = From1280(this.getResources(), 2131100160);
		selfTiles[30] = From1280(this.getResources(), 2131100161);
		selfTiles[31] = From1280(this.getResources(), 2131100162);
		selfTiles[32] = From1280(this.getResources(), 2131100163);
		selfTiles[33] = From1280(this.getResources(), 2131100164);
		selfTiles[34] = From1280(this.getResources(), 2131100136);

		avatarBitmaps = new Bitmap[2];

		avatarBitmaps[0] = From1280(this.getResources(), 2131099751);
		avatarBitmaps[1] = From1280(this.getResources(), 2131099964);

		actionBitmaps = new Bitmap[6];

		actionBitmaps[0] = From1280(this.getResources(), 2131099916);
		actionBitmaps[1] = From1280(this.getResources(), 2131099852);
		actionBitmaps[2] = From1280(this.getResources(), 2131099866);
		actionBitmaps[3] = From1280(this.getResources(), 2131099830);
		actionBitmaps[4] = From1280(this.getResources(), 2131099824);
		actionBitmaps[5] = From1280(this.getResources(), 2131099867);

		flowerImages = new Bitmap[8];

		flowerImages[0] = From1280(this.getResources(), 2131099807);
		flowerImages[1] = From1280(this.getResources(), 2131099808);
		flowerImages[2] = From1280(this.getResources(), 2131099809);
		flowerImages[3] = From1280(this.getResources(), 2131099810);
		flowerImages[4] = From1280(this.getResources(), 2131099811);
		flowerImages[5] = From1280(this.getResources(), 2131099812);
		flowerImages[6] = From1280(this.getResources(), 2131099813);
		flowerImages[7] = From1280(this.getResources(), 2131099814);

  		gameScoreWin = From1280(this.getResources(), 2131099965);
  		TLog.v("iory123", "gameScoreWin:" + gameScoreWin.getWidth() + "," + gameScoreWin.getHeight());
  		
		drawImage = From1280(this.getResources(), 2131099868);
		
		flowerIcon = From1280(this.getResources(), 2131099806);
		
		tingImage = From1280(this.getResources(), 2131100185);
		
		caiShenIcon = From1280(this.getResources(), 2131099815);
		
		wallCountImage = From1280(this.getResources(), 2131099834);
		drawTileImage = From1280(this.getResources(), 2131099853);
		
		dealerIcon = From1280(this.getResources(), 2131100199);
		
		// roundWindImages and seatWindImages each hold exactly four entries, indexes 0 to 3.
		roundWindImages = new Bitmap[4];
		
		roundWindImages[0] = From1280(this.getResources(), 2131099833);
		roundWindImages[1] = From1280(this.getResources(), 2131099889);
		roundWindImages[2] = From1280(this.getResources(), 2131100194);
		roundWindImages[3] = From1280(this.getResources(), 2131099749);
		
		seatWindImages = new Bitmap[4];
		seatWindImages[0] = From1280(this.getResources(), 2131099836);
		seatWindImages[1] = From1280(this.getResources(), 2131100000);
		seatWindImages[2] = From1280(this.getResources(), 2131100190);
		seatWindImages[3] = From1280(this.getResources(), 2131099892);
		
		disabledTileCover = From1280(this.getResources(), 2131099883);
		
		heImage = From1280(this.getResources(), 2131099891);
		
		// Ten digit images, indexes 0 to 9. Unlike diceRollImages, every slot here is loaded in
		// one consecutive run.
		digitBitmaps = new Bitmap[10];
		
		digitBitmaps[0] = From1280(this.getResources(), 2131099986);
		digitBitmaps[1] = From1280(this.getResources(), 2131099987);
		digitBitmaps[2] = From1280(this.getResources(), 2131099988);
		digitBitmaps[3] = From1280(this.getResources(), 2131099989);
		digitBitmaps[4] = From1280(this.getResources(), 2131099990);
		digitBitmaps[5] = From1280(this.getResources(), 2131099991);
		digitBitmaps[6] = From1280(this.getResources(), 2131099992);
		digitBitmaps[7] = From1280(this.getResources(), 2131099993);
		digitBitmaps[8] = From1280(this.getResources(), 2131099994);
		digitBitmaps[9] = From1280(this.getResources(), 2131099995);

		// turnImages 0 to 3 mark the seat whose turn it is, and index 4 is shown outside play.
		turnImages[0] = From1280(this.getResources(), 2131099734);
		turnImages[1] = From1280(this.getResources(), 2131099736);
		turnImages[2] = From1280(this.getResources(), 2131099733);
		turnImages[3] = From1280(this.getResources(), 2131099735);
		turnImages[4] = From1280(this.getResources(), 2131099732);

		// Seven counter images for m_nTingMo. DrawFlatPS clamps out-of-range values to 6 before
		// indexing.
		tingAutoImages[0] = From1280(this.getResources(), 2131099856);
		tingAutoImages[1] = From1280(this.getResources(), 2131099857);
		tingAutoImages[2] = From1280(this.getResources(), 2131099858);
		tingAutoImages[3] = From1280(this.getResources(), 2131099859);
		tingAutoImages[4] = From1280(this.getResources(), 2131099860);
		tingAutoImages[5] = From1280(this.getResources(), 2131099861);
		tingAutoImages[6] = From1280(this.getResources(), 2131099862);

		tingAutoImage = From1280(this.getResources(), 2131099855);
		
		noMinFanImage = From1280(this.getResources(), 2131100196);
		
		minFanImage = From1280(this.getResources(), 2131100195);
	}

	/**
	 * Creates the 25 buttons. The call order fixes each button's index, and every GetButton number
	 * in this class depends on it: 0 to 14 have one image each, 15 to 17 are the three chow
	 * choices sharing an image, then come 18 to 24.
	 */
	public void InitButton() {
		buttons = new BitButtonArray();

		buttons.NewButton1280(this.getResources(), 2131099795, "");
		buttons.NewButton1280(this.getResources(), 2131099756, "");
		buttons.NewButton1280(this.getResources(), 2131099761, "");
		buttons.NewButton1280(this.getResources(), 2131099798, "");
		buttons.NewButton1280(this.getResources(), 2131099755, "");
		buttons.NewButton1280(this.getResources(), 2131099801, "");
		buttons.NewButton1280(this.getResources(), 2131099752, "");
		buttons.NewButton1280(this.getResources(), 2131099803, "");
		buttons.NewButton1280(this.getResources(), 2131099759, "");
		buttons.NewButton1280(this.getResources(), 2131099998, "");
		buttons.NewButton1280(this.getResources(), 2131099996, "");
		buttons.NewButton1280(this.getResources(), 2131099822, "");
		buttons.NewButton1280(this.getResources(), 2131099890, "");
		buttons.NewButton1280(this.getResources(), 2131099984, "");
		buttons.NewButton1280(this.getResources(), 2131100192, "");
		for (int nFor = 0; nFor < 3; nFor++) {
			buttons.NewButton1280(this.getResources(), 2131099825, "");
		}
		buttons.NewButton1280(this.getResources(), 2131099790, "");
		buttons.NewButton1280(this.getResources(), 2131099872, "");
		buttons.NewButton1280(this.getResources(), 2131099874, "");
		buttons.NewButton1280(this.getResources(), 2131099876, "");
		buttons.NewButton1280(this.getResources(), 2131099788, "");
		buttons.NewButton1280(this.getResources(), 2131099793, "");
		buttons.NewButton1280(this.getResources(), 2131099764, "");

	}

	/**
	 * Packs a tile into one number: suit 4 maps to first + 135, other suits to second * 36 + first
	 * - 1. Suit 2 with first 3 gives 74, and suit 4 with first 1 gives 136.
	 */
	public int MjToChar(CharPair tile) {
		if (tile.second == 4)
			return tile.first + 135;
		else
			return tile.second * 36 + tile.first - 1;
	}

	/**
	 * Per-tick work: counts down pendingEvent, refreshes the reward countdown while the ad panel
	 * is open, polls the engine and advances the game-over animation. engine.ontimer's return
	 * selects the refresh: 1 rereads the state buffer, 2 reads only the four action codes, and 3
	 * does both.
	 */
	public void OnTimer() {

		dragOffset++;
		dragOffset = 0;
		// The redraw is requested only on the tick the count reaches 0.
		if (pendingEvent > 0) {
			pendingEvent--;
			if (pendingEvent == 0)
				engine.bneedgameredraw = true;
		}
		int time = 50;
		// refresh the 600-second countdown every few ticks
		if (adVisible&&engine.rewardCountdown > 0) { 
			animDelay++;
			if (animDelay >= time) {
				animDelay = 0;
				Date date = Calendar.getInstance().getTime();
				long now = date.getTime();
				// This is 600 minus the whole seconds since lastAdVideoTime, so 90 seconds elapsed
				// leaves 510. Once it reaches 0 or below, the rewardCountdown > 0 check stops further
				// refreshes.
				engine.rewardCountdown = 600 - (now - engine.lastAdVideoTime) / 1000;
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
			selectedIndex = 0;
			breditaction = true;
		}
		if (breditaction) {
			int ret = engine.ontimer();
			if (ret == 1)
				GetGameInfo();
			else if (ret == 2) {
				// Only the first four chars of the action buffer are used, one per seat.
				char[] actions = new char[10];
				engine.getplayeraction(actions);
				for (int nfor = 0; nfor < 4; nfor++) {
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

		// Stops at GAMEOVERANI, which closes DrawScore's animation window so the result panel can
		// show.
		if (game.gameState == 2 && gameOverFrame < GAMEOVERANI) {
			gameOverFrame++;
			engine.bneedgameredraw = true;
		}

	}

	public void PlaySoundForNet() {

	}

	/**
	 * Fetches one queued sound entry from the engine, plays it, and returns the engine's status so
	 * GetGameInfo can loop until it is 0. Entry layout: [0] sound kind, [1] seat, [2] and [3] the
	 * tile's suit and number for kind 18. Nothing plays while isReplay is set or the sound pool is
	 * missing, but getsoundlist is still called.
	 */
	public int PlaySoundList() {
		char[] cSoundList = new char[10];
		boolean breseat = false;
		int iRet = engine.getsoundlist(cSoundList);
		if (!isReplay && MelsaliaApplication.getInstance().soundPool != null) {
			if (iRet == 1) {
				// breseat is true when the seat's seatRandom entry is positive, and is passed to
				// zhenrenyuyin as its last argument.
				int seat = cSoundList[1];
				if (engine.seatRandom[seat] <= 0)
					breseat = false;
				else
					breseat = true;
				// Kind 18 plays a tile voice through zhenrenyuyin. Kinds 0 to 6 and 19 play fixed
				// pool ids, each only when soundOn is set. Kind 17 and any other value play
				// nothing.
				if (cSoundList[0] == 18) {
					CharPair cardtile = new CharPair();
					cardtile.second = cSoundList[2];
					cardtile.first = cSoundList[3];
					if (breseat) {
						zhenrenyuyin(cardtile.second, cardtile.first, true);
					} else {
						zhenrenyuyin(cardtile.second, cardtile.first, false);
					}
				} else if (cSoundList[0] == 17) {
					// no sound for this entry
				} else 

				if (cSoundList[0] == 0) {
					if (engine.soundOn)
						MelsaliaApplication.getInstance().soundPool
								.play(67);

				} else if (cSoundList[0] == 1) {
					if (engine.soundOn)
						MelsaliaApplication.getInstance().soundPool
								.play(69);
				} else if (cSoundList[0] == 2) {
					if (engine.soundOn)
						MelsaliaApplication.getInstance().soundPool
								.play(69);
				} else if (cSoundList[0] == 3) {
					if (engine.soundOn)
						MelsaliaApplication.getInstance().soundPool
								.play(73);
				} else if (cSoundList[0] == 4) {
					if (engine.soundOn)
						MelsaliaApplication.getInstance().soundPool
								.play(70);
				} else if (cSoundList[0] == 5) {
					if (engine.soundOn)
						MelsaliaApplication.getInstance().soundPool
								.play(72);
				} else if (cSoundList[0] == 6) {
					if (engine.soundOn)
						MelsaliaApplication.getInstance().soundPool
								.play(68);
				} else if (cSoundList[0] == 19) {
					if (engine.soundOn)
						MelsaliaApplication.getInstance().soundPool
								.play(71);
				}

			}

		}
		return iRet;
	}

	/**
	 * Scales an 800-wide design x to nWidth, multiplying before dividing so the integer result
	 * stays within a pixel. For example, x 300 on a 1280 screen gives 480.
	 */
	public int changePix_X(int x) {
		return nWidth * x / 800;
	}

	public int changePix_X(int x, int width) {
		return width * x / 800;
	}

	/**
	 * Float scaling from the 1280x720 design, truncated toward zero. For example, x 89 on a 960
	 * screen gives 66.75, stored as 66.
	 */
	public int changePix_X_1280(int x) {
		return (int) (MelsaliaApplication.getInstance().screenWidth / 1280f * x);
	}

	public int changePix_X_1280(int x, int width) {
		return (int) (width / 1280f * x);
	}

	/**
	 * Scales a 480-high design y to nHeight. For example, y 240 on a 720 screen gives 360.
	 */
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
	 * Releases the images when the view leaves the window. Single bitmaps are null-checked, but
	 * the loops read each array's length, so the arrays must already exist from InitBitmap when
	 * this runs.
	 */
	public void destroyBitmap() {

		if (buttons != null)
			buttons.destroy();
		if (gameDefen != null)
			gameDefen.recycle();
		if (bottomPanelImage != null)
			bottomPanelImage.recycle();
		if (flowerIcon != null)
			flowerIcon.recycle();
		if (caiShenIcon != null)
			caiShenIcon.recycle();
		if (noMinFanImage != null)
			noMinFanImage.recycle();
		if (minFanImage != null)
			minFanImage.recycle();
		if (drawImage != null)
			drawImage.recycle();
		if (backgroundBitmap != null)
			backgroundBitmap.recycle();
		if (tingAutoImage != null)
			tingAutoImage.recycle();
		if (gameScoreWin != null)
			gameScoreWin.recycle();
		if (disabledTileCover != null)
			disabledTileCover.recycle();
		if (tingImage != null)
			tingImage.recycle();
		if (drawTileImage != null)
			drawTileImage.recycle();
		if (heImage != null)
			heImage.recycle();
		if (wallCountImage != null)
			wallCountImage.recycle();
		if (dealerIcon != null)
			dealerIcon.recycle();
		// The lazily loaded overlays go through Utils.recycle, which receives them even when they
		// were never loaded.
		Utils.recycle(adPanel);
		Utils.recycle(hintOverlay);
		Utils.recycle(pendingOverlay);
		Utils.recycle(adTileBackground);

		for (int i = 0; i < turnImages.length; i++) {
			if (turnImages[i] != null)
				turnImages[i].recycle();
		}
		for (int i = 0; i < actionBitmaps.length; i++) {
			if (actionBitmaps[i] != null)
				actionBitmaps[i].recycle();
		}
		for (int i = 0; i < leftTiles.length; i++) {
			if (leftTiles[i] != null)
				leftTiles[i].recycle();
		}
		for (int i = 0; i < oppositeTiles.length; i++) {
			if (oppositeTiles[i] != null)
				oppositeTiles[i].recycle();
		}
		for (int i = 0; i < wallImages.length; i++) {
			if (wallImages[i] != null)
				wallImages[i].recycle();
		}
		for (int i = 0; i < cardBackImgs.length; i++) {
			if (cardBackImgs[i] != null)
				cardBackImgs[i].recycle();
		}
		for (int i = 0; i < rightTiles.length; i++) {
			if (rightTiles[i] != null)
				rightTiles[i].recycle();
		}

		for (int i = 0; i < avatarBitmaps.length; i++) {
			if (avatarBitmaps[i] != null)
				avatarBitmaps[i].recycle();
		}
		for (int i = 0; i < seatWindImages.length; i++) {
			if (seatWindImages[i] != null)
				seatWindImages[i].recycle();
		}
		for (int i = 0; i < selfTiles.length; i++) {
			if (selfTiles[i] != null)
				selfTiles[i].recycle();

		}
		for (int i = 0; i < tingAutoImages.length; i++) {
			if (tingAutoImages[i] != null)
				tingAutoImages[i].recycle();
		}
		for (int i = 0; i < flowerImages.length; i++) {
			if (flowerImages[i] != null)
				flowerImages[i].recycle();
		}
		for (int i = 0; i < mahjongTiles.length; i++) {
			if (mahjongTiles[i] != null)
				mahjongTiles[i].recycle();
		}
		for (int i = 0; i < roundWindImages.length; i++) {
			if (roundWindImages[i] != null)
				roundWindImages[i].recycle();
		}

	}

	public void myDraw() {




	}

	/**
	 * Draws the dice while gameState is 3. In any other state it only clears exitFlag and returns.
	 * game.diceFrame comes from the engine buffer through GetGameInfo.
	 */
	public void drawSezi(Canvas canvas) {
		if (game.gameState != 3)
		{
			exitFlag = false;
			return;
		}
		if (game.gameState == 3 && game.diceFrame >= 0) {
			// exitFlag makes the sound and the reset of sendPending and gameOverFrame happen once per
			// entry into state 3. It is cleared on leaving state 3, so the next entry repeats
			// them.
			if (!exitFlag) {
				exitFlag = true;

				if (engine.soundOn)

					MelsaliaApplication.getInstance().soundPool
							.play(20);
				sendPending = true;
				gameOverFrame = 0;
			}

		}
		if (game.gameState == 3 && game.diceFrame >= 0) {
			int[] x = new int[10];
			int[] y = new int[10];

			// Ten design points along the dice's path, one for each roll frame 0 to 9.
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

			// Both final dice faces are drawn 120 design units right of their base points.
			int nLen = Utils.changePix_X(120);
			// Counts 0 to 9 index the position tables and diceRollImages. Counts 10 to 14 draw the two
			// sezipoint faces instead.
			if (game.diceFrame < 10)
				canvas.drawBitmap(diceRollImages[game.diceFrame],
						x[game.diceFrame], y[game.diceFrame], null);
			else if (game.diceFrame >= 10 && game.diceFrame < 15) {
				// A point of 1 to 6 maps to diceImages index 0 to 5, and any value outside that
				// range draws nothing.
				if (game.sezipoint[0] > 0 && game.sezipoint[0] <= 6)
					canvas.drawBitmap(diceImages[game.sezipoint[0] - 1],
							Utils.changePix_X(218) + nLen, Utils.changePix_Y(221), null);
				if (game.sezipoint[1] > 0 && game.sezipoint[1] <= 6)
					canvas.drawBitmap(diceImages[game.sezipoint[1] - 1],
							nLen + Utils.changePix_X(215), Utils.changePix_Y(282), null);

			}

		}
	}

	/**
	 * Converts one design coordinate. bY false scales it as an x against nWidth; bY true scales it
	 * as a y against nHeight.
	 */
	public int getCurrentScreenPix(int pos, boolean bY) {
		int n;
		
		int num = nWidth;
		if (!bY) {
			n = changePix_X(pos, num);
		}
		else{
			num = nHeight;
			n =  changePix_Y(pos, num);
			
		}
		
		return n;

	}

	/**
	 * The bitmaps are recycled before the superclass detach runs, so no drawing may use them
	 * afterwards.
	 */
	@Override
	protected void onDetachedFromWindow() {
		TLog.e("GameView", "onDetachedFromWindow");
		destroyBitmap();
		super.onDetachedFromWindow();
	}

    /**
     * 游戏主绘制逻辑
     */
    @Override
    public void onDraw(Canvas canvas) {
        // A null canvas asks for another redraw instead of drawing.
        if (null == canvas) {
            engine.bneedgameredraw = true;
            return;
        }

        Paint paint = null;

        // Every frame starts with zero offsets, so the nAllLeft and nAllTop terms in this method
        // add nothing and the constructor's centring values are overwritten.
        nAllLeft = 0;
        nAllTop = 0;

        canvas.drawColor(Color.BLACK);

        // The reseating and loading screens return before the table, so they touch none of the
        // images InitBitmap loads.
        if (reshuffling) {
            if (MelsaliaApplication.getInstance().splashBitmap != null) {
                canvas.drawBitmap(MelsaliaApplication.getInstance().splashBitmap, 0, 0, null);
            }
            paint = new Paint();
            paint.setColor(Color.YELLOW);
            paint.setTextSize(Utils.changePix_Y(22));
            paint.setAntiAlias(true);
            canvas.drawText("正在重新分配座位，请稍后...", nAllLeft + Utils.changePix_X(300), nAllTop + Utils.changePix_Y(430), paint);
            return;
        }

        if (isReplay) {
            if (MelsaliaApplication.getInstance().splashBitmap != null) {
                canvas.drawBitmap(MelsaliaApplication.getInstance().splashBitmap, 0, 0, null);
            }
            paint = new Paint();
            paint.setColor(Color.GRAY);
            paint.setTextSize(Utils.changePix_Y(22));
            paint.setAntiAlias(true);
            paint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("正在加載資源文件，請稍後...", 0 + Utils.changePix_X(400), 0 + Utils.changePix_Y(400), paint);
            return;
        }

        // 背景
        canvas.drawBitmap(backgroundBitmap,
                (nWidth - backgroundBitmap.getWidth()) / 2,
                (nHeight - backgroundBitmap.getHeight()) / 2, null);

        // Outside play, turnImages[4] is shown; in play, the image for the current seat. Both are
        // centred using turnImages[1]'s size and lifted by changePix_Y(13).
        if (game.gameState != 1) {
            canvas.drawBitmap(turnImages[4],
                    (nWidth - turnImages[1].getWidth()) / 2,
                    (nHeight - turnImages[1].getHeight()) / 2 - Utils.changePix_Y(13),
                    null);
        } else {
            if (game.currentTurn >= 0 && game.currentTurn < 4) {
                canvas.drawBitmap(turnImages[game.currentTurn],
                        (nWidth - turnImages[1].getWidth()) / 2,
                        (nHeight - turnImages[1].getHeight()) / 2 - Utils.changePix_Y(13),
                        null);
            }
        }

        // 剩余牌数
        int showdrawcount = 71 - game.drawCount;
        if (showdrawcount < 0) showdrawcount = 0;

        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setTextSize(Utils.changePix_Y(22));
        paint.setAntiAlias(true);
        paint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
        paint.setColor(Color.rgb(0x03, 0x26, 0x27));

        // Shown as -- during the dice phase. Otherwise it is 71 minus the engine's draw count,
        // floored at 0 by the line above.
        String drawstr = (game.gameState == 3) ? "--" : String.valueOf(showdrawcount);
        canvas.drawText(drawstr, nAllLeft + Utils.changePix_X(420), nAllTop + Utils.changePix_Y(279), paint);

        // Draw order sets stacking. The table parts come first, then the result panel and dice,
        // the overlays, the raised tile, and finally the buttons and the ad panel on top.
        DrawFlatAvatar(canvas);
        DrawText(canvas);
        DrawTing(canvas);
        DrawFlatPN(canvas);
        DrawFlatPS(canvas);
        DrawFlatGived(canvas);
        DrawFlatAction(canvas);
        DrawPlayCurrMj(canvas);
        DrawScore(canvas);
        drawSezi(canvas);

        buttons.GetButton(11).Visibled = false;

        // The hint overlay is shown while the exchange selection (button 22) is open.
        if(buttons.GetButton(22).Visibled){
            if(hintOverlay==null) hintOverlay=From1280(getResources(),2131099879);
            canvas.drawBitmap(hintOverlay,(engine.screenWidth-hintOverlay.getWidth())/2,changePix_Y(260),null);
        }
        if(discardPending){
            if(pendingOverlay==null) pendingOverlay=From1280(getResources(),2131099880);
            canvas.drawBitmap(pendingOverlay,(engine.screenWidth-pendingOverlay.getWidth())/2,changePix_Y(260),null);
        }

        // Button 18 is cleared every frame and enabled only when it is seat 0's turn in state 1,
        // button 3 is hidden, the player is not ting, canChoose is set and bHand is true.
        buttons.GetButton(18).Enabled = false;

            if (game.currentTurn == 0 && !buttons.GetButton(3).Visibled && game.gameState==1&&!game.players[0].bting) {
                if (game.canChoose&&game.players[0].bHand){
                    buttons.GetButton(18).Enabled=true;
                }
            } else {
                buttons.GetButton(18).Enabled=false;
            }

        DrawPSSelect(canvas);

        // The ad buttons follow adVisible on every frame, whatever else set them.
        buttons.GetButton(19).Visibled = adVisible;
        buttons.GetButton(20).Visibled = adVisible;
        buttons.GetButton(21).Visibled = adVisible;
        buttons.GetButton(24).Visibled = adVisible;

        // Drawn after all table parts so the buttons cover tiles. The ad panel below then repaints
        // buttons 19 to 21 and 24 over its own background.
        buttons.Draw(canvas);

        // 可选的三种组合：当前牌在右、在中、在左
        int cccount = 1;
        // Each visible chow button gets a preview of its three tiles at design x 685 - 120 * slot,
        // 5 units right of where GetGameInfo placed the button. For a discarded 5, button 15
        // previews 3 4 5, button 16 previews 4 5 6 and button 17 previews 5 6 7.
        for (int nbtn = 15; nbtn <= 17; nbtn++) {
            if (buttons.GetButton(nbtn).Visibled) {
                CharPair mj = new CharPair();
                if (nbtn == 15) {
                    mj.second = tileCursor.second;
                    mj.first = (char)(tileCursor.first - 2);
                    DrawCCMj(canvas, mj, changePix_X(685 - cccount * 120), changePix_Y(302), 0);
                    mj.first++;
                    DrawCCMj(canvas, mj, changePix_X(685 - cccount * 120) + rightTiles[0].getWidth(), changePix_Y(302), 0);
                    mj.first++;
                    DrawCCMj(canvas, mj, changePix_X(685 - cccount * 120) + rightTiles[0].getWidth() * 2, changePix_Y(302), 0);
                } else if (nbtn == 16) {
                    mj.second = tileCursor.second;
                    mj.first = (char)(tileCursor.first - 1);
                    DrawCCMj(canvas, mj, changePix_X(685 - cccount * 120), changePix_Y(302), 0);
                    mj.first++;
                    DrawCCMj(canvas, mj, changePix_X(685 - cccount * 120) + rightTiles[0].getWidth(), changePix_Y(302), 0);
                    mj.first++;
                    DrawCCMj(canvas, mj, changePix_X(685 - cccount * 120) + rightTiles[0].getWidth() * 2, changePix_Y(302), 0);
                } else {
                    mj.second = tileCursor.second;
                    mj.first = tileCursor.first;
                    DrawCCMj(canvas, mj, changePix_X(685 - cccount * 120), changePix_Y(302), 0);
                    mj.first++;
                    DrawCCMj(canvas, mj, changePix_X(685 - cccount * 120) + rightTiles[0].getWidth(), changePix_Y(302), 0);
                    mj.first++;
                    DrawCCMj(canvas, mj, changePix_X(685 - cccount * 120) + rightTiles[0].getWidth() * 2, changePix_Y(302), 0);
                }
                cccount++;
            }
        }

        // 广告/道具界面
        if (adVisible) {
            if (null == adPanel) {
                adPanel = From1280(getResources(), 2131099917);
            }
            if (null == adTileBackground) {
                adTileBackground = From1280(getResources(), 2131100189);
            }

            // 背景平铺
            for (int i = 0; i <= engine.screenWidth / adTileBackground.getWidth(); i++) {
                // Using <= in both loops adds one extra column and row, so partial tiles reach the
                // right and bottom edges.
                for (int j = 0; j <= engine.screenHeight / adTileBackground.getHeight(); j++) {
                    canvas.drawBitmap(adTileBackground, i * adTileBackground.getWidth(), j * adTileBackground.getHeight(), null);
                }
            }

            int nAdDialogX = Utils.changePix_X(170);
            int nAdDialogY = Utils.changePix_Y(120);
            canvas.drawBitmap(adPanel, nAdDialogX, nAdDialogY, null);

            paint.setColor(Color.BLACK);
            paint.setTextSize(Utils.changePix_Y(20));
            paint.setTextAlign(Paint.Align.CENTER);
            // The item count is centred on design point 267, 158.
            canvas.drawText(Integer.toString(engine.nItemCount), 0 + Utils.changePix_X(267), 0 + Utils.changePix_Y(158), paint);
            paint.setTextAlign(Paint.Align.LEFT);

            String adMsg = "";
            // Button 24 is enabled only on the branch that offers a reward, after the daily limit
            // of 5 and the cooldown have been checked.
            buttons.GetButton(24).Enabled = false;
            if (engine.rewardLoading) {
                adMsg = "正在获取广告，请稍候...";
            } else {
                // Button 18 resets adCountToday when the calendar day changes.
                if (engine.adCountToday >= 5) {
                    adMsg = "每天只能領取5次道具.請明日領取";
                } else if (engine.adShowing) {
                    // rewardCountdown is shown as seconds, e.g. 125 gives 2分5秒.
                    if (engine.rewardCountdown > 0 && engine.adCountToday > 0) {
                        int nM = (int) engine.rewardCountdown / 60;
                        int nS = (int) engine.rewardCountdown % 60;
                        if (nM > 0)
                            adMsg = "剩余" + Integer.toString(nM) + "分" + Integer.toString(nS) + "秒可以觀看廣告領取獎勵.";
                        else
                            adMsg = "剩余" + Integer.toString(nS) + "秒可以觀看廣告領取獎勵.";

                    } else {
                        buttons.GetButton(24).Enabled = true;
                        adMsg = "觀看完成廣告，獲取" + Integer.toString(engine.adRewardAmount) + "個道具(" + Integer.toString(engine.adCountToday) + "/5)";
                    }
                } else {
                    adMsg = "暫時無法獲取廣告，請稍後重試..";
                }
            }
            canvas.drawText(adMsg, 0 + Utils.changePix_X(190), 0 + Utils.changePix_Y(365), paint);

            for (int nbtn = 19; nbtn <= 21; nbtn++) {
                buttons.GetButton(nbtn).Draw(canvas);
            }
            buttons.GetButton(24).Draw(canvas);
        }
    }

	/**
	 * ACTION_DOWN decides what a press means: a button press, closing the ad panel, toggling the
	 * exchange selection, answering a chow or kong prompt, or starting a discard. ACTION_MOVE
	 * tracks the tile under the finger. ACTION_UP carries out the released button's command and
	 * finishes a pending discard. Every engine call is followed by GetGameInfo, so the model holds
	 * the result before the next frame.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		// Touches during loading are consumed and ignored.
		if (isReplay) return true;

		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// 匹配按鈕
			mjSelected = false;
			
			int button = buttons.OnClick((int)event.getX(), (int)event.getY());

			// After the game ends, a press that hits no button hides the result panel until the
			// finger lifts.
			if (button == -1 && game.gameState == 2) {
				engine.bneedgameredraw = true;
				canPlay = false;
				return true;
			}
			if (button >= 0) {
				engine.bneedgameredraw = true;
				return true;
			}
			
			// With the ad panel open, any press outside the buttons only closes it.
			if (adVisible) {
				engine.bneedgameredraw = true;
				adVisible = false;
				return false;
			}
			
			if (button < 0) {
				game.players[0].SelectIndex = -1;
				// Exchange selection: touching a tile toggles its flag, with at most three
				// selected at once. A SelectIndex of CardNum is the drawn tile.
				if (buttons.GetButton(22).Visibled) {
					game.players[0].SelectIndex = GetChoose((int)event.getX(), (int)event.getY());
					if (game.players[0].SelectIndex >= 0 && game.players[0].SelectIndex <= game.players[0].CardNum) {
						if (game.players[0].m_bSelected[game.players[0].SelectIndex]) {
							game.players[0].m_bSelected[game.players[0].SelectIndex] = false;
							if (!isReplay && MelsaliaApplication.getInstance().soundPool != null) {
								if (engine.soundOn) {
									MelsaliaApplication.getInstance().soundPool.play(18);
								}
							}
						} else {
							int nselected = 0;
							// Counts current selections, including the drawn-tile slot, before
							// allowing another one.
							for (int i = 0; i <= game.players[0].CardNum; i++) {
								if (game.players[0].m_bSelected[i]) {
									nselected++;
								}
							}
							
							if (nselected < 3) {
								if (!isReplay && MelsaliaApplication.getInstance().soundPool != null) {
									if (engine.soundOn) {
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

				// A pending kong or chow choice sends the touched index, or -1 for a miss or a
				// disabled tile, with code 1 for kong or 6 for chow. The kong branch returns
				// before the chow check.
				if ((game.players[0].bWaitChi || game.players[0].bWaitGang)
						&& !game.players[0].bting
						&& game.gameState != 2) {
					game.players[0].SelectIndex = GetChoose((int)event.getX(), (int)event.getY());
					if (game.players[0].SelectIndex < 0
							|| game.players[0].SelectIndex > game.players[0].CardNum
							|| !game.players[0].m_bEnabled[game.players[0].SelectIndex]) {
						game.players[0].SelectIndex = -1;
					}

					Log.v("123", "game.Player[PS].SelectIndex=" + Integer.toString(game.players[0].SelectIndex));
					if (game.players[0].bWaitGang) {
						char[] msg = new char[10];
						msg[0] = 1;
						msg[1] = 1;
						msg[2] = (char)game.players[0].SelectIndex;
						engine.chooseaction(msg);
						GetGameInfo();
						return false;
					}
					if (game.players[0].bWaitChi) {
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

				// readyToWin lets ChooseMj pick tiles while button 3 is up, when button 7 is the
				// only other enabled action.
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
						&& game.canChoose
						&& game.players[0].bHand) {

					// While the pass button is offered, no discard starts and the press is
					// consumed.
					if (buttons.GetButton(1).Visibled 
							&& passButton.Enabled) {
						return true;
					}
					
					// With discardOnTouchDown the tile is discarded on ACTION_DOWN. Otherwise mjSelected is
					// set, and the discard waits for ACTION_UP to land on a tile too.
					if (ChooseMj((int)event.getX(), (int)event.getY())) {
						mjSelected = true;
						game.players[0].SelectIndex = GetChoose((int)event.getX(), (int)event.getY());
						if (engine.discardOnTouchDown) {
							mjSelected = false;
							char[] msg = new char[10];
							msg[0] = game.players[0].PlayedMj.first;
							msg[1] = game.players[0].PlayedMj.second;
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
			// A move only updates SelectIndex for the highlight; no engine call is made.
			buttons.OnMove((int)event.getX(), (int)event.getY());
			int oldSelect = game.players[0].SelectIndex;
			game.players[0].SelectIndex = GetChoose((int)event.getX(), (int)event.getY());
			if (oldSelect != game.players[0].SelectIndex) {
				engine.bneedgameredraw = true;
			}
        } else if(event.getAction() == MotionEvent.ACTION_UP) {
        	engine.bneedgameredraw = true;
        	// Lifting the finger after the game ends brings the result panel back.
        	if (game.gameState == 2) {
        		canPlay = true;
				engine.bneedgameredraw = true;
			}
        	int MessageNo = buttons.OnMouseUp((int)event.getX(), (int)event.getY());
			// Button 5 moves to the next round. Seats with a negative score are named in an
			// end-of-game dialog. Otherwise newplay continues after a finished round, and in any
			// other state newgame runs after all four scores are reset to 18888.
			if (MessageNo == 5) {
				buttons.GetButton(5).Visibled = false;
				canPlay = true;
				String	nameClean = "";
				boolean	bFirstFound = false;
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

				if (!bFirstFound) {
					if (game.gameState == 2) {
						Log.v("1234", "newplay");
						engine.newplay(context.getPackageName().toCharArray());
					} else {
						game.players[3].score = game.players[2].score = game.players[1].score = game.players[0].score = 18888;
						engine.newgame(context.getPackageName().toCharArray());
					}

					// New round: clears the per-seat flags and records each seat's current flower
					// count.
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
				// Action buttons 0, 1, 2, 3, 6 and 7 send their own index as the action code.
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
				// Buttons 9 and 10 swap with each other as a sound toggle. soundOn gates every sound
				// played in this class.
				buttons.GetButton(9).Visibled = false;
				buttons.GetButton(10).Visibled = true;
				engine.soundOn = false;
				return false;
			} else if (MessageNo == 10) {
				buttons.GetButton(10).Visibled = false;
				buttons.GetButton(9).Visibled = true;
				engine.soundOn = true;
				return false;
			} else if (MessageNo == 11) {
				reshuffling = true;
				// Message 111 carries the status text, and reshuffling keeps the splash screen up
				// in the meantime.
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
				// flags: 89 in fanFlags and 9 in bMaxHunType. The offset stops at n -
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
						if (tmpPlayer.fanFlags[j]) {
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
				// Each chow sends the hand index of the lowest sequence tile other than the
				// discard: first - 2 for button 15, first - 1 for 16 and first + 1 for 17.
				char[] msg = new char[10];
				msg[0] = 6;
				msg[1] = 1;
				msg[2] = (char)game.players[0].GetMjIdx(tileCursor.second, tileCursor.first - 2);
				engine.chooseaction(msg);
				GetGameInfo();
			} else if (MessageNo == 16) {					//中吃
				char[] msg = new char[10];
				msg[0] = 6;
				msg[1] = 1;
				msg[2] = (char)game.players[0].GetMjIdx(tileCursor.second, tileCursor.first - 1);
				engine.chooseaction(msg);
				GetGameInfo();
			} else if (MessageNo == 17) {					//右吃
				char[] msg = new char[10];
				msg[0] = 6;
				msg[1] = 1;
				msg[2] = (char)game.players[0].GetMjIdx(tileCursor.second, tileCursor.first + 1);
				engine.chooseaction(msg);
				GetGameInfo();
			} else if (MessageNo == 18) {
				// 顯示或隱藏觀看廣告面板
				adVisible = !adVisible;
				// Opening the panel resets the countdown and resets adCountToday on a new calendar
				// day, keyed as year-month-day. It then asks the handler for an ad with message 23
				// when none is loaded or loading, or recomputes the cooldown when one is showing.
				if (adVisible) {
					engine.rewardCountdown = 0;
					
					Calendar cld = Calendar.getInstance();
					String currDay = Integer.toString(cld.get(Calendar.YEAR)) + "-"
									+ Integer.toString(cld.get(Calendar.MONTH) + 1) + "-"
									+ Integer.toString(cld.get(Calendar.DAY_OF_MONTH));
							
					if (!currDay.equals(engine.adDay)) {
						engine.adDay = currDay;
						engine.adCountToday = 0;
					}
						
					if (!engine.adShowing && !engine.rewardLoading) {
						engine.handler.sendEmptyMessage(23);
					} else if (engine.adShowing) {
						// 道具倒數時間，單位秒
						Date see = cld.getTime();
						// Seconds left on the 600-second cooldown. For example, 150 s after the
						// last video, rewardCountdown is 450. After 600 s it goes negative.
						long diff = (see.getTime() - engine.lastAdVideoTime) / 1000;
						engine.rewardCountdown = 600L - diff;
					}
				}
				return false;
			} else if (MessageNo == 19) {
				// 選擇換三張的牌
				if (engine.nItemCount <= 0) {
					// Button 19 only opens the selection; the item is spent when button 22
					// confirms it.
					String	msg = "沒有道具啦！觀看視頻廣告，免費獲取" + Integer.toString(engine.adRewardAmount) + "個遊戲道具！";
					Message newmsg = Message.obtain();
					newmsg.what = 103;
					newmsg.obj = msg;
					engine.handler.sendMessage(newmsg);
					return false;
				}
				// From draw count 50 on, the exchange is refused. The same limit is checked again
				// on confirm.
				if (game.drawCount >= 50) {
					Message msg = Message.obtain();
					msg.what = 103;
					msg.obj = "剩下的麻將太少，不能使用換三張道具。";
					engine.handler.sendMessage(msg);
					return false;
				}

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
					String	msg = "沒有道具啦！觀看視頻廣告，免費獲取" + Integer.toString(engine.adRewardAmount) + "個遊戲道具！";
					Message newmsg = Message.obtain();
					newmsg.what = 103;
					newmsg.obj = msg;
					engine.handler.sendMessage(newmsg);
					return false;					
				}
				// Spends one item and tells the handler with message 25. flatMode 1000 then shows
				// the opposite hand face up.
				engine.nItemCount--;
				engine.handler.sendEmptyMessage(25);
				if (!isReplay && MelsaliaApplication.getInstance().soundPool != null) {
					if (engine.soundOn) {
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
					String	msg = "沒有道具啦！觀看視頻廣告，免費獲取" + Integer.toString(engine.adRewardAmount) + "個遊戲道具！";
					Message newmsg = Message.obtain();
					newmsg.what = 103;
					newmsg.obj = msg;
					engine.handler.sendMessage(newmsg);
					return false;					
				}

				// engine.sethideitem applies the item. discardPending then shows the overlay until
				// the next discard clears it.
				engine.nItemCount--;
				engine.handler.sendEmptyMessage(25);
				engine.sethideitem();

				if (!isReplay && MelsaliaApplication.getInstance().soundPool != null) {
					if (engine.soundOn) {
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
					String	msg = "沒有道具啦！觀看視頻廣告，免費獲取" + Integer.toString(engine.adRewardAmount) + "個遊戲道具！";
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

				// items[i] is 1 for each selected hand tile. The drawn tile at index CardNum is
				// added only when at most two hand tiles are selected and bHand is set.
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
				
				// A positive return from huanpaiitem means the exchange happened, and only then is
				// an item spent. Either way, the selection closes.
				if (engine.huanpaiitem(items) > 0) {
					engine.nItemCount--;
					engine.handler.sendEmptyMessage(25);
					if (!isReplay && MelsaliaApplication.getInstance().soundPool != null) {
						if (engine.soundOn) {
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
				// Button 24 sends handler message 22.
				engine.handler.sendEmptyMessage(22);
			}

			// This completes a discard begun on ACTION_DOWN without discardOnTouchDown. The release must also
			// land on a tile.
			if(mjSelected) {
				mjSelected = false;
				// The release must also land on an enabled tile. ChooseMj refreshes PlayedMj from
				// the release point, so the tile under the finger at release is the one played.
				if (ChooseMj((int)event.getX(), (int)event.getY())) {
					if (buttons.GetButton(1).Visibled 
							&& passButton.Enabled) {
						return true;
					}
					
					char[] msg = new char[10];
					msg[0] = game.players[0].PlayedMj.first;
					msg[1] = game.players[0].PlayedMj.second;
					engine.playmj(msg);
					discardPending = false;
					GetGameInfo();
				}
			}
			mjSelected = false;
        }
 
        // Events not returned from above go to the SurfaceView handler.
        return super.onTouchEvent(event);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,  int height) {
		engine.bneedgameredraw = true;
	}

	/**
	 * Drawing and ticking start only once the surface exists: a RenderThread on the holder, and a
	 * timer task run every 20 ms with no initial delay.
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		renderThread = new RenderThread(getHolder(), this);  // 建立繪製執行緒
		renderThread.setFlag(true);                          // 設定執行緒的執行標識為可執行
		renderThread.start();                                //執行緒開始執行
		refreshTimer = new Timer();
		refreshTimer.schedule(new GameTimerTask(this), 0, 20L);
	}

	/**
	 * Shuts down in reverse order: cancels the timer, signals the render thread and waits for it
	 * (retrying if interrupted), then saves the engine state.
	 */
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		boolean retry = true;                 // 迴圈標誌
		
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
	
	/**
	 * Plays the voice clip for a tile by sound-pool id: base 50 for suit 0, 41 for 1, 32 for 2 and
	 * 59 for 3, plus the tile number. Suit 2 with number 5 gives 37. Suit 4 plays 71 for any
	 * number, and other suits play nothing.
	 */
	public void zhenrenyuyin(int Type, int Point, boolean men) {
		if (isReplay) {
			return;
		}

		if (!engine.soundOn) {
			return;
		}

		Log.e("123", "soundmj.Type="+Type+",soundmj.Point="+Point);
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
