// Stand-in for the app's backend (its real server is not reachable from here): a small local HTTP
// server on 127.0.0.1 at the port of R.string.base_endpoint (8089), serving every endpoint that
// app.network.ApiService calls, answering from what each request holds. The image work that only
// the real server's models can do is a plain transform of the uploaded image here:
//   erase    - pixels under the segmentation mask are filled with the mean colour of the rest;
//   detect   - one object: the bounding box of the pixels that differ from the top-left colour;
//   restyle  - a colour filter named by the style (sepia, grayscale, invert, warm);
//   enhance  - the image scaled up by the requested factor (bilinear);
//   anime    - the colours posterized to 4 levels per channel;
//   anime video - no video encoder here: the URL of the anime image is returned as the video.
// Results are kept in memory and served at files/<id>.png. Calls under api/v*, api/imagen need a
// valid HS256 Bearer token signed with R.string.api_key (the same secret below), else 401.
// It also answers SNTP on UDP 127.0.0.1:123 (R.string.ntp_host) with this machine's clock, so the
// app's token clock (Kronos) never asks an outside time server.
// Started by tests and the start command (new StubBackend(8089).start()), or `java StubBackend`.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

public final class StubBackend {
    /** The same secret as R.string.api_key (base64). */
    public static final String API_KEY = "qlYXfO0Gty5La/e7F2jJfpEpNivIiOcvI6Gn9XfDlRk=";

    /** One request as it arrived: method, path (with query), headers, form fields and parts. */
    public static final class Recorded {
        public final String method;
        public final String path;
        public final Map<String, String> headers;
        public final Map<String, String> fields;
        public final Map<String, byte[]> parts;
        public final int status;

        Recorded(String method, String path, Map<String, String> headers, Map<String, String> fields,
                 Map<String, byte[]> parts, int status) {
            this.method = method;
            this.path = path;
            this.headers = headers;
            this.fields = fields;
            this.parts = parts;
            this.status = status;
        }
    }

    private final int port;
    private final String base;
    private final List<Recorded> requests = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private HttpServer server;
    private DatagramSocket ntpSocket;

    public StubBackend(int port) {
        this.port = port;
        this.base = "http://127.0.0.1:" + port + "/";
    }

    public static void main(String[] args) throws Exception {
        StubBackend backend = new StubBackend(args.length > 0 ? Integer.parseInt(args[0]) : 8089).start();
        System.out.println("StubBackend listening on " + backend.base);
        Thread.currentThread().join();
    }

