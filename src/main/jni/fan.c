/* The hand evaluator: win shapes, and the fans of a won hand by the Chinese official rules, numbered as GameView.FanName. */
#include <string.h>
#include "mj2.h"

/* A fan's id, then the fans it implies, which are not counted with it (ascending, so an excluded fan excludes nothing). */
static const unsigned char EXCL[][8] = {
	{1, 38, 48, 60, 61}, {2, 54, 59}, {4, 22, 56, 62, 73, 76}, {5, 48, 79}, {6, 19, 22, 56, 62, 76, 79},
	{9, 38}, {10, 54, 59}, {11, 18, 48, 55, 73}, {12, 33, 48, 56, 62, 66}, {13, 19, 22, 63, 76}, {14, 64}, {15, 24, 48},
	{18, 48, 55, 73}, {19, 56, 62, 79}, {21, 48, 68, 76}, {22, 76}, {25, 36, 76}, {26, 68, 76}, {27, 37, 76},
	{31, 68, 76}, {33, 66}, {36, 76}, {37, 76}, {44, 80}, {46, 80}, {47, 58}, {52, 79}, {53, 66, 67}, {54, 59},
	{56, 62, 80}, {57, 74}, {63, 76}, {68, 76}, {82, 77, 78, 79},
};

int mj_fan_value(int id, int flowers)
{
	if (id == 81)
		return flowers;
	return id < 1 || id > 88 ? 0 : id <= 7 ? 88 : id <= 13 ? 64 : id <= 15 ? 48 : id <= 18 ? 32 : id <= 27 ? 24
		: id <= 33 ? 16 : id <= 38 ? 12 : id <= 47 ? 8 : id <= 54 ? 6 : id <= 58 ? 4 : id <= 68 ? 2 : 1;
}

/* Adds d times a set of type t (0 pair, 1 pung, 2 chow) at kind k to c. */
static void put(int c[NKIND], int t, int k, int d)
{
	if (t == 2)
		c[k] += d, c[k + 1] += d, c[k + 2] += d;
	else
		c[k] += d * (t + 2);
}

/* 1 when c splits into sets, and a pair if pair is set. */
static int sets(int c[NKIND], int k, int pair)
{
	while (k < NKIND && !c[k])
		k++;
	if (k == NKIND)
		return !pair;
	for (int t = 0; t < 3; t++) {
		if (t == 0 ? !pair || c[k] < 2 : t == 1 ? c[k] < 3 : k > 6 || !c[k + 1] || !c[k + 2])
			continue;
		put(c, t, k, -1);
		int ok = sets(c, k, t ? pair : 0);
		put(c, t, k, 1);
		if (ok)
			return 1;
	}
	return 0;
}

int mj_is_win(const int cnt[NKIND], int nmelds)
{
	int c[NKIND], n = 0, odd = 0;
	for (int k = 0; k < NKIND; k++)
		c[k] = cnt[k], n += cnt[k], odd |= cnt[k] & 1;
	if (n != 14 - 3 * nmelds)
		return 0;
	return (nmelds == 0 && !odd) || sets(c, 0, 1);
}

static int yao(int k) { return k == 0 || k >= 8; }
static int root(const int *uf, int i) { while (uf[i] != i) i = uf[i]; return i; }

