package com.qf.insect.stub;

import java.nio.charset.StandardCharsets;

/**
 * Part of the stub server (see StubServer): reads a multipart/form-data body into the request's
 * fields and files.
 */
class Multipart {

    static void parse(String contentType, byte[] body, StubServer.Req req) {
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
        byte[] delimiter = ("\r\n" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, boundary.getBytes(StandardCharsets.ISO_8859_1), 0) + boundary.length() + 2;
        while (start > boundary.length() && start < body.length) {
            int end = indexOf(body, delimiter, start);
            if (end < 0) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            String name = attribute(headers, "name");
            byte[] content = new byte[end - headerEnd - 4];
            System.arraycopy(body, headerEnd + 4, content, 0, content.length);
            if (attribute(headers, "filename") != null) {
                String key = name;
                for (int i = 2; req.files.containsKey(key); i++) {
                    key = name + "#" + i;
                }
                req.files.put(key, content);
            } else {
                req.form.put(name, new String(content, StandardCharsets.UTF_8));
            }
            start = end + delimiter.length + 2;
        }
    }

    private static String attribute(String headers, String name) {
        int i = headers.indexOf(" " + name + "=\"");
        if (i < 0) {
            i = headers.indexOf(";" + name + "=\"");
        }
        if (i < 0) {
            return null;
        }
        int from = i + name.length() + 3;
        return headers.substring(from, headers.indexOf('"', from));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
