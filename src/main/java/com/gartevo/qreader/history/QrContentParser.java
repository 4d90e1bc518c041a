/*
 * Splits decoded QR payloads for mail, contact, SMS and phone schemes into string maps with
 * "key_..." names. Each parser strips a scheme prefix written in upper, capitalized or lower case,
 * splits on ";" or ":", and copies the matching pieces. Missing fields become "" rather than
 * absent keys, except when parseEmail gets non-empty text with no known prefix; it then returns an
 * empty map. No state is kept between calls.
 */
package com.gartevo.qreader.history;

import android.text.TextUtils;

import java.util.HashMap;

/**
 * 二维码内容解析器
 */
public class QrContentParser {

    /**
     * 邮件解析
     */
    public static HashMap<String, String> parseEmail(String content) {
        HashMap<String, String> map = new HashMap<>();
        if (TextUtils.isEmpty(content)) {
            map.put("key_email_name", "");
        } else {
            if (content.toUpperCase().startsWith("MAILTO:")) {
                // MAILTO格式只解析收件人
                String[] infors = content.split(":");
                if (infors.length == 1) {//既没有收件人姓名
                    map.put("key_email_name", "");
                } else {
                    map.put("key_email_name", infors[1]);//收件人姓名
                }
            } else if (content.toUpperCase().startsWith("MATMSG:")) {
                //去掉前面的标头MATMSG:方便进行下一步的截取信息
                if (content.startsWith("MATMSG:")) {
                    content = content.replace("MATMSG:", "");
                } else if (content.startsWith("Matmsg:")) {
                    content = content.replace("Matmsg:", "");
                } else if (content.startsWith("matmsg:")) {
                    content = content.replace("matmsg:", "");
                }

                String[] infors = content.split(";");

                if (infors.length == 0) {
                    map.put("key_email_name", "");
                    map.put("key_email_content", "");
                } else {
                    //先预制数据，后续有新的字段在添加
                    map.put("key_email_name", "");
                    map.put("key_email_content", "");
                    // If a field appears twice, the later one overwrites the earlier.
                    for (int i = 0; i < infors.length; i++) {
                        if (infors[i].toUpperCase().startsWith("TO:")) {
                            if (infors[i].startsWith("TO:")) {
                                infors[i] = infors[i].replace("TO:", "");
                            } else if (infors[i].startsWith("To:")) {
                                infors[i] = infors[i].replace("To:", "");
                            } else if (infors[i].startsWith("to:")) {
                                infors[i] = infors[i].replace("to:", "");
                            }
                            map.put("key_email_name", infors[i]);//收件人姓名
                        }
                        if (infors[i].toUpperCase().startsWith("BODY:")) {
                            if (infors[i].startsWith("BODY:")) {
                                infors[i] = infors[i].replace("BODY:", "");
                            } else if (infors[i].startsWith("Body:")) {
                                infors[i] = infors[i].replace("Body:", "");
                            } else if (infors[i].startsWith("body:")) {
                                infors[i] = infors[i].replace("body:", "");
                            }
                            map.put("key_email_content", infors[i]);//邮件内容
                        }
                    }

                }
                // The method returns here so the final step does not blank the body it found.
                return map;
            } else if (content.toUpperCase().startsWith("SMTP:")) {
                String[] infors = content.split(":");
                if (infors.length == 1) {//既没有收件人姓名
                    map.put("key_email_name", "");
                } else if (infors.length == 2) {
                    map.put("key_email_name", infors[1]);//收件人姓名
                } else {
                    map.put("key_email_name", infors[1]);//收件人姓名
                    map.put("key_email_content", infors[2]);//邮件内容
                    return map;
                }
            } else {
                // The method returns with no keys at all for text that has none of the three
                // prefixes.
                return map;
            }
        }
        // This is reached for empty input, for MAILTO, and for SMTP with one or two pieces; in all
        // of these the content is "".
        map.put("key_email_content", "");
        return map;
    }

