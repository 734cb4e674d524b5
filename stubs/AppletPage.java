import JUpload.startup;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * STAND-IN for the web page and the browser that shows it: a browser with
 * applet support cannot be had here. It plays the page and nothing more: one
 * window holds the six applets, each with its size and its page parameters;
 * the applets find each other by their page names; init() then start() is
 * called on each, the main applet first. The buttons stand for the page's
 * JavaScript. Like the browser's, the window is a plain AWT one, so a popup
 * that leaves an applet's area opens as a window of its own.
 * 
 * Start: java -cp target/classes AppletPage [name=value ...], where each
 * name=value is a parameter of the main applet (backgroundColor, uploadURL).
 */
public class AppletPage extends Frame implements AppletContext
{
	private Hashtable applets = new Hashtable();
	private Vector inOrder = new Vector();
	private Hashtable streams = new Hashtable();
	private JPanel page = new JPanel(null);
	private JUploadPlugin_SimpleFileChooser chooser = new JUploadPlugin_SimpleFileChooser();

	/**
	 * Lays the page out; the applets are not started yet.
	 * 
	 * @param parameters
	 *            The main applet's parameters, name to value
	 */
	AppletPage(Hashtable parameters)
	{
		super("JUpload page");
		place("JUpload", new startup(), parameters, 660, 45, 320, 330);
		place("JUploadPLugin_SimpleFileChooser", chooser, new Hashtable(), 10, 80, 440, 295);
		place("JUploadPlugin_FolderChooser", new JUploadPlugin_FolderChooser(), new Hashtable(), 10, 45, 440, 28);
		place("JUploadPlugin_FiletypeChooser", new JUploadPlugin_FiletypeChooser(), new Hashtable(), 460, 45, 190, 28);
		place("JUploadPlugin_ImagePreview", new JUploadPlugin_ImagePreview(), new Hashtable(), 460, 80, 190, 260);
		place("JUploadPlugin_ProgressMeter", new JUploadPlugin_ProgressMeter(), new Hashtable(), 460, 350, 190, 25);
		JPanel script = new JPanel(new FlowLayout(FlowLayout.LEFT));
		script.add(button("Up", "jsMoveUp"));
		script.add(button("Home", "jsGotoHome"));
		script.add(button("Default", "jsGotoDefault"));
		script.add(button("List", "jsViewList"));
		script.add(button("Thumbnails", "jsViewThumbnail"));
		script.add(button("Details", "jsViewDetailed"));
		script.setBounds(0, 0, 990, 40);
		page.add(script);
		page.setPreferredSize(new Dimension(990, 385));
		add(page);
		pack();
		addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				close();
			}
		});
	}

	/**
	 * Shows the page and starts its applets, the main applet first, on the
	 * event thread.
	 */
	public static AppletPage open(final Hashtable parameters) throws Exception
	{
		final AppletPage[] opened = new AppletPage[1];
		SwingUtilities.invokeAndWait(new Runnable()
		{
			public void run()
			{
				opened[0] = new AppletPage(parameters);
				opened[0].setVisible(true);
				for (Iterator i = opened[0].inOrder.iterator(); i.hasNext();)
				{
					Applet applet = (Applet) i.next();
					applet.init();
					applet.start();
					applet.validate();
				}
			}
		});
		return opened[0];
	}

	/**
	 * Leaves the page: stops and destroys the applets and closes the window.
	 */
	public void close()
	{
		for (Iterator i = inOrder.iterator(); i.hasNext();)
		{
			Applet applet = (Applet) i.next();
			applet.stop();
			applet.destroy();
		}
		dispose();
	}

	public static void main(String[] args) throws Exception
	{
		Hashtable parameters = new Hashtable();
		for (int i = 0; i < args.length; i++)
		{
			int equals = args[i].indexOf('=');
			parameters.put(args[i].substring(0, equals), args[i].substring(equals + 1));
		}
		open(parameters);
	}

	private void place(String name, final Applet applet, final Hashtable parameters, int x, int y, int width, int height)
	{
		applet.setStub(new AppletStub()
		{
			public boolean isActive()
			{
				return isVisible();
			}

			public URL getDocumentBase()
			{
				// A browser returns the page's URL here; this stub returns null.
				return null;
			}

			public URL getCodeBase()
			{
				// A browser returns the URL the applet's classes came from; this stub returns
				// null.
				return null;
			}

			public String getParameter(String parameter)
			{
				return (String) parameters.get(parameter);
			}

			public AppletContext getAppletContext()
			{
				return AppletPage.this;
			}

			public void appletResize(int width, int height)
			{
				applet.setSize(width, height);
			}
		});
		// Like a browser, the page gives the applet its size before init().
		applet.setBounds(x, y, width, height);
		page.add(applet);
		applets.put(name, applet);
		inOrder.addElement(applet);
	}

	/**
	 * A button that calls a JavaScript-callable method of the file chooser.
	 */
	private JButton button(String label, final String method)
	{
		JButton button = new JButton(label);
		button.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				try
				{
					chooser.getClass().getMethod(method).invoke(chooser);
				}
				catch (Exception ex)
				{
					ex.printStackTrace();
				}
			}
		});
		return button;
	}

	public Applet getApplet(String name)
	{
		return (Applet) applets.get(name);
	}

	public Enumeration getApplets()
	{
		return inOrder.elements();
	}

	public AudioClip getAudioClip(URL url)
	{
		return Applet.newAudioClip(url);
	}

	public Image getImage(URL url)
	{
		return Toolkit.getDefaultToolkit().getImage(url);
	}

	/**
	 * A browser loads this URL in place of the page; this stub ignores it.
	 */
	public void showDocument(URL url)
	{
	}

	/**
	 * A browser shows the URL in the named window or frame; this stub does nothing.
	 */
	public void showDocument(URL url, String target)
	{
	}

	public void showStatus(String status)
	{
		// A browser shows this in its status bar; this stub sets the window title.
		setTitle(status);
	}

	public void setStream(String key, InputStream stream)
	{
		streams.put(key, stream);
	}

	public InputStream getStream(String key)
	{
		return (InputStream) streams.get(key);
	}

	public Iterator getStreamKeys()
	{
		return streams.keySet().iterator();
	}
}
