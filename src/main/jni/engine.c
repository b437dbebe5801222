/* The game engine behind GameEngine's natives: two players, player 0 the user at seat 0 and player 1
 * the computer at seat 2, 72 tiles. A tile is a kind 0..15 (mj2.h) or a flower 16..23.
 *
 * States: gs 3 rolls the dice (one frame each DICE_T ticks, frames 0..14), then deals 13 each and gs 1
 * plays in phases: DRAW (turn draws after `wait` ticks), MOVE (turn holds a tile to discard, may kong,
 * win or declare ready), CLAIM (tbl, turn's discard, may be claimed by the other), ROB (turn's added
 * kong of robk may be robbed). The user's moves come from chooseaction/playmj, the computer's from
 * ontimer after PAUSE ticks. gs 2 ends the hand on a win or an empty wall.
 *
 * The saved record, mj2.sav in the app's files directory, is plain text: "mj2 N" (N, the count of
 * numbers that follow), then the Eng struct's ints in declaration order: the four seats on line 2, the
 * game fields on line 3, the wall on line 4, then one line per player (Player's fields in order). */
#include <jni.h>
#include <pthread.h>
#include <stddef.h>
#include <stdio.h>
#include <string.h>
#include <time.h>
#include "mj2.h"

enum { DRAW, MOVE, CLAIM, ROB };
enum { O_PUNG = 1, O_KONG = 2, O_WIN = 4, O_CHOW = 8, O_READY = 16 };
#define DICE_T 4   /* ticks per dice frame */
#define PAUSE 25   /* ticks before each computer move */
#define ICON_T 30  /* ticks an action icon shows */
#define TMO_T 3    /* ticks per frame of the ready hand's auto-discard */

typedef struct {
	int h[14], nh;     /* concealed tiles, sorted; when nh % 3 == 2 the last is the drawn one */
	int m[4][4], nm;   /* melds: type (1 pung, 2 chow, 3 kong), kind (a chow's lowest), concealed, claimed kind or -1 */
	int d[48], nd;     /* discards */
	int flowers, ready, act, actt, won, kongdraw;
	int cur, fan, score, fans[89];   /* this hand's change, fan total, running score, fan flags */
	int split[5][2], nsplit;         /* the winner's concealed tiles as sets and the pair: type, kind */
} Player;

typedef struct {
	int seats[4];
	int seed, minfan, rull_b, rull_c, gs, frame, tick, dice[2], banker, turn, phase, wait;
	int tbl, robk, opt, choose, rp, hide, tmo, tmof, drew, ndisc, winner, wintile, head, tail;
	int wall[72];
	Player p[2];
} Eng;

static Eng G;
static int snd[64][4], nsnd, dirty, adirty;

static int rnd(int n) { G.seed = (int)((unsigned)G.seed * 1103515245u + 12345u); return ((unsigned)G.seed >> 16) % n; }
static int tval(int t) { return t < 16 ? VAL(t) : t - 15; }
static int tsuit(int t) { return t < 16 ? SUIT(t) : 4; }

static void sound(int kind, int p, int t)
{
	if (nsnd < 64) snd[nsnd][0] = kind, snd[nsnd][1] = p * 2, snd[nsnd][2] = tsuit(t), snd[nsnd][3] = tval(t), nsnd++;
}

static void icon(int p, int a, int t) { G.p[p].act = a; G.p[p].actt = ICON_T; adirty = 1; sound(a, p, t); }

static void counts(int p, int c[NKIND])
{
	memset(c, 0, NKIND * sizeof(int));
	for (int i = 0; i < G.p[p].nh; i++) c[G.p[p].h[i]]++;
}

static void sort(int *a, int n)
{
	for (int i = 1; i < n; i++)
		for (int j = i; j > 0 && a[j - 1] > a[j]; j--) { int t = a[j]; a[j] = a[j - 1]; a[j - 1] = t; }
}

static void deltile(int p, int k)   /* removes one k from p's hand and sorts it */
{
	Player *P = &G.p[p];
	for (int i = 0; i < P->nh; i++)
		if (P->h[i] == k) { P->h[i] = P->h[--P->nh]; break; }
	sort(P->h, P->nh);
}

static int draw(int p, int tail)   /* a tile for p from the wall, flowers laid aside and replaced from the far end; 0 when none is left */
{
	for (;;) {
		if (G.head > G.tail) return 0;
		int t = tail ? G.wall[G.tail--] : G.wall[G.head++];
		if (t < 16) { G.p[p].h[G.p[p].nh++] = t; return 1; }
		G.p[p].flowers++; sound(19, p, t); tail = 1;
	}
}

