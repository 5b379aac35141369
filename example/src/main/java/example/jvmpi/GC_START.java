/*
 * Defines an event record with no fields of its own. The definition gives only a name, its parent
 * JVMPI_Event and an Adapt attribute, so each instance holds just the inherited envId.
 */
package example.jvmpi;

import step.FieldIterator;
import step.RecordFactory;
import step.StepInt;
import step.StepObject;
import step.StepRecord;
import step.typedef.Attribute;
import step.typedef.RecordDef;

public class GC_START extends JVMPI_Event {
public static final RecordDef DEFINITION
       = RecordDef.builder()
                  .newRecordDef("GC_START", "example.jvmpi")
                  .setParent("example.jvmpi.JVMPI_Event", false)
                  .setLabel("GC_START")
                  .setDescription("")
                  .addAttribute(new Attribute("Adapt", "code=0x0A,char=g"))
                  .setFactory(new Factory())
                  .makeRecordDef();

/**
 * Adds nothing to the parent constructor. A null envId is accepted here and later makes equals and
 * hashCode throw.
 */
public GC_START(StepInt envId) {
    super(envId);
}

public FieldIterator fieldIterator() {
    StepObject[] elts = new StepObject[1];
    elts[0] = envId;
    return new FieldIterator(elts);
}


// Builds a record from its field values, given in declaration order
private static class Factory implements RecordFactory {

    public StepRecord newRecord(StepObject[] elts) {
        // Reads only index 0, so any further elements are ignored.
        return new GC_START((StepInt)elts[0]);
    }
}

/**
 * Equality compares envId alone. A non-GC_START argument gives false.
 */
public boolean equals(Object o) {
    if (!(o instanceof GC_START)) return false;
    GC_START other = (GC_START)o;
    return (this.envId.equals(other.envId));
}

public int hashCode() {
    return (this.envId.hashCode());
}

}
