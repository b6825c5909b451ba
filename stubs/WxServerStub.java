/*
 * Stand-in for wx-server, the WeChat / WeCom sign-in service that system-server reaches through
 * WxUserApi. It is not the real service: it signs nobody in with WeChat, it only answers the
 * WxUserApi paths in the CommonResult envelope, each answer computed from the request.
 * Run: java stubs/WxServerStub.java   (port: WX_SERVER_PORT, default 48090)
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.Map;
import java.util.UUID;

public class WxServerStub {

    private static final String PREFIX = "/rpc-api/wx/user/";

    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(System.getenv().getOrDefault("WX_SERVER_PORT", "48090"));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(PREFIX, exchange -> {
            String body;
            try {
                body = "{\"code\":0,\"data\":" + answer(exchange, port) + ",\"msg\":\"\"}";
            } catch (IllegalArgumentException e) {
                body = "{\"code\":400,\"data\":null,\"msg\":" + str(e.getMessage()) + "}";
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        System.out.println("wx-server stand-in listening on 127.0.0.1:" + port);
    }

    private static String answer(HttpExchange exchange, int port) throws IllegalArgumentException {
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        String redirect = "http://127.0.0.1:" + port + "/connect/oauth2/authorize?redirect_uri=";
        return switch (exchange.getRequestURI().getPath().substring(PREFIX.length())) {
            case "getLoginUser" -> {
                String userid = required(query, "userid");
                yield "{\"id\":" + str(userid) + ",\"user_id\":" + numericId(userid) + ",\"user_name\":" + str("企微用户-" + userid) + "}";
            }
            case "getWxUid", "getToken" -> {
                String code = required(query, "code");
                String env = query.getOrDefault("env", "");
                yield "{\"userUid\":" + str("wx-" + code) + ",\"sysUserId\":" + numericId(code)
                        + ",\"nickName\":" + str("微信用户-" + code + (env.isEmpty() ? "" : "@" + env)) + "}";
            }
            case "getWeChatRedirect" -> str(redirect + enc(required(query, "redirectUrl")) + "&state=wechat");
            case "getWcRedirect" -> str(redirect + enc(required(query, "redirectUrl")) + "&state=wecom");
            case "getQwCorpInfo" -> {
                String url = required(query, "url");
                long timestamp = System.currentTimeMillis() / 1000;
                String nonceStr = UUID.randomUUID().toString().replace("-", "");
                String signature = sha1("noncestr=" + nonceStr + "&timestamp=" + timestamp + "&url=" + url);
                yield "{\"corpId\":\"stub-corp\",\"agentId\":\"1000001\",\"url\":" + str(url) + ",\"timestamp\":" + timestamp
                        + ",\"nonceStr\":" + str(nonceStr) + ",\"signature\":" + str(signature) + "}";
            }
            default -> throw new IllegalArgumentException("unknown path");
        };
    }

    private static long numericId(String text) {
        return Math.abs((long) text.hashCode());
    }

    private static String required(Map<String, String> query, String name) {
        String value = query.get(name);
        if (value == null || value.isEmpty()) {
            throw new IllegalArgumentException(name + " is required");
        }
        return value;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) {
                    map.put(pair.substring(0, i), URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return map;
    }

    private static String enc(String text) {
        return URLEncoder.encode(text, StandardCharsets.UTF_8);
    }

    private static String str(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static String sha1(String text) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
