/*
 * Reads UTF-8 text resources from the classpath, either as one page split into its first line and
 * the rest, or as a list of lines. Both paths use splitLines, which breaks only at newline
 * characters.
 */
package runner;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class PageLoader {
    /**
     * Opens "/s/n.txt". The first line becomes the third Option argument and everything after the
     * first newline becomes the second: "Title\nBody" gives "Title" and "Body". With no newline
     * the whole text is the first line and the rest is empty.
     */
    public final Option readPage(final String s, final int n) throws UnsupportedEncodingException {
        Reader reader = new InputStreamReader(this.getClass().getResourceAsStream("/" + s + "/" + n + ".txt"), "UTF-8");
        StringBuffer sb = new StringBuffer();
        char[] buf = new char[1024];
        try {
            int read;
            while ((read = reader.read(buf, 0, buf.length)) != -1) {
                sb.append(buf, 0, read);
            }
            reader.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        // When a newline exists the first piece is trimmed, so a trailing carriage return is
        // dropped from it; the rest left in sb keeps its own.
        String firstLine = splitLines(sb.toString(), '\n')[0];
        int lineEnd = sb.toString().indexOf('\n');
        sb.delete(0, lineEnd < 0 ? sb.length() : lineEnd + 1);
        return new Option(n, sb.toString(), firstLine);
    }

    /**
     * Reads a whole resource at an absolute path and returns its lines trimmed: "a\nb\n" splits to
     * "a", "b", "" and yields a and b.
     */
    public final Vector readLines(String string) throws IOException {
        Vector vector = new Vector();
        Reader reader = new InputStreamReader(this.getClass().getResourceAsStream(string), "UTF-8");
        StringBuffer sb = new StringBuffer();
        char[] array = new char[1024];
        int len;
        while ((len = reader.read(array, 0, array.length)) != -1) {
            sb.append(array, 0, len);
        }
        reader.close();
        String[] lines = splitLines(sb.toString(), '\n');
        // The text after the last newline is not added.
        for (int i = 0; i < lines.length - 1; ++i) {
            vector.addElement(lines[i]);
        }
        return vector;
    }

    // Splits at c only; without it the whole text is the one line.
    private static String[] splitLines(String s, final char c) {
        final Vector list = new Vector();
        int n = 0;
        int indexOf;
        if ((indexOf = s.indexOf(c, 0)) < 0) {
            return new String[] {s};
        }
        while (indexOf >= 0) {
            // Pieces before the last newline are trimmed; the piece after it, added below, is not.
            list.addElement(s.substring(n, indexOf).trim());
            n = indexOf + 1;
            indexOf = s.indexOf(c, n);
        }
        if (list.isEmpty()) {
            return null;
        }
        list.addElement(s.substring(s.lastIndexOf(c) + 1, s.length()));
        final String[] s2 = new String[list.size()];
        for (int i = 0; i < list.size(); ++i) {
            s2[i] = list.elementAt(i).toString();
        }
        return s2;
    }
}
