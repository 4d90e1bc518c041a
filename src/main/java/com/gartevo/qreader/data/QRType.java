package com.gartevo.qreader.data;

/**
 * Callers pass name() strings into history and Intent extras, so renaming a constant changes those
 * stored values.
 */
public enum QRType {
    WEBSITE, // 网址
    WIFI, // WiFi
    TEXT, // 文本
    CONTACTS, // 联系人
    SMS, // SMS
    TEL, // 电话
    EMAIL, // 电子邮件
    ISBN, // 产品代码(ISBN)
    CLIPBOARD, // 剪贴板
    APP, // 应用
    BITCOIN, // 比特币
    UNKNOWN // 未知
}
