/*
 * Defines a record type with the same two integer fields as its parent, an environment id and a
 * method id, registered under its own name with an extra Adapt attribute. It adds no fields, and
 * its factory rebuilds instances from values in the order fieldIterator yields them.
 */
package example.jvmpi;

import step.FieldIterator;
import step.RecordFactory;
import step.StepInt;
import step.StepObject;
import step.StepRecord;
import step.typedef.Attribute;
import step.typedef.RecordDef;

public
class METHOD_EXIT extends MethodEvent
{
    public static final RecordDef DEFINITION =
        RecordDef.builder().newRecordDef("METHOD_EXIT","example.jvmpi")
        .setParent("example.jvmpi.MethodEvent",false)
        .setLabel("METHOD_EXIT")
        .setDescription("")
        .addAttribute(new Attribute("Adapt","code=0x14,char=M"))
        .setFactory(new Factory())
        .makeRecordDef();


    public METHOD_EXIT(StepInt envId, StepInt methodId)
    {   super(envId,methodId);
    }

    public FieldIterator fieldIterator()
    {   StepObject[] array = new StepObject[2];
        array[0] = envId;
        array[1] = methodId;
        return new FieldIterator(array);
    }

    /**
     * Only another METHOD_EXIT can be equal. The comparison throws NullPointerException if this
     * record's envId or methodId is null.
     */
    public boolean equals(Object other)
    {   if (!(other instanceof METHOD_EXIT)) return false;
        METHOD_EXIT nativeother = (METHOD_EXIT)other;
        return (envId.equals(nativeother.envId)
            && methodId.equals(nativeother.methodId));
    }

    public int hashCode()
    {   return envId.hashCode() + methodId.hashCode();
    }

    /**
     * Expects array[0] and array[1] to be StepInt values; any other element type throws
     * ClassCastException.
     */
    private static final class Factory
        implements RecordFactory
    {   public StepRecord newRecord(StepObject[] array)
        {   return new METHOD_EXIT((StepInt)array[0],(StepInt)array[1]);
        }
    }
}
