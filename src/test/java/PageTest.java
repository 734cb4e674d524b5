/*
 * Tests the browsing side of the applet page. Each test opens the page over a temporary home
 * folder holding a 400x200 red PNG, a 6-byte file, a 20-byte file and a folder sub with a 100-byte
 * file. It drives the plug-in applets through their public methods, posted mouse clicks and combo
 * boxes, then checks what the lists, table and preview show and what reaches the upload queue. The
 * helpers run every call on the event thread and wait for it, so an assertion reads state only
 * after the event thread has applied it. The upload tests share open, write, call and queued.
 */
import JUpload.startup;
import JUpload.utilities.MyFile;

import java.awt.Color;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Hashtable;

import javax.imageio.ImageIO;
import javax.swing.Icon;
import javax.swing.JApplet;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static org.junit.Assert.*;

/**
 * The browsing jobs, tried on the page stand-in as the start joins the applets,
 * with a home folder of known files.
 */
public class PageTest
{
	/**
	 * TemporaryFolder gives each test a fresh folder and deletes it afterwards, so fixtures never
	 * carry over between tests.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	File home;
	AppletPage page;
	JUploadPlugin_SimpleFileChooser chooser;

	@Before
	public void openPage() throws Exception
	{
		home = folder.getRoot();
		BufferedImage red = new BufferedImage(400, 200, BufferedImage.TYPE_INT_RGB);
		Graphics graphics = red.getGraphics();
		graphics.setColor(Color.RED);
		graphics.fillRect(0, 0, 400, 200);
		ImageIO.write(red, "png", new File(home, "Red.PNG"));
		write(new File(home, "notes.txt"), 6);
		write(new File(home, "data.bin"), 20);
		new File(home, "sub").mkdir();
		write(new File(home, "sub/inner.txt"), 100);
		// The home property points at the temporary folder, and is set before the page opens, so
		// the home actions list the fixtures, as the tests assert.
		System.setProperty("user.home", home.getPath());
		// A blue background and no upload URL; the preview test checks for that blue around the
		// image.
		page = open("#0000ff", null);
		chooser = (JUploadPlugin_SimpleFileChooser) page.getApplet("JUploadPLugin_SimpleFileChooser");
	}

	@After
	public void closePage() throws Exception
	{
		page.close();
	}

	/**
	 * Hashtable.put throws NullPointerException on a null value, so backgroundColor must not be
	 * null, and uploadURL is put only when given, which leaves the page without that parameter.
	 */
	static AppletPage open(String backgroundColor, String uploadURL) throws Exception
	{
		Hashtable parameters = new Hashtable();
		parameters.put("backgroundColor", backgroundColor);
		if (uploadURL != null)
		{
			parameters.put("uploadURL", uploadURL);
		}
		return AppletPage.open(parameters);
	}

	/**
	 * Writes size zero bytes; the tests only look at the length.
	 */
	static void write(File file, int size) throws Exception
	{
		FileOutputStream out = new FileOutputStream(file);
		out.write(new byte[size]);
		out.close();
	}

	/**
	 * Calls a public method on the event thread, as the page's buttons do, and waits for it.
	 */
	static void call(final Object target, final String name, final Object... arguments) throws Exception
	{
		// The first public method with this name and argument count is invoked, so among overloads
		// of the same count, whichever getMethods lists first wins. A failure inside comes back
		// wrapped in RuntimeException and then, by invokeAndWait, in InvocationTargetException. No
		// match gives IllegalArgumentException. A primitive such as the index 1 arrives boxed and
		// invoke unboxes it.
		SwingUtilities.invokeAndWait(new Runnable()
		{
			public void run()
			{
				Method[] methods = target.getClass().getMethods();
				for (int i = 0; i < methods.length; i++)
				{
					if (methods[i].getName().equals(name) && methods[i].getParameterTypes().length == arguments.length)
					{
						try
						{
							methods[i].invoke(target, arguments);
							return;
						}
						catch (Exception e)
						{
							throw new RuntimeException(e);
						}
					}
				}
				throw new IllegalArgumentException(name);
			}
		});
	}

