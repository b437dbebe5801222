package net.melsalia.mj2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import com.melsalia.utils.Utils;

/**
 * Seat indices used throughout: 0 is the player at the bottom, 1 the right, 2 opposite at the top
 * and 3 the left, as the action icon positions and the discard blocks show.
 */
public class GameView extends SurfaceView implements SurfaceHolder.Callback {
	
	public  int		nWidth = 480;
	public  int		nHeight = 320;
	public  int		nAllLeft = 0;
	public  int		nAllTop = 0;
	int fanCount = 0;
	
	
	int			offsetY = 50;
	int			offsetX = 12;
	

	Bitmap[] actionBitmaps;
	Bitmap[] gangImgs;
	Bitmap[] extraImgs;
	Bitmap[] avatarBitmaps;
	Bitmap[] extraBitmaps;
	Position[]
			actionPositions;
	char[] charBuffer;
	int[] xPositions;
	int[] yPositions;
	
	
	Game game;
	
	
	/** 画玩家的动作图标 */
	public void DrawFlatAction(Canvas canvas) {
		int i;
		for (i = 0; i < 4; ++i) {
			Bitmap b = null;
			switch (game.players[i].action) {
			case 1:
				b = actionBitmaps[0];
				canvas.drawBitmap(b, actionPositions[i].x, actionPositions[i].y, null);
				break;
			case 2:
				b = actionBitmaps[1];
				canvas.drawBitmap(b, actionPositions[i].x, actionPositions[i].y, null);
				break;
			case 3:
				b = actionBitmaps[2];
				canvas.drawBitmap(b, actionPositions[i].x, actionPositions[i].y, null);
				break;
			case 4:
				b = actionBitmaps[3];
				canvas.drawBitmap(b, actionPositions[i].x, actionPositions[i].y, null);
				break;
			case 5:
				b = actionBitmaps[4];
				canvas.drawBitmap(b, actionPositions[i].x, actionPositions[i].y, null);
				break;
			case 6:
				b = actionBitmaps[5];
				canvas.drawBitmap(b, actionPositions[i].x, actionPositions[i].y, null);
				break;
			}

		}
	}
	/** 画玩家的动作图标（横屏） */
	public void DrawFlatActionH(Canvas canvas) {
		int i;
		// This rewrites the shared actionPositions on every call, using raw pixel offsets from
		// nAllLeft/nAllTop with no scaling.
		actionPositions[0].x = nAllLeft + 520;
		actionPositions[0].y = nAllTop + 372;
		actionPositions[1].x = nAllLeft + 774;
		actionPositions[1].y = nAllTop + 300;

		actionPositions[2].x = nAllLeft + 530;
		actionPositions[2].y = nAllTop + 110;
		actionPositions[3].x = nAllLeft + 154;
		actionPositions[3].y = nAllTop + 300;
		for (i = 0; i < 4; ++i) {
			Bitmap b = null;
			// Only actions 1 to 4 have an icon in this layout; 5 and 6 draw nothing.
			switch (game.players[i].action) {
			case 1:
				b = actionBitmaps[0];
				canvas.drawBitmap(b, actionPositions[i].x, actionPositions[i].y, null);
				break;
			case 2:
				b = actionBitmaps[1];
				canvas.drawBitmap(b, actionPositions[i].x, actionPositions[i].y, null);
				break;
			case 3:
				b = actionBitmaps[2];
				canvas.drawBitmap(b, actionPositions[i].x, actionPositions[i].y, null);
				break;
			case 4:
				b = actionBitmaps[3];
				canvas.drawBitmap(b, actionPositions[i].x, actionPositions[i].y, null);
				break;
			}

		}
	}
	/** Pad */
	public void DrawFlatActionPad(Canvas canvas) {
		actionPositions[0].x = nAllLeft + 757;
		actionPositions[0].y = nAllTop + 435;
		actionPositions[1].x = nAllLeft + 1015;
		actionPositions[1].y = nAllTop + 150;

		actionPositions[2].x = nAllLeft + 745;
		actionPositions[2].y = nAllTop + 100;
		actionPositions[3].x = nAllLeft + 250;
		actionPositions[3].y = nAllTop + 200;
		for (int i = 0; i < 4; ++i) {
			Bitmap b = null;
			switch (game.players[i].action) {
			case 1:
				b = actionBitmaps[0];
				canvas.drawBitmap(b, actionPositions[i].x, actionPositions[i].y, null);
				break;
			case 2:
				b = actionBitmaps[1];
				canvas.drawBitmap(b, actionPositions[i].x, actionPositions[i].y, null);
				break;
			case 3:
				b = actionBitmaps[2];
				canvas.drawBitmap(b, actionPositions[i].x, actionPositions[i].y, null);
				break;
			case 4:
				b = actionBitmaps[3];
				canvas.drawBitmap(b, actionPositions[i].x, actionPositions[i].y, null);
				break;
			}

		}
	}
	
public void DrawFlatAvatar( Canvas canvas)
{
	int nowInt;
	int selfX, selfY, oppositeX, oppositeY, selfScoreX, selfScoreY;
	nowInt = changePix_X( 0, nWidth );
	selfX = nowInt;
	nowInt = changePix_Y( 365, nHeight );
	selfY = nowInt;

	changePix_X( 740, nWidth );
	changePix_Y( 110, nHeight );

	nowInt = changePix_X( 550, nWidth );
	oppositeX = nowInt;
	nowInt = changePix_Y( 0, nHeight );
	oppositeY = nowInt;

	changePix_X( 0, nWidth );
	changePix_Y( 110, nHeight );

	changePix_X( 55, nWidth );
	changePix_Y( 339, nHeight );

	changePix_X( 710, nWidth );
	changePix_Y( 170, nHeight );

	changePix_X( 600, nWidth );
	changePix_Y( 0, nHeight );

	changePix_X( 0, nWidth );
	changePix_Y( 170, nHeight );

	nowInt = changePix_X( 20, nWidth );
	selfScoreX = nowInt;
	nowInt = changePix_Y( 364, nHeight );
	selfScoreY = nowInt;

	changePix_X( 800, nWidth );
	changePix_Y( 195, nHeight );

	changePix_X( 600, nWidth );
	changePix_Y( 25, nHeight );

	changePix_X( 0, nWidth );
	changePix_Y( 195, nHeight );

	// Only seats 0 and 2 get avatars and scores. The opposite seat stacks avatarBitmaps[1]
	// directly under avatarBitmaps[0], and its score sits under both.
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
		// cc needs at least 72 entries, 18 per side. A value of 2 draws two layers, 1 draws one,
		// and anything else leaves a gap.
		int i, j;
		int nowInt;
		int nowWidth, nowHeight;


		// This centres 18 tiles within nWidth: with nWidth 480 and tiles 20 wide, (480 - 360) / 2
		// = 60.
		nowWidth = (nWidth - 18 * gangImgs[0].getWidth()) / 2;
		nowHeight = nAllTop + offsetY;

		nowInt = nAllTop + 50 + offsetY;

		for (i = 0; i < 18; ++i)
		{
			// The top row shows indices 36 to 53 from left to right.
			j = i + 36;
			if (cc[j] == 2)
			{
				canvas.drawBitmap( gangImgs[0], nowWidth + gangImgs[0].getWidth() * i, nowHeight + 62, null);
				// The upper layer is drawn second and 5 px higher, so it paints over the top of
				// the lower tile.
				canvas.drawBitmap( gangImgs[0], nowWidth + gangImgs[0].getWidth() * i, nowHeight + 62 - 5, null);
			}
			else if (cc[j] == 1)
			{
				canvas.drawBitmap( gangImgs[0], nowWidth + gangImgs[0].getWidth() * i, nowHeight + 62, null);
			}
		}
		for (i = 0; i < 18; ++i)
		{
			// The bottom row is reversed, with index 17 leftmost and 0 rightmost. Together with
			// the columns, indices run clockwise around the table from the bottom right.
			j = 17 - i;
			if (cc[j] == 2)
			{
				canvas.drawBitmap( gangImgs[0], nowWidth + gangImgs[0].getWidth() * i, nowHeight + 300, null);
				canvas.drawBitmap( gangImgs[0], nowWidth + gangImgs[0].getWidth() * i, nowHeight + 300 - 5, null);
			}
			else if (cc[j] == 1)
			{
				canvas.drawBitmap( gangImgs[0], nowWidth + gangImgs[0].getWidth() * i, nowHeight + 300, null);
			}
		}
		for (i = 0; i < 18; ++i)
		{
			// The left column runs from 35 at the top down to 18, stepping 15 px per tile.
			j = 35 - i;
			if (cc[j] == 2)
			{
				canvas.drawBitmap( gangImgs[1], nAllLeft + 142, nowInt + i * 15, null);
				canvas.drawBitmap( gangImgs[1], nAllLeft + 142, nowInt + i * 15 - 8, null);
			}
			else if (cc[j] == 1)
			{
				canvas.drawBitmap( gangImgs[1], nAllLeft + 142, nowInt + i * 15, null);
			}
		}
		for (i = 0; i < 18; ++i)
		{
			// The right column runs from 54 at the top down to 71.
			j = i + 54;
			if (cc[j] == 2)
			{
				canvas.drawBitmap( gangImgs[1], nAllLeft + 620, nowInt + i * 15, null);
				canvas.drawBitmap( gangImgs[1], nAllLeft + 620, nowInt + i * 15 - 8, null);
			}
			else if (cc[j] == 1)
			{
				canvas.drawBitmap( gangImgs[1], nAllLeft + 620, nowInt + i * 15, null);
			}
		}

	}
	
/** 画牌墙（横屏），值为 2 时画两层 */
public void DrawFlatCCH(Canvas canvas,char[] cc)
{
	int i, j;
	int nowInt;
	int nowWidth, nowHeight;


	nowWidth = (nWidth - 18 * gangImgs[0].getWidth()) / 2;
	nowHeight = nAllTop + 30;

	nowInt = nAllTop + 95;

	for (i = 0; i < 18; ++i)
	{
		j = i + 36;
		if (cc[j] == 2)
		{
			canvas.drawBitmap( gangImgs[0], nowWidth + gangImgs[0].getWidth() * i, nowHeight + 90, null);
			canvas.drawBitmap( gangImgs[0], nowWidth + gangImgs[0].getWidth() * i, nowHeight + 90 - 10, null);
		}
		else if (cc[j] == 1)
		{
			canvas.drawBitmap( gangImgs[0], nowWidth + gangImgs[0].getWidth() * i, nowHeight + 90, null);
		}
	}
	for (i = 0; i < 18; ++i)
	{
		j = 17 - i;
		if (cc[j] == 2)
		{
			canvas.drawBitmap( gangImgs[0], nowWidth + gangImgs[0].getWidth() * i, nAllTop + 459, null);
			canvas.drawBitmap( gangImgs[0], nowWidth + gangImgs[0].getWidth() * i, nAllTop + 459 - 10, null);
		}
		else if (cc[j] == 1)
		{
			canvas.drawBitmap( gangImgs[0], nowWidth + gangImgs[0].getWidth() * i, nAllTop + 459, null);
		}
	}
	for (i = 0; i < 18; ++i)
	{
		j = 35 - i;
		if (cc[j] == 2)
		{
			canvas.drawBitmap( gangImgs[1], nAllLeft + 143, nowInt + i * 19, null);
			canvas.drawBitmap( gangImgs[1], nAllLeft + 143, nowInt + i * 19 - 8, null);
		}
		else if (cc[j] == 1)
		{
			canvas.drawBitmap( gangImgs[1], nAllLeft + 143, nowInt + i * 19, null);
		}
	}
	for (i = 0; i < 18; ++i)
	{
		j = i + 54;
		if (cc[j] == 2)
		{
			canvas.drawBitmap( gangImgs[1], nAllLeft + 800, nowInt + i * 19, null);
			canvas.drawBitmap( gangImgs[1], nAllLeft + 800, nowInt + i * 19 - 8, null);
		}
		else if (cc[j] == 1)
		{
			canvas.drawBitmap( gangImgs[1], nAllLeft + 800, nowInt + i * 19, null);
		}
	}

}

/** 画牌墙（Pad），值为 2 时画两层 */
public void DrawFlatCCPad(Canvas canvas,char[] cc)
{
	int i, j;
	int nowInt;
	int nowWidth;


	nowWidth = (nWidth - 18 * gangImgs[0].getWidth()) / 2;

	nowInt = nAllTop + 180;

	for (i = 0; i < 18; ++i)
	{
		j = i + 36;
		if (cc[j] == 2)
		{
			canvas.drawBitmap( gangImgs[0], nowWidth + gangImgs[0].getWidth() * i, nAllTop + 135, null);
			canvas.drawBitmap( gangImgs[0], nowWidth + gangImgs[0].getWidth() * i, nAllTop + 135 - 10, null);
		}
		else if (cc[j] == 1)
		{
			canvas.drawBitmap( gangImgs[0], nowWidth + gangImgs[0].getWidth() * i, nAllTop + 135, null);
		}
	}
	for (i = 0; i < 18; ++i)
	{
		j = 17 - i;
		if (cc[j] == 2)
		{
			canvas.drawBitmap( gangImgs[0], nowWidth + gangImgs[0].getWidth() * i, nAllTop + 530, null);
			canvas.drawBitmap( gangImgs[0], nowWidth + gangImgs[0].getWidth() * i, nAllTop + 530 - 10, null);
		}
		else if (cc[j] == 1)
		{
			canvas.drawBitmap( gangImgs[0], nowWidth + gangImgs[0].getWidth() * i, nAllTop + 530, null);
		}
	}
	for (i = 0; i < 18; ++i)
	{
		j = 35 - i;
		if (cc[j] == 2)
		{
			canvas.drawBitmap( gangImgs[1], nAllLeft + 190, nowInt + i * 19, null);
			canvas.drawBitmap( gangImgs[1], nAllLeft + 190, nowInt + i * 19 - 8, null);
		}
		else if (cc[j] == 1)
		{
			canvas.drawBitmap( gangImgs[1], nAllLeft + 190, nowInt + i * 19, null);
		}
	}
	for (i = 0; i < 18; ++i)
	{
		j = i + 54;
		if (cc[j] == 2)
		{
			canvas.drawBitmap( gangImgs[1], nAllLeft + 1030, nowInt + i * 19, null);
			canvas.drawBitmap( gangImgs[1], nAllLeft + 1030, nowInt + i * 19 - 8, null);
		}
		else if (cc[j] == 1)
		{
			canvas.drawBitmap( gangImgs[1], nAllLeft + 1030, nowInt + i * 19, null);
		}
	}

}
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
	// Rows hold 11, 9, 7, 5, 3 and 1 tiles, then one tile each. Tile 11 opens row 2, tile 20 row
	// 3, 27 row 4, 32 row 5, 35 row 6, and every tile from 36 on opens a new row.
	j = 11;
	end = 11;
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
			// Each row rises by the tile height less 10 scaled pixels, so it overlaps the row in
			// front.
			py -= (height - changePix_Y( 10, nHeight ));
			if (j > 0)
			{
				// While rows still shrink, each one starts one tile further right, keeping it
				// centred over the row below. Once rows are single tiles, px is kept, so they
				// stack in one column.
				px = left + now;
			}
			left = px;
		}
		else if (i != 0)
		{
			px = px + now;
		}
		// Positions are collected first so they can be drawn in reverse; both arrays must hold
		// GivedMjNum entries.
		xPositions[i] = px;
		yPositions[i] = py;
	}
	// Drawing last-to-first lets the lower, nearer rows paint over the rows above them.
	for (i = game.players[0].GivedMjNum - 1; i >= 0; --i)
	{
		px = xPositions[i];
		py = yPositions[i];
		DrawCCMj( canvas, game.players[0].GivedMj[i], px, py, 0 );
	}

	// 对门
	start = offsetX + 500 + 40;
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
			// Opposite rows move down and start one tile further left each time. They are drawn in
			// index order, so lower rows cover upper ones.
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
	changePix_X( start, nWidth );
	width = changePix_X( 40, nWidth );
	height = changePix_Y( 40, nHeight );
	// Side seats use rows of 9, 7, 5, 3 and 1, then single tiles. Tiles step by the height less 17
	// scaled pixels, so they overlap.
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
			// A new row moves right by one width and starts one step below the previous row's
			// start.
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
		// py is the horizontal and px the vertical coordinate, hence the swapped arguments.
		DrawCCMj( canvas, game.players[3].GivedMj[i], py, px, 3 );
	}

	// 下家（px 为纵坐标，py 为横坐标）
	start = offsetX + 570 + 50;
	// height here is still the value set for the left seat, so this block must stay after it.
	py = changePix_X( start );
	changePix_X( start );
	start = offsetY + 255 - 10 + 20;
	px = changePix_Y( start );
	left = changePix_Y( start );
	j = 9;
	end = 9;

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
			// Rows step left by the width of extraBitmaps[0].
			py -= extraBitmaps[0].getWidth();
			nowInt = left - height + changePix_Y( 17, nHeight );
			px = nowInt;
			left = px;
		}
		else if (i != 0)
		{
			nowInt = px - height  + changePix_Y( 17, nHeight );
			px = nowInt;
		}
		// This reuses the arrays, overwriting seat 0's positions, which are already drawn.
		xPositions[i] = py;
		yPositions[i] = px;
	}
	// Earlier tiles sit lower, so drawing in reverse puts them on top.
	for (i = game.players[1].GivedMjNum - 1; i >= 0; --i)
	{
		px = xPositions[i];
		py = yPositions[i];
		DrawCCMj( canvas, game.players[1].GivedMj[i], px, py, 1 );
	}
}


}
