import JUpload.utilities.MyFile;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.filechooser.FileSystemView;

/**
 * Shows a file in the list view by its name, with its system icon.
 * 
 */
public class SimpleCellRenderer extends DefaultListCellRenderer
{

	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
	{
		super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		if (value instanceof MyFile)
		{
			MyFile file = (MyFile) value;
			setText(file.getName());
			// The platform's file view is asked for the icon each time the cell is painted.
			setIcon(FileSystemView.getFileSystemView().getSystemIcon(file));
		}
		return this;
	}
}
