// Stand-in for the app's server: serves every endpoint of app.user.service.LoanApi on 127.0.0.1.
// Written for this project's tests and manual runs (java backend.BackendServer [port]).
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * In-memory backend: SMS codes, users and sessions live in memory; products, loans and config come
 * from backend-data.json. Replies are {"code":200,"msg":"success","data":...}; failures carry
 * another code and a Chinese message. Paths match on their last segments, so any prefix works.
 */
public class BackendServer {

    private static final int APK_SIZE = 200 * 1024;

    /** One request: parameters from the query string and form body, plus the session token. */
    private static final class Request {
        final Map<String, String> params;
        final String token;

        Request(Map<String, String> params, String token) {
            this.params = params;
            this.token = token;
        }

        String get(String name) {
            String value = params.get(name);
            return value == null ? "" : value.trim();
        }

        int getInt(String name, int fallback) {
            try {
                return Integer.parseInt(get(name));
            } catch (NumberFormatException e) {
                return fallback;
            }
        }
    }

    private interface Endpoint {
        Map<String, Object> handle(Request request);
    }

    private static final class User {
        int userId;
        String phone;
        String nickName;
        String realName = "";
        String idcard = "";
        int certificationStatus;
        int role = 1;
    }

    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final BackendData data = new BackendData("backend-data.json");
    private final byte[] apk = new byte[APK_SIZE];
    private final Map<String, Endpoint> endpoints = new LinkedHashMap<>();

    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private final Map<String, User> usersByPhone = new ConcurrentHashMap<>();
    private final Map<String, User> sessions = new ConcurrentHashMap<>();
    private final AtomicInteger nextUserId = new AtomicInteger(1001);

    private volatile String newestVersion;
    private volatile int isUpdate;

    private HttpServer server;
    private ExecutorService executor;
    private int port;

    public BackendServer() {
        newestVersion = data.appInfo.get("newestVersion").getAsString();
        isUpdate = data.appInfo.get("isUpdate").getAsInt();
        new Random(42).nextBytes(apk);

        endpoints.put("common/message/sendSms", this::sendSms);
        endpoints.put("user/login", this::login);
        endpoints.put("user/getUserInfo", this::getUserInfo);
        endpoints.put("app/userAuth/realNameAuth", this::realNameAuth);
        endpoints.put("userFilter/0", r -> ok(data.userFilter));
        endpoints.put("appConfig", r -> appConfig());
        endpoints.put("appInfo/byName", r -> appInfo());
        endpoints.put("app/getProductTypes", r -> ok(data.productTypes));
        endpoints.put("app/v542/getTextProType", this::getTextProType);
        endpoints.put("app/v541/getTextProDetail", this::getTextProDetail);
        endpoints.put("index/windowTab/listByLocation", r -> ok(data.functions(r.get("location"))));
    }

