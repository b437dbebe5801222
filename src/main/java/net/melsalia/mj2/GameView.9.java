package net.melsalia.mj2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import com.melsalia.utils.Utils;

/**
 * Surface view for the mahjong table; onDraw paints one whole frame and also sets button
 * visibility and enabled state.
 */
public class GameView extends SurfaceView implements SurfaceHolder.Callback{

    // ----------- 图片资源 -----------
    Bitmap backgroundBitmap;
    Bitmap[] chiImages;
    Bitmap[] gangFaceDownTiles;
    Bitmap[] extraBitmaps;

    // ----------- 按钮、标志 -----------
    BitButtonArray buttons;
    Bitmap adPanel = null;
    Bitmap adTileBackground = null;
    Bitmap hintOverlay = null;
    Bitmap pendingOverlay = null;

    boolean reshuffling = false;
    boolean isReplay = true;
    boolean adVisible = false;
    boolean discardPending = false;

    // ----------- 屏幕布局 -----------
    public int nWidth = 480;
    public int nHeight = 320;
    public int nAllLeft = 0;
    public int nAllTop = 0;

    CharPair currentTile;
    GameEngine engine;
    Game game;

    /**
     * 游戏主绘制逻辑
     */
    @Override
    public void onDraw(Canvas canvas) {
        // With no canvas nothing is painted; the flag asks the engine for another redraw.
        if (null == canvas) {
            engine.bneedgameredraw = true;
            return;
        }

        Paint paint = null;

        nAllLeft = 0;
        nAllTop = 0;

        canvas.drawColor(Color.BLACK);

        // The reshuffle screen is checked before the loading screen and both return early, so
        // table bitmaps are never touched while either flag is set.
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

        // isReplay starts true, so only the loading screen shows until it is cleared.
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

        // Outside state 1, image 4 is shown; in state 1 a turn outside 0..3 draws no indicator.
        // Every index is placed using image 1's size.
        if (game.gameState != 1) {
            canvas.drawBitmap(chiImages[4],
                    (nWidth - chiImages[1].getWidth()) / 2,
                    (nHeight - chiImages[1].getHeight()) / 2 - Utils.changePix_Y(13),
                    null);
        } else {
            if (game.currentTurn >= 0 && game.currentTurn < 4) {
                canvas.drawBitmap(chiImages[game.currentTurn],
                        (nWidth - chiImages[1].getWidth()) / 2,
                        (nHeight - chiImages[1].getHeight()) / 2 - Utils.changePix_Y(13),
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
        // This colour replaces the white set above.
        paint.setColor(Color.rgb(0x03, 0x26, 0x27));

        String drawstr = (game.gameState == 3) ? "--" : String.valueOf(showdrawcount);
        canvas.drawText(drawstr, nAllLeft + Utils.changePix_X(420), nAllTop + Utils.changePix_Y(279), paint);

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

        // Button 11 is hidden on every frame.
        buttons.GetButton(11).Visibled = false;

        if(buttons.GetButton(22).Visibled){
            // Each overlay is decoded on first use and then kept for later frames.
            if(hintOverlay==null) hintOverlay=From1280(getResources(),2131099879);
            canvas.drawBitmap(hintOverlay,(engine.screenWidth-hintOverlay.getWidth())/2,changePix_Y(260),null);
        }
        if(discardPending){
            if(pendingOverlay==null) pendingOverlay=From1280(getResources(),2131099880);
            canvas.drawBitmap(pendingOverlay,(engine.screenWidth-pendingOverlay.getWidth())/2,changePix_Y(260),null);
        }

        // Button 18 is cleared every frame and enabled only when it is seat 0's turn in state 1,
        // button 3 is hidden, the player is not ting, flagUnused is set and bHand is true.
        buttons.GetButton(18).Enabled = false;

            if (game.currentTurn == 0 && !buttons.GetButton(3).Visibled && game.gameState==1&&!game.players[0].bting) {
                if (game.flagUnused&&game.players[0].bHand){
                    buttons.GetButton(18).Enabled=true;
                }
            } else {
                buttons.GetButton(18).Enabled=false;
            }

        DrawPSSelect(canvas);

        // These are set before buttons.Draw so the ad buttons follow adVisible on this frame.
        buttons.GetButton(19).Visibled = adVisible;
        buttons.GetButton(20).Visibled = adVisible;
        buttons.GetButton(21).Visibled = adVisible;
        buttons.GetButton(24).Visibled = adVisible;

        buttons.Draw(canvas);

        // 可选的三种组合：当前牌在右、在中、在左
        int cccount = 1;
        for (int nbtn = 15; nbtn <= 17; nbtn++) {
            if (buttons.GetButton(nbtn).Visibled) {
                CharPair mj = new CharPair();
                // Button 15 puts the current tile on the right (first-2 .. first), 16 in the
                // middle, and 17 on the left (first .. first+2).
                if (nbtn == 15) {
                    mj.second = currentTile.second;
                    mj.first = (char)(currentTile.first - 2);
                    DrawCCMj(canvas, mj, changePix_X(685 - cccount * 120), changePix_Y(302), 0);
                    mj.first++;
                    DrawCCMj(canvas, mj, changePix_X(685 - cccount * 120) + gangFaceDownTiles[0].getWidth(), changePix_Y(302), 0);
                    mj.first++;
                    DrawCCMj(canvas, mj, changePix_X(685 - cccount * 120) + gangFaceDownTiles[0].getWidth() * 2, changePix_Y(302), 0);
                } else if (nbtn == 16) {
                    mj.second = currentTile.second;
                    mj.first = (char)(currentTile.first - 1);
                    DrawCCMj(canvas, mj, changePix_X(685 - cccount * 120), changePix_Y(302), 0);
                    mj.first++;
                    DrawCCMj(canvas, mj, changePix_X(685 - cccount * 120) + gangFaceDownTiles[0].getWidth(), changePix_Y(302), 0);
                    mj.first++;
                    DrawCCMj(canvas, mj, changePix_X(685 - cccount * 120) + gangFaceDownTiles[0].getWidth() * 2, changePix_Y(302), 0);
                } else {
                    mj.second = currentTile.second;
                    mj.first = currentTile.first;
                    DrawCCMj(canvas, mj, changePix_X(685 - cccount * 120), changePix_Y(302), 0);
                    mj.first++;
                    DrawCCMj(canvas, mj, changePix_X(685 - cccount * 120) + gangFaceDownTiles[0].getWidth(), changePix_Y(302), 0);
                    mj.first++;
                    DrawCCMj(canvas, mj, changePix_X(685 - cccount * 120) + gangFaceDownTiles[0].getWidth() * 2, changePix_Y(302), 0);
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
                for (int j = 0; j <= engine.screenHeight / adTileBackground.getHeight(); j++) {
                    canvas.drawBitmap(adTileBackground, i * adTileBackground.getWidth(), j * adTileBackground.getHeight(), null);
                }
            }

            int nAdDialogX = Utils.changePix_X(170);
            int nAdDialogY = Utils.changePix_Y(120);
            canvas.drawBitmap(adPanel, nAdDialogX, nAdDialogY, null);

            // Centred for the item count, then set back to left for the message below.
            paint.setColor(Color.BLACK);
            paint.setTextSize(Utils.changePix_Y(20));
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(Integer.toString(engine.nItemCount), 0 + Utils.changePix_X(267), 0 + Utils.changePix_Y(158), paint);
            paint.setTextAlign(Paint.Align.LEFT);

            String adMsg = "";
            buttons.GetButton(24).Enabled = false;
            if (engine.adReady) {
                adMsg = "正在获取广告，请稍候...";
            } else {
                if (engine.adCountToday >= 5) {
                    adMsg = "每天只能領取5次道具.請明日領取";
                } else if (engine.adShowing) {
                    // startTime is shown as seconds, e.g. 125 gives 2分5秒.
                    if (engine.startTime > 0 && engine.adCountToday > 0) {
                        int nM = (int) engine.startTime / 60;
                        int nS = (int) engine.startTime % 60;
                        if (nM > 0)
                            adMsg = "剩余" + Integer.toString(nM) + "分" + Integer.toString(nS) + "秒可以觀看廣告領取獎勵.";
                        else
                            adMsg = "剩余" + Integer.toString(nS) + "秒可以觀看廣告領取獎勵.";

                    } else {
                        // Button 24 is enabled only here, once no wait remains and fewer than 5
                        // ads were taken today.
                        buttons.GetButton(24).Enabled = true;
                        adMsg = "觀看完成廣告，獲取" + Integer.toString(engine.unusedCounter) + "個道具(" + Integer.toString(engine.adCountToday) + "/5)";
                    }
                } else {
                    adMsg = "暫時無法獲取廣告，請稍後重試..";
                }
            }
            canvas.drawText(adMsg, 0 + Utils.changePix_X(190), 0 + Utils.changePix_Y(365), paint);

            // The tiling covered the buttons drawn earlier, so the ad buttons are drawn again on
            // top.
            for (int nbtn = 19; nbtn <= 21; nbtn++) {
                buttons.GetButton(nbtn).Draw(canvas);
            }
            buttons.GetButton(24).Draw(canvas);
        }
    }
}
