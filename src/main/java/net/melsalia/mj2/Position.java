/*
 * Mutable row and column pair, both starting at zero.
 */
package net.melsalia.mj2;

final class Position {
   int row;
   int col;
}
