/*
 * Marks entry into a method by a thread, as a subclass of the soot MethodEvent that adds no
 * fields. DEFINITION registers the name MethodEnter and a Factory that produces this class.
 * fieldIterator and the factory both use the layout thread, then method.
 */
package example.soot;

import example.java.Method;

import step.FieldIterator;
import step.RecordFactory;
import step.StepObject;
import step.StepRecord;
import step.typedef.RecordDef;

public
class MethodEnter extends MethodEvent
{
    public static final RecordDef DEFINITION =
        RecordDef.builder().newRecordDef("MethodEnter","example.soot")
        .setParent("example.soot.MethodEvent",false)
        .setLabel("MethodEnter")
        .setDescription("")
        .setFactory(new Factory())
        .makeRecordDef();


    public MethodEnter(example.java.Thread thread, Method method)
    {   super(thread,method);
    }

    public FieldIterator fieldIterator()
    {   StepObject[] array = new StepObject[2];
        array[0] = thread;
        array[1] = method;
        return new FieldIterator(array);
    }

    /**
     * Requires the other object to be a MethodEnter, so a MethodExit for the same thread and
     * method is not equal.
     */
    public boolean equals(Object other)
    {   if (!(other instanceof MethodEnter)) return false;
        MethodEnter nativeother = (MethodEnter)other;
        return (thread.equals(nativeother.thread)
            && method.equals(nativeother.method));
    }

    /**
     * Sum of the thread and method hashes; 11 and 30 give 41.
     */
    public int hashCode()
    {   return thread.hashCode() + method.hashCode();
    }

    /**
     * Reads two slots, an example.java.Thread and a Method; any other type throws
     * ClassCastException.
     */
    private static final class Factory
        implements RecordFactory
    {   public StepRecord newRecord(StepObject[] array)
        {   return new MethodEnter((example.java.Thread)array[0],(Method)array[1]);
        }
    }
}