static int waits(int c[NKIND], int nm)   /* 1 when one more tile makes c a win */
{
	int w = 0;
	for (int k = 0; k < NKIND && !w; k++)
		if (c[k] < 4) c[k]++, w = mj_is_win(c, nm), c[k]--;
	return w;
}

static int keeps(int p, int k)   /* 1 when p's hand stays ready after discarding k */
{
	int c[NKIND]; counts(p, c);
	if (!c[k]) return 0;
	c[k]--;
	return waits(c, G.p[p].nm);
}

static int score(int p, int t, int self, Score *s)   /* 1 when p wins with t (in the hand when self) and the least fan */
{
	Player *P = &G.p[p];
	Hand h; memset(&h, 0, sizeof h);
	counts(p, h.cnt);
	if (!self) h.cnt[t]++;
	int seen = h.cnt[t], first = !G.p[0].nm && !G.p[1].nm;
	for (int i = 0; i < P->nm; i++) h.melds[i] = (Set){P->m[i][0], P->m[i][1], P->m[i][2]};
	for (int q = 0; q < 2; q++) {
		for (int i = 0; i < G.p[q].nm; i++) {
			int *m = G.p[q].m[i];
			seen += m[0] == 2 ? (t >= m[1] && t < m[1] + 3) : (m[1] == t) * (m[0] == 3 ? 4 : 3);
		}
		for (int i = 0; i < G.p[q].nd; i++) seen += G.p[q].d[i] == t;
	}
	h.nmelds = P->nm; h.win = t; h.selfdrawn = self; h.flowers = P->flowers;
	h.seatwind = p == G.banker ? 0 : 2; h.roundwind = 0;
	h.lasttile = seen >= 4; h.lastwall = G.head > G.tail; h.kongdraw = self && P->kongdraw;
	h.robkong = G.phase == ROB; h.ready = P->ready;
	h.heavenly = self && p == G.banker && G.ndisc == 0 && first;
	h.earthly = !self && p != G.banker && G.ndisc == 1 && first;
	h.human = self && p != G.banker && G.ndisc == 1 && first;
	if (!mj_is_win(h.cnt, h.nmelds) || !mj_score(&h, s)) return 0;
	return s->total - (s->fan[81] ? mj_fan_value(81, P->flowers) : 0) >= G.minfan;
}

static int canwin(int p, int t, int self) { Score s; return score(p, t, self, &s); }

static int kongs(int p, int *ks)   /* the kinds p may kong on its turn: four in hand, or a pung's fourth */
{
	Player *P = &G.p[p];
	int c[NKIND], n = 0;
	counts(p, c);
	if (G.head > G.tail || P->ready) return 0;
	for (int k = 0; k < NKIND; k++) if (c[k] == 4) ks[n++] = k;
	for (int i = 0; i < P->nm; i++) if (P->m[i][0] == 1 && c[P->m[i][1]]) ks[n++] = P->m[i][1];
	return n;
}

static int chows(int c[NKIND], int k)   /* the chows k makes: 1 low, 2 middle, 4 high */
{
	if (k >= 9) return 0;
	return (k >= 2 && c[k - 2] && c[k - 1]) | (k >= 1 && k <= 7 && c[k - 1] && c[k + 1]) << 1 | (k <= 6 && c[k + 1] && c[k + 2]) << 2;
}

static void enter_move(int p, int drew)
{
	int ks[8];
	G.phase = MOVE; G.turn = p; G.drew = drew; G.opt = G.choose = G.rp = G.tmo = 0; dirty = 1;
	if (p == 1) { G.wait = PAUSE; return; }
	Player *P = &G.p[0];
	if (drew && canwin(0, P->h[P->nh - 1], 1)) G.opt |= O_WIN;
	if (kongs(0, ks)) G.opt |= O_KONG;
	for (int k = 0; k < NKIND && !P->ready; k++)
		if (keeps(0, k)) { G.opt |= O_READY; break; }
	if (P->ready && !G.opt) G.tmo = 1, G.tmof = 0, G.wait = TMO_T;
}

static void drawn(void) { G.gs = 2; G.winner = -1; G.opt = G.choose = G.rp = G.tmo = 0; dirty = 1; }

static void replacement(int p) { G.p[p].kongdraw = 1; if (draw(p, 1)) enter_move(p, 1); else drawn(); }

