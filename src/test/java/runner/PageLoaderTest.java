/*
 * Checks PageLoader against test resources under pages: readPage makes the first line the title
 * (value) and the remaining lines the text (label), and readLines keeps only lines ended by a
 * newline.
 */
package runner;

import static org.junit.Assert.assertEquals;

import java.util.Vector;

import org.junit.Test;

public class PageLoaderTest {

    @Test
    public void readPageSplitsTitleFromText() throws Exception {
        // The id echoes the page number asked for.
        Option page = new PageLoader().readPage("pages", 1);
        assertEquals(1, page.id);
        assertEquals("Ti\u00eau \u0111\u1ec1", page.value);
        assertEquals("D\u00f2ng m\u1ed9t\n\u0111u\u00f4i", page.label);
        // a page of one line without a newline: all title
        page = new PageLoader().readPage("pages", 2);
        assertEquals("M\u1ed9t d\u00f2ng", page.value);
        // With no newline the whole file is the title and the text is empty.
        assertEquals("", page.label);
    }

    @Test
    public void readLinesDropsTheTextAfterTheLastNewline() throws Exception {
        // Page 1's file: its first line is the title readPage gave, and its last, unterminated
        // piece is dropped.
        Vector lines = new PageLoader().readLines("/pages/1.txt");
        assertEquals(2, lines.size());
        assertEquals("Ti\u00eau \u0111\u1ec1", lines.elementAt(0));
        assertEquals("D\u00f2ng m\u1ed9t", lines.elementAt(1));
    }
}
