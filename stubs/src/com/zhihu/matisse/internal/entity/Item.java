// Stand-in for Matisse 0.5.x (com.zhihu.matisse): only the members this app calls.
package com.zhihu.matisse.internal.entity;

import android.net.Uri;

/** One picked media item, as filters see it. */
public class Item {

    public final Uri uri;
    /** MIME type name, e.g. "image/gif"; may be null when unknown. */
    public final String mimeType;
    /** Size in bytes; -1 when unknown. */
    public final long size;

    public Item(Uri uri, String mimeType, long size) {
        this.uri = uri;
        this.mimeType = mimeType;
        this.size = size;
    }

    public Uri getContentUri() {
        return uri;
    }
}
