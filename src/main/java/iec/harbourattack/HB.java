/*
 * Pause handling during play: key -6 pauses a game while gameState is 0; while paused, key -5
 * resumes, or returns canvas and menu to the main menu when item 3 is selected.
 */
package iec.harbourattack;

public class HB
{
	private MainCanvas mc;
	// 0 while playing.
	int gameState;
	// Paused, with the pause menu's chosen item in selectStop.
	boolean isStop;
	int selectStop;

	HB(MainCanvas mc) {
		this.mc = mc;
	}

	void keyPressed(int key) {
		if (isStop) {
			if (key == -5) {
				isStop = false;
				if (selectStop == 3) {// leave the game for the main menu
					mc.status = 0;
					MainCanvas.menu.status = 0;
				}
			}
		} else if (gameState == 0 && key == -6) {
			isStop = true;
		}
	}
}
