package JUpload.utilities;

import java.io.File;

/**
 * A file that the applets show and upload. A MyFile made from a File is read
 * from disk, so it is not virtual and has no data in memory.
 * 
 */
public class MyFile extends File
{

	/**
	 * Constructor
	 * 
	 * @param file
	 *            The file on disk
	 */
	public MyFile(File file)
	{
		// Only the path is kept, so the MyFile names the same file as the given File.
		super(file.getPath());
	}

	public boolean isVirtual()
	{
		return false;
	}

	/**
	 * The file's bytes when it is virtual; null for a file on disk.
	 */
	public byte[] getVirtualData()
	{
		return null;
	}
}
