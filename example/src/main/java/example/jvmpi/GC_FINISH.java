/*
 * Defines an event record with three integer fields, usedObjects, usedObjectSpace and
 * usedTotalSpace, after the inherited envId. The constructor, fieldIterator, the factory and the
 * definition all list these fields in the same order. equals and hashCode both cover all four
 * fields.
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

public class GC_FINISH extends JVMPI_Event {
public static final RecordDef DEFINITION
       = RecordDef.builder()
                  .newRecordDef("GC_FINISH", "example.jvmpi")
                  .setParent("example.jvmpi.JVMPI_Event", false)
                  .setLabel("GC_FINISH")
                  .setDescription("")
                  .addAttribute(new Attribute("Adapt", "code=0x09,char=G"))
                  .addField(FieldDef.builder()
                                    .newFieldDef("usedObjects", "step.StepInt")
                                    .setDescription("")
                                    .makeFieldDef())
                  .addField(FieldDef.builder()
                                    .newFieldDef("usedObjectSpace", "step.StepInt")
                                    .setDescription("")
                                    .makeFieldDef())
                  .addField(FieldDef.builder()
                                    .newFieldDef("usedTotalSpace", "step.StepInt")
                                    .setDescription("")
                                    .makeFieldDef())
                  .setFactory(new Factory())
                  .makeRecordDef();
/**
 * These three public fields are mutable, and each one feeds equals and hashCode. Changing one
 * while the record is a hash key changes its hash while it is stored.
 */
public StepInt usedObjects;
public StepInt usedObjectSpace;
public StepInt usedTotalSpace;

/**
 * Stores values as given, with no null or range checks.
 */
public GC_FINISH(StepInt envId, StepInt usedObjects, StepInt usedObjectSpace, StepInt usedTotalSpace) {
    super(envId);
    this.usedObjects = usedObjects;
    this.usedObjectSpace = usedObjectSpace;
    this.usedTotalSpace = usedTotalSpace;
}

public FieldIterator fieldIterator() {
    // Slots run envId, usedObjects, usedObjectSpace and usedTotalSpace at indices 0 to 3. This
    // matches the constructor's parameter order and the indices newRecord reads.
    StepObject[] elts = new StepObject[4];
    elts[0] = envId;
    elts[1] = usedObjects;
    elts[2] = usedObjectSpace;
    elts[3] = usedTotalSpace;
    return new FieldIterator(elts);
}


// Builds a record from its field values, given in declaration order
private static class Factory implements RecordFactory {

    public StepRecord newRecord(StepObject[] elts) {
        // Any element that is not a StepInt, or an array shorter than four, throws before a record
        // is built.
        return new GC_FINISH((StepInt)elts[0], (StepInt)elts[1], (StepInt)elts[2], (StepInt)elts[3]);
    }
}

/**
 * All four fields must match. A foreign type gives false; a null field throws.
 */
public boolean equals(Object o) {
    if (!(o instanceof GC_FINISH)) return false;
    GC_FINISH other = (GC_FINISH)o;
    return (this.envId.equals(other.envId)
         && this.usedObjects.equals(other.usedObjects)
         && this.usedObjectSpace.equals(other.usedObjectSpace)
         && this.usedTotalSpace.equals(other.usedTotalSpace));
}

public int hashCode() {
    // Worked example: if the four field hashes were 1, 2, 3 and 4, the result is 10. Swapping two
    // counts between fields also gives 10, but equals still tells those records apart.
    return (this.envId.hashCode()
          + this.usedObjects.hashCode()
          + this.usedObjectSpace.hashCode()
          + this.usedTotalSpace.hashCode());
}

}
