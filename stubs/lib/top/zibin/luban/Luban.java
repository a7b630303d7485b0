// Stand-in for Luban (image compression): images larger than ignoreBy KB are scaled down to at most
// 1280 px on their long side and written as JPEG into the target directory; others stay as they are.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class Luban {
    private Luban() {
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static final class Builder {
        private final Context context;
        private final List<String> paths = new ArrayList<>();
        private int ignoreKb = 100;
        private String targetDir;
        private CompressionPredicate predicate;

        Builder(Context context) {
            this.context = context;
        }

        public Builder load(List<String> list) {
            paths.addAll(list);
            return this;
        }

        public Builder ignoreBy(int kb) {
            ignoreKb = kb;
            return this;
        }

        public Builder setTargetDir(String dir) {
            targetDir = dir;
            return this;
        }

        public Builder filter(CompressionPredicate predicate) {
            this.predicate = predicate;
            return this;
        }

        public List<File> get() throws IOException {
            File dir = new File(targetDir != null ? targetDir : context.getCacheDir().getPath());
            dir.mkdirs();
            List<File> out = new ArrayList<>();
            for (String path : paths) {
                File file = new File(path);
                if ((predicate != null && !predicate.apply(path)) || file.length() <= ignoreKb * 1024L) {
                    out.add(file);
                    continue;
                }
                BitmapFactory.Options size = new BitmapFactory.Options();
                size.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, size);
                BitmapFactory.Options scaled = new BitmapFactory.Options();
                scaled.inSampleSize = 1;
                while (Math.max(size.outWidth, size.outHeight) / scaled.inSampleSize > 1280) scaled.inSampleSize *= 2;
                Bitmap bitmap = BitmapFactory.decodeFile(path, scaled);
                if (bitmap == null) throw new IOException("not an image: " + path);
                File target = new File(dir, "luban_" + System.nanoTime() + ".jpg");
                try (OutputStream os = new FileOutputStream(target)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 60, os);
                }
                out.add(target);
            }
            return out;
        }
    }
}
