/*
 * Unit test of ScanResultHelper.detectResultType, which picks a QRType from the start of the
 * scanned text.
 */
package com.gartevo.qreader.history;

import static org.junit.Assert.assertEquals;

import com.gartevo.qreader.AppTest;
import com.gartevo.qreader.data.QRType;

import org.junit.Test;

public class ScanResultHelperTest extends AppTest {

    private static QRType type(String text) {
        return ScanResultHelper.INSTANCE.detectResultType(text);
    }

    @Test
    public void prefixesDecideTheType() {
        assertEquals(QRType.CONTACTS, type("mecard:N:Ann;"));
        assertEquals(QRType.EMAIL, type("MAILTO:a@b.c"));
        assertEquals(QRType.EMAIL, type("matmsg:TO:a@b.c;;"));
        assertEquals(QRType.EMAIL, type("SMTP:a@b.c:hi"));
        assertEquals(QRType.SMS, type("SMSTO:1:hi"));
        assertEquals(QRType.WEBSITE, type("Http://a.b"));
        assertEquals(QRType.WEBSITE, type("https://a.b"));
        assertEquals(QRType.TEL, type("tel:1"));
        assertEquals(QRType.ISBN, type("9780306406157"));
        assertEquals(QRType.TEXT, type("ftp://a.b"));
        assertEquals(QRType.UNKNOWN, type(""));
    }
}