static void win(int p, int t, int self)
{
	Player *W = &G.p[p], *L = &G.p[1 - p];
	Score s;
	score(p, t, self, &s);
	if (!self) W->h[W->nh++] = t, G.tbl = -1;
	sort(W->h, W->nh);
	G.gs = 2; G.winner = p; G.wintile = t; W->won = 1;
	memcpy(W->fans, s.fan, sizeof W->fans);
	W->fan = s.total; W->cur = s.total * 100; L->cur = -W->cur; W->score += W->cur; L->score += L->cur;
	W->nsplit = s.nsplit <= 5 ? s.nsplit : 0;   /* seven pairs is drawn as the hand and the winning tile */
	for (int i = 0; i < W->nsplit; i++) W->split[i][0] = s.split[i].type, W->split[i][1] = s.split[i].kind;
	G.opt = G.choose = G.rp = G.tmo = 0;
	icon(p, 3, t);
	if (!self) icon(1 - p, 4, t);
	dirty = 1;
}

static void discard(int p, int k)
{
	deltile(p, k);
	G.p[p].kongdraw = 0;
	G.tbl = k; G.ndisc++;
	if (p == 0) G.hide = G.hide ? 2 : 0;
	sound(p == 0 && G.hide ? 17 : 18, p, k);
	G.phase = CLAIM; G.turn = p; G.drew = G.opt = G.choose = G.rp = G.tmo = 0; dirty = 1;
	if (p == 0) { G.wait = PAUSE; return; }
	int c[NKIND]; counts(0, c);
	if (canwin(0, k, 0)) G.opt |= O_WIN;
	if (!G.p[0].ready) {
		if (c[k] >= 2) G.opt |= O_PUNG;
		if (c[k] == 3 && G.head <= G.tail) G.opt |= O_KONG;
		if (chows(c, k)) G.opt |= O_CHOW;
	}
	if (!G.opt) G.phase = DRAW, G.turn = 0, G.wait = 10;
}

static void claim(int p, int type, int lo)   /* p claims the discard: type 1 pung, 2 chow (lo its lowest), 3 kong */
{
	int k = G.tbl;
	Player *P = &G.p[p];
	if (type == 2) { for (int i = lo; i < lo + 3; i++) if (i != k) deltile(p, i); }
	else for (int i = 0; i < (type == 1 ? 2 : 3); i++) deltile(p, k);
	P->m[P->nm][0] = type; P->m[P->nm][1] = type == 2 ? lo : k; P->m[P->nm][2] = 0; P->m[P->nm++][3] = k;
	G.tbl = -1; G.hide = 0;
	icon(p, type == 1 ? 1 : type == 2 ? 5 : 2, k);
	if (type == 3) replacement(p); else enter_move(p, 0);
}

static void finkong(int p, int k)   /* an added kong stands */
{
	Player *P = &G.p[p];
	for (int i = 0; i < P->nm; i++) if (P->m[i][0] == 1 && P->m[i][1] == k) P->m[i][0] = 3;
	icon(p, 2, k);
	replacement(p);
}

static void kong(int p, int k)   /* a concealed or added kong on p's turn */
{
	Player *P = &G.p[p];
	int c[NKIND]; counts(p, c);
	G.opt = G.choose = G.rp = 0; dirty = 1;
	if (c[k] == 4) {
		for (int i = 0; i < 4; i++) deltile(p, k);
		P->m[P->nm][0] = 3; P->m[P->nm][1] = k; P->m[P->nm][2] = 1; P->m[P->nm++][3] = -1;
		icon(p, 2, k);
		replacement(p);
		return;
	}
	deltile(p, k);
	G.phase = ROB; G.turn = p; G.robk = k;
	if (!canwin(1 - p, k, 0)) finkong(p, k);
	else if (p == 0) G.wait = PAUSE;
	else G.opt = O_WIN;
}

/* The computer: sets in c, then how a hand of them is worth keeping. */
static int msets(int c[NKIND], int k)
{
	while (k < NKIND && !c[k]) k++;
	if (k >= NKIND) return 0;
	int b;
	c[k]--; b = msets(c, k); c[k]++;
	if (c[k] >= 3) { c[k] -= 3; int v = 1 + msets(c, k); c[k] += 3; if (v > b) b = v; }
	if (k < 7 && c[k + 1] && c[k + 2]) {
		c[k]--, c[k + 1]--, c[k + 2]--;
		int v = 1 + msets(c, k);
		c[k]++, c[k + 1]++, c[k + 2]++;
		if (v > b) b = v;
	}
	return b;
}

