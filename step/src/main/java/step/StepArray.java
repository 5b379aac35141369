package step;

import java.util.Arrays;

import step.typedef.FieldDef;
import step.typedef.LocalFieldDef;

/**
 * Array of values of one type. Its type is the element type followed by "[]".
 */
public final class StepArray implements StepObject {

    /**
     * Templates of the two fields of every array definition: the length, then the element, whose
     * type TypeDef.getDefault sets on a copy.
     */
    public static final FieldDef LENGTH_FIELD = new LocalFieldDef("length", StepInt.TYPE);
    public static final FieldDef ELEMENT_FIELD = new LocalFieldDef("element", StepObject.TYPE);

    // Constructors

    public StepArray(StepObject[] elements) {
        _elements = elements;
        assert(_elements != null);
    }


    // Operations

    public StepObject[] getElements() {
        return _elements;
    }


    // from Object

    public boolean equals(Object object) {
        return (object instanceof StepArray
                && Arrays.equals(((StepArray) object)._elements, _elements));
    }

    public int hashCode() {
        return Arrays.hashCode(_elements);
    }


    // Attributes

    private StepObject[] _elements;

}