/* Scores the split sp (nsp sets and the pair, or seven pairs) with the winning tile in sp[wi]; keeps it in best when it scores more. */
static void eval(const Hand *h, const Set *sp, int nsp, int wi, int waits, Score *best)
{
	Score s;
	int *f = s.fan, all[NKIND], n = 0, seven = nsp == 7, conc = 0, hon = 0, lo = 9, hi = -1, tyao = 1;
	Set st[5];
	memset(&s, 0, sizeof s);
	memcpy(all, h->cnt, sizeof all);
	for (int i = 0; i < h->nmelds; i++) {
		st[n++] = h->melds[i];
		put(all, h->melds[i].type == 3 ? 1 : h->melds[i].type, h->melds[i].kind, 1);
		all[h->melds[i].kind] += h->melds[i].type == 3;
		conc += h->melds[i].concealed;
	}
	/* fans of the tiles alone */
	for (int k = 0; k < NKIND; k++) {
		if (!all[k])
			continue;
		if (k >= 9)
			hon = 1;
		else
			lo = k < lo ? k : lo, hi = k, tyao &= yao(k);
		if (all[k] == 4) {
			int kong = 0;
			for (int i = 0; i < h->nmelds; i++)
				kong |= h->melds[i].type == 3 && h->melds[i].kind == k;
			f[64] |= !kong;
		}
	}
	f[11] = hi < 0;
	f[22] = f[76] = !hon;
	f[49] = hon && hi >= 0;
	f[18] = f[49] && tyao;
	if (!hon) {
		f[25] = lo >= 6, f[26] = lo >= 3 && hi <= 5, f[27] = hi <= 2;
		f[36] = lo >= 5, f[37] = hi <= 3, f[68] = lo >= 1 && hi <= 7;
	}
	if (h->nmelds == 0 && !hon) {
		int nine = 1;
		for (int k = 0; k < 9; k++)
			nine &= h->cnt[k] - (k == h->win) == (k == 0 || k == 8 ? 3 : 1);
		f[4] = nine;
	}
	if (seven) {
		f[19] = 1;
		f[6] = !hon && hi - lo == 6;
		for (int k = lo; f[6] && k <= hi; k++)
			f[6] = all[k] == 2;
	} else {
		/* fans of the sets */
		int np = 0, nc = 0, nk = 0, nck = 0, ncp = 0, wp = 0, dp = 0, npu = 0, pair = -1, ch[4], pu[4];
		int uf[4] = {0, 1, 2, 3}, big = 0, three = 0;
		for (int i = 0; i < nsp; i++) {
			st[n] = sp[i];
			st[n++].concealed = i != wi || h->selfdrawn;
		}
		f[55] = f[31] = f[21] = 1;
		for (int i = 0; i < n; i++) {
			int k = st[i].kind, t = st[i].type;
			f[55] &= t == 2 ? k == 0 || k == 6 : yao(k);
			f[31] &= t == 2 ? k >= 2 && k <= 4 : k == 4;
			f[21] &= t != 2 && k < 9 && k % 2;
			if (t == 0)
				pair = k;
			else if (t == 2)
				ch[nc++] = k;
			else {
				np++, ncp += st[i].concealed;
				if (t == 3)
					nk++, nck += st[i].concealed;
				if (k < 9)
					pu[npu++] = k, f[73] |= yao(k);
				else if (k >= 13)
					dp++;
				else {
					wp++;
					f[60] |= k == 9 + h->roundwind;
					f[61] |= k == 9 + h->seatwind;
				}
			}
		}
		for (int i = 0; i < n; i++)  /* a wind pung no wind fan counts */
			if (st[i].type & 1 && st[i].kind >= 9 && st[i].kind < 13 && wp < 3)
				f[73] |= st[i].kind != 9 + h->roundwind && st[i].kind != 9 + h->seatwind;
		f[21] &= np == 4;
		f[48] = np == 4;
		f[63] = nc == 4 && pair < 9;
		f[86] = pair == 1 || pair == 4 || pair == 7;
		f[87] = pair == 0 || pair == 8;
		f[1] = wp == 4, f[9] = wp == 3 && pair >= 9 && pair < 13, f[38] = wp == 3;
		f[2] = dp == 3, f[10] = dp == 2 && pair >= 13, f[54] = dp == 2, f[59] = dp > 0;
		if (nk == 4)
			f[5] = 1;
		else if (nk == 3)
			f[17] = 1;
		else if (nk == 2 && nck != 1)
			f[nck ? 53 : 57] = 1;
		else if (nk)
			f[67] = nck > 0, f[74] = nk - nck > 0;
		f[12] = ncp == 4, f[33] = ncp == 3, f[66] = ncp == 2;
		/* pungs in steps */
		for (int i = 0; i < npu; i++) {
			int run = 0;
			for (int j = 0; j < npu; j++)
				for (int d = 0; d < 4; d++)
					run |= (pu[j] == pu[i] + d) << d;
			f[24] |= (run & 7) == 7;
			f[15] |= run == 15;
		}
		/* chows: the four-chow fans, then the best three-chow fan, then the pairs of chows, each chow joining
		   only one more fan once it is in one (the official account-once rule) */
		for (int i = 1; i < nc; i++)
			for (int j = i; j > 0 && ch[j - 1] > ch[j]; j--) {
				int x = ch[j]; ch[j] = ch[j - 1]; ch[j - 1] = x;
			}
		if (nc == 4) {
			int d = ch[1] - ch[0];
			f[14] = d == 0 && ch[3] == ch[0];
			f[16] = (d == 1 || d == 2) && ch[2] - ch[1] == d && ch[3] - ch[2] == d;
			f[13] = ch[0] == 0 && ch[1] == 0 && ch[2] == 6 && ch[3] == 6 && pair == 4;
			if ((big = f[13] || f[14] || f[16]))
				uf[1] = uf[2] = uf[3] = 0;
		}
		for (int x = 0; x < 4 && nc >= 3 && !big; x++) {  /* x: the chow left out */
			int c3[3], m = 0, id;
			for (int i = 0; i < nc; i++)
				if (i != x)
					c3[m++] = i;
			if (m != 3)
				continue;
			int a = ch[c3[0]], b = ch[c3[1]], c = ch[c3[2]];
			id = a == c ? 23 : a == 0 && b == 3 && c == 6 ? 28 : b - a == c - b && (b - a == 1 || b - a == 2) ? 30 : 0;
			if (id && (!three || id == 23)) {
				three = id;
				uf[0] = 0, uf[1] = 1, uf[2] = 2, uf[3] = 3;
				uf[c3[1]] = uf[c3[2]] = c3[0];
			}
		}
		f[three] = three > 0;
		for (int i = 0; i < nc; i++)
			for (int j = i + 1; j < nc; j++) {
				int d = ch[j] - ch[i], id = d == 0 ? 69 : d == 3 ? 71 : d == 6 ? 72 : 0;
				if (id && !f[id] && root(uf, i) != root(uf, j))
					f[id] = 1, uf[root(uf, j)] = root(uf, i);
			}
		/* the wait, when the hand waited on this one tile */
		if (waits == 1 && wi >= 0) {
			const Set *w = &sp[wi];
			f[79] = w->type == 0;
			f[78] = w->type == 2 && h->win == w->kind + 1;
			f[77] = w->type == 2 && (w->kind == 0 ? h->win == 2 : w->kind == 6 && h->win == 6);
		}
	}
	/* how the win was made */
	f[80] = h->selfdrawn;
	f[56] = conc == h->nmelds && h->selfdrawn;
	f[62] = conc == h->nmelds && !h->selfdrawn;
	f[52] = h->nmelds == 4 && !conc && !h->selfdrawn;
	f[44] = h->lastwall && h->selfdrawn, f[45] = h->lastwall && !h->selfdrawn;
	f[46] = h->kongdraw, f[47] = h->robkong, f[58] = h->lasttile;
	f[81] = h->flowers > 0, f[82] = h->heavenly, f[83] = h->earthly, f[84] = h->human, f[88] = h->ready;
	for (unsigned r = 0; r < sizeof EXCL / sizeof EXCL[0]; r++)
		for (int i = 1; f[EXCL[r][0]] && i < 8 && EXCL[r][i]; i++)
			f[EXCL[r][i]] = 0;
	f[43] = 1;
	for (int id = 1; id <= 88; id++)
		f[43] &= id == 43 || id == 81 || !f[id];
	for (int id = 1; id <= 88; id++)
		s.total += f[id] ? mj_fan_value(id, h->flowers) : 0;
	if (s.total <= best->total)
		return;
	for (int pass = 0; pass < 2; pass++)  /* the sets, then the pair */
		for (int i = 0; i < nsp; i++)
			if ((sp[i].type == 0 && !seven) == pass)
				s.split[s.nsplit++] = sp[i];
	*best = s;
}

