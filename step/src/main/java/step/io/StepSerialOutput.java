package step.io;

import java.io.IOException;
import java.io.ObjectOutputStream;

import step.StepRecord;

/**
 * Writes each record as one Java-serialized object; an ObjectInputStream reads them back.
 */
public class StepSerialOutput implements StepRecordOutput {

    // Constructors

    public StepSerialOutput(ObjectOutputStream out) {
        _out = out;
    }


    // from StepRecordOutput

    public void writeRecord(StepRecord record) throws IOException {
        _out.writeObject(record);
    }

    public void close() throws IOException {
        _out.close();
    }


    // Attributes

    private ObjectOutputStream _out;

}
