import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * A table model whose rows can be sorted by the user: a click on a column
 * header sorts the rows by that column.
 * 
 */
public class GTableModel extends DefaultTableModel
{

	/**
	 * Sorts the rows, in ascending order, by the values in the given column.
	 * 
	 * @param column
	 *            The index of the column in the model
	 */
	public void sortByColumn(final int column)
	{
		// The values of one column are of one kind (MyFile, Long or String),
		// so they compare with each other.
		Collections.sort(getDataVector(), new Comparator()
		{
			public int compare(Object row1, Object row2)
			{
				// Rows are Vectors, as DefaultTableModel keeps them, and every value in the sorted
				// column must be Comparable for this cast to hold.
				Comparable value1 = (Comparable) ((Vector) row1).get(column);
				return value1.compareTo(((Vector) row2).get(column));
			}
		});
		// Tells the table that any row may have moved, so it redraws every row.
		fireTableDataChanged();
	}

	/**
	 * Makes a click on a header of the given table sort the rows by that
	 * column.
	 * 
	 * @param table
	 *            The table that shows this model
	 */
	public void addMouseListenerToHeaderInTable(final JTable table)
	{
		table.getTableHeader().addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent e)
			{
				int viewColumn = table.getColumnModel().getColumnIndexAtX(e.getX());
				// The header gives a view column, which differs from the model's once the user
				// drags columns; sortByColumn expects the model index.
				int column = table.convertColumnIndexToModel(viewColumn);
				// -1 means the click hit no column, such as right of the last one.
				if (column != -1)
				{
					sortByColumn(column);
				}
			}
		});
	}
}
