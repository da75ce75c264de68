/*
 * Posts URL-encoded form parameters to a web service and returns the content that
 * AppUtils.parseXml extracts from the reply. request builds the body once, then calls post up to
 * tryCount times. It returns the first parsed result, and if every attempt fails it rethrows the
 * last IOException. post opens one HttpURLConnection per attempt and disconnects it in a finally
 * block.
 */
package com.example.yibucar.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 以表单形式POST请求webservice，返回其<string>节点的内容
 */
public class HttpUtil {

    private static HttpUtil httpUtil = null;

    public static synchronized HttpUtil getHttpConnectUtil() {
        if (httpUtil == null) {
            httpUtil = new HttpUtil();
        }
        return httpUtil;
    }

    /**
     * @param tryCount 连接失败时最多尝试的次数
     */
    public String request(String url, HashMap<String, String> headers,
                          HashMap<String, String> params, int tryCount) throws IOException {
        StringBuilder body = new StringBuilder();
        // Keys and values are encoded as UTF-8: for {a: "x y"} the body is a=x+y, and a null value
        // becomes the text null. HashMap iteration decides the parameter order.
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (body.length() > 0) {
                body.append('&');
            }
            body.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
        }
        IOException failure = null;
        // With tryCount 3, failures on attempts 1 and 2 followed by success on 3 return the third
        // result; three failures rethrow the third exception.
        for (int i = 0; i < tryCount; i++) {
            try {
                return AppUtils.parseXml(post(url, headers, body.toString()));
            } catch (IOException e) {
                failure = e;
            }
        }
        throw failure;
    }

    private String post(String url, HashMap<String, String> headers, String body) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(20000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            // This is set before the caller's headers, so a Content-Type entry in headers replaces
            // it.
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
            for (Map.Entry<String, String> header : headers.entrySet()) {
                conn.setRequestProperty(header.getKey(), header.getValue());
            }
            OutputStream out = conn.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
            // Non-200 answers become IOExceptions, which request treats as a failed attempt and
            // retries.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + conn.getResponseCode() + " " + url);
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] bytes = new byte[4096];
            int n;
            while ((n = in.read(bytes)) != -1) {
                buffer.write(bytes, 0, n);
            }
            in.close();
            // Bytes are collected first and decoded once, so a multi-byte UTF-8 character split
            // across two 4096-byte reads stays intact.
            return buffer.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }
}
