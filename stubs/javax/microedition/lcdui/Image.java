// Stand-in for the J2ME-on-Android layer's Image: keeps the density and language that images load in.
package javax.microedition.lcdui;

public class Image
{
	public enum LANGUAGE_TYPE { FRANCE_fr }

	public enum RES_TYPE { L_DPI, M_DPI, H_DPI, H_DPI_540 }

	public static RES_TYPE mResDPI;
	public static LANGUAGE_TYPE mLanguage;

	public static void setLanguage(LANGUAGE_TYPE language) {
		mLanguage = language;
	}
}
