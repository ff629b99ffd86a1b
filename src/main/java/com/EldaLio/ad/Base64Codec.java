/*
 * Converts between bytes and standard Base64 text with '=' padding, using two lookup tables built
 * once in the static block. encode walks the input in 3-byte groups and pads a trailing 1- or
 * 2-byte group. decode strips whitespace in place and decodes every quad but the last directly. It
 * then handles the last quad's padding and checks that its unused bits are zero. Null input gives
 * null from both methods, and malformed text gives null from decode.
 */
package com.EldaLio.ad;

// Standard Base64 encoder and decoder; decode returns the bytes as a String.
public final class Base64Codec {
    private static final int HIGH_BIT_LIMIT = 128;
    private static final int ALPHABET_SIZE = 64;
    private static final int BITS_PER_GROUP = 24;
    private static final int BITS_PER_BYTE = 8;
    private static final int HALF_GROUP_BITS = 16;
    private static final int CHARS_PER_GROUP = 4;
    private static final int SIGN_BIT = -128;
    private static final char PAD_CHAR = '=';
    private static final boolean URL_SAFE = false;
    /**
     * Indexed by char code below 128; holds each symbol's 6-bit value, or -1 for anything outside
     * the alphabet, including '=' and whitespace, which is how isValidChar rejects them.
     */
    private static final byte[] DECODE_TABLE;
    /**
     * Inverse of DECODE_TABLE: 6-bit value to output symbol.
     */
    private static final char[] ENCODE_TABLE;

    static {
        DECODE_TABLE = new byte[HIGH_BIT_LIMIT];
        ENCODE_TABLE = new char[ALPHABET_SIZE];
        for (int i = 0; i < HIGH_BIT_LIMIT; i++) {
            DECODE_TABLE[i] = (byte) -1;
        }
        // Maps 'A'..'Z' to 0..25, 'a'..'z' to 26..51 and '0'..'9' to 52..61, then '+' and '/' take
        // 62 and 63.
        for (int i = 90; i >= 65; i--) {
            DECODE_TABLE[i] = (byte) (i - 65);
        }
        for (int i = 122; i >= 97; i--) {
            DECODE_TABLE[i] = (byte) ((i - 97) + 26);
        }
        for (int i = 57; i >= 48; i--) {
            DECODE_TABLE[i] = (byte) ((i - 48) + 52);
        }
        DECODE_TABLE[43] = (byte) 62;
        DECODE_TABLE[47] = (byte) 63;
        for (int i = 0; i <= 25; i++) {
            ENCODE_TABLE[i] = (char) (i + 65);
        }
        for (int i = 26; i <= 51; i++) {
            ENCODE_TABLE[i] = (char) ((i - 26) + 97);
        }
        for (int i = 52; i <= 61; i++) {
            ENCODE_TABLE[i] = (char) ((i - 52) + 48);
        }
        ENCODE_TABLE[62] = '+';
        ENCODE_TABLE[63] = '/';
    }

    private static boolean isWhitespace(char c) {
        return c == ' ' || c == '\r' || c == '\n' || c == '\t';
    }

    private static boolean isPadChar(char c) {
        return c == PAD_CHAR;
    }

    /**
     * The range test runs first so that non-ASCII chars never index past the 128-entry table.
     */
    private static boolean isValidChar(char c) {
        return c < '\u0080' && DECODE_TABLE[c] != (byte) -1;
    }

