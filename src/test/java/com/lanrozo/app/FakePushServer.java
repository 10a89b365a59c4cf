package com.lanrozo.app;

import static java.nio.charset.StandardCharsets.ISO_8859_1;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Answers every request on 127.0.0.1:80 with the code and body a test sets, and keeps what it was sent. */
class FakePushServer implements AutoCloseable {
	/**
	 * Copy-on-write, since the server's thread adds entries while tests read them.
	 */
	final List<String> requests = new CopyOnWriteArrayList<>();
	volatile int code = 200;
	volatile String body = "{}";
	private final HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);

	FakePushServer() throws IOException {
		server.createContext("/", exchange -> {
			requests.add(exchange.getRequestURI() + " " + new String(exchange.getRequestBody().readAllBytes(), ISO_8859_1));
			byte[] bytes = body.getBytes(ISO_8859_1);
			exchange.sendResponseHeaders(code, bytes.length);
			exchange.getResponseBody().write(bytes);
			exchange.close();
		});
		server.start();
	}

	@Override
	public void close() {
		server.stop(0);
	}
}
