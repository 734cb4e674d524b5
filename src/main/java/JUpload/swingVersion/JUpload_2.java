package JUpload.swingVersion;

import JUpload.ProgressListener;
import JUpload.utilities.Debug;
import JUpload.utilities.MyFile;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.io.File;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;

/**
 * The panel of the main applet. It shows the list of files queued for upload,
 * and hands the file browsers' selections on to the plug-ins that listen.
 * 
 */
public class JUpload_2 extends JPanel
{
	/**
	 * The one instance, made by the main applet; null before it exists.
	 */
	private static JUpload_2 instance;
	private volatile boolean ready = false;
	private DefaultListModel files;
	private Vector fileSelectionListeners;
	private Vector progressListeners;

	/**
	 * Constructor
	 */
	public JUpload_2()
	{
		instance = this;
		fileSelectionListeners = new Vector();
		progressListeners = new Vector();
		files = new DefaultListModel();
		setLayout(new BorderLayout());
		add(new JScrollPane(new JList(files)), BorderLayout.CENTER);
		ready = true;
	}

	public static JUpload_2 getInstance()
	{
		return instance;
	}

	/**
	 * Returns once the main applet is ready; the plug-ins call it in init().
	 * 
	 * @param applet
	 *            The plug-in that waits
	 */
	public static void waitForLoad(Applet applet)
	{
		while (instance == null || !instance.isReady())
		{
			Debug.println(applet, "waiting for JUpload"); //$NON-NLS-1$
			try
			{
				Thread.sleep(100);
			}
			catch (InterruptedException e)
			{
				// do nothing
			}
		}
	}

	/**
	 * Makes a MyFile of each file, in the same order.
	 */
	public static MyFile[] convertToMyfiles(File[] files)
	{
		MyFile[] myFiles = new MyFile[files.length];
		for (int i = 0; i < files.length; i++)
		{
			myFiles[i] = new MyFile(files[i]);
		}
		return myFiles;
	}

	public boolean isReady()
	{
		return ready;
	}

	public void addFileSelectionListener(IFileSelectionListener listener)
	{
		fileSelectionListeners.addElement(listener);
	}

	/**
	 * Hands a file browser's selection to every registered listener.
	 */
	public void notifyFileSelectionListeners(ListSelectionEvent e)
	{
		for (int i = 0; i < fileSelectionListeners.size(); i++)
		{
			((IFileSelectionListener) fileSelectionListeners.get(i)).selectionChanged(e);
		}
	}

	public void addProgressMeterListener(ProgressListener listener)
	{
		progressListeners.addElement(listener);
	}

	/**
	 * Adds each file to the list of files to upload; a folder adds every file
	 * under it instead.
	 */
	public void walkFileTree(MyFile[] t_files)
	{
		for (int i = 0; i < t_files.length; i++)
		{
			if (t_files[i].isDirectory())
			{
				// An unreadable folder lists as null and adds nothing.
				File[] children = t_files[i].listFiles();
				if (children != null)
				{
					walkFileTree(convertToMyfiles(children));
				}
			}
			else
			{
				files.addElement(t_files[i]);
			}
		}
	}
}
