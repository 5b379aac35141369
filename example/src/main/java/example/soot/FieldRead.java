/*
 * Marks a field access as a read. It is a subclass of FieldAccess with no extra fields, its own
 * record name and its own Factory. It repeats the parent's field order, thread, field, site, in
 * fieldIterator and in the factory, and narrows equality to FieldRead instances.
 */
package example.soot;

import example.java.Field;

import step.FieldIterator;
import step.RecordFactory;
import step.StepObject;
import step.StepRecord;
import step.typedef.RecordDef;

public
class FieldRead extends FieldAccess
{
    public static final RecordDef DEFINITION =
        RecordDef.builder().newRecordDef("FieldRead","example.soot")
        .setParent("example.soot.FieldAccess",false)
        .setLabel("FieldRead")
        .setDescription("")
        .setFactory(new Factory())
        .makeRecordDef();


    public FieldRead(example.java.Thread thread, Field field, Site site)
    {   super(thread,field,site);
    }

    public FieldIterator fieldIterator()
    {   StepObject[] array = new StepObject[3];
        array[0] = thread;
        array[1] = field;
        array[2] = site;
        return new FieldIterator(array);
    }

    /**
     * A FieldWrite with identical values is not equal to this, because the instanceof check
     * requires FieldRead.
     */
    public boolean equals(Object other)
    {   if (!(other instanceof FieldRead)) return false;
        FieldRead nativeother = (FieldRead)other;
        return (thread.equals(nativeother.thread)
            && field.equals(nativeother.field)
            && site.equals(nativeother.site));
    }

    /**
     * Same sum as FieldAccess, so a read and a write with equal values hash alike.
     */
    public int hashCode()
    {   return thread.hashCode() + field.hashCode() + site.hashCode();
    }

    /**
     * Builds a FieldRead from the same three slots the FieldAccess factory uses.
     */
    private static final class Factory
        implements RecordFactory
    {   public StepRecord newRecord(StepObject[] array)
        {   return new FieldRead((example.java.Thread)array[0],(Field)array[1],(Site)array[2]);
        }
    }
}
