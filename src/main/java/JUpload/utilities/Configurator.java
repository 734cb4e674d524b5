package JUpload.utilities;

import java.applet.Applet;
import java.awt.Color;

/**
 * Holds the settings that the page gives the main applet as parameters:
 * backgroundColor (such as #e0e0e0) and uploadURL (where the files are sent).
 * 
 */
public class Configurator
{
	private static Color backgroundColor;
	private static String uploadURL;

	/**
	 * Reads the settings from the parameters of the main applet; a parameter
	 * that the page does not set leaves its setting null.
	 * 
	 * @param applet
	 *            The main applet
	 */
	public static void readParameters(Applet applet)
	{
		String color = applet.getParameter("backgroundColor"); //$NON-NLS-1$
		// Color.decode reads the text as a number, so "#e0e0e0" and "0xe0e0e0" both work; other
		// text throws NumberFormatException from readParameters.
		backgroundColor = color == null ? null : Color.decode(color);
		uploadURL = applet.getParameter("uploadURL"); //$NON-NLS-1$
	}

	/**
	 * The page's background colour, or null when the page sets none.
	 */
	public static Color getBackgroundColor()
	{
		return backgroundColor;
	}

	/**
	 * The address that the files are uploaded to, or null when the page sets
	 * none.
	 */
	public static String getUploadURL()
	{
		return uploadURL;
	}
}
