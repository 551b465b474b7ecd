/*
 * Blurs a bitmap with a stack blur. A horizontal pass writes per-channel results into rBuff, gBuff
 * and bBuff, then a vertical pass over those buffers writes back into pix and the bitmap. Each
 * pass slides a window of div = 2*radius+1 pixels weighted 1, 2, …, radius+1, …, 2, 1. It keeps a
 * weighted sum plus separate sums of the incoming and outgoing halves, so each step costs only a
 * few additions. Pixels outside the image repeat the nearest edge pixel.
 */
package com.selrenor.photolocker.apputil.backblur;

import android.graphics.Bitmap;

/**
 * "FastBlur" 用 stack blur 对位图做近似高斯模糊；radius 小于 1 时返回 null。
 */
public class FastBlur {

    public static Bitmap blur(Bitmap bitmap, int radius, boolean canReuseInBitmap) {

        // With canReuseInBitmap the input is blurred in place and must be mutable for setPixels;
        // otherwise a mutable copy with the same config is blurred.
        Bitmap bitmap2 = canReuseInBitmap ? bitmap : bitmap.copy(bitmap.getConfig(), true);

        // A radius below 1 yields null instead of a bitmap.
        if (radius < 1) {
            return null;
        }

        int width = bitmap2.getWidth();
        int height = bitmap2.getHeight();
        int pix[] = new int[width * height];

        bitmap2.getPixels(pix, 0, width, 0, 0, width, height);

        int i, x, y, yp, yi, yw, k, r, g, b, rsum, gsum, bsum, rOut, gOut, bOut, p, rbs, stride, w = width - 1, h0 = height - 1, div = radius * 2 + 1;
        int rBuff[] = new int[width * height];
        int gBuff[] = new int[width * height];
        int bBuff[] = new int[width * height];
        // Caches the clamped index of the pixel entering the window: column indices during the
        // first row, then row offsets during the first column, hence the larger dimension.
        int rgb[] = new int[Math.max(width, height)];

        // Lookup for dividing by the weight total (radius+1)^2. With radius 2 the weights
        // 1,2,3,2,1 sum to 9, so a channel sum tops out at 255*9=2295 and dv has 2304 entries.
        int dv[] = new int[256 * ((div + 1) >> 1) * ((div + 1) >> 1)];

        for (i = 0; i < dv.length; i++) {
            dv[i] = (i / (((div + 1) >> 1) * ((div + 1) >> 1)));
        }

        // Ring buffer of the div pixels in the window, one RGB triple each.
        int[][] stack = new int[div][3];
        int[] sir;

        yw = yi = 0;

        int r1 = radius + 1;

        for (y = 0; y < height; y++) {
            rsum = gsum = bsum = 0;
            b = g = r = 0;
            rOut = gOut = bOut = 0;
            // Fills the window for the first output, clamping indices left of 0 to column 0 and
            // past w to column w.
            for (i = -radius; i <= radius; i++) {
                k = pix[yi + Math.min(w, Math.max(i, 0))];
                sir = stack[i + radius];
                sir[0] = (k & 0xff0000) >> 16;
                sir[1] = (k & 0x00ff00) >> 8;
                sir[2] = (k & 0x0000ff);
                rbs = r1 - Math.abs(i);
                rsum += sir[0] * rbs;
                gsum += sir[1] * rbs;
                bsum += sir[2] * rbs;
                // Pixels right of centre go into the incoming sums; the centre and left ones go
                // into the outgoing sums.
                if (i > 0) {
                    r += sir[0];
                    g += sir[1];
                    b += sir[2];
                } else {
                    rOut += sir[0];
                    gOut += sir[1];
                    bOut += sir[2];
                }
            }
            stride = radius;
            for (x = 0; x < width; x++) {
                rBuff[yi] = dv[rsum];
                gBuff[yi] = dv[gsum];
                bBuff[yi] = dv[bsum];
                // Slides one step: drop the outgoing half, replace the oldest ring slot with the
                // pixel radius+1 ahead, add the incoming half, then move the new centre from
                // incoming to outgoing.
                rsum -= rOut;
                gsum -= gOut;
                bsum -= bOut;
                sir = stack[(stride - radius + div) % div];
                rOut -= sir[0];
                gOut -= sir[1];
                bOut -= sir[2];
                if (y == 0) {
                    rgb[x] = Math.min(x + radius + 1, w);
                }
                k = pix[yw + rgb[x]];
                sir[0] = (k & 0xff0000) >> 16;
                sir[1] = (k & 0x00ff00) >> 8;
                sir[2] = (k & 0x0000ff);
                r += sir[0];
                g += sir[1];
                b += sir[2];
                rsum += r;
                gsum += g;
                bsum += b;
                stride = (stride + 1) % div;
                sir = stack[(stride % div)];
                rOut += sir[0];
                gOut += sir[1];
                bOut += sir[2];
                r -= sir[0];
                g -= sir[1];
                b -= sir[2];
                yi++;
            }
            yw += width;
        }
        for (x = 0; x < width; x++) {
            rsum = gsum = bsum = 0;
            r = g = b = rOut = gOut = bOut = 0;
            // The vertical window starts radius rows above. yi clamps to row 0, and yp stops
            // advancing once i reaches h0, so rows past the bottom repeat row h0.
            yp = -radius * width;
            for (i = -radius; i <= radius; i++) {
                yi = Math.max(0, yp) + x;
                sir = stack[i + radius];
                sir[0] = rBuff[yi];
                sir[1] = gBuff[yi];
                sir[2] = bBuff[yi];
                rbs = r1 - Math.abs(i);
                rsum += rBuff[yi] * rbs;
                gsum += gBuff[yi] * rbs;
                bsum += bBuff[yi] * rbs;
                if (i > 0) {
                    r += sir[0];
                    g += sir[1];
                    b += sir[2];
                } else {
                    rOut += sir[0];
                    gOut += sir[1];
                    bOut += sir[2];
                }
                if (i < h0) {
                    yp += width;
                }
            }
            yi = x;
            stride = radius;

            for (y = 0; y < height; y++) {
                // pix still holds the original pixels here, so the alpha byte is kept and only RGB
                // takes the blurred values.
                pix[yi] = (0xff000000 & pix[yi]) | (dv[rsum] << 16) | (dv[gsum] << 8) | dv[bsum];
                rsum -= rOut;
                gsum -= gOut;
                bsum -= bOut;
                sir = stack[(stride - radius + div) % div];
                rOut -= sir[0];
                gOut -= sir[1];
                bOut -= sir[2];
                if (x == 0) {
                    // Stores a row offset rather than a row index, so p is a direct buffer index.
                    rgb[y] = Math.min(y + r1, h0) * width;
                }
                p = x + rgb[y];
                sir[0] = rBuff[p];
                sir[1] = gBuff[p];
                sir[2] = bBuff[p];
                r += sir[0];
                g += sir[1];
                b += sir[2];
                rsum += r;
                gsum += g;
                bsum += b;
                stride = (stride + 1) % div;
                sir = stack[stride];
                rOut += sir[0];
                gOut += sir[1];
                bOut += sir[2];
                r -= sir[0];
                g -= sir[1];
                b -= sir[2];
                yi += width;
            }
        }
        bitmap2.setPixels(pix, 0, width, 0, 0, width, height);
        return (bitmap2);
    }
}
