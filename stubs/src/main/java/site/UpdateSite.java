// Stand-in for the plugin site's version endpoint: HTTPS on 127.0.0.1:443.
package site;

import java.io.FileInputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

public class UpdateSite {
	/** Answers GET /legacy/update.php?resource=N with versions' entry for N (read at each request), else 404. */
	public static HttpsServer start(String keystore, Map<String, String> versions) throws Exception {
		char[] password = "changeit".toCharArray();
		KeyStore keys = KeyStore.getInstance("PKCS12");
		keys.load(new FileInputStream(keystore), password);
		KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		factory.init(keys, password);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(factory.getKeyManagers(), null, null);
		HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(ssl));
		server.createContext("/legacy/update.php", exchange -> {
			String query = exchange.getRequestURI().getQuery();
			String version = query != null && query.startsWith("resource=") ? versions.get(query.substring(9)) : null;
			byte[] body = (version == null ? "Not found" : version).getBytes("UTF-8");
			exchange.sendResponseHeaders(version == null ? 404 : 200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		return server;
	}

	public static void main(String[] args) throws Exception {
		Map<String, String> versions = new HashMap<String, String>();
		for (int i = 1; i < args.length; i++) {
			versions.put(args[i].split("=")[0], args[i].split("=")[1]);
		}
		start(args[0], versions);
	}
}
