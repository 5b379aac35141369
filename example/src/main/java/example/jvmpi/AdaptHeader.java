/*
 * Defines a two-field header record holding a magic number and an options value. It implements
 * StepRecord directly instead of extending the event types. The definition marks magic as unsigned
 * with encoding size=4. fieldIterator and the factory share the order magic, then options.
 */
package example.jvmpi;

import step.FieldIterator;
import step.RecordFactory;
import step.StepData;
import step.StepInt;
import step.StepObject;
import step.StepRecord;
import step.typedef.Attribute;
import step.typedef.FieldDef;
import step.typedef.RecordDef;

public class AdaptHeader implements StepRecord {
public static final RecordDef DEFINITION
       = RecordDef.builder()
                  .newRecordDef("AdaptHeader", "example.jvmpi")
                  .setLabel("AdaptHeader")
                  .setDescription("")
                  .addField(FieldDef.builder()
                                    .newFieldDef("magic", "step.StepInt")
                                    .setDescription("")
                                    .addAttribute(new Attribute("property", "unsigned"))
                                    .addAttribute(new Attribute("encoding", "size=4"))
                                    .makeFieldDef())
                  .addField(FieldDef.builder()
                                    .newFieldDef("options", "step.StepData")
                                    .setDescription("")
                                    .makeFieldDef())
                  .setFactory(new Factory())
                  .makeRecordDef();
/**
 * The definition gives this field property=unsigned and encoding size=4, but nothing in this class
 * checks or limits its value.
 */
public StepInt magic;
/**
 * Typed StepData rather than StepInt, so the factory casts index 1 to StepData.
 */
public StepData options;

/**
 * Stores the arguments with no null check; a null field later makes equals and hashCode throw
 * NullPointerException.
 */
public AdaptHeader(StepInt magic, StepData options) {
    this.magic = magic;
    this.options = options;
}

public FieldIterator fieldIterator() {
    StepObject[] elts = new StepObject[2];
    elts[0] = magic;
    // Options follows magic, which is the order newRecord reads back.
    elts[1] = options;
    return new FieldIterator(elts);
}


// Builds a record from its field values, given in declaration order
private static class Factory implements RecordFactory {

    public StepRecord newRecord(StepObject[] elts) {
        // A non-StepInt at index 0 or a non-StepData at index 1 throws ClassCastException.
        return new AdaptHeader((StepInt)elts[0], (StepData)elts[1]);
    }
}

/**
 * Two headers are equal only when both magic and options are equal. A non-AdaptHeader argument
 * gives false.
 */
public boolean equals(Object o) {
    if (!(o instanceof AdaptHeader)) return false;
    AdaptHeader other = (AdaptHeader)o;
    return (this.magic.equals(other.magic)
         && this.options.equals(other.options));
}

public int hashCode() {
    // Adds the two field hashes with int wraparound. The result stays consistent with equals
    // because both use the same two fields.
    return (this.magic.hashCode()
          + this.options.hashCode());
}

}
