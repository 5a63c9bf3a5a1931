// Part of the stand-in for the app's server: writes a one-page PDF 1.4 (Helvetica text lines) for forms and certificates.
package standin;

import java.nio.charset.StandardCharsets;
import java.util.List;

final class SimplePdf {

    private SimplePdf() {
    }

    /** A4 page: the title in 16 pt, then one 11 pt line per entry. */
    static byte[] page(String title, List<String> lines) {
        StringBuilder content = new StringBuilder("BT\n/F1 16 Tf\n50 780 Td\n(" + escape(title) + ") Tj\n/F1 11 Tf\n");
        for (int i = 0; i < lines.size(); i++) {
            content.append(i == 0 ? "0 -32 Td\n" : "0 -18 Td\n").append('(').append(escape(lines.get(i))).append(") Tj\n");
        }
        content.append("ET\n");
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>",
                "<< /Length " + content.length() + " >>\nstream\n" + content + "endstream"};
        // one char is one byte (ISO-8859-1), so string lengths are byte offsets
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = pdf.length();
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            pdf.append(String.format("%010d 00000 n \n", offset));
        }
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    private static String escape(String text) {
        StringBuilder b = new StringBuilder();
        for (char c : text.toCharArray()) {
            if (c == '\\' || c == '(' || c == ')') {
                b.append('\\').append(c);
            } else {
                b.append(c < 32 || c > 255 ? '?' : c);
            }
        }
        return b.toString();
    }
}