    /**
     * Output is ceil(n / 3) * 4 chars; an empty array gives "" and null gives null.
     */
    public static String encode(byte[] data) {
        String str;
        if (data == null) {
            str = null;
        } else {
            int bitLength = data.length * BITS_PER_BYTE;
            if (bitLength == 0) {
                str = "";
            } else {
                int remainderBits = bitLength % BITS_PER_GROUP;
                int wholeGroups = bitLength / BITS_PER_GROUP;
                // Example: 5 bytes are 40 bits, so there is one whole group with 16 bits left
                // over, giving an 8-char buffer.
                char[] output = new char[(remainderBits != 0 ? wholeGroups + 1 : wholeGroups) * CHARS_PER_GROUP];
                int group = 0;
                int pos = 0;
                int encodeLen = 0;
                while (group < wholeGroups) {
                    byte b1 = data[pos++];
                    byte b2 = data[pos++];
                    byte b3 = data[pos++];
                    byte low2 = (byte) (b2 & 0xf);
                    byte low1 = (byte) (b1 & 3);
                    // Java's >> sign-extends a negative byte, so the XOR clears the copied sign
                    // bits: for b1 = -1 (0xFF), -1 >> 2 is still -1, and ^0xc0 cast to byte gives
                    // 0x3F, which is 63.
                    byte val1 = (b1 & SIGN_BIT) == 0 ? (byte) (b1 >> 2) : (byte) ((b1 >> 2) ^ 0xc0);
                    byte val2 = (b2 & SIGN_BIT) == 0 ? (byte) (b2 >> 4) : (byte) ((b2 >> 4) ^ 0xf0);
                    byte val3 = (b3 & SIGN_BIT) == 0 ? (byte) (b3 >> 6) : (byte) ((b3 >> 6) ^ 0xfc);
                    output[encodeLen++] = ENCODE_TABLE[val1];
                    // The low 2 bits of b1 become the top of the second 6-bit index; likewise the
                    // low 4 bits of b2 lead the third index.
                    output[encodeLen++] = ENCODE_TABLE[val2 | (low1 << 4)];
                    output[encodeLen++] = ENCODE_TABLE[val3 | (low2 << 2)];
                    // Masking with 0x3f already drops any sign bits, so b3 needs no special case
                    // here.
                    output[encodeLen++] = ENCODE_TABLE[b3 & 0x3f];
                    group++;
                }
                // One leftover byte yields two symbols plus "=="; two leftover bytes yield three
                // symbols plus "=".
                if (remainderBits == BITS_PER_BYTE) {
                    byte b1 = data[pos];
                    byte low1 = (byte) (b1 & 3);
                    byte val1 = (b1 & SIGN_BIT) == 0 ? (byte) (b1 >> 2) : (byte) ((b1 >> 2) ^ 0xc0);
                    output[encodeLen++] = ENCODE_TABLE[val1];
                    output[encodeLen++] = ENCODE_TABLE[low1 << 4];
                    output[encodeLen++] = PAD_CHAR;
                    output[encodeLen] = PAD_CHAR;
                } else if (remainderBits == HALF_GROUP_BITS) {
                    byte b1 = data[pos];
                    byte b2 = data[pos + 1];
                    byte low2 = (byte) (b2 & 0xf);
                    byte low1 = (byte) (b1 & 3);
                    byte val1 = (b1 & SIGN_BIT) == 0 ? (byte) (b1 >> 2) : (byte) ((b1 >> 2) ^ 0xc0);
                    byte val2 = (b2 & SIGN_BIT) == 0 ? (byte) (b2 >> 4) : (byte) ((b2 >> 4) ^ 0xf0);
                    output[encodeLen++] = ENCODE_TABLE[val1];
                    output[encodeLen++] = ENCODE_TABLE[val2 | (low1 << 4)];
                    output[encodeLen++] = ENCODE_TABLE[low2 << 2];
                    output[encodeLen] = PAD_CHAR;
                }
                str = new String(output);
            }
        }
        return str;
    }

