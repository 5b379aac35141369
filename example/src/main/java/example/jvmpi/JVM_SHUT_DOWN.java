/*
 * Defines an event record whose only value is the envId inherited from JVMPI_Event. Its definition
 * differs from similar records only in name and Adapt attribute. fieldIterator and the factory
 * both use a single slot.
 */
package example.jvmpi;

import step.FieldIterator;
import step.RecordFactory;
import step.StepInt;
import step.StepObject;
import step.StepRecord;
import step.typedef.Attribute;
import step.typedef.RecordDef;

public class JVM_SHUT_DOWN extends JVMPI_Event {
public static final RecordDef DEFINITION
       = RecordDef.builder()
                  .newRecordDef("JVM_SHUT_DOWN", "example.jvmpi")
                  .setParent("example.jvmpi.JVMPI_Event", false)
                  .setLabel("JVM_SHUT_DOWN")
                  .setDescription("")
                  .addAttribute(new Attribute("Adapt", "code=0x11,char=V"))
                  .setFactory(new Factory())
                  .makeRecordDef();

/**
 * Passes envId to the parent constructor unchecked.
 */
public JVM_SHUT_DOWN(StepInt envId) {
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
        // Only index 0 is read, and it must be a StepInt, or ClassCastException follows.
        return new JVM_SHUT_DOWN((StepInt)elts[0]);
    }
}

/**
 * Equality compares envId only. A foreign type gives false.
 */
public boolean equals(Object o) {
    // A JVM_INIT_DONE with the same envId fails this test and is unequal.
    if (!(o instanceof JVM_SHUT_DOWN)) return false;
    JVM_SHUT_DOWN other = (JVM_SHUT_DOWN)o;
    return (this.envId.equals(other.envId));
}

public int hashCode() {
    return (this.envId.hashCode());
}

}