static int worth(int c[NKIND])
{
	int v = 10 * msets(c, 0);
	for (int k = 0; k < NKIND; k++) {
		v += 3 * (c[k] >= 2);
		if (k < 8 && c[k] && c[k + 1]) v += 2;
		if (k < 7 && c[k] && c[k + 2]) v += 1;
	}
	return v;
}

static int keepsets(int c[NKIND], int a, int b)   /* 1 when taking a and b out of c breaks no set */
{
	int n = msets(c, 0), r;
	c[a]--, c[b]--; r = c[a] >= 0 && c[b] >= 0 && msets(c, 0) >= n; c[a]++, c[b]++;
	return r;
}

static void ai_claim(void)
{
	int k = G.tbl, c[NKIND], m;
	counts(1, c);
	if (G.hide != 2) {
		if (canwin(1, k, 0)) { win(1, k, 0); return; }
		if (!G.p[1].ready) {
			if (c[k] == 3 && G.head <= G.tail) {
				int n = msets(c, 0); c[k] -= 3;
				int r = msets(c, 0) == n - 1; c[k] += 3;
				if (r) { claim(1, 3, 0); return; }
			}
			if (c[k] >= 2 && keepsets(c, k, k)) { claim(1, 1, 0); return; }
			int two[3][2] = {{k - 2, k - 1}, {k - 1, k + 1}, {k + 1, k + 2}};
			m = chows(c, k);
			for (int i = 0; i < 3; i++)
				if (m >> i & 1 && keepsets(c, two[i][0], two[i][1])) { claim(1, 2, k - 2 + i); return; }
		}
	}
	G.phase = DRAW; G.turn = 1; G.wait = 0;
}

static void ai_move(void)
{
	Player *P = &G.p[1];
	int c[NKIND], ks[8], best = -1, bv = -1, bready = 0;
	if (G.drew && canwin(1, P->h[P->nh - 1], 1)) { win(1, P->h[P->nh - 1], 1); return; }
	if (P->ready) { discard(1, P->h[P->nh - 1]); return; }
	if (kongs(1, ks)) { kong(1, ks[0]); return; }
	counts(1, c);
	for (int k = NKIND - 1; k >= 0; k--) {
		if (!c[k]) continue;
		int r = keeps(1, k);
		c[k]--; int v = worth(c); c[k]++;
		if (r > bready || (r == bready && v > bv)) best = k, bv = v, bready = r;
	}
	if (bready) P->ready = 1, icon(1, 6, best);
	discard(1, best);
}

static void newhand(void)
{
	Eng o = G;
	memset(&G, 0, sizeof G);
	memcpy(G.seats, o.seats, sizeof G.seats);
	G.seed = o.seed; G.minfan = o.minfan; G.rull_b = o.rull_b; G.rull_c = o.rull_c;
	G.banker = o.winner >= 0 ? o.winner : o.banker;
	G.p[0].score = o.p[0].score; G.p[1].score = o.p[1].score;
	for (int i = 0; i < 72; i++) G.wall[i] = i < 64 ? i / 4 : i - 48;
	for (int i = 71; i > 0; i--) { int j = rnd(i + 1), t = G.wall[i]; G.wall[i] = G.wall[j]; G.wall[j] = t; }
	G.head = 0; G.tail = 71; G.tbl = G.robk = G.winner = G.wintile = -1;
	G.gs = 3; G.dice[0] = 1 + rnd(6); G.dice[1] = 1 + rnd(6);
	nsnd = 0; dirty = adirty = 1;
}

static void deal(void)
{
	for (int p = 0; p < 2; p++) {
		for (int i = 0; i < 13; i++) draw(p, 0);
		sort(G.p[p].h, G.p[p].nh);
	}
	G.gs = 1; G.phase = DRAW; G.turn = G.banker; G.wait = 0;
	sound(0, G.banker, 0);
}

void eng_newgame(void)
{
	if (!G.seed) G.seed = (int)time(NULL);
	G.winner = -1; G.banker = 0; G.p[0].score = G.p[1].score = 18888;
	newhand();
}

void eng_newplay(void) { newhand(); }
void eng_setrull(int a, int b, int c) { G.minfan = a; G.rull_b = b; G.rull_c = c; }
int eng_hide(void) { G.hide = 1; return 1; }

