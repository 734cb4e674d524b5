/*
 * Applet that fills a combo box with the file system roots and the folders beneath them, and sends
 * the chosen folder to the chooser applet on the same page by name. Folders are added depth first,
 * each parent just before its children, so the combo shows a flattened tree.
 */
import JUpload.swingVersion.JUpload_2;
import JUpload.utilities.MyFile;

import java.applet.Applet;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JApplet;
import javax.swing.JComboBox;
import javax.swing.filechooser.FileSystemView;

/**
 * Applet that shows a list of folders and subfolders and lets the user select
 * one. Notice that the subfolders are created recursively, but only three
 * levels deep.
 * 
 */
public class JUploadPlugin_FolderChooser extends JApplet implements ActionListener
{
	private JComboBox combo;
	private FileSystemView fsv;

	@Override
	public void init()
	{
		JUpload_2.waitForLoad(this);
		fsv = FileSystemView.getFileSystemView();
		Vector roots = new Vector();
		recurse(JUpload_2.convertToMyfiles(fsv.getRoots()), roots, 3);
		combo = new JComboBox(roots);
		combo.setRenderer(new MyListCellRenderer());
		combo.addActionListener(this);
		getContentPane().add(combo);
	}

	private void recurse(MyFile[] files, Vector list, int maxDepth)
	{
		// Starting from 3 in init, roots are listed at depth 3, their subfolders at 2 and
		// grandchildren at 1; the next level reaches 0 and is not listed.
		if (maxDepth == 0)
		{
			return;
		}
		for (int i = 0; i < files.length; i++)
		{
			// Plain files are skipped and never descended into.
			if (files[i].isDirectory())
			{
				list.addElement(files[i]);
				recurse(JUpload_2.convertToMyfiles(fsv.getFiles(files[i], false)), list, maxDepth - 1);
			}
		}
	}

	public void actionPerformed(ActionEvent e)
	{
		JComboBox cb = (JComboBox) e.getSource();
		MyFile newFolder = (MyFile) cb.getSelectedItem();
		Applet rawapplet = getAppletContext().getApplet("JUploadPLugin_SimpleFileChooser");
		if (rawapplet == null)
		{
			return;
		}
		if (rawapplet instanceof JUploadPlugin_SimpleFileChooser)
		{
			JUploadPlugin_SimpleFileChooser other = (JUploadPlugin_SimpleFileChooser) rawapplet;
			other.gotoFolder(newFolder);
		}
	}
}
