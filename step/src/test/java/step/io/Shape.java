/*
 * Test record with a single int field, id, whose factory rebuilds it from the first decoded value.
 * Equality requires exactly the same class, so a Shape never equals a Square with the same id.
 */
package step.io;

import step.FieldIterator;
import step.RecordFactory;
import step.StepInt;
import step.StepObject;
import step.StepRecord;
import step.typedef.FieldDef;
import step.typedef.RecordDef;

/** A record for the stream tests, built the way generated classes are. */
public class Shape implements StepRecord {
    public static final RecordDef DEFINITION =
        RecordDef.builder().newRecordDef("Shape", "step.io")
        .addField(FieldDef.builder().newFieldDef("id", "step.StepInt").makeFieldDef())
        .setFactory(new Factory())
        .makeRecordDef();

    public StepInt id;

    public Shape(StepInt id) {
        this.id = id;
    }

    public FieldIterator fieldIterator() {
        return new FieldIterator(new StepObject[] { id });
    }

    public boolean equals(Object o) {
        return o.getClass() == getClass() && id.equals(((Shape) o).id);
    }

    public int hashCode() {
        return id.hashCode();
    }

    private static class Factory implements RecordFactory {
        public StepRecord newRecord(StepObject[] fields) {
            // Only fields[0] is read, and it must be a StepInt or the cast fails.
            return new Shape((StepInt) fields[0]);
        }
    }
}
