/*
 * Network stand-in: one small HTTP server on 127.0.0.1 port 80 in place of the internet hosts that
 * the app calls. It serves the public-IP page (/ic.asp, GBK, the caller's address in its <center>
 * line), the play-address service (/v.php?vid=ID, XML whose first url element's third attribute is
 * a play address on the same host) and the video servers (any other path: a media body of
 * -Dstandin.size bytes, 3 MiB by default). -Dstandin.missing=host[,host] answers 404 for those
 * hosts. The app reaches it through -Dhttp.proxyHost/-Dhttp.proxyPort and stubs/hosts.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.concurrent.Executors;

public final class NetStandIn {
	private static HttpServer server;

	public static synchronized void start() throws IOException {
		if (server == null) {
			server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 80), 0);
			server.createContext("/", NetStandIn::answer);
			server.setExecutor(Executors.newCachedThreadPool());
			server.start();
		}
	}

	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	private static void answer(HttpExchange exchange) throws IOException {
		String host = exchange.getRequestHeaders().getFirst("Host");
		String path = exchange.getRequestURI().getPath();
		String query = exchange.getRequestURI().getQuery();
		if (Arrays.asList(System.getProperty("standin.missing", "").split(",")).contains(host)) {
			send(exchange, 404, "text/plain", "not found".getBytes());
		} else if (path.endsWith("/ic.asp")) {
			String caller = exchange.getRemoteAddress().getAddress().getHostAddress();
			String page = "<html><body>\r\n<center>您的IP是：[" + caller + "]来自：本机</center>\r\n</body></html>";
			send(exchange, 200, "text/html; charset=gbk", page.getBytes(Charset.forName("GBK")));
		} else if (path.endsWith("/v.php")) {
			String vid = "";
			for (String pair : String.valueOf(query).split("&")) {
				if (pair.startsWith("vid=")) {
					vid = pair.substring(4);
				}
			}
			String xml = vid.isEmpty() ? "<video/>"
					: "<video><url type=\"mp4\" seg=\"0\" src=\"http://" + host + "/play/" + vid + ".mp4\"/></video>";
			send(exchange, 200, "text/xml; charset=utf-8", xml.getBytes("UTF-8"));
		} else {
			long size = Long.getLong("standin.size", 3 << 20);
			exchange.getResponseHeaders().set("Content-Type", "video/mp4");
			exchange.sendResponseHeaders(200, size);
			try (OutputStream out = exchange.getResponseBody()) {
				byte[] chunk = new byte[8192];
				for (long left = size; left > 0; left -= chunk.length) {
					out.write(chunk, 0, (int) Math.min(left, chunk.length));
				}
			} catch (IOException e) {
				// The app stops reading at its 2 MiB cap and closes the connection.
			}
		}
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
