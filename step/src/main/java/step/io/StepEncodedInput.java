package step.io;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;
import java.util.Iterator;
import java.util.List;

import step.StepArray;
import step.StepData;
import step.StepInt;
import step.StepObject;
import step.StepRecord;
import step.StepString;
import step.typedef.FieldDef;
import step.typedef.RecordDef;
import step.typedef.Type;
import step.typedef.TypeDef;

/**
 * Reads records written by {@link StepEncodedOutput}. The type name that starts each record
 * names its definition, which TypeDef.getDefault finds or loads from the class path, and the
 * record is rebuilt by that definition's factory.
 */
public class StepEncodedInput implements StepRecordInput {

    // Constructors

    public StepEncodedInput(InputStream in) {
        _pushback = new PushbackInputStream(in);
        _in = new DataInputStream(_pushback);
    }


    // from StepRecordInput

    public StepRecord readRecord() throws IOException {
        // Only an end of input between two records is a clean end; anywhere else the reads below
        // throw EOFException.
        int b = _pushback.read();
        if (b < 0) {
            return null;
        }
        _pushback.unread(b);
        return readNextRecord();
    }

    public void close() throws IOException {
        _in.close();
    }


    // Operations

    private StepRecord readNextRecord() throws IOException {
        TypeDef def = TypeDef.getDefault(_in.readUTF());
        if (!(def instanceof RecordDef)) {
            throw new IOException("not a record type: " + def.getFullName());
        }
        def.resolve();

        List fields = def.getFields();
        StepObject[] values = new StepObject[fields.size()];
        int i = 0;
        for (Iterator iter = fields.iterator(); iter.hasNext(); ) {
            values[i++] = readValue(((FieldDef) iter.next()).getType());
        }
        return ((RecordDef) def).getFactory().newRecord(values);
    }

    private StepObject readValue(Type type) throws IOException {
        if (type.equals(StepInt.TYPE)) {
            return new StepInt(_in.readLong());
        }
        else if (type.equals(StepString.TYPE)) {
            return new StepString(new String(readBytes(), "UTF-8"));
        }
        else if (type.equals(StepData.TYPE)) {
            return new StepData(readBytes());
        }
        else if (type.isArrayType()) {
            StepObject[] elements = new StepObject[_in.readInt()];
            for (int i = 0; i < elements.length; ++i) {
                elements[i] = readValue(type.toBaseType());
            }
            return new StepArray(elements);
        }
        else {
            return readNextRecord();
        }
    }

    private byte[] readBytes() throws IOException {
        byte[] bytes = new byte[_in.readInt()];
        _in.readFully(bytes);
        return bytes;
    }


    // Attributes

    private PushbackInputStream _pushback;
    private DataInputStream _in;

}
