package datamatrix;

import f5.a_2;
import f5.c_2;
import f5.e_2;
import f5.h_2;
import f5.m_2;
import f5.o_2;
import f5.q_2;
import f5.r_2;
import f5.s_2;

import java.util.List;
import java.util.Map;

import n5.g_2;

import r5.d_2;

public final class DataMatrixReader implements o_2 {

    private static final s_2[] NO_POINTS = new s_2[0];

    private final d_2 decoder = new d_2();

    /**
     * Locates and decodes a Data Matrix code in an image.
     *
     * @return the decoded result
     * @throws m_2 if a Data Matrix code cannot be found
     */
    @Override
    public q_2 a(c_2 image, Map<e_2,?> hints)
            throws m_2, f5.d_2, h_2 {
        n5.e_2 decoderResult;
        s_2[] points;
        if (hints != null && hints.containsKey(e_2.PURE_BARCODE)) {
            n5.b_2 bits = sampleMatrix(image.a());
            decoderResult = decoder.b(bits);
            points = NO_POINTS;
        } else {
            g_2 detectorResult = new s5.a_2(image.a()).c();
            decoderResult = decoder.b(detectorResult.a());
            points = detectorResult.b();
        }

        q_2 result = new q_2(
                decoderResult.h(), decoderResult.e(), points, a_2.DATA_MATRIX);
        List<byte[]> byteSegments = decoderResult.a();
        if (byteSegments != null) {
            result.h(r_2.BYTE_SEGMENTS, byteSegments);
        }
        String ecLevel = decoderResult.b();
        if (ecLevel != null) {
            result.h(r_2.ERROR_CORRECTION_LEVEL, ecLevel);
        }
        return result;
    }

    @Override
    public q_2 b(c_2 image) throws m_2, f5.d_2, h_2 {
        return a(image, null);
    }

    @Override
    public void reset() {
        // do nothing
    }

    /**
     * This method detects a code in a "pure" image -- that is, pure monochrome image
     * which contains only an unrotated, unskewed, image of a code, with some white border
     * around it.
     */
    private static n5.b_2 sampleMatrix(n5.b_2 image) throws m_2 {
        int[] topLeft  = image.n();
        int[] bottomRight = image.f();
        if (topLeft == null || bottomRight == null) {
            throw m_2.a();
        }

        int moduleSize = measureModuleSize(topLeft, image);

        int top = topLeft[1];
        int bottom = bottomRight[1];
        int left = topLeft[0];
        int right = bottomRight[0];
        int matrixWidth = (right - left + 1) / moduleSize;
        int matrixHeight = (bottom - top + 1) / moduleSize;
        if (matrixWidth <= 0 || matrixHeight <= 0) {
            throw m_2.a();
        }

        // Push in the "border" by half the module width so that we start
        // sampling in the middle of the module. Just in case the image is a
        // little off, this will help recover.
        int nudge = moduleSize >> 1;
        top += nudge;
        left += nudge;

        // Now just read off the bits
        n5.b_2 bits = new n5.b_2(matrixWidth, matrixHeight);
        for (int y = 0; y < matrixHeight; y++) {
            int iOffset = top + y * moduleSize;
            for (int x = 0; x < matrixWidth; x++) {
                if (image.e(left + x * moduleSize, iOffset)) {
                    bits.q(x, y);
                }
            }
        }
        return bits;
    }

    private static int measureModuleSize(int[] startPad, n5.b_2 image) throws m_2 {
        // Walk right from the top-left corner while the pixels are set
        int width = image.o();
        int x = startPad[0];
        int y = startPad[1];
        while (x < width && image.e(x, y)) {
            x++;
        }
        if (x == width) {
            throw m_2.a();
        }
        int moduleSize = x - startPad[0];
        if (moduleSize == 0) {
            throw m_2.a();
        }
        return moduleSize;
    }

}
