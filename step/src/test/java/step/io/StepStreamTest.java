/*
 * Checks the record streams end to end. The encoded form must round-trip a mixed list, including a
 * Square held in a Shape field, and then end with null. A truncated encoding must raise
 * IOException, the text form must print one exact line, and the Java-serialized form must read
 * back through ObjectInputStream.
 */
package step.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Arrays;

import org.junit.Test;

import step.StepArray;
import step.StepData;
import step.StepInt;
import step.StepObject;
import step.StepRecord;
import step.StepString;

public class StepStreamTest {

    /**
     * Every holder shares the same string with a tab, the bytes 1 and -1, and the array 7, -8;
     * only n and the shape vary.
     */
    private static Holder holder(long n, Shape shape) {
        return new Holder(new StepObject[] {
            new StepInt(n), new StepString("tab\there"), new StepData(new byte[] {1, -1}),
            new StepArray(new StepObject[] {new StepInt(7), new StepInt(-8)}), shape });
    }

    /**
     * Long.MIN_VALUE exercises the full 8-byte int range. The second record puts a Square in a
     * Shape field, so the subtype's name must be written, and the third is a Square at the top
     * level.
     */
    private static final StepRecord[] RECORDS = {
        holder(Long.MIN_VALUE, new Shape(new StepInt(1))),
        holder(42, new Square(new StepInt(2), new StepInt(3))),
        new Square(new StepInt(4), new StepInt(5)),
    };

    private static byte[] encode(StepRecord[] records) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        StepRecordOutput out = new StepEncodedOutput(bytes);
        for (int i = 0; i < records.length; ++i) {
            out.writeRecord(records[i]);
        }
        // Closing flushes the DataOutputStream before the bytes are taken.
        out.close();
        return bytes.toByteArray();
    }

    @Test
    public void encodedRecordsReadBackEqualInOrder() throws IOException {
        StepRecordInput in = new StepEncodedInput(new ByteArrayInputStream(encode(RECORDS)));
        for (int i = 0; i < RECORDS.length; ++i) {
            StepRecord record = in.readRecord();
            // The class is checked separately because Holder.equals compares fields alone.
            assertEquals(RECORDS[i].getClass(), record.getClass());
            assertEquals(RECORDS[i], record);
        }
        // After the last record the input is empty between records, so readRecord returns null
        // rather than throwing.
        assertNull(in.readRecord());
        in.close();
    }

    @Test
    public void truncatedStreamFails() throws IOException {
        byte[] bytes = encode(RECORDS);
        // Cutting 3 bytes leaves the first two records whole and ends the third inside its 8-byte
        // side value, so the third read runs out of input partway through the record.
        StepRecordInput in = new StepEncodedInput(
            new ByteArrayInputStream(Arrays.copyOf(bytes, bytes.length - 3)));
        in.readRecord();
        in.readRecord();
        try {
            in.readRecord();
            fail("read a truncated record");
        }
        catch (IOException expected) {
        }
    }

    @Test
    public void textOutputWritesEachFieldOnOneLine() throws IOException {
        StringWriter text = new StringWriter();
        StepRecordOutput out = new StepTextOutput(new PrintWriter(text));
        out.writeRecord(RECORDS[1]);
        out.close();
        // The tab comes out escaped by StringConstant.encode, the bytes 1 and -1 print as 0x01 and
        // 0xFF, and the nested shape prints under Square, its runtime type.
        assertEquals("step.io.Holder{n=42 s=\"tab\\there\" d=[0x01,0xFF] list=[7 -8]"
                     + " shape=step.io.Square{id=2 side=3}}" + System.lineSeparator(),
                     text.toString());
    }

    @Test
    public void serializedRecordReadsBackEqual() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        StepRecordOutput out = new StepSerialOutput(new ObjectOutputStream(bytes));
        out.writeRecord(RECORDS[0]);
        out.close();
        // StepSerialOutput writes plain serialized objects, so a bare ObjectInputStream reads them
        // back.
        ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()));
        assertEquals(RECORDS[0], in.readObject());
    }
}
