package JUpload.utilities;

import java.applet.Applet;
import java.awt.Color;

/**
 * Holds the settings that the page gives the main applet as parameters:
 * backgroundColor (such as #e0e0e0).
 * 
 */
public class Configurator
{
	private static Color backgroundColor;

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
		backgroundColor = color == null ? null : Color.decode(color);
	}

	/**
	 * The page's background colour, or null when the page sets none.
	 */
	public static Color getBackgroundColor()
	{
		return backgroundColor;
	}
}
