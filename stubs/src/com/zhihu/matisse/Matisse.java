// Stand-in for Matisse 0.5.x (com.zhihu.matisse): only the members this app calls.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.support.v4.app.Fragment;
import android.webkit.MimeTypeMap;

import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Entry point: Matisse.from(activity or fragment).choose(types)...forResult(code) opens the
 * system image picker; in onActivityResult, obtainResult / obtainPathResult read the picked images.
 */
public final class Matisse {

    // Weak, since the last request (which holds this) outlives the screen that sent it.
    private final WeakReference<Activity> mActivity;
    private final WeakReference<Fragment> mFragment;

    private Matisse(Activity activity, Fragment fragment) {
        mActivity = new WeakReference<>(activity);
        mFragment = new WeakReference<>(fragment);
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity, null);
    }

    /** The result goes to the fragment's onActivityResult. */
    public static Matisse from(Fragment fragment) {
        return new Matisse(fragment.getActivity(), fragment);
    }

    public SelectionCreator choose(Set<MimeType> mimeTypes) {
        return new SelectionCreator(this, mimeTypes);
    }

    Activity getActivity() {
        return mActivity.get();
    }

    Fragment getFragment() {
        return mFragment.get();
    }

    /**
     * The picked content uris (the clip data of a multiple pick, else the data uri). When the
     * picker was opened here, at most maxSelectable are kept, and items a filter refuses are
     * dropped after telling the user why.
     */
    public static List<Uri> obtainResult(Intent data) {
        List<Uri> picked = new ArrayList<>();
        if (data == null) {
            return picked;
        }
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                if (clip.getItemAt(i).getUri() != null) {
                    picked.add(clip.getItemAt(i).getUri());
                }
            }
        } else if (data.getData() != null) {
            picked.add(data.getData());
        }
        SelectionCreator request = SelectionCreator.sLastRequest;
        if (request == null) {
            return picked;
        }
        List<Uri> accepted = new ArrayList<>();
        Context context = request.getContext();
        for (Uri uri : picked) {
            if (accepted.size() >= request.getMaxSelectable()) {
                break;
            }
            IncapableCause cause = null;
            if (!request.getFilters().isEmpty()) {
                Item item = new Item(uri, getMimeType(context, uri), getSize(context, uri));
                for (Filter filter : request.getFilters()) {
                    cause = filter.filter(context, item);
                    if (cause != null) {
                        break;
                    }
                }
            }
            if (cause == null) {
                accepted.add(uri);
            } else {
                IncapableCause.handleCause(context, cause);
            }
        }
        return accepted;
    }

    /**
     * File paths of obtainResult: a file uri's path, the MediaStore DATA column of a content uri
     * when that file is readable, else a copy of the content in the cache directory.
     */
    public static List<String> obtainPathResult(Intent data) {
        List<String> paths = new ArrayList<>();
        Context context = SelectionCreator.sLastRequest == null ? null : SelectionCreator.sLastRequest.getContext();
        for (Uri uri : obtainResult(data)) {
            String path = getPath(context, uri);
            if (path != null) {
                paths.add(path);
            }
        }
        return paths;
    }

    private static String getPath(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (context == null) {
            return null;
        }
        ContentResolver resolver = context.getContentResolver();
        try {
            Cursor cursor = resolver.query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst() && cursor.getString(0) != null && new File(cursor.getString(0)).canRead()) {
                        return cursor.getString(0);
                    }
                } finally {
                    cursor.close();
                }
            }
        } catch (RuntimeException e) {
            // The provider has no DATA column; fall back to a copy.
        }
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(resolver.getType(uri));
        File copy = new File(context.getCacheDir(), "matisse_" + Math.abs(uri.toString().hashCode())
                + "." + (extension == null ? "jpg" : extension));
        try {
            InputStream in = resolver.openInputStream(uri);
            if (in == null) {
                return null;
            }
            OutputStream out = new FileOutputStream(copy);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                in.close();
                out.close();
            }
            return copy.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }

    private static String getMimeType(Context context, Uri uri) {
        String type = context.getContentResolver().getType(uri);
        if (type == null) {
            String extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
        }
        return type;
    }

    private static long getSize(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return new File(uri.getPath()).length();
        }
        try {
            Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.SIZE}, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst() && !cursor.isNull(0)) {
                        return cursor.getLong(0);
                    }
                } finally {
                    cursor.close();
                }
            }
        } catch (RuntimeException e) {
            // Size unknown.
        }
        return -1;
    }
}
