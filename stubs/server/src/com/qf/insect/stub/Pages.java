package com.qf.insect.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/**
 * Part of the stub server (see StubServer): the web pages the app opens in a WebView under
 * URL_SERVER + "/app/...". A page that shows a record is made by its area's class from the record
 * its query names (none: 404); the others come from the "pages" of the data files.
 */
class Pages {

    static String page(StubServer server, String path, StubServer.Req query) {
        Function<StubServer.Req, String> made = server.pages.get(path);
        if (made != null) {
            return made.apply(query);
        }
        JsonElement page = server.data.getAsJsonObject("pages").get(path);
        if (page == null) {
            return null;
        }
        String[] titleAndText = page.getAsString().split("\n", 2);
        return html(titleAndText[0], titleAndText[1]);
    }

    /** A page of a title and its paragraphs (HTML). */
    static String html(String title, List<String> paragraphs) {
        return html(title, String.join("</p><p>", paragraphs));
    }

    private static String html(String title, String text) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
                + "</title></head><body><h3>" + title + "</h3><p>" + text + "</p></body></html>";
    }

    /** "label：value" of each of the record's fields given as field, label, ... that it holds and that isn't empty. */
    static List<String> fields(JsonObject record, String... fieldsAndLabels) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < fieldsAndLabels.length; i += 2) {
            JsonElement v = record.get(fieldsAndLabels[i]);
            if (v != null && !v.isJsonNull() && !v.getAsString().isEmpty()) {
                out.add(fieldsAndLabels[i + 1] + "：" + v.getAsString());
            }
        }
        return out;
    }
}
