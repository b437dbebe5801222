package net.melsalia.mj2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import java.util.Timer;

public class GameView extends SurfaceView implements SurfaceHolder.Callback {
   public static final int atnothing = 0;
   public static final int atpeng = 1;
   public static final int atgang = 2;
   public static final int athu = 3;
   public static final int atdianpao = 4;
   public static final int atchi = 5;
   Bitmap spareBitmap;
   Bitmap gangImage;
   Bitmap labelImage;
   Bitmap bannerImage;
   Bitmap flowerIcon;
   Bitmap markImage;
   Bitmap caiShenIcon;
   Bitmap dealerIcon;
   Bitmap catchImage;
   Bitmap badgeImage;
   Bitmap titleImage;
   Bitmap[] chiImages;
   Bitmap[] pengImages;
   Bitmap drawImage;
   Bitmap[] actionImages;
   Bitmap[] actionBitmaps;
   Bitmap[] cardBackImgs;
   Bitmap[] extraBitmaps;
   Bitmap[] gangFaceUpTiles;
   Bitmap[] gangFaceDownTiles;
   Bitmap[] gangImgs;
   Bitmap[] mahjongTiles;
   Bitmap[] extraImgs;
   Bitmap[] fanImages;
   Bitmap[] mjGrayBitmaps;
   Bitmap[] flowerImages;
   Bitmap[] countdownDigits;
   Bitmap[] avatarBitmaps;
   Bitmap[] digitBitmaps;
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
   Bitmap frameImage;
   boolean reshuffling = false;
   /**
    * One entry per seat, cleared in the constructor.
    */
   private boolean[] playerDone = new boolean[4];
   private int[] savedFlowers = new int[4];
   boolean canPlay = true;
   Bitmap adPanel = null;
   Bitmap adTileBackground = null;
   Bitmap overlayFront = null;
   Bitmap overlayBack = null;
   boolean adVisible = false;
   boolean discardPending = false;
   /**
    * ChooseMj uses these as the hand tile hit-box size.
    */
   public int mjwidth = 45;
   public int mjheight = 71;
   /**
    * These defaults are replaced in the constructor by the engine's screen size.
    */
   public int nWidth = 480;
   public int nHeight = 320;
   public int nAllLeft = 0;
   public int nAllTop = 0;
   int fanCount = 0;
   int shownFanCount = 0;
   int scrollOffset = 0;
   int maxShownFans = 10;
   boolean isReplay = true;
   TaskSlot[] actionPositions;
   private GameAnimator renderThread;
   public Bitmap gameDefen;
   private Runnable loopTask = new DrawLoop(this);
   Timer refreshTimer;
   boolean updatingInfo = false;
   int touchX = 0;
   int touchY = 0;
   int lastX = 0;
   int lastY = 0;
   int pressCount = 0;
   int waitTicks = 0;
   int tickCounter = 0;
   int gameOverFrame = 0;
   public static int GAMEOVERANI = 100;
   int clockTicks = 0;
   int flatMode = 0;
   int offsetY = 50;
   int offsetX = 12;
   boolean sendPending = true;
   int discardSpacing = 35;
   private boolean visibleFlag = true;
   private boolean exitFlag = false;
   boolean readyToWin = false;
   boolean ready = false;
   boolean mjSelected = false;
   Context context;
   GameEngine engine;
   Game game;
   public String[] RoleName;
   public String[] FanName;
   public String[] HunFanName;
   char[] charBuffer;
   public static final int PS = 0;
   public static final int PE = 1;
   public static final int PN = 2;
   public static final int PW = 3;
   /**
    * Suit codes as DrawCCMj reads MjTile.kind: 0..2 are nine-tile suits, 3 maps to indexes 27..33,
    * and 4 lands at 34 or above and is not drawn.
    */
   public static final int WAN = 0;
   public static final int TIAO = 1;
   public static final int TONG = 2;
   public static final int ZI = 3;
   public static final int BUHUA = 4;
   int[] xPositions;
   int[] yPositions;
   MjTile tileCursor;

