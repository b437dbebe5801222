/* Shared between the engine (engine.c) and the hand evaluator (fan.c). */
#ifndef MJ2_H
#define MJ2_H

/* A tile kind: 0..8 characters 1..9, 9..15 honours 1..7 (east, south, west, north, red, green, white). */
#define NKIND 16
#define KIND(suit, val) ((suit) == 0 ? (val) - 1 : (val) + 8)
#define SUIT(k) ((k) < 9 ? 0 : 3)
#define VAL(k) ((k) < 9 ? (k) + 1 : (k) - 8)

/* A set: type 0 pair, 1 pung, 2 chow (kind is its lowest tile), 3 kong; concealed 1 when no tile was claimed. */
typedef struct {
	int type;
	int kind;
	int concealed;
} Set;

/* A won hand as the evaluator sees it. */
typedef struct {
	int cnt[NKIND];      /* concealed tiles, the winning tile included */
	Set melds[4];        /* declared sets: chows, pungs, kongs (a concealed kong has concealed 1) */
	int nmelds;
	int win;             /* kind of the winning tile */
	int selfdrawn;       /* won on an own draw */
	int flowers;         /* flowers laid aside */
	int seatwind;        /* 0..3, east..north */
	int roundwind;       /* 0..3 */
	int lasttile;        /* the winning tile was the last of its kind not yet seen */
	int lastwall;        /* won on the wall's last tile (drawn or discarded) */
	int kongdraw;        /* won on the replacement tile after a kong */
	int robkong;         /* won by robbing an added kong */
	int ready;           /* had declared ready */
	int heavenly, earthly, human;  /* fans 82, 83, 84 */
} Hand;

/* The evaluator's answer: flags by fan id 1..88, their total, and the concealed tiles split into sets and the pair. */
typedef struct {
	int fan[89];
	int total;
	Set split[7];
	int nsplit;
} Score;

/* 1 when cnt (concealed tiles, nmelds sets declared) is four sets and a pair, or seven pairs. */
int mj_is_win(const int cnt[NKIND], int nmelds);
/* Scores h with the split that scores most; returns 0 when h is no winning shape. */
int mj_score(const Hand *h, Score *s);
/* The value DrawScore shows for fan id (id 81, flowers, by the flower count). */
int mj_fan_value(int id, int flowers);

#endif
