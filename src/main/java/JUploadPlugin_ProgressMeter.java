import JUpload.ProgressInformationObject;
import JUpload.ProgressListener;
import JUpload.startup;
import JUpload.swingVersion.JUpload_2;

import java.applet.Applet;

import javax.swing.JApplet;
import javax.swing.JProgressBar;

/**
 * This file is just a basic display of the progressbar. It makes a progressbar
 * and adds a listener to it so it will be updated about the changes.
 * 
 */
public class JUploadPlugin_ProgressMeter extends JApplet implements ProgressListener
{

	private JUpload_2 jupload;
	private JProgressBar progressbar;

	@Override
	public void init()
	{
		super.init();
		JUpload_2.waitForLoad(this);
	}

	@Override
	public void start()
	{
		// A start after a stop finds the bar and the listener of the first start still in place.
		if (progressbar != null)
		{
			return;
		}
		// The bar is added before the wait below, so it is already on the page while polling.
		createProgressbar();
		// Polls every 250 ms until an applet named JUpload that is a startup instance is on the
		// page; start() does not return before then.
		while (jupload == null)
		{
			try
			{
				Thread.sleep(250);
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}
			jupload = getJUpload();
		}
		if (jupload != null)
		{
			jupload.addProgressMeterListener(this);
		}
	}

	private void createProgressbar()
	{
		progressbar = new JProgressBar();
		getContentPane().add(progressbar);
	}

	private JUpload_2 getJUpload()
	{
		// Looked up by its page name; anything that is not a startup applet counts as not found.
		Applet rawapplet = getAppletContext().getApplet("JUpload");
		if (rawapplet == null)
		{
			return null;
		}
		if (rawapplet instanceof startup)
		{
			startup startupApplet = (startup) rawapplet;
			return startupApplet.getJUpload();
		}
		return null;
	}

	public void valueChanged(ProgressInformationObject pio)
	{
		// A bar holds ints, so totals over 2 GiB are divided down until they fit.
		long scale = pio.getMaxTotalValue() / Integer.MAX_VALUE + 1;
		progressbar.setMaximum((int) (pio.getMaxTotalValue() / scale));
		progressbar.setValue((int) (pio.getCurrentTotalValue() / scale));
		progressbar.setString(pio.getTotalPercentage());
	}

	public void startProgress()
	{
		progressbar.setStringPainted(true);
	}

	public void stopProgress()
	{
		// Reset to an empty, zero-length bar after each upload.
		progressbar.setStringPainted(false);
		progressbar.setString("");
		progressbar.setValue(0);
		progressbar.setMaximum(0);
	}
}
