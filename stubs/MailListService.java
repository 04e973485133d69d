package com.obvizo.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the mail-list service behind a newsletter widget's subscribe URL, which is outside
 * the app. It listens on this machine only, at /subscribe, keeps the addresses posted to it (form
 * field "email") and answers 200 when it holds the address; a request without an address gets 400.
 *
 * Run: java stubs/MailListService.java [port] (8089 by default, the port of the shipped settings).
 */
public class MailListService {
	private final Set<String> mAddresses = ConcurrentHashMap.newKeySet();
	private final HttpServer mServer;

	public MailListService(int port) throws IOException {
		mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		mServer.createContext("/subscribe", this::handle);
	}

	/** Starts serving; returns the port (useful when 0 asked for any free one). */
	public int start() {
		mServer.start();
		return mServer.getAddress().getPort();
	}

	public void stop() {
		mServer.stop(0);
	}

	public Set<String> getAddresses() {
		return mAddresses;
	}

	private void handle(HttpExchange exchange) throws IOException {
		String email = null;
		if ("POST".equals(exchange.getRequestMethod())) {
			String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			for (String field : form.split("&")) {
				if (field.startsWith("email=")) {
					email = URLDecoder.decode(field.substring("email=".length()), StandardCharsets.UTF_8).trim().toLowerCase();
				}
			}
		}
		boolean valid = email != null && !email.isEmpty();
		if (valid) {
			mAddresses.add(email);
		}
		exchange.sendResponseHeaders(valid ? 200 : 400, -1);
		exchange.close();
	}

	public static void main(String[] args) throws IOException {
		int port = new MailListService(args.length > 0 ? Integer.parseInt(args[0]) : 8089).start();
		System.out.println("Mail-list service at http://localhost:" + port + "/subscribe");
	}
}
