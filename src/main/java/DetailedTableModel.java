import JUpload.Messages;
import JUpload.utilities.MyFile;

import java.text.DateFormat;
import java.util.Date;
import java.util.Vector;

import javax.swing.table.TableModel;

/**
 * This class encapsulates all functionality needed by the DetailedFileChooser
 */
public class DetailedTableModel extends GTableModel implements TableModel
{

	/**
	 * Kept alongside the rows so getFile can map a name back to its MyFile; replaced on each
	 * setFiles.
	 */
	private MyFile[] files;

	/**
	 * Constructor
	 */
	DetailedTableModel()
	{
		files = new MyFile[0];

		// Setup the columns with the right names
		addColumn(Messages.getString("DetailedTableModel.0")); //$NON-NLS-1$
		addColumn(Messages.getString("DetailedTableModel.1")); //$NON-NLS-1$
		addColumn(Messages.getString("DetailedTableModel.2")); //$NON-NLS-1$
		addColumn(Messages.getString("DetailedTableModel.3")); //$NON-NLS-1$

	}

	/**
	 * Gets a file from our list of files using a filename as search key. We
	 * need this method because we use the MyFile files even when the user has
	 * selected a file. JTable will only give us the row number, we need to
	 * translate this to a MyFile-object.
	 * 
	 * @param filename
	 *            The filename to search for
	 */
	public MyFile getFile(String filename)
	{
		// Linear scan; the first file with an equal name wins, and null is returned when no name
		// matches.
		for (int i = 0; i < files.length; i++)
		{
			MyFile file = files[i];
			if (file.getName().equals(filename))
			{
				return file;
			}
		}
		return null;
	}

	/**
	 * Overrides the getValueAt method in our superclass in order to be able to
	 * display the filename instead of the file object in the first column. The
	 * rest of the values we get from our superclass
	 * 
	 * @param row
	 *            The index of the row we'd like to know about
	 * @param column
	 *            The index of the column we'd like to know about
	 */
	public Object getValueAt(int row, int column)
	{
		// Column 0 holds the MyFile itself, so only rows added by setFiles may be read here or the
		// cast fails.
		if (column == 0)
		{
			// The cast relies on setFiles storing the MyFile as the first element of each row.
			MyFile file = (MyFile) super.getValueAt(row, column);
			return file.getName();
		}
		return super.getValueAt(row, column);
	}

	/**
	 * Accepts a list of files for the model. Removes all rows and adds a new
	 * row for each file in the list.
	 * 
	 * @param t_files
	 *            The list of files
	 */
	public void setFiles(MyFile[] t_files)
	{
		files = t_files;
		// Remove all rows.
		while (getRowCount() > 0)
		{
			// Always removing index 0 until the count is zero empties the table without index
			// shifting.
			removeRow(0);
		}
		// Fired after the table is empty so views drop the old rows before the new ones arrive.
		fireTableDataChanged();
		// Add a row in the Table for each file
		for (int i = 0; i < t_files.length; i++)
		{
			// The data we want to store in the table
			Vector rowData = new Vector();
			// Row layout is MyFile, length in bytes, name, last-modified date, matching the four
			// columns added in the constructor.
			rowData.addElement(files[i]);
			rowData.addElement(new Long(files[i].length()));
			rowData.addElement(files[i].getName());
			Date date = new Date(files[i].lastModified());
			// The date uses the default locale's date format, without the time of day.
			DateFormat df = DateFormat.getDateInstance();
			rowData.addElement(df.format(date));
			// Store it
			addRow(rowData);
		}
	}

	/**
	 * Disables editing of the cells.
	 * 
	 * @param row
	 *            is an int containing the row to be examined
	 * @param column
	 *            is an int containing the column to be examined
	 */
	public boolean isCellEditable(int row, int column)
	{
		return false;
	}

}
