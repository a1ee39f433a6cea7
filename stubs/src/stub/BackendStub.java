// Stand-in for the app's back end, written for tests and local runs; it is not the real service.
// It keeps its data in memory, seeded from stubs/data.json (pictures and the package in stubs/files),
// and computes every answer from that data and the request.
// Run from the project root:
//   mvn -q test-compile exec:java -Dexec.mainClass=stub.BackendStub -Dexec.classpathScope=test -Dstub.port=8080
// (-Dstub.dir=<dir holding data.json> when started from elsewhere.)
package stub;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.zip.CRC32;

public final class BackendStub {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    private static final DateTimeFormatter OUT = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ");
    private static final DateTimeFormatter STORE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final Pattern SESSION = Pattern.compile(";jsessionid=([^;/?]+)", Pattern.CASE_INSENSITIVE);
    private static final Pattern SHORT_DATE = Pattern.compile("\\d{4}-\\d{2}-\\d{2}( \\d{1,2}:\\d{2}(:\\d{2})?)?");
    /** Keys whose stored short dates ("yyyy-MM-dd[ HH:mm[:ss]]") go out as yyyy-MM-dd'T'HH:mm:ssZ. */
    private static final Set<String> DATES = Set.of("addDate", "startsDate", "endDate", "hopeServiceDate", "solvedDate",
            "workDate", "effectiveDate", "kbaRMGOrderDate", "kbaRMGDeliveryDate", "kbaHKDeliveryDate", "arrivalDateDg",
            "dgTwDeliveryDate");
    /** Numeric fields of the report form; every other form field is kept as text. */
    private static final Set<String> NUMS = Set.of("id", "serviceReportId", "serviceOrdersId", "customerId", "status",
            "machineId", "machinePartsId", "mfdId", "engineerId", "workTimesType", "partsQty", "returnPartsQty",
            "trafficTimes", "restTimes", "workTimes", "workOvertimes");
    /** Calls that need a live session (the rest answer without one). */
    private static final Set<String> SESSION_CALLS = Set.of("login!company.aka", "web!loadingInitDataWebServiceLogin.aka",
            "service!list.aka", "service!view.aka", "service!machinePartsList.aka", "service!userList.aka",
            "service!reportInfo.aka", "service!unique.aka", "service!saveOrUpdateReport.aka", "service!submitReport.aka",
            "service!getCalWorkTime.aka", "web!getServicePassword.aka");

    private record Reply(int code, String type, byte[] body) {}

    private final HttpServer server;
    private final ExecutorService pool;
    private final JsonObject db;
    private final Map<String, byte[]> files = new HashMap<>();
    private final byte[] apk;
    private final Map<String, JsonObject> sessions = new HashMap<>();
    private int nextId;

