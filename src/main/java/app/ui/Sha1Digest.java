/*
 * Computes a SHA-1 hash of a whole byte array in one call: pads the data to 64-byte blocks ending
 * in the bit length, then mixes each block through 80 rounds into the running hash. The hash and
 * schedule arrays are instance state reused by every call, so one instance must not hash on two
 * threads at once; sequential calls work because each resets the hash first.
 */
package app.ui;

/**
 * Implements SHA1 digest algorithm.
 */
public final class Sha1Digest {
    
    /**
     * Standard SHA-1 starting values, copied into hash at the start of every digest.
     */
    private final int[] initialHash = {
        0x67452301, 0xefcdab89, 0x98badcfe, 0x10325476, 0xc3d2e1f0
    };

    private int[] hash;
    
    /**
     * Message schedule of 80 words rebuilt for each block.
     */
    private int[] schedule;

    /**
     * Instantiates SHA1 caches.
     */
    public Sha1Digest() {
        hash = new int[5];
        schedule = new int[80];
    }

    /**
     * Calculates the SHA1 hash for the given data.
     *
     * @param data A byte array with the data to digest.
     * @return A byte array that is the SHA1 hash value of the given data.
     */
    public final byte[] digest(byte[] data) {
        int paddingBytes;
        int paddedLength;
        // Without this reset, a second call would continue from the previous result.
        System.arraycopy(initialHash, 0, hash, 0, initialHash.length);
        // A null array throws NullPointerException here.
        int dataLen = data.length;
        // Padding needs one 0x80 byte plus 8 length bytes, so a block with 56 or more data bytes
        // spills into an extra block.
        int bytesInBlock = dataLen % 64;
        // For 3 bytes: 52 zero bytes, total 64 = 3 + 1 + 52 + 8; empty input gives 55 zeros in one
        // block.
        if (bytesInBlock < 56) {
            paddingBytes = 55 - bytesInBlock;
            paddedLength = (dataLen - bytesInBlock) + 64;
        } else if (bytesInBlock == 56) {
            paddingBytes = 63;
            paddedLength = dataLen + 8 + 64;
        } else {
            // For 60 bytes: 59 zeros, total 128 = 60 + 1 + 59 + 8.
            paddingBytes = (63 - bytesInBlock) + 56;
            paddedLength = ((dataLen + 64) - bytesInBlock) + 64;
        }
        byte[] buffer = new byte[paddedLength];
        System.arraycopy(data, 0, buffer, 0, dataLen);
        int pad = dataLen + 1;
        // The 0x80 marker byte right after the data.
        buffer[dataLen] = -128;
        for (int i = 0; i < paddingBytes; i++) {
            buffer[pad] = 0;
            pad++;
        }
        // Bit length as a long so large inputs do not overflow int.
        long bitLen = ((long) dataLen) << 3;
        byte bitLenWord1 = (byte) (bitLen & 255);
        byte bitLenWord2 = (byte) ((bitLen >> 8) & 255);
        byte bitLenWord3 = (byte) ((bitLen >> 16) & 255);
        byte bitLenWord4 = (byte) ((bitLen >> 24) & 255);
        byte bitLenWord5 = (byte) ((bitLen >> 32) & 255);
        byte bitLenWord6 = (byte) ((bitLen >> 40) & 255);
        byte bitLenWord7 = (byte) ((bitLen >> 48) & 255);
        byte bitLenWord8 = (byte) (bitLen >> 56);
        // The length goes big-endian into the last 8 bytes.
        buffer[pad] = bitLenWord8;
        int pad2 = pad + 1;
        buffer[pad2] = bitLenWord7;
        int pad3 = pad2 + 1;
        buffer[pad3] = bitLenWord6;
        int pad4 = pad3 + 1;
        buffer[pad4] = bitLenWord5;
        int pad5 = pad4 + 1;
        buffer[pad5] = bitLenWord4;
        int pad6 = pad5 + 1;
        buffer[pad6] = bitLenWord3;
        buffer[pad6 + 1] = bitLenWord2;
        buffer[pad6 + 2] = bitLenWord1;
        int blockIdx = 0;
        int blockCount = buffer.length / 64;
        while (blockIdx < blockCount) {
            for (int i = 0; i < 16; i++) {
                // Loads 16 big-endian 32-bit words from the block at offset blockIdx * 64.
                schedule[i] = ((buffer[(blockIdx << 6) + (i << 2)] & 255) << 24) | ((buffer[((blockIdx << 6) + (i << 2)) + 1] & 255) << 16) | ((buffer[((blockIdx << 6) + (i << 2)) + 2] & 255) << 8) | (buffer[((blockIdx << 6) + (i << 2)) + 3] & 255);
            }
            for (int j = 16; j <= 79; j++) {
                // Each later word is the XOR of four earlier words rotated left by one bit.
                schedule[j] = rotateLeft(((schedule[j - 3] ^ schedule[j - 8]) ^ schedule[j - 14]) ^ schedule[j - 16], 1);
            }
            int[] working = new int[5];
            for (int i = 0; i < working.length; i++) {
                working[i] = hash[i];
            }
            for (int j = 0; j <= 19; j++) {
                // Rounds 0 to 19 use the choose function; XOR with -1 is bitwise NOT.
                int next = rotateLeft(working[0], 5) + ((working[1] & working[2]) | ((working[1] ^ -1) & working[3])) + working[4] + schedule[j] + 1518500249;
                working[4] = working[3];
                working[3] = working[2];
                working[2] = rotateLeft(working[1], 30);
                working[1] = working[0];
                working[0] = next;
            }
            for (int j = 20; j <= 39; j++) {
                // Rounds 20 to 39 use the parity function.
                int next = rotateLeft(working[0], 5) + ((working[1] ^ working[2]) ^ working[3]) + working[4] + schedule[j] + 1859775393;
                working[4] = working[3];
                working[3] = working[2];
                working[2] = rotateLeft(working[1], 30);
                working[1] = working[0];
                working[0] = next;
            }
            for (int j = 40; j <= 59; j++) {
                // Rounds 40 to 59 use the majority function; subtracting the literal adds the
                // round constant whose signed int value is negative, with the same wrapped result.
                int next = (rotateLeft(working[0], 5) + ((working[1] & working[2]) | (working[1] & working[3]) | (working[2] & working[3])) + working[4] + schedule[j]) - 1894007588;
                working[4] = working[3];
                working[3] = working[2];
                working[2] = rotateLeft(working[1], 30);
                working[1] = working[0];
                working[0] = next;
            }
            for (int j = 60; j <= 79; j++) {
                // Rounds 60 to 79 use parity again with the last constant, added the same way.
                int next = rotateLeft(working[0], 5) + ((working[1] ^ working[2]) ^ working[3]) + working[4] + schedule[j] - 899497514;
                working[4] = working[3];
                working[3] = working[2];
                working[2] = rotateLeft(working[1], 30);
                working[1] = working[0];
                working[0] = next;
            }
            for (int i = 0; i < working.length; i++) {
                // Each block's result is added into the running hash with int wraparound.
                hash[i] = hash[i] + working[i];
            }
            // Leaves no message words in the shared field between blocks or calls.
            for (int i = 0; i < schedule.length; i++) {
                schedule[i] = 0;
            }
            blockIdx++;
        }
        // The five words are written big-endian into 20 bytes; the byte cast keeps only the low 8
        // bits, so >> and >>> give the same result.
        byte[] result = new byte[20];
        for (int i = 0; i < hash.length; i++) {
            int val = hash[i];
            int idx = i << 2;
            result[idx] = (byte) (val >> 24);
            result[idx + 1] = (byte) (val >>> 16);
            result[idx + 2] = (byte) (val >>> 8);
            result[idx + 3] = (byte) val;
        }
        return result;
    }
    
    /**
     * Rotates the bits of a value to the left.
     *
     * @param value The value to rotate.
     * @param bits The amount of bits to rotate by.
     * @return The value of <code>(value << bits) | (value >>> (32 - bits))</code>.
     */
    private static int rotateLeft(int value, int bits) {
        // Only called with 1, 5 and 30, where both shifts are in range.
        return (value << bits) | (value >>> (32 - bits));
    }
}
