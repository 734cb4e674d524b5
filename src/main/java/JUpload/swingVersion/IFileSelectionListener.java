package JUpload.swingVersion;

import javax.swing.event.ListSelectionEvent;

/**
 * Is told when the user selects a file in a file browser on the page.
 * Register it with JUpload_2.addFileSelectionListener.
 * 
 */
public interface IFileSelectionListener
{
	/**
	 * Receives the file browser's own list event as it is passed on.
	 */
	public void selectionChanged(ListSelectionEvent e);
}