   public GameView(Context context, GameEngine engine1) {
      super(context);
      this.context = context;
      this.engine = engine1;
      this.isReplay = true;
      this.getHolder().addCallback(this);
      this.nWidth = this.engine.screenWidth;
      this.nHeight = this.engine.screenHeight;
      // The board is centred in the largest design size whose width fits: 1280x720, 960x640,
      // 800x480, else 480x320. A 1920x1080 screen gives nAllLeft 320 and nAllTop 180, and 854x480
      // gives 27 and 0.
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

      // The size is chosen by width alone, so a shorter screen can give a negative offset. Both
      // offsets are clamped at 0.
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
      // Index 0 is the empty name, so a fan id of 0 shows no text.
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
      this.HunFanName = new String[10];
      this.HunFanName[0] = "";
      this.HunFanName[1] = "\u6df7\u56db\u7bc0";
      this.HunFanName[2] = "\u6df7\u56db\u6b65";
      this.HunFanName[3] = "\u6df7\u4e09\u7bc0";
      this.HunFanName[4] = "\u6df7\u4e09\u6b65";
      this.HunFanName[5] = "\u7121\u6df7";
      this.HunFanName[6] = "\u6df7\u9f8d";
      this.HunFanName[7] = "\u7acb\u76f4";

      for(int i = 0; i < 4; ++i) {
         // Each seatRandom value indexes RoleName and must stay within 0..11.
         this.game.players[i].name = this.RoleName[this.engine.seatRandom[i]];
         this.playerDone[i] = false;
         this.savedFlowers[i] = 0;
      }

      this.tileCursor = new MjTile();
      this.InitButton();
      // The draw loop thread starts last, after the tile cursor and buttons exist.
      new Thread(this.loopTask).start();
   }

