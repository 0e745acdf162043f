/*
 * Adds, checks and removes a fixed 8-byte prefix on byte arrays: addHeader prepends it, hasHeader
 * tests whether data starts with it, and stripHeader drops the first 8 bytes without checking
 * them.
 */
package com.solsalor.client.context;

import java.util.Arrays;

class HeaderCodec {

    static final byte[] header = {10, 1, 14, 15, 14, 5, 7, 5};

    static boolean hasHeader (byte[] data) {
        boolean result = false;
        // Arrays shorter than the header are reported as not having it.
        if (data.length >= header.length) {
            result = true;
            for (int i = 0; i < header.length; i++) {
                if (header[i] != data[i]) {
                    result = false;
                    break;
                }
            }
        }
        return result;
    }

    static byte[] addHeader(byte[] data) {
        byte[] result = Arrays.copyOf(header, header.length + data.length);
        System.arraycopy(data, 0, result, header.length, data.length);

        return result;
    }

    static byte[] stripHeader(byte[] data) {
        return Arrays.copyOfRange(data, header.length, data.length);
    }
}