    /**
     * The decoded bytes become a String through the platform default charset. Null is returned for
     * a length that is not a multiple of 4, for any char outside the alphabet, or for bad padding.
     */
    public static String decode(String s) {
        if (s == null) {
            return null;
        }
        char[] data = s.toCharArray();
        // Whitespace is removed in the char copy; only the stripped length must be a multiple of
        // 4, so "QUJD\nREVG" is accepted.
        int strippedLen = stripWhitespace(data);
        if (strippedLen % CHARS_PER_GROUP != 0) {
            return null;
        }
        int numberQuadruple = strippedLen / CHARS_PER_GROUP;
        if (numberQuadruple == 0) {
            return "";
        }
        // Sized for full quads; a padded last quad makes the code copy into a shorter array.
        int byteLen = numberQuadruple * 3;
        byte[] decodedData = new byte[byteLen];
        int index = 0;
        int outIndex = 0;
        int quad;
        // Every quad except the last must be four alphabet chars, because padding may only appear
        // at the end.
        for (quad = 0; quad < numberQuadruple - 1; quad++) {
            char ch1 = data[index++];
            if (!isValidChar(ch1)) {
                return null;
            }
            char ch2 = data[index++];
            if (!isValidChar(ch2)) {
                return null;
            }
            char ch3 = data[index++];
            if (!isValidChar(ch3)) {
                return null;
            }
            char ch4 = data[index++];
            if (!isValidChar(ch4)) {
                return null;
            }
            byte decodedCh1 = DECODE_TABLE[ch1];
            byte decodedCh2 = DECODE_TABLE[ch2];
            byte decodedCh3 = DECODE_TABLE[ch3];
            byte decodedCh4 = DECODE_TABLE[ch4];
            // Rebuilds three bytes from four 6-bit values; the 0xf masks keep only the bits that
            // belong to each byte.
            decodedData[outIndex++] = (byte) ((decodedCh1 << 2) | (decodedCh2 >> 4));
            decodedData[outIndex++] = (byte) (((decodedCh2 & 0xf) << 4) | ((decodedCh3 >> 2) & 0xf));
            decodedData[outIndex++] = (byte) ((decodedCh3 << 6) | decodedCh4);
        }
        char ch1 = data[index++];
        if (!isValidChar(ch1)) {
            return null;
        }
        char ch2 = data[index++];
        if (!isValidChar(ch2)) {
            return null;
        }
        byte decodedCh1 = DECODE_TABLE[ch1];
        byte decodedCh2 = DECODE_TABLE[ch2];
        char ch3 = data[index++];
        char ch4 = data[index];
        // A last quad without padding contributes a full three bytes.
        if (isValidChar(ch3) && isValidChar(ch4)) {
            byte decodedCh3 = DECODE_TABLE[ch3];
            byte decodedCh4 = DECODE_TABLE[ch4];
            decodedData[outIndex++] = (byte) ((decodedCh1 << 2) | (decodedCh2 >> 4));
            decodedData[outIndex++] = (byte) (((decodedCh2 & 0xf) << 4) | ((decodedCh3 >> 2) & 0xf));
            decodedData[outIndex] = (byte) ((decodedCh3 << 6) | decodedCh4);
            return new String(decodedData);
        }
        // "xx==" carries one byte, so the low 4 bits of the second symbol are unused and must be
        // zero, or decode returns null.
        if (isPadChar(ch3) && isPadChar(ch4)) {
            if ((decodedCh2 & 0xf) != 0) {
                return null;
            }
            // Here quad equals numberQuadruple - 1, so quad * 3 bytes are already decoded and
            // outIndex points just past them.
            byte[] subData = new byte[((quad * 3) + 1)];
            System.arraycopy(decodedData, 0, subData, 0, quad * 3);
            subData[outIndex] = (byte) ((decodedCh1 << 2) | (decodedCh2 >> 4));
            return new String(subData);
        }
        // "xxx=" carries two bytes, which requires the low 2 bits of the third symbol to be zero.
        if (!isPadChar(ch3) && isPadChar(ch4)) {
            byte decodedCh3 = DECODE_TABLE[ch3];
            if ((decodedCh3 & 3) == 0) {
                byte[] subData = new byte[((quad * 3) + 2)];
                System.arraycopy(decodedData, 0, subData, 0, quad * 3);
                subData[outIndex] = (byte) ((decodedCh1 << 2) | (decodedCh2 >> 4));
                subData[outIndex + 1] = (byte) (((decodedCh2 & 0xf) << 4) | ((decodedCh3 >> 2) & 0xf));
                return new String(subData);
            }
        }
        // Any other shape, such as "x=x=" or an invalid third char without padding, is rejected.
        return null;
    }

    /**
     * Compacts non-whitespace chars to the front and returns the new logical length; chars beyond
     * it are leftovers and are never read.
     */
    private static int stripWhitespace(char[] data) {
        if (data == null) {
            return 0;
        }
        int dataLen = data.length;
        int pos = 0;
        int i = 0;
        while (pos < dataLen) {
            if (!isWhitespace(data[pos])) {
                data[i++] = data[pos];
            }
            pos++;
        }
        return i;
    }
}
