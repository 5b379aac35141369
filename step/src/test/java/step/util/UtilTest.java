/*
 * Checks two helpers: StringConstant quoting and unquoting text as STEP-DL string constants, and
 * ByteArray.Allocator handing freed buffers back out. It also checks the ByteArray helpers for
 * joining and copying byte arrays.
 */
package step.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import org.junit.Test;

/** String constants as STEP-DL quotes them, and byte buffers as the allocators recycle them. */
public class UtilTest {

    @Test
    public void stringConstantEscapesAndRejectsInvalidText() {
        // The tab, newline and octal escape 033 must each come out as a backslash escape, and the
        // quote and backslash must be escaped, so that decoding the encoded text gives the same
        // string back.
        String text = "say \"hi\"\\\tnew\nline\033";
        assertEquals("\"say \\\"hi\\\"\\\\\\tnew\\nline\\033\"", StringConstant.encode(text));
        assertEquals(text, StringConstant.decode(StringConstant.encode(text)));
        // Decoding also reads a backslash followed by three octal digits, as 101 turns into A
        // here.
        assertEquals("AAB", StringConstant.decode("\"A\\101B\""));

        // Each entry must throw: an unknown escape, text without surrounding quotes, and a final
        // backslash that escapes the closing quote.
        String[] invalid = {"\"a\\xyzb\"", "unquoted", "\"a\\\""};
        for (int i = 0; i < invalid.length; ++i) {
            try {
                StringConstant.decode(invalid[i]);
                fail("decoded " + invalid[i]);
            }
            catch (RuntimeException expected) {
            }
        }
    }

    @Test
    public void allocatorRecyclesBuffersOfTheSameLength() {
        ByteArray.Allocator allocator = new ByteArray.Allocator();
        int[] lengths = {16, 300};
        for (int i = 0; i < lengths.length; ++i) {
            // Asking for one more byte must not return the freed buffer. Asking for the same
            // length returns it once. The next request gets a new buffer, since the freed one has
            // already been handed out.
            byte[] buffer = allocator.alloc(lengths[i]);
            allocator.free(buffer);
            assertNotSame(buffer, allocator.alloc(lengths[i] + 1));
            assertSame(buffer, allocator.alloc(lengths[i]));
            assertNotSame(buffer, allocator.alloc(lengths[i]));
        }

        byte[] bytes = {1, 2, 3, 4};
        assertArrayEquals(new byte[] {1, 2, 3, 4, 9}, ByteArray.cat(bytes, new byte[] {9}));
        // dup takes an offset and a count: from offset 1 it copies 2 bytes, giving {2, 3}.
        assertArrayEquals(new byte[] {2, 3}, ByteArray.dup(bytes, 1, 2));
    }
}
