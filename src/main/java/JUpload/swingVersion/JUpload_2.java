package JUpload.swingVersion;

import JUpload.Messages;
import JUpload.ProgressInformationObject;
import JUpload.ProgressListener;
import JUpload.utilities.Configurator;
import JUpload.utilities.Debug;
import JUpload.utilities.MyFile;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;

/**
 * The panel of the main applet. It shows the list of files queued for upload
 * and uploads them, and hands the file browsers' selections and the upload's
 * progress on to the plug-ins that listen.
 * 
 */
public class JUpload_2 extends JPanel
{
	/**
	 * The one instance, made by the main applet; null before it exists.
	 */
	private static JUpload_2 instance;
	/**
	 * Volatile because the plug-ins poll it from their own threads; it turns true only after the
	 * whole panel is built.
	 */
	private volatile boolean ready = false;
	private DefaultListModel files;
	private Vector fileSelectionListeners;
	private Vector progressListeners;
	private JButton uploadButton;
	/**
	 * Tells the user why the last upload failed.
	 */
	private JLabel status;

	/**
	 * Constructor
	 */
	public JUpload_2()
	{
		// Set first, so instance can exist before ready is true; waitForLoad checks both.
		instance = this;
		fileSelectionListeners = new Vector();
		progressListeners = new Vector();
		files = new DefaultListModel();
		setLayout(new BorderLayout());
		add(new JScrollPane(new JList(files)), BorderLayout.CENTER);
		uploadButton = new JButton(Messages.getString("JUpload_2.0")); //$NON-NLS-1$
		uploadButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				upload();
			}
		});
		status = new JLabel();
		JPanel south = new JPanel(new BorderLayout());
		south.add(status, BorderLayout.SOUTH);
		south.add(uploadButton, BorderLayout.EAST);
		add(south, BorderLayout.SOUTH);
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
		// Polls every 100 ms with no time limit, and an interrupt does not end the wait.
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

	public void removeFileSelectionListener(IFileSelectionListener listener)
	{
		fileSelectionListeners.removeElement(listener);
	}

	/**
	 * Hands a file browser's selection to every registered listener.
	 */
	public void notifyFileSelectionListeners(ListSelectionEvent e)
	{
		// Listeners are called in the order they registered, on the caller's thread.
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
					// Recurses into each subfolder, so the files of a subfolder come in where it
					// stood in listFiles.
					walkFileTree(convertToMyfiles(children));
				}
			}
			else
			{
				files.addElement(t_files[i]);
			}
		}
	}

	/**
	 * Sends every queued file to the page's upload URL on a background
	 * thread; an empty list sends nothing. Runs on the event thread.
	 */
	private void upload()
	{
		if (files.isEmpty())
		{
			return;
		}
		// The queue is copied on the event thread, so the background thread sends a fixed set even
		// if files are added meanwhile.
		final MyFile[] queued = new MyFile[files.size()];
		files.copyInto(queued);
		// Stays disabled until finishUpload, so a second click cannot start another upload
		// alongside this one.
		uploadButton.setEnabled(false);
		status.setText(""); //$NON-NLS-1$
		for (int i = 0; i < progressListeners.size(); i++)
		{
			((ProgressListener) progressListeners.get(i)).startProgress();
		}
		new Thread(new Runnable()
		{
			public void run()
			{
				// All lengths are summed before the first byte goes out, so progress has its total
				// from the first block: 100000 and 6 bytes give 100006.
				long total = 0;
				for (int i = 0; i < queued.length; i++)
				{
					total += queued[i].length();
				}
				IOException failure = null;
				try
				{
					long sent = 0;
					for (int i = 0; i < queued.length; i++)
					{
						// sent carries over from file to file, so progress counts against the
						// total of all files.
						sent = sendFile(queued[i], sent, total);
					}
				}
				catch (IOException e)
				{
					// The first refusal stops the upload; the files stay queued.
					failure = e;
				}
				// Reached after success or an IOException, which re-enables the button.
				finishUpload(queued, failure);
			}
		}).start();
	}

	/**
	 * Posts one file, its name in the query parameter filename, and tells the
	 * progress listeners about each block sent.
	 * 
	 * @return The bytes sent so far, this file's included
	 */
	private long sendFile(MyFile file, long sent, final long total) throws IOException
	{
		// The name is URL-encoded as UTF-8: "my photo.jpg" goes out as filename=my+photo.jpg.
		URL url = new URL(Configurator.getUploadURL() + "?filename=" + URLEncoder.encode(file.getName(), "UTF-8")); //$NON-NLS-1$ //$NON-NLS-2$
		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		connection.setRequestMethod("POST"); //$NON-NLS-1$
		connection.setDoOutput(true);
		// A fixed length makes each block go out as it is written, so what is counted was sent.
		connection.setFixedLengthStreamingMode(file.length());
		InputStream in = new FileInputStream(file);
		try
		{
			OutputStream out = connection.getOutputStream();
			// Each read sends at most 8192 bytes, and each block gives one progress update.
			byte[] buffer = new byte[8192];
			int read;
			while ((read = in.read(buffer)) != -1)
			{
				out.write(buffer, 0, read);
				sent += read;
				// A new object per block, since the event thread reads it later while sent keeps
				// changing.
				final ProgressInformationObject pio = new ProgressInformationObject(total, sent);
				// Listeners hear on the event thread, not on the upload thread.
				SwingUtilities.invokeLater(new Runnable()
				{
					public void run()
					{
						for (int i = 0; i < progressListeners.size(); i++)
						{
							((ProgressListener) progressListeners.get(i)).valueChanged(pio);
						}
					}
				});
			}
			// Closing the output ends the request body; getResponseCode then waits for the
			// server's answer.
			out.close();
		}
		finally
		{
			// Closed even when writing fails.
			in.close();
		}
		int code = connection.getResponseCode();
		// Any 2xx code counts as success: 201 / 100 is 2, 404 / 100 is 4.
		if (code / 100 != 2)
		{
			throw new IOException(MessageFormat.format(Messages.getString("JUpload_2.2"), new Object[] { Integer.toString(code) })); //$NON-NLS-1$
		}
		return sent;
	}

	/**
	 * Ends an upload on the event thread: the sent files leave the list, or
	 * the user is told why they could not be sent.
	 */
	private void finishUpload(final MyFile[] queued, final IOException failure)
	{
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				if (failure == null)
				{
					for (int i = 0; i < queued.length; i++)
					{
						// Removes the first entry equal to each sent file; files queued during the
						// upload stay.
						files.removeElement(queued[i]);
					}
				}
				else
				{
					status.setText(MessageFormat.format(Messages.getString("JUpload_2.1"), new Object[] { failure.getMessage() })); //$NON-NLS-1$
				}
				// Listeners stop after the list and status are updated, whether the upload worked
				// or not.
				for (int i = 0; i < progressListeners.size(); i++)
				{
					((ProgressListener) progressListeners.get(i)).stopProgress();
				}
				uploadButton.setEnabled(true);
			}
		});
	}
}
