/*
 * Checks the three STEP trace converters from end to end. Each test writes records to a temporary
 * file with trace, then runs a converter's main in two ways: on the file's path, where it writes a
 * sibling file ending in .txt or .dat, and as a filter over standard input and output through
 * filter. Both outputs are then compared with what is expected. StepToAdapt is also run on an
 * event it has no case for, where it reports the problem on standard error.
 */
package example;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import example.java.Method;
import example.java.Type;
import example.jvmpi.ARENA_NEW;
import example.jvmpi.AdaptHeader;
import example.jvmpi.GC_FINISH;
import example.jvmpi.METHOD_ENTRY;
import example.jvmpi.METHOD_ENTRY2;
import example.jvmpi.OBJECT_ALLOC;
import example.soot.MethodEnter;
import example.soot.MethodExit;
import example.soot.Site;

import step.StepData;
import step.StepInt;
import step.StepRecord;
import step.StepString;
import step.io.StepEncodedOutput;
import step.io.StepRecordOutput;

public class ConvertersTest {

    /**
     * JUnit gives each test a fresh folder and deletes it afterwards, so the sibling output files
     * never collide between tests.
     */
    @Rule
    public TemporaryFolder _tmp = new TemporaryFolder();

    private static StepInt i(long value) {
        return new StepInt(value);
    }

    private static final example.java.Thread THREAD =
        new example.java.Thread(new StepString("main"), new StepString("main"));
    private static final Method MAIN =
        new Method(new StepString("void main(java.lang.String[])"), new Type(new StepString("Hello")));
    /**
     * One entry and its matching exit for Hello's main. The exit's site number 0 appears in the
     * text output as number=0.
     */
    private static final StepRecord[] SOOT_EVENTS = {
        new MethodEnter(THREAD, MAIN),
        new MethodExit(THREAD, MAIN, new Site(MAIN, i(0))),
    };

    private File trace(StepRecord[] records) throws IOException {
        File file = _tmp.newFile();
        StepRecordOutput out = new StepEncodedOutput(new FileOutputStream(file));
        for (int k = 0; k < records.length; ++k) {
            out.writeRecord(records[k]);
        }
        // Closing ends the file before any converter opens it.
        out.close();
        return file;
    }

