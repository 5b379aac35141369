/*
 * Represents an access to a field by a thread at a given Site. It is the parent of FieldRead and
 * FieldWrite, which reuse its fields. DEFINITION declares field and site as identifier-encoded
 * references and attaches a Factory that builds a plain FieldAccess; each subclass registers its
 * own factory. fieldIterator and the factory both use the order thread, field, site.
 */
package example.soot;

import example.java.Field;
import example.java.RuntimeEvent;

import step.FieldIterator;
import step.RecordFactory;
import step.StepObject;
import step.StepRecord;
import step.typedef.Attribute;
import step.typedef.FieldDef;
import step.typedef.RecordDef;

public
class FieldAccess extends RuntimeEvent
{
    public static final RecordDef DEFINITION =
        RecordDef.builder().newRecordDef("FieldAccess","example.soot")
        .setParent("example.java.RuntimeEvent",false)
        .setLabel("FieldAccess")
        .setDescription("")
        .addField(FieldDef.builder().newFieldDef("field","example.java.Field")
            .setDescription("")
            .addAttribute(new Attribute("encoding","identifier"))
            .makeFieldDef())
        .addField(FieldDef.builder().newFieldDef("site","example.soot.Site")
            .setDescription("")
            .addAttribute(new Attribute("encoding","identifier"))
            .makeFieldDef())
        .setFactory(new Factory())
        .makeRecordDef();

    public Field field;
    /**
     * Points to a Site record, which itself holds a method and a number.
     */
    public Site site;

    public FieldAccess(example.java.Thread thread, Field field, Site site)
    {   super(thread);
        this.field = field;
        this.site = site;
    }

    public FieldIterator fieldIterator()
    {   StepObject[] array = new StepObject[3];
        array[0] = thread;
        array[1] = field;
        array[2] = site;
        return new FieldIterator(array);
    }

    /**
     * Requires a FieldAccess or subclass instance with equal thread, field and site. A null field
     * in this record throws NullPointerException.
     */
    public boolean equals(Object other)
    {   if (!(other instanceof FieldAccess)) return false;
        FieldAccess nativeother = (FieldAccess)other;
        return (thread.equals(nativeother.thread)
            && field.equals(nativeother.field)
            && site.equals(nativeother.site));
    }

    /**
     * Sums the three hashes; the subclasses compute the same value from the same fields.
     */
    public int hashCode()
    {   return thread.hashCode() + field.hashCode() + site.hashCode();
    }

    /**
     * Always builds a FieldAccess, never a subclass, from slots 0 to 2.
     */
    private static final class Factory
        implements RecordFactory
    {   public StepRecord newRecord(StepObject[] array)
        {   return new FieldAccess((example.java.Thread)array[0],(Field)array[1],(Site)array[2]);
        }
    }
}
