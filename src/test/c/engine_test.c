/* The engine's rules, tested through its own functions. */
#include "../../main/jni/engine.c"
#include "../../main/jni/fan.c"

static int npass, nfail;
#define T(c) do { if (c) npass++; else { nfail++; printf("FAIL line %d: %s\n", __LINE__, #c); } } while (0)

static int K(char c) { return c <= '9' ? c - '1' : 9 + (int)(strchr("ESWNCFP", c) - "ESWNCFP"); }

static void hand(int p, const char *s)   /* characters 1..9, honours ESWNCFP; a 14th tile is the drawn one */
{
	G.p[p].nh = G.p[p].nm = 0;
	for (; *s; s++) G.p[p].h[G.p[p].nh++] = K(*s);
}

static void at(int phase, int turn, const char *h0, const char *h1)
{
	G.seed = 7;
	eng_setrull(1, 0, 0);
	eng_newgame();
	while (G.gs != 1) eng_tick();
	hand(0, h0); hand(1, h1);
	G.phase = phase; G.turn = turn; G.wait = 0; G.ndisc = 5;
}

static int idx(int p, char c) { for (int i = 0; i < G.p[p].nh; i++) if (G.p[p].h[i] == K(c)) return i; return -1; }
static int act(int a, int sel, int i) { int m[3] = {a, sel, i}; return eng_choose(m); }
static void ticks(int n) { while (n--) eng_tick(); }

static void claims(void)
{
	at(MOVE, 1, "1145799EEESSS", "WWWNNNCCCFFP1P");
	discard(1, K('1'));
	T(G.phase == CLAIM && G.opt == O_PUNG);
	T(button(0) && button(3) && !button(1) && !button(2) && !button(6));
	T(act(0, 0, -1) && G.p[0].nm == 1 && G.p[0].m[0][0] == 1 && G.p[0].nh == 11 && G.phase == MOVE && G.turn == 0);
	T(G.p[0].act == 1 && G.tbl == -1);

	at(MOVE, 1, "1114569EEESSS", "WWWNNNCCCFFP1P");
	discard(1, K('1'));
	T(G.opt == (O_PUNG | O_KONG));
	T(act(1, 0, -1) && G.p[0].m[0][0] == 3 && G.p[0].m[0][2] == 0 && G.p[0].nh == 11 && G.phase == MOVE && G.turn == 0);

	at(MOVE, 1, "1114569EEESSS", "WWWNNNCCCFFP1P");
	discard(1, K('N'));
	T(G.opt == 0 && G.phase == DRAW && G.turn == 0 && !button(3));

	/* pass on a claim: the user draws */
	at(MOVE, 1, "1145699EEESSS", "WWWNNNCCCFFP1P");
	discard(1, K('1'));
	T(act(3, 0, -1) && G.opt == 0 && G.phase == DRAW);
	ticks(2);
	T(G.phase == MOVE && G.turn == 0 && G.p[1].nd == 1);

	/* win on a discard, and the score moves */
	at(MOVE, 1, "12346789999EE", "WWWNNNCCCFFP5P");
	discard(1, K('5'));
	T(G.opt & O_WIN && button(2) && button(3));
	T(act(2, 0, -1) && G.gs == 2 && G.winner == 0 && G.p[0].won && G.p[0].fan > 0);
	T(G.p[0].cur == G.p[0].fan * 100 && G.p[1].cur == -G.p[0].cur && G.p[0].score + G.p[1].score == 2 * 18888);
	T(G.p[0].act == 3 && G.p[1].act == 4 && button(5) && !button(3));
	T(G.p[0].nsplit == 5 && G.p[0].nh == 14);
}

