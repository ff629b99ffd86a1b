/*
 * Encrypts and decrypts byte arrays with TEA under a 16-byte key. Each ciphertext block depends on
 * the previous ciphertext block and on the previous block's pre-cipher value. encrypt frames the
 * payload with a header byte, random filler and seven trailing zeros, filling plainBlock and
 * emitting it through flushBlock whenever it reaches 8 bytes. decrypt walks the same layout with
 * loadNextBlock and rejects input whose trailing zeros don't match. All working state lives in
 * instance fields that each call resets, so one instance must not serve concurrent calls.
 */
package com.EldaLio.ad;

import java.io.ByteArrayOutputStream;
import java.security.SecureRandom;
import java.util.Random;

// 16-round TEA cipher that chains 8-byte blocks and pads the data with random bytes.
public class TeaCipher {
    /**
     * Shared source for the header, filler and salt bytes.
     */
    private static Random random = new SecureRandom();
    private byte[] plainBlock;
    /**
     * In encrypt, the last block after XOR with the prior ciphertext but before enciphering; in
     * decrypt, the deciphered form of that same value.
     */
    private byte[] prevBlock;
    private byte[] outBuffer;
    private int outPos;
    /**
     * Offset of the previous ciphertext block, in outBuffer when encrypting or in the input when
     * decrypting.
     */
    private int prevPos;
    /**
     * Cursor within the current 8-byte block; during header setup it briefly holds the filler
     * count.
     */
    private int blockPos;
    private int round;
    private byte[] key;
    /**
     * Number of input bytes consumed, so that loadNextBlock stops at len.
     */
    private int decryptPos;
    /**
     * The first flush chains against the all-zero prevBlock, because outBuffer has no earlier
     * ciphertext yet.
     */
    private boolean firstBlock = true;
    /**
     * Scratch stream for one 8-byte block result; it is reset before each use.
     */
    private ByteArrayOutputStream encodeBuffer = new ByteArrayOutputStream(8);

    /**
     * Packs up to eight bytes big-endian. For the four-byte reads used here the value stays below
     * 2^32, so the final OR leaves it unchanged: bytes 01 02 03 04 give 0x01020304.
     */
    private static long readBigEndianLong(byte[] data, int offset, int len) {
        long result = 0;
        int end = len > 8 ? offset + 8 : offset + len;
        for (int i = offset; i < end; i++) {
            result = (result << 8) | ((long) (data[i] & 0xff));
        }
        return (0xffffffffL & result) | (result >>> 32);
    }

    /**
     * Returns null for a null key, for a length not a multiple of 8 or under 16, when the header's
     * filler count leaves no room, or when the trailing-zero check fails. A wrong key therefore
     * most likely yields null rather than garbage.
     */
    public byte[] decrypt(byte[] data, int offset, int len, byte[] theKey) {
        if (theKey == null) {
            return null;
        }
        this.prevPos = 0;
        this.outPos = 0;
        this.key = theKey;
        // Zero-filled, so for the first block the "previous ciphertext" reads as all zeros until
        // loadNextBlock switches reads to the input.
        byte[] decryptData = new byte[(offset + 8)];
        if (len % 8 != 0 || len < 16) {
            return null;
        }
        this.prevBlock = decipherBlock(data, offset);
        // The low 3 bits of the first deciphered byte give the filler count. The payload length is
        // len - filler - 10; for example, len 16 with filler 1 gives 5 bytes.
        this.blockPos = this.prevBlock[0] & 7;
        int pos = len - this.blockPos - 10;
        if (pos < 0) {
            return null;
        }
        this.outBuffer = new byte[pos];
        this.prevPos = 0;
        this.outPos = 8;
        this.decryptPos = 8;
        // Steps past the header byte; the loop below then skips the two salt bytes, loading a new
        // block whenever the cursor hits 8.
        this.blockPos++;
        this.round = 1;
        while (this.round <= 2) {
            if (this.blockPos < 8) {
                this.blockPos++;
                this.round++;
            }
            if (this.blockPos == 8) {
                if (!loadNextBlock(data, offset, len)) {
                    return null;
                }
                decryptData = data;
            }
        }
        int i = 0;
        while (pos != 0) {
            if (this.blockPos < 8) {
                // A plaintext byte is the previous ciphertext byte XOR the deciphered chaining
                // value at the same position.
                this.outBuffer[i] = (byte) (decryptData[this.prevPos + offset + this.blockPos] ^ this.prevBlock[this.blockPos]);
                i++;
                this.blockPos++;
                pos--;
            }
            if (this.blockPos == 8) {
                this.prevPos = this.outPos - 8;
                if (!loadNextBlock(data, offset, len)) {
                    return null;
                }
                decryptData = data;
            }
        }
        this.round = 1;
        // The seven closing bytes must decrypt to zero, which checks the key and the framing.
        while (this.round < 8) {
            if (this.blockPos < 8) {
                if ((decryptData[this.prevPos + offset + this.blockPos] ^ this.prevBlock[this.blockPos]) != 0) {
                    return null;
                }
                this.blockPos++;
            }
            if (this.blockPos == 8) {
                this.prevPos = this.outPos;
                if (!loadNextBlock(data, offset, len)) {
                    return null;
                }
                decryptData = data;
            }
            this.round++;
        }
        return this.outBuffer;
    }

