/* Checks of the hand evaluator: win shapes, and each family of fans with the exclusions between them. */
#include <stdio.h>
#include <stdlib.h>
#include "../../main/jni/fan.c"

static int passed, failed;

static void check(int ok, const char *what)
{
	if (ok)
		passed++;
	else
		failed++, printf("FAIL %s\n", what);
}

/* Reads tiles up to a space: digits then their suit, m characters, z honours 1..7 (E S W N red green white). */
static int tiles(const char *p, int *t)
{
	int n = 0;
	for (; *p && *p != ' '; p++)
		if (*p >= '1' && *p <= '9') {
			const char *q = p;
			while (*q >= '1' && *q <= '9')
				q++;
			t[n++] = *q == 'm' ? *p - '1' : *p - '1' + 9;
		}
	return n;
}

/* A hand "concealed tiles, the winning one included" then its melds (3 alike a pung, 3 in a row a chow, 4 a kong, '#' a concealed
   kong); opts: s self-drawn, r ready, l last of its kind, w wall's last tile, k on a kong's replacement, o robbing a kong,
   h/e/u heavenly/earthly/human, f a flower each, B seat wind south. */
static Hand hand(const char *s, const char *win, const char *opts)
{
	Hand h;
	memset(&h, 0, sizeof h);
	int t[14], n = tiles(s, t);
	for (int i = 0; i < n; i++)
		h.cnt[t[i]]++;
	while ((s = strchr(s, ' '))) {
		int conc = *++s == '#';
		n = tiles(s + conc, t);
		h.melds[h.nmelds++] = (Set){n == 4 ? 3 : t[0] == t[1] ? 1 : 2, t[0], conc};
	}
	tiles(win, t);
	h.win = t[0];
	for (; *opts; opts++)
		switch (*opts) {
		case 's': h.selfdrawn = 1; break;
		case 'r': h.ready = 1; break;
		case 'l': h.lasttile = 1; break;
		case 'w': h.lastwall = 1; break;
		case 'k': h.kongdraw = h.selfdrawn = 1; break;
		case 'o': h.robkong = 1; break;
		case 'h': h.heavenly = h.selfdrawn = 1; break;
		case 'e': h.earthly = 1; break;
		case 'u': h.human = 1; break;
		case 'f': h.flowers++; break;
		case 'B': h.seatwind = 1; break;
		}
	return h;
}

/* The hand scores exactly the fans listed, and their values' sum. */
static void fans(const char *name, const char *s, const char *win, const char *opts, const char *ids)
{
	Hand h = hand(s, win, opts);
	Score sc;
	int want[89] = {0}, total = 0, ok;
	char *e;
	for (long id; (id = strtol(ids, &e, 10)) > 0; ids = e)
		want[id] = 1, total += mj_fan_value(id, h.flowers);
	ok = mj_score(&h, &sc) && sc.total == total;
	for (int id = 1; id <= 88; id++)
		ok &= sc.fan[id] == want[id];
	if (!ok) {
		printf("got");
		for (int id = 1; id <= 88; id++)
			if (sc.fan[id])
				printf(" %d", id);
		printf(" = %d; ", sc.total);
	}
	check(ok, name);
}

static int win(const char *s, int nmelds)
{
	int t[14], n = tiles(s, t), c[NKIND] = {0};
	for (int i = 0; i < n; i++)
		c[t[i]]++;
	return mj_is_win(c, nmelds);
}

