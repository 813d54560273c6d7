package com.qf.insect.stub;

import com.google.gson.JsonElement;

/**
 * Part of the stub server (see StubServer): the web pages the app opens in a WebView under
 * URL_SERVER + "/app/...", from the "pages" of data.json.
 */
class Pages {

    static String page(StubServer server, String path) {
        JsonElement page = server.data.getAsJsonObject("pages").get(path);
        if (page == null) {
            return null;
        }
        String[] titleAndText = page.getAsString().split("\n", 2);
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + titleAndText[0]
                + "</title></head><body><h3>" + titleAndText[0] + "</h3><p>" + titleAndText[1]
                + "</p></body></html>";
    }
}
