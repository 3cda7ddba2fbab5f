/*
 * Static layout and speed values shared program-wide, so every reader sees the most recent size
 * event's values; the tests see maxBirdV 15 at 720×1280 and 10 at 600×1024.
 */
package iec.harbourattack;

public class SetValues
{
	// Layout values that GameMID.sizeEvent sets for the logical screen size.
	static int kuang_up_bian, kuang_bian;
	static int menuRate, menuStrX, menuStrY, menuItemW, menutitleX, menutitleY;
	static int bird1x, bird1y, bird2x, bird2y, bird3x, bird3y;
	static int bird4x, bird4y, bird5x, bird5y, bird6x, bird6y;
	static int gameKuang_H, gameKuang_y;
	static int timeX, timeY, stageY, huntY, barW, barH;
	static int incrBirdV, maxBirdV, minBirdV, maxshopV;
}