static void chow(void)
{
	at(MOVE, 1, "2245EEESSSWWN", "NNNCCCFFFPPP3E");
	discard(1, K('3'));
	T(G.opt == O_CHOW && button(6));
	T(act(6, 0, -1) && G.choose == 2 && button(3) && !button(6));
	T(enabled(idx(0, '2')) && enabled(idx(0, '4')) && enabled(idx(0, '5')) && !enabled(idx(0, 'E')));
	T(act(6, 1, -1) == 1 && G.choose == 2 && G.p[0].nm == 0);   /* nothing chosen */
	T(act(6, 1, idx(0, '2')) && G.p[0].nm == 1 && G.p[0].m[0][0] == 2 && G.p[0].m[0][1] == K('2'));   /* 16: middle */
	T(G.p[0].act == 5 && G.phase == MOVE && G.p[0].nh == 11);

	at(MOVE, 1, "2245EEESSSWWN", "NNNCCCFFFPPP3E");
	discard(1, K('3'));
	T(act(6, 1, idx(0, '4')) && G.p[0].m[0][1] == K('3'));   /* 17: high */

	at(MOVE, 1, "124EEESSSWWNN", "NCCCFFFPPPSW3E");
	discard(1, K('3'));
	T(act(6, 0, -1) && G.choose == 2);
	T(act(6, 1, idx(0, '4')) && G.p[0].m[0][1] == K('2'));   /* high can't be made: middle */
	at(MOVE, 1, "124EEESSSWWNN", "NCCCFFFPPPSW3E");
	discard(1, K('3'));
	T(act(6, 1, idx(0, '1')) && G.p[0].m[0][1] == K('1'));   /* 15: low */

	at(MOVE, 1, "45EEESSSWWNNC", "NCCFFFPPPSWW3E");
	discard(1, K('3'));
	T(G.opt == O_CHOW && act(6, 0, -1) && G.choose == 0 && G.p[0].m[0][1] == K('3'));   /* only one: made at once */
}

static void kongs_(void)
{
	at(DRAW, 0, "1111222234EESW", "NNNCCCFFFPPPW");
	enter_move(0, 1);
	T(G.opt & O_KONG && button(1));
	T(act(1, 0, -1) && G.choose == 1 && button(3) && !button(1));
	T(enabled(idx(0, '1')) && enabled(idx(0, '2')) && !enabled(idx(0, '3')));
	T(act(1, 1, -1) && G.choose == 1 && G.p[0].nm == 0);
	T(act(1, 1, idx(0, '2')) && G.p[0].nm == 1 && G.p[0].m[0][0] == 3 && G.p[0].m[0][1] == K('2') && G.p[0].m[0][2] == 1);
	T(G.p[0].nh == 11 && G.phase == MOVE && G.p[0].kongdraw && G.choose == 0);

	/* the computer's added kong, robbed by the user */
	at(MOVE, 1, "12346789999EE", "SSSWWWNNNC5");
	G.p[1].m[0][0] = 1; G.p[1].m[0][1] = K('5'); G.p[1].m[0][3] = K('5'); G.p[1].nm = 1;
	kong(1, K('5'));
	T(G.phase == ROB && G.opt == O_WIN && button(2) && button(3));
	T(act(2, 0, -1) && G.gs == 2 && G.winner == 0 && G.p[1].m[0][0] == 1);

	/* refused: the kong stands and the computer draws its replacement */
	at(MOVE, 1, "12346789999EE", "SSSWWWNNNC5");
	G.p[1].m[0][0] = 1; G.p[1].m[0][1] = K('5'); G.p[1].m[0][3] = K('5'); G.p[1].nm = 1;
	kong(1, K('5'));
	T(act(3, 0, -1) && G.p[1].m[0][0] == 3 && G.phase == MOVE && G.turn == 1 && G.p[1].nh == 11);
}

static void ready(void)
{
	at(DRAW, 0, "123456789EEESN", "NNNCCCFFFPPPW");
	enter_move(0, 1);
	T(G.opt == O_READY && button(7) && button(3));
	T(act(7, 0, -1) && G.rp && button(3) && button(7));
	for (int i = 0; i < 12; i++) T(!enabled(i));
	T(enabled(12) && enabled(13));
	T(!eng_play(1, 0) && eng_play(4, 3) && G.p[0].ready && G.p[0].act == 6);
	G.phase = DRAW; G.wait = 0; G.wall[G.head] = K('W');
	ticks(1);
	T(G.phase == MOVE && G.tmo && G.opt == 0 && enabled(13) && !enabled(0));
	ticks(8 * (TMO_T + 1));
	T(G.phase == CLAIM && G.tbl == K('W') && G.p[0].nh == 13 && G.p[0].ready);
	G.phase = DRAW; G.wait = 0; G.wall[G.head] = K('S');
	ticks(1);
	T(G.opt == O_WIN && !G.tmo);
	T(act(2, 0, -1) && G.gs == 2 && G.p[0].fans[88] && (G.p[0].fans[80] || G.p[0].fans[56]));
}

