// Stand-in for the app's backend, which can't be had here: one HTTP server on 127.0.0.1 (JDK
// HttpServer, free port) answering the paths of com.spark.app.miningcns.network.api with replies
// computed from the in-memory Store and the request; fixed content comes from content.json.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class StandInServer {

    /** Reply codes: 0 success, the others refusals (sent with HTTP 200 so the app reads the message). */
    public static final int BAD_REQUEST = 400, NOT_LOGGED_IN = 401, FORBIDDEN = 403, NOT_FOUND = 404, CONFLICT = 409;

    interface Handler {
        Object handle(Call c);
    }

    static class Refusal extends RuntimeException {
        final int code;

        Refusal(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static class Route {
        String method;
        String[] parts;
        boolean auth;
        Handler handler;
    }

    /** One request: its merged query/form parameters, path values and, when logged in, the account. */
    static class Call {
        final Map<String, String> params = new HashMap<>();
        final Map<String, String> vars = new HashMap<>();
        String token = "";
        Store.Account me;
        String message = "成功";

        String opt(String name) {
            String v = params.containsKey(name) ? params.get(name) : vars.get(name);
            return v == null ? "" : v.trim();
        }

        String need(String name) {
            String v = opt(name);
            if (v.isEmpty()) throw new Refusal(BAD_REQUEST, "缺少参数 " + name);
            return v;
        }

        long longOf(String name) {
            try {
                return Long.parseLong(need(name));
            } catch (NumberFormatException e) {
                throw new Refusal(BAD_REQUEST, "参数 " + name + " 不是整数");
            }
        }

        int intOf(String name, int def) {
            return opt(name).isEmpty() ? def : (int) longOf(name);
        }

        BigDecimal amount(String name) {
            BigDecimal v;
            try {
                v = new BigDecimal(need(name));
            } catch (NumberFormatException e) {
                throw new Refusal(BAD_REQUEST, "参数 " + name + " 不是数字");
            }
            if (v.signum() <= 0) throw new Refusal(BAD_REQUEST, "金额必须大于0");
            if (v.stripTrailingZeros().scale() > 2) throw new Refusal(BAD_REQUEST, "金额最多两位小数");
            return v.setScale(2, RoundingMode.UNNECESSARY);
        }
    }

    private final Store store = new Store();
    private final Content content;
    private final List<Route> routes = new ArrayList<>();
    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private HttpServer http;
    private ExecutorService executor;
    private java.net.ServerSocket apkSocket;

    private StandInServer(Content content) {
        this.content = content;
        routes();
        for (Content.StartPage p : content.startPages) {
            store.files.put("/files/start/" + p.picture, new Store.StoredFile(png(p.width, p.height, Integer.parseInt(p.color.substring(1), 16)), "image/png"));
        }
        for (Content.Revision r : content.revisions) {
            store.files.put("/files/apk/" + r.apk, new Store.StoredFile(apk(r), "application/vnd.android.package-archive"));
        }
    }

    // ---------------------------------------------------------------- public API (start, tests)

    /** Starts a server on 127.0.0.1 on a free port, with the content of content.json and no accounts. */
    public static StandInServer start() {
        StandInServer s = new StandInServer(Content.load());
        try {
            s.http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        s.executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-backend");
            t.setDaemon(true);
            return t;
        });
        s.http.setExecutor(s.executor);
        s.http.createContext("/", s::exchange);
        s.http.start();
        s.serveApks();
        return s;
    }

    /** "http://127.0.0.1:PORT" */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        try {
            apkSocket.close();
        } catch (IOException ignored) {
            // already closed
        }
        executor.shutdownNow();
    }

    /** The last verification code issued to a phone or email (used or not), or null. */
    public String lastCode(String phoneOrEmail) {
        synchronized (store) {
            return store.lastCode(phoneOrEmail);
        }
    }

    public Store.Account createAccount(String phone, String email, String password, String nickname) {
        return createAccount(phone, email, password, nickname, null);
    }

    /** Creates an account as if registered with the inviter's invite code (inviter may be null). */
    public Store.Account createAccount(String phone, String email, String password, String nickname, Store.Account inviter) {
        synchronized (store) {
            if (store.byLogin(phone) != null || store.byLogin(email) != null) throw new IllegalArgumentException("already registered");
            return store.newAccount(phone, email, password, nickname, inviter);
        }
    }

    public Store.Account account(String phoneOrEmail) {
        synchronized (store) {
            return store.byLogin(phoneOrEmail);
        }
    }

    /** Logs the account in as /app/uc/login does and returns its new token (the older one stops working). */
    public String login(String phoneOrEmail) {
        synchronized (store) {
            return store.newToken(must(phoneOrEmail));
        }
    }

    /** Adds to an account's balance with an incoming bill (the only way money enters the system). */
    public void deposit(String phoneOrEmail, BigDecimal amount) {
        synchronized (store) {
            Store.Account a = must(phoneOrEmail);
            a.balance = a.balance.add(amount);
            store.addBill(a, 1, amount, "", "充值");
        }
    }

    /** Reviews an ad application: approved ones are queued behind the slot's other approved ads. */
    public void reviewAd(long adId, boolean approve, String reason) {
        synchronized (store) {
            for (Store.AdApplication ad : store.ads) {
                if (ad.id != adId) continue;
                if (!approve) {
                    ad.review = 2;
                    ad.reason = reason == null ? "" : reason;
                    return;
                }
                Content.Strategy st = content.strategy(ad.strategyId);
                long start = System.currentTimeMillis();
                for (Store.AdApplication o : store.ads) {
                    if (o.review == 1 && content.strategy(o.strategyId).location == st.location) start = Math.max(start, o.endTime);
                }
                ad.review = 1;
                ad.startTime = start;
                ad.endTime = start + st.day * 86400000L;
                return;
            }
            throw new IllegalArgumentException("no ad " + adId);
        }
    }

    public List<Store.AdApplication> adApplications() {
        synchronized (store) {
            return new ArrayList<>(store.ads);
        }
    }

    /** Bills of an account, newest first. */
    public List<Store.Bill> bills(String phoneOrEmail) {
        synchronized (store) {
            return store.billsOf(must(phoneOrEmail));
        }
    }

    private Store.Account must(String phoneOrEmail) {
        Store.Account a = store.byLogin(phoneOrEmail);
        if (a == null) throw new IllegalArgumentException("no account " + phoneOrEmail);
        return a;
    }

    public List<Store.FriendRequest> friendRequests() {
        synchronized (store) {
            return new ArrayList<>(store.friendRequests);
        }
    }

    public Store.RedPacket redPacket(long recordId) {
        synchronized (store) {
            return store.redPackets.get(recordId);
        }
    }

    /** Publishes a new revision for platform 0 instead of content.json's; an empty apk name gives an empty download url. */
    public void publish(int versionCode, String apk) {
        synchronized (store) {
            Content.Revision r = new Content.Revision();
            r.id = versionCode;
            r.revision = "1.0." + versionCode;
            r.versionCode = versionCode;
            r.publishTime = "2019-06-01 10:00:00";
            r.remark = "";
            r.apk = apk;
            content.revisions.clear();
            content.revisions.add(r);
            if (!apk.isEmpty()) store.files.put("/files/apk/" + apk, new Store.StoredFile(apk(r), "application/vnd.android.package-archive"));
        }
    }

    /** Bytes this server serves at a URL it gave out (uploads, start pictures, the APK), or null. */
    public byte[] file(String url) {
        synchronized (store) {
            Store.StoredFile f = store.files.get(url.replaceFirst("^http://127\\.0\\.0\\.1:\\d+", ""));
            return f == null ? null : f.bytes;
        }
    }

    // ---------------------------------------------------------------- route table

    private void routes() {
        // accounts, codes, password, register, bind, profile, pay password, real name
        on("POST", "/mobile/code", false, c -> sendCode(c, "phone", true));
        on("POST", "/email/code", false, c -> sendCode(c, "email", true));
        on("POST", "/mobile/update/code", false, c -> sendCode(c, "phone", false));
        on("POST", "/email/update/code", false, c -> sendCode(c, "email", false));
        on("POST", "/app/uc/login", false, this::login);
        on("POST", "/app/uc/mobile/register", false, c -> register(c, "mobilePhone"));
        on("POST", "/app/uc/email/register", false, c -> register(c, "email"));
        on("POST", "/app/uc/resetPassword", false, this::resetPassword);
        on("POST", "/app/uc/bind", true, this::bind);
        on("GET", "/app/uc/member-info", true, c -> memberInfo(c.me, c.token));
        on("POST", "/app/uc/update-profile", true, this::updateProfile);
        on("POST", "/app/uc/active-account", true, this::activateAccount);
        on("POST", "/app/uc/change-deal-password", true, this::changeDealPassword);
        on("POST", "/app/uc/realNameApplication", true, this::realName);
        // revision + apk, start pages + pictures, uploads (files and pages: see exchange)
        on("POST", "/app/revision", false, this::revision);
        on("GET", "/app/startpage", false, this::startPages);
        on("POST", "/upload/oss/base64", true, this::upload);
        // home
        on("POST", "/app/uc/wallet/overview", true, this::walletOverview);
        on("POST", "/app/calculation/get-value", true, this::value);
        on("POST", "/app/uc/mining/list", true, this::miningList);
        on("GET", "/app/announcement/{status}", false, this::announcements);
        on("GET", "/app/brain/papers", true, this::papers);
        on("GET", "/app/brain/subjects/{id}", true, this::subjects);
        on("POST", "/app/brain/paper/{id}", true, this::submitPaper);
        on("GET", "/app/advertise/showing", false, this::showingAds);
        on("GET", "/app/advertise/strategies", false, this::strategies);
        on("POST", "/app/advertise/apply/buy", true, this::applyBuy);
        on("GET", "/app/advertise/buy/records", true, this::buyRecords);
        on("GET", "/app/asset/config", false, this::assetConfig);
        on("POST", "/app/calculation/get-task-phase", true, this::taskPhases);
        on("POST", "/app/calculation/apply-task", true, this::applyTask);
        // friends, red packets
        on("GET", "/app/add-friend/records", true, this::friendRecords);
        on("POST", "/app/add-friend", true, this::addFriend);
        on("POST", "/app/add-friend/reponse", true, this::respondFriend);
        on("GET", "/app/search/member", true, this::searchMember);
        on("GET", "/app/search/friends", true, this::searchFriends);
        on("GET", "/app/search/member/{uid}", true, this::memberByUid);
        on("POST", "/app/red-package/send", true, this::sendRedPacket);
        on("POST", "/app/red-package/receive", true, this::receiveRedPacket);
        // wallet
        on("POST", "/app/uc/wallet/transaction", true, this::transactions);
        on("POST", "/app/uc/wallet/pay", true, this::pay);
    }

    private void on(String method, String path, boolean auth, Handler handler) {
        Route r = new Route();
        r.method = method;
        r.parts = path.substring(1).split("/");
        r.auth = auth;
        r.handler = handler;
        routes.add(r);
    }

    // ---------------------------------------------------------------- HTTP plumbing

    private void exchange(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getPath();
            if ("GET".equals(method) && (path.startsWith("/files/") || path.startsWith("/page/"))) {
                serveFile(ex, path);
                return;
            }
            String[] parts = path.substring(1).split("/");
            Route found = null;
            boolean pathKnown = false;
            Call c = new Call();
            for (Route r : routes) {
                Map<String, String> vars = match(r.parts, parts);
                if (vars == null) continue;
                pathKnown = true;
                if (r.method.equals(method)) {
                    found = r;
                    c.vars.putAll(vars);
                    break;
                }
            }
            if (found == null) {
                send(ex, pathKnown ? 405 : 404, "application/json; charset=utf-8",
                        envelope(pathKnown ? 405 : NOT_FOUND, (pathKnown ? "method not allowed: " : "no such path: ") + method + " " + path, null));
                return;
            }
            parse(ex.getRequestURI().getRawQuery(), c.params);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            byte[] body = readAll(ex.getRequestBody());
            if (type != null && type.contains("application/x-www-form-urlencoded")) {
                parse(new String(body, StandardCharsets.UTF_8), c.params);
            }
            String token = ex.getRequestHeaders().getFirst("x-auth-token");
            c.token = token == null ? "" : token.trim();
            byte[] reply;
            synchronized (store) {
                try {
                    if (found.auth) {
                        c.me = store.tokens.get(c.token);
                        if (c.me == null) throw new Refusal(NOT_LOGGED_IN, c.token.isEmpty() ? "请先登录" : "登录已失效，请重新登录");
                    }
                    Object data = found.handler.handle(c);
                    reply = envelope(0, c.message, data);
                } catch (Refusal r) {
                    reply = envelope(r.code, r.getMessage(), null);
                }
            }
            send(ex, 200, "application/json; charset=utf-8", reply);
        } catch (RuntimeException e) {
            send(ex, 500, "application/json; charset=utf-8", envelope(500, "server error: " + e, null));
        } finally {
            ex.close();
        }
    }

    private static Map<String, String> match(String[] pattern, String[] parts) {
        if (pattern.length != parts.length) return null;
        Map<String, String> vars = new HashMap<>();
        for (int i = 0; i < parts.length; i++) {
            if (pattern[i].startsWith("{")) {
                if (parts[i].isEmpty()) return null;
                vars.put(pattern[i].substring(1, pattern[i].length() - 1), parts[i]);
            } else if (!pattern[i].equals(parts[i])) {
                return null;
            }
        }
        return vars;
    }

    /**
     * The APKs are served on a second, plain socket whose replies name their length "Content-Length".
     * The JDK server above writes "Content-length", and a JVM HttpURLConnection's header map (unlike
     * Android's, which ignores case) then has no "Content-Length": Aria, reading that map, would
     * find no file length and save nothing. One request per connection; a "Range: bytes=a-[b]"
     * request gets that part (206), as common servers answer (without ranges Aria 3.8.16 checks the
     * finished file before its buffered writer has flushed it, and may delete it).
     */
    private void serveApks() {
        try {
            apkSocket = new java.net.ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        Thread t = new Thread(() -> {
            while (!apkSocket.isClosed()) {
                try (java.net.Socket socket = apkSocket.accept()) {
                    java.io.BufferedReader in = new java.io.BufferedReader(new java.io.InputStreamReader(socket.getInputStream(), StandardCharsets.ISO_8859_1));
                    String[] request = String.valueOf(in.readLine()).split(" ");
                    java.util.regex.Matcher range = null;
                    for (String header = in.readLine(); header != null && !header.isEmpty(); header = in.readLine()) {
                        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(?i)range:\\s*bytes=(\\d+)-(\\d*)\\s*").matcher(header);
                        if (m.matches()) range = m;
                    }
                    Store.StoredFile f;
                    synchronized (store) {
                        f = request.length > 1 && request[1].startsWith("/files/apk/") ? store.files.get(request[1]) : null;
                    }
                    byte[] body = f == null ? ("not found: " + request[request.length > 1 ? 1 : 0]).getBytes(StandardCharsets.UTF_8) : f.bytes;
                    String status = f == null ? "404 Not Found" : "200 OK";
                    String extra = "";
                    if (f != null && range != null) {
                        int from = (int) Math.min(Long.parseLong(range.group(1)), body.length);
                        int to = range.group(2).isEmpty() ? body.length - 1 : (int) Math.min(Long.parseLong(range.group(2)), body.length - 1);
                        status = "206 Partial Content";
                        extra = "\r\nContent-Range: bytes " + from + "-" + to + "/" + body.length;
                        body = java.util.Arrays.copyOfRange(body, from, Math.max(from, to + 1));
                    }
                    String head = "HTTP/1.1 " + status + "\r\nContent-Type: " + (f == null ? "text/plain; charset=utf-8" : f.type)
                            + "\r\nContent-Length: " + body.length + extra + "\r\nAccept-Ranges: bytes\r\nConnection: close\r\n\r\n";
                    java.io.OutputStream out = socket.getOutputStream();
                    out.write(head.getBytes(StandardCharsets.ISO_8859_1));
                    if (!"HEAD".equals(request[0])) out.write(body);
                    out.flush();
                } catch (IOException e) {
                    // the socket was closed by stop(), or the client went away
                }
            }
        }, "stand-in-apks");
        t.setDaemon(true);
        t.start();
    }

    private void serveFile(HttpExchange ex, String path) throws IOException {
        Store.StoredFile f;
        synchronized (store) {
            f = store.files.get(path);
            if (f == null && path.startsWith("/page/")) {
                Content.Announcement a = null;
                try {
                    a = content.announcement(Long.parseLong(path.substring(6)));
                } catch (NumberFormatException ignored) {
                    // not a page number: 404 below
                }
                if (a != null) {
                    String html = "<html><head><meta charset=\"utf-8\"><title>" + a.title + "</title></head><body><h3>"
                            + a.title + "</h3>" + a.content + "</body></html>";
                    f = new Store.StoredFile(html.getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
                }
            }
        }
        if (f == null) {
            send(ex, 404, "text/plain; charset=utf-8", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, f.type, f.bytes);
        }
    }

    private byte[] envelope(int code, String message, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("message", message);
        m.put("data", data);
        return gson.toJson(m).getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) ex.getResponseBody().write(bytes);
    }

    private static void parse(String raw, Map<String, String> into) throws UnsupportedEncodingException {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private String abs(String pathOrUrl) {
        return pathOrUrl == null || pathOrUrl.isEmpty() ? "" : pathOrUrl.startsWith("/") ? url() + pathOrUrl : pathOrUrl;
    }

    private static double num(BigDecimal v) {
        return v.doubleValue();
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** A page of items: pageIndex counts from 0. */
    private static <T> Map<String, Object> page(List<T> all, List<?> mapped, int pageIndex, int size) {
        if (size <= 0) throw new Refusal(BAD_REQUEST, "pageSize 必须大于0");
        if (pageIndex < 0) throw new Refusal(BAD_REQUEST, "页码无效");
        int from = (int) Math.min((long) pageIndex * size, all.size());
        int to = Math.min(from + size, all.size());
        int totalPages = (all.size() + size - 1) / size;
        return map("content", mapped.subList(from, to), "last", pageIndex >= totalPages - 1, "first", pageIndex == 0,
                "number", pageIndex, "size", size, "numberOfElements", to - from, "totalElements", all.size(), "totalPages", totalPages);
    }

    // ---------------------------------------------------------------- accounts

    private Object sendCode(Call c, String field, boolean signUp) {
        String target = c.need(field);
        if ("phone".equals(field) ? !target.matches("\\+?\\d{5,20}") : !target.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new Refusal(BAD_REQUEST, "phone".equals(field) ? "手机号格式不正确" : "邮箱格式不正确");
        }
        if (signUp && store.byLogin(target) != null) throw new Refusal(CONFLICT, "该账号已注册");
        store.issueCode(target);
        c.message = "验证码已发送";
        return null;
    }

    private Object login(Call c) {
        String account = c.need("account");
        String password = c.need("password");
        Store.Account a = store.byLogin(account);
        if (a == null) throw new Refusal(NOT_FOUND, "账号不存在");
        if (!a.password.equals(password)) throw new Refusal(FORBIDDEN, "密码错误");
        a.deviceCode = c.opt("deviceCode");
        c.message = "登录成功";
        return memberInfo(a, store.newToken(a));
    }

    /** The account as login and member-info send it (read by util/UserInfoSaver). */
    private Map<String, Object> memberInfo(Store.Account a, String token) {
        return map("uid", a.uid(), "token", token, "nickName", a.nickname, "mobilePhone", a.phone, "email", a.email,
                "headPortrait", a.headPortrait, "sex", a.sex, "hobby", a.hobby, "address", a.address, "colour", a.colour,
                "inviteCode", a.inviteCode, "realNeamAuth", a.realNameState, "calculation", calculation(a),
                "hasDealPassword", a.payPassword != null, "wallet", map("CNS", num(a.balance), "CNSaddress", a.walletAddress),
                "rongCloudToken", a.rongCloudToken);
    }

    private Object register(Call c, String field) {
        String target = c.need(field);
        String password = c.need("password");
        String code = c.need("codes");
        if (store.byLogin(target) != null) throw new Refusal(CONFLICT, "该账号已注册");
        String invitation = c.opt("invitationCode");
        Store.Account inviter = invitation.isEmpty() ? null : store.byInviteCode(invitation);
        if (!invitation.isEmpty() && inviter == null) throw new Refusal(NOT_FOUND, "邀请码不存在");
        if (!store.useCode(target, code)) throw new Refusal(FORBIDDEN, "验证码错误或已失效");
        boolean phone = "mobilePhone".equals(field);
        Store.Account a = store.newAccount(phone ? target : "", phone ? "" : target, password, c.opt("nickName"), inviter);
        a.deviceCode = c.opt("deviceCode");
        c.message = "注册成功";
        return map("uid", a.uid(), "nickName", a.nickname, "inviteCode", a.inviteCode);
    }

    private Object resetPassword(Call c) {
        String account = c.need("account");
        String password = c.need("password");
        String code = c.need("codes");
        int type = c.intOf("type", -1);
        if (type != 0 && type != 1) throw new Refusal(BAD_REQUEST, "type 只能是 0(手机) 或 1(邮箱)");
        Store.Account a = store.byLogin(account);
        if (a == null || (type == 0 ? !account.equals(a.phone) : !account.equalsIgnoreCase(a.email))) {
            throw new Refusal(NOT_FOUND, "账号不存在");
        }
        if (!store.useCode(account, code)) throw new Refusal(FORBIDDEN, "验证码错误或已失效");
        a.password = password;
        store.tokens.values().remove(a);
        c.message = "密码已重置";
        return null;
    }

    private Object bind(Call c) {
        String phone = c.opt("mobilePhone");
        String email = c.opt("email");
        String code = c.need("codes");
        if (phone.isEmpty() == email.isEmpty()) throw new Refusal(BAD_REQUEST, "请只提供手机号或邮箱之一");
        String target = phone.isEmpty() ? email : phone;
        Store.Account other = store.byLogin(target);
        if (other != null && other != c.me) throw new Refusal(CONFLICT, "该账号已被其他用户绑定");
        if (!store.useCode(target, code)) throw new Refusal(FORBIDDEN, "验证码错误或已失效");
        if (phone.isEmpty()) c.me.email = email; else c.me.phone = phone;
        c.message = "绑定成功";
        return memberInfo(c.me, c.token);
    }

    private Object updateProfile(Call c) {
        boolean any = false;
        for (String k : new String[]{"nickName", "sex", "hobby", "address", "colour", "headPortrait"}) {
            if (!c.params.containsKey(k)) continue;
            any = true;
            String v = c.opt(k);
            switch (k) {
                case "nickName":
                    if (v.isEmpty()) throw new Refusal(BAD_REQUEST, "昵称不能为空");
                    c.me.nickname = v;
                    break;
                case "sex":
                    c.me.sex = v;
                    break;
                case "hobby":
                    c.me.hobby = v;
                    break;
                case "address":
                    c.me.address = v;
                    break;
                case "colour":
                    c.me.colour = v;
                    break;
                default:
                    c.me.headPortrait = v;
            }
        }
        if (!any) throw new Refusal(BAD_REQUEST, "没有可修改的资料 (nickName, sex, hobby, address, colour, headPortrait)");
        c.message = "修改成功";
        return memberInfo(c.me, c.token);
    }

    private Object activateAccount(Call c) {
        String pwd = c.need("dealPassword");
        if (c.me.payPassword != null) throw new Refusal(CONFLICT, "支付密码已设置");
        if (!pwd.matches("\\d{6}")) throw new Refusal(BAD_REQUEST, "支付密码须为6位数字");
        c.me.payPassword = pwd;
        c.message = "设置成功";
        return memberInfo(c.me, c.token);
    }

    private Object changeDealPassword(Call c) {
        String old = c.need("password");
        String pwd = c.need("dealPassword");
        if (c.me.payPassword == null) throw new Refusal(FORBIDDEN, "请先设置支付密码");
        if (!c.me.payPassword.equals(old)) throw new Refusal(FORBIDDEN, "原支付密码错误");
        if (!pwd.matches("\\d{6}")) throw new Refusal(BAD_REQUEST, "支付密码须为6位数字");
        c.me.payPassword = pwd;
        c.message = "修改成功";
        return null;
    }

    private void checkPayPassword(Call c) {
        String pwd = c.need("dealPassword");
        if (c.me.payPassword == null) throw new Refusal(FORBIDDEN, "请先设置支付密码");
        if (!c.me.payPassword.equals(pwd)) throw new Refusal(FORBIDDEN, "支付密码错误");
    }

    private Object realName(Call c) {
        String name = c.need("realName"), idCard = c.need("idCard");
        String front = c.need("idCardFront"), back = c.need("idCardBack"), hold = c.need("handHeldIdCard");
        if (c.me.realNameState == 1) throw new Refusal(CONFLICT, "实名认证审核中");
        if (c.me.realNameState == 2) throw new Refusal(CONFLICT, "已通过实名认证");
        c.me.realName = name;
        c.me.idCard = idCard;
        c.me.idCardFront = front;
        c.me.idCardBack = back;
        c.me.handHeldIdCard = hold;
        c.me.realNameState = 1;
        c.message = "已提交，等待审核";
        return null;
    }

    // ---------------------------------------------------------------- revision, start pages, uploads

    private Object revision(Call c) {
        int platform = c.intOf("platform", 0);
        Content.Revision best = null;
        for (Content.Revision r : content.revisions) {
            if (r.platform == platform && (best == null || r.versionCode > best.versionCode)) best = r;
        }
        if (best == null) throw new Refusal(NOT_FOUND, "该平台没有可用版本");
        return map("id", best.id, "platform", best.platform, "publishTime", best.publishTime, "remark", best.remark,
                "revision", best.revision, "url", best.apk.isEmpty() ? "" : "http://127.0.0.1:" + apkSocket.getLocalPort() + "/files/apk/" + best.apk, "versionCode", best.versionCode);
    }

    private Object startPages(Call c) {
        int device = c.intOf("dviceCode", 0);
        List<Object> out = new ArrayList<>();
        for (Content.StartPage p : content.startPages) {
            if (device != 0 && p.deviceCode != device) continue;
            out.add(map("id", p.id, "pictureUrl", url() + "/files/start/" + p.picture, "pathUrl", abs(p.pathUrl)));
        }
        return out;
    }

    private Object upload(Call c) {
        String data = c.need("base64Data");
        int comma = data.indexOf(',');
        if (data.startsWith("data:") && comma > 0) data = data.substring(comma + 1);
        byte[] bytes;
        try {
            bytes = Base64.getDecoder().decode(data.replaceAll("\\s", ""));
        } catch (IllegalArgumentException e) {
            throw new Refusal(BAD_REQUEST, "base64Data 不是有效的Base64数据");
        }
        String ext, type;
        if (bytes.length > 3 && (bytes[0] & 0xff) == 0x89 && bytes[1] == 'P' && bytes[2] == 'N' && bytes[3] == 'G') {
            ext = ".png";
            type = "image/png";
        } else if (bytes.length > 2 && (bytes[0] & 0xff) == 0xFF && (bytes[1] & 0xff) == 0xD8) {
            ext = ".jpg";
            type = "image/jpeg";
        } else if (bytes.length > 3 && bytes[0] == 'G' && bytes[1] == 'I' && bytes[2] == 'F') {
            ext = ".gif";
            type = "image/gif";
        } else if (bytes.length > 11 && bytes[8] == 'W' && bytes[9] == 'E' && bytes[10] == 'B' && bytes[11] == 'P') {
            ext = ".webp";
            type = "image/webp";
        } else {
            throw new Refusal(BAD_REQUEST, "只能上传图片 (png, jpg, gif, webp)");
        }
        String path = "/files/upload/" + store.randomText("0123456789abcdef", 16) + ext;
        store.files.put(path, new Store.StoredFile(bytes, type));
        c.message = "上传成功";
        return url() + path;
    }

    // ---------------------------------------------------------------- home

    private int calculation(Store.Account a) {
        int v = content.calculation.base + content.calculation.perInvite * store.inviteCount(a);
        for (Content.PhaseDef p : content.phases) if (a.appliedPhases.contains(p.name)) v += p.calculation;
        return v;
    }

    private Object walletOverview(Call c) {
        List<Object> out = new ArrayList<>();
        for (Content.Asset as : content.assets) {
            // the account's balance is held in the first listed asset (CNS)
            double balance = out.isEmpty() ? num(c.me.balance) : 0;
            out.add(map("name", as.name, "nameCn", as.nameCn, "unit", as.unit, "address", c.me.walletAddress, "balance", balance,
                    "cnyRate", as.cnyRate, "usdRate", as.usdRate, "minTxFee", as.minTxFee, "maxTxFee", as.maxTxFee));
        }
        return out;
    }

    private Object value(Call c) {
        String e = c.need("valueEnum");
        switch (e) {
            case "CNS_BALANCE":
                return map("valueEnum", e, "value", num(c.me.balance), "balance", num(c.me.balance));
            case "MALL_INTEGRATION":
                return map("valueEnum", e, "value", num(c.me.integration), "mallIntegration", num(c.me.integration));
            case "CALCULATION":
                return map("valueEnum", e, "value", calculation(c.me), "calculation", calculation(c.me));
            case "INVITE_NUM":
                return map("valueEnum", e, "value", store.inviteCount(c.me), "inviteNum", store.inviteCount(c.me));
            default:
                throw new Refusal(BAD_REQUEST, "未知的 valueEnum: " + e);
        }
    }

    private Object miningList(Call c) {
        store.mine(c.me, content.mining, calculation(c.me), System.currentTimeMillis());
        List<Object> out = new ArrayList<>();
        for (Store.Diamond d : c.me.diamonds) {
            if ("WAITING".equals(d.status)) {
                out.add(map("id", d.id, "amount", num(d.amount), "status", d.status, "createTime", Store.time(d.createTime)));
            }
        }
        return page(out, out, 0, Math.max(1, out.size()));
    }

    private Object announcements(Call c) {
        int status = c.intOf("status", 0);
        List<Object> out = new ArrayList<>();
        for (Content.Announcement a : content.announcements) {
            if (a.status == status) out.add(map("id", a.id, "title", a.title, "content", a.content, "status", a.status, "url", url() + "/page/" + a.id));
        }
        return out;
    }

    private Store.PaperRecord record(Store.Account a, Content.Paper p) {
        Store.PaperRecord r = a.papers.get(p.id);
        if (r == null) {
            r = new Store.PaperRecord();
            r.id = store.nextId();
            r.paperId = p.id;
            r.createTime = r.updateTime = System.currentTimeMillis();
            a.papers.put(p.id, r);
        }
        return r;
    }

    private Content.Paper paper(Call c) {
        Content.Paper p = content.paper(c.longOf("id"));
        if (p == null) throw new Refusal(NOT_FOUND, "试卷不存在");
        return p;
    }

    private Object papers(Call c) {
        List<Object> out = new ArrayList<>();
        for (Content.Paper p : content.papers) {
            Store.PaperRecord r = record(c.me, p);
            out.add(map("id", r.id, "member", c.me.uid(), "status", r.status, "grade", r.grade,
                    "createTime", Store.time(r.createTime), "updateTime", Store.time(r.updateTime),
                    "testPaper", map("id", p.id, "title", p.title, "limitTime", p.limitTime, "number", p.questions.size(),
                            "allGrade", p.allGrade, "reward", p.reward)));
        }
        return out;
    }

    private Object subjects(Call c) {
        Content.Paper p = paper(c);
        Store.PaperRecord r = record(c.me, p);
        if (r.status == 2) throw new Refusal(CONFLICT, "该试卷已完成");
        if (r.status == 0) {
            r.status = 1;
            r.updateTime = System.currentTimeMillis();
        }
        List<Object> out = new ArrayList<>();
        for (Content.Question q : p.questions) {
            out.add(map("id", q.id, "content", q.content, "option1", q.option1, "option2", q.option2,
                    "option3", q.option3, "option4", q.option4, "answer", q.answer));
        }
        return out;
    }

    private Object submitPaper(Call c) {
        Content.Paper p = paper(c);
        int grade = (int) c.longOf("grade");
        Store.PaperRecord r = record(c.me, p);
        if (r.status == 2) throw new Refusal(CONFLICT, "该试卷已完成");
        if (grade < 0 || grade > p.allGrade) throw new Refusal(BAD_REQUEST, "成绩必须在 0 到 " + p.allGrade + " 之间");
        BigDecimal reward = BigDecimal.valueOf(p.reward).multiply(BigDecimal.valueOf(grade))
                .divide(BigDecimal.valueOf(Math.max(1, p.allGrade)), 2, RoundingMode.DOWN);
        r.status = 2;
        r.grade = grade;
        r.reward = reward;
        r.updateTime = System.currentTimeMillis();
        if (reward.signum() > 0) {
            c.me.balance = c.me.balance.add(reward);
            store.addBill(c.me, 1, reward, "", "头脑风暴奖励: " + p.title);
        }
        c.message = "提交成功";
        return num(reward);
    }

    private Object showingAds(Call c) {
        int location = (int) c.longOf("location");
        long now = System.currentTimeMillis();
        List<Object> out = new ArrayList<>();
        for (Store.AdApplication ad : store.ads) {
            if (ad.status(now) == 3 && content.strategy(ad.strategyId).location == location) out.add(ad.url);
        }
        return out;
    }

    private static Map<String, Object> strategy(Content.Strategy s) {
        return map("id", s.id, "location", s.location, "day", s.day, "price", s.price, "available", s.available);
    }

    private Object strategies(Call c) {
        int location = (int) c.longOf("location");
        List<Object> out = new ArrayList<>();
        for (Content.Strategy s : content.strategies) if (s.location == location) out.add(strategy(s));
        return out;
    }

    private Map<String, Object> adRecord(Store.AdApplication ad, long now) {
        int status = ad.status(now);
        return map("id", ad.id, "createTime", Store.time(ad.createTime), "advertise", map("id", ad.id, "status", status,
                "reason", ad.reason, "startTime", ad.review == 1 ? Store.time(ad.startTime) : "",
                "endTime", ad.review == 1 ? Store.time(ad.endTime) : "", "url", ad.url, "payUrl", ad.payUrl,
                "pathUrl", ad.pathUrl, "title", ad.title, "organization", ad.organization, "name", ad.name,
                "account", ad.account, "payModel", ad.payModel, "strategy", strategy(content.strategy(ad.strategyId))));
    }

    private Object applyBuy(Call c) {
        Content.Strategy s = content.strategy(c.longOf("strategyId"));
        if (s == null || !s.available) throw new Refusal(NOT_FOUND, "广告策略不存在或已下架");
        Store.AdApplication ad = new Store.AdApplication();
        ad.organization = c.need("organization");
        ad.name = c.need("name");
        ad.account = c.need("account");
        ad.url = c.need("url");
        ad.payUrl = c.need("payUrl");
        ad.payModel = c.opt("payModel");
        ad.title = c.opt("title");
        ad.pathUrl = c.opt("pathUrl");
        ad.id = store.nextId();
        ad.accountId = c.me.id;
        ad.strategyId = s.id;
        ad.createTime = System.currentTimeMillis();
        store.ads.add(ad);
        c.message = "申请已提交，等待审核";
        return adRecord(ad, ad.createTime);
    }

    private Object buyRecords(Call c) {
        int size = c.intOf("pageSize", 10);
        int pageNo = c.intOf("pageNo", 1);
        List<Store.AdApplication> mine = new ArrayList<>();
        for (Store.AdApplication ad : store.ads) if (ad.accountId == c.me.id) mine.add(ad);
        if (!"ASC".equalsIgnoreCase(c.opt("direction"))) Collections.reverse(mine);
        long now = System.currentTimeMillis();
        List<Object> out = new ArrayList<>();
        for (Store.AdApplication ad : mine) out.add(adRecord(ad, now));
        return page(mine, out, pageNo - 1, size);
    }

    private Object assetConfig(Call c) {
        int type = (int) c.longOf("type");
        for (Content.AssetConfig a : content.assetConfigs) {
            if (a.type == type) return map("type", a.type, "organization", a.organization, "name", a.name, "account", a.account);
        }
        throw new Refusal(NOT_FOUND, "没有该类型的收款配置");
    }

    private Map<String, Object> phase(Store.Account a, int index) {
        Content.PhaseDef p = content.phases.get(index);
        int invites = store.inviteCount(a);
        int status = a.appliedPhases.contains(p.name) ? 1 : invites >= p.need ? 0 : 2;
        return map("phase", index, "name", p.name, "need", p.need, "calculation", p.calculation, "inviteNum", invites, "status", status);
    }

    private Object taskPhases(Call c) {
        List<Object> out = new ArrayList<>();
        for (int i = 0; i < content.phases.size(); i++) out.add(phase(c.me, i));
        return out;
    }

    private Object applyTask(Call c) {
        String name = c.need("phase");
        for (int i = 0; i < content.phases.size(); i++) {
            Content.PhaseDef p = content.phases.get(i);
            if (!p.name.equals(name)) continue;
            if (c.me.appliedPhases.contains(name)) throw new Refusal(CONFLICT, "已参与该阶段");
            if (store.inviteCount(c.me) < p.need) throw new Refusal(FORBIDDEN, "邀请人数不足，需要 " + p.need + " 人");
            c.me.appliedPhases.add(name);
            c.message = "参与成功";
            return phase(c.me, i);
        }
        throw new Refusal(NOT_FOUND, "未知的阶段: " + name);
    }

    // ---------------------------------------------------------------- friends, red packets

    private Object friendRecords(Call c) {
        int pageNo = c.intOf("pageNo", 1);
        int size = c.intOf("pageSize", 10);
        List<Store.FriendRequest> mine = new ArrayList<>();
        for (int i = store.friendRequests.size() - 1; i >= 0; i--) {
            if (store.friendRequests.get(i).receiverId == c.me.id) mine.add(store.friendRequests.get(i));
        }
        List<Object> out = new ArrayList<>();
        for (Store.FriendRequest r : mine) {
            Store.Account s = store.byId(r.senderId);
            out.add(map("id", r.id, "senderId", s.uid(), "senderName", s.nickname, "senderPortrait", s.headPortrait,
                    "receiverId", c.me.uid(), "status", r.status, "createTime", Store.time(r.createTime)));
        }
        return page(mine, out, pageNo - 1, size);
    }

    private Store.Account member(String uid) {
        Store.Account a = store.byUid(uid);
        if (a == null) throw new Refusal(NOT_FOUND, "用户不存在");
        return a;
    }

    private Object addFriend(Call c) {
        Store.Account to = member(c.need("friendId"));
        if (to == c.me) throw new Refusal(BAD_REQUEST, "不能添加自己为好友");
        if (c.me.friends.contains(to.id)) throw new Refusal(CONFLICT, "已经是好友");
        for (Store.FriendRequest r : store.friendRequests) {
            if (r.senderId == c.me.id && r.receiverId == to.id && r.status == 0) throw new Refusal(CONFLICT, "已发送过好友请求，等待对方回应");
        }
        Store.FriendRequest r = new Store.FriendRequest();
        r.id = store.nextId();
        r.senderId = c.me.id;
        r.receiverId = to.id;
        r.createTime = System.currentTimeMillis();
        store.friendRequests.add(r);
        c.message = "好友请求已发送";
        return map("recordId", r.id);
    }

    private Object respondFriend(Call c) {
        String friendId = c.need("friendId");
        String answer = c.need("answer");
        long recordId = c.longOf("recordId");
        if (!"true".equals(answer) && !"false".equals(answer)) throw new Refusal(BAD_REQUEST, "answer 只能是 true 或 false");
        for (Store.FriendRequest r : store.friendRequests) {
            if (r.id != recordId || r.receiverId != c.me.id) continue;
            if (!String.valueOf(r.senderId).equals(friendId)) throw new Refusal(BAD_REQUEST, "好友请求与用户不符");
            if (r.status != 0) throw new Refusal(CONFLICT, "该请求已处理");
            if ("true".equals(answer)) {
                r.status = 1;
                c.me.friends.add(r.senderId);
                store.byId(r.senderId).friends.add(c.me.id);
                c.message = "已添加好友";
            } else {
                r.status = 2;
                c.message = "已拒绝";
            }
            return null;
        }
        throw new Refusal(NOT_FOUND, "好友请求不存在");
    }

    private Map<String, Object> rongUser(Store.Account a, Store.Account me) {
        int relation = a == me ? 3 : me.friends.contains(a.id) ? 2 : 1;
        return map("memberId", a.uid(), "nickName", a.nickname, "headPortrait", a.headPortrait, "relationshipStatus", relation);
    }

    private static boolean matches(Store.Account a, String key) {
        return key.equals(a.phone) || key.equalsIgnoreCase(a.email) || key.equals(a.uid())
                || a.nickname.toLowerCase().contains(key.toLowerCase());
    }

    private Object searchMember(Call c) {
        String key = c.opt("account");
        List<Object> out = new ArrayList<>();
        if (key.isEmpty()) return out;
        for (Store.Account a : store.accounts) {
            // the app marks self / friend / other itself against /app/search/friends
            if (matches(a, key)) out.add(map("memberId", a.uid(), "nickName", a.nickname, "headPortrait", a.headPortrait));
        }
        return out;
    }

    private Object searchFriends(Call c) {
        String key = c.opt("account");
        List<Object> out = new ArrayList<>();
        for (long id : c.me.friends) {
            Store.Account a = store.byId(id);
            if (key.isEmpty() || matches(a, key)) out.add(rongUser(a, c.me));
        }
        return out;
    }

    private Object memberByUid(Call c) {
        Store.Account a = member(c.need("uid"));
        Map<String, Object> m = rongUser(a, c.me);
        m.put("uid", a.uid());
        return m;
    }

    private Object sendRedPacket(Call c) {
        BigDecimal amount = c.amount("amount");
        int count = c.intOf("count", 1);
        String target = c.opt("targetId");
        if (count < 1) throw new Refusal(BAD_REQUEST, "红包个数至少为1");
        if (amount.compareTo(new BigDecimal("0.01").multiply(BigDecimal.valueOf(count))) < 0) {
            throw new Refusal(BAD_REQUEST, "每个红包至少0.01");
        }
        if (!target.isEmpty()) member(target);
        if (c.me.balance.compareTo(amount) < 0) throw new Refusal(FORBIDDEN, "余额不足");
        Store.RedPacket p = new Store.RedPacket();
        p.id = store.nextId();
        p.senderId = c.me.id;
        p.targetId = target;
        p.remark = c.opt("remark");
        p.amount = amount;
        p.left = amount;
        p.count = count;
        p.createTime = System.currentTimeMillis();
        store.redPackets.put(p.id, p);
        c.me.balance = c.me.balance.subtract(amount);
        store.addBill(c.me, -1, amount, "", "发红包");
        c.message = "红包已发出";
        return map("recordId", p.id, "amount", num(amount), "count", count, "targetId", target, "remark", p.remark);
    }

    private Object receiveRedPacket(Call c) {
        Store.RedPacket p = store.redPackets.get(c.longOf("recordId"));
        if (p == null) throw new Refusal(NOT_FOUND, "红包不存在");
        if (!p.targetId.isEmpty() && !p.targetId.equals(c.me.uid())) throw new Refusal(FORBIDDEN, "这个红包不是发给你的");
        if (p.received.containsKey(c.me.id)) throw new Refusal(CONFLICT, "已经领取过该红包");
        if (p.received.size() >= p.count) throw new Refusal(CONFLICT, "红包已领完");
        BigDecimal share = p.received.size() == p.count - 1 ? p.left
                : p.amount.divide(BigDecimal.valueOf(p.count), 2, RoundingMode.DOWN);
        p.left = p.left.subtract(share);
        p.received.put(c.me.id, share);
        c.me.balance = c.me.balance.add(share);
        Store.Account sender = store.byId(p.senderId);
        store.addBill(c.me, 1, share, sender.walletAddress, "收红包");
        c.message = "领取成功";
        return map("recordId", p.id, "amount", num(share), "remain", p.count - p.received.size(),
                "senderId", sender.uid(), "senderName", sender.nickname, "remark", p.remark);
    }

    // ---------------------------------------------------------------- wallet

    private Object transactions(Call c) {
        String coin = c.opt("coinName");
        if (!coin.isEmpty() && !coin.equalsIgnoreCase(content.assets.get(0).name)) throw new Refusal(NOT_FOUND, "没有该币种: " + coin);
        int pageNum = c.intOf("pageNum", 0);
        int size = c.intOf("pageSize", 10);
        List<Store.Bill> mine = store.billsOf(c.me);
        List<Object> out = new ArrayList<>();
        for (Store.Bill b : mine) {
            out.add(map("id", b.id, "addTime", Store.time(b.addTime), "amount", num(b.amount), "type", b.type,
                    "coinName", content.assets.get(0).name, "address", b.address, "remark", b.remark));
        }
        return page(mine, out, pageNum, size);
    }

    private Object pay(Call c) {
        String address = c.need("address");
        BigDecimal amount = c.amount("amount");
        checkPayPassword(c);
        Store.Account to = store.byAddress(address);
        if (to == null) throw new Refusal(NOT_FOUND, "钱包地址不存在");
        if (to == c.me) throw new Refusal(BAD_REQUEST, "不能转给自己");
        BigDecimal fee = BigDecimal.valueOf(content.assets.get(0).minTxFee);
        if (c.me.balance.compareTo(amount.add(fee)) < 0) throw new Refusal(FORBIDDEN, "余额不足");
        String remark = c.opt("remark");
        c.me.balance = c.me.balance.subtract(amount.add(fee));
        to.balance = to.balance.add(amount);
        store.addBill(c.me, -1, amount.add(fee), to.walletAddress, remark.isEmpty() ? "转出" : remark);
        store.addBill(to, 1, amount, c.me.walletAddress, remark.isEmpty() ? "转入" : remark);
        c.message = "转账成功";
        return map("amount", num(amount), "fee", num(fee), "balance", num(c.me.balance), "address", address);
    }

    // ---------------------------------------------------------------- served files

    /** A solid-colour RGB PNG (start-page pictures). */
    static byte[] png(int width, int height, int rgb) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
                for (int y = 0; y < height; y++) {
                    z.write(0);
                    for (int x = 0; x < width; x++) {
                        z.write(rgb >> 16);
                        z.write(rgb >> 8);
                        z.write(rgb);
                    }
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
            chunk(out, "IHDR", new byte[]{(byte) (width >> 24), (byte) (width >> 16), (byte) (width >> 8), (byte) width,
                    (byte) (height >> 24), (byte) (height >> 16), (byte) (height >> 8), (byte) height, 8, 2, 0, 0, 0});
            chunk(out, "IDAT", raw.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        int n = data.length;
        out.write(new byte[]{(byte) (n >> 24), (byte) (n >> 16), (byte) (n >> 8), (byte) n});
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        long v = crc.getValue();
        out.write(new byte[]{(byte) (v >> 24), (byte) (v >> 16), (byte) (v >> 8), (byte) v});
    }

    /** The APK a revision names: a zip (an APK's container) holding the revision's text, not an installable app. */
    static byte[] apk(Content.Revision r) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(out)) {
                zip.putNextEntry(new ZipEntry("revision.txt"));
                zip.write(("revision " + r.revision + " (versionCode " + r.versionCode + ")\n" + r.remark + "\n").getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
