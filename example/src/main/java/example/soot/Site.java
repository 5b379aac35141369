/*
 * Identifies a place inside a method as a pair of a Method and a number. Unlike the event records,
 * it implements StepRecord directly and has no parent definition. DEFINITION declares method
 * without encoding attributes, and number as unsigned with size=1+. The Factory rebuilds a Site
 * from slot 0, the method, and slot 1, the number, which is the same order fieldIterator produces.
 */
package example.soot;

import example.java.Method;

import step.FieldIterator;
import step.RecordFactory;
import step.StepInt;
import step.StepObject;
import step.StepRecord;
import step.typedef.Attribute;
import step.typedef.FieldDef;
import step.typedef.RecordDef;

public
class Site implements StepRecord
{
    public static final RecordDef DEFINITION =
        RecordDef.builder().newRecordDef("Site","example.soot")
        .setLabel("Site")
        .setDescription("")
        .addField(FieldDef.builder().newFieldDef("method","example.java.Method")
            .setDescription("")
            .makeFieldDef())
        .addField(FieldDef.builder().newFieldDef("number","step.StepInt")
            .setDescription("")
            .addAttribute(new Attribute("property","unsigned"))
            .addAttribute(new Attribute("encoding","size=1+"))
            .makeFieldDef())
        .setFactory(new Factory())
        .makeRecordDef();

    public Method method;
    public StepInt number;

    public Site(Method method, StepInt number)
    {   this.method = method;
        this.number = number;
    }
    public FieldIterator fieldIterator()
    {   StepObject[] array = new StepObject[2];
        array[0] = method;
        array[1] = number;
        return new FieldIterator(array);
    }

    /**
     * Equal when both method and number match. A null method or number in this Site throws
     * NullPointerException.
     */
    public boolean equals(Object other)
    {   if (!(other instanceof Site)) return false;
        Site nativeother = (Site)other;
        return (method.equals(nativeother.method)
            && number.equals(nativeother.number));
    }

    /**
     * Sum of the hashes; 100 and 3 give 103.
     */
    public int hashCode()
    {   return method.hashCode() + number.hashCode();
    }

    /**
     * Casts slot 0 to Method and slot 1 to StepInt; an element of the wrong type throws
     * ClassCastException.
     */
    private static final class Factory
        implements RecordFactory
    {   public StepRecord newRecord(StepObject[] array)
        {   return new Site((Method)array[0],(StepInt)array[1]);
        }
    }
}
