/*
 * Holds four tile slots, a parallel backup array and per-slot kinds. The constructor fills every
 * CharPair slot, so no entry is null.
 */
package net.melsalia.mj2;

final class MjGroup {
   int tileCount;
   char kind;
   CharPair[] tiles;
   CharPair[] backupTiles;
   char[] kinds;

   public MjGroup() {
      this.tiles = new CharPair[4]; // 吃碰杠的牌
      this.backupTiles = new CharPair[4]; // 备份
      this.kinds = new char[4];// 牌型

      for (int i = 0; i < 4; i++) {
         this.tiles[i] = new CharPair();
         this.backupTiles[i] = new CharPair();
      }
   }
}
