/*
 * Defines an arena record that adds an arenaName string to the envId and arenaId inherited from
 * ArenaEvent. Its definition lists only arenaName, so the inherited fields come first.
 * fieldIterator yields envId, arenaId and arenaName at indices 0 to 2, and the factory reads them
 * back at those same indices.
 */
package example.jvmpi;

import step.FieldIterator;
import step.RecordFactory;
import step.StepInt;
import step.StepObject;
import step.StepRecord;
import step.StepString;
import step.typedef.Attribute;
import step.typedef.FieldDef;
import step.typedef.RecordDef;

public class ARENA_NEW extends ArenaEvent {
public static final RecordDef DEFINITION
       = RecordDef.builder()
                  .newRecordDef("ARENA_NEW", "example.jvmpi")
                  .setParent("example.jvmpi.ArenaEvent", false)
                  .setLabel("ARENA_NEW")
                  .setDescription("")
                  .addAttribute(new Attribute("Adapt", "code=0x01,char=a"))
                  .addField(FieldDef.builder()
                                    .newFieldDef("arenaName", "step.StepString")
                                    .setDescription("")
                                    .makeFieldDef())
                  .setFactory(new Factory())
                  .makeRecordDef();
/**
 * Public and mutable, and it takes part in equals and hashCode. Changing it while the record is a
 * key in a hash-based collection changes the record's hash while it is stored.
 */
public StepString arenaName;

public ARENA_NEW(StepInt envId, StepInt arenaId, StepString arenaName) {
    super(envId, arenaId);
    // Stored as given with no null check.
    this.arenaName = arenaName;
}

public FieldIterator fieldIterator() {
    StepObject[] elts = new StepObject[3];
    elts[0] = envId;
    elts[1] = arenaId;
    // The arena name goes last, after the two inherited values, matching the third constructor
    // parameter.
    elts[2] = arenaName;
    return new FieldIterator(elts);
}


// Builds a record from its field values, given in declaration order
private static class Factory implements RecordFactory {

    public StepRecord newRecord(StepObject[] elts) {
        // A non-StepString element at index 2 throws ClassCastException before any record is
        // built.
        return new ARENA_NEW((StepInt)elts[0], (StepInt)elts[1], (StepString)elts[2]);
    }
}

/**
 * A null arenaName throws NullPointerException here. A different argument type gives false.
 */
public boolean equals(Object o) {
    if (!(o instanceof ARENA_NEW)) return false;
    ARENA_NEW other = (ARENA_NEW)o;
    return (this.envId.equals(other.envId)
         && this.arenaId.equals(other.arenaId)
         && this.arenaName.equals(other.arenaName));
}

public int hashCode() {
    // A null arenaName makes this throw NullPointerException as well, just as equals does.
    return (this.envId.hashCode()
          + this.arenaId.hashCode()
          + this.arenaName.hashCode());
}

}
