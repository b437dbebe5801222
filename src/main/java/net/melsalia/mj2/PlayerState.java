package net.melsalia.mj2;

// 每个玩家的状态
final class PlayerState {
    public static final int TONG = 0x2; // 筒
    public static final int TIAO = 0x1;// 条
    public static final int WAN = 0x0;// 万
    public static final int ZI = 0x3;// 字

    public static final int PN = 0x2;// 北
    public static final int PW = 0x3;// 西
    public static final int PE = 0x1;// 东
    public static final int PS = 0x0;// 南
    public static final int MAX_NUM = 108;
    public int userid;
    public String name;
    public int sex;
    public int CardNum;// 牌的总数
    // 各种颜色牌的个数
    public int[] Num;// 0万1条2筒
    public CharPair[] Mj;
    public boolean bHand;
    public int SelectIndex;
    public boolean bhu;
    public int score;
    public boolean[] m_bSelected; // 选择状态
    public boolean bzimo;
    int lastIndex;
    public int currscore;
    public boolean bgang;
    public boolean bpeng;
    public int humoney;

    public int m_nQuanFeng = 1; // 圈风
    public int m_nMenFeng = 1; // 门风

    public int prevfan;// 上次的番数
    public int fan;// 番数
    public int m_nBuhua = 0; // 补花的数量
    public boolean prevhu;
    public boolean bdahu;
    int seatDir;
    public int action;


    public char DefaultColor;
    public boolean bThinkDefaultColor;
    public boolean bDrawPlay;
    public char[] Wan;
    public char[] Tiao;
    public char[] Tong;
    public boolean bting;
    public char DingZhangColor;
    public int GivedMjNum;
    public int DrawGivedMjNum;
    public CharPair[] GivedMj;
    public int gMjNum;// 吃碰杠的牌组数
    public CharPair[] gMjMing;// 明杠的那个牌
    public MjGroup[] gMj;// 吃碰杠的牌
    public int[] gMjPos;
    public boolean bMaxHunType[];
    public MjGroup[] m_MaxGetMj;
    int nTurnCount;// m_MaxGetMj 里的组数
    public int[] m_nUseTy;
    public int[] m_nGangType;
    public int gen;
    public CharPair mHandGang;
    public int gangpos;
    public int m_nHandTurn;
    public boolean m_bDecideSameColor;
    public boolean m_bWantSameColor;// 是否需要同色
    public boolean m_bWantBigPair;
    public boolean m_bWant7Pair;
    public boolean bhuazhu; // 是否有花猪
    public char useitem; // PlayerState.ITEM_HIDE_MJ or
    // PlayerState.ITEM_CHANGEMJ
    public int angang;// 暗杠
    public int minggang;//// 明杠
    public int fanggang;//// 方杠
    public int gangscore;// 杠的分
    public String hustring;// 胡的类型
    public boolean[] hutype;
    public int act;
    public CharPair HandMj; // 手上的牌
    public int rainnum;
    public int[] raintype;
    public boolean[][] rainpay;
    public char m_chSameColor;
    int drawIndex;
    public CharPair PlayedMj; // 别人打的牌
    public CharPair humj;
    public int nTimer = 0; // 计时器
    public int nTimerMax = 1; // 最长计时
    public boolean m_bWantBig;
    public boolean m_bStartSameColor;
    boolean bWaitSelect;
    boolean bWaitDraw;
    boolean bWaitPeng;
    boolean bWaitGang;
    boolean bWaitHu;
    boolean bWaitChi;
    boolean bWaitTing;
    public int m_nTingPai;
    int pendingCount;
    int pendingType;
    boolean bRewardGranted;
    int todayCount;
    int adWatchCount;
    boolean adCountdown;
    boolean bSkipAd = false;
    boolean extraFlag = false;
    int extraValue = 0;
    int roundCount;
    public int nColor;

    public PlayerState() {
        int i;
        Mj = new CharPair[15];
        for (i = 0; i < 15; i++) {
            Mj[i] = new CharPair();
        }
        IsTingYong = new boolean[15];

        GivedMj = new CharPair[52];
        for (i = 0; i < 52; i++) {
            GivedMj[i] = new CharPair();
        }

        gMj = new MjGroup[5];
        gMjPos = new int[5];
        gMjMing = new CharPair[5];
        for (i = 0; i < 5; i++) {
            gMj[i] = new MjGroup();
            gMjMing[i] = new CharPair();
            gMjPos[i] = 0;
        }

        m_MaxGetMj = new MjGroup[5];
        for (i = 0; i < 5; i++) {
            m_MaxGetMj[i] = new MjGroup();
        }
        m_nUseTy = new int[5];
        Wan = new char[14];
        Tiao = new char[14];
        Tong = new char[14];
        Num = new int[3];
        raintype = new int[4];
        rainpay = new boolean[4][4];
        hutype = new boolean[8];
        m_bSelected = new boolean[15];
        m_bEnabled = new boolean[15];
        HandMj = new CharPair();
        PlayedMj = new CharPair();
        humj = new CharPair();
        tempTile = new CharPair();
        meldTiles = new CharPair[5];
        for (i = 0; i < 5; i++)
            meldTiles[i] = new CharPair();
        tmpHandTiles = new CharPair[15];
        for (i = 0; i < 15; i++)
            tmpHandTiles[i] = new CharPair();
        gangTiles = new CharPair[4];
        for (i = 0; i < 4; i++)
            gangTiles[i] = new CharPair();
        boardValues = new int[10];
        m_nGangType = new int[5];
        sex = 1;
        language = 1;
        score = 0;
        seatDir = 0;
        turnIndex = 0;

        InitBeforeNewPlay();

        m_bWantBig = true;

        todayCount = 0;
        roundCount = 0;
        userid = 0;
        fanFlags = new boolean[90];
        bMaxHunType = new boolean[10];
        mHandGang = new CharPair();
        name = "";
        hustring = "";
        scratchTile = new CharPair();
    }