typedef struct {
	const Hand *h;
	int waits;
	Set sp[7];
	Score *best;
} Search;

/* Tries every split of c into sets and the pair, each with the winning tile in each set that can hold it. */
static void search(Search *q, int c[NKIND], int k, int n, int pair)
{
	while (k < NKIND && !c[k])
		k++;
	if (k == NKIND) {
		int w = q->h->win, any = 0;
		for (int i = 0; !pair && i < n; i++)
			if (q->sp[i].type == 2 ? w >= q->sp[i].kind && w <= q->sp[i].kind + 2 : w == q->sp[i].kind)
				eval(q->h, q->sp, n, i, q->waits, q->best), any = 1;
		if (!pair && !any)
			eval(q->h, q->sp, n, -1, q->waits, q->best);
		return;
	}
	for (int t = 0; t < 3; t++) {
		if (t == 0 ? !pair || c[k] < 2 : t == 1 ? c[k] < 3 : k > 6 || !c[k + 1] || !c[k + 2])
			continue;
		put(c, t, k, -1);
		q->sp[n] = (Set){t, k, 1};
		search(q, c, k, n + 1, t ? pair : 0);
		put(c, t, k, 1);
	}
}

int mj_score(const Hand *h, Score *s)
{
	int c[NKIND], seen[NKIND];
	Search q = {h, 0, {{0}}, s};
	memset(s, 0, sizeof *s);
	if (!mj_is_win(h->cnt, h->nmelds))
		return 0;
	s->total = -1;
	/* how many tiles the hand waited on */
	memcpy(c, h->cnt, sizeof c);
	memcpy(seen, h->cnt, sizeof seen);
	for (int i = 0; i < h->nmelds; i++) {
		put(seen, h->melds[i].type == 3 ? 1 : h->melds[i].type, h->melds[i].kind, 1);
		seen[h->melds[i].kind] += h->melds[i].type == 3;
	}
	c[h->win]--;
	for (int k = 0; k < NKIND; k++) {
		if (seen[k] - (k == h->win) >= 4)
			continue;
		c[k]++;
		q.waits += mj_is_win(c, h->nmelds);
		c[k]--;
	}
	c[h->win]++;
	search(&q, c, 0, 0, 1);
	if (h->nmelds == 0) {
		int odd = 0, n = 0, wi = -1;
		for (int k = 0; k < NKIND; k++)
			odd |= c[k] & 1;
		for (int k = 0; !odd && k < NKIND; k++)
			for (int j = 0; j < c[k] / 2; j++) {
				if (k == h->win && wi < 0)
					wi = n;
				q.sp[n++] = (Set){0, k, 1};
			}
		if (!odd)
			eval(h, q.sp, 7, wi, q.waits, s);
	}
	return 1;
}
