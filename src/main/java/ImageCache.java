import JUpload.utilities.MyFile;

import java.awt.Image;
import java.util.HashMap;

import javax.swing.ImageIcon;

/**
 * This class has the job to make thumbnails for the thumbnail file browser
 * (SimpleFileChooser.java). The image cache is built using a HashMap that
 * stores the images in a relation filename <-> image.
 * 
 */
public class ImageCache
{

	/**
	 * Keyed by file.toString(); entries are replaced by createThumbnail but never removed.
	 */
	private HashMap thumbnails;
	private int height = 128;
	private int width = 128;

	/**
	 * Constructor
	 */
	ImageCache()
	{
		thumbnails = new HashMap();
	}

	/**
	 * Creates the thumbnail for a given file. It doesn't check if a thumbnail
	 * has already been made for this file, but it overwrites the previous one.
	 * For example: if your file looks like a mess after a refresh, the file
	 * content could have changed since the last thumbnail was made, just call
	 * this method and the new thumbnail will be made.
	 * 
	 * @param file
	 *            The file to make a thumbnail of
	 */
	public ImageIcon createThumbnail(MyFile file)
	{
		ImageIcon original = new ImageIcon(file.toString());
		// Always scaled to 128 by 128, so images that are not square come out stretched.
		ImageIcon thumb = new ImageIcon(original.getImage().getScaledInstance(width, height, Image.SCALE_FAST));
		// Overwrites any earlier thumbnail under the same key.
		thumbnails.put(file.toString(), thumb);
		return thumb;
	}

	/**
	 * Returns the thumbnail for a given file. If there was no thumbnail
	 * associated to this file a new one is made using createThumbnail.
	 * 
	 * @param file
	 *            The file to to make a thumbnail of
	 */
	public ImageIcon getImage(MyFile file)
	{
		// Only a missing entry builds a thumbnail; a changed file keeps its old one until
		// createThumbnail is called.
		ImageIcon thumb = (ImageIcon) thumbnails.get(file.toString());
		if (thumb == null)
		{
			thumb = createThumbnail(file);
		}
		return thumb;
	}

}