    public byte[] decrypt(byte[] data, byte[] theKey) {
        return decrypt(data, 0, data.length, theKey);
    }

    /**
     * A null key returns the input array itself. Otherwise the output is filler + len + 10 bytes,
     * always a multiple of 8.
     */
    public byte[] encrypt(byte[] data, int offset, int len, byte[] theKey) {
        if (theKey == null) {
            return data;
        }
        this.plainBlock = new byte[8];
        this.prevBlock = new byte[8];
        this.blockPos = 1;
        this.round = 0;
        this.prevPos = 0;
        this.outPos = 0;
        this.key = theKey;
        this.firstBlock = true;
        // Example: len 5 gives (5 + 10) % 8 = 7, so the filler count is 1 and the output has 16
        // bytes: header, 1 filler, 2 salt, 5 data and 7 zeros.
        this.blockPos = (len + 10) % 8;
        if (this.blockPos != 0) {
            this.blockPos = 8 - this.blockPos;
        }
        this.outBuffer = new byte[((this.blockPos + len) + 10)];
        // The header keeps the filler count in its low 3 bits and random bits above, which is
        // where decrypt reads the count.
        this.plainBlock[0] = (byte) ((nextRandomByte() & 0xf8) | this.blockPos);
        for (int i = 1; i <= this.blockPos; i++) {
            this.plainBlock[i] = (byte) (nextRandomByte() & 0xff);
        }
        this.blockPos++;
        for (int i = 0; i < 8; i++) {
            this.prevBlock[i] = (byte) 0;
        }
        this.round = 1;
        // Two more random salt bytes precede the payload.
        while (this.round <= 2) {
            if (this.blockPos < 8) {
                this.plainBlock[this.blockPos++] = (byte) (nextRandomByte() & 0xff);
                this.round++;
            }
            if (this.blockPos == 8) {
                flushBlock();
            }
        }
        int dataPos = offset;
        int remaining = len;
        while (remaining > 0) {
            if (this.blockPos < 8) {
                this.plainBlock[this.blockPos++] = data[dataPos++];
                remaining--;
            }
            if (this.blockPos == 8) {
                flushBlock();
            }
        }
        this.round = 1;
        // Seven zero bytes close the frame and are verified by decrypt.
        while (this.round <= 7) {
            if (this.blockPos < 8) {
                this.plainBlock[this.blockPos++] = (byte) 0;
                this.round++;
            }
            if (this.blockPos == 8) {
                flushBlock();
            }
        }
        return this.outBuffer;
    }

    public byte[] encrypt(byte[] theData, byte[] theKey) {
        return encrypt(theData, 0, theData.length, theKey);
    }

    /**
     * Every step is masked to 32 bits so that long arithmetic behaves like unsigned int
     * arithmetic; the key must hold at least 16 bytes.
     */
    private byte[] encipherBlock(byte[] data) {
        long y = readBigEndianLong(data, 0, 4);
        long z = readBigEndianLong(data, 4, 4);
        long k0 = readBigEndianLong(this.key, 0, 4);
        long k1 = readBigEndianLong(this.key, 4, 4);
        long k2 = readBigEndianLong(this.key, 8, 4);
        long k3 = readBigEndianLong(this.key, 12, 4);
        long sum = 0;
        long delta = 0x9E3779B9L;
        for (int n = 16; n > 0; n--) {
            sum = (sum + delta) & 0xffffffffL;
            y = (((((z << 4) + k0) ^ (z + sum)) ^ ((z >>> 5) + k1)) + y) & 0xffffffffL;
            z = (((((y << 4) + k2) ^ (y + sum)) ^ ((y >>> 5) + k3)) + z) & 0xffffffffL;
        }
        this.encodeBuffer.reset();
        writeInt((int) y);
        writeInt((int) z);
        return this.encodeBuffer.toByteArray();
    }

