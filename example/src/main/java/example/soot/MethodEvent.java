/*
 * Holds the data shared by method entry and exit events: the thread from RuntimeEvent and the
 * Method involved. MethodEnter reuses it unchanged, and MethodExit appends a Site. DEFINITION
 * declares method as an identifier-encoded reference and links a Factory. The factory reads thread
 * from slot 0 and method from slot 1, matching fieldIterator.
 */
package example.soot;

import example.java.Method;
import example.java.RuntimeEvent;

import step.FieldIterator;
import step.RecordFactory;
import step.StepObject;
import step.StepRecord;
import step.typedef.Attribute;
import step.typedef.FieldDef;
import step.typedef.RecordDef;

public
class MethodEvent extends RuntimeEvent
{
    public static final RecordDef DEFINITION =
        RecordDef.builder().newRecordDef("MethodEvent","example.soot")
        .setParent("example.java.RuntimeEvent",false)
        .setLabel("MethodEvent")
        .setDescription("")
        .addField(FieldDef.builder().newFieldDef("method","example.java.Method")
            .setDescription("")
            .addAttribute(new Attribute("encoding","identifier"))
            .makeFieldDef())
        .setFactory(new Factory())
        .makeRecordDef();

    /**
     * Public and reassignable; hashCode reads it directly, so changing it changes the hash.
     */
    public Method method;

    public MethodEvent(example.java.Thread thread, Method method)
    {   super(thread);
        this.method = method;
    }

    public FieldIterator fieldIterator()
    {   StepObject[] array = new StepObject[2];
        array[0] = thread;
        array[1] = method;
        return new FieldIterator(array);
    }

    /**
     * Accepts any MethodEvent, including subclass instances, and compares only thread and method.
     */
    public boolean equals(Object other)
    {   if (!(other instanceof MethodEvent)) return false;
        MethodEvent nativeother = (MethodEvent)other;
        return (thread.equals(nativeother.thread)
            && method.equals(nativeother.method));
    }

    public int hashCode()
    {   return thread.hashCode() + method.hashCode();
    }

    /**
     * Needs an array of at least two elements, an example.java.Thread then a Method. Otherwise it
     * throws ClassCastException or ArrayIndexOutOfBoundsException.
     */
    private static final class Factory
        implements RecordFactory
    {   public StepRecord newRecord(StepObject[] array)
        {   return new MethodEvent((example.java.Thread)array[0],(Method)array[1]);
        }
    }
}
