/*
 * Unit tests of QrContentParser, which splits the text of a scanned email, contact, SMS or phone
 * code into a map of named fields. Each test passes several prefix forms and edge inputs and
 * checks the values stored under fixed keys.
 */
package com.gartevo.qreader.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.gartevo.qreader.AppTest;

import org.junit.Test;

import java.util.Map;

public class QrContentParserTest extends AppTest {

    /**
     * A missing key gives null from the map, so a field the parser leaves out fails even where ""
     * is expected.
     */
    private static void assertPair(Map<String, String> map, String key1, String value1, String key2, String value2) {
        assertEquals(value1, map.get(key1));
        assertEquals(value2, map.get(key2));
    }

    @Test
    public void emailForms() {
        assertPair(QrContentParser.parseEmail("mailto:ann@example.org"), "key_email_name", "ann@example.org", "key_email_content", "");
        assertPair(QrContentParser.parseEmail("MAILTO:"), "key_email_name", "", "key_email_content", "");
        assertPair(QrContentParser.parseEmail("Matmsg:to:ann@example.org;BODY:hi;;"), "key_email_name", "ann@example.org", "key_email_content", "hi");
        assertPair(QrContentParser.parseEmail("SMTP:ann@example.org:hi"), "key_email_name", "ann@example.org", "key_email_content", "hi");
        assertPair(QrContentParser.parseEmail("SMTP:ann@example.org"), "key_email_name", "ann@example.org", "key_email_content", "");
        assertPair(QrContentParser.parseEmail(""), "key_email_name", "", "key_email_content", "");
        assertTrue(QrContentParser.parseEmail("hello").isEmpty());
    }

    @Test
    public void contactForms() {
        // A contact with no name gives "", and a null input gives both fields as "" rather than
        // failing.
        assertPair(QrContentParser.parseContact("MECARD:N:Ann;TEL:123;;"), "key_contacts_name", "Ann", "key_contacts_tel", "123");
        assertPair(QrContentParser.parseContact("mecard:tel:9;"), "key_contacts_name", "", "key_contacts_tel", "9");
        assertPair(QrContentParser.parseContact(null), "key_contacts_name", "", "key_contacts_tel", "");
    }

    @Test
    public void smsForms() {
        // Only the first two colons split the text, so the body keeps any later colons, as in "at
        // 10:30". With no body, the body field is "".
        assertPair(QrContentParser.parseSms("SMSTO:555:hi"), "key_sms_phone", "555", "key_sms_body", "hi");
        assertPair(QrContentParser.parseSms("SMSTO:555:at 10:30"), "key_sms_phone", "555", "key_sms_body", "at 10:30");
        assertPair(QrContentParser.parseSms("smsto:555"), "key_sms_phone", "555", "key_sms_body", "");
        assertPair(QrContentParser.parseSms(""), "key_sms_phone", "", "key_sms_body", "");
    }

    @Test
    public void phoneForms() {
        // An empty input still gives the key, mapped to "".
        assertEquals("123", QrContentParser.parseTel("tel:123").get("key_tel"));
        assertEquals("", QrContentParser.parseTel("").get("key_tel"));
    }
}
