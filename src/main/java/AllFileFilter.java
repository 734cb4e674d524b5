import java.io.File;
import java.io.FileFilter;

/**
 * A dummy filter that allows all files to be selected by the user.
 * 
 */
public class AllFileFilter implements FileFilter
{

	/**
	 * Only shown as the label of this entry in the filetype combo box.
	 */
	private String description;

	AllFileFilter(String t_description)
	{
		description = t_description;
	}

	public String toString()
	{
		return description;
	}

	/**
	 * Every file and folder passes, so this entry works like having no filter.
	 */
	public boolean accept(File pathname)
	{
		return true;
	}
}
