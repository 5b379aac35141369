/*
 * Records an allocation event as a thread, inherited from RuntimeEvent, together with the
 * allocated Type and the Site where it happened. DEFINITION declares type and site as
 * identifier-encoded fields of record types rather than integers, and registers a Factory. The
 * factory and fieldIterator share one positional layout, thread, type, site, so the three must
 * stay in step.
 */
package example.soot;

import example.java.RuntimeEvent;
import example.java.Type;

import step.FieldIterator;
import step.RecordFactory;
import step.StepObject;
import step.StepRecord;
import step.typedef.Attribute;
import step.typedef.FieldDef;
import step.typedef.RecordDef;

public
class Allocation extends RuntimeEvent
{
    public static final RecordDef DEFINITION =
        RecordDef.builder().newRecordDef("Allocation","example.soot")
        .setParent("example.java.RuntimeEvent",false)
        .setLabel("Allocation")
        .setDescription("")
        .addField(FieldDef.builder().newFieldDef("type","example.java.Type")
            .setDescription("")
            .addAttribute(new Attribute("encoding","identifier"))
            .makeFieldDef())
        .addField(FieldDef.builder().newFieldDef("site","example.soot.Site")
            .setDescription("")
            .addAttribute(new Attribute("encoding","identifier"))
            .makeFieldDef())
        .setFactory(new Factory())
        .makeRecordDef();

    public Type type;
    public Site site;

    /**
     * Uses the fully qualified example.java.Thread, because an unqualified Thread would resolve to
     * java.lang.Thread.
     */
    public Allocation(example.java.Thread thread, Type type, Site site)
    {   super(thread);
        this.type = type;
        this.site = site;
    }

    public FieldIterator fieldIterator()
    {   StepObject[] array = new StepObject[3];
        array[0] = thread;
        array[1] = type;
        array[2] = site;
        return new FieldIterator(array);
    }

    /**
     * Equal only to another Allocation with matching thread, type and site. A null field here
     * throws NullPointerException.
     */
    public boolean equals(Object other)
    {   if (!(other instanceof Allocation)) return false;
        Allocation nativeother = (Allocation)other;
        return (thread.equals(nativeother.thread)
            && type.equals(nativeother.type)
            && site.equals(nativeother.site));
    }

    /**
     * Sums the three hashes, wrapping on int overflow.
     */
    public int hashCode()
    {   return thread.hashCode() + type.hashCode() + site.hashCode();
    }

    /**
     * Casts each slot to its declared type, so a slot holding the wrong record type throws
     * ClassCastException.
     */
    private static final class Factory
        implements RecordFactory
    {   public StepRecord newRecord(StepObject[] array)
        {   return new Allocation((example.java.Thread)array[0],(Type)array[1],(Site)array[2]);
        }
    }
}
