/*
 * Builds and sends one multipart/form-data POST: the constructor opens the connection and the
 * output stream, addFormField and addFilePart append parts in the order they are called, and
 * finish or finishStream writes the closing boundary and reads the reply. The two writers share
 * one output stream, so the text writer is flushed before raw file bytes are written. A fresh
 * instance is needed for each request, since the finish methods close the writer. sendPostRequest
 * is separate and posts a single plain-text body.
 */
package in.privaza.ocmmsproject.utility;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

/**
 * Sends one HTTP POST request with a multipart/form-data body built from form fields and files.
 */
public class MultipartUtility {

    /**
     * Multipart headers and part boundaries must end with CR LF.
     */
    private static final String LINE_FEED = "\r\n";
    private final String boundary;
    private HttpURLConnection httpConn;
    private String charset;
    private OutputStream outputStream;
    private PrintWriter writer;

    /**
     * Opens the connection and starts the request body.
     */
    public MultipartUtility(String requestURL, String charset) throws IOException {
        this.charset = charset;
        // The boundary is built from the current time in milliseconds, so two instances made in
        // different milliseconds use different separators.
        boundary = "===" + System.currentTimeMillis() + "===";
        URL url = new URL(requestURL);
        httpConn = (HttpURLConnection) url.openConnection();
        httpConn.setUseCaches(false);
        httpConn.setDoOutput(true);
        httpConn.setDoInput(true);
        httpConn.setRequestMethod("POST");
        httpConn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        // Getting the output stream opens the connection, so connection errors surface here as an
        // IOException from the constructor.
        outputStream = httpConn.getOutputStream();
        // Auto flush on a PrintWriter acts only on println, printf and format, not on append,
        // which is why each method calls flush itself.
        writer = new PrintWriter(new OutputStreamWriter(outputStream, charset), true);
    }

    public void addFormField(String name, String value) {
        writer.append("--" + boundary).append(LINE_FEED);
        writer.append("Content-Disposition: form-data; name=\"" + name + "\"").append(LINE_FEED);
        writer.append("Content-Type: text/plain; charset=" + charset).append(LINE_FEED);
        writer.append(LINE_FEED);
        writer.append(value).append(LINE_FEED);
        writer.flush();
    }

    public void addFilePart(String fieldName, File uploadFile) throws IOException {
        String fileName = uploadFile.getName();
        writer.append("--" + boundary).append(LINE_FEED);
        writer.append("Content-Disposition: form-data; name=\"" + fieldName + "\"; filename=\"" + fileName + "\"").append(LINE_FEED);
        writer.append("Content-Type: " + URLConnection.guessContentTypeFromName(fileName)).append(LINE_FEED);
        writer.append("Content-Transfer-Encoding: binary").append(LINE_FEED);
        writer.append(LINE_FEED);
        // Flushes the part headers before file bytes go straight to the shared output stream;
        // without it the bytes could land ahead of the headers still held in the writer.
        writer.flush();

        FileInputStream inputStream = new FileInputStream(uploadFile);
        byte[] buffer = new byte[4096];
        int bytesRead;
        // Copies the file in 4096-byte chunks until read returns -1; an empty file writes no data
        // bytes, only the headers and the trailing CR LF.
        while ((bytesRead = inputStream.read(buffer)) != -1) {
            outputStream.write(buffer, 0, bytesRead);
        }
        outputStream.flush();
        inputStream.close();

        // CR LF after the file data closes the part before the next boundary line.
        writer.append(LINE_FEED);
        writer.flush();
    }

    /**
     * Ends the body and returns the reply text. A status other than 200 OK throws IOException.
     */
    public String finish() throws IOException {
        // Reads the whole reply as text in the charset given to the constructor, then disconnects.
        String response = readAll(finishStream(), charset);
        httpConn.disconnect();
        return response;
    }

    /**
     * As finish, but returns the reply as a stream (for binary replies).
     */
    public InputStream finishStream() throws IOException {
        // The boundary followed by two dashes ends the body; closing the writer also closes the
        // output stream, so no parts can be added after this.
        writer.append("--" + boundary + "--").append(LINE_FEED);
        writer.close();

        int status = httpConn.getResponseCode();
        // Only 200 is accepted; any other code, including another 2xx code, throws before the
        // reply is read.
        if (status != HttpURLConnection.HTTP_OK) {
            throw new IOException("Server returned non-OK status: " + status);
        }
        // The caller reads and closes this stream; finishStream itself does not disconnect.
        return httpConn.getInputStream();
    }

    /**
     * POSTs body as the raw request text and returns the reply text.
     */
    public static String sendPostRequest(String requestURL, String body) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(requestURL).openConnection();
        conn.setUseCaches(false);
        conn.setDoOutput(true);
        conn.setRequestMethod("POST");
        conn.setRequestProperty("Content-Type", "text/plain; charset=UTF-8");
        OutputStream os = conn.getOutputStream();
        // The body is always sent as UTF-8 bytes, matching the charset named in the Content-Type
        // header.
        os.write(body.getBytes("UTF-8"));
        os.close();

        int status = conn.getResponseCode();
        if (status != HttpURLConnection.HTTP_OK) {
            throw new IOException("Server returned non-OK status: " + status);
        }
        // Like finish, only a 200 reply is read, decoded as UTF-8, before the connection is
        // dropped.
        String response = readAll(conn.getInputStream(), "UTF-8");
        conn.disconnect();
        return response;
    }

    private static String readAll(InputStream in, String charset) throws IOException {
        Reader reader = new InputStreamReader(in, charset);
        StringBuilder text = new StringBuilder();
        char[] buffer = new char[4096];
        int read;
        // Appends 4096-character chunks until end of stream, so an empty reply gives an empty
        // string; closing the reader also closes the stream it wraps.
        while ((read = reader.read(buffer)) != -1) {
            text.append(buffer, 0, read);
        }
        reader.close();
        return text.toString();
    }
}