int main(void)
{
	/* win shapes */
	check(win("123m456m789m111z99m", 0), "four sets and a pair");
	check(win("11m33m55m77m99m11z22z", 0), "seven pairs");
	check(win("1111m33m55m77m99m11z", 0), "seven pairs, four alike as two pairs");
	check(!win("111m222m333m89m1z55m", 0), "no chow across honours");
	check(win("111m22m", 3) && !win("111m22m", 2), "declared sets");
	check(!win("11m22m55m77m", 2), "seven pairs only with nothing declared");
	check(!win("123m456m789m111z9m", 0), "tile count");
	check(mj_fan_value(1, 0) == 88 && mj_fan_value(13, 0) == 64 && mj_fan_value(15, 0) == 48 && mj_fan_value(18, 0) == 32
		&& mj_fan_value(27, 0) == 24 && mj_fan_value(33, 0) == 16 && mj_fan_value(38, 0) == 12 && mj_fan_value(47, 0) == 8
		&& mj_fan_value(54, 0) == 6 && mj_fan_value(58, 0) == 4 && mj_fan_value(68, 0) == 2 && mj_fan_value(88, 0) == 1
		&& mj_fan_value(81, 3) == 3, "fan values");
	/* honour sets */
	fans("big four winds", "55m 111z 222z 333z 444z", "5m", "", "1 49 52 86");
	fans("big three dragons", "555z666z777z123m99m", "3m", "", "2 33 49 55 62 77 87");
	fans("little four winds", "222z333z44z789m 111z", "9m", "", "9 49 55 60 61 66");
	fans("little three dragons", "555z666z77z123m456m", "6m", "", "10 49 62 66 71");
	fans("all honours", "111z222z333z555z66z", "6z", "", "11 12 38 59 60 61 79");
	fans("three winds, seat and round wind", "111z222z333z123m99m", "2m", "B", "33 38 49 55 60 61 62 78 87");
	fans("terminal and odd wind pungs", "333z111m234m567m88m", "8m", "", "49 62 66 71 73 86");
	fans("two dragon pungs", "555z666z123m11m 789m", "1m", "", "49 54 55 66 72 87");
	fans("all terminals and honours", "111m999m222z555z11z", "1z", "", "12 18 49 59 79");
	/* one-suit hands */
	fans("full flush", "112233m456m777m99m", "9m", "", "22 62 69 71 87");
	fans("half flush", "123m345m789m666z55z", "5z", "", "49 59 62 72 79");
	fans("nine gates", "11123455678999m", "5m", "s", "4 66 80 86");
	fans("upper tiles, four same chows beat three step pungs", "666m777m888m678m99m", "9m", "", "14 22 36 62 63 87");
	fans("lower tiles, melded hand", "44m 123m 234m 234m 111m", "4m", "", "22 37 52 64 69 73");
	/* sequences */
	fans("pure terminal chows beat seven pairs", "123m123m789m789m55m", "5m", "", "13 62 79 86");
	fans("four shifted chows", "123m234m345m456m99m", "9m", "s", "16 22 56 63 79 87");
	fans("straight, the fourth chow counted once", "123m123m456m789m55z", "5z", "", "28 49 62 69 79");
	fans("three same chows beaten by three concealed step pungs", "111m222m333m456m99m", "9m", "s", "22 24 33 56 73 79 87");
	fans("three same chows", "123m456m99m 123m 123m", "9m", "", "22 23 63 71 79 87");
	fans("three shifted chows", "123m234m345m55z 789m", "5z", "", "30 49 72 79");
	fans("two pairs of chows, each once", "123m456m99m 123m 456m", "9m", "", "22 63 69 71 79 87");
	/* pungs and kongs */
	fans("all pungs, two melded kongs", "666m55z 2222m 9999m 444m", "5z", "", "48 49 57 73 79");
	fans("three kongs", "234m99m #1111m #5555z 7777m", "9m", "", "17 49 59 66 73 79 87");
	fans("two concealed kongs, three step pungs", "444m567m88m #2222m #3333m", "8m", "s", "22 24 33 53 56 68 86");
	fans("four kongs", "99m 1111m #2222m 3333z 4444z", "9m", "", "5 49 73 87");
	fans("four concealed pungs", "222m444m666m888m55m", "5m", "s", "12 22 68 80 86");
	fans("four step pungs", "111m222m333m444m55m", "5m", "", "12 15 22 73 86");
	fans("four alike, a concealed and a melded kong", "111m123m44m #5555z 6666z", "4m", "", "49 54 64 66 67 73 74 79");
	/* pairs hands */
	fans("seven pairs", "11m22m55m88m11z66z77z", "7z", "s", "19 49 80");
	fans("seven pairs of terminals and honours", "1111m99m11z22z55z66z", "9m", "", "18 19 49 64");
	fans("seven shifted pairs", "22334455667788m", "8m", "s", "6 68 80");
	/* how the win was made */
	fans("fully concealed", "234m345m678m111z66m", "6m", "s", "49 56 60 61 71");
	fans("concealed hand", "234m345m678m111z66m", "6m", "", "49 60 61 62 71");
	fans("last tile drawn", "234m345m678m111z66m", "6m", "sw", "44 49 56 60 61 71");
	fans("last tile discarded", "234m345m678m111z66m", "6m", "w", "45 49 60 61 62 71");
	fans("on a kong's replacement", "345m678m111z66m #2222m", "6m", "k", "46 49 56 60 61 66 67 71");
	fans("robbing a kong", "234m345m678m111z66m", "6m", "ol", "47 49 60 61 62 71");
	fans("last of its kind", "234m345m678m111z66m", "6m", "l", "49 58 60 61 62 71");
	fans("flowers", "234m345m678m111z66m", "6m", "fff", "49 60 61 62 71 81");
	fans("two-sided wait", "234m567m111z555z99m", "4m", "", "49 59 60 61 62 66 71 87");
	fans("closed reading but two tiles waited", "111m23m456m789m777z", "2m", "", "28 49 59 62 87");
	/* the ready and first-turn fans */
	fans("ready", "234m345m678m111z66m", "6m", "r", "49 60 61 62 71 88");
	fans("heavenly", "123m456m789m111z22z", "2z", "h", "28 49 56 60 61 82");
	fans("earthly", "234m345m678m111z66m", "6m", "e", "49 60 61 62 71 83");
	fans("human", "234m345m678m111z66m", "6m", "u", "49 60 61 62 71 84");
	/* the split sent back */
	{
		Hand h = hand("555z666z777z123m99m", "3m", "");
		Score s;
		mj_score(&h, &s);
		check(s.nsplit == 5 && s.split[0].type == 2 && s.split[0].kind == 0 && s.split[3].kind == 15 && s.split[4].type == 0 && s.split[4].kind == 8,
			"split: sets, then the pair");
		h = hand("11m22m55m88m11z66z77z", "7z", "s");
		mj_score(&h, &s);
		check(s.nsplit == 7 && s.split[6].type == 0 && s.split[6].kind == 15, "split: seven pairs");
		h = hand("123m456m789m111z9m", "9m", "");
		check(!mj_score(&h, &s) && s.total == 0, "no win, no score");
	}
	printf("%d passed, %d failed\n", passed, failed);
	return failed != 0;
}
