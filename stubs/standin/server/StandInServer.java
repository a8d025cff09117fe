// Stand-in for the app's own backends (not available): one in-process HTTP server on the loopback address
// serving the qiudai JSON API (/qd/), TiTa's REST paths (/tita/), TiTa's Hessian services (/hessian/) and
// stored files (/static/), all answered from the shared in-memory State.
package standin.server;

import com.caucho.hessian.io.SerializerFactory;
import com.caucho.hessian.server.HessianSkeleton;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.valvavia.tita.core.message.Result;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StandInServer {

    /** The one setting that points the app's base URLs at the running server. */
    public static final String BASE_URL_PROPERTY = "standin.baseUrl";
    static final String HESSIAN_PACKAGE = "com.valvavia.tita.android.net.hessian.api.";
    static final Gson GSON = new Gson();
    /** Kept across restarts in one JVM, so base URLs that classes read once stay valid. */
    private static int port;

    public final State state = State.reset();
    /** qiudai JSON API by name: /qd/<name> */
    public final Map<String, Handler> qiudai = new ConcurrentHashMap<>();
    /** TiTa REST by path: /tita/<path>, e.g. "api/game/getGames.do" */
    public final Map<String, Handler> tita = new ConcurrentHashMap<>();
    /** TiTa Hessian methods by "<InterfaceSimpleName>.<method>" */
    public final Map<String, HessianMethod> hessian = new ConcurrentHashMap<>();
    private final Map<String, HessianSkeleton> skeletons = new ConcurrentHashMap<>();
    private final SerializerFactory serializers = new SerializerFactory(StandInServer.class.getClassLoader());
    private HttpServer http;
    private ExecutorService pool;
    private String baseUrl;

    public interface Handler {
        /** Returns the data to wrap in the envelope, a Reply, or a Blob sent as is. */
        Object handle(Request request) throws Exception;
    }

    public interface HessianMethod {
        /** Returns a Result, or data that becomes the JSON payload of a successful Result. */
        Object call(Object[] args) throws Exception;
    }

    public record Reply(int code, String message, Object data, Boolean lastPage) {
        public Reply(int code, String message) {
            this(code, message, null, null);
        }
    }

    public record Blob(String contentType, byte[] bytes) {
    }

    public record Upload(String fileName, byte[] bytes) {
    }

    public static final class Request {
        public final String method;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, Upload> files = new LinkedHashMap<>();

        Request(String method) {
            this.method = method;
        }

        public String param(String name) {
            return params.getOrDefault(name, "");
        }

        public int intParam(String name, int otherwise) {
            String value = params.get(name);
            return value == null || value.isEmpty() ? otherwise : Integer.parseInt(value);
        }
    }

    public StandInServer() {
        QiudaiApi.register(this);
        TitaApi.register(this);
        TitaHessian.register(this);
        TitaGroupApi.register(this);
        TitaTeamApi.register(this);
        WalletApi.register(this);
        PropsApi.register(this);
        HomeApi.register(this);
        TitaUserApi.register(this);
        TitaDynamicApi.register(this);
        HomeTabsApi.register(this);
        TitaAccountApi.register(this);
        LoginApi.register(this);
        RoomApi.register(this);
        RoomModesApi.register(this);
        HomePlayersApi.register(this);
        MeApi.register(this);
        PrivilegeDataApi.register(this);
        TitaNearApi.register(this);
        TitaNewsApi.register(this);
        GodApplyApi.register(this);
        RoomFunApi.register(this);
        RoomBottleApi.register(this);
        TitaNoticeApi.register(this);
    }

    /** Starts on 127.0.0.1, sets {@link #BASE_URL_PROPERTY} and returns the base URL. */
    public String start() throws IOException {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        http = HttpServer.create(new InetSocketAddress(loopback, port), 0);
        port = http.getAddress().getPort();
        baseUrl = "http://" + loopback.getHostAddress() + ":" + port;
        TitaAccountApi.seedAvatars(this);
        pool = Executors.newCachedThreadPool();
        http.setExecutor(pool);
        http.createContext("/qd/", ex -> json(ex, qiudai, "/qd/", false));
        http.createContext("/tita/", ex -> json(ex, tita, "/tita/", true));
        http.createContext("/hessian/", this::hessian);
        http.createContext("/static/", ex -> {
            String name = ex.getRequestURI().getPath().substring("/static/".length());
            byte[] file = state.files.get(name);
            send(ex, file == null ? 404 : 200, URLConnection.guessContentTypeFromName(name), file == null ? new byte[0] : file);
        });
        http.createContext("/h5/", ex -> WebPages.answer(state, ex));
        http.createContext("/Public/", ex -> WebPages.answer(state, ex));
        http.createContext("/help/", ex -> WebPages.answer(state, ex));
        http.start();
        System.setProperty(BASE_URL_PROPERTY, baseUrl);
        return baseUrl;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public String baseUrl() {
        return baseUrl;
    }

    /** Stores a file under /static/ and returns its URL. */
    public String putFile(String fileName, byte[] bytes) {
        String name = state.nextId() + "-" + fileName.replaceAll("[^A-Za-z0-9._-]", "_");
        state.files.put(name, bytes);
        return baseUrl + "/static/" + name;
    }

    private void json(HttpExchange ex, Map<String, Handler> handlers, String prefix, boolean tita) throws IOException {
        Handler handler = handlers.get(ex.getRequestURI().getPath().substring(prefix.length()));
        Object out;
        try {
            out = handler == null ? new Reply(404, "no such path") : handler.handle(request(ex));
        } catch (Exception e) {
            out = new Reply(500, String.valueOf(e));
        }
        if (out instanceof Blob blob) {
            send(ex, 200, blob.contentType(), blob.bytes());
            return;
        }
        Reply reply = out instanceof Reply r ? r : new Reply(200, "ok", out, null);
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", reply.code());
        body.put("message", reply.message());
        body.put("data", reply.data());
        body.put("lastPage", reply.lastPage() == null && tita ? Boolean.TRUE : reply.lastPage());
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private void hessian(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/hessian/".length());
        HessianSkeleton skeleton = skeletons.computeIfAbsent(name, this::skeleton);
        if (skeleton == null) {
            send(ex, 404, null, new byte[0]);
            return;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            skeleton.invoke(ex.getRequestBody(), out, serializers);
        } catch (Exception e) {
            throw new IOException(e);
        }
        send(ex, 200, "application/x-hessian", out.toByteArray());
    }

    /** A skeleton over a proxy of the interface that answers from {@link #hessian}; null without the interface. */
    private HessianSkeleton skeleton(String simpleName) {
        Class<?> api;
        try {
            api = Class.forName(HESSIAN_PACKAGE + simpleName, true, StandInServer.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            return null;
        }
        Object impl = Proxy.newProxyInstance(api.getClassLoader(), new Class<?>[]{api}, (proxy, method, args) -> {
            HessianMethod target = hessian.get(simpleName + "." + method.getName());
            Class<?> type = method.getReturnType();
            if (target == null) {
                String message = "not implemented: " + simpleName + "." + method.getName();
                return type == Result.class ? new Result(404, message, null) : type == String.class ? message : null;
            }
            Object value = target.call(args == null ? new Object[0] : args);
            return type != Result.class || value instanceof Result ? value : new Result(200, "ok", GSON.toJson(value));
        });
        return new HessianSkeleton(impl, api);
    }

    private static Request request(HttpExchange ex) throws IOException {
        Request request = new Request(ex.getRequestMethod());
        form(ex.getRequestURI().getRawQuery(), request);
        for (String header : new String[]{"uid", "accessToken"}) {
            String value = ex.getRequestHeaders().getFirst(header);
            if (value != null) {
                request.params.put(header, value);
            }
        }
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        byte[] body = ex.getRequestBody().readAllBytes();
        if (type.startsWith("application/x-www-form-urlencoded")) {
            form(new String(body, StandardCharsets.UTF_8), request);
        } else if (type.startsWith("multipart/form-data")) {
            multipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), request);
        }
        return request;
    }

    private static void form(String text, Request request) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            request.params.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private static void multipart(byte[] body, String boundary, Request request) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0 && body[at + delimiter.length] != '-') {
            int start = at + delimiter.length + 2;
            int next = indexOf(body, delimiter, start);
            int split = indexOf(body, headEnd, start);
            String head = new String(body, start, split - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, split + 4, next - 2);
            String name = attribute(head, "name");
            String fileName = attribute(head, "filename");
            if (fileName == null) {
                request.params.put(name, new String(content, StandardCharsets.UTF_8));
            } else {
                request.files.put(name, new Upload(fileName, content));
            }
            at = next;
        }
    }

    private static String attribute(String head, String key) {
        Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int i = from; i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (data[i + j] != part[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** The picture as PNG bytes, as the static files and the captcha are served. */
    static byte[] png(BufferedImage image) {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(image, "png", png);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return png.toByteArray();
    }

    /** A square of one colour, as PNG (the stand-in's plain avatars). */
    static byte[] solid(Color color) {
        BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, 48, 48);
        g.dispose();
        return png(image);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        if (type != null) {
            ex.getResponseHeaders().set("Content-Type", type);
        }
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }
}
