/*
 * Decodes a QR code from a binarized image with ZXing's QR Decoder. With the PURE_BARCODE hint,
 * the image is taken to hold only an unrotated code, and extractPureBits samples its module grid
 * directly. Otherwise ZXing's Detector locates and samples the code and supplies its corner
 * points. The decoded text, bytes and points are wrapped in a Result, with any byte segments,
 * error-correction level and structured-append data attached as metadata. Apart from its Decoder
 * the reader keeps no state between calls, so reset has nothing to do.
 */
package app.qrcode;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DecoderResult;
import com.google.zxing.common.DetectorResult;
import com.google.zxing.qrcode.decoder.Decoder;
import com.google.zxing.qrcode.decoder.QRCodeDecoderMetaData;
import com.google.zxing.qrcode.detector.Detector;

import f5.d_2;
import f5.h_2;
import f5.m_2;

import java.util.List;
import java.util.Map;

public class QrCodeReader implements Reader {

    private static final ResultPoint[] NO_POINTS = new ResultPoint[0];

    private final Decoder decoder = new Decoder();

    /**
     * Uses the bounding box of all on pixels as the code's outline. It throws m_2 for an image
     * with no on pixels, an empty box, a forced square that runs off the image, or a non-square
     * grid.
     */
    private static BitMatrix extractPureBits(BitMatrix image) throws m_2 {

        int[] leftTopBlack = image.getTopLeftOnBit();
        int[] rightBottomBlack = image.getBottomRightOnBit();
        if (leftTopBlack == null || rightBottomBlack == null) {
            throw m_2.a();
        }

        float moduleSize = calculateModuleSize(leftTopBlack, image);

        int top = leftTopBlack[1];
        int bottom = rightBottomBlack[1];
        int left = leftTopBlack[0];
        int right = rightBottomBlack[0];
        if ((left >= right) || (top >= bottom)) {
            throw m_2.a();
        }
        if (bottom - top != right - left) {
            // Force a square region
            right = left + (bottom - top);
            if (right >= image.getWidth()) {

                throw m_2.a();
            }
        }

        // Each module count is the span divided by the module size and rounded, so a 210 px span
        // with 10 px modules gives 21.
        int matrixWidth = Math.round((right - left + 1) / moduleSize);
        int matrixHeight = Math.round((bottom - top + 1) / moduleSize);
        if (matrixWidth <= 0 || matrixHeight <= 0) {
            throw m_2.a();
        }
        if (matrixHeight != matrixWidth) {

            throw m_2.a();
        }

        // Sample from the middle of each module
        int nudge = (int) (moduleSize / 2.0f);
        top += nudge;
        left += nudge;

        // Checks that the last sample still lands inside the box. It may be pulled back by at most
        // half a module; anything further throws.
        int nudgedTooFarRight = left + (int) ((matrixWidth - 1) * moduleSize) - right;
        if (nudgedTooFarRight > 0) {
            if (nudgedTooFarRight > nudge) {

                throw m_2.a();
            }
            left -= nudgedTooFarRight;
        }
        int nudgedTooFarDown = top + (int) ((matrixHeight - 1) * moduleSize) - bottom;
        if (nudgedTooFarDown > 0) {
            if (nudgedTooFarDown > nudge) {

                throw m_2.a();
            }
            top -= nudgedTooFarDown;
        }

        BitMatrix bits = new BitMatrix(matrixWidth, matrixHeight);
        for (int y = 0; y < matrixHeight; y++) {
            int iOffset = top + (int) (y * moduleSize);
            for (int x = 0; x < matrixWidth; x++) {
                if (image.get(left + (int) (x * moduleSize), iOffset)) {
                    bits.set(x, y);
                }
            }
        }
        return bits;
    }

    // Walks the diagonal from the top-left corner until the fifth color change
    private static float calculateModuleSize(int[] leftTopBlack, BitMatrix image) throws m_2 {

        // A finder pattern is 7 modules across in black/white runs of 1:1:3:1:1, so the fifth
        // colour change along the diagonal falls exactly 7 modules from the corner. Reaching it
        // after 70 px gives 10 px per module. Running off the image before that throws m_2.
        int height = image.getHeight();
        int width = image.getWidth();
        int x = leftTopBlack[0];
        int y = leftTopBlack[1];
        boolean inBlack = true;
        int transitions = 0;
        while (x < width && y < height) {
            if (inBlack != image.get(x, y)) {
                if (++transitions == 5) {
                    break;
                }
                inBlack = !inBlack;
            }
            x++;
            y++;
        }
        if (x == width || y == height) {
            throw m_2.a();
        }

        return (x - leftTopBlack[0]) / 7.0f;
    }

    @Override
    public final Result decode(BinaryBitmap image, Map<DecodeHintType, ?> hints)
            throws m_2, d_2, h_2 {

        DecoderResult decoderResult;
        ResultPoint[] points;
        if (hints != null && hints.containsKey(DecodeHintType.PURE_BARCODE)) {

            BitMatrix bits = extractPureBits(image.getBlackMatrix());
            decoderResult = decoder.decode(bits, hints);

            // Pure mode has no detected corners, so the result carries an empty point array.
            points = NO_POINTS;
        } else {

            BitMatrix matrix = image.getBlackMatrix();
            DetectorResult detectorResult = new Detector(matrix).detect(hints);

            decoderResult = decoder.decode(detectorResult.getBits(), hints);

            points = detectorResult.getPoints();
        }

        // When the decoder reports a mirrored read, the corner points are adjusted to match it.
        if (decoderResult.getOther() instanceof QRCodeDecoderMetaData) {
            QRCodeDecoderMetaData p = (QRCodeDecoderMetaData) decoderResult.getOther();
            p.applyMirroredCorrection(points);
        }

        Result result = new Result(decoderResult.getText(), decoderResult.getRawBytes(), points, BarcodeFormat.QR_CODE);

        List<byte[]> byteSegments = decoderResult.getByteSegments();
        // Each metadata entry is added only when the decoder supplied a value for it.
        if (byteSegments != null) {
            result.putMetadata(ResultMetadataType.BYTE_SEGMENTS, byteSegments);
        }
        String ecLevel = decoderResult.getECLevel();
        if (ecLevel != null) {
            result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
        }
        if (decoderResult.hasStructuredAppend()) {
            result.putMetadata(ResultMetadataType.STRUCTURED_APPEND_SEQUENCE,
                    decoderResult.getStructuredAppendSequenceNumber());
            result.putMetadata(ResultMetadataType.STRUCTURED_APPEND_PARITY,
                    decoderResult.getStructuredAppendParity());
        }

        return result;
    }

    @Override
    public Result decode(BinaryBitmap image) throws m_2, d_2, h_2 {
        return decode(image, null);
    }

    @Override
    public void reset() {

    }
}
