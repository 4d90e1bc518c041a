/*
 * Stores one created code as a LitePal record. Extending LitePalSupport lets an instance be saved
 * as a table row, with each private field as a column. The type and time are plain strings that
 * are stored unchecked.
 */
package com.gartevo.qreader.model;

import org.litepal.crud.LitePalSupport;

/**
 * One create history row: the QRType name, the encoded text and when it was created.
 */
public class CreateCode extends LitePalSupport {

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
