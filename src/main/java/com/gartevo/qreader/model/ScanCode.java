/*
 * Has the same shape as the create record but stores decoded codes instead. It is a LitePal record
 * whose three string fields become columns, and its setters store values as given, including null.
 */
package com.gartevo.qreader.model;

import org.litepal.crud.LitePalSupport;

/**
 * One scan history row: the QRType name, the decoded text and when it was scanned.
 */
public class ScanCode extends LitePalSupport {

    private String type;
    private String content;
    private String time;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
