// stand-in for the SDK's payment gateway: licence, sign-in and billing
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * One address, one operation per request (OPERATIONID). Requests carry their fields AES-encrypted under the SDK's salt
 * key; replies are XML (RQ with the request's chkSum, RS with the answer), AES-encrypted under a random key that ends
 * the body. The licence check (ISDK0001) refuses every key; payments answer UNPAID unless a test has set paid.
 */
public class GatewayServer {
    static final String SALT_KEY = "SALT_PLACEHOLDER";
    static final String FIELD_KEY = "YOUR_16_BYTE_KEY";
    static final String PAY_FIELD_KEY = "AES_KEY_16_CHARS";

    // the device's login preferences: iMobile by PIN (1), Pockets by user id and password (2), UPI on (1)
    static final String IMOBILE_PREF = "1", POCKETS_PREF = "2", UPI_PREF = "1";
    static final String MERCHANT_VPA = "merchant@examplebank", MERCHANT_NAME = "Example Merchant",
            MERCHANT_ACC = "000205551234", MERCHANT_MCC = "5411", SMS_LONG_CODE = "9223300000";
    // the customer behind this device, and the logins that reach it: user id, password, PIN, name, GCAFLAG, OTPFLAG
    static final String MOBILE = "9876543210", USER_ID = "asha01", TOKEN = "NA7731", VPA = "asha@pockets";
    // her phone (ANDROID_ID) with the logins above; another phone has no login preference until she sets it up there
    static final String DEVICE = "a1b2c3d4e5f60708", UPI_MERCHANT = "MID01";
    static final String[][] LOGINS = {
            {"asha01", "asha@123", "1234", "Asha Verma", "1", "1"},
            {"asha02", "asha@456", "5678", "Asha Verma", "0", "0"}};
    // accounts: number, type (SBA savings, CCR credit card, POC Pockets wallet), name
    static final String[][] ACCOUNTS = {
            {"000101234567", "SBA", "Savings Account"},
            {"4375000011112222", "CCR", "Credit Card"},
            {"POC0009876", "POC", "Pockets Wallet"}};
    // cards: number, name on card, expiry (DC = debit cards, CC = the credit card behind the CCR account)
    static final String[][] DEBIT_CARDS = {{"5326000033334444", "Asha Verma", "12/29"}};
    static final String[][] CREDIT_CARDS = {{"4375000011112222", "Asha Verma", "11/28"}};
    // UPI: banks (name, id, iin; 10 is this bank) and the accounts that can be linked (account, credit, debit, vpa, ifsc)
    static final String[][] PROVIDERS = {{"Example Bank", "10", "508534"}, {"Other Bank", "20", "607152"}};
    static final String[][] UPI_ACCOUNTS = {{"000101234567", "N", "D", VPA, "EXMP0000101"}};

    private static volatile boolean paid = false;
    private static final SecureRandom random = new SecureRandom();
    private final AtomicLong lastRef = new AtomicLong(System.currentTimeMillis() % 100000000L);
    private final Set<String> vpas = ConcurrentHashMap.newKeySet();
    private HttpServer server;

    /** Called by tests only. */
    public static void setPaid(boolean p) {
        paid = p;
    }

    public static GatewayServer start(int port) throws IOException {
        final GatewayServer gw = new GatewayServer();
        gw.vpas.add(VPA);
        gw.vpas.add(MERCHANT_VPA);
        gw.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        gw.server.createContext("/isdkCUG/GatewayController", new HttpHandler() {
            public void handle(HttpExchange ex) throws IOException {
                try {
                    Map<String, String> form = new HashMap<String, String>();
                    AppServer.parseQuery(new String(AppServer.readAll(ex.getRequestBody()), StandardCharsets.UTF_8), form);
                    Map<String, String> in = parse(decrypt(SALT_KEY, URLDecoder.decode(form.get("inputString"), "UTF-8")));
                    in.putAll(form);
                    String xml = "<ISDK><RQ><chkSum>" + form.get("chkSum") + "</chkSum></RQ><RS>"
                            + gw.answer(form.get("OPERATIONID"), in) + "</RS></ISDK>";
                    String key = randomText(16);
                    byte[] out = (encrypt(key, xml) + key).getBytes(StandardCharsets.UTF_8);
                    ex.sendResponseHeaders(200, out.length);
                    OutputStream os = ex.getResponseBody();
                    os.write(out);
                    os.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    ex.sendResponseHeaders(500, -1);
                    ex.close();
                }
            }
        });
        gw.server.start();
        return gw;
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws Exception {
        start(8183);
        System.out.println("SDK gateway stand-in listening on http://127.0.0.1:8183/isdkCUG/GatewayController");
    }

    /** The RS content for one operation. */
    String answer(String op, Map<String, String> in) throws Exception {
        String order = "<OrderID>" + x(in.get("OrderId")) + "</OrderID><Amount>" + x(in.get("Amount")) + "</Amount>";
        if ("ISDK0001".equals(op)) {
            return "<OperationStatus>FAILURE</OperationStatus><OperationCode>1002</OperationCode>"
                    + "<OperationErrorMessage>Invalid merchant or SDK key</OperationErrorMessage>";
        } else if ("ISDK0002".equals(op)) {
            StringBuilder rs = new StringBuilder("<OperationStatus>SUCCESS</OperationStatus><OperationCode>0000</OperationCode>");
            boolean known = DEVICE.equals(in.get("WLDeviceID"));
            rs.append(f("UserLoginImobilePrefrence", known ? IMOBILE_PREF : "0")).append(f("UserLoginPocketPrefrence", known ? POCKETS_PREF : "0"))
                    .append(f("MerchentLoginUPIPrefrence", UPI_MERCHANT.equals(in.get("MERCHANTID")) ? UPI_PREF : "0")).append(f("ToVPA", MERCHANT_VPA))
                    .append(f("MerchantDisplayName", MERCHANT_NAME)).append(f("MerchantAccNo", MERCHANT_ACC))
                    .append(f("MerchentCategoryCode", MERCHANT_MCC)).append(f("UserLoginISDKPrefrence", "1"))
                    .append(f("IsdkAckMobileNo", SMS_LONG_CODE))
                    .append(f("CustSpecific", encrypt(FIELD_KEY, MOBILE + "##" + TOKEN + "##" + USER_ID)));
            for (String va : vpas) {
                if (!va.equals(MERCHANT_VPA)) rs.append(f("va", va));
            }
            return rs.toString();
        } else if ("ICLGN01".equals(op)) {
            String[] user = login(in);
            if (user == null) return status("1", "Invalid login details");
            StringBuilder rs = new StringBuilder(status("0", "Login successful"));
            rs.append(f("CustName", user[3])).append(f("SESSIONKEY", randomText(24))).append(f("GCAFLAG", user[4]))
                    .append(f("OTPFLAG", user[5])).append("<AccountList>");
            for (String[] a : ACCOUNTS) {
                rs.append("<Record>").append(f("FSId", a[1])).append(f("AccountNumber", a[0])).append(f("AccountName", a[2]))
                        .append(f("AccountType", a[1])).append("</Record>");
            }
            rs.append("</AccountList><DEBITCARDS>");
            for (String[] c : DEBIT_CARDS) {
                rs.append("<DEBIT_CARD_INFO>").append(f("DEBIT_CARD_NUMBER", c[0])).append(f("CARD_EXPIRY_DATE", c[2]))
                        .append(f("CARD_DISPLAY_NAME", c[1])).append("</DEBIT_CARD_INFO>");
            }
            return rs.append("</DEBITCARDS><OrderDetails>").append(order).append(f("MerchantAccNo", MERCHANT_ACC))
                    .append(f("MerchantDisplayName", MERCHANT_NAME)).append("</OrderDetails><USERDETAILS>")
                    .append(f("USER_ID", user[0])).append(f("userName", user[3])).append(f("MOBILE_NUMBER", MOBILE))
                    .append("</USERDETAILS>").toString();
        } else if ("ICGRIDVAL01".equals(op) || "ICGRIDVAL01VPA".equals(op)) {
            String letters = "ABCDEFGHIJKLMNOP";
            return status("0", "") + f("AuthChar1", "" + letters.charAt(random.nextInt(16)))
                    + f("AuthChar2", "" + letters.charAt(random.nextInt(16))) + f("AuthChar3", "" + letters.charAt(random.nextInt(16)))
                    + f("CardNo", "XXXXXXXXXXXX" + DEBIT_CARDS[0][0].substring(12));
        } else if ("ICIGENOTP01".equals(op)) {
            return status("0", "OTP sent to the registered mobile number") + f("OTP", "OTP" + lastRef.incrementAndGet())
                    + f("VALIDITY_GIVEN", "180");
        } else if ("ICCTWICI".equals(op) || "ICIIMPSAC".equals(op) || "ICCTWICI02".equals(op) || "ICIIMPSAC02".equals(op)
                || "ICIVEROTP01".equals(op)) {
            // IMPS carries the beneficiary (IFSC, "account IFSC"); a malformed one is refused before any payment
            if (in.containsKey("IFSC")) {
                String account = in.get("consumerDetails").split(" ")[0];
                if (!in.get("IFSC").matches("[A-Z]{4}0[A-Z0-9]{6}") || !account.matches("[0-9]{9,18}")) {
                    return status("IMPS03", "Beneficiary account or IFSC is not valid");
                }
            }
            if (!paid) return status("1", "UNPAID");
            return status("0", "Payment successful") + f("RefrenceNo", "" + lastRef.incrementAndGet());
        } else if ("ICIGETCARDDTLS".equals(op)) {
            for (String[] c : CREDIT_CARDS) {
                if (c[0].equals(in.get("CardNo"))) return status("0", "") + f("CardNo", c[0]) + f("NAME", c[1]) + f("CARDEXPIRY", c[2]);
            }
            return status("1", "Card not found");
        } else if ("ICISAVECRDPMTDTLS".equals(op) || "ISDKSAVEMPIN".equals(op) || "ICGRIDVAL03VPA".equals(op)
                || "POCUPIGNOTP01".equals(op)) {
            return status("0", "Success");
        } else if ("ISDKCS01".equals(op)) {
            return status("0", "") + f("SESSIONKEY", randomText(24));
        } else if ("ISDKUSERACT01".equals(op)) {
            return status("0", "Registered") + f("MOBILENO", MOBILE);
        } else if ("POCUPIGETTKN01".equals(op)) {
            byte[] token = new byte[16];
            random.nextBytes(token);
            return status("0", "") + f("KEYVALUE", URLEncoder.encode(Base64.getEncoder().encodeToString(token), "UTF-8"));
        } else if ("POCUPILSTK01".equals(op)) {
            return status("0", "") + "<LISTKEYS><![CDATA[<ListKeys><Head ver=\"1.0\"/><Txn id=\"" + in.get("SEQ_NO")
                    + "\" type=\"ListKeys\"/><keyList><key code=\"NPCI\" owner=\"NPCI\" type=\"PKI\"><keyValue>"
                    + randomText(32) + "</keyValue></key></keyList></ListKeys>]]></LISTKEYS>";
        } else if ("POCUPICSTACT01".equals(op) || "POCUPIALST01".equals(op)) {
            return status("0", "") + accounts() + f("MerchantPayRandomNo", encrypt(FIELD_KEY, MOBILE));
        } else if ("POCUPIPYREQ01".equals(op)) {
            // a pre-approved request (no MPIN) asks for the MPIN first
            if (in.get("MPIN") == null || in.get("MPIN").isEmpty()) {
                return status("3", "Enter UPI PIN") + f("bankname", PROVIDERS[0][0])
                        + f("MerchantPayRandomNo", encrypt(PAY_FIELD_KEY, MOBILE));
            }
            return paid ? status("0", "Payment successful") + transaction() : status("1", "UNPAID");
        } else if ("POCUPIADDRVAL01".equals(op)) {
            String va = in.get("VIRTUALADDRESS");
            return va != null && va.matches("[A-Za-z0-9.\\-]+@[A-Za-z]+") ? status("0", "") : status("1", "Invalid VPA");
        } else if ("POCUPICLREQ01".equals(op)) {
            return status("0", "Collect request sent") + transaction();
        } else if ("POCCOLREQTRNSTS".equals(op)) {
            return paid ? status("0", "Payment successful") : status("1", "PENDING");
        } else if ("ISDKUPDINTENTTRAN".equals(op)) {
            return paid ? status("0", "Payment successful") : status("3", "UNPAID");
        } else if ("POCUPIVADD01".equals(op)) {
            return vpas.contains(in.get("VIRTUAL_ADDR")) ? status("1", "VPA not available") : status("0", "VPA available");
        } else if ("POCUPILSTA01".equals(op)) {
            StringBuilder rs = new StringBuilder(status("0", ""));
            for (String[] p : PROVIDERS) {
                rs.append("<providers>").append(f("account-provider", p[0])).append(f("id", p[1])).append(f("iin", p[2])).append("</providers>");
            }
            return rs.toString();
        } else if ("ISDKCHKICICCUST".equals(op)) {
            // 111: her profile is still to be made on this phone
            return MOBILE.equals(in.get("MobileNo")) ? status(DEVICE.equals(in.get("DEVICE_ID")) ? "110" : "111", "") + f("UserID", USER_ID)
                    : status("0", "Not a customer of this bank");
        } else if ("ISDKISDKGRIDVAL".equals(op)) {
            return status("0", "") + f("CUSTNAME", "Asha") + f("CUST_LNAME", "Verma") + f("CUSTDOB", "04/15/1990 12:00:00 AM")
                    + f("CUSTEMAIL", "asha@example.com") + f("CUSTMOB", MOBILE) + f("CUSTGENDER", "F") + f("CUSTSTATE", "MH");
        } else if ("ISDKCRFSSCARDS".equals(op) || "ICICUNONICICI".equals(op)) {
            return status("0", "Profile saved") + f("USERNAME", TOKEN);
        } else if ("POCUPISAVEAC01".equals(op) || "POCUPIREGMOB01".equals(op)) {
            vpas.add(in.get("VIRTUALADDRESS"));
            return status("0", "VPA created");
        }
        return status("1", "Unknown operation " + op);
    }

    /** The login that matches: a PIN (CredType 1) or a user id and password. */
    private static String[] login(Map<String, String> in) throws Exception {
        for (String[] user : LOGINS) {
            if ("1".equals(in.get("CredType")) ? user[2].equals(in.get("MPinNumber"))
                    : user[0].equals(in.get("USERNAME")) && user[1].equals(URLDecoder.decode(in.get("PASSWORD"), "UTF-8"))) {
                return user;
            }
        }
        return null;
    }

    private String accounts() {
        StringBuilder rs = new StringBuilder();
        for (String[] a : UPI_ACCOUNTS) {
            rs.append("<accounts>").append(f("account", a[0])).append(f("default-credit", a[1])).append(f("default-debit", a[2]))
                    .append(f("va", a[3])).append(f("ifsc", a[4])).append("</accounts>");
        }
        return rs.toString();
    }

    private String transaction() {
        return f("TRANSACTIONID", "TXN" + lastRef.incrementAndGet())
                + f("TxnDate", new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(new Date()));
    }

    private static String status(String code, String message) {
        return f("STATUSCODE", code) + f("MESSAGE", message);
    }

    private static String f(String tag, String value) {
        return "<" + tag + ">" + x(value) + "</" + tag + ">";
    }

    private static String x(String v) {
        return v == null ? "" : v.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** The inner string's key=value pairs joined by &; its values are raw, not URL-encoded. */
    private static Map<String, String> parse(String text) {
        Map<String, String> map = new HashMap<String, String>();
        for (String pair : text.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) map.put(pair.substring(0, i), pair.substring(i + 1));
        }
        return map;
    }

    private static String encrypt(String key, String text) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    private static String decrypt(String key, String base64) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        return new String(cipher.doFinal(Base64.getMimeDecoder().decode(base64)), StandardCharsets.UTF_8);
    }

    private static String randomText(int length) {
        String chars = "ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnopqrstuvwxyz23456789";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(chars.charAt(random.nextInt(chars.length())));
        }
        return sb.toString();
    }
}