int eng_tick(void)
{
	for (int p = 0; p < 2; p++)
		if (G.p[p].act && --G.p[p].actt <= 0) G.p[p].act = 0, adirty = 1;
	if (G.gs == 3 && ++G.tick >= DICE_T) {
		G.tick = 0; dirty = 1;
		if (++G.frame > 14) deal();
	} else if (G.gs == 1 && G.wait > 0) G.wait--;
	else if (G.gs == 1) {
		Player *P = &G.p[G.turn];
		if (G.phase == DRAW) {
			if (G.tbl >= 0) G.p[1 - G.turn].d[G.p[1 - G.turn].nd++] = G.tbl, G.tbl = -1, G.hide = 0;
			if (draw(G.turn, 0)) enter_move(G.turn, 1); else drawn();
		} else if (G.phase == MOVE && G.turn == 1) ai_move();
		else if (G.phase == MOVE && G.tmo) {
			dirty = 1;
			if (++G.tmof > 6) discard(0, P->h[P->nh - 1]); else G.wait = TMO_T;
		} else if (G.phase == CLAIM && G.turn == 0) ai_claim();
		else if (G.phase == ROB && G.turn == 0) {
			if (canwin(1, G.robk, 0)) win(1, G.robk, 0); else finkong(0, G.robk);
		}
	}
	int r = dirty | adirty << 1;
	dirty = adirty = 0;
	return r;
}

static int enabled(int i)   /* the user's hand slot i may be discarded or chosen now */
{
	Player *P = &G.p[0];
	int c[NKIND], ks[8], n, t, m;
	if (i >= P->nh) return 0;
	t = P->h[i];
	if (G.gs != 1) return 1;
	if (G.choose == 1) {
		n = kongs(0, ks);
		while (n--) if (ks[n] == t) return 1;
		return 0;
	}
	if (G.choose == 2) {
		int k = G.tbl, d = t - k;
		counts(0, c); m = chows(c, k);
		return t < 9 && ((d == -2 && m & 1) || (d == -1 && m & 3) || (d == 1 && m & 6) || (d == 2 && m & 4));
	}
	if (P->ready) return P->nh % 3 == 2 && i == P->nh - 1;
	if (G.rp) return keeps(0, t);
	return 1;
}

static int button(int i)   /* buttons 0..7: shown and enabled */
{
	int o[8] = {O_PUNG, O_KONG, O_WIN, 0, 0, 0, O_CHOW, O_READY};
	if (G.gs == 2) return i == 5;
	if (G.gs != 1) return 0;
	if (i == 3) return G.opt || G.choose || G.rp;
	return (G.opt & o[i]) != 0;
}

static int B[2000], bn;
static void emit(int x) { if (bn < 2000) B[bn++] = x; }
static void emitt(int t) { emit(t < 0 ? 0 : tval(t)); emit(t < 0 ? 0 : tsuit(t)); }
static void emitset(int n, int type, int t0, int t1, int t2, int t3)
{
	int t[4] = {t0, t1, t2, t3};
	emit(n); emit(type);
	for (int j = 0; j < 4; j++) emitt(t[j]), emit(0), emit(0), emit(0);
}

int eng_info(int *out, int n)
{
	int taken = G.head + 71 - G.tail;
	memset(B, 0, sizeof B);
	B[0] = G.gs;
	for (int i = 0; i < 72; i++) B[1 + i] = i >= G.head && i <= G.tail;
	B[73] = G.gs == 1 && G.phase == MOVE && G.turn == 0 && !G.choose;
	bn = 100;
	for (int p = 0; p < 2; p++) {
		Player *P = &G.p[p];
		int hold = P->nh % 3 == 2 && !P->won, cn = P->nh - hold;
		emit(cn);
		for (int i = 0; i < cn; i++) emitt(P->h[i]);
		emit(hold); emitt(hold ? P->h[P->nh - 1] : -1);
		emit(P->nm);
		for (int i = 0; i < P->nm; i++) {
			int *m = P->m[i], k = m[1], ch = m[0] == 2;
			emitset(m[0] == 3 ? 4 : 3, m[0], k, k + ch, k + 2 * ch, m[0] == 3 ? k : -1);
			emit(!m[2]); emit(m[3] >= 0 ? (1 - p) * 2 : 4); emitt(m[3]);
		}
		emit(P->nd);
		for (int i = 0; i < P->nd; i++) emitt(P->d[i]);
		int tb = G.tbl >= 0 && G.phase != ROB && (G.phase == DRAW ? G.turn != p : G.turn == p);   /* in DRAW, turn is the next to draw */
		emit(tb); emitt(tb ? G.tbl : -1);
		emit(P->act); emit(P->ready); emit(p == 0 && G.choose == 1); emit(p == 0 && G.choose == 2);
		for (int i = 0; i <= cn; i++) emit(p == 0 ? enabled(i) : i < P->nh);
		emit(P->won); emitt(P->won ? G.wintile : -1);
		emit(P->nsplit);
		for (int i = 0; i < P->nsplit; i++) {
			int t = P->split[i][0], k = P->split[i][1], ch = t == 2;
			emitset(t == 0 ? 2 : t == 3 ? 4 : 3, t, k, t ? k + ch : k, t ? k + 2 * ch : -1, t == 3 ? k : -1);
		}
		emit(P->flowers); emit(P->ready);
	}
	for (int i = 0; i < 8; i++) emit(button(i)), emit(button(i));
	/* GameView shows 71 - this as the tiles left, so it is the tiles taken less one */
	emit(taken > 0 ? taken - 1 : 0); emit(G.dice[0]); emit(G.dice[1]); emit(G.frame > 14 ? 14 : G.frame);
	emit(G.banker * 2); emit((G.phase == CLAIM || G.phase == ROB ? 1 - G.turn : G.turn) * 2);
	emit(G.tmo); emit(G.tmof);
	if (n > bn) n = bn;
	memcpy(out, B, n * sizeof(int));
	return bn;
}