	/**
	 * Clicks the component at the middle of the given area, as the mouse does.
	 */
	static void click(Component component, Rectangle area, int count) throws Exception
	{
		EventQueue queue = Toolkit.getDefaultToolkit().getSystemEventQueue();
		// A button-1 MOUSE_CLICKED with no modifiers at the area's centre, with count as the click
		// count, so 2 is a double-click; it is posted, not dispatched, so the event thread runs it
		// in order.
		queue.postEvent(new MouseEvent(component, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, (int) area.getCenterX(), (int) area.getCenterY(), count, false, MouseEvent.BUTTON1));
		// Waits until the event thread has handled the click.
		call(component, "getName");
	}

	/**
	 * Sorted names make the comparison independent of the order in which a folder lists its
	 * entries.
	 */
	static String[] names(ListModel model)
	{
		String[] names = new String[model.getSize()];
		for (int i = 0; i < names.length; i++)
		{
			names[i] = ((File) model.getElementAt(i)).getName();
		}
		return sorted(names);
	}

	/**
	 * Sorts in place and returns the same array, so a fresh home.list() can be passed straight in.
	 */
	static String[] sorted(String[] names)
	{
		Arrays.sort(names);
		return names;
	}

	static ListModel queued(AppletPage page)
	{
		startup main = (startup) page.getApplet("JUpload");
		// The queue's list sits in component 0 of JUpload_2, the scroll pane its constructor adds
		// before the south panel.
		return ((JList) ((JScrollPane) main.getJUpload().getComponent(0)).getViewport().getView()).getModel();
	}

	/**
	 * The text and icon size that the list's renderer shows for a cell, asked on the event thread
	 * that shares the renderer.
	 */
	static String cell(final JList list, final int index) throws Exception
	{
		final String[] cell = new String[1];
		SwingUtilities.invokeAndWait(new Runnable()
		{
			public void run()
			{
				// The renderer hands back one shared label for every cell, so its text and icon
				// are read here on the event thread before anything else renders.
				JLabel label = (JLabel) list.getCellRenderer().getListCellRendererComponent(list, list.getModel().getElementAt(index), index, false, false);
				Icon icon = label.getIcon();
				cell[0] = label.getText() + " " + (icon == null ? "no icon" : icon.getIconWidth() + "x" + icon.getIconHeight());
			}
		});
		return cell[0];
	}

	JList list()
	{
		return chooser.getFileChooserList();
	}

	int indexIn(JList list, String name)
	{
		int i = 0;
		// The name must be in the list; the loop stops at its first match.
		while (!((File) list.getModel().getElementAt(i)).getName().equals(name))
		{
			i++;
		}
		return i;
	}

	@Test
	public void pageShowsAllSixAppletsAndTheChooserSurvivesStopAndStart() throws Exception
	{
		String[] names = { "JUpload", "JUploadPLugin_SimpleFileChooser", "JUploadPlugin_FolderChooser", "JUploadPlugin_FiletypeChooser", "JUploadPlugin_ImagePreview", "JUploadPlugin_ProgressMeter" };
		for (int i = 0; i < names.length; i++)
		{
			assertTrue(names[i], page.getApplet(names[i]).isShowing());
		}
		// Stop then start, as when the page is left and shown again; validate lays the applet out
		// before sfc's visibility is checked.
		call(chooser, "stop");
		call(chooser, "start");
		call(chooser, "validate");
		assertTrue(chooser.sfc.isShowing());
	}

	@Test
	public void homeDefaultAndUpShowTheFolders() throws Exception
	{
		call(chooser, "jsGotoHome");
		// Home lists exactly the home folder's entries, moving up lists the parent's, and the
		// default folder is home again.
		assertArrayEquals(sorted(home.list()), names(list().getModel()));
		call(chooser, "jsMoveUp");
		assertArrayEquals(sorted(home.getParentFile().list()), names(list().getModel()));
		call(chooser, "jsGotoDefault");
		assertArrayEquals(sorted(home.list()), names(list().getModel()));
		// notes.txt is shown by its name together with an icon of some size.
		assertTrue(cell(list(), indexIn(list(), "notes.txt")).matches("notes.txt \\d+x\\d+"));
	}