    private byte[] decipherBlock(byte[] data, int offset) {
        long y = readBigEndianLong(data, offset, 4);
        long z = readBigEndianLong(data, offset + 4, 4);
        long k0 = readBigEndianLong(this.key, 0, 4);
        long k1 = readBigEndianLong(this.key, 4, 4);
        long k2 = readBigEndianLong(this.key, 8, 4);
        long k3 = readBigEndianLong(this.key, 12, 4);
        // sum starts at 16 deltas so that the rounds are undone in reverse order of encipherBlock.
        long sum = (0x9E3779B9L * 16) & 0xffffffffL;
        long delta = 0x9E3779B9L;
        for (int n = 16; n > 0; n--) {
            z = (z - (((((y << 4) + k2) ^ (y + sum)) ^ ((y >>> 5) + k3)) & 0xffffffffL)) & 0xffffffffL;
            y = (y - (((((z << 4) + k0) ^ (z + sum)) ^ ((z >>> 5) + k1)) & 0xffffffffL)) & 0xffffffffL;
            sum = (sum - delta) & 0xffffffffL;
        }
        this.encodeBuffer.reset();
        writeInt((int) y);
        writeInt((int) z);
        return this.encodeBuffer.toByteArray();
    }

    /**
     * ByteArrayOutputStream.write keeps only the low 8 bits, so these four calls emit v
     * big-endian.
     */
    private void writeInt(int v) {
        this.encodeBuffer.write(v >>> 24);
        this.encodeBuffer.write(v >>> 16);
        this.encodeBuffer.write(v >>> 8);
        this.encodeBuffer.write(v);
    }

    private byte[] decipherBlock(byte[] data) {
        return decipherBlock(data, 0);
    }

    /**
     * XORs plainBlock with the previous ciphertext block, or with the zero prevBlock for the first
     * block, and enciphers it. The result is XORed with the previous pre-cipher block. This
     * block's pre-cipher bytes are then kept in prevBlock and outPos advances by 8.
     */
    private void flushBlock() {
        this.blockPos = 0;
        while (this.blockPos < 8) {
            if (this.firstBlock) {
                this.plainBlock[this.blockPos] ^= this.prevBlock[this.blockPos];
            } else {
                this.plainBlock[this.blockPos] ^= this.outBuffer[this.prevPos + this.blockPos];
            }
            this.blockPos++;
        }
        System.arraycopy(encipherBlock(this.plainBlock), 0, this.outBuffer, this.outPos, 8);
        this.blockPos = 0;
        while (this.blockPos < 8) {
            this.outBuffer[this.outPos + this.blockPos] ^= this.prevBlock[this.blockPos];
            this.blockPos++;
        }
        System.arraycopy(this.plainBlock, 0, this.prevBlock, 0, 8);
        this.prevPos = this.outPos;
        this.outPos += 8;
        this.blockPos = 0;
        this.firstBlock = false;
    }

    /**
     * XORs the next ciphertext block into prevBlock and deciphers it, recovering that block's
     * pre-cipher value. It returns true without deciphering once len is reached.
     */
    private boolean loadNextBlock(byte[] data, int offset, int len) {
        this.blockPos = 0;
        while (this.blockPos < 8) {
            if (this.decryptPos + this.blockPos >= len) {
                return true;
            }
            this.prevBlock[this.blockPos] ^= data[this.outPos + offset + this.blockPos];
            this.blockPos++;
        }
        this.prevBlock = decipherBlock(this.prevBlock);
        if (this.prevBlock == null) {
            return false;
        }
        this.decryptPos += 8;
        this.outPos += 8;
        this.blockPos = 0;
        return true;
    }

    /**
     * Returns a full int; callers cast or mask it down to one byte.
     */
    private int nextRandomByte() {
        return random.nextInt();
    }
}
