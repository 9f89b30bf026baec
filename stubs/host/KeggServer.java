// KEGG REST stand-in, written for this project: the JVM reaches http://rest.kegg.jp through it as
// its HTTP proxy (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=<its port>).
package host;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import com.sun.net.httpserver.HttpServer;

/**
 * Answers GET /get/&lt;id&gt;/kgml with the KGML file stubs/kegg/&lt;id without "path:"&gt;.xml, and
 * 404 for an id it does not hold.
 */
public final class KeggServer {
	private KeggServer() {
	}

	public static HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/get/", exchange -> {
			String[] parts = exchange.getRequestURI().getPath().split("/"); // "", "get", id, "kgml"
			Path file = Paths.get("stubs", "kegg", parts[2].replaceFirst("^path:", "") + ".xml");
			if (parts.length == 4 && parts[3].equals("kgml") && Files.isRegularFile(file)) {
				byte[] kgml = Files.readAllBytes(file);
				exchange.sendResponseHeaders(200, kgml.length);
				try (OutputStream body = exchange.getResponseBody()) {
					body.write(kgml);
				}
			} else {
				exchange.sendResponseHeaders(404, -1);
			}
			exchange.close();
		});
		server.start();
		return server;
	}
}
