/*
 * Stateless static helpers for user feedback and for turning raw values into display or transport
 * text. Order status codes from Sign become Chinese labels, and phone numbers are stripped of
 * separators. An XML reply is reduced to the text of its string element, and a bitmap is encoded
 * as Base64 PNG text.
 */
package com.example.yibucar.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Base64;
import android.util.Xml;
import android.widget.Toast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

public class AppUtils {


    public static void showInfo(Context context, String info) {
        Toast.makeText(context,info,Toast.LENGTH_SHORT).show();
    }

    /**
     * Several status codes share one label; for example GET, WAIT and SERVICE statuses all read as
     * in progress. An unmatched code falls through to the empty string below.
     */
    public static String getOrderState(int orderState){
        switch (orderState){
            case Sign.SEND_ORDER_STATUS:
                return "待接";
            case Sign.GET_ORDER_STATUS:
            case Sign.WAIT_ORDER_STATUS:
            case Sign.SERVICE_ORDER_STATUS:
                return "进行中";
            case Sign.END_ORDER_STATUS:
            case Sign.COMMENT_ORDER_STATUS:
                return "已完成";
            case Sign.CANCEL_ORDER_STATUS:
                return "已撤销";
        }
        return "";
    }

    public static boolean isEmpty(String text) {
        // Only null and the exact empty string count as empty; a string of spaces does not.
        return (text == null) || ("".equals(text));
    }

    /**
     * 格式化电话号码
     *
     * @param phone
     * @return String
     */
    public static String formatePhoneNumber(String phone) {
        String number = "";// 格式化后的电话号码
        int flags = 0;// 用来标记字符是否已经分割出去

        if (phone == null || phone.isEmpty())
            return number;
        else {
            // Spaces are removed first and the joined text is written back to phone, so the hyphen
            // step below works on space-free input. For example, "138 1234-5678" becomes
            // "1381234-5678" here and "13812345678" after the hyphen step.
            if (phone.indexOf(" ") != -1) {
                flags = 1;
                String[] tempArr = phone.split(" ");
                StringBuilder sb = new StringBuilder();
                for (String sp : tempArr) {
                    sb.append(sp);
                }
                number = sb.toString();
                phone = number;
            }

            if (phone.indexOf("-") != -1) {
                flags = 2;
                String[] tempArr = phone.split("-");
                StringBuilder sb = new StringBuilder();
                for (String sp : tempArr) {
                    sb.append(sp);
                }
                number = sb.toString();
            }

            // flags stays 0 only when neither separator was found, and then the input is returned
            // unchanged.
            if (flags == 0) {
                number = phone;
            }
        }
        return number;
    }


    /**
     * 解析xml
     */
    public static String parseXml(String xml) {
        String result = null;
        // A null input skips parsing and returns null.
        if(xml != null){
            try {
                XmlPullParser xmlPullParser = Xml.newPullParser();
                InputStream in = new ByteArrayInputStream(xml.getBytes("UTF-8"));

                xmlPullParser.setInput(in, "utf-8");
                // 获得解析到的事件类别，这里有开始文档，结束文档，开始标签，结束标签，文本等等事件。
                int eventType = xmlPullParser.getEventType();
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    switch (eventType) {
                        case XmlPullParser.START_TAG:
                            String tagName = xmlPullParser.getName(); // 获取解析器当前指向的元素的名称
                            // Each string element overwrites result, so the last one in the
                            // document wins; nextText moves the parser to that element's end tag
                            // before next() continues.
                            if ("string".equals(tagName)) {
                                result = xmlPullParser.nextText();// 获取xml中一个元素内的文本内容
                            }
                            break;
                        default:
                            break;
                    }
                    eventType = xmlPullParser.next(); // 获取下一个事件类型
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any encoding or parse failure yields null, the same as input that has no string
                // element.
                result = null;
            }
        }
        return result;
    }

    public static String BitmapToString(Bitmap bitmap){
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 does not change the output; Base64.DEFAULT
        // wraps the encoded text with line breaks.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        byte[] bytes = out.toByteArray();
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }

}
