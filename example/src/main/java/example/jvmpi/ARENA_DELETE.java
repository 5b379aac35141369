/*
 * Defines an arena record with no fields beyond the envId and arenaId it inherits from ArenaEvent.
 * The static definition gives its name, its parent, an Adapt attribute and a factory.
 * fieldIterator and the factory's newRecord use the same index order: envId at 0 and arenaId at 1.
 * A record taken apart and rebuilt therefore keeps its values.
 */
package example.jvmpi;

import step.FieldIterator;
import step.RecordFactory;
import step.StepInt;
import step.StepObject;
import step.StepRecord;
import step.typedef.Attribute;
import step.typedef.RecordDef;

public class ARENA_DELETE extends ArenaEvent {
public static final RecordDef DEFINITION
       = RecordDef.builder()
                  .newRecordDef("ARENA_DELETE", "example.jvmpi")
                  .setParent("example.jvmpi.ArenaEvent", false)
                  .setLabel("ARENA_DELETE")
                  .setDescription("")
                  .addAttribute(new Attribute("Adapt", "code=0x00,char=A"))
                  .setFactory(new Factory())
                  .makeRecordDef();

public ARENA_DELETE(StepInt envId, StepInt arenaId) {
    super(envId, arenaId);
}

public FieldIterator fieldIterator() {
    StepObject[] elts = new StepObject[2];
    elts[0] = envId;
    elts[1] = arenaId;
    return new FieldIterator(elts);
}


// Builds a record from its field values, given in declaration order
private static class Factory implements RecordFactory {

    public StepRecord newRecord(StepObject[] elts) {
        // An array shorter than two throws ArrayIndexOutOfBoundsException, and a non-StepInt
        // element throws ClassCastException; elements past index 1 are ignored.
        return new ARENA_DELETE((StepInt)elts[0], (StepInt)elts[1]);
    }
}

/**
 * Comparison covers only envId and arenaId. Any non-ARENA_DELETE argument, null included, gives
 * false.
 */
public boolean equals(Object o) {
    if (!(o instanceof ARENA_DELETE)) return false;
    ARENA_DELETE other = (ARENA_DELETE)o;
    return (this.envId.equals(other.envId)
         && this.arenaId.equals(other.arenaId));
}

public int hashCode() {
    // Sums the two field hashes with int wraparound, so records that are equal under equals share
    // a hash.
    return (this.envId.hashCode()
          + this.arenaId.hashCode());
}

}
