/*
 * Converts between a double-quoted, escaped ASCII form and plain text. encode wraps the text in
 * quotes and replaces control characters, the quote and the backslash with backslash escapes,
 * using a letter for the common ones and a three-digit octal escape for the rest. decode checks
 * the outer quotes and reverses those escapes, also accepting any three-digit octal value up to
 * 127. Both work on US-ASCII bytes.
 */
package step.util;

import java.io.UnsupportedEncodingException;

/** A collection of static data and methods for managing string constants. */
public class StringConstant {
    private StringConstant() {
    }

    /** escape characters */
    public static final byte BEL = 0x07;
    public static final byte BS = 0x08;
    public static final byte HT = 0x09;
    public static final byte LF = 0x0a;
    public static final byte VT = 0x0b;
    public static final byte FF = 0x0c;
    public static final byte CR = 0x0d;
    public static final byte QUOTE = 0x22;
    public static final byte ZERO = 0x30;
    public static final byte BACKSLASH = 0x5c;
    /**
     * The letters that follow a backslash to stand for BEL, BS, FF, LF, CR, HT and VT
     * respectively.
     */
    public static final byte a = 'a';
    public static final byte b = 'b';
    public static final byte f = 'f';
    public static final byte n = 'n';
    public static final byte r = 'r';
    public static final byte t = 't';
    public static final byte v = 'v';

    /**
     * <code>String decode(String quoted)</code> returns the string
     * value with the same text as <code>quoted</code>, but with escape
     * sequences interpreted.
     *
     * <p> invalid data (unquoted input and unrecognized escape
     * sequences) will throw a RuntimeException.
     *
     * @param quoted a <code>String</code> value
     * @return a <code>String</code> value
     */
    public static String decode(String quoted) {
        try {
            byte[] input = quoted.getBytes("us-ascii");

            // The input must start and end with a quote byte; a lone quote fails the length check.
            if (input.length < 2 
                || input[0] != QUOTE 
                || input[input.length - 1] != QUOTE) {
                throw new RuntimeException(
                    "invalid quoted string: " + quoted);
            }

            // Each escape is longer than the byte it yields, so the output never needs more bytes
            // than the input; j counts the bytes actually written.
            byte[] output = new byte[input.length];
            int j = 0;
            // Only the bytes between the outer quotes are scanned; an unescaped quote inside is
            // copied as is, so "a"b" decodes to a"b.
            for (int i = 1; i < input.length - 1; ++i) {
                if (input[i] != BACKSLASH) {
                    output[j++] = input[i];
                    continue;
                }
                ++i;
                // A backslash right before the closing quote has nothing to escape, so "ab\" is
                // rejected.
                if (i >= input.length - 1) {
                    throw new RuntimeException(
                        quoted + ": invalid escape at pos " + i);
                }
                int octal;
                switch (input[i]) {
                case a: output[j++] = BEL; break;
                case b: output[j++] = BS; break;
                case f: output[j++] = FF; break;
                case n: output[j++] = LF; break;
                case r: output[j++] = CR; break;
                case t: output[j++] = HT; break;
                case v: output[j++] = VT; break;
                case QUOTE: output[j++] = QUOTE; break;
                case BACKSLASH: output[j++] = BACKSLASH; break;
                // Any other byte after a backslash starts an octal escape; an unrecognized letter
                // such as \q fails to parse and is reported at its position.
                default:
                    // octal number
                    try {
                        // An octal escape has exactly three digits: "\101" gives 65, which is 'A'.
                        // Values above 127, and a sign in place of the first digit, are rejected.
                        octal = Integer.parseInt(new String(input, i, 3, "us-ascii"), 8);
                    }
                    catch (NumberFormatException e) {
                        throw new RuntimeException(
                            quoted + ": invalid escape at pos " + i);
                    }
                    if (octal > 127 || input[i] < ZERO) {
                        throw new RuntimeException(
                            quoted + ": invalid escape at pos " + i);
                    }
                    output[j++] = (byte)octal;
                    // Together with the loop's ++i, this moves past all three digits.
                    i += 2;
                    break;
                }
            }

            return new String(output, 0, j, "us-ascii");
        }
        catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * <code>String encode(String unquoted)</code> returns a quoted
     * string with special and non-printable characters replaced by
     * escape sequences.
     *
     * @param unquoted a <code>String</code> value
     * @return a <code>String</code> value
     */
    public static String encode(String unquoted) {
        try {
            byte[] input = unquoted.getBytes("us-ascii");
            // Sized for the worst case of every byte becoming a four-byte octal escape, plus the
            // two quotes; 5 input bytes give 22.
            byte[] output = new byte[input.length * 4 + 2];
            int j = 0;
            output[j++] = QUOTE;            
            for (int i = 0; i < input.length; ++i) {
                switch (input[i]) {
                case BEL: output[j++] = BACKSLASH; output[j++] = a; break;
                case BS: output[j++] = BACKSLASH; output[j++] = b; break;
                case FF: output[j++] = BACKSLASH; output[j++] = f; break;
                case LF: output[j++] = BACKSLASH; output[j++] = n; break;
                case CR: output[j++] = BACKSLASH; output[j++] = r; break;
                case HT: output[j++] = BACKSLASH; output[j++] = t; break;
                case VT: output[j++] = BACKSLASH; output[j++] = v; break;
                case QUOTE: output[j++] = BACKSLASH; output[j++] = QUOTE; break;
                case BACKSLASH: output[j++] = BACKSLASH; output[j++] = BACKSLASH; break;
                default: 
                    // Bytes outside printable ASCII 32..126 become three octal digits: 1 gives
                    // \001, and 127 gives \177, from 127/64 = 1, 63/8 = 7 and 63%8 = 7.
                    if (input[i] < 32 || input[i] > 126) {
                        output[j++] = BACKSLASH;
                        output[j++] = (byte)(ZERO + input[i] / 64);
                        output[j++] = (byte)(ZERO + (input[i] % 64) / 8);
                        output[j++] = (byte)(ZERO + (input[i] % 64) % 8);
                    }
                    else {
                        output[j++] = input[i];
                    }
                    break;
                }
            }
            output[j++] = QUOTE;            
            // Only the j bytes written are kept, dropping the unused tail of the worst-case
            // buffer.
            return new String(output, 0, j, "us-ascii");
        }
        catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

}
