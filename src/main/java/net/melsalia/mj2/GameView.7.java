package net.melsalia.mj2;
import android.graphics.Bitmap;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import com.melsalia.utils.TLog;
import com.melsalia.utils.Utils;

/**
 * Game table surface. It owns every bitmap used to draw the table and places the shared buttons in
 * design coordinates that changePix_X/changePix_Y scale to the screen.
 */
public class GameView extends SurfaceView implements SurfaceHolder.Callback {
	
	/**
	 * These are only defaults. InitBitmap overwrites both with the size of the first loaded tile
	 * image.
	 */
	public int mjwidth = 45; 
	public int mjheight = 71;
	
	int fanCount = 0;
 
	
	GameEngine engine;
	
	
	char charBuffer[];

    Bitmap backgroundBitmap;
    Bitmap bottomPanelImage;
    Bitmap mahjongTiles[];
    Bitmap extraBitmaps[];
    Bitmap gangImage;
    Bitmap gangImgs[];
    Bitmap cardBackImgs[];
    Bitmap actionBitmaps[];
    Bitmap countdownDigits[];
    Bitmap extraImgs[];
    Bitmap mjGrayBitmaps[];
    Bitmap gangFaceDownTiles[];
    Bitmap gangFaceUpTiles[];
    Bitmap gameScoreWin;
    BitButtonArray buttons;
    BitButton okButton;
    BitButton passButton;
    BitButton actionButton;
    BitButton huButton;
    BitButton passButton2;
    BitButton tingButton;
    BitButton chowButton;
 
    Bitmap chiImages[];
    Bitmap pengImages[];
    Bitmap qiangImage;
    Bitmap sideBitmap;
    Bitmap heImage;
    public Bitmap gameDefen;
    Bitmap avatarBitmaps[];
    Bitmap discardImage;
    Bitmap drawTileImage;
    Bitmap dealerIcon;
    Bitmap catchImage;
    Position actionPositions[];
    Bitmap flowerIcon;
    Bitmap caiShenIcon;
    Bitmap flowerImages[];
    Bitmap actionImages[];
    Bitmap fanImages[];
    Bitmap bannerImage;
    Bitmap digitBitmaps[];
    Bitmap drawImage;

