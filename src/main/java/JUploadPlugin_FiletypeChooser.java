/*
 * Applet that offers a combo box of four file filters: one that accepts every file and three
 * extension filters whose descriptions and extension lists come from message strings. Picking an
 * entry looks up the chooser applet on the same page by name and hands it the selected filter, and
 * that chooser reloads its listing through it.
 */
import JUpload.Messages;
import JUpload.swingVersion.JUpload_2;

import java.applet.Applet;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileFilter;

import javax.swing.JApplet;
import javax.swing.JComboBox;

/**
 * Shows the filetypes that can be filtered. The selected filter is passed on
 * to the SimpleFileChooser plugin on the same page.
 * 
 */
public class JUploadPlugin_FiletypeChooser extends JApplet implements ActionListener
{
	private JComboBox combo;

	@Override
	public void init()
	{
		JUpload_2.waitForLoad(this);
		FileFilter[] filters = new FileFilter[4];
		filters[0] = new AllFileFilter(Messages.getString("JUploadPlugin_FiletypeChooser.0")); //$NON-NLS-1$
		filters[1] = new GenericFileFilter(Messages.getString("JUploadPlugin_FiletypeChooser.1"), Messages.getString("JUploadPlugin_FiletypeChooser.2")); //$NON-NLS-1$ //$NON-NLS-2$			
		filters[2] = new GenericFileFilter(Messages.getString("JUploadPlugin_FiletypeChooser.3"), Messages.getString("JUploadPlugin_FiletypeChooser.4")); //$NON-NLS-1$ //$NON-NLS-2$			
		filters[3] = new GenericFileFilter(Messages.getString("JUploadPlugin_FiletypeChooser.5"), Messages.getString("JUploadPlugin_FiletypeChooser.6")); //$NON-NLS-1$ //$NON-NLS-2$
		combo = new JComboBox(filters);
		combo.setMaximumRowCount(5);
		combo.addActionListener(this);
		getContentPane().add(combo);
	}

	public void actionPerformed(ActionEvent e)
	{
		JComboBox cb = (JComboBox) e.getSource();
		FileFilter newFilter = (FileFilter) cb.getSelectedItem();
		// The name must match the one the chooser applet has on the page. If no applet of that
		// name or type is found, the choice is silently dropped.
		Applet rawapplet = getAppletContext().getApplet("JUploadPLugin_SimpleFileChooser");
		if (rawapplet == null)
		{
			return;
		}
		if (rawapplet instanceof JUploadPlugin_SimpleFileChooser)
		{
			JUploadPlugin_SimpleFileChooser other = (JUploadPlugin_SimpleFileChooser) rawapplet;
			other.setFileFilter(newFilter);
		}
	}
}
