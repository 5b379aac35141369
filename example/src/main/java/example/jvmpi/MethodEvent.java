/*
 * Declares a record type that carries an environment id, inherited from JVMPI_Event, and a method
 * id. Its metadata names the method id field and tags it with property and encoding attributes.
 * The static DEFINITION couples that metadata with a Factory, so decoded field values can be
 * turned back into an instance. fieldIterator emits the same values in the same order, envId then
 * methodId, which is the order the factory relies on.
 */
package example.jvmpi;

import step.FieldIterator;
import step.RecordFactory;
import step.StepInt;
import step.StepObject;
import step.StepRecord;
import step.typedef.Attribute;
import step.typedef.FieldDef;
import step.typedef.RecordDef;

public
class MethodEvent extends JVMPI_Event
{
    public static final RecordDef DEFINITION =
        RecordDef.builder().newRecordDef("MethodEvent","example.jvmpi")
        .setParent("example.jvmpi.JVMPI_Event",false)
        .setLabel("MethodEvent")
        .setDescription("")
        .addField(FieldDef.builder().newFieldDef("methodId","step.StepInt")
            .setDescription("")
            .addAttribute(new Attribute("property","address"))
            .addAttribute(new Attribute("encoding","size=4"))
            .addAttribute(new Attribute("encoding","identifier"))
            .makeFieldDef())
        .setFactory(new Factory())
        .makeRecordDef();

    /**
     * Public and mutable. Changing it after the record is placed in a hash-based collection
     * changes the hashCode.
     */
    public StepInt methodId;

    public MethodEvent(StepInt envId, StepInt methodId)
    {   super(envId);
        this.methodId = methodId;
    }

    public FieldIterator fieldIterator()
    {   StepObject[] array = new StepObject[2];
        array[0] = envId;
        array[1] = methodId;
        return new FieldIterator(array);
    }

    public boolean equals(Object other)
    {   if (!(other instanceof MethodEvent)) return false;
        MethodEvent nativeother = (MethodEvent)other;
        return (envId.equals(nativeother.envId)
            && methodId.equals(nativeother.methodId));
    }

    /**
     * Sums the two hashes, so 7 and 10 give 17; the addition wraps on int overflow.
     */
    public int hashCode()
    {   return envId.hashCode() + methodId.hashCode();
    }

    private static final class Factory
        implements RecordFactory
    {   public StepRecord newRecord(StepObject[] array)
        {   return new MethodEvent((StepInt)array[0],(StepInt)array[1]);
        }
    }
}
