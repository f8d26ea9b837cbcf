/*
 * Turns a non-empty string into a scaled Data Matrix bit image. After checking contents, format
 * and dimensions, it reads optional shape and minimum and maximum size hints, then passes the data
 * through j_2.b, k_2.l, i_2.c and an e_2 placement in that order, each step using the one before.
 * buildMatrix copies the placed modules into a larger grid, inserting edge rows and columns around
 * every block of symbolInfo.d columns and symbolInfo.e rows, and renderMatrix scales and centers
 * that grid within the requested size.
 */
package datamatrix;

import f5.a_2;
import f5.f_2;
import f5.g_2;
import f5.u_2;

import java.util.Map;

import t5.e_2;
import t5.i_2;
import t5.j_2;
import t5.k_2;
import t5.l_2;

/** Creates a Data Matrix code from the contents provided. */
public final class DataMatrixEncoder implements u_2 {

  @Override
  public n5.b_2 a(
      String contents, a_2 format, int width, int height, Map<g_2, ?> hints) {

    if (contents.isEmpty()) {
      throw new IllegalArgumentException("Found empty contents");
    }

    if (format != a_2.DATA_MATRIX) {
      throw new IllegalArgumentException("Can only encode DATA_MATRIX, but got " + format);
    }

    // Zero width or height passes; renderMatrix then falls back to the grid's own size.
    if (width < 0 || height < 0) {
      throw new IllegalArgumentException(
          "Requested dimensions can't be negative: " + width + "" + height);
    }

    // Defaults apply when hints is null or lacks a key: shape FORCE_NONE and no size bounds. A
    // hint value of the wrong type fails its cast with ClassCastException.
    l_2 shape = l_2.FORCE_NONE;
    f_2 minSize = null;
    f_2 maxSize = null;
    if (hints != null) {
      l_2 requestedShape = (l_2) hints.get(g_2.DATA_MATRIX_SHAPE);
      if (requestedShape != null) {
        shape = requestedShape;
      }
      f_2 requestedMinSize = (f_2) hints.get(g_2.MIN_SIZE);
      if (requestedMinSize != null) {
        minSize = requestedMinSize;
      }
      f_2 requestedMaxSize = (f_2) hints.get(g_2.MAX_SIZE);
      if (requestedMaxSize != null) {
        maxSize = requestedMaxSize;
      }
    }

    //1. step: Data encodation
    String encoded =
        j_2.b(contents, shape, minSize, maxSize);

    // Uses the length of the encoded string, not of the input, together with the same shape and
    // bounds.
    k_2 symbolInfo = k_2.l(encoded.length(), shape, minSize, maxSize, true);

    //2. step: ECC generation
    String codewords = i_2.c(encoded, symbolInfo);

    //3. step: Module placement in Matrix
    e_2 placement =
        new e_2(codewords, symbolInfo.h(), symbolInfo.g());
    // Called before buildMatrix reads placement.e for each module.
    placement.h();

    //4. step: low-level encoding
    return buildMatrix(placement, symbolInfo, width, height);
  }


  /**
   * Walks the data modules row by row into a symbolInfo.j() by symbolInfo.i() grid. matrixX and
   * matrixY advance apart from x and y because edge rows and columns are inserted between data.
   * Example: with d = 8 and eight data columns, each row holds 1 + 8 + 1 = 10 modules.
   */
  private static n5.b_2 buildMatrix(
      e_2 placement, k_2 symbolInfo, int width, int height) {
    int symbolWidth = symbolInfo.h();
    int symbolHeight = symbolInfo.g();

    i6.b_2 matrix = new i6.b_2(symbolInfo.j(), symbolInfo.i());

    int matrixY = 0;

    for (int y = 0; y < symbolHeight; y++) {
      // Fill the top edge with alternate 0 / 1
      int matrixX;
      // Inserted before data rows 0, e, 2e and so on, spanning the full grid width.
      if ((y % symbolInfo.e) == 0) {
        matrixX = 0;
        for (int x = 0; x < symbolInfo.j(); x++) {
          matrix.g(matrixX, matrixY, (x % 2) == 0);
          matrixX++;
        }
        matrixY++;
      }
      matrixX = 0;
      for (int x = 0; x < symbolWidth; x++) {
        // Fill the left edge with full 1
        if ((x % symbolInfo.d) == 0) {
          matrix.g(matrixX, matrixY, true);
          matrixX++;
        }
        matrix.g(matrixX, matrixY, placement.e(x, y));
        matrixX++;
        // Fill the right edge with alternate 0 / 1
        if ((x % symbolInfo.d) == (symbolInfo.d - 1)) {
          // The right-edge value alternates down the rows: true on even y.
          matrix.g(matrixX, matrixY, (y % 2) == 0);
          matrixX++;
        }
      }
      matrixY++;
      // Fill the bottom edge with full 1
      if ((y % symbolInfo.e) == (symbolInfo.e - 1)) {
        matrixX = 0;
        for (int x = 0; x < symbolInfo.j(); x++) {
          matrix.g(matrixX, matrixY, true);
          matrixX++;
        }
        matrixY++;
      }
    }

    return renderMatrix(matrix, width, height);
  }

  /**
   * Scales by the largest whole factor that fits both sides and centers the result with integer
   * padding. Example: a 12×12 grid at 100×50 gives scale min(8, 4) = 4, left padding (100 - 48) /
   * 2 = 26 and top padding (50 - 48) / 2 = 1.
   */
  private static n5.b_2 renderMatrix(i6.b_2 matrix, int width, int height) {
    int matrixWidth = matrix.e();
    int matrixHeight = matrix.d();
    int outputWidth = Math.max(width, matrixWidth);
    int outputHeight = Math.max(height, matrixHeight);

    int scale = Math.min(outputWidth / matrixWidth, outputHeight / matrixHeight);
    int leftPadding = (outputWidth - (matrixWidth * scale)) / 2;
    int topPadding = (outputHeight - (matrixHeight * scale)) / 2;

    n5.b_2 output;

    // remove padding if requested width or height are too small
    if (height < matrixHeight || width < matrixWidth) {
      leftPadding = 0;
      topPadding = 0;
      output = new n5.b_2(matrixWidth, matrixHeight);
    } else {
      output = new n5.b_2(width, height);
    }

    output.b();

    for (int matrixY = 0, outputY = topPadding; matrixY < matrixHeight; matrixY++, outputY += scale) {
      for (int matrixX = 0, outputX = leftPadding; matrixX < matrixWidth; matrixX++, outputX += scale) {
        // Each grid cell whose b value is 1 is passed to output.r as a scale-by-scale block at its
        // padded offset.
        if (matrix.b(matrixX, matrixY) == 1) {
          output.r(outputX, outputY, scale, scale);
        }
      }
    }
    return output;
  }
}
