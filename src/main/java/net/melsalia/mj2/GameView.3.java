package net.melsalia.mj2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import com.melsalia.utils.Utils;

/**
 * Draws the flat table layout for the four players. Judging by the coordinates, players[0] sits at
 * the bottom, 1 on the right, 2 at the top and 3 on the left. The H and Pad variants use fixed
 * pixel coordinates shifted by nAllLeft/nAllTop, while the others scale through
 * changePix_X/changePix_Y.
 */
public class GameView extends SurfaceView implements SurfaceHolder.Callback  {

	Game game;

	
	public int nWidth = 480;
	public int nHeight = 320;

	/**
	 * Offset added to every fixed coordinate in the H and Pad variants, so the whole layout moves
	 * as one block.
	 */
	public int nAllLeft = 0;
	public int nAllTop = 0;
	
	int flatMode = 0;
	
	/**
	 * Element [0] of these arrays sets the step sizes used in the layout, so it must be loaded
	 * before any Draw method runs.
	 */
	Bitmap [] mjBitmaps;
	Bitmap [] mjGrayBitmaps;
	Bitmap [] gangImgs;
	Bitmap [] gangFaceUpTiles;
	Bitmap [] gangFaceDownTiles;
	Bitmap [] cardBackImgs;
	Bitmap [] extraBitmaps;

	
	
