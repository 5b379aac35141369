/*
 * Formats numbers as uppercase hex with a 0x prefix, left-padded with zeros to the full width of
 * the type, and byte arrays as bracketed, comma-separated lists of such bytes.
 */
package step.util;

public class Hex {
    public static String toString(int i) {
        String s = Integer.toHexString(i).toUpperCase();
        while (s.length() < 8) {
            s = "0" + s;
        }
        return "0x" + s;
    }

    public static String toString(long i) {
        String s = Long.toHexString(i).toUpperCase();
        while (s.length() < 16) {
            s = "0" + s;
        }
        return "0x" + s;
    }

    public static String toString(byte b) {
        // A negative byte is sign-extended, so -16 gives FFFFFFF0 and the substring keeps F0; 5
        // gives 5, padded to 05.
        String s = Integer.toHexString(b).toUpperCase();
        while (s.length() < 2) {
            s = "0" + s;
        }
        return "0x" + s.substring(s.length() - 2);
    }
    public static String toString(byte[] b) {
        if (b == null) {
            return "null";
        }
        StringBuffer buffer = new StringBuffer();
        buffer.append('[');
        for (int i = 0; i < b.length; ++i) {
            if (i > 0) {
                buffer.append(',');
            }
            buffer.append(toString(b[i]));
        }
        buffer.append(']');
        return buffer.toString(); 
    }
}
