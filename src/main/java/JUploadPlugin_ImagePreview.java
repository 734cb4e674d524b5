import JUpload.Messages;
import JUpload.swingVersion.IFileSelectionListener;
import JUpload.swingVersion.JUpload_2;
import JUpload.utilities.Configurator;
import JUpload.utilities.Debug;
import JUpload.utilities.MyFile;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JApplet;
import javax.swing.JList;
import javax.swing.event.ListSelectionEvent;

/**
 * This plugin puts a thumbnail of the image that you have selected on your
 * page. To use it, stick it next to the file selection plugin. It will
 * automatically know when you have selected an image, and will render a
 * preview. This plugin shows images that have been selected using the JUpload
 * internal filedialog. It does not know from external images.
 * 
 */
public class JUploadPlugin_ImagePreview extends JApplet implements Runnable, IFileSelectionListener
{

	private volatile MyFile file;
	private volatile BufferedImage image;
	private Image rawImage;
	/**
	 * Keeps the run loop alive; destroy() clears it, which ends the background thread. It runs on
	 * through stop() and start(), so previews go on when the page is shown again.
	 */
	private volatile boolean isInUse;
	/**
	 * Set by displayPreview and cleared by the run loop before loading, so one request causes one
	 * load.
	 */
	private volatile boolean hasToLoad;
	private JUpload_2 jupload;
	private boolean juploadLoaded = false;

	@Override
	public void init()
	{
		super.init();
		JUpload_2.waitForLoad(this);
		isInUse = true;
		hasToLoad = false;
		// The preview is loaded on this low-priority thread, not on the caller of displayPreview.
		new Thread(this).start();
	}

	@Override
	public void destroy()
	{
		super.destroy();
		isInUse = false;
	}

	public void displayPreview(MyFile newFile)
	{
		// Compares references, so selecting the same MyFile object again does not reload it.
		if (newFile == file)
		{
			return;
		}
		file = newFile;
		hasToLoad = true;
	}

	/**
	 * Run() is continuously running, every time the user makes a selection we
	 * are notified by selectionChanged. This will make hasToLoad == true so
	 * that we get it when we iterate in run.
	 */
	public void run()
	{
		Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
		// Polls every 30 ms, which bounds how long a new selection waits before loading.
		while (isInUse)
		{
			try
			{
				Thread.sleep(30);
			}
			catch (InterruptedException e)
			{
				// do nothing
			}
			if (!juploadLoaded)
			{
				// Registration is retried on each pass until JUpload_2 exists and reports ready;
				// it happens once.
				jupload = JUpload_2.getInstance();
				// We have to wait for jupload to be ready to accept us
				if (jupload != null && jupload.isReady())
				{
					jupload.addFileSelectionListener(this);
					setBackground(Configurator.getBackgroundColor());
					juploadLoaded = true;
				}
			}
			if (hasToLoad)
			{
				Debug.println(this, "hasToLoad"); //$NON-NLS-1$
				hasToLoad = false;
				loadImage();
			}
		}
		// Removed by the thread that added it, once the applet is destroyed.
		if (juploadLoaded)
		{
			jupload.removeFileSelectionListener(this);
		}
	}

	private void loadImage()
	{
		if (image != null)
		{
			Debug.println(this, "ImagePreview() loadImage() Clearing previous image"); //$NON-NLS-1$
			Graphics graphics = image.getGraphics();
			graphics.setColor(Configurator.getBackgroundColor());
			graphics.fillRect(0, 0, image.getWidth(), image.getHeight());
			graphics.setColor(getForeground());
			graphics.drawString(Messages.getString("ImagePreview.0"), 10, 10); //$NON-NLS-1$
			graphics.drawString(file.getName(), 10, 30);
			graphics.dispose();
			repaint();
		}
		Debug.println(this, "Previewing:" + file); //$NON-NLS-1$
		if (file != null)
		{
			MyFile mFile = file;
			// Virtual files have no path on disk, so their bytes are decoded from memory.
			if (mFile.isVirtual())
			{
				Debug.println(this, "ImagePreview loading virtual data");
				rawImage = new ImageIcon(mFile.getVirtualData()).getImage();
			}
			else
			{
				Debug.println(this, "ImagePreview loading file");
				rawImage = new ImageIcon(file.getPath()).getImage();
			}
		}
		// The size of the component
		Insets insets = getInsets();
		// width and height describe the dimensions of our subcomponent
		int preferredWidth = getWidth() - insets.left - insets.right;
		int preferredHeight = getHeight() - insets.top - insets.bottom;
		// Fit inside the component, keeping the aspect ratio: in a 200x100 area a 400x400 image
		// becomes 100x100, and an 800x200 image becomes 200x50.
		double preferredRatio = (double) preferredWidth / (double) preferredHeight;
		int imageWidth = rawImage.getWidth(null);
		int imageHeight = rawImage.getHeight(null);
		double imageRatio = (double) imageWidth / (double) imageHeight;
		// The image is wider in proportion than the area, so width is the limit and height is
		// derived.
		if (preferredRatio < imageRatio)
		{
			preferredHeight = (int) (preferredWidth / imageRatio);
		}
		else
		{
			preferredWidth = (int) (preferredHeight * imageRatio);
		}
		// A very thin image or an area of no size rounds to 0 pixels, which BufferedImage refuses.
		preferredWidth = Math.max(1, preferredWidth);
		preferredHeight = Math.max(1, preferredHeight);
		Debug.println(this, "ImagePreview() loadImage() Creating thumbnail"); //$NON-NLS-1$
		// A new buffer is made per load, sized to the fitted dimensions, not to the component.
		image = new BufferedImage(preferredWidth, preferredHeight, BufferedImage.TYPE_INT_ARGB);
		Graphics2D graphics2D = image.createGraphics();
		// Bilinear interpolation gives a smoother downscale than the default.
		graphics2D.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		graphics2D.drawImage(rawImage, 0, 0, preferredWidth, preferredHeight, null);
		graphics2D.dispose();
		Debug.println(this, "ImagePreview() loadImage() Repainting"); //$NON-NLS-1$
		repaint();
	}

	/**
	 * This is triggered by the repaint() call in loadImage()
	 */
	public void paint(Graphics g)
	{
		// Draw the background
		if (Configurator.getBackgroundColor() != null)
		{
			g.setColor(Configurator.getBackgroundColor());
		}
		// Fills the whole area first so a smaller or missing image leaves no stale pixels.
		g.fillRect(0, 0, getWidth(), getHeight());
		// Draw the image if it exists
		if (image != null)
		{
			// Centred: in a 200x100 area a 100x100 image is drawn at (50, 0).
			g.drawImage(image, (getWidth() - image.getWidth()) / 2, (getHeight() - image.getHeight()) / 2, image.getWidth(), image.getHeight(), null);
		}
	}

	/**
	 * This function is called when the user selects a file in the file
	 * browser.
	 */
	public void selectionChanged(ListSelectionEvent e)
	{
		if (e.getSource() instanceof JList)
		{
			JList jlist = (JList) e.getSource();
			// An empty list has nothing to preview, so the current image stays.
			if (jlist.getModel().getSize() == 0)
			{
				return;
			}
			// Entries that are not MyFile objects are ignored.
			if (jlist.getSelectedValue() instanceof MyFile)
			{
				MyFile a_file = (MyFile) jlist.getSelectedValue();
				displayPreview(a_file);
			}
		}
	}
}
