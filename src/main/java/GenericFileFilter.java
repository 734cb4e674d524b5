/*
 * Accepts a file when its name ends with any of the given extensions, which arrive as one string
 * split on commas, semicolons or vertical bars. Case is ignored on both sides.
 */
import java.io.File;
import java.io.FileFilter;
import java.util.StringTokenizer;

/**
 * A generic filter that accepts filenames ending with one of the given
 * extensions.
 * 
 */
public class GenericFileFilter implements FileFilter
{

	private String description;
	private String extensions;
	private StringTokenizer st;
	private String name;
	private boolean accept;

	public String toString()
	{
		return description;
	}

	GenericFileFilter(String t_description, String t_extensions)
	{
		description = t_description;
		extensions = t_extensions.toLowerCase();
	}

	public boolean accept(File pathname)
	{
		accept = false;
		name = pathname.getName().toLowerCase();
		st = new StringTokenizer(extensions, ",;|"); //$NON-NLS-1$
		while (st.hasMoreTokens())
		{
			// Plain suffix match, so a token without a dot, such as "jpg", also accepts a name
			// like "xjpg".
			if (name.endsWith(st.nextToken()))
			{
				accept = true;
			}
		}
		return accept;
	}

}
