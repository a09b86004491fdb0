// Stand-in for the app's backend (every placeholder host is this one server): com.sun.net.httpserver, in-memory store.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Serves the paths the app calls (the host is ignored, the path alone picks the handler) on
 * 127.0.0.1. Reference data comes from data.json (system property great.server.data, default
 * stubs/server/data.json). The SMS gateway is stood in for by the log: each code sent is printed.
 */
public class StubServer {
    private final HttpServer http;
    private final ExecutorService pool;
    private final Api api;

    private StubServer(HttpServer http, ExecutorService pool, Api api) {
        this.http = http;
        this.pool = pool;
        this.api = api;
    }

    /** Starts a server with an empty store on 127.0.0.1:port; port 0 picks a free port. */
    public static StubServer start(int port) throws IOException {
        Api api = new Api(Api.loadData());
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        ExecutorService pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        StubServer s = new StubServer(http, pool, api);
        http.createContext("/", s::handle);
        http.start();
        return s;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The value for the great.server system property. */
    public String url() {
        return "http://127.0.0.1:" + port();
    }

    /** The last SMS code sent to this phone (what the phone would receive), or null. */
    public String smsCode(String phone) {
        return api.smsCode(phone);
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("stand-in server listening on " + s.url());
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            Req q = Req.read(ex);
            Api.Reply r = api.serve(q);
            ex.getResponseHeaders().set("Content-Type", r.type);
            ex.sendResponseHeaders(r.status, r.body.length == 0 ? -1 : r.body.length);
            ex.getResponseBody().write(r.body);
        } catch (Exception e) {
            e.printStackTrace();
            byte[] b = ("{\"code\":\"500\",\"msg\":\"" + e + "\"}").getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(500, b.length);
            ex.getResponseBody().write(b);
        } finally {
            ex.close();
        }
    }

    /** One request: its path, query and body fields (form, multipart or JSON), uploaded files, headers. */
    static final class Req {
        String method, path, base, token;
        final Map<String, String> params = new LinkedHashMap<>();
        final Map<String, Upload> files = new LinkedHashMap<>();
        String msg; // reply message chosen by the handler

        static final class Upload {
            final String name;
            final byte[] data;

            Upload(String name, byte[] data) {
                this.name = name;
                this.data = data;
            }
        }

        String p(String k) {
            String v = params.get(k);
            return v == null ? "" : v.trim();
        }

        static Req read(HttpExchange ex) throws IOException {
            Req q = new Req();
            q.method = ex.getRequestMethod();
            String path = ex.getRequestURI().getPath();
            q.path = path == null ? "" : path.replaceAll("/+", "/").replaceAll("^/|/$", "");
            String host = ex.getRequestHeaders().getFirst("Host");
            q.base = "http://" + (host != null ? host : "127.0.0.1:" + ex.getLocalAddress().getPort());
            parseForm(ex.getRequestURI().getRawQuery(), q.params);
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            type = type == null ? "" : type;
            if (type.contains("multipart/form-data")) {
                parseMultipart(body, type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"), q);
            } else if (type.contains("json")) {
                com.google.gson.JsonElement e = com.google.gson.JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                if (e.isJsonObject()) {
                    for (Map.Entry<String, com.google.gson.JsonElement> x : e.getAsJsonObject().entrySet()) {
                        q.params.put(x.getKey(), x.getValue().isJsonPrimitive() ? x.getValue().getAsString() : x.getValue().toString());
                    }
                }
            } else if (body.length > 0) {
                parseForm(new String(body, StandardCharsets.UTF_8), q.params);
            }
            String t = ex.getRequestHeaders().getFirst("X-token");
            q.token = t != null && !t.isEmpty() ? t : q.params.get("token");
            return q;
        }

        static void parseForm(String s, Map<String, String> out) throws UnsupportedEncodingException {
            if (s == null) return;
            for (String kv : s.split("&")) {
                if (kv.isEmpty()) continue;
                int i = kv.indexOf('=');
                String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8");
                out.put(k, i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            }
        }

        static void parseMultipart(byte[] b, String boundary, Req q) {
            byte[] delim = ("--" + boundary).getBytes(StandardCharsets.UTF_8);
            int pos = indexOf(b, delim, 0);
            while (pos >= 0) {
                int start = pos + delim.length;
                if (start + 1 < b.length && b[start] == '-' && b[start + 1] == '-') break;
                start += 2; // CRLF after the delimiter
                int next = indexOf(b, delim, start);
                if (next < 0) break;
                int headEnd = indexOf(b, "\r\n\r\n".getBytes(StandardCharsets.UTF_8), start);
                if (headEnd < 0 || headEnd > next) break;
                String head = new String(b, start, headEnd - start, StandardCharsets.UTF_8);
                int dataStart = headEnd + 4, dataEnd = Math.max(dataStart, next - 2);
                byte[] data = new byte[dataEnd - dataStart];
                System.arraycopy(b, dataStart, data, 0, data.length);
                String name = head.replaceAll("(?s).*?\\bname=\"([^\"]*)\".*", "$1");
                if (head.contains("filename=")) {
                    q.files.put(name, new Upload(head.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1"), data));
                } else {
                    q.params.put(name, new String(data, StandardCharsets.UTF_8));
                }
                pos = next;
            }
        }

        static int indexOf(byte[] b, byte[] pat, int from) {
            outer:
            for (int i = Math.max(0, from); i <= b.length - pat.length; i++) {
                for (int j = 0; j < pat.length; j++) if (b[i + j] != pat[j]) continue outer;
                return i;
            }
            return -1;
        }

        static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toByteArray();
        }
    }
}
