/*
 * Menu state: key -6 on screen 7 goes back to the main menu.
 */
package iec.harbourattack;

public class Menu
{
	static int fontSizeHA;
	// 0 is the main menu; 7 is a menu screen that the back key leaves.
	int status;

	void menuKey(int key) {
		if (status == 7 && key == -6) {
			status = 0;
		}
	}
}