static void items(void)
{
	int it[20] = {0}, c[NKIND], w = 0;
	at(CLAIM, 1, "1145699EEESSS", "WWWNNNCCCFFPP");
	it[0] = it[1] = 1;
	T(eng_swap(it, 20) == 0);   /* not the user's turn */
	at(DRAW, 0, "1145699EEESSS2", "WWWNNNCCCFFPP");
	enter_move(0, 1);
	memset(it, 0, sizeof it);
	T(eng_swap(it, 20) == 0);   /* none marked */
	it[0] = it[1] = it[2] = it[13] = 1;
	T(eng_swap(it, 20) == 0);   /* more than three */
	it[2] = 0;
	for (int i = G.head; i <= G.tail; i++) w += G.wall[i] < 16;
	counts(0, c);
	T(eng_swap(it, 20) == 3 && G.p[0].nh == 14 && G.phase == MOVE);
	int w2 = 0;
	for (int i = G.head; i <= G.tail; i++) w2 += G.wall[i] < 16;
	T(w == w2);

	/* a hidden discard can't be claimed, not even to win */
	at(DRAW, 0, "1145678EEESSS9", "99CCCFFFWWWNN");
	enter_move(0, 1);
	T(eng_hide() && eng_play(9, 0) && G.hide == 2);
	int s[4], hid = 0;
	while (eng_sound(s)) hid |= s[0] == 17;
	T(hid);
	ticks(PAUSE + 2);
	T(G.gs == 1 && G.p[1].nm == 0 && G.phase == MOVE && G.turn == 1 && G.p[0].nd == 1 && G.hide == 0);
	at(DRAW, 0, "1145678EEESSS9", "99CCCFFFWWWNN");
	enter_move(0, 1);
	T(eng_play(9, 0));
	ticks(PAUSE + 2);
	T(G.gs == 2 && G.winner == 1);
}

static void record(void)
{
	int seats[4] = {3, 1, 4, 11}, got[4];
	Eng before;
	const char *f = "/tmp/mj2_engine_test.sav";
	at(DRAW, 0, "1145678EEESSS9", "99CCCFFFWWWNN");
	enter_move(0, 1);
	T(eng_save(f, seats));
	before = G;
	eng_newgame();
	T(eng_load(f) && !memcmp(&G, &before, sizeof G));
	T(eng_seats(f, got) && !memcmp(got, seats, sizeof got));
	FILE *fp = fopen(f, "w");
	fputs("mj2 12\n1 2 3\n", fp);
	fclose(fp);
	T(!eng_load(f) && !memcmp(&G, &before, sizeof G));
	remove(f);
	T(!eng_load(f));
}

static void bot(void)   /* the user's side of a whole game: takes every offer, discards what least helps */
{
	Player *P = &G.p[0];
	int b[2000], c[NKIND], best = -1, bv = -1;
	if (G.gs != 1) return;
	if (G.choose) { for (int i = 0; i < P->nh; i++) if (enabled(i)) { act(G.choose == 1 ? 1 : 6, 1, i); break; } }
	else if (G.opt) act(G.opt & O_WIN ? 2 : G.opt & O_READY ? 7 : G.opt & O_KONG ? 1 : G.opt & O_PUNG ? 0 : 6, 0, -1);
	eng_info(b, 2000);
	if (!b[73] || G.tmo || G.gs != 1) return;
	counts(0, c);
	for (int i = 0; i < P->nh; i++)
		if (enabled(i)) { c[P->h[i]]--; int v = worth(c); c[P->h[i]]++; if (v > bv) bv = v, best = i; }
	if (best < 0 || !eng_play(tval(P->h[best]), tsuit(P->h[best]))) nfail++;
}

static void whole(void)
{
	int hands = 0, won[2] = {0};
	at(DRAW, 0, "1145678EEESSS", "99CCCFFFWWWNN");
	G.head = G.tail + 1;
	ticks(1);
	T(G.gs == 2 && G.winner == -1 && G.p[0].cur == 0 && G.p[0].score == 18888 && button(5));
	G.seed = 12345;
	eng_newgame();
	for (long t = 0; t < 1000000 && hands < 40; t++) {
		eng_tick();
		bot();
		if (G.gs == 2 && !G.p[0].act && !G.p[1].act) {
			hands++;
			if (G.winner >= 0) won[G.winner]++;
			if (G.p[0].score + G.p[1].score != 2 * 18888) nfail++;
			eng_newplay();
		}
	}
	T(hands == 40);
	printf("40 hands: user won %d, computer %d\n", won[0], won[1]);
}

int main(void)
{
	claims(); chow(); kongs_(); ready(); items(); record(); whole();
	printf("%d passed, %d failed\n", npass, nfail);
	return nfail != 0;
}
