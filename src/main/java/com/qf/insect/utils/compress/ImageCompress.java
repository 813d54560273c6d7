/*
 * Hands out a single shared helper whose compress method returns a Qifu.Builder already set up for
 * one file: load path, ignoreBy(100), a target directory from FileUtil, a path filter and a rename
 * listener. The caller then acts on that builder.
 */
package com.qf.insect.utils.compress;

import android.content.Context;
import android.text.TextUtils;

import com.qf.insect.utils.FileUtil;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Description：图片压缩帮助类
 */

public class ImageCompress {
    private ImageCompress(){}

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private static volatile ImageCompress mSingleton;

    public static ImageCompress getInstance() {
        if (mSingleton == null) {
            synchronized (ImageCompress.class) {
                if (mSingleton == null) {
                    mSingleton = new ImageCompress();
                }
            }
        }

        return mSingleton;
    }

    /**
     * 压缩时排除Gif文件，压缩后的文件以路径的MD5命名
     */
    public Qifu.Builder compress(Context context, String fileAbsolutePath) {
        return Qifu.with(context)
                .load(fileAbsolutePath)
                .ignoreBy(100)
                .setTargetDir(FileUtil.getPath(context))
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // Rejects empty paths and any path ending in ".gif" whatever its case, so
                        // "A.GIF" is skipped too.
                        return !TextUtils.isEmpty(path) && !path.toLowerCase().endsWith(".gif");
                    }
                })
                .setRenameListener(new OnRenameListener() {
                    @Override
                    public String rename(String filePath) {
                        try {
                            MessageDigest md = MessageDigest.getInstance("MD5");
                            md.update(filePath.getBytes());
                            // Signum 1 keeps the digest non-negative, and base 32 gives a short
                            // name; leading zero digits are dropped.
                            BigInteger bigInteger = new BigInteger(1, md.digest());
                            return bigInteger.toString(32) + ".jpg";
                        } catch (NoSuchAlgorithmException e) {
                            e.printStackTrace();
                        }
                        // Reached only when MD5 is unavailable, giving an empty name.
                        return "";
                    }
                });
    }
}
