package step.io;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Iterator;

import step.FieldIterator;
import step.StepArray;
import step.StepData;
import step.StepInt;
import step.StepObject;
import step.StepRecord;
import step.StepString;
import step.typedef.FieldDef;
import step.typedef.Type;
import step.typedef.TypeDef;

/**
 * Writes records in the Step Serial Encoding: each record is the full name of its type followed
 * by its field values, in the order of the resolved fields of its definition. A value is written
 * by the type of its field: an int as 8 bytes, a string as its UTF-8 length and bytes, data as
 * its length and bytes, an array as its length and elements, and a record, which may be of a
 * subtype of the field's type, the same way as a record at the top.
 */
public class StepEncodedOutput implements StepRecordOutput {

    // Constructors

    public StepEncodedOutput(OutputStream out) {
        _out = new DataOutputStream(out);
    }


    // from StepRecordOutput

    public void writeRecord(StepRecord record) throws IOException {
        TypeDef def = TypeDef.getDefault(record);
        def.resolve();
        _out.writeUTF(def.getFullName());

        FieldIterator values = record.fieldIterator();
        for (Iterator iter = def.getFields().iterator(); iter.hasNext(); ) {
            FieldDef field = (FieldDef) iter.next();
            writeValue(field.getType(), (StepObject) values.next());
        }
    }

    public void close() throws IOException {
        _out.close();
    }


    // Operations

    private void writeValue(Type type, StepObject value) throws IOException {
        if (type.equals(StepInt.TYPE)) {
            _out.writeLong(((StepInt) value).longValue());
        }
        else if (type.equals(StepString.TYPE)) {
            writeBytes(value.toString().getBytes("UTF-8"));
        }
        else if (type.equals(StepData.TYPE)) {
            writeBytes(((StepData) value).getData());
        }
        else if (type.isArrayType()) {
            StepObject[] elements = ((StepArray) value).getElements();
            _out.writeInt(elements.length);
            for (int i = 0; i < elements.length; ++i) {
                writeValue(type.toBaseType(), elements[i]);
            }
        }
        else {
            writeRecord((StepRecord) value);
        }
    }

    private void writeBytes(byte[] bytes) throws IOException {
        _out.writeInt(bytes.length);
        _out.write(bytes);
    }


    // Attributes

    private DataOutputStream _out;

}
