package step;

import java.io.Serializable;

import step.typedef.Type;

/**
 * All STEP values: ints, strings, data, arrays and records. Values are serializable so that
 * records can be written to Java object streams.
 */
public interface StepObject extends Serializable {

    public static final Type TYPE = Type.v("step.StepObject");

}
