/*
 * Defines an event record that adds no fields to the inherited envId. Its definition gives only a
 * name, the parent JVMPI_Event and an Adapt attribute. Its factory rebuilds it from a one-element
 * array.
 */
package example.jvmpi;

import step.FieldIterator;
import step.RecordFactory;
import step.StepInt;
import step.StepObject;
import step.StepRecord;
import step.typedef.Attribute;
import step.typedef.RecordDef;

public class JVM_INIT_DONE extends JVMPI_Event {
public static final RecordDef DEFINITION
       = RecordDef.builder()
                  .newRecordDef("JVM_INIT_DONE", "example.jvmpi")
                  .setParent("example.jvmpi.JVMPI_Event", false)
                  .setLabel("JVM_INIT_DONE")
                  .setDescription("")
                  .addAttribute(new Attribute("Adapt", "code=0x10,char=v"))
                  .setFactory(new Factory())
                  .makeRecordDef();

/**
 * Passes envId straight to the parent; no other state exists.
 */
public JVM_INIT_DONE(StepInt envId) {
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
        // Only index 0 is read, and it must be a StepInt.
        return new JVM_INIT_DONE((StepInt)elts[0]);
    }
}

/**
 * Equality compares envId only. A foreign type gives false.
 */
public boolean equals(Object o) {
    // A JVM_SHUT_DOWN or GC_START holding the same envId fails this test and so is unequal.
    if (!(o instanceof JVM_INIT_DONE)) return false;
    JVM_INIT_DONE other = (JVM_INIT_DONE)o;
    return (this.envId.equals(other.envId));
}

public int hashCode() {
    return (this.envId.hashCode());
}

}
