/*
 * Defines the widest event record here: eight integer fields after the inherited envId, each
 * declared in the definition with its attributes. The definition, constructor, fieldIterator and
 * factory must all agree on one order, methodId through pairTotal, with envId first because it
 * comes from JVMPI_Event. Adding or moving a field means changing all four places plus equals and
 * hashCode. Otherwise records rebuilt by the factory get values in the wrong fields.
 */
package example.jvmpi;

import step.FieldIterator;
import step.RecordFactory;
import step.StepInt;
import step.StepObject;
import step.StepRecord;
import step.typedef.Attribute;
import step.typedef.FieldDef;
import step.typedef.RecordDef;

public class INSTRUCTION_START extends JVMPI_Event {
/**
 * methodId carries property=address and two encoding entries, size=4 and window=32768. fieldOffset
 * is marked unsigned, and fieldIsTrue is unsigned with size=1. The last four fields have no
 * attributes.
 */
public static final RecordDef DEFINITION
       = RecordDef.builder()
                  .newRecordDef("INSTRUCTION_START", "example.jvmpi")
                  .setParent("example.jvmpi.JVMPI_Event", false)
                  .setLabel("INSTRUCTION_START")
                  .setDescription("")
                  .addAttribute(new Attribute("Adapt", "code=0x24,char=i"))
                  .addField(FieldDef.builder()
                                    .newFieldDef("methodId", "step.StepInt")
                                    .setDescription("")
                                    .addAttribute(new Attribute("property", "address"))
                                    .addAttribute(new Attribute("encoding", "size=4"))
                                    .addAttribute(new Attribute("encoding", "window=32768"))
                                    .makeFieldDef())
                  .addField(FieldDef.builder()
                                    .newFieldDef("fieldOffset", "step.StepInt")
                                    .setDescription("")
                                    .addAttribute(new Attribute("property", "unsigned"))
                                    .makeFieldDef())
                  .addField(FieldDef.builder()
                                    .newFieldDef("fieldIsTrue", "step.StepInt")
                                    .setDescription("")
                                    .addAttribute(new Attribute("property", "unsigned"))
                                    .addAttribute(new Attribute("encoding", "size=1"))
                                    .makeFieldDef())
                  .addField(FieldDef.builder()
                                    .newFieldDef("fieldKey", "step.StepInt")
                                    .setDescription("")
                                    .makeFieldDef())
                  .addField(FieldDef.builder()
                                    .newFieldDef("fieldLow", "step.StepInt")
                                    .setDescription("")
                                    .makeFieldDef())
                  .addField(FieldDef.builder()
                                    .newFieldDef("fieldHigh", "step.StepInt")
                                    .setDescription("")
                                    .makeFieldDef())
                  .addField(FieldDef.builder()
                                    .newFieldDef("pairIndex", "step.StepInt")
                                    .setDescription("")
                                    .makeFieldDef())
                  .addField(FieldDef.builder()
                                    .newFieldDef("pairTotal", "step.StepInt")
                                    .setDescription("")
                                    .makeFieldDef())
                  .setFactory(new Factory())
                  .makeRecordDef();
/**
 * Each of these eight public fields is mutable and takes part in both equals and hashCode.
 */
public StepInt methodId;
public StepInt fieldOffset;
public StepInt fieldIsTrue;
public StepInt fieldKey;
public StepInt fieldLow;
public StepInt fieldHigh;
public StepInt pairIndex;
public StepInt pairTotal;

/**
 * Takes nine values in the order the definition and fieldIterator use, with no null or range
 * checks.
 */
public INSTRUCTION_START(StepInt envId, StepInt methodId, StepInt fieldOffset, StepInt fieldIsTrue, StepInt fieldKey, StepInt fieldLow, StepInt fieldHigh, StepInt pairIndex, StepInt pairTotal) {
    super(envId);
    this.methodId = methodId;
    this.fieldOffset = fieldOffset;
    this.fieldIsTrue = fieldIsTrue;
    this.fieldKey = fieldKey;
    this.fieldLow = fieldLow;
    this.fieldHigh = fieldHigh;
    this.pairIndex = pairIndex;
    this.pairTotal = pairTotal;
}

public FieldIterator fieldIterator() {
    // Index map: envId 0, methodId 1, fieldOffset 2, fieldIsTrue 3, fieldKey 4, fieldLow 5,
    // fieldHigh 6, pairIndex 7, pairTotal 8.
    StepObject[] elts = new StepObject[9];
    elts[0] = envId;
    elts[1] = methodId;
    elts[2] = fieldOffset;
    elts[3] = fieldIsTrue;
    elts[4] = fieldKey;
    elts[5] = fieldLow;
    elts[6] = fieldHigh;
    elts[7] = pairIndex;
    elts[8] = pairTotal;
    return new FieldIterator(elts);
}


// Builds a record from its field values, given in declaration order
private static class Factory implements RecordFactory {

    public StepRecord newRecord(StepObject[] elts) {
        // Casts every slot to StepInt. An array shorter than nine throws
        // ArrayIndexOutOfBoundsException while the arguments are evaluated, before the constructor
        // runs.
        return new INSTRUCTION_START((StepInt)elts[0], (StepInt)elts[1], (StepInt)elts[2], (StepInt)elts[3], (StepInt)elts[4], (StepInt)elts[5], (StepInt)elts[6], (StepInt)elts[7], (StepInt)elts[8]);
    }
}

/**
 * All nine fields take part in the comparison. A null field throws NullPointerException, and a
 * foreign type gives false.
 */
public boolean equals(Object o) {
    // Comparison stops at the first field that differs, in the same order as the index map above.
    if (!(o instanceof INSTRUCTION_START)) return false;
    INSTRUCTION_START other = (INSTRUCTION_START)o;
    return (this.envId.equals(other.envId)
         && this.methodId.equals(other.methodId)
         && this.fieldOffset.equals(other.fieldOffset)
         && this.fieldIsTrue.equals(other.fieldIsTrue)
         && this.fieldKey.equals(other.fieldKey)
         && this.fieldLow.equals(other.fieldLow)
         && this.fieldHigh.equals(other.fieldHigh)
         && this.pairIndex.equals(other.pairIndex)
         && this.pairTotal.equals(other.pairTotal));
}

public int hashCode() {
    // Adds nine field hashes with int wraparound. The sum ignores the order of its terms, so the
    // same values in different fields give the same hash, and equals separates those records.
    return (this.envId.hashCode()
          + this.methodId.hashCode()
          + this.fieldOffset.hashCode()
          + this.fieldIsTrue.hashCode()
          + this.fieldKey.hashCode()
          + this.fieldLow.hashCode()
          + this.fieldHigh.hashCode()
          + this.pairIndex.hashCode()
          + this.pairTotal.hashCode());
}

}
