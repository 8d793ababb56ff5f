package com.brivanix.kuaiya.ws.component.gif_generator.generator;

import android.graphics.Bitmap;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Writes an animated GIF89a that loops forever: every frame has the same size and delay, its own
 * 256-colour table (a median cut of its pixels) and LZW-coded pixels.
 */
class GifEncoder {

    private final OutputStream out;
    private final int width;
    private final int height;
    // GIF delays are in hundredths of a second
    private final int delayCs;
    private boolean started;

    GifEncoder(OutputStream out, int width, int height, int delayMs) {
        this.out = out;
        this.width = width;
        this.height = height;
        this.delayCs = Math.max(1, Math.round(delayMs / 10f));
    }

    /**
     * The bitmap must be width x height.
     */
    void addFrame(Bitmap bitmap) throws IOException {
        if (!started) {
            writeHeader();
            started = true;
        }
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

        int[] palette = buildPalette(pixels);
        byte[] indexed = mapPixels(pixels, palette);

        // Graphic control extension: no transparency, frame left in place, the delay
        out.write(new byte[]{0x21, (byte) 0xF9, 4, 0x04});
        writeShort(delayCs);
        out.write(new byte[]{0, 0});

        // Image descriptor with a local colour table of 256 entries
        out.write(0x2C);
        writeShort(0);
        writeShort(0);
        writeShort(width);
        writeShort(height);
        out.write(0x87);
        for (int i = 0; i < 256; i++) {
            int c = i < palette.length ? palette[i] : 0;
            out.write((c >> 16) & 0xFF);
            out.write((c >> 8) & 0xFF);
            out.write(c & 0xFF);
        }
        writeLzw(indexed);
    }

    void finish() throws IOException {
        if (!started) {
            writeHeader();
        }
        out.write(0x3B);
        out.flush();
    }

    private void writeHeader() throws IOException {
        out.write("GIF89a".getBytes("US-ASCII"));
        writeShort(width);
        writeShort(height);
        // No global colour table, 8 bits of colour resolution
        out.write(0x70);
        out.write(0);
        out.write(0);
        // Netscape extension: loop forever
        out.write(new byte[]{0x21, (byte) 0xFF, 11});
        out.write("NETSCAPE2.0".getBytes("US-ASCII"));
        out.write(new byte[]{3, 1, 0, 0, 0});
    }

    private void writeShort(int value) throws IOException {
        out.write(value & 0xFF);
        out.write((value >> 8) & 0xFF);
    }

    // ---- colours

    private static int key15(int argb) {
        return ((argb >> 9) & 0x7C00) | ((argb >> 6) & 0x3E0) | ((argb >> 3) & 0x1F);
    }

    /**
     * Up to 256 colours: the 5-bit-per-channel histogram is split at the median of its widest
     * channel until there are 256 boxes, and each box gives its weighted mean.
     */
    private static int[] buildPalette(int[] pixels) {
        int[] counts = new int[1 << 15];
        // 8-bit channel sums per bucket, so a box's mean keeps the full precision
        long[] sums = new long[3 << 15];
        for (int p : pixels) {
            int k = key15(p);
            counts[k]++;
            sums[k * 3] += (p >> 16) & 0xFF;
            sums[k * 3 + 1] += (p >> 8) & 0xFF;
            sums[k * 3 + 2] += p & 0xFF;
        }
        ArrayList<int[]> boxes = new ArrayList<>();
        int distinct = 0;
        for (int c : counts) {
            if (c > 0) {
                distinct++;
            }
        }
        int[] colors = new int[distinct];
        int n = 0;
        for (int k = 0; k < counts.length; k++) {
            if (counts[k] > 0) {
                colors[n++] = k;
            }
        }
        boxes.add(new int[]{0, distinct});
        while (boxes.size() < 256) {
            int best = -1;
            int bestRange = 0;
            for (int i = 0; i < boxes.size(); i++) {
                int[] box = boxes.get(i);
                if (box[1] - box[0] < 2) {
                    continue;
                }
                int range = widestRange(colors, box)[1];
                if (range > bestRange) {
                    bestRange = range;
                    best = i;
                }
            }
            if (best < 0) {
                break;
            }
            int[] box = boxes.get(best);
            int shift = widestRange(colors, box)[0];
            sortByChannel(colors, box[0], box[1], shift);
            long total = 0;
            for (int i = box[0]; i < box[1]; i++) {
                total += counts[colors[i]];
            }
            long half = 0;
            int cut = box[0] + 1;
            for (int i = box[0]; i < box[1] - 1; i++) {
                half += counts[colors[i]];
                cut = i + 1;
                if (half * 2 >= total) {
                    break;
                }
            }
            boxes.set(best, new int[]{box[0], cut});
            boxes.add(new int[]{cut, box[1]});
        }
        int[] palette = new int[Math.max(1, boxes.size())];
        for (int i = 0; i < boxes.size(); i++) {
            int[] box = boxes.get(i);
            long r = 0, g = 0, b = 0, w = 0;
            for (int j = box[0]; j < box[1]; j++) {
                int k = colors[j];
                r += sums[k * 3];
                g += sums[k * 3 + 1];
                b += sums[k * 3 + 2];
                w += counts[k];
            }
            if (w > 0) {
                palette[i] = (int) (r / w) << 16 | (int) (g / w) << 8 | (int) (b / w);
            }
        }
        return palette;
    }

