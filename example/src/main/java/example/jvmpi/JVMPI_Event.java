/*
 * Defines the root event record that the event types here extend. It holds one envId and marks its
 * definition with property=event. The subclasses here call this constructor, put envId at index 0
 * of their fieldIterator arrays and list only their own fields in their definitions, naming this
 * class as parent.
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

public class JVMPI_Event implements StepRecord {
public static final RecordDef DEFINITION
       = RecordDef.builder()
                  .newRecordDef("JVMPI_Event", "example.jvmpi")
                  .setLabel("JVMPI_Event")
                  .setDescription("")
                  .addAttribute(new Attribute("property", "event"))
                  .addField(FieldDef.builder()
                                    .newFieldDef("envId", "step.StepInt")
                                    .setDescription("Environment Identifier")
                                    .addAttribute(new Attribute("property", "address"))
                                    .addAttribute(new Attribute("encoding", "size=4"))
                                    .addAttribute(new Attribute("encoding", "repeat"))
                                    .makeFieldDef())
                  .setFactory(new Factory())
                  .makeRecordDef();
/**
 * Public and mutable. The subclasses here put it first in their field order.
 */
public StepInt envId;

/**
 * No null check, so a null envId surfaces later as NullPointerException in equals or hashCode.
 */
public JVMPI_Event(StepInt envId) {
    this.envId = envId;
}

public FieldIterator fieldIterator() {
    StepObject[] elts = new StepObject[1];
    elts[0] = envId;
    return new FieldIterator(elts);
}


// Builds a record from its field values, given in declaration order
private static class Factory implements RecordFactory {

    public StepRecord newRecord(StepObject[] elts) {
        // Builds a plain JVMPI_Event from index 0 alone, ignoring any further elements.
        return new JVMPI_Event((StepInt)elts[0]);
    }
}

/**
 * Equality compares envId only. A non-JVMPI_Event argument gives false.
 */
public boolean equals(Object o) {
    // Any subclass instance passes this instanceof test. For example, a GC_START and a JVMPI_Event
    // with equal envId compare equal from this side.
    if (!(o instanceof JVMPI_Event)) return false;
    JVMPI_Event other = (JVMPI_Event)o;
    return (this.envId.equals(other.envId));
}

public int hashCode() {
    return (this.envId.hashCode());
}

}
