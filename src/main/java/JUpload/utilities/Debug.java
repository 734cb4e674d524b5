package JUpload.utilities;

/**
 * Writes the applets' trace messages to the Java console.
 * 
 */
public class Debug
{

	/**
	 * @param source
	 *            The object that writes the message
	 * @param message
	 *            The message
	 */
	public static void println(Object source, String message)
	{
		// Prefixes the message with the full class name of its source; source must not be null.
		System.out.println(source.getClass().getName() + ": " + message); //$NON-NLS-1$
	}
}