   public boolean ChooseMj(int x, int y) {
      byte XOff = 0;
      int MopaiOffset = this.changePix_X(18);
      byte YOff = 10;
      // Hand tiles are right-aligned against changePix_X(800), leaving one tile width plus a gap
      // of changePix_X(18) for the drawn tile. If changePix_X returned its argument, 13 tiles give
      // base_x = 800 - 585 - 45 - 18 = 152, and a tap at x = 200 picks Mj[1].
      int base_x = this.changePix_X(800) + XOff - this.mjwidth * this.game.players[0].CardNum - this.mjwidth - MopaiOffset;
      int base_y = this.changePix_Y(480) - this.mjheight - this.changePix_Y(YOff);
      // While the hu button is showing, taps on the hand are ignored unless readyToWin is set.
      if (this.huButton.Visibled && !this.readyToWin) {
         return false;
      } else if (!this.game.canChoose) {
         return false;
      } else {
         int i;
         // Only a band one tile high, sitting changePix_Y(10) above the bottom edge, is
         // hit-tested. Taps outside it return false.
         if (y >= base_y && y <= base_y + this.mjheight) {
            if (x < base_x) {
               return false;
            } else if (x <= this.mjwidth * this.game.players[0].CardNum + base_x) {
               i = (x - base_x) / this.mjwidth;
               // PlayedMj is overwritten before the enabled check, so even a refused tap leaves
               // the touched tile there.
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
    * Copies only value and kind into the existing destination object.
    */
   public void CopyMj(MjTile mjDest, MjTile mjSrc) {
      mjDest.value = mjSrc.value;
      mjDest.kind = mjSrc.kind;
   }

   /**
    * Draws one tile as a blank face plus its glyph, both from the set chosen by flag.
    */
   public void DrawCCMj(Canvas canvas, MjTile mj, int x, int y, int flag) {
      int index;
      // image index: nine tiles per suit, an empty tile maps to index 1
      if (mj.kind != 0 || mj.value != 0) {
         index = 0;
         // A kind outside 1..4 keeps base 0, the same as kind 0.
         switch(mj.kind) {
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

         index += mj.value - 1;
      } else {
         index = 1;
      }

      // Honours end at index 33, so kind 4 (34 and up), a zero value with a nonzero kind (index
      // -1) and out-of-range values draw nothing. Cell 34 of each set is drawn first as the blank
      // face, with the glyph over it. Kind 2 value 5 gives 18 + 4 = 22.
      if (index >= 0 && index < 34) {
         // flag picks the image set: 0 gangFaceUpTiles, 1 gangFaceDownTiles, 2 mjGrayBitmaps, 3
         // extraBitmaps. Any other flag draws nothing.
         switch(flag) {
            case 0:
               canvas.drawBitmap(this.gangFaceUpTiles[34], (float)x, (float)y, (Paint)null);
               canvas.drawBitmap(this.gangFaceUpTiles[index], (float)x, (float)y, (Paint)null);
               break;
            case 1:
               canvas.drawBitmap(this.gangFaceDownTiles[34], (float)x, (float)y, (Paint)null);
               canvas.drawBitmap(this.gangFaceDownTiles[index], (float)x, (float)y, (Paint)null);
               return;
            case 2:
               canvas.drawBitmap(this.mjGrayBitmaps[34], (float)x, (float)y, (Paint)null);
               canvas.drawBitmap(this.mjGrayBitmaps[index], (float)x, (float)y, (Paint)null);
               return;
            case 3:
               canvas.drawBitmap(this.extraBitmaps[34], (float)x, (float)y, (Paint)null);
               canvas.drawBitmap(this.extraBitmaps[index], (float)x, (float)y, (Paint)null);
         }

      }
   }

   public void DrawCCMjNull(Canvas canvas, MjTile mj, int x, int y, int flag) {
      int index;
      if (mj.kind != 0 || mj.value != 0) {
         index = 0;
         switch(mj.kind) {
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

         index += mj.value - 1;
      } else {
         index = 1;
      }

      // The clip is sized from cell 0 of the chosen set and wrapped in save/restore so it does not
      // carry over to later draws. For flags 0 and 1 the bottom changePix_Y(14) pixels of the tile
      // are cut off.
      if (index >= 0 && index < 34) {
         canvas.save();
         switch(flag) {
            case 0:
               canvas.clipRect(x, y, x + this.gangFaceUpTiles[0].getWidth(), y + this.gangFaceUpTiles[0].getHeight() - this.changePix_Y(14));
               canvas.drawBitmap(this.gangFaceUpTiles[34], (float)x, (float)y, (Paint)null);
               canvas.drawBitmap(this.gangFaceUpTiles[index], (float)x, (float)y, (Paint)null);
               break;
            case 1:
               canvas.clipRect(x, y, x + this.gangFaceDownTiles[0].getWidth(), y + this.gangFaceDownTiles[0].getHeight() - this.changePix_Y(14));
               canvas.drawBitmap(this.gangFaceDownTiles[34], (float)x, (float)y, (Paint)null);
               canvas.drawBitmap(this.gangFaceDownTiles[index], (float)x, (float)y, (Paint)null);
               break;
            case 2:
               canvas.clipRect(x, y, x + this.mjGrayBitmaps[0].getWidth(), y + this.mjGrayBitmaps[0].getHeight());
               canvas.drawBitmap(this.mjGrayBitmaps[34], (float)x, (float)y, (Paint)null);
               canvas.drawBitmap(this.mjGrayBitmaps[index], (float)x, (float)y, (Paint)null);
               break;
            case 3:
               canvas.clipRect(x, y, x + this.extraBitmaps[0].getWidth(), y + this.extraBitmaps[0].getHeight());
               canvas.drawBitmap(this.extraBitmaps[34], (float)x, (float)y, (Paint)null);
               canvas.drawBitmap(this.extraBitmaps[index], (float)x, (float)y, (Paint)null);
         }

         canvas.restore();
      }
   }

   public void DrawCCMjNullH(Canvas canvas, MjTile mj, int x, int y, int flag) {
      int index;
      if (mj.kind != 0 || mj.value != 0) {
         index = 0;
         switch(mj.kind) {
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

         index += mj.value - 1;
      } else {
         index = 1;
      }

      // Unlike DrawCCMjNull, no blank face from cell 34 goes under the glyph. Flags 0 and 1 cut a
      // fixed 20 pixels that is not scaled by changePix_Y.
      if (index >= 0 && index < 34) {
         canvas.save();
         switch(flag) {
            case 0:
               canvas.clipRect(x, y, x + this.gangFaceUpTiles[0].getWidth(), y + this.gangFaceUpTiles[0].getHeight() - 20);
               canvas.drawBitmap(this.gangFaceUpTiles[index], (float)x, (float)y, (Paint)null);
               break;
            case 1:
               canvas.clipRect(x, y, x + this.gangFaceDownTiles[0].getWidth(), y + this.gangFaceDownTiles[0].getHeight() - 20);
               canvas.drawBitmap(this.gangFaceDownTiles[index], (float)x, (float)y, (Paint)null);
               break;
            case 2:
               canvas.clipRect(x, y, x + this.mjGrayBitmaps[0].getWidth(), y + this.mjGrayBitmaps[0].getHeight());
               canvas.drawBitmap(this.mjGrayBitmaps[index], (float)x, (float)y, (Paint)null);
               break;
            case 3:
               canvas.clipRect(x, y, x + this.extraBitmaps[0].getWidth(), y + this.extraBitmaps[0].getHeight());
               canvas.drawBitmap(this.extraBitmaps[index], (float)x, (float)y, (Paint)null);
         }

         canvas.restore();
      }
   }

   public void DrawCCMjNullPad(Canvas canvas, MjTile mj, int x, int y, int flag) {
      int index;
      if (mj.kind != 0 || mj.value != 0) {
         index = 0;
         switch(mj.kind) {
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

         index += mj.value - 1;
      } else {
         index = 1;
      }

      if (index >= 0 && index < 34) {
         canvas.save();
         // Same as DrawCCMjNullH except that flag 0 cuts 14 pixels while flag 1 cuts 20, both
         // unscaled.
         switch(flag) {
            case 0:
               canvas.clipRect(x, y, x + this.gangFaceUpTiles[0].getWidth(), y + this.gangFaceUpTiles[0].getHeight() - 14);
               canvas.drawBitmap(this.gangFaceUpTiles[index], (float)x, (float)y, (Paint)null);
               break;
            case 1:
               canvas.clipRect(x, y, x + this.gangFaceDownTiles[0].getWidth(), y + this.gangFaceDownTiles[0].getHeight() - 20);
               canvas.drawBitmap(this.gangFaceDownTiles[index], (float)x, (float)y, (Paint)null);
               break;
            case 2:
               canvas.clipRect(x, y, x + this.mjGrayBitmaps[0].getWidth(), y + this.mjGrayBitmaps[0].getHeight());
               canvas.drawBitmap(this.mjGrayBitmaps[index], (float)x, (float)y, (Paint)null);
               break;
            case 3:
               canvas.clipRect(x, y, x + this.extraBitmaps[0].getWidth(), y + this.extraBitmaps[0].getHeight());
               canvas.drawBitmap(this.extraBitmaps[index], (float)x, (float)y, (Paint)null);
         }

         canvas.restore();
      }
   }

   /**
    * Draws a signed score from the gameDefen strip, where cell 0 is plus, cell 1 is minus and
    * cells 2..11 are digits 0..9.
    */
   public void DrawDefen(Canvas canvas, int nScore, int x, int y, int nAlpha) {
      Paint paint = new Paint();
      paint.setAlpha(nAlpha);
      int x1;
      // the first glyph is the sign: minus for negative scores, plus otherwise
      if (nScore < 0) {
         nScore = -nScore;
         canvas.save();
         // gameDefen is read as twelve equal cells across its width. For the minus sign the strip
         // is shifted one cell left so cell 1 falls inside the clip, while the plus case shows
         // cell 0 unshifted.
         canvas.clipRect(x, y, x + this.gameDefen.getWidth() / 12, y + this.gameDefen.getHeight());
         x1 = x - this.gameDefen.getWidth() / 12 * 1;
         canvas.drawBitmap(this.gameDefen, (float)x1, (float)y, (Paint)null);
         canvas.restore();
         x += this.gameDefen.getWidth() / 12;
      } else {
         canvas.save();
         canvas.clipRect(x, y, x + this.gameDefen.getWidth() / 12, y + this.gameDefen.getHeight());
         x1 = x;
         canvas.drawBitmap(this.gameDefen, (float)x, (float)y, (Paint)null);
         canvas.restore();
         x += this.gameDefen.getWidth() / 12;
      }

      int[] score = new int[10];
      int count = 0;

      int i;
      for(i = 0; i < 10; ++i) {
         score[i] = 0;
      }

      // Digits are split out only below 1000000, so larger magnitudes draw the sign and nothing
      // else. For 4096 the digits are 0,0,4,0,9,6 from score[5] down to score[0].
      if (nScore < 1000000) {
         score[5] = nScore / 100000;
         score[4] = (nScore - score[5] * 100000) / 10000;
         score[3] = (nScore - score[5] * 100000 - score[4] * 10000) / 1000;
         score[2] = (nScore - score[5] * 100000 - score[4] * 10000 - score[3] * 1000) / 100;
         score[1] = (nScore - score[5] * 100000 - score[4] * 10000 - score[3] * 1000 - score[2] * 100) / 10;
         score[0] = (nScore - score[5] * 100000 - score[4] * 10000 - score[3] * 1000 - score[2] * 100 - score[1] * 10) % 10;

         // leading zeros are skipped; digit glyphs start at the third cell of the strip
         for(i = 5; i >= 0; --i) {
            // i == 0 still forces the last digit, so a score of 0 shows one "0". A digit outside
            // 0..9 is not drawn and does not advance count.
            if (score[i] >= 0 && score[i] <= 9 && (count > 0 || score[i] > 0 || i == 0)) {
               canvas.save();
               canvas.clipRect(x + count * (this.gameDefen.getWidth() / 12), y, x + count * (this.gameDefen.getWidth() / 12) + this.gameDefen.getWidth() / 12, y + this.gameDefen.getHeight());
               // Shifting the whole strip left by (digit + 2) cells puts that digit's cell under
               // the clip at slot count. With 20-pixel cells, a 6 in the first slot draws the
               // strip 160 pixels left of x.
               canvas.drawBitmap(this.gameDefen, (float)(x + count * (this.gameDefen.getWidth() / 12) - (score[i] + 2) * (this.gameDefen.getWidth() / 12)), (float)y, (Paint)null);
               canvas.restore();
               ++count;
            }
         }

      }
   }

}
