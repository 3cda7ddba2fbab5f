// Stand-in for the J2ME-on-Android layer's Display: hands the screen's input to a view.
package javax.microedition.lcdui;

import android.view.View;

import javax.microedition.midlet.MIDlet;

public class Display
{
	public static Display getDisplay(MIDlet midlet) {
		// A new Display on every call, whereas MIDP gives each MIDlet one unique Display.
		return new Display();
	}

	public void setTouchView(View view) {
		view.setFocusableInTouchMode(true);
		view.requestFocus();
	}
}
