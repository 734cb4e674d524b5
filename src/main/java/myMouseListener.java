import JUpload.utilities.MyFile;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JList;
import javax.swing.JTable;

/**
 * Listens to the views of a SimpleFileChooser: a double-click on a folder
 * opens it, a double-click on a file sends it to the upload list.
 * 
 */
public class myMouseListener extends MouseAdapter
{
	private SimpleFileChooser chooser;

	/**
	 * Constructor
	 * 
	 * @param t_chooser
	 *            The chooser whose views are listened to
	 */
	myMouseListener(SimpleFileChooser t_chooser)
	{
		chooser = t_chooser;
	}

	public void mouseClicked(MouseEvent e)
	{
		// Only a double-click acts; a single click is left to the view's own selection.
		if (e.getClickCount() != 2)
		{
			return;
		}
		MyFile file = null;
		Point point = e.getPoint();
		if (e.getSource() instanceof JList)
		{
			JList list = (JList) e.getSource();
			int index = list.locationToIndex(point);
			// locationToIndex gives the nearest cell, so a click below the last one is checked.
			if (index != -1 && list.getCellBounds(index, index).contains(point))
			{
				// Every element of the list model is taken to be a MyFile.
				file = (MyFile) list.getModel().getElementAt(index);
			}
		}
		else if (e.getSource() instanceof JTable)
		{
			JTable table = (JTable) e.getSource();
			int row = table.rowAtPoint(point);
			if (row != -1)
			{
				// The table only shows names; the model turns the name back into its MyFile.
				DetailedTableModel model = (DetailedTableModel) table.getModel();
				file = model.getFile((String) model.getValueAt(row, 0));
			}
		}
		// A click outside every cell leaves file null and does nothing.
		if (file == null)
		{
			return;
		}
		// A folder opens in the chooser; any other file is handed to the upload list.
		if (file.isDirectory())
		{
			chooser.gotoFolder(file);
		}
		else
		{
			chooser.sendFileToJUpload(file);
		}
	}
}
