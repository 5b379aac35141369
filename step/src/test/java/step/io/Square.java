/*
 * Test subtype of Shape. Its definition names step.io.Shape as parent and adds side, so the
 * resolved fields are id, then side.
 */
package step.io;

import step.FieldIterator;
import step.RecordFactory;
import step.StepInt;
import step.StepObject;
import step.StepRecord;
import step.typedef.FieldDef;
import step.typedef.RecordDef;

/** A subtype of Shape for the stream tests. */
public class Square extends Shape {
    public static final RecordDef DEFINITION =
        RecordDef.builder().newRecordDef("Square", "step.io")
        .setParent("step.io.Shape")
        .addField(FieldDef.builder().newFieldDef("side", "step.StepInt").makeFieldDef())
        .setFactory(new Factory())
        .makeRecordDef();

    public StepInt side;

    public Square(StepInt id, StepInt side) {
        super(id);
        this.side = side;
    }

    public FieldIterator fieldIterator() {
        // Yields id before side, the order in which the resolved definition lists inherited fields
        // and then its own; the writers pair values with fields by that order.
        return new FieldIterator(new StepObject[] { id, side });
    }

    public boolean equals(Object o) {
        // Shape.equals checks the exact class first, so the cast to Square here is reached only
        // when o is a Square.
        return super.equals(o) && side.equals(((Square) o).side);
    }

    private static class Factory implements RecordFactory {
        public StepRecord newRecord(StepObject[] fields) {
            return new Square((StepInt) fields[0], (StepInt) fields[1]);
        }
    }
}
