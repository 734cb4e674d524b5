import JUpload.startup;
import JUpload.swingVersion.JUpload_2;
import JUpload.utilities.MyFile;

import java.applet.Applet;
import java.awt.Dimension;
import java.awt.event.MouseListener;
import java.io.FileFilter;
import java.util.Vector;

import javax.swing.JApplet;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.filechooser.FileSystemView;

/**
 * Implements a simple file chooser in the style of OSX's finder, and
 * KDE/GNOMEs file chooser. It provides the user with a list, a detailed or a
 * thumbnail view of the contents of the current folder.
 * 
 */
public class SimpleFileChooser extends JPanel
{
	private MyFile currentFolder; // current folder for the MyFiles
	private FileSystemView fsv; // my link to the FileSystemView
	Explorer explorer; // the explorer, a view of a file browser
	private JScrollPane scrollpane;
	private JApplet applet;
	private FileFilter filefilter;

	/**
	 * Constructor
	 * 
	 * @param t_applet
	 */
	SimpleFileChooser(JApplet t_applet)
	{
		applet = t_applet;
		filefilter = null;
		// Sized once from the applet's size at construction; later resizes of the applet are not
		// followed.
		setPreferredSize(new Dimension(t_applet.getSize()));
		fsv = FileSystemView.getFileSystemView();
		scrollpane = new JScrollPane();
		scrollpane.setPreferredSize(getPreferredSize());
		explorer = new Explorer();
		final MouseListener mouseListener = new myMouseListener(this);
		// currentFolder is still null here, so this returns early and the view stays empty until a
		// folder is chosen.
		updateExplorer();
		explorer.addMouseListener(mouseListener);
		// Must follow the Explorer's construction; the viewport shows the component of the current
		// mode.
		scrollpane.getViewport().setView(explorer.getView());
		add(scrollpane);
	}

	/**
	 * Sends the given file to the JUpload applet.
	 * 
	 * @param file
	 *            The file to add to the list
	 */
	protected void sendFileToJUpload(MyFile file)
	{
		// Get a link to jupload.
		final Applet rawapplet = applet.getAppletContext().getApplet("JUpload");
		// Without an applet named JUpload on the page, the file is silently not added.
		if (rawapplet == null)
		{
			return;
		}
		// Add the file to the list using walkFileTree().
		final MyFile[] fileArray = new MyFile[1];
		// A new MyFile is built from the given one and wrapped in a one-element array for
		// walkFileTree.
		fileArray[0] = new MyFile(file);
		if (rawapplet instanceof startup)
		{
			startup startupApplet = (startup) rawapplet;
			startupApplet.getJUpload().walkFileTree(fileArray);
		}
	}

	/**
	 * Lets the current folder be the given file. If the file is not a
	 * directory, we keep using the old value.
	 */
	protected void gotoFolder(MyFile file)
	{
		if (file == null)
		{
			return;
		}
		// A non-directory leaves the current folder unchanged, but the view is still refreshed.
		if (file.isDirectory())
		{
			currentFolder = file;
		}
		updateExplorer();
	}

	/**
	 * Lets the new folder be the parent folder of the current folder
	 */
	protected void gotoParentFolder()
	{
		// At a root, or before any folder is set, moving up does nothing.
		if (currentFolder == null || currentFolder.getParentFile() == null)
		{
			return;
		}
		gotoFolder(new MyFile(currentFolder.getParentFile()));
	}

	/**
	 * This function updates the explorer to fit the current folder. Call it
	 * when the current folder was changed.
	 */
	protected void updateExplorer()
	{
		if (currentFolder == null)
		{
			return;
		}
		if (fsv == null)
		{
			return;
		}
		if (explorer == null)
		{
			return;
		}
		// Only the view for the current mode is filled; the others keep stale contents until their
		// mode is chosen and this runs again.
		if (explorer.getMode() == Explorer.MODE_LIST && currentFolder.isDirectory())
		{
			explorer.getViewList().setListData(getFiles(currentFolder, false));
		}
		if (explorer.getMode() == Explorer.MODE_THUMBNAIL && currentFolder.isDirectory())
		{
			explorer.getViewThumbnail().setListData(getFiles(currentFolder, false));
		}
		if (explorer.getMode() == Explorer.MODE_DETAILED && currentFolder.isDirectory())
		{
			explorer.getTableModel().setFiles(getFiles(currentFolder, false));
		}
		// Re-set on every call because a mode change swaps which component is shown.
		scrollpane.getViewport().setView(explorer.getView());
	}

	/**
	 * Return an array of my files that are in the given folder and pass the
	 * filter.
	 * 
	 * @param folder
	 *            The folder the files have to be loaded from
	 * @param useFileHiding
	 *            Must we use file hiding?
	 */
	private MyFile[] getFiles(MyFile folder, boolean useFileHiding)
	{
		// file hiding is off in every call here, so hidden files are listed.
		final MyFile[] allFiles = JUpload_2.convertToMyfiles(fsv.getFiles(folder, useFileHiding));
		final Vector acceptedFiles = new Vector();
		for (int i = 0; i < allFiles.length; i++)
		{
			MyFile file = allFiles[i];
			// A null filter accepts everything; the FiletypeChooser's first entry has the same
			// effect.
			if (filefilter == null)
			{
				acceptedFiles.addElement(file);
			}
			else if (filefilter.accept(file))
			{
				acceptedFiles.addElement(file);
			}
		}
		return getArrayFromVector(acceptedFiles);
	}

	/**
	 * Copies the MyFile elements of the vector into an array
	 */
	private MyFile[] getArrayFromVector(Vector files)
	{
		final MyFile[] array = new MyFile[files.size()];
		for (int i = 0; i < files.size(); i++)
		{
			// The cast assumes the vector holds only MyFile objects, as getFiles guarantees.
			array[i] = (MyFile) files.get(i);
		}
		return array;
	}

	public Explorer getExplorer()
	{
		return explorer;
	}

	public void moveUp()
	{
		gotoParentFolder();
	}

	public void viewThumbnail()
	{
		// Changing mode alone does not change the screen; updateExplorer reloads files for the new
		// view and swaps it in.
		explorer.viewThumbnail();
		updateExplorer();
	}

	public void viewList()
	{
		explorer.viewList();
		updateExplorer();
	}

	public void viewDetailed()
	{
		explorer.viewDetailed();
		updateExplorer();
	}

	public void setFileFilter(FileFilter newFilter)
	{
		filefilter = newFilter;
		// Applied immediately by re-reading the current folder through the new filter.
		updateExplorer();
	}

	public void gotoHome()
	{
		// Goes through gotoFolder, so a home directory that is not a folder leaves the current one
		// in place.
		gotoFolder(new MyFile(fsv.getHomeDirectory()));
	}

	public void gotoDefault()
	{
		gotoFolder(new MyFile(fsv.getDefaultDirectory()));
	}
}
