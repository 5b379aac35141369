package step;

import step.typedef.Package;
import step.typedef.Type;
import step.typedef.TypeDef;

/**
 * Integer value, held as a long. Written as "int" in StepDL.
 */
public final class StepInt implements StepObject {

    public static final Type TYPE = Type.v("step.StepInt");

    // Constructors

    public StepInt(long value) {
        _value = value;
    }


    // Operations

    public int intValue() {
        return (int) _value;
    }

    public long longValue() {
        return _value;
    }


    // from Object

    public boolean equals(Object object) {
        return (object instanceof StepInt && ((StepInt) object)._value == _value);
    }

    public int hashCode() {
        return (int) (_value ^ (_value >>> 32));
    }

    public String toString() {
        return Long.toString(_value);
    }


    // Attributes

    private long _value;


    // Class

    static {
        // Registers the built-in definition as soon as the class loads; TypeDef.getDefault reads
        // TYPE to make sure this has run.
        (new TypeDef("StepInt", Package.v("step"), null, null)).setAsDefault();
        TYPE.setStepDL("int");
    }

}
