package JUpload;

import JUpload.swingVersion.JUpload_2;
import JUpload.utilities.Configurator;

import javax.swing.JApplet;

/**
 * The main applet, named JUpload on the page. The plug-in applets find it by
 * that name and reach its JUpload_2 through getJUpload.
 * 
 */
public class startup extends JApplet
{
	private JUpload_2 jupload;

	@Override
	public void init()
	{
		super.init();
		// The settings are read before the panel is made, so it can use them.
		Configurator.readParameters(this);
		// Making the panel also sets JUpload_2's instance, which the plug-ins wait for in
		// waitForLoad.
		jupload = new JUpload_2();
		getContentPane().add(jupload);
	}

	public JUpload_2 getJUpload()
	{
		return jupload;
	}
}