	@Test
	public void thumbnailsAndDetailsShowTheFiles() throws Exception
	{
		call(chooser, "jsGotoHome");
		call(chooser, "jsViewThumbnail");
		JList thumbnails = chooser.sfc.getExplorer().getViewThumbnail();
		// The 400x200 image shows as a 128x128 icon beside its name.
		assertEquals("Red.PNG 128x128", cell(thumbnails, indexIn(thumbnails, "Red.PNG")));

		call(chooser, "jsViewDetailed");
		JTable table = chooser.sfc.getExplorer().getViewDetailed();
		assertEquals("Size (bytes)", table.getColumnName(1));
		assertEquals(4, table.getRowCount());
		click(table.getTableHeader(), table.getTableHeader().getHeaderRect(1), 1);
		// Sizes 6, 20 and over 100 bytes come out in numeric order, not in the order of their text.
		for (int row = 1; row < table.getRowCount(); row++)
		{
			// Each size may not exceed the next one's; equal sizes may come in either order.
			assertTrue(((Long) table.getValueAt(row - 1, 1)).longValue() <= ((Long) table.getValueAt(row, 1)).longValue());
		}
		// Sorting by the name column compares Strings, where upper case comes first: Red.PNG,
		// data.bin, notes.txt, sub. That puts Red.PNG in row 0 and sub in row 3, and column 0
		// moves with its row.
		click(table.getTableHeader(), table.getTableHeader().getHeaderRect(2), 1);
		assertEquals("Red.PNG", table.getValueAt(0, 2));
		assertEquals("sub", table.getValueAt(3, 0));
	}

	@Test
	public void doubleClickOpensAFolderAndQueuesAFile() throws Exception
	{
		call(chooser, "jsGotoHome");
		// A double-click on notes.txt makes it the only queued file.
		click(list(), list().getCellBounds(indexIn(list(), "notes.txt"), indexIn(list(), "notes.txt")), 2);
		assertArrayEquals(new String[] { "notes.txt" }, names(queued(page)));
		// A single click, or a double-click below the last file, does nothing.
		click(list(), list().getCellBounds(indexIn(list(), "data.bin"), indexIn(list(), "data.bin")), 1);
		Rectangle below = list().getCellBounds(list().getModel().getSize() - 1, list().getModel().getSize() - 1);
		// Moving the last cell's bounds down two heights puts the click's centre below every cell:
		// locationToIndex still returns the last index, but that cell's bounds do not contain the
		// point.
		below.translate(0, 2 * below.height);
		click(list(), below, 2);
		// Neither click queued anything.
		assertEquals(1, queued(page).getSize());
		// A double-click on sub opens it, and the list shows its one file.
		click(list(), list().getCellBounds(indexIn(list(), "sub"), indexIn(list(), "sub")), 2);
		assertArrayEquals(new String[] { "inner.txt" }, names(list().getModel()));
	}

	@Test
	public void doubleClickInTheDetailedViewFindsTheFileByItsName() throws Exception
	{
		call(chooser, "jsGotoHome");
		call(chooser, "jsViewDetailed");
		JTable table = chooser.sfc.getExplorer().getViewDetailed();
		// After sorting by name, row 1 is data.bin and row 3 is the folder sub.
		click(table.getTableHeader(), table.getTableHeader().getHeaderRect(2), 1);
		click(table, table.getCellRect(1, 2, false), 2);
		assertArrayEquals(new String[] { "data.bin" }, names(queued(page)));
		click(table, table.getCellRect(3, 2, false), 2);
		// Opening sub leaves a single row, inner.txt.
		assertEquals(1, table.getRowCount());
		assertEquals("inner.txt", table.getValueAt(0, 2));
	}

