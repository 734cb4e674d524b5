/*
 * Uploads a temporary folder's files to a local HTTP server through the page's Upload button and
 * checks both outcomes. On success the bytes arrive unchanged, the meter reaches the total and the
 * queue empties. On a refused connection the file stays queued and the status line tells the user
 * why. Each test opens its own page through upload, and closePage shuts it.
 */
import JUpload.startup;
import JUpload.swingVersion.JUpload_2;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;

import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static org.junit.Assert.*;

/**
 * The upload, tried on the page stand-in against the server stand-in on a free
 * port of 127.0.0.1.
 */
public class UploadTest
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	AppletPage page;
	JProgressBar bar;
	JLabel status;

	@After
	public void closePage() throws Exception
	{
		page.close();
	}

	/**
	 * Opens the page with the given server as its upload URL, queues the
	 * folder's files, presses Upload and waits until the upload has ended.
	 * 
	 * @return The value at which the progress meter stood full, or 0
	 */
	int upload(HttpServer server, File files) throws Exception
	{
		// The server was bound to port 0, so its actual port is read back into the upload URL.
		page = PageTest.open("#ffffff", "http://127.0.0.1:" + server.getAddress().getPort() + "/upload");
		JUpload_2 jupload = ((startup) page.getApplet("JUpload")).getJUpload();
		PageTest.call(jupload, "walkFileTree", (Object) JUpload_2.convertToMyfiles(files.listFiles()));
		bar = (JProgressBar) ((JApplet) page.getApplet("JUploadPlugin_ProgressMeter")).getContentPane().getComponent(0);
		final int[] full = new int[1];
		// Records the meter's value whenever it stands at a non-zero maximum, which lets a full
		// meter be seen after the reset.
		bar.addChangeListener(new ChangeListener()
		{
			public void stateChanged(ChangeEvent e)
			{
				if (bar.getMaximum() > 0 && bar.getValue() == bar.getMaximum())
				{
					full[0] = bar.getValue();
				}
			}
		});
		JPanel south = (JPanel) jupload.getComponent(1);
		// The status label comes first and the button second, in the order JUpload_2's constructor
		// adds them.
		status = (JLabel) south.getComponent(0);
		JButton button = (JButton) south.getComponent(1);
		PageTest.call(button, "doClick");
		// The button is disabled while the upload runs.
		for (int tries = 0; tries < 200 && !button.isEnabled(); tries++)
		{
			// Up to 200 tries of 50 ms, about ten seconds; the call flushes the event queue so
			// that isEnabled is read after any pending finish.
			Thread.sleep(50);
			PageTest.call(button, "getName");
		}
		// Once the upload ends, the meter is back at zero with no text.
		assertEquals(0, bar.getMaximum());
		assertEquals(0, bar.getValue());
		assertFalse(bar.isStringPainted());
		return full[0];
	}

	@Test
	public void queuedFilesArriveByteForByteWhileTheMeterRunsToTheEnd() throws Exception
	{
		File files = folder.newFolder("files");
		File received = folder.newFolder("received");
		byte[] photo = new byte[100000];
		new Random(1).nextBytes(photo);
		Files.write(new File(files, "my photo.jpg").toPath(), photo);
		PageTest.write(new File(files, "notes.txt"), 6);
		HttpServer server = UploadServer.start(0, received);
		try
		{
			// Full at 100000 + 6 = 100006, the bytes of both files.
			assertEquals(100006, upload(server, files));
		}
		finally
		{
			server.stop(0);
		}
		// The name's space survives the URL-encoded filename parameter.
		assertArrayEquals(photo, Files.readAllBytes(new File(received, "my photo.jpg").toPath()));
		assertArrayEquals(new byte[6], Files.readAllBytes(new File(received, "notes.txt").toPath()));
		assertEquals(0, PageTest.queued(page).getSize());
		assertEquals("", status.getText());
	}

	@Test
	public void aServerThatCannotBeReachedKeepsTheFilesQueuedAndTellsTheUser() throws Exception
	{
		File files = folder.newFolder("files");
		PageTest.write(new File(files, "notes.txt"), 6);
		HttpServer server = UploadServer.start(0, folder.getRoot());
		// Stopping the server at once leaves its port closed, so the first connection fails.
		server.stop(0);
		// The meter never stands full, so upload returns 0.
		assertEquals(0, upload(server, files));
		assertEquals(1, PageTest.queued(page).getSize());
		assertTrue(status.getText(), status.getText().startsWith("Upload failed: "));
	}
}
