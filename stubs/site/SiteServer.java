/*
 * Stand-in for the web servers the app fetches from (the chamber's news feed, the video feed and
 * the images they name), which can't be reached here. It serves the files under a folder by the
 * request's path, whatever the host, as application/octet-stream, on 127.0.0.1. The app reaches it
 * through the JVM's proxy setting: -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT.
 *
 * Usage: java stubs/site/SiteServer.java PORT [FOLDER]   (FOLDER defaults to stubs/site/www)
 */
package site;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class SiteServer {

	public static HttpServer start(int port, Path folder) throws IOException {
		final Path root = folder.toAbsolutePath().normalize();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> {
			Path file = root.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
			boolean found = file.startsWith(root) && Files.isRegularFile(file);
			byte[] body = found ? Files.readAllBytes(file) : new byte[0];
			exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
			exchange.sendResponseHeaders(found ? 200 : 404, body.length == 0 ? -1 : body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		String folder = args.length > 1 ? args[1] : "stubs/site/www";
		start(Integer.parseInt(args[0]), Paths.get(folder));
		System.out.println("serving " + folder + " on 127.0.0.1:" + args[0]);
	}
}
