// Stand-in for the bank's web payment page and UPI collect/status service; answers unpaid unless a test calls setPaid(true).
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;

public class BankServer {
    // the merchant key the app names in PaymentGateway
    static final String MERCHANT_KEY = "YOUR_MERCHANT_KEY";
    static final String MERCHANT_ID = "YOUR_MERCHANT_ID";
    static final String KEY_DIR = "stubs/standin/keys/";

    private static volatile boolean paid = false;
    private static volatile String collectReply = null;
    private static volatile String lastRequest = "";
    private static final AtomicLong lastRef = new AtomicLong(System.currentTimeMillis());

    private final Map<String, String> collects = new ConcurrentHashMap<String, String>();
    private final PrivateKey bankKey;
    private final PublicKey appKey;
    private HttpServer server;

    /** Called by tests only. */
    public static void setPaid(boolean p) {
        paid = p;
    }

    /** Called by tests only: collects are answered with this reply (null: initiated, as usual). */
    public static void setCollectReply(String reply) {
        collectReply = reply;
    }

    /** The last UPI request, decrypted. */
    public static String getLastRequest() {
        return lastRequest;
    }

    private BankServer() throws Exception {
        KeyFactory kf = KeyFactory.getInstance("RSA");
        bankKey = kf.generatePrivate(new PKCS8EncodedKeySpec(readPem(KEY_DIR + "bank-private.pem")));
        appKey = kf.generatePublic(new X509EncodedKeySpec(readPem(KEY_DIR + "app-public.pem")));
    }

    public static BankServer start(int port) throws Exception {
        final BankServer bank = new BankServer();
        bank.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        bank.server.createContext("/pg/pay", new HttpHandler() {
            public void handle(HttpExchange ex) throws IOException {
                try {
                    send(ex, "text/html; charset=UTF-8", bank.payPage(ex.getRequestURI().getRawQuery()));
                } catch (Exception e) {
                    fail(ex, e);
                }
            }
        });
        bank.server.createContext("/upi/collect", new HttpHandler() {
            public void handle(HttpExchange ex) throws IOException {
                try {
                    String id = bank.tranId(ex);
                    bank.collects.put(id, "PENDING");
                    String reply = collectReply;
                    send(ex, "text/plain", bank.encrypt(reply != null ? reply
                            : "{\"message\":\"Transaction initiated\",\"merchantTranId\":\"" + id + "\"}"));
                } catch (Exception e) {
                    fail(ex, e);
                }
            }
        });
        bank.server.createContext("/upi/status", new HttpHandler() {
            public void handle(HttpExchange ex) throws IOException {
                try {
                    String id = bank.tranId(ex);
                    String state = bank.collects.get(id);
                    String status = state == null ? "FAILURE" : (paid ? "SUCCESS" : state);
                    send(ex, "text/plain", bank.encrypt("{\"status\":\"" + status + "\",\"merchantTranId\":\"" + id + "\"}"));
                } catch (Exception e) {
                    fail(ex, e);
                }
            }
        });
        bank.server.start();
        return bank;
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws Exception {
        start(8182);
        System.out.println("Bank stand-in listening on http://127.0.0.1:8182 (/pg/pay, /upi/collect, /upi/status)");
    }

    // The response page: one table of hidden inputs, signed with RS as the app checks it.
    private String payPage(String query) throws Exception {
        Map<String, String> q = new HashMap<String, String>();
        AppServer.parseQuery(query, q);
        String amount = q.containsKey("amount") ? q.get("amount") : "";
        String ref = String.valueOf(lastRef.incrementAndGet());
        String[][] f = {
                {"ID", MERCHANT_ID},
                {"Response Code", paid ? "E000" : "E007"},
                {"Unique Ref Number", "UR" + ref},
                {"Service Tax Amount", "0.00"},
                {"Processing Fee Amount", "0.00"},
                {"Total Amount", amount},
                {"Transaction Amount", amount},
                {"Transaction Date", new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(new Date())},
                {"Interchange Value", "NA"},
                {"TDR", "NA"},
                {"Payment Mode", "NET_BANKING"},
                {"SubMerchantId", q.containsKey("app_id") ? q.get("app_id") : ""},
                {"ReferenceNo", "PG" + ref},
                {"TPS", "Y"}};
        StringBuilder signed = new StringBuilder();
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < f.length; i++) {
            signed.append(f[i][1]).append('|');
            rows.append(row(f[i][0], f[i][1]));
        }
        signed.append(MERCHANT_KEY);
        rows.append(row("RS", sha512(signed.toString())));
        return "<html><head><title>Payment Response</title></head><body><table>" + rows + "</table></body></html>";
    }

    private static String row(String name, String value) {
        String v = value.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;");
        return "<tr><td>" + name + "</td><td>" + v + "<input type=\"hidden\" name=\"" + name + "\" value=\"" + v + "\"></td></tr>";
    }

    private static String sha512(String text) throws Exception {
        byte[] hash = MessageDigest.getInstance("SHA-512").digest(text.getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (int i = 0; i < hash.length; i++) {
            hex.append(String.format("%02x", hash[i] & 0xff));
        }
        return hex.toString();
    }

    // Decrypts the posted body and returns its merchantTranId.
    private String tranId(HttpExchange ex) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, bankKey);
        byte[] body = AppServer.readAll(ex.getRequestBody());
        String json = new String(cipher.doFinal(Base64.getMimeDecoder().decode(body)), StandardCharsets.UTF_8);
        lastRequest = json;
        Matcher m = Pattern.compile("\"merchantTranId\"\\s*:\\s*\"([^\"]*)\"").matcher(json);
        return m.find() ? m.group(1) : "";
    }

    private String encrypt(String json) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, appKey);
        return Base64.getEncoder().encodeToString(cipher.doFinal(json.getBytes(StandardCharsets.UTF_8)));
    }

    private static byte[] readPem(String path) throws IOException {
        String pem = new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.US_ASCII);
        int begin = pem.indexOf("-----", pem.indexOf("-----BEGIN") + 10) + 5;
        return Base64.getMimeDecoder().decode(pem.substring(begin, pem.indexOf("-----END")));
    }

    private static void send(HttpExchange ex, String type, String text) throws IOException {
        AppServer.send(ex, 200, type, text.getBytes(StandardCharsets.UTF_8));
    }

    private static void fail(HttpExchange ex, Exception e) throws IOException {
        e.printStackTrace();
        ex.sendResponseHeaders(500, -1);
        ex.close();
    }
}