int eng_choose(const int *m)
{
	Player *P = &G.p[0];
	int a = m[0], idx = m[1] == 1 ? m[2] : -1, c[NKIND], ks[8], n, k;
	if (G.gs != 1 || idx >= P->nh) return 0;
	if (m[1] == 1 && idx >= 0 && !enabled(idx)) idx = -1;
	counts(0, c);
	dirty = 1;
	if (a == 0 && G.opt & O_PUNG) claim(0, 1, 0);
	else if (a == 1 && G.phase == CLAIM && G.opt & O_KONG) claim(0, 3, 0);
	else if (a == 1 && G.phase == MOVE && G.turn == 0 && (G.opt & O_KONG || G.choose == 1)) {
		n = kongs(0, ks);
		if (m[1] == 1) { while (idx >= 0 && n--) if (ks[n] == P->h[idx]) { kong(0, ks[n]); break; } }
		else if (n == 1) kong(0, ks[0]);
		else G.choose = 1, G.opt = 0;
	} else if (a == 2 && G.opt & O_WIN) {
		if (G.phase == MOVE) win(0, P->h[P->nh - 1], 1); else win(0, G.phase == ROB ? G.robk : G.tbl, 0);
	} else if (a == 3 && (G.opt || G.choose || G.rp)) {
		G.opt = G.choose = G.rp = 0;
		if (G.phase == CLAIM) G.phase = DRAW, G.turn = 0, G.wait = 0;
		else if (G.phase == ROB) finkong(1, G.robk);
		else if (P->ready) G.tmo = 1, G.tmof = 0, G.wait = TMO_T;
	} else if (a == 6 && G.phase == CLAIM && G.turn == 1 && (G.opt & O_CHOW || G.choose == 2)) {
		int mk = chows(c, k = G.tbl), d = idx >= 0 ? P->h[idx] - k : 0, lo = -1;
		if (m[1] != 1) lo = mk == 1 ? k - 2 : mk == 2 ? k - 1 : mk == 4 ? k : -1;
		else if (d == -2 || d == -1) lo = d == -1 && mk & 2 ? k - 1 : mk & 1 ? k - 2 : -1;
		else if (d == 1 || d == 2) lo = mk & 4 ? k : d == 1 && mk & 2 ? k - 1 : -1;
		if (lo >= 0) claim(0, 2, lo);
		else if (m[1] != 1) G.choose = 2, G.opt = 0;
	} else if (a == 7 && G.opt & O_READY) G.rp = 1, G.opt = O_READY;   /* 3 and 7 stay enabled: GameView then takes a tap on a tile */
	else return 0;
	return 1;
}

int eng_play(int v, int s)
{
	Player *P = &G.p[0];
	int k = s == 0 && v >= 1 && v <= 9 ? v - 1 : s == 3 && v >= 1 && v <= 7 ? v + 8 : -1;
	if (G.gs != 1 || G.phase != MOVE || G.turn != 0 || G.choose || k < 0) return 0;
	for (int i = P->nh - 1; i >= 0; i--)
		if (P->h[i] == k && enabled(i)) {
			if (G.rp) P->ready = 1, icon(0, 6, k);
			discard(0, k);
			return 1;
		}
	return 0;
}

