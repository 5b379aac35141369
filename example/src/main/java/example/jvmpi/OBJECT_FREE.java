/*
 * Describes a record for freeing an object. It carries only the environment id inherited from
 * JVMPI_Event and the freed object's id. Its DEFINITION adds the objId field with address, size
 * and window attributes, plus an Adapt attribute. It pairs this with a Factory that rebuilds
 * instances from the values fieldIterator lists, envId then objId.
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
class OBJECT_FREE extends JVMPI_Event
{
    public static final RecordDef DEFINITION =
        RecordDef.builder().newRecordDef("OBJECT_FREE","example.jvmpi")
        .setParent("example.jvmpi.JVMPI_Event",false)
        .setLabel("OBJECT_FREE")
        .setDescription("")
        .addAttribute(new Attribute("Adapt","code=0x1D,char=O"))
        .addField(FieldDef.builder().newFieldDef("objId","step.StepInt")
            .setDescription("")
            .addAttribute(new Attribute("property","address"))
            .addAttribute(new Attribute("encoding","size=4"))
            .addAttribute(new Attribute("encoding","window=8192"))
            .makeFieldDef())
        .setFactory(new Factory())
        .makeRecordDef();

    public StepInt objId;

    public OBJECT_FREE(StepInt envId, StepInt objId)
    {   super(envId);
        this.objId = objId;
    }

    /**
     * This order is the order the factory reads back: index 0 is envId and index 1 is objId.
     */
    public FieldIterator fieldIterator()
    {   StepObject[] array = new StepObject[2];
        array[0] = envId;
        array[1] = objId;
        return new FieldIterator(array);
    }

    /**
     * Only another OBJECT_FREE can be equal. A null envId or objId in this record throws
     * NullPointerException.
     */
    public boolean equals(Object other)
    {   if (!(other instanceof OBJECT_FREE)) return false;
        OBJECT_FREE nativeother = (OBJECT_FREE)other;
        return (envId.equals(nativeother.envId)
            && objId.equals(nativeother.objId));
    }

    /**
     * Sum of the two hashes, so envId 4 and objId 9 give 13.
     */
    public int hashCode()
    {   return envId.hashCode() + objId.hashCode();
    }

    /**
     * Casts both slots to StepInt; an array shorter than two throws
     * ArrayIndexOutOfBoundsException.
     */
    private static final class Factory
        implements RecordFactory
    {   public StepRecord newRecord(StepObject[] array)
        {   return new OBJECT_FREE((StepInt)array[0],(StepInt)array[1]);
        }
    }
}
