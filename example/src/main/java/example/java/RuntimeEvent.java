/*
 * Holds a Step record whose only value is an example.java.Thread record; DEFINITION, fieldIterator
 * and Factory all agree on that single field.
 */
package example.java;

import step.FieldIterator;
import step.RecordFactory;
import step.StepObject;
import step.StepRecord;
import step.typedef.Attribute;
import step.typedef.FieldDef;
import step.typedef.RecordDef;

/**
     Implements the <code>example.java.RuntimeEvent</code> Step Record
     in Java.
  */
public class RuntimeEvent implements StepRecord {
  /**
   * The record carries a "property" attribute of "event", and its thread field an "encoding"
   * attribute of "repeat"; whatever reads DEFINITION is what acts on them.
   */
  public static final RecordDef DEFINITION =
    RecordDef.builder().newRecordDef("RuntimeEvent", "example.java")
     .setLabel("RuntimeEvent")
     .setDescription("")
     .addAttribute(new Attribute("property", "event"))
     .addField(FieldDef
               .builder()
               .newFieldDef("thread", "example.java.Thread")
               .setDescription("")
               .addAttribute(new Attribute("encoding", "repeat"))
               .makeFieldDef())
     .setFactory(new Factory())
     .makeRecordDef();

  /**
   * Within this package, Thread names example.java.Thread, not java.lang.Thread, because a class
   * in the same package takes precedence over the implicit java.lang import.
   */
  public Thread thread;

  public RuntimeEvent(Thread thread) {
    this.thread = thread;
  }

  public FieldIterator fieldIterator() {
    StepObject[] fieldValues = new StepObject[] {
    thread };
    return new FieldIterator(fieldValues);
  }

  /**
   * Returns false for a non-RuntimeEvent argument and throws for a null thread.
   */
  public boolean equals(Object obj) {
    if (!(obj instanceof RuntimeEvent)) return false;
    RuntimeEvent bean = (RuntimeEvent) obj;
    return
    thread.equals(bean.thread);
  }

  public int hashCode() {
    return thread.hashCode();
  }

  private static class Factory implements RecordFactory {
    public StepRecord newRecord(StepObject[] args) {
      return new RuntimeEvent((Thread) args[0]);
    }
  }
}
