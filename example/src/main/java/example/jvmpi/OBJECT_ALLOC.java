/*
 * Describes an object allocation record: an environment id from JVMPI_Event plus arena, class,
 * array flag, size and object id, all held as StepInt. DEFINITION lists the five added fields in
 * declaration order, with their property and encoding attributes, and attaches the Factory.
 * fieldIterator fixes the serialization order, envId first and objId last, and the factory reads
 * its argument array in exactly that order. Adding or reordering a field therefore means changing
 * the definition, the iterator, the constructor and the factory together.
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
class OBJECT_ALLOC extends JVMPI_Event
{
    /**
     * Field attributes are plain strings, such as size=1 for isArray and delta=1048576 for objId;
     * this class only records them in the definition.
     */
    public static final RecordDef DEFINITION =
        RecordDef.builder().newRecordDef("OBJECT_ALLOC","example.jvmpi")
        .setParent("example.jvmpi.JVMPI_Event",false)
        .setLabel("OBJECT_ALLOC")
        .setDescription("")
        .addAttribute(new Attribute("Adapt","code=0x1B,char=o"))
        .addField(FieldDef.builder().newFieldDef("arenaId","step.StepInt")
            .setDescription("Allocation Arena")
            .makeFieldDef())
        .addField(FieldDef.builder().newFieldDef("classId","step.StepInt")
            .setDescription("Class Identifier")
            .addAttribute(new Attribute("property","address"))
            .addAttribute(new Attribute("encoding","size=4"))
            .addAttribute(new Attribute("encoding","identifier"))
            .makeFieldDef())
        .addField(FieldDef.builder().newFieldDef("isArray","step.StepInt")
            .setDescription("")
            .addAttribute(new Attribute("property","unsigned"))
            .addAttribute(new Attribute("encoding","size=1"))
            .makeFieldDef())
        .addField(FieldDef.builder().newFieldDef("size","step.StepInt")
            .setDescription("")
            .addAttribute(new Attribute("property","unsigned"))
            .makeFieldDef())
        .addField(FieldDef.builder().newFieldDef("objId","step.StepInt")
            .setDescription("")
            .addAttribute(new Attribute("property","address"))
            .addAttribute(new Attribute("encoding","size=4"))
            .addAttribute(new Attribute("encoding","delta=1048576"))
            .makeFieldDef())
        .setFactory(new Factory())
        .makeRecordDef();

    public StepInt arenaId;
    public StepInt classId;
    /**
     * Held as a StepInt, not a boolean; the definition marks it unsigned with size=1.
     */
    public StepInt isArray;
    public StepInt size;
    public StepInt objId;

    public OBJECT_ALLOC(StepInt envId, StepInt arenaId, StepInt classId, StepInt isArray, StepInt size, StepInt objId)
    {   super(envId);
        this.arenaId = arenaId;
        this.classId = classId;
        this.isArray = isArray;
        this.size = size;
        this.objId = objId;
    }

    /**
     * Six slots: envId comes before the five fields declared in DEFINITION, matching the factory's
     * indices 0 through 5.
     */
    public FieldIterator fieldIterator()
    {   StepObject[] array = new StepObject[6];
        array[0] = envId;
        array[1] = arenaId;
        array[2] = classId;
        array[3] = isArray;
        array[4] = size;
        array[5] = objId;
        return new FieldIterator(array);
    }

    /**
     * All six values must match, and only against another OBJECT_ALLOC. A null field in this
     * record throws NullPointerException.
     */
    public boolean equals(Object other)
    {   if (!(other instanceof OBJECT_ALLOC)) return false;
        OBJECT_ALLOC nativeother = (OBJECT_ALLOC)other;
        return (envId.equals(nativeother.envId)
            && arenaId.equals(nativeother.arenaId)
            && classId.equals(nativeother.classId)
            && isArray.equals(nativeother.isArray)
            && size.equals(nativeother.size)
            && objId.equals(nativeother.objId));
    }

    /**
     * Plain sum of the six field hashes; 1, 2, 3, 4, 5 and 6 give 21. Because addition ignores
     * order, swapping the values of two fields leaves the hash unchanged.
     */
    public int hashCode()
    {   return envId.hashCode() + arenaId.hashCode() + classId.hashCode() + isArray.hashCode() + size.hashCode() + objId.hashCode();
    }

    /**
     * Needs an array of at least six StepInt values. A shorter array throws
     * ArrayIndexOutOfBoundsException, and a non-StepInt element throws ClassCastException.
     */
    private static final class Factory
        implements RecordFactory
    {   public StepRecord newRecord(StepObject[] array)
        {   return new OBJECT_ALLOC((StepInt)array[0],(StepInt)array[1],(StepInt)array[2],(StepInt)array[3],(StepInt)array[4],(StepInt)array[5]);
        }
    }
}
