import JUpload.utilities.MyFile;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Shows a folder in the folder chooser by its name; a root, whose name is
 * empty, by its path.
 * 
 */
public class MyListCellRenderer extends DefaultListCellRenderer
{

	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
	{
		// The super call sets the selection colours; only the text is replaced afterwards.
		super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		if (value instanceof MyFile)
		{
			MyFile folder = (MyFile) value;
			// A root such as C:\ or / has an empty name, so its path is shown instead.
			setText(folder.getName().length() == 0 ? folder.getPath() : folder.getName());
		}
		return this;
	}
}
