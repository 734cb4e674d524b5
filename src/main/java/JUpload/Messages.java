package JUpload;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Gives the user-visible texts of the applets, read from the bundle
 * JUpload/messages.properties.
 * 
 */
public class Messages
{
	private static final String BUNDLE_NAME = "JUpload.messages"; //$NON-NLS-1$

	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

	private Messages()
	{
	}

	/**
	 * Returns the text stored under the given key, or the key between
	 * exclamation marks when the bundle has no such key.
	 * 
	 * @param key
	 *            The key of the text, such as "DetailedTableModel.0"
	 */
	public static String getString(String key)
	{
		try
		{
			return RESOURCE_BUNDLE.getString(key);
		}
		catch (MissingResourceException e)
		{
			// The marked key shows on the page instead of an exception, so a missing text is
			// visible and the applet keeps running.
			return '!' + key + '!';
		}
	}
}
