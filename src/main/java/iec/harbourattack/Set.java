/*
 * Static logical screen dimensions, shared by the whole program.
 */
package iec.harbourattack;

public class Set
{
	// The logical screen size that GameMID.sizeEvent picks.
	static int width, height;
}
