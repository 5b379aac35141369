package step;

/**
 * Builds records of one type from their field values.
 */
public interface RecordFactory {

    /**
     * creates a record from its field values, given in the order of the resolved fields of its
     * definition
     */
    public StepRecord newRecord(StepObject[] fields);

}
