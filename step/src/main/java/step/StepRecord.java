package step;

import step.typedef.Type;

/**
 * A record: a STEP value made of fields, as described by its type's RecordDef.
 */
public interface StepRecord extends StepObject {

    public static final Type TYPE = Type.v("step.StepRecord");

    /**
     * returns the values of the fields of this record, in the order of the resolved fields of its
     * definition
     */
    public FieldIterator fieldIterator();

}
