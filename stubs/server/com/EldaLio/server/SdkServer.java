/*
 * Stand-in for the SDK's server (not to be had here): a small JDK HttpServer on this machine.
 * It decrypts each request (Base64, then the library's TeaCipher with the same key) and answers
 * from it in plain JSON:
 *   POST /login  {account, password, ...}: registers an account at its first login and checks its
 *                password after; answers {userId, userName, token}, or 403 with a message.
 *   POST /query  {keys: [...]}: answers {"Data": {key: value}} from ads.properties beside it.
 * Start: mvn -q test-compile exec:java -Dexec.classpathScope=test
 *        -Dexec.mainClass=com.EldaLio.server.SdkServer -Dexec.args=PORT
 */
package com.EldaLio.server;

import com.EldaLio.ad.TeaCipher;
import com.EldaLio.config.Constants;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

public class SdkServer {
    private final HttpServer server;
    private final Properties ads = new Properties();
    private final Map<String, String> passwords = new HashMap<>();
    private final Map<String, String> userIds = new HashMap<>();

    public SdkServer(int port) throws IOException {
        try (InputStream in = SdkServer.class.getResourceAsStream("ads.properties")) {
            ads.load(in);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/login", exchange -> handle(exchange, true));
        server.createContext("/query", exchange -> handle(exchange, false));
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    private void handle(HttpExchange exchange, boolean login) throws IOException {
        int status = 200;
        String answer;
        JsonObject request = decrypt(exchange.getRequestBody());
        if (request == null) {
            status = 400;
            answer = "请求无法解密";
        } else if (login) {
            answer = login(request.get("account").getAsString(), request.get("password").getAsString());
            if (answer == null) {
                status = 403;
                answer = "密码错误";
            }
        } else {
            JsonObject data = new JsonObject();
            for (JsonElement key : request.getAsJsonArray("keys")) {
                data.addProperty(key.getAsString(), ads.getProperty(key.getAsString(), ""));
            }
            JsonObject result = new JsonObject();
            result.add("Data", data);
            answer = result.toString();
        }
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private synchronized String login(String account, String password) {
        if (!passwords.containsKey(account)) {
            passwords.put(account, password);
            userIds.put(account, String.valueOf(10000 + userIds.size() + 1));
        } else if (!passwords.get(account).equals(password)) {
            return null;
        }
        JsonObject user = new JsonObject();
        user.addProperty("userId", userIds.get(account));
        user.addProperty("userName", account);
        user.addProperty("token", UUID.randomUUID().toString());
        return user.toString();
    }

    private static JsonObject decrypt(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int n;
        while ((n = in.read(chunk)) != -1) {
            buffer.write(chunk, 0, n);
        }
        try {
            byte[] data = Base64.getDecoder().decode(buffer.toString("UTF-8").trim());
            byte[] key = (Constants.KEY_PREFIX + Constants.KEY_SUFFIX).getBytes(StandardCharsets.UTF_8);
            byte[] plain = new TeaCipher().decrypt(data, key);
            return plain == null ? null : JsonParser.parseString(new String(plain, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static void main(String[] args) throws IOException {
        SdkServer server = new SdkServer(Integer.parseInt(args[0]));
        server.start();
        System.out.println("SdkServer listening on 127.0.0.1:" + server.getPort());
    }
}
