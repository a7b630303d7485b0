// Stand-in for Luban (image compression): each image is decoded, scaled down to at most 1280 px on its long side
// and written again as a JPEG (in the target directory, else the app's cache); paths the filter refuses, and images
// no larger than ignoreBy KB, are kept as they are.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public final class Luban {
    private final Context context;
    private final List<String> paths = new ArrayList<>();
    /**
     * This defaults to 0, so every image is compressed, while Luban's builder defaults to 100 KB.
     */
    private int ignoreKb;
    private String targetDir;
    private CompressionPredicate predicate;

    private Luban(Context context) { this.context = context; }

    public static Luban with(Context context) { return new Luban(context); }

    public Luban load(String path) { paths.add(path); return this; }

    public Luban load(List<String> list) { paths.addAll(list); return this; }

    public Luban ignoreBy(int kb) { ignoreKb = kb; return this; }

    public Luban setTargetDir(String dir) { targetDir = dir; return this; }

    public Luban filter(CompressionPredicate predicate) { this.predicate = predicate; return this; }

    /** The compressed files, in the order loaded; fails on a path that is not an image. */
    public List<File> get() throws IOException {
        File dir = targetDir != null ? new File(targetDir) : context.getCacheDir();
        dir.mkdirs();
        List<File> out = new ArrayList<>();
        for (String path : paths) {
            File source = new File(path);
            if ((predicate != null && !predicate.apply(path)) || source.length() <= ignoreKb * 1024L) {
                out.add(source);
                continue;
            }
            BitmapFactory.Options size = new BitmapFactory.Options();
            size.inJustDecodeBounds = true;
            decode(path, size);
            BitmapFactory.Options scaled = new BitmapFactory.Options();
            while (Math.max(size.outWidth, size.outHeight) / Math.max(1, scaled.inSampleSize) > 1280) scaled.inSampleSize = Math.max(1, scaled.inSampleSize) * 2;
            Bitmap bitmap = decode(path, scaled);
            if (bitmap == null) throw new IOException("not an image: " + path);
            File file = new File(dir, "luban_" + System.nanoTime() + ".jpg");
            try (FileOutputStream stream = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 60, stream);
            }
            out.add(file);
        }
        return out;
    }

    private static Bitmap decode(String path, BitmapFactory.Options options) throws IOException {
        try (InputStream in = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }
}