	/**
	 * Loads all table images and lays out the buttons. Both buttons and engine must be set before
	 * this runs. Every button's bitButton must already be loaded, because several positions below
	 * are computed from those bitmap widths.
	 */
	public void InitBitmap() {
		// One action position per seat, indexes 0 to 3. Note that row holds the scaled x and col
		// holds the scaled y, so readers of these fields must use them that way round.
		actionPositions = new Position[4];
		for (int i = 0; i < 4; i++) {
			actionPositions[i] = new Position();
		}
		
	
		
		actionPositions[0].row = Utils.changePix_X(350) + 0;
		actionPositions[0].col = Utils.changePix_Y(300) + 0;
		
		actionPositions[1].row = Utils.changePix_X(615) + 0;
		actionPositions[1].col = Utils.changePix_Y(150) + 0;

		actionPositions[2].row = Utils.changePix_X(350) + 0;
		actionPositions[2].col = Utils.changePix_Y(75) + 0;

		actionPositions[3].row = Utils.changePix_X(90) + 0;
		actionPositions[3].col = Utils.changePix_Y(150) + 0;


		// Pressed-state image for every button index from 0 to 24. The buttons array must hold at
		// least 25 entries or GetButton fails here.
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
		// Buttons 15, 16 and 17 all share one pressed image.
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
		
		// Only buttons 18 and 24 get a gray image, and only they are switched to use it.
		buttons.GetButton(18).bitButtonGray = From1280(getResources(), 2131099792);
		buttons.GetButton(24).bitButtonGray = From1280(getResources(), 2131099766);

		buttons.GetButton(18).useGrayImage = true; 
		buttons.GetButton(24).useGrayImage = true;
		
		// Both arrays are filled by fixed index below. Their sizes must match the highest index
		// used, 9 and 5.
		countdownDigits = new Bitmap[10];
		extraImgs = new Bitmap[6];
		
		countdownDigits[0] = From1280(getResources(), 2131099975);
		countdownDigits[1] = From1280(getResources(), 2131099976);
		countdownDigits[2] = From1280(getResources(), 2131099977);
		countdownDigits[3] = From1280(getResources(), 2131099978);
		countdownDigits[4] = From1280(getResources(), 2131099979);
		countdownDigits[5] = From1280(getResources(), 2131099980);
		countdownDigits[6] = From1280(getResources(), 2131099981);
		countdownDigits[7] = From1280(getResources(), 2131099982);
		countdownDigits[8] = From1280(getResources(), 2131099983);
		countdownDigits[9] = From1280(getResources(), 2131099974);
		
		extraImgs[0] = From1280(getResources(), 2131099968);
		extraImgs[1] = From1280(getResources(), 2131099969);
		extraImgs[2] = From1280(getResources(), 2131099970);
		extraImgs[3] = From1280(getResources(), 2131099971);
		extraImgs[4] = From1280(getResources(), 2131099972);
		extraImgs[5] = From1280(getResources(), 2131099973);

		// Starting visibility. Several of these are overridden again further down, so the last
		// assignment for an index decides.
		buttons.GetButton(7).Visibled = false;
		buttons.GetButton(8).Visibled = true;
		
		buttons.GetButton(13).Visibled = false;
		buttons.GetButton(14).Visibled = false;
		buttons.GetButton(15).Visibled = false;
		buttons.GetButton(16).Visibled = false;
		buttons.GetButton(17).Visibled = false;
		
		// buttons 9 and 10 share one position; only one of them is shown
		if(engine.soundOn == true)
		{
			buttons.GetButton(9).Visibled = true;
			buttons.GetButton(10).Visibled = false;
		}else
		{
			buttons.GetButton(9).Visibled = false;
			buttons.GetButton(10).Visibled = true;
		}
		
		
		// Named handles into the shared array. They alias the same BitButton objects, so changing
		// a field through either name affects the same button. Button 5 has no handle.
		okButton = buttons.GetButton(0);
		passButton = buttons.GetButton(1);
		actionButton = buttons.GetButton(2);
		huButton = buttons.GetButton(3);
		passButton2 = buttons.GetButton(4);
		tingButton = buttons.GetButton(6);
		chowButton = buttons.GetButton(7);
		
		// Allocated here but filled near the end of this method. Nothing may read them in between.
		chiImages = new Bitmap[5];
		pengImages = new Bitmap[7];

		// Hides buttons 0 to 4, including 0 and 1, which the sound check above does not touch.
		for (int i = 0; i < 5; i++) {
			buttons.GetButton(i).Visibled = false;
		}
 
 		// Buttons 6 and 7 fall outside the 0 to 4 loop, so they are hidden separately.
 		tingButton.Visibled = false;
		chowButton.Visibled = false;
		// Left-to-right row at one height, in order 3, 6, 0, 1, 7, 2. The steps are about 76
		// design units, so a button wider than that scaled gap overlaps its neighbour.
		buttons.SetButtonPos(3, changePix_X(176), changePix_Y(247));
		buttons.SetButtonPos(6, changePix_X(252), changePix_Y(247));
		buttons.SetButtonPos(0, changePix_X(326), changePix_Y(247));
		buttons.SetButtonPos(1, changePix_X(403), changePix_Y(247));
		buttons.SetButtonPos(7, changePix_X(479), changePix_Y(247));
		buttons.SetButtonPos(2, changePix_X(555), changePix_Y(247));
		buttons.SetButtonPos(5, changePix_X(300), changePix_Y(410));
		
		
		// Centres button 4 horizontally, treating changePix_X(800) as the full width. For example,
		// a width of 800 and a bitmap 200 wide give x = (800 - 200) / 2 = 300.
		buttons.SetButtonPos(4, (changePix_X(800) - buttons.GetButton(4).bitButton.getWidth()) / 2, changePix_Y(329));
		// Right-aligns button 8 at the top edge.
		buttons.SetButtonPos(8,changePix_X(800) - buttons.GetButton(8).bitButton.getWidth() - 0,0);
		// Buttons 9 and 10 sit in the same slot left of button 8, using button 8's width twice
		// plus a 10-unit gap. For example, a width of 800 and a button-8 width of 60 give 800 -
		// 120 - 10 = 670. That leaves a 10-unit gap before button 8 at 740, but only if 9 and 10
		// are no wider than button 8.
		buttons.SetButtonPos(9,changePix_X(800) - buttons.GetButton(8).bitButton.getWidth()*2 - changePix_X(10),0);
		buttons.SetButtonPos(10,changePix_X(800) - buttons.GetButton(8).bitButton.getWidth()*2 - changePix_X(10),0);
		
		buttons.SetButtonPos(11,changePix_X(570), changePix_Y(0));
		buttons.SetButtonPos(12, changePix_X(200), changePix_Y(380));
		buttons.SetButtonPos(13, changePix_X(690), changePix_Y(139));
		buttons.SetButtonPos(14, changePix_X(690), changePix_Y(380));
		// Right-aligns button 18 against x = 792 instead of the full 800 width. The trailing
		// changePix_X(0) adds no offset.
		buttons.SetButtonPos(18, changePix_X(792) - buttons.GetButton(18).bitButton.getWidth() - changePix_X(0), changePix_Y(270));
		buttons.SetButtonPos(19, Utils.changePix_X(207), Utils.changePix_Y(185));
		buttons.SetButtonPos(20, Utils.changePix_X(345), Utils.changePix_Y(185));
		buttons.SetButtonPos(21, Utils.changePix_X(480), Utils.changePix_Y(185));
		buttons.SetButtonPos(24, Utils.changePix_X(525), Utils.changePix_Y(330));
		buttons.SetButtonPos(22, Utils.changePix_X(300), Utils.changePix_Y(300));
		buttons.SetButtonPos(23, Utils.changePix_X(430), Utils.changePix_Y(300));

		// Final visibility for these buttons. Of the late-placed ones, only 18 starts shown.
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

		// 43 tile faces, filled by fixed index. Index 42 is loaded last, separately from the run
		// before it.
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

		// Tile size for the whole view comes from tile 0 alone. This must follow the load of
		// mahjongTiles[0], and every tile face is assumed to share this size.
		mjwidth = mahjongTiles[0].getWidth();
		mjheight = mahjongTiles[0].getHeight();

		gangImgs = new Bitmap[2];

		gangImgs[0] = From1280(this.getResources(), 2131099817);
		gangImgs[1] = From1280(this.getResources(), 2131099816);

		// Entries 0 and 1 share one image; 2 and 3 each have their own.
		cardBackImgs = new Bitmap[4];

		cardBackImgs[0] = From1280(this.getResources(), 2131099819);
		cardBackImgs[1] = From1280(this.getResources(), 2131099819);
		cardBackImgs[2] = From1280(this.getResources(), 2131099820);
		cardBackImgs[3] = From1280(this.getResources(), 2131099821);

		// This set, like extraBitmaps, mjGrayBitmaps and gangFaceUpTiles, has 35 entries against
		// 43 in mahjongTiles. An index valid for mahjongTiles can therefore fall past the end of
		// these arrays.
		gangFaceDownTiles = new Bitmap[35];

		gangFaceDownTiles[0] = From1280(this.getResources(), 2131100051);
		gangFaceDownTiles[1] = From1280(this.getResources(), 2131100062);
		gangFaceDownTiles[2] = From1280(this.getResources(), 2131100073);
		gangFaceDownTiles[3] = From1280(this.getResources(), 2131100084);
		gangFaceDownTiles[4] = From1280(this.getResources(), 2131100088);
		gangFaceDownTiles[5] = From1280(this.getResources(), 2131100089);
		gangFaceDownTiles[6] = From1280(this.getResources(), 2131100090);
		gangFaceDownTiles[7] = From1280(this.getResources(), 2131100091);
		gangFaceDownTiles[8] = From1280(this.getResources(), 2131100092);
		gangFaceDownTiles[9] = From1280(this.getResources(), 2131100052);
		gangFaceDownTiles[10] = From1280(this.getResources(), 2131100053);
		gangFaceDownTiles[11] = From1280(this.getResources(), 2131100054);
		gangFaceDownTiles[12] = From1280(this.getResources(), 2131100055);
		gangFaceDownTiles[13] = From1280(this.getResources(), 2131100056);
		gangFaceDownTiles[14] = From1280(this.getResources(), 2131100057);
		gangFaceDownTiles[15] = From1280(this.getResources(), 2131100058);
		gangFaceDownTiles[16] = From1280(this.getResources(), 2131100059);
		gangFaceDownTiles[17] = From1280(this.getResources(), 2131100060);
		gangFaceDownTiles[18] = From1280(this.getResources(), 2131100061);
		gangFaceDownTiles[19] = From1280(this.getResources(), 2131100063);
		gangFaceDownTiles[20] = From1280(this.getResources(), 2131100064);
		gangFaceDownTiles[21] = From1280(this.getResources(), 2131100065);
		gangFaceDownTiles[22] = From1280(this.getResources(), 2131100066);
		gangFaceDownTiles[23] = From1280(this.getResources(), 2131100067);
		gangFaceDownTiles[24] = From1280(this.getResources(), 2131100068);
		gangFaceDownTiles[25] = From1280(this.getResources(), 2131100069);
		gangFaceDownTiles[26] = From1280(this.getResources(), 2131100070);
		gangFaceDownTiles[27] = From1280(this.getResources(), 2131100071);
		gangFaceDownTiles[28] = From1280(this.getResources(), 2131100072);
		gangFaceDownTiles[29] = From1280(this.getResources(), 2131100074);
		gangFaceDownTiles[30] = From1280(this.getResources(), 2131100075);
		gangFaceDownTiles[31] = From1280(this.getResources(), 2131100076);
		gangFaceDownTiles[32] = From1280(this.getResources(), 2131100077);
		gangFaceDownTiles[33] = From1280(this.getResources(), 2131100078);
		// Index 34 is loaded separately from the run before it. The same layout repeats in the
		// three 35-entry arrays below.
		gangFaceDownTiles[34] = From1280(this.getResources(), 2131100050);

		extraBitmaps = new Bitmap[35];

		extraBitmaps[0] = From1280(this.getResources(), 2131100008);
		extraBitmaps[1] = From1280(this.getResources(), 2131100019);
		extraBitmaps[2] = From1280(this.getResources(), 2131100030);
		extraBitmaps[3] = From1280(this.getResources(), 2131100041);
		extraBitmaps[4] = From1280(this.getResources(), 2131100045);
		extraBitmaps[5] = From1280(this.getResources(), 2131100046);
		extraBitmaps[6] = From1280(this.getResources(), 2131100047);
		extraBitmaps[7] = From1280(this.getResources(), 2131100048);
		extraBitmaps[8] = From1280(this.getResources(), 2131100049);
		extraBitmaps[9] = From1280(this.getResources(), 2131100009);
		extraBitmaps[10] = From1280(this.getResources(), 2131100010);
		extraBitmaps[11] = From1280(this.getResources(), 2131100011);
		extraBitmaps[12] = From1280(this.getResources(), 2131100012);
		extraBitmaps[13] = From1280(this.getResources(), 2131100013);
		extraBitmaps[14] = From1280(this.getResources(), 2131100014);
		extraBitmaps[15] = From1280(this.getResources(), 2131100015);
		extraBitmaps[16] = From1280(this.getResources(), 2131100016);
		extraBitmaps[17] = From1280(this.getResources(), 2131100017);
		extraBitmaps[18] = From1280(this.getResources(), 2131100018);
		extraBitmaps[19] = From1280(this.getResources(), 2131100020);
		extraBitmaps[20] = From1280(this.getResources(), 2131100021);
		extraBitmaps[21] = From1280(this.getResources(), 2131100022);
		extraBitmaps[22] = From1280(this.getResources(), 2131100023);
		extraBitmaps[23] = From1280(this.getResources(), 2131100024);
		extraBitmaps[24] = From1280(this.getResources(), 2131100025);
		extraBitmaps[25] = From1280(this.getResources(), 2131100026);
		extraBitmaps[26] = From1280(this.getResources(), 2131100027);
		extraBitmaps[27] = From1280(this.getResources(), 2131100028);
		extraBitmaps[28] = From1280(this.getResources(), 2131100029);
		extraBitmaps[29] = From1280(this.getResources(), 2131100031);
		extraBitmaps[30] = From1280(this.getResources(), 2131100032);
		extraBitmaps[31] = From1280(this.getResources(), 2131100033);
		extraBitmaps[32] = From1280(this.getResources(), 2131100034);
		extraBitmaps[33] = From1280(this.getResources(), 2131100035);
		extraBitmaps[34] = From1280(this.getResources(), 2131100007);

		mjGrayBitmaps = new Bitmap[35];

		mjGrayBitmaps[0] = From1280(this.getResources(), 2131100094);
		mjGrayBitmaps[1] = From1280(this.getResources(), 2131100105);
		mjGrayBitmaps[2] = From1280(this.getResources(), 2131100116);
		mjGrayBitmaps[3] = From1280(this.getResources(), 2131100127);
		mjGrayBitmaps[4] = From1280(this.getResources(), 2131100131);
		mjGrayBitmaps[5] = From1280(this.getResources(), 2131100132);
		mjGrayBitmaps[6] = From1280(this.getResources(), 2131100133);
		mjGrayBitmaps[7] = From1280(this.getResources(), 2131100134);
		mjGrayBitmaps[8] = From1280(this.getResources(), 2131100135);
		mjGrayBitmaps[9] = From1280(this.getResources(), 2131100095);
		mjGrayBitmaps[10] = From1280(this.getResources(), 2131100096);
		mjGrayBitmaps[11] = From1280(this.getResources(), 2131100097);
		mjGrayBitmaps[12] = From1280(this.getResources(), 2131100098);
		mjGrayBitmaps[13] = From1280(this.getResources(), 2131100099);
		mjGrayBitmaps[14] = From1280(this.getResources(), 2131100100);
		mjGrayBitmaps[15] = From1280(this.getResources(), 2131100101);
		mjGrayBitmaps[16] = From1280(this.getResources(), 2131100102);
		mjGrayBitmaps[17] = From1280(this.getResources(), 2131100103);
		mjGrayBitmaps[18] = From1280(this.getResources(), 2131100104);
		mjGrayBitmaps[19] = From1280(this.getResources(), 2131100106);
		mjGrayBitmaps[20] = From1280(this.getResources(), 2131100107);
		mjGrayBitmaps[21] = From1280(this.getResources(), 2131100108);
		mjGrayBitmaps[22] = From1280(this.getResources(), 2131100109);
		mjGrayBitmaps[23] = From1280(this.getResources(), 2131100110);
		mjGrayBitmaps[24] = From1280(this.getResources(), 2131100111);
		mjGrayBitmaps[25] = From1280(this.getResources(), 2131100112);
		mjGrayBitmaps[26] = From1280(this.getResources(), 2131100113);
		mjGrayBitmaps[27] = From1280(this.getResources(), 2131100114);
		mjGrayBitmaps[28] = From1280(this.getResources(), 2131100115);
		mjGrayBitmaps[29] = From1280(this.getResources(), 2131100117);
		mjGrayBitmaps[30] = From1280(this.getResources(), 2131100118);
		mjGrayBitmaps[31] = From1280(this.getResources(), 2131100119);
		mjGrayBitmaps[32] = From1280(this.getResources(), 2131100120);
		mjGrayBitmaps[33] = From1280(this.getResources(), 2131100121);
		mjGrayBitmaps[34] = From1280(this.getResources(), 2131100093);

		gangFaceUpTiles = new Bitmap[35];

		gangFaceUpTiles[0] = From1280(this.getResources(), 2131100137);
		gangFaceUpTiles[1] = From1280(this.getResources(), 2131100148);
		gangFaceUpTiles[2] = From1280(this.getResources(), 2131100159);
		gangFaceUpTiles[3] = From1280(this.getResources(), 2131100170);
		gangFaceUpTiles[4] = From1280(this.getResources(), 2131100174);
		gangFaceUpTiles[5] = From1280(this.getResources(), 2131100175);
		gangFaceUpTiles[6] = From1280(this.getResources(), 2131100176);
		gangFaceUpTiles[7] = From1280(this.getResources(), 2131100177);
		gangFaceUpTiles[8] = From1280(this.getResources(), 2131100178);
		gangFaceUpTiles[9] = From1280(this.getResources(), 2131100138);
		gangFaceUpTiles[10] = From1280(this.getResources(), 2131100139);
		gangFaceUpTiles[11] = From1280(this.getResources(), 2131100140);
		gangFaceUpTiles[12] = From1280(this.getResources(), 2131100141);
		gangFaceUpTiles[13] = From1280(this.getResources(), 2131100142);
		gangFaceUpTiles[14] = From1280(this.getResources(), 2131100143);
		gangFaceUpTiles[15] = From1280(this.getResources(), 2131100144);
		gangFaceUpTiles[16] = From1280(this.getResources(), 2131100145);
		gangFaceUpTiles[17] = From1280(this.getResources(), 2131100146);
		gangFaceUpTiles[18] = From1280(this.getResources(), 2131100147);
		gangFaceUpTiles[19] = From1280(this.getResources(), 2131100149);
		gangFaceUpTiles[20] = From1280(this.getResources(), 2131100150);
		gangFaceUpTiles[21] = From1280(this.getResources(), 2131100151);
		gangFaceUpTiles[22] = From1280(this.getResources(), 2131100152);
		gangFaceUpTiles[23] = From1280(this.getResources(), 2131100153);
		gangFaceUpTiles[24] = From1280(this.getResources(), 2131100154);
		gangFaceUpTiles[25] = From1280(this.getResources(), 2131100155);
		gangFaceUpTiles[26] = From1280(this.getResources(), 2131100156);
		gangFaceUpTiles[27] = From1280(this.getResources(), 2131100157);
		gangFaceUpTiles[28] = From1280(this.getResources(), 2131100158);
		gangFaceUpTiles[29] = From1280(this.getResources(), 2131100160);
		gangFaceUpTiles[30] = From1280(this.getResources(), 2131100161);
		gangFaceUpTiles[31] = From1280(this.getResources(), 2131100162);
		gangFaceUpTiles[32] = From1280(this.getResources(), 2131100163);
		gangFaceUpTiles[33] = From1280(this.getResources(), 2131100164);
		gangFaceUpTiles[34] = From1280(this.getResources(), 2131100136);

		// Two avatar images, so callers may only use indexes 0 and 1.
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

  		// The log line reads the bitmap's size, so a missing image shows up at this point rather
  		// than at first draw.
  		gameScoreWin = From1280(this.getResources(), 2131099965);
  		TLog.v("iory123", "gameScoreWin:" + gameScoreWin.getWidth() + "," + gameScoreWin.getHeight());
  		
		drawImage = From1280(this.getResources(), 2131099868);
		
		flowerIcon = From1280(this.getResources(), 2131099806);
		
		bannerImage = From1280(this.getResources(), 2131100185);
		
		caiShenIcon = From1280(this.getResources(), 2131099815);
		
		discardImage = From1280(this.getResources(), 2131099834);
		drawTileImage = From1280(this.getResources(), 2131099853);
		
		dealerIcon = From1280(this.getResources(), 2131100199);
		
		// actionImages and fanImages each hold exactly four entries, indexes 0 to 3.
		actionImages = new Bitmap[4];
		
		actionImages[0] = From1280(this.getResources(), 2131099833);
		actionImages[1] = From1280(this.getResources(), 2131099889);
		actionImages[2] = From1280(this.getResources(), 2131100194);
		actionImages[3] = From1280(this.getResources(), 2131099749);
		
		fanImages = new Bitmap[4];
		fanImages[0] = From1280(this.getResources(), 2131099836);
		fanImages[1] = From1280(this.getResources(), 2131100000);
		fanImages[2] = From1280(this.getResources(), 2131100190);
		fanImages[3] = From1280(this.getResources(), 2131099892);
		
		catchImage = From1280(this.getResources(), 2131099883);
		
		heImage = From1280(this.getResources(), 2131099891);
		
		// Ten digit images, indexes 0 to 9. Unlike countdownDigits, every slot here is loaded in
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

		// Fills the five slots allocated earlier. The index order does not follow the order of the
		// loaded resources.
		chiImages[0] = From1280(this.getResources(), 2131099734);
		chiImages[1] = From1280(this.getResources(), 2131099736);
		chiImages[2] = From1280(this.getResources(), 2131099733);
		chiImages[3] = From1280(this.getResources(), 2131099735);
		chiImages[4] = From1280(this.getResources(), 2131099732);

		// Fills all seven slots allocated earlier, in sequence.
		pengImages[0] = From1280(this.getResources(), 2131099856);
		pengImages[1] = From1280(this.getResources(), 2131099857);
		pengImages[2] = From1280(this.getResources(), 2131099858);
		pengImages[3] = From1280(this.getResources(), 2131099859);
		pengImages[4] = From1280(this.getResources(), 2131099860);
		pengImages[5] = From1280(this.getResources(), 2131099861);
		pengImages[6] = From1280(this.getResources(), 2131099862);

		gangImage = From1280(this.getResources(), 2131099855);
		
		qiangImage = From1280(this.getResources(), 2131100196);
		
		sideBitmap = From1280(this.getResources(), 2131100195);
	}


}
