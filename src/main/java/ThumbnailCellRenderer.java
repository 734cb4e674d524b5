import JUpload.utilities.MyFile;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Shows a file in the thumbnail view as its thumbnail, with its name under
 * it.
 * 
 */
public class ThumbnailCellRenderer extends DefaultListCellRenderer
{
	private ImageCache imageCache;

	/**
	 * Constructor
	 */
	ThumbnailCellRenderer()
	{
		imageCache = new ImageCache();
		// Text centred under the icon, so the name sits below the thumbnail.
		setHorizontalTextPosition(CENTER);
		setVerticalTextPosition(BOTTOM);
	}

	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
	{
		super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		if (value instanceof MyFile)
		{
			MyFile file = (MyFile) value;
			setText(file.getName());
			// The image is asked for on each paint of the cell; imageCache decides what is reused.
			setIcon(imageCache.getImage(file));
		}
		return this;
	}
}