    public synchronized StubBackend start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        try {
            ntpSocket = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), 123));
            Thread ntp = new Thread(this::serveNtp, "StubBackend-ntp");
            ntp.setDaemon(true);
            ntp.start();
        } catch (IOException e) {
            // Port 123 needs root (or is taken): the app's clock then falls back to the device time.
            System.err.println("StubBackend: no SNTP on 127.0.0.1:123 (" + e.getMessage() + ")");
        }
        return this;
    }

    public synchronized void stop() {
        if (server != null) server.stop(0);
        if (ntpSocket != null) ntpSocket.close();
    }

    /** Every request received so far, oldest first. */
    public List<Recorded> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath().substring(1);
        String query = exchange.getRequestURI().getRawQuery();
        byte[] body = exchange.getRequestBody().readAllBytes();
        Map<String, String> headers = new LinkedHashMap<>();
        exchange.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(), String.join(",", v)));
        String contentType = headers.getOrDefault("content-type", "");
        Map<String, String> fields = new LinkedHashMap<>();
        Map<String, byte[]> parts = new LinkedHashMap<>();
        if (contentType.startsWith("application/x-www-form-urlencoded")) {
            fields.putAll(parseForm(new String(body, StandardCharsets.UTF_8)));
        } else if (contentType.startsWith("multipart/")) {
            parseMultipart(body, contentType, fields, parts);
        }
        if (query != null) fields.putAll(parseForm(query));

        int status = 200;
        String json;
        byte[] raw = null;
        try {
            if (needsToken(path) && !validToken(headers.get("authorization"))) {
                status = 401;
                json = "{\"error\":\"invalid or expired token\"}";
            } else if (method.equals("GET") && path.startsWith("files/") && files.containsKey(path.substring(6))) {
                raw = files.get(path.substring(6));
                json = null;
            } else {
                json = route(method, path, fields, parts);
                if (json == null) {
                    status = 404;
                    json = "{\"error\":\"no such endpoint\"}";
                }
            }
        } catch (RuntimeException e) {
            status = 400;
            json = "{\"error\":\"" + String.valueOf(e.getMessage()).replace("\"", "'") + "\"}";
        }
        requests.add(new Recorded(method, query == null ? path : path + "?" + query, headers, fields, parts, status));
        byte[] out = raw != null ? raw : json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", raw != null ? "image/png" : "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static boolean needsToken(String path) {
        return path.startsWith("api/v") || path.startsWith("api/imagen");
    }

    private String route(String method, String path, Map<String, String> f, Map<String, byte[]> p) {
        switch (method + " " + path) {
            case "POST api/apps/register_token.php":
                require(f, "code", "package", "version", "install_from_store");
                return "{\"status\":true,\"deviceID\":" + q(f.get("deviceID")) + "}";
            case "GET ipinfo/json":
                // The caller is this machine: a loopback address has no country.
                return "{\"ip\":\"127.0.0.1\",\"bogon\":true}";
            case "POST api/apps/transaction.php":
                require(f, "sub_id", "current_time", "signature");
                return "{\"status\":true,\"sub_id\":" + q(f.get("sub_id")) + "}";
            case "GET api/v1/restyle/styles":
            case "GET api/imagen/v1/styles":
                return styles(path.startsWith("api/imagen") ? new String[]{"anime"} : FILTERS);
            case "POST api/v6/save_large_image": {
                String id = store(image(f, p, "imageData"));
                return "{\"image_id\":" + q(id) + ",\"url\":" + q(url(id)) + "}";
            }
            case "POST api/v6/erase": {
                BufferedImage img = image(f, p, "imageData");
                BufferedImage mask = p.containsKey("segmentation") ? decode(p.get("segmentation")) : null;
                String id = store(mask == null ? img : erase(img, mask));
                return "{\"image_id\":" + q(id) + ",\"url\":" + q(url(id)) + "}";
            }
            case "POST api/v6/ai_detection": {
                BufferedImage img = image(f, p, "imageData");
                String id = store(img);
                return "{\"image_id\":" + q(id) + ",\"objects\":" + detect(img) + "}";
            }
            case "POST api/v1/restyle": {
                String style = f.getOrDefault("styleId", f.getOrDefault("style_id", "sepia"));
                String id = store(filter(image(f, p, "id"), style));
                return "{\"image_id\":" + q(id) + ",\"url\":" + q(url(id)) + "}";
            }
            case "POST api/v2/enhance":
            case "POST api/v2/pro/enhance": {
                int scale = Math.max(1, Math.min(4, parseInt(f.get("scale"), 2)));
                String id = store(scale(image(f, p, "imageData"), scale));
                return "{\"image_id\":" + q(id) + ",\"url\":" + q(url(id)) + ",\"scale\":" + scale + "}";
            }
            case "POST api/imagen/v1": {
                BufferedImage source = image(f, p, "image");
                String originId = store(source);
                String id = store(filter(source, "anime"));
                return "{\"image_id\":" + q(originId) + ",\"output_image_id\":" + q(id) + ",\"url\":" + q(url(id)) + "}";
            }
            case "POST api/imagen/v1/video": {
                require(f, "image_id", "output_image_id");
                String id = f.get("output_image_id");
                if (!files.containsKey(id + ".png")) throw new IllegalArgumentException("unknown output_image_id");
                return "{\"video_url\":" + q(url(id)) + "}";
            }
            default:
                return null;
        }
    }

    // ---------------------------------------------------------------- tokens

    private static boolean validToken(String authorization) {
        if (authorization == null || !authorization.startsWith("Bearer ")) return false;
        String[] jwt = authorization.substring(7).trim().split("\\.");
        if (jwt.length != 3) return false;
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(Base64.getDecoder().decode(API_KEY), "HmacSHA256"));
            byte[] expected = mac.doFinal((jwt[0] + "." + jwt[1]).getBytes(StandardCharsets.US_ASCII));
            if (!java.security.MessageDigest.isEqual(expected, Base64.getUrlDecoder().decode(jwt[2]))) return false;
            String payload = new String(Base64.getUrlDecoder().decode(jwt[1]), StandardCharsets.UTF_8);
            Matcher exp = Pattern.compile("\"exp\"\\s*:\\s*(\\d+)").matcher(payload);
            return exp.find() && Long.parseLong(exp.group(1)) * 1000L > System.currentTimeMillis();
        } catch (Exception e) {
            return false;
        }
    }

    // ---------------------------------------------------------------- images

    private static final String[] FILTERS = {"sepia", "grayscale", "invert", "warm"};

    private String styles(String[] ids) {
        StringBuilder sb = new StringBuilder("{\"styles\":[");
        for (int i = 0; i < ids.length; i++) {
            BufferedImage swatch = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < 64; y++) for (int x = 0; x < 64; x++) swatch.setRGB(x, y, (x * 4) << 16 | (y * 4) << 8 | 160);
            String thumb = "style_" + ids[i];
            files.put(thumb + ".png", encode(filter(swatch, ids[i])));
            sb.append(i == 0 ? "" : ",").append("{\"id\":").append(q(ids[i])).append(",\"name\":")
                    .append(q(Character.toUpperCase(ids[i].charAt(0)) + ids[i].substring(1)))
                    .append(",\"thumbnail\":").append(q(url(thumb))).append("}");
        }
        return sb.append("]}").toString();
    }

    /** The uploaded image: the named part, else any part that decodes, else a stored image by id. */
    private BufferedImage image(Map<String, String> fields, Map<String, byte[]> parts, String name) {
        if (parts.containsKey(name)) {
            BufferedImage img = decode(parts.get(name));
            if (img != null) return img;
        }
        for (byte[] data : parts.values()) {
            BufferedImage img = decode(data);
            if (img != null) return img;
        }
        for (String key : new String[]{name, "image_id", "id", "imageId"}) {
            byte[] stored = fields.get(key) == null ? null : files.get(fields.get(key) + ".png");
            if (stored != null) return decode(stored);
        }
        throw new IllegalArgumentException("no image in the request");
    }

    private String store(BufferedImage img) {
        String id = UUID.randomUUID().toString();
        files.put(id + ".png", encode(img));
        return id;
    }

    private String url(String id) {
        return base + "files/" + id + ".png";
    }

    private static BufferedImage erase(BufferedImage img, BufferedImage mask) {
        int w = img.getWidth(), h = img.getHeight();
        long r = 0, g = 0, b = 0, n = 0;
        boolean[] masked = new boolean[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int m = mask.getRGB(x * mask.getWidth() / w, y * mask.getHeight() / h);
                masked[y * w + x] = ((m >> 16 & 255) + (m >> 8 & 255) + (m & 255)) / 3 > 127;
                if (!masked[y * w + x]) {
                    int c = img.getRGB(x, y);
                    r += c >> 16 & 255; g += c >> 8 & 255; b += c & 255; n++;
                }
            }
        }
        int fill = n == 0 ? 0 : (int) (r / n) << 16 | (int) (g / n) << 8 | (int) (b / n);
        BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) out.setRGB(x, y, masked[y * w + x] ? fill : img.getRGB(x, y));
        return out;
    }

    private static String detect(BufferedImage img) {
        int bg = img.getRGB(0, 0), left = Integer.MAX_VALUE, top = Integer.MAX_VALUE, right = -1, bottom = -1;
        for (int y = 0; y < img.getHeight(); y++) {
            for (int x = 0; x < img.getWidth(); x++) {
                int c = img.getRGB(x, y);
                int d = Math.abs((c >> 16 & 255) - (bg >> 16 & 255)) + Math.abs((c >> 8 & 255) - (bg >> 8 & 255)) + Math.abs((c & 255) - (bg & 255));
                if (d > 48) {
                    left = Math.min(left, x); top = Math.min(top, y); right = Math.max(right, x); bottom = Math.max(bottom, y);
                }
            }
        }
        if (right < 0) return "[]";
        return "[{\"id\":1,\"label\":\"object\",\"left\":" + left + ",\"top\":" + top + ",\"right\":" + (right + 1)
                + ",\"bottom\":" + (bottom + 1) + "}]";
    }

    private static BufferedImage filter(BufferedImage img, String style) {
        BufferedImage out = new BufferedImage(img.getWidth(), img.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < img.getHeight(); y++) {
            for (int x = 0; x < img.getWidth(); x++) {
                int c = img.getRGB(x, y), r = c >> 16 & 255, g = c >> 8 & 255, b = c & 255;
                int gray = (r * 299 + g * 587 + b * 114) / 1000;
                switch (style) {
                    case "grayscale": r = g = b = gray; break;
                    case "invert": r = 255 - r; g = 255 - g; b = 255 - b; break;
                    case "warm": r = Math.min(255, r + 30); b = Math.max(0, b - 30); break;
                    case "anime": r = r / 64 * 85; g = g / 64 * 85; b = b / 64 * 85; break;
                    default:
                        r = Math.min(255, gray * 240 / 200); g = Math.min(255, gray * 200 / 200); b = Math.min(255, gray * 145 / 200);
                }
                out.setRGB(x, y, r << 16 | g << 8 | b);
            }
        }
        return out;
    }

    private static BufferedImage scale(BufferedImage img, int factor) {
        BufferedImage out = new BufferedImage(img.getWidth() * factor, img.getHeight() * factor, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = out.createGraphics();
        g.setRenderingHint(java.awt.RenderingHints.KEY_INTERPOLATION, java.awt.RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.drawImage(img, 0, 0, out.getWidth(), out.getHeight(), null);
        g.dispose();
        return out;
    }

    private static BufferedImage decode(byte[] data) {
        try {
            return ImageIO.read(new ByteArrayInputStream(data));
        } catch (IOException e) {
            return null;
        }
    }

    private static byte[] encode(BufferedImage img) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- request bodies

    private static Map<String, String> parseForm(String body) {
        Map<String, String> out = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            out.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return out;
    }

    /** Splits a multipart body; parts with a file name (or binary content) go to parts, the rest to fields. */
    private static void parseMultipart(byte[] body, String contentType, Map<String, String> fields, Map<String, byte[]> parts) {
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
        if (!m.find()) return;
        byte[] delimiter = ("--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF
            int next = indexOf(body, delimiter, start);
            if (next < 0) break;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String partHeaders = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(body, headerEnd + 4, next - 2);
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(partHeaders);
            String key = name.find() ? name.group(1) : "part" + parts.size();
            boolean isFile = partHeaders.contains("filename=") || decode(content) != null;
            if (isFile) parts.put(key, content);
            else fields.put(key, new String(content, StandardCharsets.UTF_8));
            pos = next;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static void require(Map<String, String> fields, String... names) {
        for (String name : names) if (!fields.containsKey(name)) throw new IllegalArgumentException("missing field " + name);
    }

    private static int parseInt(String s, int fallback) {
        try {
            return s == null ? fallback : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static String q(String s) {
        return s == null ? "null" : "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    // ---------------------------------------------------------------- SNTP

    private void serveNtp() {
        byte[] buffer = new byte[48];
        while (!ntpSocket.isClosed()) {
            try {
                DatagramPacket request = new DatagramPacket(buffer, buffer.length);
                ntpSocket.receive(request);
                long now = System.currentTimeMillis();
                byte[] reply = new byte[48];
                reply[0] = (byte) ((buffer[0] & 0x38) | 4); // leap 0, the client's version, mode 4 (server)
                reply[1] = 1; // stratum 1
                reply[2] = buffer[2];
                reply[3] = (byte) -20;
                System.arraycopy(buffer, 40, reply, 24, 8); // originate = the client's transmit time
                // The receive and transmit timestamps carry the same clock reading, taken after
                // the request was read. The reference timestamp, reference identifier, root delay
                // and root dispersion stay zero. A real SNTP server records the arrival time
                // separately and fills those fields.
                writeTimestamp(reply, 32, now);
                writeTimestamp(reply, 40, now);
                ntpSocket.send(new DatagramPacket(reply, reply.length, request.getSocketAddress()));
            } catch (IOException e) {
                if (ntpSocket.isClosed()) return;
            }
        }
    }

    private static void writeTimestamp(byte[] buffer, int offset, long timeMs) {
        long seconds = timeMs / 1000L + 2208988800L;
        long fraction = (timeMs % 1000L) * 0x100000000L / 1000L;
        for (int i = 3; i >= 0; i--) { buffer[offset + i] = (byte) seconds; seconds >>= 8; }
        for (int i = 7; i >= 4; i--) { buffer[offset + i] = (byte) fraction; fraction >>= 8; }
    }
}