    private BackendStub(int port) throws IOException {
        Path dir = dataDir();
        db = JsonParser.parseString(Files.readString(dir.resolve("data.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : db.getAsJsonObject("files").entrySet())
            files.put(e.getKey(), Files.readAllBytes(dir.resolve("files").resolve(e.getValue().getAsString())));
        apk = Files.readAllBytes(dir.resolve("files").resolve("KBA.apk"));
        nextId = maxId(db) + 1;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newFixedThreadPool(4, r -> { Thread t = new Thread(r, "backend-stub"); t.setDaemon(true); return t; });
        server.setExecutor(pool);
        server.createContext("/", this::exchange);
        server.start();
    }

    /** Starts a server on 127.0.0.1 (port 0 = any free port) with a fresh copy of the seed data. */
    public static BackendStub start(int port) throws IOException { return new BackendStub(port); }

    public int port() { return server.getAddress().getPort(); }

    public void stop() { server.stop(0); pool.shutdownNow(); }

    public static void main(String[] args) throws IOException {
        BackendStub s = start(args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("stub.port", 8080));
        System.out.println("Backend stub listening on http://127.0.0.1:" + s.port() + "/ (app ServiceIP: 127.0.0.1:" + s.port() + ")");
    }

    private static Path dataDir() {
        String p = System.getProperty("stub.dir");
        if (p != null) return Paths.get(p);
        for (String c : new String[] {"stubs", "."})
            if (Files.isRegularFile(Paths.get(c, "data.json"))) return Paths.get(c);
        throw new IllegalStateException("stubs/data.json not found: run from the project root or set -Dstub.dir");
    }

    private static int maxId(JsonElement e) {
        int m = 0;
        if (e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) m = Math.max(m, maxId(x));
        else if (e.isJsonObject()) for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet())
            m = Math.max(m, x.getKey().equals("id") && x.getValue().isJsonPrimitive() ? x.getValue().getAsInt() : maxId(x.getValue()));
        return m;
    }

    // ---------------------------------------------------------------- HTTP plumbing

    private void exchange(HttpExchange ex) throws IOException {
        try {
            String raw = ex.getRequestURI().getRawPath();
            Matcher m = SESSION.matcher(raw);
            String sid = m.find() ? m.group(1) : null;          // the id may be appended twice; the first wins
            String path = raw.contains(";") ? raw.substring(0, raw.indexOf(';')) : raw;
            String call = path.substring(path.lastIndexOf('/') + 1);   // the last segment names the call
            Map<String, String> p = new LinkedHashMap<>();
            Map<String, byte[]> uploads = new HashMap<>();
            form(ex.getRequestURI().getRawQuery(), p);
            byte[] body = ex.getRequestBody().readAllBytes();
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            if (ct != null && ct.toLowerCase(Locale.ROOT).startsWith("multipart/")) multipart(body, ct, p, uploads);
            else form(new String(body, StandardCharsets.UTF_8), p);
            Reply r;
            try {
                synchronized (this) { r = route(call, sid, p, uploads); }
            } catch (RuntimeException e) {
                r = json(5, new JsonPrimitive(String.valueOf(e)));
            }
            ex.getResponseHeaders().set("Content-Type", r.type());
            ex.sendResponseHeaders(r.code(), r.body().length == 0 ? -1 : r.body().length);
            ex.getResponseBody().write(r.body());
        } finally {
            ex.close();
        }
    }

    /** urlencoded pairs; a bare name (no '=') is a null value. */
    private static void form(String s, Map<String, String> p) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) continue;
            int eq = kv.indexOf('=');
            p.put(dec(eq < 0 ? kv : kv.substring(0, eq)), eq < 0 ? null : dec(kv.substring(eq + 1)));
        }
    }

    private static String dec(String s) { return URLDecoder.decode(s, StandardCharsets.UTF_8); }

    private static void multipart(byte[] b, String ct, Map<String, String> p, Map<String, byte[]> uploads) {
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(ct);
        if (!bm.find()) return;
        byte[] delim = ("--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] crlf2 = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(b, delim, 0);
        while (at >= 0) {
            int start = at + delim.length;
            if (start + 1 < b.length && b[start] == '-' && b[start + 1] == '-') break;
            int next = indexOf(b, delim, start);
            if (next < 0) break;
            int hEnd = indexOf(b, crlf2, start);
            if (hEnd > 0 && hEnd < next) {
                String head = new String(b, start, hEnd - start, StandardCharsets.UTF_8);
                byte[] data = Arrays.copyOfRange(b, hEnd + 4, Math.max(hEnd + 4, next - 2));   // drop CRLF before delim
                Matcher n = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
                if (n.find()) {
                    if (head.contains("filename=")) uploads.put(n.group(1), data);
                    else p.put(n.group(1), new String(data, StandardCharsets.UTF_8));
                }
            }
            at = next;
        }
    }

    private static int indexOf(byte[] h, byte[] n, int from) {
        outer:
        for (int i = from; i <= h.length - n.length; i++) {
            for (int j = 0; j < n.length; j++) if (h[i + j] != n[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static Reply json(int status, JsonElement obj) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.add("obj", obj == null ? JsonNull.INSTANCE : outDates(obj.deepCopy(), null));
        return new Reply(200, "application/json;charset=UTF-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    private static Reply bytes(byte[] b) {
        String t = b.length > 3 && b[0] == (byte) 0x89 && b[1] == 'P' ? "image/png"
                : b.length > 2 && b[0] == (byte) 0xFF && b[1] == (byte) 0xD8 ? "image/jpeg" : "application/octet-stream";
        return new Reply(200, t, b);
    }

    /** Expands stored short dates under date keys to the app's yyyy-MM-dd'T'HH:mm:ssZ. */
    private static JsonElement outDates(JsonElement e, String key) {
        if (e.isJsonObject()) for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet())
            x.setValue(outDates(x.getValue(), x.getKey()));
        else if (e.isJsonArray()) { JsonArray a = e.getAsJsonArray(); for (int i = 0; i < a.size(); i++) a.set(i, outDates(a.get(i), key)); }
        else if (key != null && DATES.contains(key) && e.isJsonPrimitive() && SHORT_DATE.matcher(e.getAsString()).matches())
            return new JsonPrimitive(ldt(e.getAsString()).atZone(ZoneId.systemDefault()).format(OUT));
        return e;
    }

    private static LocalDateTime ldt(String s) {
        if (s == null || s.isEmpty()) return LocalDateTime.MIN;
        String[] dt = s.split(" ");
        LocalDate d = LocalDate.parse(dt[0]);
        if (dt.length == 1) return d.atStartOfDay();
        String[] t = dt[1].split(":");
        return d.atTime(Integer.parseInt(t[0]), Integer.parseInt(t[1]), t.length > 2 ? Integer.parseInt(t[2]) : 0);
    }

    // ---------------------------------------------------------------- data helpers

    private JsonArray arr(String table) { return db.getAsJsonArray(table); }

    private static List<JsonObject> list(JsonArray a) {
        List<JsonObject> l = new ArrayList<>();
        a.forEach(e -> l.add(e.getAsJsonObject()));
        return l;
    }

    private JsonObject byId(String table, Integer id) {
        if (id == null) return null;
        for (JsonObject o : list(arr(table))) if (id.equals(in(o, table.equals("users") ? "userId" : "id"))) return o;
        return null;
    }

    private static Integer in(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsInt();
    }

    private static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static Integer num(String s) {
        try { return s == null ? null : Integer.valueOf(s.trim()); } catch (NumberFormatException e) { return null; }
    }

    private static boolean has(JsonArray a, int v) {
        for (JsonElement e : a) if (e.getAsInt() == v) return true;
        return false;
    }

    private JsonObject copy(String table, Integer id) {
        JsonObject o = byId(table, id);
        return o == null ? null : o.deepCopy();
    }

    private JsonObject machinePartsInfo(Integer id) {
        JsonObject mp = copy("machineParts", id);
        if (mp != null) mp.add("partsInfo", copy("parts", in(mp, "partsId")));
        return mp;
    }

    private JsonObject userOf(JsonObject s) { return byId("users", in(s, "userId")); }

    /** An order of the session's company, or null. */
    private JsonObject order(JsonObject s, Integer id) {
        JsonObject o = byId("orders", id);
        return o != null && Objects.equals(in(o, "companyId"), in(s, "companyId")) ? o : null;
    }

    private JsonObject reportOfOrder(int orderId) {
        for (JsonObject r : list(arr("reports"))) if (in(r, "serviceOrdersId") == orderId) return r;
        return null;
    }

    private JsonObject summary(JsonObject o) {
        JsonObject r = new JsonObject(), m = byId("machines", in(o, "machineId"));
        for (String k : new String[] {"id", "code", "status", "customerId", "machineId", "remark"}) r.add(k, o.get(k));
        r.addProperty("machineName", m == null ? null : str(m, "name"));
        r.addProperty("machineNo", m == null ? null : str(m, "machineNum"));
        r.add("customerInfo", copy("customers", in(o, "customerId")));
        return r;
    }

    private JsonObject view(JsonObject o) {
        int id = in(o, "id");
        JsonObject r = summary(o);
        r.add("customerMachineInfo", copy("machines", in(o, "machineId")));
        JsonArray engs = new JsonArray(), parts = new JsonArray(), mfds = new JsonArray();
        for (JsonObject e : list(o.getAsJsonArray("engineers"))) {
            JsonObject x = e.deepCopy(), u = byId("users", in(e, "engineerId")), eng = new JsonObject();
            x.addProperty("serviceOrdersId", id);
            eng.add("userId", e.get("engineerId"));
            eng.addProperty("username", u == null ? null : str(u, "username"));
            x.add("engInfo", eng);
            engs.add(x);
        }
        for (JsonObject pt : list(o.getAsJsonArray("parts"))) {
            JsonObject x = pt.deepCopy();
            x.addProperty("serviceOrdersId", id);
            x.add("machineId", o.get("machineId"));
            x.add("machinePartsInfo", machinePartsInfo(in(pt, "machinePartsId")));
            parts.add(x);
        }
        for (JsonObject f : list(o.getAsJsonArray("faults"))) {
            JsonObject x = new JsonObject(), d = f.deepCopy();
            d.add("customerId", o.get("customerId"));
            d.add("customerMachineId", o.get("machineId"));
            d.add("machineNo", r.get("machineNo"));
            x.add("id", f.get("id"));
            x.addProperty("serviceOrdersId", id);
            x.add("machineFaultDetailId", f.get("id"));
            x.add("machineFaultDetailInfo", d);
            mfds.add(x);
        }
        r.add("serviceOrdersEngineerInfos", engs);
        r.add("serviceOrdersPartseInfos", parts);
        r.add("serviceOrdersMfdInfos", mfds);
        return r;
    }

    private JsonObject reportOut(JsonObject rep) {
        JsonObject r = rep.deepCopy();
        for (JsonObject pt : list(r.getAsJsonArray("serviceReportPartsInfos")))
            pt.add("machinePartsInfo", machinePartsInfo(in(pt, "machinePartsId")));
        return r;
    }

    private void message(int userId, String title, String text) {
        JsonObject m = new JsonObject();
        m.addProperty("id", nextId++);
        m.addProperty("userId", userId);
        m.addProperty("type", 0);
        m.addProperty("title", title);
        m.addProperty("message", text);
        m.addProperty("status", 0);
        m.addProperty("addDate", LocalDateTime.now().format(STORE));
        arr("messages").add(m);
    }

    // ---------------------------------------------------------------- calls

    private Reply route(String call, String sid, Map<String, String> p, Map<String, byte[]> up) {
        JsonObject s = sid == null ? null : sessions.get(sid);
        switch (call) {
            case "KBA.apk": return new Reply(200, "application/vnd.android.package-archive", apk);
            case "file!downloadUploadFile.aka": {
                byte[] b = p.get("alias") == null ? null : files.get(p.get("alias"));
                return b == null ? new Reply(404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8)) : bytes(b);
            }
            case "file!doUploadFile.aka": {
                if (s == null) return json(4, null);   // an upload needs a live session
                byte[] b = up.get("upfile");
                if (b == null || b.length == 0) return json(1, null);
                String alias = (p.getOrDefault("dir", "upload") + "-" + nextId++).replaceAll("[^A-Za-z0-9_-]", "");
                files.put(alias, b);
                JsonObject o = new JsonObject();
                o.addProperty("alias", alias);
                return json(0, o);
            }
            case "web!loadingInitDataWebService.aka": {
                JsonObject o = new JsonObject();
                o.add("LocalCompanyInfo", arr("companies").deepCopy());
                return json(0, o);
            }
            case "login!checkPdaVersion.aka": return json(0, db.get("version"));
            case "login!loginWebService.aka": return login(p);
            case "tips!json.aka": return tips(p);
            case "tips!receive.aka": case "tips!read.aka": case "tips!del.aka": return tip(call, s, num(p.get("id")));
            default:
        }
        if (!SESSION_CALLS.contains(call)) return json(5, new JsonPrimitive("unknown call " + call));
        if (s == null) return json(4, null);
        switch (call) {
            case "login!company.aka": {
                Integer c = num(p.get("company"));
                JsonObject u = userOf(s);
                if (c == null || u == null || !has(u.getAsJsonArray("companies"), c)) return json(1, null);
                s.addProperty("companyId", c);
                return json(0, null);
            }
            case "web!loadingInitDataWebServiceLogin.aka": return json(0, null);
            case "service!list.aka": return orderList(s, p);
            case "service!view.aka": {
                JsonObject o = order(s, num(p.get("serviceOrdersInfo.id")));
                return o == null ? json(10, null) : json(0, view(o));
            }
            case "service!machinePartsList.aka": {
                Integer m = num(p.get("machinePartsInfo.machineId"));
                if (m == null) return json(1, null);
                JsonArray a = new JsonArray();
                for (JsonObject mp : list(arr("machineParts"))) if (m.equals(in(mp, "machineId"))) a.add(machinePartsInfo(in(mp, "id")));
                return json(0, a);
            }
            case "service!userList.aka": {
                JsonArray a = new JsonArray();
                Integer c = in(s, "companyId");
                for (JsonObject u : list(arr("users")))
                    if (c != null && u.get("engineerType") != null && has(u.getAsJsonArray("companies"), c)) {
                        JsonObject x = new JsonObject();
                        for (String k : new String[] {"userId", "username", "engineerType"}) x.add(k, u.get(k));
                        a.add(x);
                    }
                return json(0, a);
            }
            case "service!reportInfo.aka": return reportInfo(s, p);
            case "service!unique.aka": return unique(s, p);
            case "service!saveOrUpdateReport.aka": return saveReport(s, p, false);
            case "service!submitReport.aka": return saveReport(s, p, true);
            case "service!getCalWorkTime.aka": return workTime(p);
            case "web!getServicePassword.aka": return password(s, p);
            default: return json(5, null);
        }
    }

    private Reply login(Map<String, String> p) {
        String name = p.get("username"), pw = p.get("password");
        JsonObject u = null;
        for (JsonObject x : list(arr("users"))) if (str(x, "username").equals(name)) u = x;
        if (u == null || pw == null || pw.isEmpty() || !pw.equals(str(u, "password"))) return json(1, null);
        String sid = UUID.randomUUID().toString().replace("-", "").toUpperCase(Locale.ROOT);
        JsonArray companies = u.getAsJsonArray("companies");
        JsonObject s = new JsonObject();
        s.add("userId", u.get("userId"));
        if (companies.size() > 0) s.add("companyId", companies.get(0));  // the app sends login!company only when it has 2+
        sessions.put(sid, s);
        JsonObject o = new JsonObject(), cs = new JsonObject();
        o.add("userId", u.get("userId"));
        o.add("username", u.get("username"));
        o.addProperty("session", sid);
        o.add("engineerType", u.get("engineerType"));
        JsonArray ci = new JsonArray(), roles = new JsonArray();
        companies.forEach(c -> ci.add(c.getAsString()));
        u.getAsJsonArray("roles").forEach(r -> { JsonObject x = new JsonObject(); x.add("url", r); roles.add(x); });
        o.add("companyInfo", ci);
        o.add("roles", roles);
        return json(0, o);
    }

    private Reply orderList(JsonObject s, Map<String, String> p) {
        Integer page = num(p.get("currentPage")), size = num(p.get("pageSize")), status = num(p.get("serviceOrdersInfo.status"));
        int pg = page == null || page < 1 ? 1 : page, sz = size == null || size < 1 ? 10 : size;
        int uid = in(s, "userId");
        List<JsonObject> l = list(arr("orders")).stream()
                .filter(o -> Objects.equals(in(o, "companyId"), in(s, "companyId")))
                .filter(o -> list(o.getAsJsonArray("engineers")).stream().anyMatch(e -> in(e, "engineerId") == uid))
                .filter(o -> status == null || status.equals(in(o, "status")))
                .sorted(Comparator.comparing((JsonObject o) -> ldt(str(o, "addDate"))).thenComparing(o -> in(o, "id")).reversed())
                .skip((long) (pg - 1) * sz).limit(sz).collect(Collectors.toList());
        JsonArray a = new JsonArray();
        l.forEach(o -> a.add(summary(o)));
        return json(0, a);
    }

    private Reply reportInfo(JsonObject s, Map<String, String> p) {
        JsonObject o = order(s, num(p.get("serviceOrdersInfo.id")));
        if (o == null) return json(10, null);
        s.add("reportOrder", o.get("id"));   // the order whose report the user is editing (see unique)
        JsonObject rep = reportOfOrder(in(o, "id"));
        if (rep != null) return json(0, reportOut(rep));
        JsonObject r = new JsonObject();
        JsonArray mfdrs = new JsonArray();
        r.add("serviceOrdersId", o.get("id"));
        r.add("customerId", o.get("customerId"));
        r.addProperty("status", 10);
        for (JsonObject f : list(o.getAsJsonArray("faults"))) { JsonObject x = new JsonObject(); x.add("mfdId", f.get("id")); mfdrs.add(x); }
        r.add("serviceReportWorkInfos", new JsonArray());
        r.add("serviceReportMfdrInfos", mfdrs);
        r.add("serviceReportPartsInfos", new JsonArray());
        return json(0, r);
    }

    /** True when a report other than the one identified by (reportId, or else orderId) has the code. */
    private boolean codeTaken(String code, Integer reportId, Integer orderId) {
        for (JsonObject r : list(arr("reports"))) {
            if (!code.equals(str(r, "code"))) continue;
            boolean own = reportId != null ? reportId.equals(in(r, "id")) : orderId != null && orderId.equals(in(r, "serviceOrdersId"));
            if (!own) return true;
        }
        return false;
    }

    private Reply unique(JsonObject s, Map<String, String> p) {
        String v = p.get("fieldValue") == null ? "" : p.get("fieldValue").trim();
        if (!"serviceReport.code".equals(p.get("fieldName")) || v.isEmpty()) return json(1, null);
        // The app sends no report id; the session's last reportInfo order marks the report being edited.
        return json(codeTaken(v, num(p.get("serviceReport.id")), in(s, "reportOrder")) ? 1 : 0, null);
    }

    /** Indexed form rows "prefix[i].field" as objects, in index order. */
    private static List<JsonObject> rows(Map<String, String> p, String prefix) {
        Pattern rp = Pattern.compile(Pattern.quote(prefix) + "\\[(\\d+)]\\.(\\w+)");
        TreeMap<Integer, JsonObject> rows = new TreeMap<>();
        p.forEach((k, v) -> {
            Matcher m = rp.matcher(k);
            if (m.matches()) put(rows.computeIfAbsent(Integer.parseInt(m.group(1)), i -> new JsonObject()), m.group(2), v);
        });
        return new ArrayList<>(rows.values());
    }

    private static void put(JsonObject o, String k, String v) {
        if (v == null || (NUMS.contains(k) && (v.isBlank() || v.equals("null")))) { o.remove(k); return; }
        if (!NUMS.contains(k)) { o.addProperty(k, v); return; }
        String t = v.trim();
        o.addProperty(k, t.matches("-?\\d+") ? (Number) Long.valueOf(t) : (Number) Double.valueOf(t));
    }

    private Reply saveReport(JsonObject s, Map<String, String> p, boolean submit) {
        JsonObject o = order(s, num(p.get("serviceReport.serviceOrdersId")));
        if (o == null) return json(10, null);
        int orderId = in(o, "id");
        String code = p.get("serviceReport.code") == null ? "" : p.get("serviceReport.code").trim();
        Integer rid = num(p.get("serviceReport.id"));
        JsonObject r = rid != null ? byId("reports", rid) : reportOfOrder(orderId);
        if (rid != null && (r == null || in(r, "serviceOrdersId") != orderId)) return json(1, null);
        if (code.isEmpty() || codeTaken(code, r == null ? null : in(r, "id"), orderId)) return json(1, null);
        if (r != null && in(r, "status") != 10) return json(1, null);   // a submitted report is read-only
        if (r == null) {
            r = new JsonObject();
            r.addProperty("id", nextId++);
            arr("reports").add(r);
        }
        int id = in(r, "id");
        r.addProperty("serviceOrdersId", orderId);
        Integer cust = num(p.get("serviceReport.customerId"));
        r.add("customerId", cust != null ? new JsonPrimitive(cust) : o.get("customerId"));
        r.addProperty("code", code);
        for (String k : new String[] {"invoiceCode", "totalPrintQty"}) put(r, k, p.get("serviceReport." + k));
        r.addProperty("status", submit ? 20 : 10);
        String[][] lists = {{"serviceReportWorks", "serviceReportWorkInfos"}, {"serviceReportMfdrs", "serviceReportMfdrInfos"},
                {"serviceReportPartses", "serviceReportPartsInfos"}};
        for (String[] l : lists) {
            JsonArray a = new JsonArray();
            for (JsonObject row : rows(p, l[0])) {
                if (row.get("id") == null) row.addProperty("id", nextId++);
                row.addProperty("serviceReportId", id);
                if (l[0].equals("serviceReportWorks")) row.addProperty("status", submit ? 20 : in(row, "status") == null ? 10 : in(row, "status"));
                a.add(row);
            }
            r.add(l[1], a);
        }
        for (JsonObject row : rows(p, "serviceOrdersPartses"))
            for (JsonObject pt : list(o.getAsJsonArray("parts")))
                if (Objects.equals(in(pt, "id"), in(row, "id")))
                    row.entrySet().stream().filter(e -> !Set.of("id", "serviceOrdersId", "machineId").contains(e.getKey()))
                            .forEach(e -> pt.add(e.getKey(), e.getValue()));
        if (submit) o.addProperty("status", 30);
        message(in(s, "userId"), submit ? "Report submitted" : "Report saved",
                "Service report " + code + " of order " + str(o, "code") + (submit ? " was submitted." : " was saved."));
        return json(0, reportOut(r));
    }

    private Reply workTime(Map<String, String> p) {
        LocalDate day;
        int b, e;
        try {
            day = LocalDate.parse(p.get("workDate").trim());
            b = minutes(p.get("beginTime"));
            e = minutes(p.get("endTime"));
        } catch (RuntimeException x) {
            return json(1, null);
        }
        if (e < b) e += 24 * 60;   // a span past midnight runs into the next day
        int normal = 0;
        for (int m = b; m < e; m++) {
            DayOfWeek dw = day.plusDays(m / 1440).getDayOfWeek();
            int t = m % 1440;
            if (dw != DayOfWeek.SATURDAY && dw != DayOfWeek.SUNDAY && t >= 510 && t < 1050) normal++;   // 08:30-17:30
        }
        JsonArray a = new JsonArray();
        a.add(normal / 60.0);
        a.add((e - b - normal) / 60.0);
        return json(0, a);
    }

    private static int minutes(String hm) {
        String[] t = hm.trim().split(":");
        int h = Integer.parseInt(t[0]), m = Integer.parseInt(t[1]);
        if (h < 0 || h > 24 || m < 0 || m > 59) throw new IllegalArgumentException(hm);
        return h * 60 + m;
    }

    private Reply password(JsonObject s, Map<String, String> p) {
        String code = p.get("serviceOrderNum") == null ? "" : p.get("serviceOrderNum").trim();
        boolean known = list(arr("orders")).stream()
                .anyMatch(o -> code.equals(str(o, "code")) && Objects.equals(in(o, "companyId"), in(s, "companyId")));
        if (!known) return json(10, null);
        LocalDate eff = LocalDate.now().plusDays(3);
        CRC32 crc = new CRC32();
        crc.update((code + "@" + eff).getBytes(StandardCharsets.UTF_8));
        JsonObject o = new JsonObject();
        o.addProperty("servicePassword", String.format("%06d", crc.getValue() % 1_000_000));
        o.addProperty("effectiveDate", eff.toString());
        return json(0, o);
    }

    /** tips!json: called by a background poller that may hold no session, so the user comes from `id`. */
    private Reply tips(Map<String, String> p) {
        JsonObject u = byId("users", num(p.get("id")));
        if (u == null) return json(10, null);
        int uid = in(u, "userId");
        JsonArray a = new JsonArray();
        list(arr("messages")).stream().filter(m -> in(m, "userId") == uid)
                .sorted(Comparator.comparing((JsonObject m) -> ldt(str(m, "addDate"))).thenComparing(m -> in(m, "id")).reversed())
                .forEach(m -> {
                    JsonObject x = new JsonObject();
                    for (String k : new String[] {"id", "title", "message", "status", "addDate"}) x.add(k, m.get(k));
                    a.add(x);
                });
        return json(0, a);
    }

    /** receive / read / del of one message; with a session it must be the session user's message. */
    private Reply tip(String call, JsonObject s, Integer id) {
        JsonObject m = byId("messages", id);
        if (m == null || (s != null && !Objects.equals(in(m, "userId"), in(s, "userId")))) return json(1, null);
        if (call.equals("tips!receive.aka")) m.addProperty("received", 1);
        else if (call.equals("tips!read.aka")) m.addProperty("status", 1);
        else arr("messages").remove(m);
        return json(0, null);
    }
}