	@Test
	public void folderAndFiletypeChoosersSteerTheChooser() throws Exception
	{
		JComboBox folders = (JComboBox) ((JApplet) page.getApplet("JUploadPlugin_FolderChooser")).getContentPane().getComponent(0);
		// File.equals compares paths, so the selected MyFile equals home.
		call(folders, "setSelectedItem", new MyFile(home));
		assertEquals(home, folders.getSelectedItem());
		assertArrayEquals(sorted(home.list()), names(list().getModel()));
		JComboBox types = (JComboBox) ((JApplet) page.getApplet("JUploadPlugin_FiletypeChooser")).getContentPane().getComponent(0);
		// Type index 1 leaves only the PNG, and index 0 brings every entry back, the folder
		// included.
		call(types, "setSelectedIndex", 1);
		assertArrayEquals(new String[] { "Red.PNG" }, names(list().getModel()));
		call(types, "setSelectedIndex", 0);
		assertArrayEquals(sorted(home.list()), names(list().getModel()));
	}

	@Test
	public void filterMatchesEndingsGivenWithAnySeparator()
	{
		// Endings are separated by ";", "|" or ","; case is ignored, a two-part ending like tar.gz
		// matches, and png.txt fails because only the ending counts.
		GenericFileFilter filter = new GenericFileFilter("", "JPG;png|gif,tar.gz");
		assertTrue(filter.accept(new File("a.jpg")));
		assertTrue(filter.accept(new File("b.GIF")));
		assertTrue(filter.accept(new File("c.TAR.GZ")));
		assertFalse(filter.accept(new File("d.txt")));
		assertFalse(filter.accept(new File("png.txt")));
	}

	@Test
	public void selectingAnImageShowsItFittedAndCentred() throws Exception
	{
		call(chooser, "jsGotoHome");
		JUploadPlugin_ImagePreview preview = (JUploadPlugin_ImagePreview) page.getApplet("JUploadPlugin_ImagePreview");
		// The page was left for a while and shown again before the selection.
		call(preview, "stop");
		Thread.sleep(200);
		call(preview, "start");
		// The 400x200 image fits the preview's width; the rest is the page's background.
		int width = preview.getWidth();
		int height = preview.getHeight();
		// The 2:1 image is fitted to the preview's width: a width of 300 gives a height of 150, so
		// top = (height - 150) / 2.
		int imageHeight = width / 2;
		BufferedImage shot = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		// Up to 100 tries, each repainting into shot, until the centre pixel turns red.
		for (int tries = 0; tries < 100 && shot.getRGB(width / 2, height / 2) != Color.RED.getRGB(); tries++)
		{
			// Selected again until the preview, which registers from its own thread, has seen it.
			call(list(), "clearSelection");
			// Clearing first makes setting the same index fire a new selection event.
			call(list(), "setSelectedIndex", indexIn(list(), "Red.PNG"));
			Thread.sleep(50);
			preview.paint(shot.getGraphics());
		}
		int top = (height - imageHeight) / 2;
		// Red one pixel inside the top at the left edge and two pixels inside the bottom at the
		// right edge, so the image spans the whole width; the small margins allow for rounding.
		assertEquals(Color.RED.getRGB(), shot.getRGB(0, top + 1));
		assertEquals(Color.RED.getRGB(), shot.getRGB(width - 1, top + imageHeight - 2));
		// Two pixels above and two below the image show the page's blue.
		assertEquals(Color.BLUE.getRGB(), shot.getRGB(width / 2, top - 2));
		assertEquals(Color.BLUE.getRGB(), shot.getRGB(width / 2, top + imageHeight + 2));
	}

	@Test
	public void walkFileTreeQueuesEveryFileUnderAFolder() throws Exception
	{
		startup main = (startup) page.getApplet("JUpload");
		// The cast passes the array as one argument instead of spreading it over the varargs.
		call(main.getJUpload(), "walkFileTree", (Object) new MyFile[] { new MyFile(home) });
		// Only files are queued, inner.txt included but not sub itself; sorting puts upper-case
		// Red.PNG first.
		assertArrayEquals(new String[] { "Red.PNG", "data.bin", "inner.txt", "notes.txt" }, names(queued(page)));
	}
}
