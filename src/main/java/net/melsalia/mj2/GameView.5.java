package net.melsalia.mj2;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import com.melsalia.utils.Utils;

public class GameView extends SurfaceView implements SurfaceHolder.Callback
{
    Bitmap pileBitmap;
    Bitmap handBitmap;
    Bitmap dealerBitmap;
    Bitmap flowerBitmap;
    Bitmap chiBitmap;
    Bitmap gangBitmap;
    Bitmap backgroundBitmap;
    Bitmap digitBitmap;
    Bitmap discardBitmap;
    Bitmap tileBack;
    Bitmap tileShadow;
    Bitmap[] gangFaceDownTiles;
    Bitmap[] scoreSet1;
    Bitmap[] scoreSet2;
    Bitmap[] extraImgs;
    BitButtonArray buttons;
    boolean canPlay = true;
    public int mjwidth = 45;
    public int mjheight = 71;
    public int nWidth = 480;
    public int nHeight = 320;
    public int nAllLeft = 0;
    public int nAllTop = 0;
    
    /**
     * Length in frames of the rising-score phase of DrawScore.
     */
    public static int GAMEOVERANI = 100;
    GameEngine engine;
    Game game;
    public String[] FanName;
    public String[] HunFanName;
    
    char[] charBuffer;
    int fanCount = 0;
    int shownFanCount = 0;
    /**
     * Number of fan entries skipped before the first drawn one.
     */
    int scrollOffset = 0;
    int maxShownFans = 10;
    int gameOverFrame = 0;
    boolean sendPending = true;
    
    public void DrawScore(Canvas canvas)
    {
        this.buttons.GetButton(13).Visibled = false;
        this.buttons.GetButton(14).Visibled = false;
        this.buttons.GetButton(5).Visibled = false;
        this.buttons.GetButton(18).Visibled = true;
        boolean isShowingScoreAnim = false;
        // In this phase gameOverFrame is 1..GAMEOVERANI-1, and GAMEOVERANI - fx equals
        // gameOverFrame. So the scores rise one scaled pixel per frame while the last argument
        // falls by 2: at frame 30 they are 30 pixels up and get 40.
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
            if (this.game.players[i].action > 0) {
                playerEvaluating = true;
            }
        }
        // The result panel waits until the game is over (state 2), play is allowed, no player has
        // a pending action and the rising scores have finished. Until then button 18 stays shown
        // and button 5 stays hidden.
        if (this.game.gameState != 2 || !this.canPlay || playerEvaluating || isShowingScoreAnim)
        {
            return;
        }
        this.buttons.GetButton(5).Visibled = true;
        this.buttons.GetButton(18).Visibled = false;
        Paint paint = new Paint();
        paint.setColor(-1);
        paint.setTextSize(changePix_Y(22));
        paint.setAntiAlias(true);
        paint.setTypeface(Typeface.create(Typeface.SANS_SERIF, 1));
        // w shifts the whole result panel up by 15 scaled pixels.
        int w = -changePix_Y(15);
        // If several players have bhu set, the last one in seat order is shown.
        int nWinner = -1;
        for (int i = 0; i < 4; i++)
        {
            if (this.game.players[i].bhu) {
                nWinner = i;
            }
        }
        // With no winner only the shadow strip is drawn. The breakdown, buttons 13 and 14 and
        // message 21 are all skipped.
        if (nWinner == -1) {
            canvas.drawBitmap(this.tileShadow, 0, changePix_Y(190), null);
        } else{
        this.buttons.GetButton(13).Visibled = true;
        this.buttons.GetButton(14).Visibled = true;
        canvas.drawBitmap(this.tileBack, 0, 0, null);
        // -7829368 is opaque gray (0xFF888888) for the hint line; -1 is opaque white.
        paint.setColor(-7829368);
        canvas.drawText("触摸屏幕查看底牌 ", Utils.changePix_X(80), Utils.changePix_Y(450), paint);
        paint.setColor(-256);
        paint.setColor(-1);
        canvas.drawText(Integer.toString(this.game.players[nWinner].fan) + "番", changePix_X(590, nWidth) + 0, changePix_Y(476, nHeight) + w, paint);
        paint.setColor(-1);
        int cy = 0;
        for (int i = 0; i < 4; i++)
        {
            // Only seats 0 and 2 are listed: seat 0 as "我" at row 232 and seat 2 as "對家" at row
            // 268, both in design units.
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

                // The gang marker goes on the row of the last seat whose m_nMenFeng is 1; if none
                // has 1, p stays 0.
                int p = 0;
                for (int k = 0; k < 4; k++)
                {
                    if (this.game.players[k].m_nMenFeng == 1) {
                        p = k;
                    }
                }
                if (p == i) {
                    canvas.drawBitmap(this.gangBitmap, changePix_X(70, nWidth) + 0, cy, null);
                }
                cy += changePix_Y(20, nHeight);
                if (i == 0) {
                    canvas.drawText("我", changePix_X(110, nWidth) + 0, cy, paint);
                } else
                    canvas.drawText("對家", changePix_X(110) + 0, cy, paint);
                canvas.drawText(Integer.toString(this.game.players[i].currscore), changePix_X(300) + 0, cy, paint);
            }
        }
        changePix_Y(156);


