/*
 * Marks leaving a method. It extends the soot MethodEvent with a Site, so its layout is thread,
 * method, site. DEFINITION adds only the site field, because thread and method come from the
 * parent definitions, and it registers a Factory that builds MethodExit. fieldIterator writes the
 * inherited values before site, which is the order the factory reads them back.
 */
package example.soot;

import example.java.Method;

import step.FieldIterator;
import step.RecordFactory;
import step.StepObject;
import step.StepRecord;
import step.typedef.Attribute;
import step.typedef.FieldDef;
import step.typedef.RecordDef;

public
class MethodExit extends MethodEvent
{
    public static final RecordDef DEFINITION =
        RecordDef.builder().newRecordDef("MethodExit","example.soot")
        .setParent("example.soot.MethodEvent",false)
        .setLabel("MethodExit")
        .setDescription("")
        .addField(FieldDef.builder().newFieldDef("site","example.soot.Site")
            .setDescription("")
            .addAttribute(new Attribute("encoding","identifier"))
            .makeFieldDef())
        .setFactory(new Factory())
        .makeRecordDef();

    /**
     * Where the exit happened. It is part of equals and hashCode, so two exits of one method at
     * different sites are not equal.
     */
    public Site site;

    public MethodExit(example.java.Thread thread, Method method, Site site)
    {   super(thread,method);
        this.site = site;
    }

    public FieldIterator fieldIterator()
    {   StepObject[] array = new StepObject[3];
        array[0] = thread;
        array[1] = method;
        array[2] = site;
        return new FieldIterator(array);
    }

    /**
     * A null thread, method or site in this record throws NullPointerException.
     */
    public boolean equals(Object other)
    {   if (!(other instanceof MethodExit)) return false;
        MethodExit nativeother = (MethodExit)other;
        return (thread.equals(nativeother.thread)
            && method.equals(nativeother.method)
            && site.equals(nativeother.site));
    }

    public int hashCode()
    {   return thread.hashCode() + method.hashCode() + site.hashCode();
    }

    /**
     * Reads three slots, one more than the parent's factory, and casts slot 2 to Site.
     */
    private static final class Factory
        implements RecordFactory
    {   public StepRecord newRecord(StepObject[] array)
        {   return new MethodExit((example.java.Thread)array[0],(Method)array[1],(Site)array[2]);
        }
    }
}
