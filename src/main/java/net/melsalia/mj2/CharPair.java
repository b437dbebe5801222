/*
 * Mutable holder pairing two char values, first and second, with no behavior.
 */
package net.melsalia.mj2;

final class CharPair {
	char first;
	char second;
}