    /**
     * 联系人解析
     */
    public static HashMap<String, String> parseContact(String contactStr){
        HashMap<String, String> maps = new HashMap<>();
        if (TextUtils.isEmpty(contactStr)) {
            maps.put("key_contacts_name", "");
            maps.put("key_contacts_tel", "");
        } else {
            //去掉前面的标头MECARD:方便进行下一步的截取信息
            if (contactStr.startsWith("MECARD:")) {
                contactStr = contactStr.replace("MECARD:", "");
            } else if (contactStr.startsWith("Mecard:")) {
                contactStr = contactStr.replace("Mecard:", "");
            } else if (contactStr.startsWith("mecard:")) {
                contactStr = contactStr.replace("mecard:", "");
            }

            //提取号码和名字出来
            String[] infors = contactStr.split(";");

            // The array is empty when only separators remain, e.g. "MECARD:;".
            if (infors.length == 0) {
                maps.put("key_contacts_name", "");
                maps.put("key_contacts_tel", "");
            } else {
                //先预制数据，后续有新的字段在添加
                maps.put("key_contacts_name", "");
                maps.put("key_contacts_tel", "");

                // Other fields such as ADR are skipped. A repeated TEL or N field overwrites the
                // earlier one.
                for (int i = 0; i < infors.length; i++) {
                    if (infors[i].toUpperCase().startsWith("TEL:")) {
                        if (infors[i].startsWith("TEL:")) {
                            infors[i] = infors[i].replace("TEL:", "");
                        } else if (infors[i].startsWith("Tel:")) {
                            infors[i] = infors[i].replace("Tel:", "");
                        } else if (infors[i].startsWith("tel:")) {
                            infors[i] = infors[i].replace("tel:", "");
                        }
                        maps.put("key_contacts_tel", infors[i]);//联系人号码
                    }
                    if (infors[i].toUpperCase().startsWith("N:")) {
                        if (infors[i].startsWith("N:")) {
                            infors[i] = infors[i].replace("N:", "");
                        } else if (infors[i].startsWith("n:")) {
                            infors[i] = infors[i].replace("n:", "");
                        }
                        maps.put("key_contacts_name", infors[i]);//联系人名字
                    }
                }

            }

        }
        return maps;
    }

    /**
     * 短信解析
     */
    public static HashMap<String, String> parseSms(String smsStr) {
        HashMap<String, String> maps = new HashMap<>();
        if (TextUtils.isEmpty(smsStr)) {
            maps.put("key_sms_phone", "");
        } else {
            //去掉前面的标头SMSTO:方便进行下一步的截取信息
            if (smsStr.startsWith("SMSTO:")) {
                smsStr = smsStr.replace("SMSTO:", "");
            } else if (smsStr.startsWith("Smsto:")) {
                smsStr = smsStr.replace("Smsto:", "");
            } else if (smsStr.startsWith("smsto:")) {
                smsStr = smsStr.replace("smsto:", "");
            }

            //提取号码和内容出来
            String[] infors = smsStr.split(":", 2);

            // "SMSTO:123:hello" gives phone 123 and body hello. The body keeps the rest of the
            // text, colons included.
            if (infors.length == 0) {//号码和内容都没有
                maps.put("key_sms_phone", "");
                maps.put("key_sms_body", "");
                return maps;
            } else if (infors.length == 1) {//只有号码 没有内容
                // Example: "SMSTO:123" gives phone 123; the body is set to "" below.
                maps.put("key_sms_phone", infors[0]);
            } else {//有号码和内容
                maps.put("key_sms_phone", infors[0]);//号码
                maps.put("key_sms_body", infors[1]);//内容
                return maps;
            }
        }
        maps.put("key_sms_body", "");
        return maps;
    }

    // 电话
    public static HashMap<String, String> parseTel(String telStr) {
        HashMap<String, String> maps = new HashMap<>();
        if (TextUtils.isEmpty(telStr)) {
            maps.put("key_tel", "");
        } else {
            //去掉前面的标头TEL:方便进行下一步的截取信息
            if (telStr.startsWith("TEL:")) {
                telStr = telStr.replace("TEL:", "");
            } else if (telStr.startsWith("Tel:")) {
                telStr = telStr.replace("Tel:", "");
            } else if (telStr.startsWith("tel:")) {
                telStr = telStr.replace("tel:", "");
            }

            // Text without a tel prefix is kept whole. Example: "tel:10086" gives 10086.
            maps.put("key_tel", telStr);
        }
        return maps;//返回数据
    }

}