    /** Binds 127.0.0.1:port (0 = any free port), starts serving and returns the bound port. */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newCachedThreadPool(task -> {
            Thread thread = new Thread(task, "backend-server");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        server.createContext("/", this::serve);
        server.start();
        this.port = server.getAddress().getPort();
        return this.port;
    }

    public void stop() {
        if (server != null) server.stop(0);
        if (executor != null) executor.shutdownNow();
        server = null;
        executor = null;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port + "/";
    }

    /** The last SMS code issued to a phone and not yet used, or null. */
    public String lastSmsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** Announces a version through appInfo/byName (isUpdate: 1 = update offered, 0 = none). */
    public void setNewestVersion(String version, int isUpdate) {
        this.newestVersion = version;
        this.isUpdate = isUpdate;
    }

    public static void main(String[] args) throws IOException {
        BackendServer backend = new BackendServer();
        backend.start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend stand-in running at " + backend.baseUrl());
        // The HTTP dispatcher thread keeps the process alive until it is killed.
    }

    // ---- HTTP plumbing ----

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String query = exchange.getRequestURI().getRawQuery();
            System.out.println(exchange.getRequestMethod() + " " + path + (query != null ? "?" + query : ""));

            if (matches(path, "download/app.apk")) {
                sendApk(exchange);
                return;
            }
            for (Map.Entry<String, Endpoint> e : endpoints.entrySet()) {
                if (matches(path, e.getKey())) {
                    Request request = new Request(params(exchange), exchange.getRequestHeaders().getFirst("token"));
                    send(exchange, 200, e.getValue().handle(request));
                    return;
                }
            }
            send(exchange, 404, fail(404, "接口不存在"));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, fail(500, "服务器内部错误"));
        } finally {
            exchange.close();
        }
    }

    private static boolean matches(String path, String endpoint) {
        if (path.endsWith("/") && path.length() > 1) path = path.substring(0, path.length() - 1);
        return path.equals("/" + endpoint) || path.endsWith("/" + endpoint);
    }

    /** Query-string parameters, then x-www-form-urlencoded body parameters (the query wins on clashes). */
    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        if (contentType != null && contentType.toLowerCase().contains("application/x-www-form-urlencoded")) {
            parseForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), params);
        }
        return params;
    }

    private static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            into.putIfAbsent(name, value);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private void send(HttpExchange exchange, int status, Map<String, Object> body) throws IOException {
        byte[] bytes = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private void sendApk(HttpExchange exchange) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        exchange.sendResponseHeaders(200, apk.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(apk);
        }
    }

    private static Map<String, Object> ok(Object data) {
        return reply(200, "success", data);
    }

    private static Map<String, Object> fail(int code, String msg) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", code);
        body.put("msg", msg);
        return body;
    }

    private static Map<String, Object> reply(int code, String msg, Object data) {
        Map<String, Object> body = fail(code, msg);
        body.put("data", data);
        return body;
    }

    // ---- endpoints ----

    private Map<String, Object> sendSms(Request r) {
        String phone = r.get("phone");
        if (!phone.matches("^1\\d{10}$")) return fail(400, "手机号格式错误");
        String code = String.valueOf(1000 + random.nextInt(9000));
        smsCodes.put(phone, code);
        System.out.println("SMS code for " + phone + ": " + code);
        return reply(200, "验证码已发送", null);
    }

    private synchronized Map<String, Object> login(Request r) {
        String phone = r.get("userPhone");
        String code = r.get("smsCode");
        if (code.isEmpty() || !code.equals(smsCodes.get(phone))) return fail(1001, "验证码错误");
        smsCodes.remove(phone);

        User user = usersByPhone.computeIfAbsent(phone, p -> {
            User created = new User();
            created.userId = nextUserId.getAndIncrement();
            created.phone = p;
            created.nickName = "用户" + p.substring(p.length() - 4);
            return created;
        });
        String token = UUID.randomUUID().toString();
        sessions.put(token, user);

        Map<String, Object> info = new LinkedHashMap<>();
        info.put("allowCapital", 0);
        info.put("channelId", "1");
        info.put("channelType", "1");
        info.put("nickName", user.nickName);
        info.put("preCertification", 0);
        info.put("preJump", 0);
        info.put("role", user.role);
        info.put("token", token);
        info.put("userId", user.userId);
        info.put("userPhone", user.phone);
        return ok(info);
    }

    private User signedIn(Request r) {
        return r.token == null ? null : sessions.get(r.token);
    }

    private Map<String, Object> getUserInfo(Request r) {
        User user = signedIn(r);
        if (user == null) return fail(10004, "登录已失效，请重新登录");
        synchronized (user) {
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("id", String.valueOf(user.userId));
            info.put("userPhone", user.phone);
            info.put("nickName", user.nickName);
            info.put("realName", user.realName);
            info.put("idcard", user.idcard);
            info.put("certificationStatus", user.certificationStatus);
            info.put("role", String.valueOf(user.role));
            return ok(info);
        }
    }

    private Map<String, Object> realNameAuth(Request r) {
        User user = signedIn(r);
        if (user == null) return fail(10004, "登录已失效，请重新登录");
        String realName = r.get("realName");
        String idcard = r.get("idcard");
        if (realName.isEmpty() || !idcard.matches("^\\d{17}[\\dXx]$")) return fail(400, "身份信息有误");
        synchronized (user) {
            user.realName = realName;
            user.idcard = idcard;
            user.certificationStatus = 100;
        }
        return ok("认证成功");
    }

    private Map<String, Object> appConfig() {
        Map<String, Object> config = BackendData.fields(data.appConfig);
        config.put("imgPrefix", baseUrl() + "img/");
        return ok(config);
    }

    private Map<String, Object> appInfo() {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("newestVersion", newestVersion);
        info.put("platform", data.appInfo.get("platform").getAsString());
        info.put("isUpdate", isUpdate);
        info.put("updateDoc", data.appInfo.get("updateDoc").getAsString());
        info.put("downloadUrl", baseUrl() + "download/app.apk");
        return ok(info);
    }

    private Map<String, Object> getTextProType(Request r) {
        int page = Math.max(1, r.getInt("currentPage", 1));
        int pageSize = r.getInt("pageSize", 50);
        if (pageSize <= 0) pageSize = 50;
        List<Map<String, Object>> list = new ArrayList<>();
        for (BackendData.Loan loan : data.loansOfType(r.get("id"), page, pageSize)) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", loan.id);
            item.put("textProName", loan.textProName);
            item.put("textProLogo", loan.textProLogo);
            item.put("label", loan.label);
            item.put("minAmount", loan.minAmount);
            item.put("maxAmount", loan.maxAmount);
            item.put("interestRate", loan.interestRate);
            item.put("textData", loan.textData);
            item.put("textApplyCondition", loan.textApplyCondition);
            item.put("type", loan.type);
            list.add(item);
        }
        Map<String, Object> paged = new LinkedHashMap<>();
        paged.put("data", list);
        return ok(paged);
    }

    private Map<String, Object> getTextProDetail(Request r) {
        BackendData.Loan loan = data.loan(r.getInt("id", -1));
        if (loan == null) return fail(404, "产品不存在");
        Map<String, Object> detail = new LinkedHashMap<>();
        detail.put("id", String.valueOf(loan.id));
        detail.put("textProName", loan.textProName);
        detail.put("textProLogo", loan.textProLogo);
        detail.put("label", loan.label);
        detail.put("minAmount", loan.minAmount);
        detail.put("maxAmount", loan.maxAmount);
        detail.put("interestRate", loan.interestRate);
        detail.put("applyCondition", loan.textApplyCondition);
        return ok(detail);
    }
}
