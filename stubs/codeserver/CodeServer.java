// Stand-in for the e-mail code server, which is not served: apputil/email posts to AppPrefs.getTargetLink() +
// "/send-code" (form email=...) and "/check-code" (form email=...&code=...) and reads JSON {code, data, msg}, data true
// on success. This plain HTTP server makes a random 6-digit code per address, writes the "mail" as one line to a
// mailbox file (where a person reads it) and checks codes. Start: java stubs/codeserver/CodeServer.java [PORT] [MAILBOX]
package codeserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CodeServer {
    /** A code is good for ten minutes, or until it is checked right once. */
    private static final long CODE_LIFETIME_MS = 10 * 60 * 1000;

    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Map<String, Long> sentAt = new ConcurrentHashMap<>();
    private final File mailbox;
    private HttpServer server;

    public CodeServer(File mailbox) {
        this.mailbox = mailbox;
    }

    /** Listens on 127.0.0.1:port (0 picks a free port; see getPort()). */
    public CodeServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/send-code", this::sendCode);
        server.createContext("/check-code", this::checkCode);
        server.start();
        return this;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void sendCode(HttpExchange exchange) throws IOException {
        Map<String, String> form = readForm(exchange);
        String email = form.get("email");
        if (email == null || email.trim().isEmpty()) {
            answer(exchange, 400, false, "email is missing");
            return;
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(email, code);
        sentAt.put(email, System.currentTimeMillis());
        String mail = "To: " + email + " | Subject: Your verification code | Code: " + code + System.lineSeparator();
        synchronized (this) {
            Files.write(mailbox.toPath(), mail.getBytes(StandardCharsets.UTF_8),
                    StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        }
        answer(exchange, 200, true, "code sent");
    }

    private void checkCode(HttpExchange exchange) throws IOException {
        Map<String, String> form = readForm(exchange);
        String email = form.get("email");
        String code = form.get("code");
        String expected = email == null ? null : codes.get(email);
        Long time = email == null ? null : sentAt.get(email);
        if (expected == null || time == null || System.currentTimeMillis() - time > CODE_LIFETIME_MS) {
            answer(exchange, 200, false, "no code was sent to this address, or it has expired");
        } else if (!expected.equals(code)) {
            answer(exchange, 200, false, "wrong code");
        } else {
            codes.remove(email);
            sentAt.remove(email);
            answer(exchange, 200, true, "code correct");
        }
    }

    private static Map<String, String> readForm(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        if (!"POST".equalsIgnoreCase(exchange.getRequestMethod())) {
            return form;
        }
        String body;
        try (InputStream in = exchange.getRequestBody()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8").trim());
            }
        }
        return form;
    }

    private static void answer(HttpExchange exchange, int code, boolean data, String msg) throws IOException {
        String json = "{\"code\":" + code + ",\"data\":" + data + ",\"msg\":\"" + msg + "\"}";
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8625;
        File mailbox = new File(args.length > 1 ? args[1] : "mailbox.txt");
        CodeServer codeServer = new CodeServer(mailbox).start(port);
        System.out.println("Code server on http://127.0.0.1:" + codeServer.getPort()
                + ", mail goes to " + mailbox.getAbsolutePath());
    }
}