    static void copyTile(CharPair a, CharPair b) {
        a.first = b.first;
        a.second = b.second;
    }

    static boolean sameTile(CharPair a, CharPair b) {
        return (a.first == b.first && a.second == b.second) ? true : false;
    }

    public final int GetMjIdx(int m, int n) {
        for (int i = 0; i < CardNum; i++) {
            if (Mj[i].first == n && Mj[i].second == m) {
                return i;
            }
        }
        return 0;
    }

    public final void InitBeforeNewPlay() {
        GivedMjNum = 0;
        CardNum = 0;
        bDrawPlay = false;
        SelectIndex = -1;
        gMjNum = 0;
        for (int i = 0; i < 5; i++) {
            m_nUseTy[i] = 0;
        }

        bHand = false;
        bThinkDefaultColor = false;
        bhu = false;
        currscore = 0;

        action = 0;
        bgang = false;
        prevhu = false;
        prevfan = 0;
        bzimo = false;
        lastIndex = -1;
        bting = false;
        bhuazhu = false;
        useitem = 0;
        m_nHandTurn = 0;
        m_bDecideSameColor = false;
        m_bWantSameColor = false;
        m_bWantBigPair = false;
        m_bWant7Pair = false;
        DefaultColor = '\u0003';
        act = 0;
        prevhu = false;
        rainnum = 0;
        drawIndex = 0;
        m_nTingPai = 0;
        for (int j = 0; j < 15; j++) {
            m_bEnabled[j] = true;
            IsTingYong[j] = false;
        }

        GivedMjNum = 0;

        humoney = 0;
        bWaitSelect = false;
        bWaitDraw = false;
        bWaitPeng = false;
        bWaitGang = false;
        bWaitHu = false;
        bWaitChi = false;
        bWaitTing = false;
        pendingCount = 0;
        pendingType = 0;
        bRewardGranted = false;
        fan = 0;

        todayCount = 0;
        adWatchCount = 0;
        adCountdown = false;
        bSkipAd = false;
        m_bStartSameColor = false;
    }

    // 按花色和点数排序，IsTingYong 标记的牌排到前面
    public final void Sort() {
        for (int i = 0; i < CardNum - 1; i++) {
            for (int j = i; j < CardNum; j++) {

                boolean b = false;

                if (IsTingYong[j] == true) {
                    b = true;
                } else if (IsTingYong[i] == true) {
                    b = false;
                } else {
                    b = Mj[i].second > Mj[j].second
                            || (Mj[i].second == Mj[j].second && Mj[i].first > Mj[j].first);
                }

                if (b) {
                    Swap(i, j);
                }
            }
        }
    }

    public final void Swap(int i, int j) {
        CharPair fmtmp = new CharPair();
        copyTile(fmtmp, Mj[i]);
        copyTile(Mj[i], Mj[j]);
        copyTile(Mj[j], fmtmp);

        boolean tmps = IsTingYong[i];
        IsTingYong[i] = IsTingYong[j];
        IsTingYong[j] = tmps;
    }

    public final int TheMjCount(int m, int n) {
        int ct = 0;
        for (int i = 0; i < CardNum; i++) {
            if (m_bEnabled[i] && Mj[i].first == n && Mj[i].second == m) {
                ct++;
            }
        }
        return ct;
    }

    public static final int ITEM_HIDE_MJ = 0x1;// 暗牌
    public static final int ITEM_CHANGEMJ = 0x2;// 换牌

    public static final int actplay1 = 1; // 出牌
    public static final int actplay2 = 2;
    public static final int actpeng1 = 3; // 碰
    public static final int actpeng2 = 4;
    public static final int actgang1 = 5; // 杠
    public static final int actgang2 = 6;
    public static final int acthu1 = 7; // 胡
    public static final int acthu2 = 8;
    public static final int actcry1 = 9; // 叫
    public static final int actcry2 = 10;
    public static final int actcry3 = 11;
    public static final int actlook1 = 12; // 探
    public static final int actlook2 = 13;
    public static final int actlook3 = 14;
    public static final int actcommon = 0;

    public static final int MAX_MJ_NUM = 14;

    public static final int man = 1;
    public static final int woman = 0;

    public static final int common = 1;
    public static final int atnothing = 0;
    public static final int atpeng = 1;
    public static final int atgang = 2;
    public static final int athu = 3;
    public static final int atdianpao = 4;
    public static final int atchi = 5;
    public static final int singleroom = 3;
    public static final int tiaowu = 2;
    public static final int song = 1;
    public static final int sichuan = 0;
    int turnIndex;
    public int language;

    public static final int untingpai = 0;// 没听牌

    public boolean m_bEnabled[];


    CharPair tempTile;
    CharPair meldTiles[];
    CharPair tmpHandTiles[];
    CharPair gangTiles[];
    int boardValues[];

    public boolean IsTingYong[];

    boolean fanFlags[];

    CharPair scratchTile;
}
