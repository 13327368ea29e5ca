// Stand-in for the TV platform's game-center account API (the account SDK's base address, formal and
// debug): a loopback HTTP server that keeps its own accounts, tokens, VIP states, leaderboards and the
// game-center release it offers for download. start() points the SDK at it through the system property
// "letv.account.server"; the game-center app stand-in (GameCenterLoginActivity) signs in through it.
package com.letv.tvos.gamecenter;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class GameCenterServer {
    public static final String SETTING = "letv.account.server";

    static class Account {
        long ssoUid;
        String userId;
        boolean vip;
    }

    private static GameCenterServer running;
    private final HttpServer server;
    private final String base;
    private final Map<Long, Account> accounts = new HashMap<Long, Account>();
    private final Map<String, Account> tokens = new HashMap<String, Account>();
    private final Map<String, Map<Long, Long>> boards = new HashMap<String, Map<Long, Long>>();
    private Account signedIn;
    private int releaseVersion;
    private File releaseApk;

    private GameCenterServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the server and points both of the SDK's base addresses at it. */
    public static synchronized GameCenterServer start() throws Exception {
        running = new GameCenterServer();
        System.setProperty(SETTING, running.base);
        return running;
    }

    static synchronized GameCenterServer running() {
        return running;
    }

    public void stop() {
        server.stop(0);
        System.clearProperty(SETTING);
        running = null;
    }

    /** The game-center user signs in on the TV with this account (made on first use). */
    public synchronized void signIn(long ssoUid, String userId, boolean vip) {
        Account account = accounts.get(ssoUid);
        if (account == null) {
            account = new Account();
            accounts.put(ssoUid, account);
        }
        account.ssoUid = ssoUid;
        account.userId = userId;
        account.vip = vip;
        signedIn = account;
    }

    /** Offers this file as the game center's latest release. */
    public synchronized void publishGameCenter(int version, File apk) {
        releaseVersion = version;
        releaseApk = apk;
    }

    /** The login answer for the signed-in account with a new token, as the game center returns it; null if none. */
    synchronized String issueLogin() {
        if (signedIn == null) {
            return null;
        }
        String token = UUID.randomUUID().toString();
        tokens.put(token, signedIn);
        Map<String, Object> entity = new LinkedHashMap<String, Object>();
        entity.put("access_token", token);
        entity.put("ssoUid", signedIn.ssoUid);
        entity.put("userId", signedIn.userId);
        return envelope(entity);
    }

    private static String envelope(Object entity) {
        return new Gson().toJson(Collections.singletonMap("entity", entity));
    }

    private synchronized void handle(HttpExchange ex) throws java.io.IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> params = parse(ex.getRequestURI().getRawQuery());
        if ("POST".equals(ex.getRequestMethod())) {
            params.putAll(parse(new String(readAll(ex.getRequestBody()), "UTF-8")));
        }
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        Account caller = auth != null && auth.startsWith("bearer ") ? tokens.get(auth.substring(7)) : null;
        String[] parts = path.split("/");
        if (path.equals("/api/event/upgrade")) {
            if (releaseApk == null) {
                send(ex, 404, "没有可用的游戏中心版本");
                return;
            }
            Map<String, Object> info = new LinkedHashMap<String, Object>();
            info.put("version", String.valueOf(releaseVersion));
            info.put("url", base + "/download/" + releaseApk.getName());
            send(ex, 200, envelope(info));
        } else if (releaseApk != null && path.equals("/download/" + releaseApk.getName())) {
            byte[] bytes = Files.readAllBytes(releaseApk.toPath());
            ex.sendResponseHeaders(200, bytes.length);
            OutputStream out = ex.getResponseBody();
            out.write(bytes);
            out.close();
        } else if (path.equals("/api/auth/getauthservice")) {
            Account account = tokens.get(params.get("token"));
            if (account == null || !String.valueOf(account.ssoUid).equals(params.get("ssouid"))) {
                send(ex, 401, "token无效");
                return;
            }
            send(ex, 200, envelope(Collections.singletonMap("vip", account.vip)));
        } else if (path.startsWith("/api/game/rank/") && (parts.length == 5 || parts.length == 6)) {
            if (caller == null) {
                send(ex, 401, "未登录");
                return;
            }
            Map<Long, Long> board = boards.get(parts[4]);
            if (board == null) {
                board = new HashMap<Long, Long>();
                boards.put(parts[4], board);
            }
            if (parts.length == 6) {
                long score = Long.parseLong(parts[5]);
                Long best = board.get(caller.ssoUid);
                if (best == null || score > best) {
                    board.put(caller.ssoUid, score);
                }
            }
            send(ex, 200, envelope(ranking(parts[4], board, Integer.parseInt(params.get("start")),
                    Integer.parseInt(params.get("end")))));
        } else {
            send(ex, 404, "not found");
        }
    }

    /** Entries ranked best first, those whose rank lies within start..end. */
    private Map<String, Object> ranking(String rankId, Map<Long, Long> board, int start, int end) {
        List<Map.Entry<Long, Long>> entries = new ArrayList<Map.Entry<Long, Long>>(board.entrySet());
        entries.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
        List<Map<String, Object>> ranks = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < entries.size(); i++) {
            if (i + 1 >= start && i + 1 <= end) {
                Map<String, Object> rank = new LinkedHashMap<String, Object>();
                rank.put("rank", i + 1);
                rank.put("ssoUid", entries.get(i).getKey());
                rank.put("userId", accounts.get(entries.get(i).getKey()).userId);
                rank.put("score", entries.get(i).getValue());
                ranks.add(rank);
            }
        }
        Map<String, Object> list = new LinkedHashMap<String, Object>();
        list.put("rankId", rankId);
        list.put("ranks", ranks);
        return list;
    }

    private static Map<String, String> parse(String query) throws java.io.IOException {
        Map<String, String> map = new HashMap<String, String>();
        if (query != null && !query.isEmpty()) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return map;
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String body) throws java.io.IOException {
        byte[] bytes = body.getBytes("UTF-8");
        ex.sendResponseHeaders(code, bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
