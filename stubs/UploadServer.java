import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;

/**
 * STAND-IN for the site's upload handler: the web server that receives the
 * uploads cannot be had here. It serves on 127.0.0.1 at the given port and
 * writes each POST's body into the given folder, under the name that the
 * query parameter filename gives; it answers 200, or 400 when no filename is
 * given.
 * 
 * Start: java -cp target/classes UploadServer PORT FOLDER
 */
public class UploadServer implements HttpHandler
{
	private File folder;

	UploadServer(File t_folder)
	{
		folder = t_folder;
	}

	/**
	 * Starts serving; port 0 takes a free port, which the result tells.
	 */
	public static HttpServer start(int port, File folder) throws IOException
	{
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", new UploadServer(folder));
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException
	{
		File folder = new File(args[1]);
		folder.mkdirs();
		start(Integer.parseInt(args[0]), folder);
	}

	public void handle(HttpExchange exchange) throws IOException
	{
		String filename = null;
		String query = exchange.getRequestURI().getRawQuery();
		String[] pairs = query == null ? new String[0] : query.split("&");
		for (int i = 0; i < pairs.length; i++)
		{
			if (pairs[i].startsWith("filename="))
			{
				filename = URLDecoder.decode(pairs[i].substring("filename=".length()), "UTF-8");
			}
		}
		if (filename == null)
		{
			exchange.sendResponseHeaders(400, -1);
		}
		else
		{
			OutputStream out = new FileOutputStream(new File(folder, filename));
			exchange.getRequestBody().transferTo(out);
			out.close();
			exchange.sendResponseHeaders(200, -1);
		}
		exchange.close();
	}
}
