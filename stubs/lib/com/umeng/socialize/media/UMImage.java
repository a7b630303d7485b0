// Stand-in for Umeng share: a thumbnail given as a resource, an address or a file.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

public class UMImage {
    public Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
    public final Object source;

    public UMImage(Context context, int resId) { source = resId; }

    public UMImage(Context context, String url) { source = url; }

    public UMImage(Context context, File file) { source = file; }
}