    /** Runs a converter's main as a filter, returning what it writes to standard output. */
    private static byte[] filter(String converter, File input) throws Exception {
        InputStream in = System.in;
        PrintStream out = System.out;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            System.setIn(new FileInputStream(input));
            System.setOut(new PrintStream(bytes, true));
            // The cast passes the empty array as main's single argument; without it, invoke would
            // spread the array as zero arguments and fail.
            Class.forName(converter).getMethod("main", String[].class)
                .invoke(null, (Object) new String[0]);
        } finally {
            // Restored in finally so that later tests and JUnit itself use the real streams even
            // when main throws.
            System.setIn(in);
            System.setOut(out);
        }
        return bytes.toByteArray();
    }

    private static byte[] read(String path) throws IOException {
        return Files.readAllBytes(new File(path).toPath());
    }

    @Test
    public void stepToTextWritesOneLinePerRecord() throws Exception {
        File trace = trace(SOOT_EVENTS);
        StepToText.main(new String[] {trace.getPath()});
        String text = new String(read(trace.getPath() + ".txt"), "US-ASCII");
        String[] lines = text.split(System.lineSeparator());
        assertEquals(2, lines.length);
        assertEquals("example.soot.MethodExit{thread=example.java.Thread{name=\"main\" group=\"main\"}"
                     + " method=example.java.Method{signature=\"void main(java.lang.String[])\""
                     + " declaringClass=example.java.Type{name=\"Hello\"}}"
                     + " site=example.soot.Site{method=example.java.Method{signature="
                     + "\"void main(java.lang.String[])\" declaringClass=example.java.Type{name=\"Hello\"}}"
                     + " number=0}}", lines[1]);
        // Filter mode must produce exactly the same text as the file mode.
        assertEquals(text, new String(filter("example.StepToText", trace), "US-ASCII"));
    }

    @Test
    public void stepToJavaSerialWritesRecordsThatReadBackEqual() throws Exception {
        File trace = trace(SOOT_EVENTS);
        StepToJavaSerial.main(new String[] {trace.getPath()});
        // This converter also names its output with the .txt suffix. Both outputs are Java object
        // streams whose objects must read back equal to the originals, which relies on the
        // records' equals.
        byte[][] outputs = {read(trace.getPath() + ".txt"), filter("example.StepToJavaSerial", trace)};
        for (int k = 0; k < outputs.length; ++k) {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(outputs[k]));
            assertEquals(SOOT_EVENTS[0], in.readObject());
            assertEquals(SOOT_EVENTS[1], in.readObject());
        }
    }

    @Test
    public void stepToAdaptWritesTheAdaptBytes() throws Exception {
        // The header comes first, followed by one record of each kind the converter handles.
        File trace = trace(new StepRecord[] {
            new AdaptHeader(i(0xCAFEBABEL), new StepData(new byte[] {1, 2})),
            new ARENA_NEW(i(1), i(2), new StepString("h\u00e9ap")),
            new OBJECT_ALLOC(i(1), i(2), i(3), i(0), i(16), i(0x1000)),
            new GC_FINISH(i(1), i(10), i(200), i(3000)),
            new METHOD_ENTRY2(i(1), i(7), i(0x1000)),
        });
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream expected = new DataOutputStream(bytes);
        // The header is its int followed by its data bytes, with no length written before them.
        expected.writeInt(0xCAFEBABE);
        expected.write(new byte[] {1, 2});
        // Each event is one leading byte followed by its fields in record order. Ints take 4 bytes
        // and the name is length-prefixed bytes.
        expected.writeByte(1);
        expected.writeInt(1);
        expected.writeInt(2);
        // the length counts the bytes of the name, not its chars
        byte[] name = "h\u00e9ap".getBytes();
        expected.writeShort(name.length);
        expected.write(name);
        expected.writeByte(27);
        int[] alloc = {1, 2, 3, 0, 16, 0x1000};
        for (int k = 0; k < alloc.length; ++k) {
            expected.writeInt(alloc[k]);
        }
        // GC_FINISH writes its first field as a 4-byte int and the other three as 8-byte longs.
        expected.writeByte(9);
        expected.writeInt(1);
        expected.writeLong(10);
        expected.writeLong(200);
        expected.writeLong(3000);
        expected.writeByte(19);
        expected.writeInt(1);
        expected.writeInt(7);
        expected.writeInt(0x1000);

        StepToAdapt.main(new String[] {trace.getPath()});
        assertArrayEquals(bytes.toByteArray(), read(trace.getPath() + ".dat"));
        // Both modes must produce the same bytes.
        assertArrayEquals(bytes.toByteArray(), filter("example.StepToAdapt", trace));
    }

    @Test
    public void stepToAdaptRejectsAnEventItHasNoCaseFor() throws Exception {
        // METHOD_ENTRY, unlike METHOD_ENTRY2, has no case in the converter.
        File trace = trace(new StepRecord[] {
            new AdaptHeader(i(1), new StepData(new byte[0])),
            new METHOD_ENTRY(i(1), i(7)),
        });
        PrintStream err = System.err;
        ByteArrayOutputStream messages = new ByteArrayOutputStream();
        try {
            System.setErr(new PrintStream(messages, true));
            // main reports the failure on standard error and does not throw, so capturing that
            // stream is enough.
            StepToAdapt.main(new String[] {trace.getPath()});
        } finally {
            System.setErr(err);
        }
        String text = messages.toString("US-ASCII");
        assertTrue(text, text.indexOf("java.io.IOException: unknown event: example.jvmpi.METHOD_ENTRY") >= 0);
        // The count stays at 0 even though the header was read before the failing event.
        assertTrue(text, text.indexOf("decoded 0 events") >= 0);
    }
}
