// Stand-in for the app's server (REQUEST_API /ocmms/api and PDF_LINK /ocmms/certificate/<id>) over the seed file app-server-data.txt.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppServer {

    static class Role { int id; String name; boolean mayInspect; }
    static class User { String id, password, name, indUserId; int role; }
    static class App {
        int id, appId, pendingRole, amount;
        String indUserId, name, district, address, state, appFor, type, status, submitted, approved, category, indStatus, latLong;
        boolean inspection, clarification, payment;
    }
    static class Form { int id, appId; String type, file; }
    static class Txn { int appId, amount; String paymentType, status, tranId, bankName, bankId, date; }
    static class Inspection {
        int appId, role; String date, userId, latLong, status, report;
        Map<String, String> fields = new LinkedHashMap<String, String>();
        Map<String, byte[]> images = new LinkedHashMap<String, byte[]>();
    }
    static class Note { int appId, fromRole, toRole; String date, userId, text; }

    private final List<String> districts = new ArrayList<String>();
    private final Map<Integer, Role> roles = new LinkedHashMap<Integer, Role>();
    private final List<int[]> forwards = new ArrayList<int[]>();
    private final Map<String, User> officers = new LinkedHashMap<String, User>();
    private final Map<String, User> industryUsers = new LinkedHashMap<String, User>();
    private final List<App> apps = new ArrayList<App>();
    private final List<Form> forms = new ArrayList<Form>();
    private final List<Txn> txns = new ArrayList<Txn>();
    private final List<Inspection> inspections = new ArrayList<Inspection>();
    private final List<Note> notes = new ArrayList<Note>();
    private final List<Map<String, String>> feedback = new ArrayList<Map<String, String>>();
    // token -> "o:<user_id>" (officer) or "i:<ind_user_id>" (industry user)
    private final Map<String, String> tokens = new HashMap<String, String>();
    private final SecureRandom random = new SecureRandom();
    private HttpServer server;
    private int port;

    public static void main(String[] args) throws IOException {
        AppServer s = start(8181, "stubs/standin/app-server-data.txt");
        System.out.println("App server stand-in listening on http://127.0.0.1:" + s.port + "/ocmms/api");
    }

    /** Loads the seed file afresh and serves on 127.0.0.1:port in the background. */
    public static AppServer start(int port, String dataFile) throws IOException {
        final AppServer app = new AppServer();
        app.load(dataFile);
        app.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        app.port = app.server.getAddress().getPort();
        app.server.createContext("/ocmms/api", new HttpHandler() {
            public void handle(HttpExchange ex) throws IOException {
                app.serve(ex, false);
            }
        });
        app.server.createContext("/ocmms/certificate/", new HttpHandler() {
            public void handle(HttpExchange ex) throws IOException {
                app.serve(ex, true);
            }
        });
        app.server.start();
        return app;
    }

    public void stop() {
        server.stop(0);
    }

    /** Feedback kept so far (name, email, mobile, feedback). */
    public synchronized List<Map<String, String>> getFeedback() {
        return new ArrayList<Map<String, String>>(feedback);
    }

    /** Photo parts (image1..image3) of the latest inspection of an application; empty if none. */
    public synchronized Map<String, byte[]> getInspectionImages(int applicationId) {
        Inspection last = lastInspection(applicationId);
        return last == null ? new HashMap<String, byte[]>() : new LinkedHashMap<String, byte[]>(last.images);
    }

    /** Form fields of the latest inspection of an application; empty if none. */
    public synchronized Map<String, String> getInspectionFields(int applicationId) {
        Inspection last = lastInspection(applicationId);
        return last == null ? new HashMap<String, String>() : new LinkedHashMap<String, String>(last.fields);
    }

    private void load(String dataFile) throws IOException {
        for (String line : Files.readAllLines(Paths.get(dataFile), StandardCharsets.UTF_8)) {
            if (line.trim().isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] v = line.split("\\|", -1);
            if (v[0].equals("district")) {
                districts.add(v[1]);
            } else if (v[0].equals("role")) {
                Role r = new Role();
                r.id = Integer.parseInt(v[1]); r.name = v[2]; r.mayInspect = v[3].equals("1");
                roles.put(r.id, r);
            } else if (v[0].equals("forward")) {
                forwards.add(new int[]{Integer.parseInt(v[1]), Integer.parseInt(v[2])});
            } else if (v[0].equals("officer")) {
                User u = new User();
                u.id = v[1]; u.password = v[2]; u.role = Integer.parseInt(v[3]); u.name = v[4];
                officers.put(u.id, u);
            } else if (v[0].equals("industry_user")) {
                User u = new User();
                u.id = v[1]; u.password = v[2]; u.indUserId = v[3]; u.name = v[4];
                industryUsers.put(u.id, u);
            } else if (v[0].equals("app")) {
                App a = new App();
                a.id = Integer.parseInt(v[1]); a.appId = Integer.parseInt(v[2]); a.indUserId = v[3]; a.name = v[4];
                a.district = v[5]; a.address = v[6]; a.state = v[7]; a.appFor = v[8]; a.type = v[9]; a.status = v[10];
                a.submitted = v[11]; a.approved = v[12]; a.category = v[13]; a.indStatus = v[14]; a.latLong = v[15];
                a.pendingRole = Integer.parseInt(v[16]); a.inspection = Boolean.parseBoolean(v[17]);
                a.clarification = Boolean.parseBoolean(v[18]); a.amount = Integer.parseInt(v[19]); a.payment = Boolean.parseBoolean(v[20]);
                apps.add(a);
            } else if (v[0].equals("form")) {
                Form f = new Form();
                f.id = Integer.parseInt(v[1]); f.appId = Integer.parseInt(v[2]); f.type = v[3]; f.file = v[4];
                forms.add(f);
            } else if (v[0].equals("txn")) {
                txns.add(txn(Integer.parseInt(v[1]), Integer.parseInt(v[2]), v[3], v[4], v[5], v[6], v[7], v[8]));
            } else if (v[0].equals("inspection")) {
                Inspection i = new Inspection();
                i.appId = Integer.parseInt(v[1]); i.date = v[2]; i.userId = v[3]; i.role = officers.get(v[3]).role;
                i.latLong = v[4]; i.status = v[5]; i.report = v[6];
                inspections.add(i);
            } else if (v[0].equals("note")) {
                Note n = new Note();
                n.appId = Integer.parseInt(v[1]); n.date = v[2]; n.userId = v[3];
                n.fromRole = Integer.parseInt(v[4]); n.toRole = Integer.parseInt(v[5]); n.text = v[6];
                notes.add(n);
            }
        }
    }

    private synchronized void serve(HttpExchange ex, boolean certificate) throws IOException {
        try {
            Map<String, String> f = new HashMap<String, String>();
            Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
            parseQuery(ex.getRequestURI().getRawQuery(), f);
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(body, type, f, files);
            }
            if (certificate) {
                App a = app(ex.getRequestURI().getPath().substring("/ocmms/certificate/".length()));
                if (a == null || !a.status.equalsIgnoreCase("approved")) {
                    send(ex, 404, error("no certificate for this application"));
                } else {
                    send(ex, 200, "application/pdf", SimplePdf.page("Consent Certificate", Arrays.asList(
                            "Application id: " + a.appId, "Industry: " + a.name, "Address: " + a.address + ", " + a.district,
                            "Application for: " + a.appFor + " (" + a.type + ")", "Status: " + a.status,
                            "Approval date: " + a.approved)));
                }
            } else if ("download-application-form".equals(f.get("request-for"))) {
                Form form = null;
                for (Form x : forms) {
                    if (String.valueOf(x.id).equals(p(f, "id"))) {
                        form = x;
                    }
                }
                if (form == null) {
                    send(ex, 404, error("form not found"));
                } else {
                    App a = app(String.valueOf(form.appId));
                    send(ex, 200, "application/pdf", SimplePdf.page(form.file, Arrays.asList(
                            "Form id: " + form.id, "Application id: " + a.appId, "Industry: " + a.name,
                            "Form type: " + form.type, "Status: " + a.status)));
                }
            } else {
                send(ex, 200, answer(p(f, "request-for"), f, files));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, error("server error: " + e));
        }
    }

    private String answer(String req, Map<String, String> f, Map<String, byte[]> files) {
        if (req.equals("industry-by-id")) {
            return search(p(f, "industry_id"), null, null);
        } else if (req.equals("industry-by-name")) {
            return search(null, p(f, "industry_name"), null);
        } else if (req.equals("industry-by-district")) {
            return search(null, f.get("industry_name"), p(f, "district"));
        } else if (req.equals("district-list")) {
            List<Object> data = new ArrayList<Object>();
            for (String d : districts) {
                data.add(obj("district_name", d));
            }
            return json(obj("status", "ok", "data", data));
        } else if (req.equals("login") || req.equals("industry-login")) {
            User u = (req.equals("login") ? officers : industryUsers).get(p(f, "user_id"));
            if (u == null || !u.password.equals(p(f, "password"))) {
                return error("Invalid user id or password");
            }
            String token = String.format("%016x%016x", random.nextLong(), random.nextLong());
            if (req.equals("login")) {
                tokens.put(token, "o:" + u.id);
                return json(obj("status", "ok", "message", "Welcome " + u.name, "token", token));
            }
            tokens.put(token, "i:" + u.indUserId);
            return json(obj("status", "ok", "message", "Welcome " + u.name, "ind_user_id", u.indUserId, "token", token));
        } else if (req.equals("feedback")) {
            Map<String, String> fb = new LinkedHashMap<String, String>();
            for (String k : new String[]{"name", "email", "mobile", "feedback"}) {
                fb.put(k, p(f, k));
            }
            feedback.add(fb);
            return ok("Thank you for your feedback");
        } else if (req.equals("inspection-applications")) {
            User u = officers.get(p(f, "user_id"));
            if (u == null || !("o:" + u.id).equals(tokens.get(p(f, "token")))) {
                return error("Session expired, please log in again");
            }
            List<Object> result = new ArrayList<Object>();
            for (App a : apps) {
                if (a.pendingRole == u.role) {
                    Map<String, Object> m = obj("id", a.id, "application_id", a.appId, "application_status", a.status,
                            "pending_with_id", String.valueOf(a.pendingRole), "role_id", u.role, "application_date", a.submitted,
                            "application_name", a.name, "application_type", a.type, "inspection", a.inspection,
                            "clarification", a.clarification, "ind_address", a.address, "category_name", a.category,
                            "ind_status", a.indStatus, "lat_long", a.latLong);
                    m.put("application_forms", forms(a.appId, "Application_Form", "OtherCertificate", "Certificate"));
                    result.add(m);
                }
            }
            return json(obj("status", "ok", "message", result.size() + " application(s) pending", "result", result));
        } else if (req.equals("inspection-permission")) {
            Role r = roles.get(num(p(f, "role_id")));
            return json(obj("status", "ok", "result", r != null && r.mayInspect ? "1" : "0"));
        } else if (req.equals("save-inspection")) {
            return saveInspection(f, files);
        } else if (req.equals("forward-to-roles")) {
            List<Object> result = new ArrayList<Object>();
            for (int[] fw : forwards) {
                if (fw[0] == num(p(f, "role_id"))) {
                    result.add(obj("can_forward_to_id", fw[1], "role_name", roleName(fw[1])));
                }
            }
            return json(obj("status", "ok", "message", result.size() + " role(s)", "result", result));
        } else if (req.equals("forward-application")) {
            return forward(f);
        } else if (req.equals("notes-history")) {
            return notesHistory(p(f, "application_id"));
        } else if (req.equals("completed-inspection")) {
            App a = app(p(f, "application_id"));
            Inspection i = a == null ? null : lastInspection(a.appId);
            List<Object> result = new ArrayList<Object>();
            if (i != null) {
                Map<String, Object> m = obj("id", a.id, "application_id", a.appId, "application_status", a.status,
                        "pending_with_id", String.valueOf(a.pendingRole), "role_id", i.role, "application_date", a.submitted,
                        "application_name", a.name, "application_type", a.type, "inspection", a.inspection,
                        "ind_address", a.address, "category_name", a.category, "ind_status", a.indStatus,
                        "lat_long", i.latLong.contains(",") ? i.latLong : a.latLong);
                m.put("application_forms", forms(a.appId, "FormAir", "FormWater"));
                result.add(m);
            }
            return json(obj("status", "ok", "message", result.isEmpty() ? "No record found" : "Inspection found", "result", result));
        } else if (req.equals("industry-pending-applications") || req.equals("industry-applications")
                || req.equals("industry-transactions")) {
            User u = industryUser(f);
            if (u == null) {
                return error("Session expired, please log in again");
            }
            List<Object> result = new ArrayList<Object>();
            for (App a : apps) {
                if (!a.indUserId.equals(u.indUserId)) {
                    continue;
                }
                if (req.equals("industry-transactions")) {
                    for (Txn t : txns) {
                        if (t.appId == a.appId) {
                            result.add(dashboard(a, t));
                        }
                    }
                } else if (req.equals("industry-applications") || a.status.equalsIgnoreCase("pending")) {
                    Txn last = null;
                    for (Txn t : txns) {
                        if (t.appId == a.appId) {
                            last = t;
                        }
                    }
                    result.add(dashboard(a, last));
                }
            }
            return json(obj("status", "ok", "message", result.size() + " record(s)", "result", result));
        } else if (req.equals("update-transaction-status")) {
            User u = industryUser(f);
            App a = app(p(f, "application_id"));
            if (u == null) {
                return error("Session expired, please log in again");
            }
            if (a == null || !a.indUserId.equals(u.indUserId)) {
                return error("Application not found");
            }
            int amount = a.amount;
            try {
                amount = (int) Double.parseDouble(p(f, "amount"));
            } catch (NumberFormatException e) {
                // keep the application's amount
            }
            txns.add(txn(a.appId, amount, p(f, "payment_type"), p(f, "status"), p(f, "merchantTranId"),
                    p(f, "bank_name"), "", now()));
            return ok("Transaction status updated");
        }
        return error("Unknown request-for: " + req);
    }

    private String search(String id, String name, String district) {
        List<Object> data = new ArrayList<Object>();
        for (App a : apps) {
            if ((id == null || String.valueOf(a.appId).equals(id.trim()))
                    && (name == null || a.name.toLowerCase().contains(name.trim().toLowerCase()))
                    && (district == null || a.district.equalsIgnoreCase(district.trim()))) {
                Map<String, Object> m = obj("application_id", String.valueOf(a.appId), "ind_name", a.name,
                        "district_name", a.district, "ind_address", a.address, "state", a.state, "application_for", a.appFor,
                        "application_type", a.type, "application_status", a.status, "submission_date", a.submitted,
                        "approval_date", a.approved);
                if (a.status.equalsIgnoreCase("approved")) {
                    m.put("pdf_link", "http://127.0.0.1:" + port + "/ocmms/certificate/" + a.appId);
                }
                data.add(m);
            }
        }
        return json(obj("status", "ok", "message", data.size() + " record(s)", "data", data));
    }

    private String saveInspection(Map<String, String> f, Map<String, byte[]> files) {
        App a = app(p(f, "application_id"));
        User u = officers.get(p(f, "user_id"));
        if (a == null || u == null) {
            return error(a == null ? "Application not found" : "Unknown officer");
        }
        if (!roles.get(u.role).mayInspect) {
            return error("This role may not inspect");
        }
        Inspection i = new Inspection();
        i.appId = a.appId; i.date = now(); i.userId = u.id; i.role = u.role;
        i.latLong = p(f, "lat_long"); i.status = p(f, "inspection_status"); i.report = p(f, "inspection_report");
        i.fields.putAll(f);
        for (String k : files.keySet()) {
            if (k.matches("image[123]")) {
                i.images.put(k, files.get(k));
            }
        }
        inspections.add(i);
        // inspected: no longer asks for an inspection, shows in completed inspections and notes history
        a.inspection = false;
        return ok("Inspection report saved for application " + a.appId);
    }

    private String forward(Map<String, String> f) {
        App a = app(p(f, "app_id"));
        User u = officers.get(p(f, "user_id"));
        int from = num(p(f, "role_id"));
        int to = num(p(f, "can_forward_to_id"));
        if (a == null) {
            return error("Application not found");
        }
        if (u == null || a.pendingRole != from) {
            return error("Application is not pending with this role");
        }
        boolean allowed = false;
        for (int[] fw : forwards) {
            allowed |= fw[0] == from && fw[1] == to;
        }
        if (!allowed) {
            return error("This role cannot forward to " + p(f, "role_fwd_name"));
        }
        Note n = new Note();
        n.appId = a.appId; n.date = now(); n.userId = u.id; n.fromRole = from; n.toRole = to; n.text = p(f, "note");
        notes.add(n);
        a.pendingRole = to;
        return ok("Application " + a.appId + " forwarded to " + roleName(to));
    }

    private String notesHistory(String applicationId) {
        App a = app(applicationId);
        if (a == null) {
            return error("Application not found");
        }
        List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
        for (Inspection i : inspections) {
            if (i.appId == a.appId) {
                result.add(obj("date_created", i.date, "officer", officers.get(i.userId).name, "note_by", roleName(i.role),
                        "forwarded_to", "", "officer_fwd", "", "activity_details", Arrays.asList(
                                obj("activity", "Inspection", "description", i.report),
                                obj("activity", "Inspection status", "description", i.status))));
            }
        }
        for (Note n : notes) {
            if (n.appId == a.appId) {
                StringBuilder names = new StringBuilder();
                for (User o : officers.values()) {
                    if (o.role == n.toRole) {
                        names.append(names.length() > 0 ? ", " : "").append(o.name);
                    }
                }
                result.add(obj("date_created", n.date, "officer", officers.get(n.userId).name, "note_by", roleName(n.fromRole),
                        "forwarded_to", roleName(n.toRole), "officer_fwd", names.toString(), "activity_details",
                        Arrays.asList(obj("activity", "Forwarded", "description", n.text))));
            }
        }
        Collections.sort(result, new Comparator<Map<String, Object>>() {
            public int compare(Map<String, Object> x, Map<String, Object> y) {
                return ((String) x.get("date_created")).compareTo((String) y.get("date_created"));
            }
        });
        return json(obj("status", "ok", "message", result.size() + " note(s)", "result", result));
    }

    /** One entry of the industry user's lists (JSONParser.getMyDashboardDetails); t is a transaction or null. */
    private Map<String, Object> dashboard(App a, Txn t) {
        boolean paid = false;
        for (Txn x : txns) {
            paid |= x.appId == a.appId && x.status.equalsIgnoreCase("s");
        }
        String label = t == null ? "" : t.status.equalsIgnoreCase("s") ? "Success"
                : t.status.equalsIgnoreCase("f") ? "Failed" : t.status.equalsIgnoreCase("i") ? "Initiated" : t.status;
        Map<String, Object> m = obj("application_id", a.appId, "completion_status", a.status, "role_name", roleName(a.pendingRole),
                "application_date", a.submitted, "application_name", a.name, "application_type", a.type,
                "inspection", a.inspection, "clarification", a.clarification, "amount", t == null ? a.amount : t.amount,
                "payment", a.payment && !paid, "reason", t == null ? "" : t.status, "bank_id", t == null ? "" : t.bankId,
                "bank_name", t == null ? "" : t.bankName, "payment_type", t == null ? "" : t.paymentType,
                "transaction_status", label, "transaction_date", t == null ? "" : t.date,
                "merchant_trans_id", t == null ? "" : t.tranId, "lat_long", a.latLong);
        m.put("application_forms", forms(a.appId, "Application_Form", "OtherCertificate", "Certificate"));
        return m;
    }

    private Map<String, Object> forms(int appId, String... types) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        for (Form f : forms) {
            if (f.appId == appId && Arrays.asList(types).contains(f.type)) {
                m.put(f.type, obj("id", f.id, "type_of_file", f.file));
            }
        }
        return m;
    }

    private User industryUser(Map<String, String> f) {
        if (!("i:" + p(f, "ind_user_id")).equals(tokens.get(p(f, "token")))) {
            return null;
        }
        for (User u : industryUsers.values()) {
            if (u.indUserId.equals(p(f, "ind_user_id"))) {
                return u;
            }
        }
        return null;
    }

    private App app(String applicationId) {
        for (App a : apps) {
            if (String.valueOf(a.appId).equals(applicationId.trim())) {
                return a;
            }
        }
        return null;
    }

    private Inspection lastInspection(int appId) {
        Inspection last = null;
        for (Inspection i : inspections) {
            if (i.appId == appId) {
                last = i;
            }
        }
        return last;
    }

    private String roleName(int id) {
        Role r = roles.get(id);
        return r == null ? "" : r.name;
    }

    private static Txn txn(int appId, int amount, String type, String status, String tranId, String bank, String bankId, String date) {
        Txn t = new Txn();
        t.appId = appId; t.amount = amount; t.paymentType = type; t.status = status; t.tranId = tranId;
        t.bankName = bank; t.bankId = bankId; t.date = date;
        return t;
    }

    private static int num(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String p(Map<String, String> f, String key) {
        return f.containsKey(key) ? f.get(key) : "";
    }

    // ---- HTTP (parseQuery, readAll and send serve the other stand-ins too) and JSON ----

    static void parseQuery(String query, Map<String, String> f) throws IOException {
        if (query == null) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                f.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    private static void parseMultipart(byte[] body, String contentType, Map<String, String> f, Map<String, byte[]> files) {
        String boundary = contentType.substring(contentType.indexOf("boundary=") + 9).split(";")[0].replace("\"", "").trim();
        String delimiter = "--" + boundary;
        String s = new String(body, StandardCharsets.ISO_8859_1);
        int pos = s.indexOf(delimiter);
        while (pos >= 0 && !s.startsWith("--", pos + delimiter.length())) {
            int start = s.indexOf("\r\n", pos) + 2;
            int end = s.indexOf("\r\n" + delimiter, start);
            int headerEnd = s.indexOf("\r\n\r\n", start);
            if (start < 2 || end < 0 || headerEnd < 0 || headerEnd > end) {
                break;
            }
            String headers = s.substring(start, headerEnd);
            byte[] content = s.substring(headerEnd + 4, end).getBytes(StandardCharsets.ISO_8859_1);
            Matcher name = Pattern.compile("(?i)[;\\s]name=\"([^\"]*)\"").matcher(headers);
            if (name.find()) {
                if (headers.matches("(?is).*filename=\".*")) {
                    files.put(name.group(1), content);
                } else {
                    f.put(name.group(1), new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = end + 2;
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String json) throws IOException {
        send(ex, code, "application/json; charset=UTF-8", json.getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    private static String ok(String message) {
        return json(obj("status", "ok", "message", message));
    }

    private static String error(String message) {
        return json(obj("status", "error", "message", message));
    }

    private static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return m;
    }

    private static String json(Object o) {
        if (o instanceof String) {
            StringBuilder b = new StringBuilder("\"");
            for (char c : ((String) o).toCharArray()) {
                if (c == '"' || c == '\\') {
                    b.append('\\').append(c);
                } else if (c < 32) {
                    b.append(String.format("\\u%04x", (int) c));
                } else {
                    b.append(c);
                }
            }
            return b.append('"').toString();
        } else if (o instanceof Map) {
            StringBuilder b = new StringBuilder("{");
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                b.append(b.length() > 1 ? "," : "").append(json(e.getKey())).append(':').append(json(e.getValue()));
            }
            return b.append('}').toString();
        } else if (o instanceof List) {
            StringBuilder b = new StringBuilder("[");
            for (Object item : (List<?>) o) {
                b.append(b.length() > 1 ? "," : "").append(json(item));
            }
            return b.append(']').toString();
        }
        return String.valueOf(o);
    }
}