int eng_swap(const int *it, int n)   /* huanpaiitem: it[i] == 1 marks hand slot i (the drawn tile last) */
{
	Player *P = &G.p[0];
	int cnt = 0, e[72], ne = 0;
	if (G.gs != 1 || G.phase != MOVE || G.turn != 0 || G.choose || G.rp || P->ready) return 0;
	for (int i = 0; i < n && i < P->nh; i++) cnt += it[i] == 1;
	for (int i = G.head; i <= G.tail; i++) if (G.wall[i] < 16) e[ne++] = i;
	if (cnt < 1 || cnt > 3 || ne < cnt) return 0;
	for (int i = 0; i < n && i < P->nh; i++)
		if (it[i] == 1) {
			int j = rnd(ne), w = e[j], t = P->h[i];
			e[j] = e[--ne]; P->h[i] = G.wall[w]; G.wall[w] = t;
		}
	sort(P->h, P->nh - 1);
	enter_move(0, G.drew);
	return cnt;
}

int eng_scores(int *o, int n)
{
	int k = 0;
	for (int p = 0; p < 2; p++) {
		if (k + 91 > n) break;
		o[k++] = G.p[p].cur; o[k++] = G.p[p].fan; o[k++] = G.p[p].score;
		for (int i = 1; i <= 88; i++) o[k++] = G.p[p].fans[i];
	}
	return k;
}

int eng_sound(int *o)
{
	if (!nsnd) return 0;
	memcpy(o, snd[0], sizeof snd[0]);
	memmove(snd[0], snd[1], --nsnd * sizeof snd[0]);
	return 1;
}

static int rd(const char *f, Eng *e)
{
	FILE *fp = fopen(f, "r");
	int n = 0, i = 0, *v = (int *)e;
	if (!fp) return 0;
	if (fscanf(fp, "mj2 %d", &n) == 1 && n == (int)(sizeof(Eng) / sizeof(int)))
		while (i < n && fscanf(fp, "%d", &v[i]) == 1) i++;
	fclose(fp);
	return n > 0 && i == n;
}

int eng_save(const char *f, const int *seats)
{
	FILE *fp = fopen(f, "w");
	int n = sizeof(Eng) / sizeof(int), *v = (int *)&G;
	if (!fp) return 0;
	memcpy(G.seats, seats, sizeof G.seats);
	fprintf(fp, "mj2 %d\n", n);
	for (int i = 1; i <= n; i++) {
		int br = i == 4 || i == (int)(offsetof(Eng, wall) / sizeof(int)) || i == n ||
			i == (int)(offsetof(Eng, p) / sizeof(int)) || i == (int)((offsetof(Eng, p) + sizeof(Player)) / sizeof(int));
		fprintf(fp, "%d%c", v[i - 1], br ? '\n' : ' ');
	}
	return fclose(fp) == 0;
}

int eng_load(const char *f)
{
	Eng e;
	if (!rd(f, &e)) return 0;
	G = e; nsnd = 0; dirty = adirty = 1;
	return 1;
}

int eng_seats(const char *f, int *seats)
{
	Eng e;
	if (!rd(f, &e)) return 0;
	memcpy(seats, e.seats, sizeof e.seats);
	return 1;
}

/* JNI: each call holds the one lock across the engine. */
static pthread_mutex_t mx = PTHREAD_MUTEX_INITIALIZER;
#define J(n) JNIEXPORT jint JNICALL Java_net_melsalia_mj2_GameEngine_##n
#define LOCKED(expr) { pthread_mutex_lock(&mx); int r_ = (expr); pthread_mutex_unlock(&mx); return r_; }

static int getc_(JNIEnv *e, jcharArray a, int *v, int n)
{
	jchar t[32];
	int len = a ? (*e)->GetArrayLength(e, a) : 0;
	if (len > n) len = n;
	(*e)->GetCharArrayRegion(e, a, 0, len, t);
	for (int i = 0; i < len; i++) v[i] = t[i] == 0xffff ? -1 : t[i];
	return len;
}

static void setc(JNIEnv *e, jcharArray a, const int *v, int n)
{
	jchar t[2000];
	int len = a ? (*e)->GetArrayLength(e, a) : 0;
	if (len > n) len = n;
	for (int i = 0; i < len; i++) t[i] = (jchar)v[i];
	(*e)->SetCharArrayRegion(e, a, 0, len, t);
}

