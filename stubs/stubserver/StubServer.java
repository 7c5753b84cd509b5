// Stand-in for the app's .example servers (files, gallery/info/help API, inquiries), served from a data folder.
package stubserver;
import com.google.gson.*;
import com.sun.net.httpserver.*;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.Executors;
/**
 * GET/HEAD of a path serves dataDir/path (with Last-Modified); X.php answers from dataDir/.../X.txt;
 * a path segment naming an API endpoint answers as JSON from dataDir/api (lists, help/ID.md,
 * message.txt, inquiry/QGUID.json written by inqreg; item/ID, itemdl/ID counts a download); newitems sorts items by createdate, hotitems by
 * dlcount. A file NAME.EXT is looked up as NAME.HL.EXT first when ?hl= is given.
 * start() points the app's client at the server through the calcbas.server property (see ExampleHosts).
 */
public final class StubServer {
  private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
  private final HttpServer http; private final File dir;
  private StubServer(HttpServer http, File dir) { this.http = http; this.dir = dir; }

  public static StubServer start(int port, File dataDir) throws IOException {
    HttpServer h = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    StubServer s = new StubServer(h, dataDir);
    h.createContext("/", s::handle);
    h.setExecutor(Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "stub-server"); t.setDaemon(true); return t; }));
    h.start();
    System.setProperty(ExampleHosts.PROPERTY, s.url());
    ExampleHosts.routeUrlConnections();
    return s;
  }
  public int port() { return http.getAddress().getPort(); }
  public String url() { return "http://127.0.0.1:" + port(); }
  public void stop() { System.clearProperty(ExampleHosts.PROPERTY); http.stop(0); }

  public static void main(String[] a) throws Exception {
    StubServer s = start(a.length > 0 ? Integer.parseInt(a[0]) : 0, new File(a.length > 1 ? a[1] : "stubs/server-data"));
    System.out.println(s.url());
    Thread.currentThread().join();
  }

  private void handle(HttpExchange ex) throws IOException {
    try {
      String path = ex.getRequestURI().getPath(), m = ex.getRequestMethod();
      Map<String, String> q = form(ex.getRequestURI().getRawQuery());
      if (m.equals("POST")) q.putAll(form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
      String[] seg = path.replaceAll("^/+|/+$", "").split("/");
      for (int i = 0; i < seg.length; i++) {
        Object r = api(seg[i], i + 1 < seg.length ? URLDecoder.decode(seg[i + 1], StandardCharsets.UTF_8) : "", q);
        if (r != NONE) { send(ex, r == null ? 404 : 200, "application/json; charset=utf-8", r == null ? new byte[0] : GSON.toJson(r).getBytes(StandardCharsets.UTF_8), 0); return; }
      }
      File f = new File(dir, path);
      if (path.contains("..")) { send(ex, 404, "text/plain", new byte[0], 0); return; }
      if (path.endsWith(".php")) {
        File list = new File(f.getParentFile(), f.getName().replace(".php", ".txt"));
        String key = q.values().stream().findFirst().orElse("").trim(), ans = "";
        for (String line : list.exists() ? Files.readAllLines(list.toPath()) : List.<String>of()) {
          if (path.endsWith("voidpurchase.php")) { if (!key.isEmpty() && line.trim().equals(key)) ans = "true"; }
          else if (line.startsWith(key + "|")) ans = line.substring(key.length() + 1).trim();
        }
        if (ans.isEmpty() && path.endsWith("voidpurchase.php")) ans = "false";
        send(ex, 200, "text/plain; charset=utf-8", ans.getBytes(StandardCharsets.UTF_8), 0);
        return;
      }
      f = loc(f, q.get("hl"));
      if (!f.isFile() || !(m.equals("GET") || m.equals("HEAD"))) { send(ex, 404, "text/plain", new byte[0], 0); return; }
      String type = URLConnection.guessContentTypeFromName(f.getName().toLowerCase());
      send(ex, 200, type != null ? type : "text/plain; charset=utf-8", m.equals("HEAD") ? null : Files.readAllBytes(f.toPath()), f.lastModified());
    } catch (Exception e) {
      send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8), 0);
    } finally { ex.close(); }
  }

  private static final Object NONE = new Object();
  /** Downloads counted by itemdl since the start, added to the items' dlcount. */
  private final Map<Integer, Integer> downloads = new java.util.concurrent.ConcurrentHashMap<>();
  /** The answer of an API endpoint (null: not found), or NONE when name is no endpoint. */
  private Object api(String name, String arg, Map<String, String> q) throws IOException {
    String hl = q.get("hl");
    switch (name) {
      case "infolist": return list(name + ".json", hl);
      case "headlist": case "catlist": {
        JsonArray c = list(name + ".json", hl), items = list("items.json", hl);
        for (JsonElement e : c) { int n = 0; for (JsonElement i : items) if (num(i, "ctid") == num(e, "ctid")) n++; e.getAsJsonObject().addProperty("icount", n); }
        return c;
      }
      case "catitems": { JsonArray r = new JsonArray(); for (JsonElement e : list("items.json", hl)) if (num(e, "ctid") == Integer.parseInt(arg)) r.add(e); return r; }
      case "item": {
        for (JsonElement e : list("items.json", hl)) if (num(e, "id") == Integer.parseInt(arg)) {
          e.getAsJsonObject().addProperty("dlcount", num(e, "dlcount") + downloads.getOrDefault(num(e, "id"), 0)); return e; }
        return null;
      }
      case "itemdl": { Object it = api("item", arg, q); if (it == null) return null; downloads.merge(Integer.parseInt(arg), 1, Integer::sum); return num((JsonElement) it, "dlcount") + 1; }
      case "newitems": return sorted(list("items.json", hl), "createdate");
      case "hotitems": return sorted(list("items.json", hl), "dlcount");
      case "galdate": return latest(list("headlist.json", hl), list("catlist.json", hl), list("items.json", hl));
      case "infodate": return latest(list("infolist.json", hl));
      case "message": return text(loc(new File(dir, "api/message.txt"), hl));
      case "helpitem": return text(loc(new File(dir, "api/help/" + Integer.parseInt(arg) + ".md"), hl));
      case "inqreg": return register(q);
      case "inqcont": case "inqstat": {
        File f = inquiryFile(arg);
        if (!f.isFile()) return null;
        JsonObject o = GSON.fromJson(Files.readString(f.toPath()), JsonObject.class);
        return name.equals("inqcont") ? o : o.get("stat");
      }
      default: return NONE;
    }
  }

  private synchronized String register(Map<String, String> q) throws IOException {
    File d = new File(dir, "api/inquiry"); d.mkdirs();
    String[] n = d.list();
    JsonObject o = new JsonObject();
    o.addProperty("id", (n == null ? 0 : n.length) + 1);
    String qguid = UUID.randomUUID().toString();
    o.addProperty("qguid", qguid);
    o.addProperty("regdate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date()));
    o.addProperty("stat", 0);
    for (String k : new String[] {"data1", "memo1", "appinfo1", "appinfo2", "sysinfo1", "sysinfo2"}) o.addProperty(k, q.getOrDefault(k, ""));
    Files.writeString(inquiryFile(qguid).toPath(), GSON.toJson(o));
    return qguid;
  }
  private File inquiryFile(String qguid) { return new File(dir, "api/inquiry/" + qguid.replaceAll("[^A-Za-z0-9-]", "") + ".json"); }

  private JsonArray list(String name, String hl) throws IOException {
    String t = text(loc(new File(dir, "api/" + name), hl));
    return t == null ? new JsonArray() : GSON.fromJson(t, JsonArray.class);
  }
  private static JsonArray sorted(JsonArray a, String key) {
    List<JsonElement> l = new ArrayList<>(); a.forEach(l::add);
    l.sort(Comparator.comparing((JsonElement e) -> { JsonElement v = e.getAsJsonObject().get(key);
      return key.equals("dlcount") ? String.format("%020d", v == null ? 0 : v.getAsLong()) : v == null ? "" : v.getAsString(); }).reversed());
    JsonArray r = new JsonArray(); l.forEach(r::add); return r;
  }
  private static String latest(JsonArray... lists) {
    String r = "";
    for (JsonArray a : lists) for (JsonElement e : a) { JsonElement d = e.getAsJsonObject().get("createdate"); if (d != null && d.getAsString().compareTo(r) > 0) r = d.getAsString(); }
    return r;
  }
  private static int num(JsonElement e, String key) { JsonElement v = e.getAsJsonObject().get(key); return v == null ? 0 : v.getAsInt(); }
  private static String text(File f) throws IOException { return f.isFile() ? Files.readString(f.toPath()).trim() : null; }
  /** NAME.HL.EXT when it exists, else the file itself. */
  private static File loc(File f, String hl) {
    if (hl == null || hl.isEmpty()) return f;
    String n = f.getName(); int dot = n.lastIndexOf('.');
    File l = new File(f.getParentFile(), dot < 0 ? n + "." + hl : n.substring(0, dot) + "." + hl + n.substring(dot));
    return l.isFile() ? l : f;
  }
  private static Map<String, String> form(String s) {
    Map<String, String> m = new LinkedHashMap<>();
    if (s != null) for (String p : s.split("&")) if (!p.isEmpty()) {
      int i = p.indexOf('=');
      m.put(URLDecoder.decode(i < 0 ? p : p.substring(0, i), StandardCharsets.UTF_8), i < 0 ? "" : URLDecoder.decode(p.substring(i + 1), StandardCharsets.UTF_8));
    }
    return m;
  }
  private static void send(HttpExchange ex, int code, String type, byte[] body, long modified) throws IOException {
    ex.getResponseHeaders().set("Content-Type", type);
    if (modified > 0) { SimpleDateFormat f = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.ENGLISH); f.setTimeZone(TimeZone.getTimeZone("GMT")); ex.getResponseHeaders().set("Last-Modified", f.format(new Date(modified))); }
    ex.sendResponseHeaders(code, body == null || body.length == 0 ? -1 : body.length);
    if (body != null && body.length > 0) ex.getResponseBody().write(body);
  }
}
