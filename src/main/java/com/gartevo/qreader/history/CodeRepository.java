/*
 * Stores, lists and deletes scanned and created code records through LitePal, with one table per
 * model class, using one shared instance. Each record holds type, content and time strings. The
 * list methods return records in the reverse of LitePal's order, and the single-delete methods
 * ignore null or never-saved records.
 */
package com.gartevo.qreader.history;

import com.gartevo.qreader.model.CreateCode;
import com.gartevo.qreader.model.ScanCode;

import java.util.Collections;
import java.util.List;

import org.litepal.LitePal;

public class CodeRepository {

    private CodeRepository() {
    }

    public static CodeRepository getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Holder idiom: the instance is built on the first getInstance call, and class initialization
     * makes that happen once.
     */
    private static class InstanceHolder {
        private static final CodeRepository instance = new CodeRepository();
    }

    private void saveCreateCode(CreateCode createCode) {
        if (createCode != null) {
            createCode.save();
        }
    }

    private void saveScanCode(ScanCode scanCode) {
        if (scanCode != null) {
            scanCode.save();
        }
    }

    public void deleteCreateCode(CreateCode createCode) {
        if (createCode != null && createCode.isSaved()) {
            createCode.delete();
        }
    }

    public void deleteScanCode(ScanCode scanCode) {
        if (scanCode != null && scanCode.isSaved()) {
            scanCode.delete();
        }
    }

    /**
     * Each call saves a new row, so the same content scanned twice is stored twice.
     */
    public void addScanCode(String type, String content, String time) {
        ScanCode scanCode = new ScanCode();
        scanCode.setType(type);
        scanCode.setContent(content);
        scanCode.setTime(time);

        saveScanCode(scanCode);
    }

    public List<ScanCode> listScanCodes() {
        // findAll is given no ordering here; reversing puts the last record it returns first.
        List<ScanCode> scanCodes = LitePal.findAll(ScanCode.class);
        if (scanCodes != null) {
            // 取反
            Collections.reverse(scanCodes);
        }
        return scanCodes;
    }

    public void addCreateCode(String type, String content, String time) {
        CreateCode createCode = new CreateCode();
        createCode.setType(type);
        createCode.setContent(content);
        createCode.setTime(time);

        saveCreateCode(createCode);
    }

    public List<CreateCode> listCreateCodes() {
        List<CreateCode> createCodes = LitePal.findAll(CreateCode.class);
        if (createCodes != null) {
            // 取反
            Collections.reverse(createCodes);
        }
        return createCodes;
    }

    public void deleteAllScanCodes() {
        LitePal.deleteAll(ScanCode.class);
    }

    public void deleteAllCreateCodes() {
        LitePal.deleteAll(CreateCode.class);
    }

    /**
     * Empties both tables, scan records first.
     */
    public void clearAll() {
        deleteAllScanCodes();
        deleteAllCreateCodes();
    }
}
