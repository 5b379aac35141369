/*
 * Test record holding one value of each kind: an int carrying an attribute, a string, data, an int
 * array and a nested Shape. Its definition comes from the shared builders, and its factory
 * rebuilds it from decoded values.
 */
package step.io;

import java.util.Arrays;

import step.FieldIterator;
import step.RecordFactory;
import step.StepArray;
import step.StepData;
import step.StepInt;
import step.StepObject;
import step.StepRecord;
import step.StepString;
import step.typedef.Attribute;
import step.typedef.FieldDef;
import step.typedef.RecordDef;

/** A record with a value of every kind, for the stream tests. */
public class Holder implements StepRecord {
    /**
     * The field order here fixes the position of each value, both in the array fieldIterator walks
     * and in the array the factory receives.
     */
    public static final RecordDef DEFINITION =
        RecordDef.builder().newRecordDef("Holder", "step.io")
        .addField(FieldDef.builder().newFieldDef("n", "step.StepInt")
                  .addAttribute(new Attribute("encoding", "size=4")).makeFieldDef())
        .addField(FieldDef.builder().newFieldDef("s", "step.StepString").makeFieldDef())
        .addField(FieldDef.builder().newFieldDef("d", "step.StepData").makeFieldDef())
        .addField(FieldDef.builder().newFieldDef("list", "step.StepInt[]").makeFieldDef())
        .addField(FieldDef.builder().newFieldDef("shape", "step.io.Shape").makeFieldDef())
        .setFactory(new Factory())
        .makeRecordDef();

    /**
     * Values are held by position, so fields[4] is the shape; nothing checks the length or the
     * kinds.
     */
    public StepObject[] fields;

    public Holder(StepObject[] fields) {
        this.fields = fields;
    }

    public FieldIterator fieldIterator() {
        return new FieldIterator(fields);
    }

    public boolean equals(Object o) {
        // Compares element by element with equals, so a nested Shape or Square is compared by its
        // own equals. The class of the outer object is not compared, and a non-Holder argument
        // throws ClassCastException.
        return Arrays.equals(fields, ((Holder) o).fields);
    }

    public int hashCode() {
        return Arrays.hashCode(fields);
    }

    private static class Factory implements RecordFactory {
        public StepRecord newRecord(StepObject[] fields) {
            return new Holder(fields);
        }
    }
}
