package example.service;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's web server (http://oauth.service.example/: OAuth tokens, SMS codes,
 * accounts, babies, progress, coins, books, products, orders, purchases, gift codes, version and
 * online config, crash logs) and for its content host (files/..., from a folder). It listens on 127.0.0.1,
 * keeps its state in memory, and points the app at itself through the setting "raz.server".
 * Orders stay unpaid: only {@link #recordPurchase}, a gift code a caller added or a platform's
 * payment/notify for an order makes a purchase. It also sets "letv.pay.notify", the notify
 * address the app registered with the Letv pay platform, to its payment/notify.
 */
public class OauthServer {

	static final String CLIENT_ID = "YOUR_CLIENT_ID";
	static final long TOKEN_LIFE = 2 * 3600 * 1000L;
	static final long REFRESH_LIFE = 30 * 24 * 3600 * 1000L;

	static class Session {
		String userId;
		long expires;
	}

	static class Baby {
		String id, nickname, gender, birthday, updatedAt = "", levelV2 = "", gameState = "";
		String userId;
		int coin, level, islandLevel;
		JsonObject bookState;
	}

	private final File folder;
	private HttpServer http;
	private String base;
	private final Random random = new Random();
	private long clockOffset;
	private int nextId = 1;
	private final Map<String, String> smsCodes = new HashMap<String, String>();
	/** login name (phone, or platform:openid) to user id */
	private final Map<String, String> users = new HashMap<String, String>();
	private final Map<String, String> loginNames = new HashMap<String, String>();
	private final Map<String, Session> tokens = new HashMap<String, Session>();
	private final Map<String, Session> refreshTokens = new HashMap<String, Session>();
	private final Map<String, Baby> babies = new LinkedHashMap<String, Baby>();
	private final Map<String, String> currentBaby = new HashMap<String, String>();
	private final Map<String, List<String>> purchases = new HashMap<String, List<String>>();
	private final Map<String, String[]> orders = new HashMap<String, String[]>();
	private final Map<String, String> giftCodes = new HashMap<String, String>();
	private final Map<String, String[]> products = new LinkedHashMap<String, String[]>();
	private final Map<String, String> onlineConfig = new LinkedHashMap<String, String>();
	private final Map<String, Integer> cuts = new HashMap<String, Integer>();
	private int versionCode = 1;
	private final List<String> crashLogs = new ArrayList<String>();

	/** folder: the files served under files/ (content packs, videos/, mv/, music) */
	public OauthServer(File folder) {
		this.folder = folder;
		product("1200000", "进阶篇全部国家课程", "60", "60");
		product("1100000", "进阶篇", "30", "40");
		product("1000002", "彩虹岛 4-6关 + 总复习测试", "10", "10");
		product("1000003", "糖果岛 8-10关 + 总复习测试", "10", "10");
		product("1000004", "11-15关总复习测试", "10", "10");
		product("2100000", "欧洲4国全部课程", "30", "40");
		for (int i = 1; i <= 4; i++)
			product("210000" + i, "国家课程", "10", "10");
		for (String level : new String[] { "31", "32", "33" }) {
			product(level + "00000", "全部电子书及配套课程", "50", "60");
			for (int i = 4; i <= 20; i++)
				product(level + (i < 10 ? "0000" : "000") + i, "电子书与外教课堂", "2", "3");
		}
		for (int i = 1; i <= 11; i++)
			product("40000" + (i < 10 ? "0" : "") + i, "魔法卡片", "20", "20");
		onlineConfig.put("MiGuFreeEnable_13", "0");
	}

	private void product(String id, String name, String price, String originalPrice) {
		products.put(id, new String[] { name, price, originalPrice });
	}

	/**
	 * Listens on 127.0.0.1 (on the port "raz.server" names when it is a 127.0.0.1 address, else
	 * on a free one) and sets "raz.server" to this server (and "letv.pay.notify" to its
	 * payment/notify). Returns the base address.
	 */
	public String start() throws IOException {
		int port = 0;
		URI set = URI.create(System.getProperty("raz.server", "http://oauth.service.example/"));
		if ("127.0.0.1".equals(set.getHost())) {
			port = set.getPort();
		}
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.setExecutor(Executors.newCachedThreadPool(runnable -> {
			Thread thread = new Thread(runnable, "oauth-server");
			thread.setDaemon(true);
			return thread;
		}));
		http.createContext("/", this::handle);
		http.start();
		base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
		System.setProperty("raz.server", base);
		System.setProperty("letv.pay.notify", base + "payment/notify");
		return base;
	}

	public void stop() {
		http.stop(0);
	}

	// ---- calls for a test: what the outside world would do ----

	/** The code of the last SMS sent to this phone, or null. */
	public synchronized String smsCode(String phone) {
		return smsCodes.get(phone);
	}

	/** Records that the user of this login name bought the product (a payment confirmed). */
	public synchronized void recordPurchase(String loginName, String productId) {
		purchasesOf(users.get(loginName)).add(productId);
	}

	/** An activation card's code that unlocks the product once. */
	public synchronized void addGiftCode(String code, String productId) {
		giftCodes.put(code, productId);
	}

	/** Moves the server's clock on, so tokens age. */
	public synchronized void passTime(long millis) {
		clockOffset += millis;
	}

	public synchronized void setOnlineConfig(String key, String value) {
		onlineConfig.put(key, value);
	}

	public synchronized void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	/** The crash logs the app sent (raz/crash_log), oldest first. */
	public synchronized List<String> crashLogs() {
		return new ArrayList<String>(crashLogs);
	}

	/** The game states (raz/game_save) the server keeps for this baby. */
	public synchronized String gameState(String babyId) {
		return babies.get(babyId).gameState;
	}

	/** A dropped connection: files/name stops after this many bytes (its full length still announced). */
	public synchronized void cutDownload(String name, int bytes) {
		cuts.put(name, bytes);
	}

	// ---- HTTP ----

	private long now() {
		return System.currentTimeMillis() + clockOffset;
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath().substring(1);
		Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
		params.putAll(parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8)));
		try {
			if (path.startsWith("files/")) {
				serveFile(exchange, path.substring("files/".length()));
				return;
			}
			Object[] reply;
			synchronized (this) {
				try {
					reply = path.startsWith("oauth2/") ? oauth(path, params) : api(path, params);
				} catch (RuntimeException e) {
					reply = reply(400, error(400, "bad request: " + e.getMessage()));
				}
			}
			byte[] body = reply[1].toString().getBytes(StandardCharsets.UTF_8);
			boolean html = !(reply[1] instanceof JsonElement);
			exchange.getResponseHeaders().set("Content-Type", (html ? "text/html" : "application/json") + "; charset=utf-8");
			exchange.sendResponseHeaders((Integer) reply[0], body.length);
			exchange.getResponseBody().write(body);
		} finally {
			exchange.close();
		}
	}

	private static Map<String, String> parse(String form) {
		Map<String, String> map = new HashMap<String, String>();
		if (form == null || form.isEmpty())
			return map;
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
		return map;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0;)
			out.write(buffer, 0, n);
		return out.toByteArray();
	}

	private void serveFile(HttpExchange exchange, String name) throws IOException {
		File file = new File(folder, name).getCanonicalFile();
		if (!file.getPath().startsWith(folder.getCanonicalPath() + File.separator) || !file.isFile()) {
			exchange.sendResponseHeaders(404, -1);
			return;
		}
		String type = name.endsWith(".mp4") ? "video/mp4" : name.endsWith(".mp3") ? "audio/mpeg"
				: name.endsWith(".zip") ? "application/zip" : "application/octet-stream";
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(200, file.length());
		Integer cut;
		synchronized (this) {
			cut = cuts.get(name);
		}
		try (OutputStream out = exchange.getResponseBody()) {
			if (cut == null)
				Files.copy(file.toPath(), out);
			else
				out.write(Files.readAllBytes(file.toPath()), 0, (int) Math.min(cut, file.length()));
		}
	}

	private static Object[] reply(int status, JsonElement json) {
		return new Object[] { status, json };
	}

	private static JsonObject error(int code, String text) {
		JsonObject json = new JsonObject();
		json.addProperty("error_code", code);
		json.addProperty("error", text);
		return json;
	}

	// ---- oauth2/: codes, accounts, tokens (errors with their HTTP status) ----

	private Object[] oauth(String path, Map<String, String> p) {
		if (!CLIENT_ID.equals(p.get("client_id")))
			return reply(400, error(400, "invalid_client"));
		String phone = p.getOrDefault("phone", "");
		if (path.equals("oauth2/authcode")) {
			if (!phone.matches("1\\d{10}"))
				return reply(400, error(400, "手机号码格式不正确"));
			smsCodes.put(phone, String.format("%06d", random.nextInt(1000000)));
			JsonObject sent = new JsonObject();
			sent.addProperty("phone", phone);
			return reply(200, sent);
		}
		if (path.equals("oauth2/register")) {
			String type = p.getOrDefault("type", "");
			String name = type.equals("phone") ? phone : type + ":" + p.getOrDefault("openid", "");
			if (type.equals("phone") && (smsCodes.get(phone) == null || !smsCodes.get(phone).equals(p.get("code"))))
				return reply(400, error(400, "验证码错误"));
			if (name.endsWith(":"))
				return reply(400, error(400, "openid missing"));
			if (users.containsKey(name))
				return reply(400, error(400, "username already exists"));
			String userId = "u" + nextId++;
			users.put(name, userId);
			loginNames.put(userId, name);
			JsonObject user = new JsonObject();
			user.addProperty("id", userId);
			user.addProperty("username", name);
			return reply(200, user);
		}
		if (!path.equals("oauth2/token"))
			return reply(404, error(404, "not found"));
		String grant = p.getOrDefault("grant_type", "");
		String userId = null;
		if (grant.equals("authcode")) {
			if (smsCodes.get(phone) == null || !smsCodes.get(phone).equals(p.get("code")))
				return reply(400, error(400, "验证码错误"));
			userId = users.get(phone);
		} else if (grant.equals("third")) {
			userId = users.get(p.getOrDefault("platform", "") + ":" + p.getOrDefault("openid", ""));
		} else if (grant.equals("refresh_token")) {
			Session session = refreshTokens.remove(p.getOrDefault("refresh_token", ""));
			if (session == null || session.expires < now())
				return reply(400, error(400, "invalid_grant"));
			userId = session.userId;
		} else if (!grant.equals("client_credentials")) {
			return reply(400, error(400, "unsupported_grant_type"));
		}
		if (userId == null && !grant.equals("client_credentials"))
			return reply(404, error(404, "user not found"));
		JsonObject json = new JsonObject();
		json.addProperty("access_token", newSession(tokens, userId, TOKEN_LIFE));
		if (userId != null)
			json.addProperty("refresh_token", newSession(refreshTokens, userId, REFRESH_LIFE));
		json.addProperty("expires_in", TOKEN_LIFE / 1000);
		json.addProperty("token_type", "bearer");
		return reply(200, json);
	}

	private String newSession(Map<String, Session> into, String userId, long life) {
		String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
		Session session = new Session();
		session.userId = userId;
		session.expires = now() + life;
		into.put(token, session);
		return token;
	}

	// ---- the API: access_token in the query; errors as {"error_code":..} with status 200.
	// Version, online config, products, video lists and crash logs are open to guests too; the pay
	// platforms' payment/notify needs no token. ----

	private Object[] api(String path, Map<String, String> p) {
		if (path.equals("raz/ear_music")) {
			JsonArray lists = new JsonArray();
			String[] dirs = new File(folder, "music").list();
			if (dirs != null) {
				java.util.Arrays.sort(dirs);
				for (String dir : dirs)
					lists.add(videos("music/" + dir, "tracks").get("tracks"));
			}
			JsonObject json = new JsonObject();
			json.add("lists", lists);
			return reply(200, json);
		}
		if (path.equals("raz/general/version")) {
			JsonObject json = new JsonObject();
			json.addProperty("Update_VersionCode", versionCode);
			json.addProperty("Update_VersionName", "1." + versionCode);
			json.addProperty("Update_Download", base + "files/raz_tv.apk");
			json.addProperty("Update_Description", "");
			return reply(200, json);
		}
		if (path.equals("raz/general/online_config")) {
			JsonObject configs = new JsonObject();
			for (Map.Entry<String, String> e : onlineConfig.entrySet())
				configs.addProperty(e.getKey(), e.getValue());
			JsonObject json = new JsonObject();
			json.add("configs", configs);
			return reply(200, json);
		}
		if (path.equals("payment/products")) {
			JsonObject list = new JsonObject();
			for (Map.Entry<String, String[]> e : products.entrySet()) {
				JsonObject product = new JsonObject();
				product.addProperty("name", e.getValue()[0]);
				product.addProperty("price", e.getValue()[1]);
				product.addProperty("original_price", e.getValue()[2]);
				list.add(e.getKey(), product);
			}
			JsonObject json = new JsonObject();
			json.add("products", list);
			return reply(200, json);
		}
		if (path.equals("raz/crash_log")) {
			crashLogs.add(p.getOrDefault("log", ""));
			JsonObject json = new JsonObject();
			json.addProperty("file_name", p.getOrDefault("file_name", ""));
			return reply(200, json);
		}
		if (path.equals("payment/notify")) {
			// a pay platform's word that the order is paid: it becomes a purchase of its user's
			String[] order = orders.remove(p.getOrDefault("out_trade_no", ""));
			if (order == null)
				return reply(200, error(404, "order not found"));
			purchasesOf(order[0]).add(order[1]);
			JsonObject json = new JsonObject();
			json.addProperty("out_trade_no", p.get("out_trade_no"));
			json.addProperty("trade_status", "TRADE_SUCCESS");
			return reply(200, json);
		}
		if (path.equals("raz/basic_videos"))
			return reply(200, videos("basic", "list"));
		if (path.equals("raz/videos"))
			return reply(200, videos("videos", "list"));
		if (path.equals("raz/mv_videos"))
			return reply(200, videos("mv", "items"));
		// the rest is a user's own: it needs the user's live token
		Session session = tokens.get(p.getOrDefault("access_token", ""));
		if (session == null || session.expires < now() || session.userId == null)
			return reply(200, error(401, "401"));
		String userId = session.userId;
		if (path.equals("user/profile")) {
			JsonObject json = new JsonObject();
			json.addProperty("id", userId);
			json.addProperty("phone", loginNames.get(userId));
			return reply(200, json);
		}
		if (path.equals("user/babies"))
			return p.containsKey("gender") ? reply(200, createBaby(userId, p)) : reply(200, babiesOf(userId));
		if (path.equals("raz/purchases")) {
			JsonArray list = new JsonArray();
			for (String id : purchasesOf(userId)) {
				JsonObject item = new JsonObject();
				item.addProperty("id", id);
				list.add(item);
			}
			JsonObject json = new JsonObject();
			json.add("purchases", list);
			return reply(200, json);
		}
		if (path.equals("payment/create_order") || path.equals("payment/alipay_web"))
			return order(userId, path, p);
		if (path.equals("giftcodes/exchange")) {
			String productId = giftCodes.remove(p.getOrDefault("gift_code", ""));
			if (productId == null)
				return reply(200, error(404, "激活码无效"));
			purchasesOf(userId).add(productId);
			JsonObject json = new JsonObject();
			json.addProperty("id", productId);
			return reply(200, json);
		}
		Baby baby = babies.get(p.getOrDefault("baby_id", ""));
		if (baby == null || !baby.userId.equals(userId))
			return reply(200, error(404, "baby not found"));
		return reply(200, progress(baby, path, p));
	}

	private JsonObject videos(String dir, String key) {
		JsonArray list = new JsonArray();
		String[] names = new File(folder, dir).list();
		if (names != null) {
			java.util.Arrays.sort(names);
			for (String name : names) {
				String title = name.replaceFirst("\\.[^.]*$", "");
				JsonObject item = new JsonObject();
				item.addProperty("id", title);
				item.addProperty("name", title);
				if (name.endsWith(".youku") && !key.equals("items")) {
					// a web video: the file holds its id, its page is embed/<id> of the folder
					String youkuId;
					try {
						youkuId = new String(Files.readAllBytes(new File(folder, dir + "/" + name).toPath()),
								StandardCharsets.UTF_8).trim();
					} catch (IOException e) {
						throw new java.io.UncheckedIOException(e);
					}
					item.addProperty("url", base + "files/embed/" + youkuId);
					item.addProperty("youku_id", youkuId);
				} else if (!key.equals("items")) {
					item.addProperty("url", base + "files/" + dir + "/" + name);
					item.addProperty("youku_id", "");
				} else {
					item.addProperty("videoUrl", base + "files/" + dir + "/" + name);
					item.addProperty("picUrl", "");
					item.addProperty("youkuId", "");
					item.addProperty("isVip", "0");
				}
				list.add(item);
			}
		}
		JsonObject json = new JsonObject();
		json.add(key, list);
		return json;
	}

	private List<String> purchasesOf(String userId) {
		return purchases.computeIfAbsent(userId, k -> new ArrayList<String>());
	}

	private JsonObject babyJson(Baby baby) {
		JsonObject json = new JsonObject();
		json.addProperty("id", baby.id);
		json.addProperty("nickname", baby.nickname);
		json.addProperty("gender", baby.gender);
		json.addProperty("birthday", baby.birthday);
		json.addProperty("is_current", baby.id.equals(currentBaby.get(baby.userId)) ? "1" : "0");
		return json;
	}

	private JsonObject babiesOf(String userId) {
		JsonArray list = new JsonArray();
		for (Baby baby : babies.values())
			if (baby.userId.equals(userId))
				list.add(babyJson(baby));
		JsonObject json = new JsonObject();
		json.add("babies", list);
		return json;
	}

	private JsonObject createBaby(String userId, Map<String, String> p) {
		Baby baby = new Baby();
		baby.id = "b" + nextId++;
		baby.userId = userId;
		baby.nickname = p.getOrDefault("nickname", "");
		baby.gender = p.get("gender");
		baby.birthday = p.getOrDefault("birthday", "");
		babies.put(baby.id, baby);
		currentBaby.put(userId, baby.id);
		return babyJson(baby);
	}

	private Object[] order(String userId, String path, Map<String, String> p) {
		String productId = p.getOrDefault("product_id", "");
		String[] product = products.get(productId);
		if (product == null)
			return reply(200, error(404, "product not found"));
		if (path.equals("payment/alipay_web"))
			return new Object[] { 200, "<html><body><h3>" + product[0] + "</h3><p>¥" + product[1]
					+ "</p><p>待支付</p></body></html>" };
		String tradeNo = "T" + nextId++;
		orders.put(tradeNo, new String[] { userId, productId });
		JsonObject json = new JsonObject();
		json.addProperty("out_trade_no", tradeNo);
		json.addProperty("product_id", productId);
		json.addProperty("price", Float.parseFloat(product[1]) * Integer.parseInt(p.getOrDefault("quantity", "1")));
		json.addProperty("callback_url", base + "payment/notify?out_trade_no=" + tradeNo);
		json.addProperty("trade_status", "WAIT_BUYER_PAY");
		return reply(200, json);
	}

	/** raz/profile, save_level, modify_coin, game_save, book_load, book_save of one baby */
	private JsonObject progress(Baby baby, String path, Map<String, String> p) {
		if (path.equals("raz/save_level")) {
			if (p.containsKey("island_level"))
				baby.islandLevel = Integer.parseInt(p.get("island_level"));
			if (p.containsKey("level"))
				baby.level = Integer.parseInt(p.get("level"));
			if (p.containsKey("level_v2"))
				baby.levelV2 = p.get("level_v2");
			baby.updatedAt = String.valueOf(now() / 1000);
		} else if (path.equals("raz/modify_coin")) {
			String text = "baby_id=" + baby.id + "&coin=" + p.get("coin") + "&client_id=" + CLIENT_ID;
			if (!md5(text).equals(p.get("sign")))
				return error(403, "sign error");
			baby.coin += Integer.parseInt(p.get("coin"));
		} else if (path.equals("raz/game_save")) {
			baby.gameState = p.getOrDefault("game_states", "");
			JsonObject json = new JsonObject();
			json.addProperty("game_state", baby.gameState);
			return json;
		} else if (path.equals("raz/book_save") || path.equals("raz/book_load")) {
			if (path.equals("raz/book_save")) {
				JsonObject sent = JsonParser.parseString(p.getOrDefault("book_states", "{}")).getAsJsonObject();
				if (baby.bookState == null)
					baby.bookState = new JsonObject();
				// levels are flags (read, watched): the server keeps every flag either side has
				for (Map.Entry<String, JsonElement> e : sent.entrySet()) {
					int old = baby.bookState.has(e.getKey()) ? baby.bookState.get(e.getKey()).getAsInt() : 0;
					baby.bookState.addProperty(e.getKey(), old | e.getValue().getAsInt());
				}
			}
			JsonObject json = new JsonObject();
			json.addProperty("baby_id", baby.id);
			if (baby.bookState != null)
				json.add("book_state", baby.bookState);
			return json;
		} else if (!path.equals("raz/profile")) {
			return error(404, "not found");
		}
		JsonObject json = new JsonObject();
		json.addProperty("baby_id", baby.id);
		json.addProperty("coin", baby.coin);
		json.addProperty("level", baby.level);
		json.addProperty("island_level", baby.islandLevel);
		json.addProperty("updated_at", baby.updatedAt);
		json.addProperty("level_v2", baby.levelV2);
		return json;
	}

	static String md5(String text) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)))
				hex.append(String.format("%02x", b & 0xff));
			return hex.toString();
		} catch (java.security.NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
