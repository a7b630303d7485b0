// Stand-in for ZXingLite 1.1.x: a scan screen; the camera is a device, so frames are handed in as Bitmaps and decoded with zxing core.
package com.king.zxing;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;

public class CaptureActivity extends AppCompatActivity {
    /** Extra of the result Intent that carries the scanned text. */
    public static final String KEY_RESULT = "SCAN_RESULT";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            setContentView(layoutId);
        } else {
            setContentView(new FrameLayout(this));
        }
    }

    /** The screen's layout; 0 gives an empty screen. */
    public int getLayoutId() {
        return 0;
    }

    /**
     * Called with the text of a decoded code. Return true to handle it yourself; false closes the
     * screen and returns the text to the caller (RESULT_OK, extra {@link #KEY_RESULT}).
     */
    public boolean onResultCallback(String result) {
        return false;
    }

    /**
     * Decodes one camera frame. On a code, passes its text to {@link #onResultCallback} and returns
     * the text; returns null when the frame holds no readable code.
     */
    public String onFrame(Bitmap frame) {
        String text = decode(frame);
        if (text != null && !onResultCallback(text)) {
            setResult(RESULT_OK, new Intent().putExtra(KEY_RESULT, text));
            finish();
        }
        return text;
    }

    /** The text of the first QR or bar code zxing finds in the bitmap, or null. */
    public static String decode(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        LuminanceSource source = new RGBLuminanceSource(width, height, pixels);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        MultiFormatReader reader = new MultiFormatReader();
        try {
            Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)), hints);
            return result.getText();
        } catch (NotFoundException e) {
            try {
                Result result = reader.decode(new BinaryBitmap(new GlobalHistogramBinarizer(source)), hints);
                return result.getText();
            } catch (NotFoundException again) {
                return null;
            }
        }
    }
}
