// Stand-in for the push server at pushserver.example (not to be had here). It serves the
// last ten lines of a messages file, one message a line, and keeps the app's registrations.
// Run: java stubs/pushserver/PushServer.java MESSAGES_FILE [REGISTRATIONS_FILE]
package pushserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PushServer {

	static final String PATH = "/proyectos/pushnotification/gcm_control/";

	public static void main(String[] args) throws IOException {
		Path messages = Path.of(args[0]);
		Path registrations = Path.of(args.length > 1 ? args[1] : "registrations.txt");
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			if (path.equals(PATH + "messages/getLast10Messages")) {
				answer(exchange, 200, lastMessages(Files.readAllLines(messages)));
			} else if (path.equals(PATH + "register/setRegisterAndroid") && exchange.getRequestMethod().equals("POST")) {
				Map<String, String> form = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
				if (form.get("regId") == null) {
					answer(exchange, 400, "{\"error\":\"regId is missing\"}");
					return;
				}
				String line = form.get("regId") + "\t" + form.get("name") + "\t" + form.get("email") + "\n";
				System.out.print("registered: " + line);
				Files.writeString(registrations, line, StandardOpenOption.CREATE, StandardOpenOption.APPEND);
				answer(exchange, 200, "{\"success\":1}");
			} else {
				answer(exchange, 404, "{\"error\":\"not found\"}");
			}
		});
		server.start();
		System.out.println("push server on 127.0.0.1:80, messages from " + messages);
	}

	static String lastMessages(List<String> lines) {
		StringBuilder json = new StringBuilder("{\"messages\":[");
		for (int i = Math.max(0, lines.size() - 10); i < lines.size(); i++) {
			String content = lines.get(i).replace("\\", "\\\\").replace("\"", "\\\"").replace("\t", "\\t");
			json.append("{\"id_message\":\"").append(i + 1).append("\",\"content\":\"").append(content).append("\"}");
			if (i < lines.size() - 1) {
				json.append(',');
			}
		}
		return json.append("]}").toString();
	}

	static Map<String, String> form(String body) {
		Map<String, String> fields = new HashMap<>();
		for (String pair : body.split("&")) {
			String[] kv = pair.split("=", 2);
			if (kv.length == 2) {
				fields.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
			}
		}
		return fields;
	}

	static void answer(HttpExchange exchange, int code, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.ISO_8859_1);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=ISO-8859-1");
		exchange.sendResponseHeaders(code, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
