/*
 * Stands in for the statistics back end of com.letv.tvos.statistics: a small HTTP server on
 * loopback. It takes the SDK's POSTs (gzip JSON bodies) on the paths UrlSet names, answers the
 * clock, the report interval and each batch report as the SDK's parsers read them (gzip when asked for),
 * and keeps the reports it accepted. UrlSet.setServer(server.getUrl()) points the SDK at it.
 */
package com.letv.tvos.statistics.backend;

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
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class StatisticsServer {

    private final HttpServer server;
    private final List<JsonObject> batches = new CopyOnWriteArrayList<JsonObject>();
    /** How far this server's clock runs ahead of the device's, in milliseconds. */
    private volatile long clockAhead;
    /** Report interval handed out by the configuration answer, in seconds. */
    private final long logInterval = 300;

    public StatisticsServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/statistics/time", exchange -> {
            readJson(exchange);
            answer(exchange, "{\"currentTime\":" + (System.currentTimeMillis() + clockAhead) + "}");
        });
        server.createContext("/statistics/config", exchange -> {
            readJson(exchange);
            answer(exchange, "{\"logInterval\":" + logInterval + "}");
        });
        server.createContext("/statistics/batch", exchange -> {
            JsonObject report = readJson(exchange);
            if (report.has("appkey") && !report.get("appkey").getAsString().isEmpty()) {
                batches.add(report);
                answer(exchange, "{\"code\":0,\"desc\":\"ok\"}");
            } else {
                answer(exchange, "{\"code\":1,\"desc\":\"no appkey\"}");
            }
        });
        server.start();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void setClockAhead(long millis) {
        clockAhead = millis;
    }

    /** The reports accepted so far, as the SDK sent them. */
    public List<JsonObject> getBatches() {
        return batches;
    }

    public void stop() {
        server.stop(0);
    }

    private static JsonObject readJson(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        if ("gzip".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
            in = new GZIPInputStream(in);
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            body.write(buffer, 0, n);
        }
        String text = body.toString("UTF-8");
        return text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
    }

    private static void answer(HttpExchange exchange, String json) throws IOException {
        byte[] data = json.getBytes("UTF-8");
        String accept = exchange.getRequestHeaders().getFirst("Accept-Encoding");
        if (accept != null && accept.contains("gzip")) {
            ByteArrayOutputStream zipped = new ByteArrayOutputStream();
            GZIPOutputStream gzip = new GZIPOutputStream(zipped);
            gzip.write(data);
            gzip.close();
            data = zipped.toByteArray();
            exchange.getResponseHeaders().set("Content-Encoding", "gzip");
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, data.length);
        OutputStream out = exchange.getResponseBody();
        out.write(data);
        out.close();
    }
}
