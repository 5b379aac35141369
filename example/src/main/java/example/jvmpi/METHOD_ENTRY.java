/*
 * Defines an event record that adds nothing to the envId and methodId it inherits from
 * MethodEvent. fieldIterator and the factory both use envId at 0 and methodId at 1. equals and
 * hashCode cover those two fields.
 */
package example.jvmpi;

import step.FieldIterator;
import step.RecordFactory;
import step.StepInt;
import step.StepObject;
import step.StepRecord;
import step.typedef.Attribute;
import step.typedef.RecordDef;

public class METHOD_ENTRY extends MethodEvent {
public static final RecordDef DEFINITION
       = RecordDef.builder()
                  .newRecordDef("METHOD_ENTRY", "example.jvmpi")
                  .setParent("example.jvmpi.MethodEvent", false)
                  .setLabel("METHOD_ENTRY")
                  .setDescription("")
                  .addAttribute(new Attribute("Adapt", "code=0x12,char=b"))
                  .setFactory(new Factory())
                  .makeRecordDef();

/**
 * Both values go to the parent constructor, which holds them.
 */
public METHOD_ENTRY(StepInt envId, StepInt methodId) {
    super(envId, methodId);
}

public FieldIterator fieldIterator() {
    StepObject[] elts = new StepObject[2];
    elts[0] = envId;
    elts[1] = methodId;
    return new FieldIterator(elts);
}


// Builds a record from its field values, given in declaration order
private static class Factory implements RecordFactory {

    public StepRecord newRecord(StepObject[] elts) {
        // Non-StepInt elements throw ClassCastException; elements past index 1 are ignored.
        return new METHOD_ENTRY((StepInt)elts[0], (StepInt)elts[1]);
    }
}

/**
 * Equality checks envId and methodId. A non-METHOD_ENTRY argument gives false.
 */
public boolean equals(Object o) {
    if (!(o instanceof METHOD_ENTRY)) return false;
    METHOD_ENTRY other = (METHOD_ENTRY)o;
    return (this.envId.equals(other.envId)
         && this.methodId.equals(other.methodId));
}

public int hashCode() {
    // Sum of two field hashes, consistent with equals because both use envId and methodId.
    return (this.envId.hashCode()
          + this.methodId.hashCode());
}

}
