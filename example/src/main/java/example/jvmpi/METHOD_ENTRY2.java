/*
 * Defines an event record that adds objId to the envId and methodId inherited from MethodEvent.
 * The definition lists only objId, so it comes third. The order envId, methodId, objId holds in
 * fieldIterator, the factory and the constructor.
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

public class METHOD_ENTRY2 extends MethodEvent {
public static final RecordDef DEFINITION
       = RecordDef.builder()
                  .newRecordDef("METHOD_ENTRY2", "example.jvmpi")
                  .setParent("example.jvmpi.MethodEvent", false)
                  .setLabel("METHOD_ENTRY2")
                  .setDescription("")
                  .addAttribute(new Attribute("Adapt", "code=0x13,char=m"))
                  .addField(FieldDef.builder()
                                    .newFieldDef("objId", "step.StepInt")
                                    .setDescription("")
                                    .addAttribute(new Attribute("property", "address"))
                                    .addAttribute(new Attribute("encoding", "size=4"))
                                    .addAttribute(new Attribute("encoding", "cache=65536"))
                                    .makeFieldDef())
                  .setFactory(new Factory())
                  .makeRecordDef();
/**
 * The definition gives it property=address and encoding entries size=4 and cache=65536. It is
 * public, mutable and part of equals and hashCode.
 */
public StepInt objId;

/**
 * Stores objId after the parent has taken envId and methodId, with no null check.
 */
public METHOD_ENTRY2(StepInt envId, StepInt methodId, StepInt objId) {
    super(envId, methodId);
    this.objId = objId;
}

public FieldIterator fieldIterator() {
    StepObject[] elts = new StepObject[3];
    elts[0] = envId;
    elts[1] = methodId;
    elts[2] = objId;
    return new FieldIterator(elts);
}


// Builds a record from its field values, given in declaration order
private static class Factory implements RecordFactory {

    public StepRecord newRecord(StepObject[] elts) {
        // Reads indices 0 to 2 as StepInt; a shorter array or another element type throws.
        return new METHOD_ENTRY2((StepInt)elts[0], (StepInt)elts[1], (StepInt)elts[2]);
    }
}

/**
 * Compares all three fields. Any other type gives false, including a METHOD_ENTRY with the same
 * envId and methodId, and a null field throws NullPointerException.
 */
public boolean equals(Object o) {
    if (!(o instanceof METHOD_ENTRY2)) return false;
    METHOD_ENTRY2 other = (METHOD_ENTRY2)o;
    return (this.envId.equals(other.envId)
         && this.methodId.equals(other.methodId)
         && this.objId.equals(other.objId));
}

public int hashCode() {
    // Sum of three field hashes with int wraparound, matching the fields equals compares.
    return (this.envId.hashCode()
          + this.methodId.hashCode()
          + this.objId.hashCode());
}

}