static int path(JNIEnv *e, jobject o, char *buf)   /* context.getFilesDir().getAbsolutePath() + "/mj2.sav" */
{
	jfieldID f = (*e)->GetFieldID(e, (*e)->GetObjectClass(e, o), "context", "Landroid/content/Context;");
	jobject ctx = f ? (*e)->GetObjectField(e, o, f) : NULL, dir = NULL;
	jstring s = NULL;
	jmethodID m;
	if (ctx && (m = (*e)->GetMethodID(e, (*e)->GetObjectClass(e, ctx), "getFilesDir", "()Ljava/io/File;")))
		dir = (*e)->CallObjectMethod(e, ctx, m);
	if (dir && (m = (*e)->GetMethodID(e, (*e)->GetObjectClass(e, dir), "getAbsolutePath", "()Ljava/lang/String;")))
		s = (jstring)(*e)->CallObjectMethod(e, dir, m);
	if (!s || (*e)->ExceptionCheck(e)) return 0;
	const char *u = (*e)->GetStringUTFChars(e, s, NULL);
	snprintf(buf, 1024, "%s/mj2.sav", u);
	(*e)->ReleaseStringUTFChars(e, s, u);
	return 1;
}

J(ontimer)(JNIEnv *e, jobject o) LOCKED(eng_tick())
J(setspeed)(JNIEnv *e, jobject o, jint mode, jint speed) { return 0; }
J(setrull)(JNIEnv *e, jobject o, jint a, jint b, jint c) LOCKED((eng_setrull(a, b, c), 1))
J(newgame)(JNIEnv *e, jobject o, jcharArray s) LOCKED((eng_newgame(), 1))
J(newplay)(JNIEnv *e, jobject o, jcharArray s) LOCKED((eng_newplay(), 1))
J(sethideitem)(JNIEnv *e, jobject o) LOCKED(eng_hide())

J(getgameinfo)(JNIEnv *e, jobject o, jcharArray a)
{
	int b[2000];
	pthread_mutex_lock(&mx);
	int n = eng_info(b, 2000);
	pthread_mutex_unlock(&mx);
	setc(e, a, b, n);
	return 1;
}

J(chooseaction)(JNIEnv *e, jobject o, jcharArray a)
{
	int m[3] = {-1, 0, -1};
	getc_(e, a, m, 3);
	LOCKED(eng_choose(m))
}

J(playmj)(JNIEnv *e, jobject o, jcharArray a)
{
	int m[2] = {0, 0};
	getc_(e, a, m, 2);
	LOCKED(eng_play(m[0], m[1]))
}

J(huanpaiitem)(JNIEnv *e, jobject o, jcharArray a)
{
	int it[20] = {0}, n = getc_(e, a, it, 20);
	LOCKED(eng_swap(it, n))
}

J(getsoundlist)(JNIEnv *e, jobject o, jcharArray a)
{
	int s[4], r;
	pthread_mutex_lock(&mx);
	r = eng_sound(s);
	pthread_mutex_unlock(&mx);
	if (r) setc(e, a, s, 4);
	return r;
}

J(getplayeraction)(JNIEnv *e, jobject o, jcharArray a)
{
	int b[4] = {0};
	pthread_mutex_lock(&mx);
	b[0] = G.p[0].act; b[2] = G.p[1].act;
	pthread_mutex_unlock(&mx);
	setc(e, a, b, 4);
	return 1;
}

J(getgamepalyerscore)(JNIEnv *e, jobject o, jintArray a)
{
	int b[182], n;
	pthread_mutex_lock(&mx);
	n = eng_scores(b, 182);
	pthread_mutex_unlock(&mx);
	if (a && (*e)->GetArrayLength(e, a) < n) n = (*e)->GetArrayLength(e, a);
	(*e)->SetIntArrayRegion(e, a, 0, n, (const jint *)b);
	return 1;
}

J(savegame)(JNIEnv *e, jobject o, jcharArray a)
{
	char f[1024];
	int s[4] = {0};
	getc_(e, a, s, 4);
	if (!path(e, o, f)) return 0;
	LOCKED(eng_save(f, s))
}

J(haverec)(JNIEnv *e, jobject o)
{
	char f[1024];
	Eng t;
	if (!path(e, o, f)) return 0;
	LOCKED(rd(f, &t))
}

J(loadgame)(JNIEnv *e, jobject o)
{
	char f[1024];
	if (!path(e, o, f)) return 0;
	LOCKED(eng_load(f))
}

J(getplayerid)(JNIEnv *e, jobject o, jcharArray a)
{
	char f[1024];
	int s[4] = {0}, r;
	if (!path(e, o, f)) return 0;
	pthread_mutex_lock(&mx);
	r = eng_seats(f, s);
	pthread_mutex_unlock(&mx);
	if (r) setc(e, a, s, 4);
	return r;
}
