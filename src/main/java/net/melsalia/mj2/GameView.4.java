package net.melsalia.mj2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import com.melsalia.utils.Utils;

/**
 * SurfaceView implementation for the mahjong game.
 * Implements SurfaceHolder.Callback to handle surface lifecycle events.
 * Supports both landscape and portrait orientation.
 */
public class GameView extends SurfaceView implements SurfaceHolder.Callback {

	Bitmap[] gangFaceUpTiles;
	Bitmap[] digitBitmaps;
	Bitmap catchImage;
	Bitmap[] pengImages;
	Bitmap gangImage;
	Bitmap[] auxImages;
	BitButtonArray buttons;
	Bitmap[] mahjongTiles;
	Bitmap[] gangImgs;
	Bitmap[] cardBackImgs;
	Bitmap[] gangFaceDownTiles;
	Bitmap[] extraImages;

	// Tile rendering dimensions
	public int mjwidth = 45;
	public int mjheight = 71;

	// Screen dimensions
	public int nWidth = 480;
	public int nHeight = 320;
	public int nAllLeft = 0;
	public int nAllTop = 0;

	boolean mjSelected = false;
	GameEngine engine;
	Game game;
	char[] charBuffer;

	/**
	 * Draw the player's own tiles in the flat style layout.
	 * Handles peng and gang melds, the hand tile and the ting indicators.
	 * @param canvas the canvas to draw on
	 */
	public void DrawFlatPS(Canvas canvas)
	{        
        // Position in 1280-wide design units. The hand is right-aligned and room is left for one
        // more 89-wide tile plus 34. With 13 tiles: 1280 - 1157 - 89 - 34 = 0.
        int nAllLeft2 = 1280 - game.players[0].CardNum * 89
        	- 89 - 34;
		int nTop = changePix_Y_1280(576 + 16, nHeight);
		int nCardWidth = changePix_X_1280(89, nWidth);
		changePix_Y_1280(128, nHeight);
		
	    int i = 0;
	    int nLeft = changePix_X_1280(nAllLeft2, nWidth);
	    changePix_X(32, nWidth);
		int nTop2 = changePix_Y(48, nHeight);
	    	
	    // While button 22 is visible (select state), selected tiles are raised by changePix_X(15)
	    // and the disabled overlay is not drawn.
	    if(buttons.GetButton(22).Visibled)/*select state*/
	    {
	        for(i = 0; i < game.players[0].CardNum; i++)
	        {            
	            // m_bSelected and m_bEnabled are read up to index CardNum, which is the hand tile,
	            // so they need CardNum + 1 entries.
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
	            // The overlay goes on after the tile so it covers it.
	            if (!game.players[0].m_bEnabled[i])
				  	canvas.drawBitmap(catchImage, nLeft + i * nCardWidth, nTop, null);					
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
	        // Each meld starts where the previous one ended plus the gap. The first starts at x =
	        // 0.
	        nNowLeft = nGangNowLeft;
	        for(j = 0; j < 3; j++)
	        {
	            // 记下中间那张牌的位置，杠的第4张牌叠在它上面
	            nGangNowLeft = (j == 1)? nNowLeft : nGangNowLeft;
	            // The slot equal to gMjPos[i] is drawn sideways (type 3) and advances by the
	            // gangFaceUpTiles width. The other slots advance by the gangFaceDownTiles width.
	            if(game.players[0].gMjPos[i] == j)
	            {
	            	// 碰牌位置，画侧面牌
	            	DrawCCMj(canvas, game.players[0].gMj[i].tiles[j], nNowLeft, 
	                changePix_Y(480, nHeight) - changePix_Y(40, nHeight), 3);    
	                nNowLeft += gangFaceUpTiles[0].getWidth();
	            }
	            else
	            {
	            	// 其余位置，正面画
	            	DrawCCMj(canvas, game.players[0].gMj[i].tiles[j], nNowLeft, 
	               	changePix_Y(480, nHeight) - nTop2, 0);    
	                nNowLeft += gangFaceDownTiles[0].getWidth();
	            }                      
	        }  
	        
	        // 第4张牌
	        if(game.players[0].gMj[i].tileCount == 4)
	        {
	            // Gang type 0 draws gangImgs[0] instead of the tile face. Other types show the
	            // face, turned sideways only when the sideways slot is the middle one.
	            if(game.players[0].m_nGangType[i] == 0)
	                canvas.drawBitmap(gangImgs[0], nGangNowLeft, 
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
	        // nGangNowLeft is reused here as the start of the next meld.
	        nGangNowLeft = nNowLeft + changePix_X(10, nWidth);  // 碰牌间隔
	    }
	            
	    if(buttons.GetButton(22).Visibled)/*select state*/
	    { 
	        // In select state with no hand tile, nothing else is drawn.
	        if(!game.players[0].bHand)
	        	return;
	        // Index CardNum of m_bSelected refers to the hand tile, not a hand slot.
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
	            DrawMj(canvas, game.players[0].HuMj, changePix_X(800, nWidth) - nCardWidth,
	                        nTop, 0); 
	        else
	        { 
	            if(game.players[0].bHand)
	            {
	                if(game.m_bTingMo)
	                {
	                	canvas.drawBitmap(gangImage, changePix_X(724, nWidth), 
	                			changePix_Y(347, nHeight), null);
	                }
	                DrawMj(canvas, game.players[0].HandMj, changePix_X(800, nWidth) - nCardWidth,
	                            nTop, 0);
	                if (!game.players[0].m_bEnabled[game.players[0].CardNum])
				      	canvas.drawBitmap(catchImage, changePix_X(800, nWidth) - nCardWidth,
				    	   nTop, null);                   
	                if(game.m_bTingMo)
	                {
	                	// Out-of-range values are written back into game.m_nTingMo as 6, because
	                	// pengImages is indexed 0 to 6.
	                	if(game.m_nTingMo < 0 || game.m_nTingMo >= 7)
	                		game.m_nTingMo = 6;
	                    canvas.drawBitmap(pengImages[game.m_nTingMo], changePix_X(728), 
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
	    // Centers a 960-wide area and right-aligns the hand inside it, leaving one tile plus 8 for
	    // the hand tile. Screen 1280, tile 45, 13 tiles: 160 + 322 = 482. The hand ends at 1067
	    // and the hand tile sits at 1075.
	    int nLeft1 = (engine.screenWidth - 960) / 2
	    		+ (960 - mjwidth * game.players[0].CardNum - mjwidth - 8);
	    int nLeft2 = 0;
	    int nTop = nHeight - mjheight;

	    // Draw player's hand tiles
	    for(i = 0; i < game.players[0].CardNum; i++)
	    {
	        DrawMj(canvas, game.players[0].Mj[i], nLeft1 + mjwidth * i, nTop, 0);
	        if (!game.players[0].m_bEnabled[i])
	            canvas.drawBitmap(catchImage, nLeft1 + mjwidth * i, nTop, null);
	    }
	    
	    // Draw meld tiles
	    int nNowLeft = nLeft2;
	    for(i = 0; i < game.players[0].gMjNum; i++)
	    {
	        // Melds start at x = 0 and are not shifted by the centering offset.
	        DrawCCMj(canvas, game.players[0].gMj[i].tiles[0], nNowLeft, nHeight 
	        		- gangFaceDownTiles[0].getHeight(), 0);
	        DrawCCMj(canvas, game.players[0].gMj[i].tiles[1], nNowLeft 
	        		+ gangFaceDownTiles[0].getWidth(), nHeight - gangFaceDownTiles[0].getHeight(), 0);
	        DrawCCMj(canvas, game.players[0].gMj[i].tiles[2], nNowLeft 
	        		+ gangFaceDownTiles[0].getWidth() * 2, nHeight - gangFaceDownTiles[0].getHeight(), 0);
	        // The fourth gang tile sits over the middle tile, raised by 10.
	        if(game.players[0].gMj[i].tileCount == 4)
	            DrawCCMj(canvas, game.players[0].gMj[i].tiles[3], nNowLeft + gangFaceDownTiles[0].getWidth(), 
	            	nHeight - gangFaceDownTiles[0].getHeight() - 10, 0);    
	        // Three tile widths plus a 10 gap per meld.
	        nNowLeft += gangFaceDownTiles[0].getWidth() * 3 + 10;
	    }
	    
	    // Draw the just-drawn tile
	    if(game.players[0].bhu)
	    {
	        DrawMj(canvas, game.players[0].HuMj, (engine.screenWidth - 960) / 2 + (960 - mjwidth), nTop, 0);
	    }
	    else
	    {
	        if(game.players[0].bHand)
	        {
	            DrawMj(canvas, game.players[0].HandMj, (engine.screenWidth - 960) / 2
	                    + (960 - mjwidth), nTop, 0);
	            if (!game.players[0].m_bEnabled[game.players[0].CardNum])
	                canvas.drawBitmap(catchImage, (engine.screenWidth - 960) / 2 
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
	    // Same layout as DrawFlatPSH with a 1280-wide area.
	    int nLeft1 = (engine.screenWidth - 1280) / 2
	    		+ (1280 - mjwidth * game.players[0].CardNum - mjwidth - 8);
	    int nLeft2 = 0;
	    int nTop = nHeight - mjheight;

	    // Draw player's hand tiles
	    for(i = 0; i < game.players[0].CardNum; i++)
	    {
	        DrawMj(canvas, game.players[0].Mj[i], nLeft1 + mjwidth * i, nTop, 0);
	        if (!game.players[0].m_bEnabled[i])
	            canvas.drawBitmap(catchImage, nLeft1 + mjwidth * i, nTop, null);
	    }
	    
	    // Draw meld tiles
	    int nNowLeft = nLeft2;
	    for(i = 0; i < game.players[0].gMjNum; i++)
	    {
	        DrawCCMj(canvas, game.players[0].gMj[i].tiles[0], nNowLeft, nHeight 
	        		- gangFaceDownTiles[0].getHeight(), 0);
	        DrawCCMj(canvas, game.players[0].gMj[i].tiles[1], nNowLeft 
	        		+ gangFaceDownTiles[0].getWidth(), nHeight - gangFaceDownTiles[0].getHeight(), 0);
	        DrawCCMj(canvas, game.players[0].gMj[i].tiles[2], nNowLeft 
	        		+ gangFaceDownTiles[0].getWidth() * 2, nHeight - gangFaceDownTiles[0].getHeight(), 0);
	        if(game.players[0].gMj[i].tileCount == 4)
	            DrawCCMj(canvas, game.players[0].gMj[i].tiles[3], nNowLeft + gangFaceDownTiles[0].getWidth(), 
	            	nHeight - gangFaceDownTiles[0].getHeight() - 10, 0);    
	        nNowLeft += gangFaceDownTiles[0].getWidth() * 3 + 10;
	    }
	    
	    // Draw the just-drawn tile
	    if(game.players[0].bhu)
	    {
	        DrawMj(canvas, game.players[0].HuMj, (engine.screenWidth - 1280) / 2 + (1280 - mjwidth), nTop, 0);
	    }
	    else
	    {
	        if(game.players[0].bHand)
	        {
	            DrawMj(canvas, game.players[0].HandMj, (engine.screenWidth 
	            		- 1280) / 2 + (1280 - mjwidth), nTop, 0);
	            if (!game.players[0].m_bEnabled[game.players[0].CardNum])
	                canvas.drawBitmap(catchImage, (engine.screenWidth - 1280) / 2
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
	    int i = 0;
	    int nNowTop = changePix_Y(70, nHeight);
	    int nTop2 = changePix_Y(23, nHeight);
	    changePix_X(40, nWidth);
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
	    
	    // In gameState 1, player 3's hand is shown as backs spaced 18 apart. Otherwise the faces
	    // are shown sideways, spaced nTop2 apart.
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
	        // The last face-up tile takes nTop1 rather than nTop2, so the drawn or winning tile is
	        // placed below its full height.
	        nNowTop += (game.players[3].CardNum - 1) * nTop2;
	        nNowTop += nTop1;
	    }
	                
	    if(game.players[3].bhu)
	        DrawCCMj(canvas, game.players[3].HuMj, nNowLeft, 
	        		nNowTop + changePix_Y(3, nHeight), 3); 
	    else
	    {
	        // The opponent's drawn tile is always shown as a back.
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
		int i = 0;
	    int nNowLeft = nAllLeft + 100 - 10 - 20;
		int nTop2 = 23;
	    int nNowTop = nAllTop + 30+58;
	    
	    // gameState 2 moves the left column up by 10.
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
	        // The fourth tile overlaps the second, 10 above it.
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
	                // The last face-up tile takes a full tile height before the drawn or winning
	                // tile.
	                nNowTop += gangFaceUpTiles[0].getHeight();
	    }
	                
	    if(game.players[3].bhu)
	        DrawCCMj(canvas, game.players[3].HuMj, nNowLeft,   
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
	        // Each meld takes three 30-unit steps plus a 10 gap.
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
	            nNowTop += gangFaceUpTiles[0].getHeight();
	    }
	                
	    if(game.players[3].bhu)
	        DrawCCMj(canvas, game.players[3].HuMj, nNowLeft,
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
	    // A pair with both parts zero skips the mapping and keeps index 1.
	    if (pair.second != 0 || pair.first != 0)
	    {
		    int nBase = 0;
		    // pair.second picks the suit offset: 1→9, 2→18, 3→27, 4→34, anything else 0.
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
		    // For example, second=2 and first=5 give 18 + 4 = 22. second=4 and first=1 give 34.
		    nmjNum = nBase + (pair.first - 1);
	    }
	    
	    // Valid face indexes are 0 to 41. Anything outside returns before drawing, so not even the
	    // tile base appears.
	    if(nmjNum < 0 || nmjNum >= 42)
	        return;
	 	    
	    // Index 42 is the blank tile base and is drawn first so the face lands on top of it.
	    // mahjongTiles therefore needs at least 43 entries.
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
		// Negative values can't be shown with the digit bitmaps, so they are drawn as yellow text,
		// minus sign included.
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
	   // Only six digit slots exist, so values of 1,000,000 or more draw nothing.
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
	    for(i = 5; i >= 0; i--)
	    {	    	   	
	        // Leading zeros are skipped until the first nonzero digit. The units digit always
	        // draws, so 0 shows as "0". 1205 draws four bitmaps: 1, 2, 0, 5.
	        if(isnum[i] >= 0 && isnum[i] <= 9 && 
	        		(j>0||isnum[i]>0||i==0))
	        {
	            // j counts only the digits drawn, so the number packs from nleft with no gaps.
	            // Every digit is assumed to be as wide as digitBitmaps[0].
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
	    int i = 0;
	    // Mirrors the hand position so the selected tile is raised by one full tile height above
	    // its own slot.
	    int nLeft = changePix_X(800) - mjwidth * game.players[0].CardNum - mjwidth - changePix_X(18);
	    // After a win, the left edge is taken from nAllLeft without the extra hand-tile gap.
	    if(game.players[0].bhu)
	    	nLeft = nAllLeft + (changePix_X(800) - mjwidth * game.players[0].CardNum);
	    int nTop = changePix_Y(480) - mjheight;
	    
	    for(i = 0; i < game.players[0].CardNum; i++)
	    {            
	        if (mjSelected && game.players[0].SelectIndex == i)
	            DrawMj(canvas, game.players[0].Mj[i], nLeft + mjwidth * i, nTop - mjheight, 0);    
	    }
	    	    
	    // SelectIndex equal to CardNum selects the hand tile, which is drawn raised at the right
	    // edge.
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
		int[] nLeft = new int[4];
		int[] nTop = new int[4];
		// By these positions, seat 0 is bottom, 1 right, 2 top and 3 left.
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
	        // Only seats flagged bDrawPlay show their last played tile.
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
		
		// These positions are offsets from nAllLeft and nAllTop in fixed pixels and are not scaled
		// to nWidth or nHeight.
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
};