	/**
	 * Lays out each player's discards in rows of 11, 9, 7, 5, 3 and 1 tiles (9, 7, 5 ... for the
	 * side players). Each row is offset one tile from the one before, so the rows taper.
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
		// Row breaks fall at indices 11, 20, 27, 32, 35 and 36. After that nLineNum is zero or
		// negative, so every further tile starts a row of its own.
		int nLineNumIndex = nPerLine;
		for(i = 0;i < game.players[0].GivedMjNum;i++)
		{	
			if(i == nLineNumIndex){
				nLineNum -= 2;
				if(nLineNum<=0) nLineNumIndex += 1;
				else nLineNumIndex += nLineNum;
				// Rows overlap by 20 pixels, so each new row is only getHeight()-20 higher.
				dy -= (gangFaceDownTiles[0].getHeight()-20);
				
				// A shrinking row starts one tile right of the previous row's start. Once rows are
				// down to one tile, dx is kept, so those single tiles stack in one column.
				if(nLineNum>0)		
					dx = dxDown + gangFaceDownTiles[0].getWidth();	
				
				dxDown = dx;
			}		
			else if(i != 0)		
			{
				dx += gangFaceDownTiles[0].getWidth();		
			}					
			
			// Only the first row of 11 goes through DrawCCMj; later rows use DrawCCMjNullH.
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
				dy += (mjGrayBitmaps[0].getHeight()-20);
				
				// Player 2 mirrors player 0: rows grow downward and run right to left, each
				// starting one tile further left.
				dx = dxDown - mjGrayBitmaps[0].getWidth();	
				dxDown = dx;
			}
			else if(i != 0)
			{
				dx -= mjGrayBitmaps[0].getWidth();		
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
				dx += gangFaceUpTiles[0].getWidth();		
				
				// Side players lay rows out as vertical columns; a new column starts one tile
				// lower than the previous one began.
				dy = dyDown + (gangFaceUpTiles[0].getHeight()-20);	
				dyDown = dy;
			}	
			else if(i != 0)
			{
				dy += (gangFaceUpTiles[0].getHeight()-20);		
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
			// The first tile of each column is drawn with DrawCCMj and the rest with
			// DrawCCMjNullH. Tile 0 is forced to DrawCCMj below.
			bExit=true;
			if(i == nLineNumIndex) {
				nLineNum -= 2;
				if(nLineNum<=0) nLineNumIndex += 1;
				else nLineNumIndex += nLineNum;
				dx -= extraBitmaps[0].getWidth();	
				
				dy = dyDown - (extraBitmaps[0].getHeight()-20);
				dyDown = dy;
				bExit = false;
			}			
			else if(i != 0)
			{
				dy -= (extraBitmaps[0].getHeight()-20);		
			}
			if(i==0)
				bExit = false;
			if(bExit) 
				DrawCCMjNullH(canvas, game.players[1].GivedMj[i], dx, dy, 1);
			else 
				DrawCCMj(canvas, game.players[1].GivedMj[i], dx, dy, 1);
		}	
	}
	
	
	
	
	/**
	 * Same layout as DrawFlatGivedH with tablet coordinates. The vertical overlap is 14 pixels for
	 * players 0 and 2 and 20 for players 3 and 1.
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
				dy -= (gangFaceDownTiles[0].getHeight()-14);
				
				if(nLineNum>0)		
					dx = dxDown + gangFaceDownTiles[0].getWidth();	
				
				dxDown = dx;
			}			
			else if(i != 0)
			{
				dx += gangFaceDownTiles[0].getWidth();		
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
				dy += (mjGrayBitmaps[0].getHeight()-14);
				
				dx = dxDown - mjGrayBitmaps[0].getWidth();	
				dxDown = dx;
			}	
			else if(i != 0)
			{
				dx -= mjGrayBitmaps[0].getWidth();		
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
				dx += gangFaceUpTiles[0].getWidth();		
				
				dy = dyDown + (gangFaceUpTiles[0].getHeight()-20);	
				dyDown = dy;
			}	
			else if(i != 0)
			{
				dy += (gangFaceUpTiles[0].getHeight()-20);		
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
				dx -= extraBitmaps[0].getWidth();	
				
				dy = dyDown - (extraBitmaps[0].getHeight()-20);	
				dyDown = dy;
				bExit = false;
			}						
			else if(i != 0)
			{
				dy -= (extraBitmaps[0].getHeight()-20);		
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
	 * Right-hand player's hand and melds as a vertical column, with every distance scaled to the
	 * screen size.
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
			// With a winning tile, the column moves down by 20 to make room for huMj above it.
			bottom+=changePix_Y(20, nHeight);
			DrawCCMj(canvas, game.players[1].huMj, dx,bottom-h-changePix_Y(5, nHeight), 1);
		}
		else if(game.players[1].bHand)
		{
			canvas.drawBitmap(cardBackImgs[1], dx, bottom-changePix_Y(21, nHeight), null);
		}
		// While gameState is 1 the hand shows as backs at an 18-unit step; otherwise faces use
		// step h.
		if(game.gameState==1)
		{
			for(int i=0;i<game.players[1].CardNum;i++)
			{
				canvas.drawBitmap(cardBackImgs[1], dx, bottom+i*changePix_Y(18, nHeight), null);
			}
			// With CardNum 0 this places dy one step above bottom before adding the height.
			dy=bottom+(game.players[1].CardNum-1)*changePix_Y(18, nHeight)+height;
		}
		else
		{
			dy=bottom+changePix_Y(5, nHeight);
			for(int i=0;i<game.players[1].CardNum;i++)
			{
				DrawCCMj(canvas, game.players[1].Mj[i], dx, dy+i*h, 1);
			}
			dy+=(game.players[1].CardNum-1)*h+handHeight+changePix_Y(5, nHeight);
		}
		
		for(int i=0;i<game.players[1].gMjNum;i++)
		{
			DrawCCMj(canvas, game.players[1].gMj[i].tiles[0], dx, dy, 1);
			DrawCCMj(canvas, game.players[1].gMj[i].tiles[1], dx, dy+h, 1);
			DrawCCMj(canvas, game.players[1].gMj[i].tiles[2], dx, dy+h*2, 1);
			
			// the fourth tile of a kong sits on top of the middle one
			if(game.players[1].gMj[i].tileCount==4)
			{
				// Drawn after tiles[1] so it covers that tile.
				DrawCCMj(canvas, game.players[1].gMj[i].tiles[3], dx, dy+h-changePix_Y(5, nHeight), 1);
			}	
			// Each meld takes three tile steps plus a 5-unit gap.
			dy += h*3+changePix_Y(5, nHeight);
		}
	}
	
	
	
	/**
	 * Unscaled version of DrawFlatPE. Backs use a 23-pixel step while faces use 30.
	 */
	public void DrawFlatPEH(Canvas canvas)
	{
		int bottom=nAllTop+88,h=23;
		int dy=bottom;
		int height;
		
		int dx=860+nAllLeft+20;
		
		if(game.players[1].bhu)
		{
			dy+=20;
			DrawCCMj(canvas, game.players[1].huMj, dx,dy-h-15, 1);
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
			// Backs: the column height is CardNum*h measured from dy.
			height=(game.players[1].CardNum)*h;
		}
		else
		{
			dy+=10;
			for(int i=0;i<game.players[1].CardNum;i++)
			{
				DrawCCMj(canvas, game.players[1].Mj[i], dx, dy+i*30, 1);
			}
			// Faces: dy moves to the last tile's top, and the tile height is added below.
			dy+=(game.players[1].CardNum-1)*30;
			height=extraBitmaps[0].getHeight();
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
	
	
	
	

	public void DrawFlatPEPad(Canvas canvas)
	{
		int bottom=nAllTop+120,h=23;
		int dy=bottom;
		int height;
		
		int dx=1100+nAllLeft;
		
		if(game.players[1].bhu)
		{
			// Unlike DrawFlatPEH, the winning tile sits at bottom and pushes the hand down by a
			// full tile.
			DrawCCMj(canvas, game.players[1].huMj, dx,bottom, 1);
			dy+=extraBitmaps[0].getHeight();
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
			height=extraBitmaps[0].getHeight();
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
	 * Top player's hand and melds drawn left to right, with sizes scaled to the screen.
	 */
	public void DrawFlatPN(Canvas canvas)
	{
		int dy=changePix_Y(70, nHeight);
		// Despite its name, height is the horizontal step between tiles.
		int height=changePix_X(32, nWidth);
		
		int height_bp=changePix_X(32, nWidth);
		
		int dx=changePix_Y(48, nHeight);
		
		int zbottom;
		
		dx=changePix_X(156, nWidth);
		
		zbottom=changePix_X(15, nWidth);
		zbottom=changePix_Y(43, nHeight);
		
		if(game.players[2].bhu)
		{			
			DrawCCMj(canvas, game.players[2].huMj, dx, dy, 2);
			dx+=height_bp+changePix_X(10, nWidth);
		}
		else if(game.players[2].bHand)
		{
			canvas.drawBitmap(cardBackImgs[2], dx-height_bp-changePix_X(3, nWidth), dy, null);
		}
		// A non-zero flatMode shows the hand face up even during play.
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
				// Three backs, then the fourth tile is drawn over the middle one (dx-height*2),
				// raised by 11.
				canvas.drawBitmap(gangImgs[0], dx, dy,null);
				dx+=height;
				canvas.drawBitmap(gangImgs[0], dx, dy,null);
				dx+=height;
				canvas.drawBitmap(gangImgs[0], dx, dy,null);
				dx+=height;
				if(game.players[2].gMj[i].tileCount==4)
				{
					if(game.players[2].m_nGangType[i] != 0)
					{
						DrawCCMj(canvas, game.players[2].gMj[i].tiles[3], dx-height*2, dy-Utils.changePix_Y(11), 2);	
					}
					else
					{
						canvas.drawBitmap(gangImgs[0], dx-height*2, dy-Utils.changePix_Y(11),null);
					}
				}
			}
			else
			{
				for(int iPos=0; iPos<3; iPos++)
				{
					// height_bp is reused here as the x of the middle tile, the anchor for a
					// kong's fourth tile. Its first value matters only for the hand above.
					if( iPos==1 )
						height_bp = dx;
					int OffsetY = 0;
					// The tile at gMjPos is raised by 6 and advances by gangFaceUpTiles' width
					// instead of mjGrayBitmaps'.
					if(game.players[2].gMjPos[i] == iPos )
					{
						OffsetY=changePix_Y(6, nHeight);
						DrawCCMj(canvas, game.players[2].gMj[i].tiles[iPos], dx, dy-OffsetY, 3);	
						dx+=gangFaceUpTiles[0].getWidth();
					}
					else{
						DrawCCMj(canvas, game.players[2].gMj[i].tiles[iPos], dx, dy, 2);	
						dx+=mjGrayBitmaps[0].getWidth();
					}
					
				}
				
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
							canvas.drawBitmap(gangImgs[0], height_bp, dy-Utils.changePix_Y(11),null);
						}
					}
					else{
						if(game.players[2].m_nGangType[i] != 0)
						{
							DrawCCMj(canvas, game.players[2].gMj[i].tiles[3], height_bp, dy-Utils.changePix_Y(11), 2);	
						}
						else
						{
							canvas.drawBitmap(gangImgs[0], height_bp, dy-Utils.changePix_Y(11),null);
						}
					}
				}
			}
			dx+=Utils.changePix_X(10);
		}
	}
	
	public void DrawFlatPNH(Canvas canvas)
	{
		
		int dy=nAllTop;
		int height=mjGrayBitmaps[0].getWidth();
		
		int height_bp=mjGrayBitmaps[0].getWidth();
		
		// Centres 14 tiles plus a 40-pixel margin. For example, nWidth 480 with 24-pixel tiles
		// gives (480-336-40)/2 = 52.
		int dx=(nWidth - height_bp*14-40)/2;
		
		// Row sits 64 pixels below nAllTop; the Pad variant uses 80.
		dy+=34;
		dy+=30;
		
		if(game.players[2].bhu)
		{
			DrawCCMj(canvas, game.players[2].huMj, dx, dy, 2);
			dx+=height_bp+10;
		}
		else if(game.players[2].bHand)
		{
			// The drawn tile's back sits one tile plus 3 pixels left of the hand.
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
	
	
	public void DrawFlatPNPad(Canvas canvas)
	{
		
		int dy=nAllTop;
		int height=mjGrayBitmaps[0].getWidth();
		
		int height_bp=mjGrayBitmaps[0].getWidth();
		
		int dx=(nWidth - height_bp*14-40)/2;
		
		dy+=34;
		dy+=46;
		
		if(game.players[2].bhu)
		{
			DrawCCMj(canvas, game.players[2].huMj, dx, dy, 2);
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
}
