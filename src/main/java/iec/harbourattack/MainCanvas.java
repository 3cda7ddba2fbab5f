/*
 * Switches between the menu and the game, and when hidden during play it pauses the game by
 * sending HB key -6.
 */
package iec.harbourattack;

import android.view.View;

public class MainCanvas extends View
{
	static Menu menu = new Menu();
	// 0 the menu, 1 the game.
	int status;
	HB hb = new HB(this);

	public MainCanvas(GameMID gm) {
		super(gm);
	}

	void hideNotify() {
		if (status == 1) {
			hb.keyPressed(-6);
		}
	}

	void showNotify() {
		invalidate();
	}
}
