import JUpload.swingVersion.JUpload_2;

import java.awt.Component;
import java.awt.event.MouseListener;

import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * This class displays a view that can be embedded in another container object.
 * So, it is not a JFrame or something like that, it's a JList or JTable. The
 * viewbox can be set to three modes: list, detailed, or thumbnail. Files will be
 * represented to the user of your java program in a similar way as in (for
 * example) the explorer or OS X's finder.
 * 
 */
public class Explorer
{

	private JList viewList; // The list
	private JList viewThumbnail; // The thumbnail browser
	private JTable viewDetailed; // The detailed view
	/**
	 * Starts in list mode; it only changes through viewList, viewThumbnail and viewDetailed.
	 */
	private int mode = MODE_LIST; // The mode of the current browser
	static final int MODE_LIST = 1; // The list mode
	static final int MODE_DETAILED = 2; // The detailed mode
	static final int MODE_THUMBNAIL = 3; // The thumbnail mode
	private DetailedTableModel detailedTableModel; // The model of the
													// detailed view

	/**
	 * Constructor
	 */
	Explorer()
	{
		// The listview
		viewList = new JList();
		viewList.setCellRenderer(new SimpleCellRenderer());
		// A negative count is passed through to the JList unchanged.
		viewList.setVisibleRowCount(-1);
		viewList.addListSelectionListener(new ListSelectionListener()
		{
			public void valueChanged(ListSelectionEvent e)
			{
				// All three views report to the same JUpload_2 listeners, so listeners see
				// selections whatever the mode.
				JUpload_2.getInstance().notifyFileSelectionListeners(e);
			}
		});
		// The thumbnail view
		viewThumbnail = new JList();
		viewThumbnail.setCellRenderer(new ThumbnailCellRenderer());
		viewThumbnail.setVisibleRowCount(1);
		viewThumbnail.addListSelectionListener(new ListSelectionListener()
		{
			public void valueChanged(ListSelectionEvent e)
			{
				JUpload_2.getInstance().notifyFileSelectionListeners(e);
			}
		});
		// The advanced view
		detailedTableModel = new DetailedTableModel();
		viewDetailed = new JTable(detailedTableModel);
		viewDetailed.setShowGrid(false);
		viewDetailed.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		// The rest of the detailed table layout
		detailedTableModel.addMouseListenerToHeaderInTable(viewDetailed);
		// One listener serves both the row and the column selection models; it keeps the table to
		// tell which one fired.
		SelectionListener listener = new SelectionListener(viewDetailed);
		viewDetailed.getSelectionModel().addListSelectionListener(listener);
		viewDetailed.getColumnModel().getSelectionModel().addListSelectionListener(listener);
	}

	public DetailedTableModel getTableModel()
	{
		return detailedTableModel;
	}

	protected JList getViewList()
	{
		return viewList;
	}

	protected int getMode()
	{
		return mode;
	}

	/**
	 * A mode change does not swap the component on screen; the caller must put this result into
	 * its viewport again.
	 */
	public Component getView()
	{
		switch (getMode())
		{
		case MODE_LIST:
			return viewList;
		case MODE_DETAILED:
			return viewDetailed;
		case MODE_THUMBNAIL:
			return viewThumbnail;
		default:
			// Not reached while mode is set only by the three view methods.
			return null;
		}
	}

	/**
	 * Added to all three views so the listener keeps working after a mode change.
	 */
	public void addMouseListener(MouseListener mouseListener)
	{
		getViewList().addMouseListener(mouseListener);
		getViewThumbnail().addMouseListener(mouseListener);
		getViewDetailed().addMouseListener(mouseListener);
	}

	public JTable getViewDetailed()
	{
		return viewDetailed;
	}

	public void viewList()
	{
		mode = MODE_LIST;
	}

	public void viewThumbnail()
	{
		mode = MODE_THUMBNAIL;
	}

	public void viewDetailed()
	{
		mode = MODE_DETAILED;
	}

	public JList getViewThumbnail()
	{
		return viewThumbnail;
	}

	public class SelectionListener implements ListSelectionListener
	{
		JTable table;

		// It is necessary to keep the table since it is not possible
		// to determine the table from the event's source
		SelectionListener(JTable t_table)
		{
			table = t_table;
		}

		public void valueChanged(ListSelectionEvent e)
		{
			if (e.getSource() == table.getSelectionModel() && table.getRowSelectionAllowed())
			{
				JUpload_2.getInstance().notifyFileSelectionListeners(e);
			}
			else if (e.getSource() == table.getColumnModel().getSelectionModel() && table.getColumnSelectionAllowed())
			{
				JUpload_2.getInstance().notifyFileSelectionListeners(e);
			}
			// An adjusting event that neither check above passed still reaches the listeners, once.
			else if (e.getValueIsAdjusting())
			{
				JUpload_2.getInstance().notifyFileSelectionListeners(e);
			}
		}
	}

}
