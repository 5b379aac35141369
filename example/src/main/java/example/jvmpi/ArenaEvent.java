/*
 * Defines the intermediate arena record that adds arenaId to the envId of JVMPI_Event and is the
 * parent of ARENA_DELETE and ARENA_NEW. It has its own factory, so plain ArenaEvent instances can
 * also be built from a field array. The field order everywhere is envId, then arenaId.
 */
package example.jvmpi;

import step.FieldIterator;
import step.RecordFactory;
import step.StepInt;
import step.StepObject;
import step.StepRecord;
import step.typedef.FieldDef;
import step.typedef.RecordDef;

public class ArenaEvent extends JVMPI_Event {
public static final RecordDef DEFINITION
       = RecordDef.builder()
                  .newRecordDef("ArenaEvent", "example.jvmpi")
                  .setParent("example.jvmpi.JVMPI_Event", false)
                  .setLabel("ArenaEvent")
                  .setDescription("")
                  .addField(FieldDef.builder()
                                    .newFieldDef("arenaId", "step.StepInt")
                                    .setDescription("")
                                    .makeFieldDef())
                  .setFactory(new Factory())
                  .makeRecordDef();
/**
 * Public and mutable, and inherited by ARENA_DELETE and ARENA_NEW, which pass it up through this
 * constructor.
 */
public StepInt arenaId;

public ArenaEvent(StepInt envId, StepInt arenaId) {
    super(envId);
    this.arenaId = arenaId;
}

public FieldIterator fieldIterator() {
    // Index 0 holds the inherited envId and index 1 holds arenaId, the order newRecord reads.
    StepObject[] elts = new StepObject[2];
    elts[0] = envId;
    elts[1] = arenaId;
    return new FieldIterator(elts);
}


// Builds a record from its field values, given in declaration order
private static class Factory implements RecordFactory {

    public StepRecord newRecord(StepObject[] elts) {
        return new ArenaEvent((StepInt)elts[0], (StepInt)elts[1]);
    }
}

/**
 * Equality uses only envId and arenaId. A non-ArenaEvent argument gives false.
 */
public boolean equals(Object o) {
    // Because this is an instanceof test, an ARENA_DELETE or ARENA_NEW with the same envId and
    // arenaId compares equal from this side, and arenaName is not looked at.
    if (!(o instanceof ArenaEvent)) return false;
    ArenaEvent other = (ArenaEvent)o;
    return (this.envId.equals(other.envId)
         && this.arenaId.equals(other.arenaId));
}

public int hashCode() {
    return (this.envId.hashCode()
          + this.arenaId.hashCode());
}

}
