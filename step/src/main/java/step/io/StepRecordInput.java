package step.io;

import java.io.IOException;

import step.StepRecord;

/**
 * A source of records.
 */
public interface StepRecordInput {

    /**
     * returns the next record, or null at the end of the input
     */
    public StepRecord readRecord() throws IOException;

    public void close() throws IOException;

}
