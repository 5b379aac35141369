/*
 * Declares a destination that takes records one at a time and is then closed.
 */
package step.io;

import java.io.IOException;

import step.StepRecord;

/**
 * A destination of records.
 */
public interface StepRecordOutput {

    public void writeRecord(StepRecord record) throws IOException;

    public void close() throws IOException;

}