    // {shift of the widest channel, its range}
    private static int[] widestRange(int[] colors, int[] box) {
        int[] result = {0, -1};
        for (int shift = 0; shift <= 10; shift += 5) {
            int min = 31, max = 0;
            for (int i = box[0]; i < box[1]; i++) {
                int v = (colors[i] >> shift) & 0x1F;
                min = Math.min(min, v);
                max = Math.max(max, v);
            }
            if (max - min > result[1]) {
                result[0] = shift;
                result[1] = max - min;
            }
        }
        return result;
    }

    private static void sortByChannel(int[] colors, int from, int to, int shift) {
        long[] keyed = new long[to - from];
        for (int i = from; i < to; i++) {
            keyed[i - from] = ((long) ((colors[i] >> shift) & 0x1F) << 32) | colors[i];
        }
        Arrays.sort(keyed);
        for (int i = from; i < to; i++) {
            colors[i] = (int) keyed[i - from];
        }
    }

    private static byte[] mapPixels(int[] pixels, int[] palette) {
        int[] lookup = new int[1 << 15];
        Arrays.fill(lookup, -1);
        byte[] indexed = new byte[pixels.length];
        for (int i = 0; i < pixels.length; i++) {
            int k = key15(pixels[i]);
            if (lookup[k] < 0) {
                lookup[k] = nearest(pixels[i], palette);
            }
            indexed[i] = (byte) lookup[k];
        }
        return indexed;
    }

    private static int nearest(int argb, int[] palette) {
        int r = (argb >> 16) & 0xFF, g = (argb >> 8) & 0xFF, b = argb & 0xFF;
        int best = 0;
        int bestDistance = Integer.MAX_VALUE;
        for (int i = 0; i < palette.length; i++) {
            int dr = r - ((palette[i] >> 16) & 0xFF);
            int dg = g - ((palette[i] >> 8) & 0xFF);
            int db = b - (palette[i] & 0xFF);
            int d = dr * dr + dg * dg + db * db;
            if (d < bestDistance) {
                bestDistance = d;
                best = i;
            }
        }
        return best;
    }

    // ---- LZW

    private byte[] block = new byte[255];
    private int blockSize;
    private int bitBuffer;
    private int bitCount;
    private int codeSize;
    private int nextCode;

    private void writeLzw(byte[] indexed) throws IOException {
        final int minCodeSize = 8;
        final int clearCode = 1 << minCodeSize;
        final int endCode = clearCode + 1;
        out.write(minCodeSize);
        blockSize = 0;
        bitBuffer = 0;
        bitCount = 0;

        HashMap<Integer, Integer> table = new HashMap<>();
        codeSize = minCodeSize + 1;
        nextCode = endCode + 1;
        writeCode(clearCode, codeSize);
        int prefix = indexed.length > 0 ? indexed[0] & 0xFF : 0;
        for (int i = 1; i < indexed.length; i++) {
            int k = indexed[i] & 0xFF;
            int key = (prefix << 8) | k;
            Integer code = table.get(key);
            if (code != null) {
                prefix = code;
                continue;
            }
            writeData(prefix);
            if (nextCode < 4096) {
                table.put(key, nextCode++);
            } else {
                writeCode(clearCode, codeSize);
                table.clear();
                codeSize = minCodeSize + 1;
                nextCode = endCode + 1;
            }
            prefix = k;
        }
        writeData(prefix);
        writeCode(endCode, codeSize);
        if (bitCount > 0) {
            writeByte(bitBuffer & 0xFF);
        }
        flushBlock();
        out.write(0);
    }

    /**
     * A code, then the wider size once the next free code no longer fits, as decoders read it.
     */
    private void writeData(int code) throws IOException {
        writeCode(code, codeSize);
        if (nextCode == (1 << codeSize) && codeSize < 12) {
            codeSize++;
        }
    }

    private void writeCode(int code, int size) throws IOException {
        bitBuffer |= code << bitCount;
        bitCount += size;
        while (bitCount >= 8) {
            writeByte(bitBuffer & 0xFF);
            bitBuffer >>>= 8;
            bitCount -= 8;
        }
    }

    private void writeByte(int b) throws IOException {
        block[blockSize++] = (byte) b;
        if (blockSize == 255) {
            flushBlock();
        }
    }

    private void flushBlock() throws IOException {
        if (blockSize > 0) {
            out.write(blockSize);
            out.write(block, 0, blockSize);
            blockSize = 0;
        }
    }
}
