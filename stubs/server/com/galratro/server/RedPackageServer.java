package com.galratro.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 替身（stand-in）：SDK 红包服务器的小型替身，只在本机回环地址上供示例和测试使用。
 * 领取记录文件每行：应用 id、玩家名、金额（元），以空白分隔。
 * GET ?appid=X 依次答复该应用的领取记录，如 "阿星领取了<#FF6600>8元</>"；没有记录的应用答 404 和原因。
 */
public class RedPackageServer {
    private final Map<String, List<String>> claims = new HashMap<>();
    private final Map<String, Integer> answered = new HashMap<>();
    private final HttpServer server;
    private int requestCount;

    public RedPackageServer(int port, Path claimsFile) throws IOException {
        for (String line : Files.readAllLines(claimsFile, StandardCharsets.UTF_8)) {
            String[] parts = line.trim().split("\\s+");
            if (parts.length == 3) {
                claims.computeIfAbsent(parts[0], k -> new ArrayList<>()).add(parts[1] + "领取了<#FF6600>" + parts[2] + "元</>");
            }
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::answer);
        server.start();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/redpackage";
    }

    public synchronized int getRequestCount() {
        return requestCount;
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void answer(HttpExchange exchange) throws IOException {
        requestCount++;
        String appId = "";
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith("appid=")) {
                appId = URLDecoder.decode(pair.substring("appid=".length()), StandardCharsets.UTF_8);
            }
        }
        List<String> list = claims.get(appId);
        int status;
        String body;
        if (list == null) {
            status = 404;
            body = "no red packet claims for app " + appId;
        } else {
            status = 200;
            int index = answered.merge(appId, 1, Integer::sum) - 1;
            body = list.get(index % list.size());
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
