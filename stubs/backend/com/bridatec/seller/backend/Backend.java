// Stand-in for the app's backend server (which can't be had): the JDK's HTTP server and Gson, state in memory, on 127.0.0.1.
// The app's paths are served under /app_client/, uploaded files under /photo/, and what the platform's staff or the buyers
// do under /operator/. Each module registers its own paths.
package com.bridatec.seller.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executors;

public class Backend {
    public static final String APP = "/app_client/";
    public static final String PHOTO = "/photo/";
    public static final String OPERATOR = "/operator/";

    public interface Handler {
        /** Returns a String sent as it is, or an object sent as JSON. */
        Object handle(Request request) throws Exception;
    }

    /** One request: its JSON object body (empty when none), the raw body and the multipart parts. */
    public static class Request {
        public final String body;
        public final JsonObject json;
        public final Map<String, Multipart.Part> parts;

        Request(String contentType, byte[] raw) {
            parts = Multipart.parse(contentType, raw);
            body = parts.isEmpty() ? new String(raw, StandardCharsets.UTF_8) : "";
            JsonElement element = body.trim().startsWith("{") ? JsonParser.parseString(body) : new JsonObject();
            json = element.getAsJsonObject();
        }

        public String str(String key) {
            JsonElement e = json.get(key);
            return e == null || e.isJsonNull() ? null : e.getAsString();
        }

        public Long num(String key) {
            JsonElement e = json.get(key);
            return e == null || e.isJsonNull() ? null : e.getAsBigDecimal().longValue();
        }
    }

    private static Backend shared;

    public final Db db = new Db();
    private final Random random = new SecureRandom();
    /** Files kept by the upload paths, by their path under /photo/. */
    public final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, Handler> routes = new HashMap<>();
    private final java.util.Set<String> failing = java.util.concurrent.ConcurrentHashMap.newKeySet();
    private final HttpServer server;
    private final Gson gson = new Gson();

    public Backend(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.createContext("/", this::serve);
        Modules.register(this);
    }

    /** The one stand-in that the app in this JVM talks to, started on a free port on first use. */
    public static synchronized Backend shared() throws IOException {
        if (shared == null) {
            shared = new Backend(0).start();
        }
        return shared;
    }

    /** Posts a JSON body to one of this server's own paths, as the operator would, and returns the reply. */
    public JsonElement post(String path, Object body) throws IOException {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(baseUrl() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream os = c.getOutputStream()) {
            os.write((body instanceof String ? (String) body : gson.toJson(body)).getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    /** The next request to this app path fails with a server error, as a fault in the backend would. */
    public void failNext(String path) {
        failing.add(path);
    }

    public Backend start() {
        server.start();
        System.out.println("Backend stand-in on " + requestUrl());
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public String requestUrl() {
        return baseUrl() + APP;
    }

    public String imageUrl() {
        return baseUrl() + PHOTO;
    }

    /** Sends the phone a new code of this kind ("register", "reset", "cash"); it takes the place of the last one. */
    JsonObject sendCode(String phone, String kind, String textBefore) {
        JsonObject sent = lastCode(phone);
        if (sent != null) {
            db.remove("smsCodes", sent.get("id").getAsLong());
        }
        String code = String.format("%06d", random.nextInt(1000000));
        JsonObject row = new JsonObject();
        row.addProperty("userName", phone);
        row.addProperty("kind", kind);
        row.addProperty("smsCode", code);
        db.insert("smsCodes", row);
        sms(phone, textBefore + code + "，请勿告诉他人。");
        return reply(1, "发送成功");
    }

    /** The last code sent to the phone, of whatever kind. */
    JsonObject lastCode(String phone) {
        return phone == null ? null : db.first("smsCodes", "userName", phone);
    }

    /** What the platform would send by SMS is printed on the console. */
    public void sms(String phone, String text) {
        System.out.println("SMS to " + phone + ": " + text);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] raw = exchange.getRequestBody().readAllBytes();
        int status = 200;
        byte[] out;
        try {
            if (path.startsWith(PHOTO) && files.containsKey(path.substring(PHOTO.length()))) {
                out = files.get(path.substring(PHOTO.length()));
                exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
            } else {
                String route = path.startsWith(APP) ? path.substring(APP.length()) : path;
                Handler handler = routes.get(route);
                if (failing.remove(route)) {
                    throw new IOException("backend fault on " + route);
                } else if (handler == null) {
                    status = 404;
                    out = ("no such path: " + path).getBytes(StandardCharsets.UTF_8);
                } else {
                    Object reply = handler.handle(new Request(exchange.getRequestHeaders().getFirst("Content-Type"), raw));
                    String text = reply instanceof String ? (String) reply : gson.toJson(reply);
                    out = text.getBytes(StandardCharsets.UTF_8);
                    exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    /** Keeps each file part of a multipart upload under /photo/ + folder + name, and answers their fileInfos. */
    public JsonObject upload(Request r, String folder) {
        JsonArray infos = new JsonArray();
        for (Multipart.Part part : r.parts.values()) {
            if (part.fileName == null) {
                continue;
            }
            JsonObject file = new JsonObject();
            file.addProperty("path", folder);
            db.insert("files", file);
            String extension = part.fileName.contains(".") ? part.fileName.substring(part.fileName.lastIndexOf('.')) : "";
            file.addProperty("name", file.get("id").getAsLong() + extension);
            files.put(folder + file.get("name").getAsString(), part.data);
            infos.add(file);
        }
        JsonObject reply = reply(1, "上传成功");
        reply.add("fileInfos", infos);
        return reply;
    }

    /** A reply of the app's plain shape {code, result}. */
    public static JsonObject reply(int code, Object result) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        if (result != null) {
            o.addProperty("result", String.valueOf(result));
        }
        return o;
    }

    public static void main(String[] args) throws IOException {
        new Backend(Integer.parseInt(args[0])).start();
    }
}
