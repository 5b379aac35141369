/*
 * Wraps raw bytes as a STEP value. Equality and hash code go by the byte contents, and the static
 * block registers the built-in type definition with StepDL name data.
 */
package step;

import java.util.Arrays;

import step.typedef.Package;
import step.typedef.Type;
import step.typedef.TypeDef;
import step.util.Hex;

/**
 * Raw bytes. Written as "data" in StepDL.
 */
public final class StepData implements StepObject {

    public static final Type TYPE = Type.v("step.StepData");

    // Constructors

    public StepData(byte[] data) {
        // The array is kept as given, so later changes by the caller show through.
        _data = data;
        assert(_data != null);
    }


    // Operations

    public byte[] getData() {
        return _data;
    }


    // from Object

    public boolean equals(Object object) {
        return (object instanceof StepData && Arrays.equals(((StepData) object)._data, _data));
    }

    public int hashCode() {
        return Arrays.hashCode(_data);
    }

    public String toString() {
        return Hex.toString(_data);
    }


    // Attributes

    private byte[] _data;


    // Class

    static {
        (new TypeDef("StepData", Package.v("step"), null, null)).setAsDefault();
        TYPE.setStepDL("data");
    }

}
