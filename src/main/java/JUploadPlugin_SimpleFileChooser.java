import JUpload.swingVersion.JUpload_2;
import JUpload.utilities.MyFile;

import java.io.FileFilter;
import java.security.AccessController;
import java.security.PrivilegedAction;

import javax.swing.JApplet;
import javax.swing.JList;

/**
 * The class that represents the applet that has the small built in filedialog.
 * This is an advanced version of the filechooser in that it can show a
 * thumbnail overview of the actual images in the current folder.
 * 
 */
public class JUploadPlugin_SimpleFileChooser extends JApplet
{

	/**
	 * Created in init; the js methods check for null because page scripts may call them before
	 * init runs.
	 */
	SimpleFileChooser sfc;

	@Override
	public void init()
	{
		super.init();
		JUpload_2.waitForLoad(this);
		sfc = new SimpleFileChooser(this);
	}

	@Override
	public void start()
	{
		super.start();
		// start and stop add and remove the same chooser, so folder and mode survive a stop/start
		// cycle.
		getContentPane().add(sfc);
	}

	@Override
	public void stop()
	{
		super.stop();
		getContentPane().remove(sfc);
	}

	public JList getFileChooserList()
	{
		return sfc.getExplorer().getViewList();
	}

	/**
	 * Public functions to let JavaScript move through the list of
	 * directories and change the view. They run with the applet's
	 * privileges.
	 */
	public void jsMoveUp()
	{
		if (sfc == null)
		{
			return;
		}
		// Runs with the applet's own permissions, so file system access works when the call comes
		// from page script.
		AccessController.doPrivileged(new PrivilegedAction()
		{
			public Object run()
			{
				sfc.moveUp();
				return null;
			}
		});
	}

	public void jsViewList()
	{
		if (sfc == null)
		{
			return;
		}
		AccessController.doPrivileged(new PrivilegedAction()
		{
			public Object run()
			{
				sfc.viewList();
				return null;
			}
		});
	}

	public void jsViewThumbnail()
	{
		if (sfc == null)
		{
			return;
		}
		AccessController.doPrivileged(new PrivilegedAction()
		{
			public Object run()
			{
				sfc.viewThumbnail();
				return null;
			}
		});
	}

	public void jsViewDetailed()
	{
		if (sfc == null)
		{
			return;
		}
		AccessController.doPrivileged(new PrivilegedAction()
		{
			public Object run()
			{
				sfc.viewDetailed();
				return null;
			}
		});
	}

	public void gotoFolder(MyFile folder)
	{
		// No null check on sfc, unlike the js methods.
		sfc.gotoFolder(folder);
	}

	public void setFileFilter(FileFilter newFilter)
	{
		sfc.setFileFilter(newFilter);
	}

	public void jsGotoHome()
	{
		if (sfc == null)
		{
			return;
		}
		AccessController.doPrivileged(new PrivilegedAction()
		{
			public Object run()
			{
				sfc.gotoHome();
				return null;
			}
		});
	}

	public void jsGotoDefault()
	{
		if (sfc == null)
		{
			return;
		}
		AccessController.doPrivileged(new PrivilegedAction()
		{
			public Object run()
			{
				sfc.gotoDefault();
				return null;
			}
		});
	}
}
