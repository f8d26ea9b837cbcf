/*
 * Builds a barcode bitmap, QR by default, through a chain of fluent setters that ends in build,
 * which encodes the content with ZXing and paints black and white pixels. When a logo is set, it
 * is shrunk by powers of two and drawn centred on a copy of the code. build returns null when
 * encoding fails.
 */
package app.common;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

// Purpose: Build QR code bitmaps with optional logo overlay.
// Key UI: (none directly; produces Bitmap for image views)
public class QrCodeGenerator {

    private ErrorCorrectionLevel errorCorrection;
    private String content;
    private Bitmap logo;
    private int width = 400;
    private int height = 400;
    /**
     * Defaults to 0 and is passed to ZXing as the quiet-zone width.
     */
    private int margin;
    private BarcodeFormat format = BarcodeFormat.QR_CODE;

    private Bitmap overlayLogo(@NonNull Bitmap source, @NonNull Bitmap overlay) {
        int sWidth = source.getWidth();
        int sHeight = source.getHeight();
        int oWidth = overlay.getWidth();
        int oHeight = overlay.getHeight();

        Bitmap finalBitmap = Bitmap.createBitmap(sWidth, sHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(finalBitmap);
        canvas.drawBitmap(source, 0f, 0f, null);

        canvas.save();
        float factor = 1f;
        // Halves the logo until both sides fit within a third of the code: on a 400-pixel code the
        // limit is 133, so a 300-pixel logo goes 300, 150, 75 and ends with factor 4.
        while (oWidth / factor > sWidth / 3 || oHeight / factor > sHeight / 3) {
            factor *= 2;
        }
        // Scaling around the centre and then drawing at the centred unscaled offset keeps the
        // shrunk logo centred; restore below removes the scale.
        canvas.scale(1f / factor, 1f / factor, sWidth / 2, sHeight / 2);
        int centreX = (sWidth - oWidth) / 2;
        int centreY = (sHeight - oHeight) / 2;
        canvas.drawBitmap(overlay, centreX, centreY, null);
        canvas.restore();
        return finalBitmap;
    }

    public static QrCodeGenerator create() {
        return new QrCodeGenerator();
    }

    public Bitmap build() {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, errorCorrection);
        hints.put(EncodeHintType.MARGIN, margin);
        try {
            BitMatrix byteMatrix = new MultiFormatWriter().encode(content, format, width, height, hints);
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (byteMatrix.get(x, y)) {
                        // Row-major index: at width 400, pixel (3, 2) is 2 * 400 + 3 = 803. Set
                        // modules get 0, which shows as black in the RGB_565 bitmap.
                        pixels[y * width + x] = 0;
                    } else {
                        pixels[y * width + x] = 0xffffffff;
                    }
                }
            }
            // Stride equals width, matching the row-major array filled above.
            Bitmap bitmap = Bitmap.createBitmap(pixels, 0, width, width, height, Bitmap.Config.RGB_565);
            if (logo != null) {
                return overlayLogo(bitmap, logo);
            }
            return bitmap;
        } catch (WriterException e) {
            // Encoding errors and invalid arguments are printed and fall through to return null.
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return null;
    }

    public QrCodeGenerator setFormat(BarcodeFormat format) {
        this.format = format;
        return this;
    }

    public QrCodeGenerator setContent(String content) {
        this.content = content;
        return this;
    }

    public QrCodeGenerator setErrorCorrection(ErrorCorrectionLevel errorCorrection) {
        this.errorCorrection = errorCorrection;
        return this;
    }

    public QrCodeGenerator setLogo(Bitmap logo) {
        this.logo = logo;
        return this;
    }

    public QrCodeGenerator setSize(@IntRange(from = 1) int width, @IntRange(from = 1) int height) {
        this.width = width;
        this.height = height;
        return this;
    }


}