        PlayerState player = this.game.players[nWinner];

        int cx = 0;
        int cy_start = w + changePix_Y(88);

        DrawCCMj(canvas, player.scratchTile, changePix_X(630) + 0, w + changePix_Y(17), 0);
        cx = changePix_X(45) + 0;

        // With nTurnCount 0 the melds are followed by the concealed tiles and, after a 10-pixel
        // gap, scratchTile. Otherwise the melds are followed by the nTurnCount groups in
        // m_MaxGetMj, with no separate concealed hand.
        if (player.nTurnCount == 0) {
            for (int z = 0; z < player.gMjNum; z++)
            {
                if(player.gMj[z].count<=3 )
                {
                    for(int t = 0; t <player.gMj[z].count; t++)
                {
                    DrawCCMj(canvas, player.gMj[z].tiles[t], cx, cy_start, 0);
                    cx += this.extraImgs[0].getWidth();
                }
                }
                else
                {
                    for(int t = 0; t < 3; t++)
                    {
                        DrawCCMj(canvas, player.gMj[z].tiles[t], cx, cy_start, 0);
                        cx += this.extraImgs[0].getWidth();
                    }
                    // A kong shows three tiles in a row and lays the fourth over the second one,
                    // raised 12 scaled pixels. With 30-pixel tiles starting at 0, cx is 90 after
                    // the row, so the fourth goes at 30. Each meld is followed by a 3-pixel gap.
                    DrawCCMj(canvas, player.gMj[z].tiles[3], cx - this.extraImgs[0].getWidth() * 2, cy_start-changePix_Y(12), 0);
                }
                cx += changePix_X(3);
            }

            for (int z = 0; z < player.CardNum; z++)
            {
                DrawCCMj(canvas, player.Mj[z], cx, cy_start, 0);
                cx += this.extraImgs[0].getWidth();
            }
            cx += changePix_X(10);
            DrawCCMj(canvas, player.scratchTile, cx, cy_start, 0);
        } else {
            for (int z = 0; z < player.gMjNum; z++)
            {
                if(player.gMj[z].count<=3)
                {
                    for(int t = 0; t <player.gMj[z].count; t++)
                    {
                        DrawCCMj(canvas, player.gMj[z].tiles[t], cx, cy_start, 0);
                        cx += this.extraImgs[0].getWidth();
                    }
                }
                else
                {
                    for(int t = 0; t < 3; t++)
                    {
                        DrawCCMj(canvas, player.gMj[z].tiles[t], cx, cy_start, 0);
                        cx += this.extraImgs[0].getWidth();
                    }
                    DrawCCMj(canvas, player.gMj[z].tiles[3], cx - this.extraImgs[0].getWidth() * 2, cy_start-changePix_Y(12), 0);
                }
                cx += changePix_X(3);
            }

            for (int z = 0; z < player.nTurnCount; z++)
            {
                if(player.m_MaxGetMj[z].count<=3)
                {
                    for(int t = 0; t <player.m_MaxGetMj[z].count; t++)
                    {
                        DrawCCMj(canvas, player.m_MaxGetMj[z].tiles[t], cx, cy_start, 0);
                        cx += this.extraImgs[0].getWidth();
                    }
                }
                else
                {
                    for(int t = 0; t < player.m_MaxGetMj[z].count; t++)
                    {
                        DrawCCMj(canvas, player.m_MaxGetMj[z].tiles[t], cx, cy_start, 0);
                        cx += this.extraImgs[0].getWidth();
                    }
                    DrawCCMj(canvas, player.m_MaxGetMj[z].tiles[3], cx - this.extraImgs[0].getWidth() * 2, cy_start-changePix_Y(12), 0);
                }
                cx += changePix_X(3);
            }
        }
        // Setting index 81 makes the flower entry appear whenever the winner has flowers. This
        // writes into the player's state during drawing.
        if(player.m_nBuhua > 0)
            player.tilePlayedFlags[81] = true;
        this.fanCount = 0;
        this.shownFanCount = 0;
        int cwhu = w + changePix_Y(196);
        // Entries before scrollOffset are counted but not drawn, and drawing stops after
        // maxShownFans lines. Because of the break, fanCount stops at the cut-off and is not the
        // total once the list is truncated. The second loop shares these counters, so its entries
        // continue the same scrolled page.
        for (int z = 1; z <= 88; z++)
        {
            if (!player.tilePlayedFlags[z])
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
            // Index 81 is the flower entry and shows the flower count instead of the range value.
            // In the range table 69..88 all give 1; for example, index 40 gives 8.
            if (z == 81) {
                fans = player.m_nBuhua;
            }
            canvas.drawText(Integer.toString(fans), changePix_X(660) + 0, cwhu, paint);
            cwhu += changePix_Y(25);
        }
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
            // Index 0 scores 6, 1 and 2 score 4, 3 to 6 score 2. Names are read one slot up, from
            // HunFanName[z + 1].
            int fan2 = z == 0 ? 6 : (z >= 1 & z < 3) ? 4 : 2;
            canvas.drawText(Integer.toString(fan2), changePix_X(660) + 0, cwhu, paint);
            cwhu += changePix_Y(25);
        }

        // Message 21 goes to the engine once; clearing sendPending keeps later redraws of the
        // panel from sending it again.
        if (this.sendPending)
        {
            this.engine.handler.sendEmptyMessage(21);
            this.sendPending = false;
        }
    }}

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
        
        
        // Positions are written in design units and converted on every call, x with changePix_X
        // against nWidth and y with changePix_Y against nHeight.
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
        
        canvas.drawBitmap(this.handBitmap, pdisxy[0][0], pdisxy[0][1], null);
        DrawNum(canvas, this.game.players[0].m_nBuhua, pdisxy[1][0] - Utils.changePix_X(6), pdisxy[1][1] + Utils.changePix_Y(3));
        
        canvas.drawBitmap(this.handBitmap, pdisxy[2][0], pdisxy[2][1], null);
        DrawNum(canvas, this.game.players[2].m_nBuhua, pdisxy[3][0]- Utils.changePix_X(6), pdisxy[3][1]+ Utils.changePix_Y(3));
    }
    
    /**
     * Unlike DrawText, these offsets from nAllLeft/nAllTop are not scaled.
     */
    public void DrawTextM(Canvas canvas)
    {
        canvas.drawBitmap(this.handBitmap, this.nAllLeft + 394, this.nAllTop + 252, null);
        DrawNum(canvas, this.game.players[0].m_nBuhua, this.nAllLeft + 394 + 25, this.nAllTop + 252 + 2);
        
        canvas.drawBitmap(this.handBitmap, this.nAllLeft + 376, this.nAllTop + 30, null);
        DrawNum(canvas, this.game.players[2].m_nBuhua, this.nAllLeft + 376 + 25, this.nAllTop + 30 + 3);
        
        canvas.drawBitmap(this.handBitmap, this.nAllLeft + 433, this.nAllTop + 170, null);
        DrawNum(canvas, this.game.players[1].m_nBuhua, this.nAllLeft + 433 + 25, this.nAllTop + 170 + 3);
        
        canvas.drawBitmap(this.handBitmap, this.nAllLeft + 0, this.nAllTop + 170, null);
        DrawNum(canvas, this.game.players[3].m_nBuhua, this.nAllLeft + 0 + 25, this.nAllTop + 170 + 3);
        
        // m_nMiniFan 0 shows flowerBitmap and, with g_bUseCaiShen, the m_CaiShen tile; any other
        // value shows chiBitmap.
        if (this.game.m_nMiniFan == 0)
        {
            canvas.drawBitmap(this.flowerBitmap, this.nAllLeft + 415, this.nAllTop + 188, null);
            if (this.game.g_bUseCaiShen)
            {
                canvas.drawBitmap(this.dealerBitmap, this.nAllLeft + 430, this.nAllTop + 206, null);
                int cx = 430 + 22;
                int cy = 206 + 3;
                DrawCCMj(canvas, this.game.m_CaiShen, cx, cy, 0);
            }
        }
        else
        {
            canvas.drawBitmap(this.chiBitmap, this.nAllLeft + 415, this.nAllTop + 188, null);
        }
        
        // A wind icon is drawn only for values 1 to 4, as scoreSet1[value-1]. m_nMenFeng is shown
        // only when m_nQuanFeng is also in range.
        if ((this.game.players[0].m_nQuanFeng > 0 && this.game.players[0].m_nQuanFeng <= 4))
        {
            canvas.drawBitmap(this.scoreSet1[(this.game.players[0].m_nQuanFeng - 1)], this.nAllLeft + 337, this.nAllTop + 250, null);
            if (this.game.players[0].m_nMenFeng > 0 && this.game.players[0].m_nMenFeng <= 4)
            {
                canvas.drawBitmap(this.scoreSet2[(this.game.players[0].m_nMenFeng - 1)], this.nAllLeft + 337 + 31, this.nAllTop + 250 + 3, null);
            }
        }
        if ((this.game.players[1].m_nQuanFeng > 0 && this.game.players[1].m_nQuanFeng <= 4))
        {
            canvas.drawBitmap(this.scoreSet1[(this.game.players[1].m_nQuanFeng - 1)], this.nAllLeft + 430, this.nAllTop + 57, null);
            if (this.game.players[1].m_nMenFeng > 0 && this.game.players[1].m_nMenFeng <= 4)
            {
                canvas.drawBitmap(this.scoreSet2[(this.game.players[1].m_nMenFeng - 1)], this.nAllLeft + 430 + 31, this.nAllTop + 57 + 3, null);
            }
        }
        if ((this.game.players[2].m_nQuanFeng > 0 && this.game.players[2].m_nQuanFeng <= 4))
        {
            canvas.drawBitmap(this.scoreSet1[(this.game.players[2].m_nQuanFeng - 1)], this.nAllLeft + 376, this.nAllTop + 49, null);
            if (this.game.players[2].m_nMenFeng > 0 && this.game.players[2].m_nMenFeng <= 4)
            {
                canvas.drawBitmap(this.scoreSet2[(this.game.players[2].m_nMenFeng - 1)], this.nAllLeft + 376 + 31, this.nAllTop + 49 + 3, null);
            }
        }
        if ((this.game.players[3].m_nQuanFeng > 0 && this.game.players[3].m_nQuanFeng <= 4))
        {
            canvas.drawBitmap(this.scoreSet1[(this.game.players[3].m_nQuanFeng - 1)], this.nAllLeft + 0, this.nAllTop + 57, null);
            if (this.game.players[3].m_nMenFeng > 0 && this.game.players[3].m_nMenFeng <= 4)
            {
                canvas.drawBitmap(this.scoreSet2[(this.game.players[3].m_nMenFeng - 1)], this.nAllLeft + 0 + 31, this.nAllTop + 57 + 3, null);
            }
        }
        // Sum of the first 72 wall entries, drawn with DrawYuNum; a sum of 1,000,000 or more draws
        // nothing.
        int num = 0;
        for (int j = 0; j < 72; j++) {
            num += this.game.wall[j];
        }
        canvas.drawBitmap(this.discardBitmap, this.nAllLeft + 0, this.nAllTop + 173, null);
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
        x1 = changePix_X(744, nWidth);
        y1 = changePix_Y(340, nHeight);
        x2 = changePix_X(498, nWidth);
        y2 = changePix_Y(30, nHeight);
        x3 = changePix_X(718, nWidth);
        y3 =  changePix_Y(117, nHeight);
        x4 = changePix_X(55, nWidth);
        y4 =  changePix_Y(117, nHeight);
        // x2,y2 is seat 2's spot and x3,y3 is seat 1's; the numbering does not follow seat order.
        if (this.game.players[0].bting){
            canvas.drawBitmap(this.pileBitmap, x1, y1, null);}
        if (this.game.players[1].bting){
            canvas.drawBitmap(this.pileBitmap, x3, y3, null);
        }
        if (this.game.players[2].bting) {
            canvas.drawBitmap(this.pileBitmap, x2, y2, null);
        }
        if (this.game.players[3].bting){
            canvas.drawBitmap(this.pileBitmap, x4, y4, null);}
        
    }
    
    public void DrawTingH(Canvas canvas)
    {
        if (this.game.players[0].bting){
            canvas.drawBitmap(this.pileBitmap, this.nAllLeft + 926, this.nAllTop + 452, null);}
        if (this.game.players[2].bting) {
            canvas.drawBitmap(this.pileBitmap, this.nAllLeft + 306, this.nAllTop + 126, null); }
        if (this.game.players[1].bting){
            canvas.drawBitmap(this.pileBitmap, this.nAllLeft + 866, this.nAllTop + 120, null);}
        if (this.game.players[3].bting) {
            canvas.drawBitmap(this.pileBitmap, this.nAllLeft + 151, this.nAllTop + 120, null);};
    }
    
    public void DrawTingM(Canvas canvas)
    {
        if (this.game.players[0].bting){
            canvas.drawBitmap(this.pileBitmap, this.nAllLeft + 444, this.nAllTop + 247, null);}
        if (this.game.players[2].bting) {
            canvas.drawBitmap(this.pileBitmap, this.nAllLeft + 134, this.nAllTop + 75, null);}
        if (this.game.players[1].bting){
            canvas.drawBitmap(this.pileBitmap, this.nAllLeft + 400, this.nAllTop + 100, null);}
        if (this.game.players[3].bting) {
            canvas.drawBitmap(this.pileBitmap, this.nAllLeft + 93, this.nAllTop + 100, null);};
    }
    
    public void DrawTingPad(Canvas canvas)
    {
        if (this.game.players[0].bting){
            canvas.drawBitmap(this.pileBitmap, this.nAllLeft + 1156, this.nAllTop + 525, null);}
        if (this.game.players[2].bting) {
            canvas.drawBitmap(this.pileBitmap, this.nAllLeft + 938, this.nAllTop + 133, null); }
        if (this.game.players[1].bting){
            canvas.drawBitmap(this.pileBitmap, this.nAllLeft + 1040, this.nAllTop + 260, null);}
        if (this.game.players[3].bting) {
            canvas.drawBitmap(this.pileBitmap, this.nAllLeft + 200, this.nAllTop + 260, null);};
    }
    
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
        // Example: 305 splits into n[2..0] = 3, 0, 5 with n[5..3] zero. The upper zeros are
        // skipped, and the inner 0 is kept because col is already 1, giving three columns. 0 draws
        // a single 0; negatives and values of 1,000,000 or more draw nothing.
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
            // digitBitmap holds ten glyphs side by side. Clipping to one cell and shifting the
            // bitmap left by n[i] cells shows only glyph n[i]; save/restore keeps the clip off
            // later drawing.
            int dx = col * (this.digitBitmap.getWidth() / 10) + x;
            canvas.save();
            canvas.clipRect(dx, y, dx + this.digitBitmap.getWidth() / 10, y + this.digitBitmap.getHeight());
            canvas.drawBitmap(this.digitBitmap, dx - n[i] * (this.digitBitmap.getWidth() / 10), y, null);
            canvas.restore();
            col++;
        }
    }
    
    /**
     * A 1280x720 screen uses decodeBgResource123; any other size uses decode1280.
     */
    public Bitmap From1280(Resources res, int id)
    {
        Bitmap b;
        if ((MelsaliaApplication.getInstance().screenWidth == 1280) && (MelsaliaApplication.getInstance().screenHeight == 720)) {
            b = Utils.decodeBgResource123(res, id);
        } else
        b = Utils.decode1280(res, id);
        return b;
    }
    
    /**
     * Maps a touch to a slot of player 0, or -1. The hand is right-aligned against the 800-wide
     * edge. Slots 0..CardNum-1 start at left, then an 18-pixel gap, then the drawn tile in the
     * last mjwidth, returned as index CardNum. With mjwidth 45, CardNum 13 and unit scale, left =
     * 800-585-45-18 = 152, so x 200 gives slot (200-152)/45 = 1 and x 760 gives 13.
     */
    public int GetChoose(int x, int y)
    {
        int left = changePix_X(800) + 0 - this.mjwidth * this.game.players[0].CardNum - this.mjwidth
        - changePix_X(18);

        int top = changePix_Y(480) - this.mjheight - changePix_Y(10);

        if (x < left) {
            return -1;
        }

        if ((y < top) || (y > (top + this.mjheight))) {
            return -1;
        }
        if (x <= left + this.mjwidth * this.game.players[0].CardNum) {
            int ret = (x - left) / this.mjwidth;
            if (!this.game.players[0].m_bEnabled[ret]) {
                return -1;
            }
            return ret;
        }
        // The drawn-tile slot counts only while bHand is set. m_bEnabled needs CardNum+1 entries
        // because that slot is checked too.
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
}
