/*
 * Stand-in for the SMS gateway that APISendSMS sends the confirmation messages to. An HTTP listener on this
 * machine: a POST (JSON with "Phone" and "Content") is a message to send; it is recorded (logged to the console,
 * appended to the log file as "<phone>\t<text>") and answered 200 {"accepted":true}, or 400 {"accepted":false}
 * without a phone number or a text. A GET answers the messages recorded so far. Not part of the product.
 */
package smsgateway;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.List;

public final class SmsGateway {
	private final List<JsonObject> messages = new ArrayList<>();
	private final HttpServer server;
	private final Path log;

	private SmsGateway(HttpServer server, Path log) {
		this.server = server;
		this.log = log;
	}

	/** Listens on the port (0: a free one), appending each message to the log file. */
	public static SmsGateway start(int port, Path log) throws IOException {
		SmsGateway gateway = new SmsGateway(HttpServer.create(new InetSocketAddress("localhost", port), 0), log);
		gateway.server.createContext("/", gateway::handle);
		gateway.server.start();
		System.out.println("SMS gateway stand-in on port " + gateway.port() + ", messages in " + log.toAbsolutePath());
		return gateway;
	}

	public int port() {
		return server.getAddress().getPort();
	}

	/** The messages recorded so far, each {"phone", "text"}. */
	public synchronized List<JsonObject> messages() {
		return new ArrayList<>(messages);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String answer;
		int status = 200;
		if (exchange.getRequestMethod().equals("GET")) {
			answer = new Gson().toJson(messages());
		} else {
			JsonObject request = JsonParser.parseString(new String(exchange.getRequestBody().readAllBytes(),
					StandardCharsets.UTF_8)).getAsJsonObject();
			String phone = request.has("Phone") ? request.get("Phone").getAsString() : "";
			String text = request.has("Content") ? request.get("Content").getAsString() : "";
			if (phone.isEmpty() || text.isEmpty()) {
				status = 400;
			} else {
				record(phone, text);
			}
			answer = "{\"accepted\":" + (status == 200) + "}";
		}
		byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	private synchronized void record(String phone, String text) throws IOException {
		JsonObject message = new JsonObject();
		message.addProperty("phone", phone);
		message.addProperty("text", text);
		messages.add(message);
		System.out.println("SMS to " + phone + ": " + text);
		Files.createDirectories(log.toAbsolutePath().getParent());
		Files.writeString(log, phone + "\t" + text + "\n", StandardCharsets.UTF_8, StandardOpenOption.CREATE,
				StandardOpenOption.APPEND);
	}
}
