/*
 * Wraps a Java string as a STEP value. Equality and hash code follow the wrapped string, and the
 * static block registers the built-in definition with StepDL name string.
 */
package step;

import step.typedef.Package;
import step.typedef.Type;
import step.typedef.TypeDef;

/**
 * String value. Written as "string" in StepDL.
 */
public final class StepString implements StepObject {

    public static final Type TYPE = Type.v("step.StepString");

    // Constructors

    public StepString(String value) {
        _value = value;
        // This null check runs only when assertions are enabled; otherwise a null would fail later
        // in equals or hashCode.
        assert(_value != null);
    }


    // from Object

    public boolean equals(Object object) {
        return (object instanceof StepString && ((StepString) object)._value.equals(_value));
    }

    public int hashCode() {
        return _value.hashCode();
    }

    public String toString() {
        return _value;
    }


    // Attributes

    private String _value;


    // Class

    static {
        (new TypeDef("StepString", Package.v("step"), null, null)).setAsDefault();
        TYPE.setStepDL("string");
    }

}
