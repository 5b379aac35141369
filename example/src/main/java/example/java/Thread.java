/*
 * Holds a Step record of two strings, a name and a group, listed in the same order by DEFINITION,
 * fieldIterator and Factory so a record can be rebuilt from positional values. Its simple name
 * matches java.lang.Thread, so inside this package the unqualified name refers to this record, and
 * code here that needs the platform class must qualify it.
 */
package example.java;

import step.FieldIterator;
import step.RecordFactory;
import step.StepObject;
import step.StepRecord;
import step.StepString;
import step.typedef.FieldDef;
import step.typedef.RecordDef;

/**
     Implements the <code>example.java.Thread</code> Step Record in
     Java.
  */
public class Thread implements StepRecord {
  public static final RecordDef DEFINITION =
    RecordDef.builder().newRecordDef("Thread", "example.java")
     .setLabel("Thread")
     .setDescription("")
     .addField(FieldDef
               .builder()
               .newFieldDef("name", "step.StepString")
               .setDescription("")
               .makeFieldDef())
     .addField(FieldDef
               .builder()
               .newFieldDef("group", "step.StepString")
               .setDescription("")
               .makeFieldDef())
     .setFactory(new Factory())
     .makeRecordDef();

  public StepString name;
  public StepString group;

  public Thread(StepString name, StepString group) {
    this.name = name; this.group = group;
  }

  public FieldIterator fieldIterator() {
    StepObject[] fieldValues = new StepObject[] {
    name, group };
    return new FieldIterator(fieldValues);
  }

  /**
   * Returns false for a non-Thread argument and requires a non-null name and group.
   */
  public boolean equals(Object obj) {
    if (!(obj instanceof Thread)) return false;
    Thread bean = (Thread) obj;
    return
    name.equals(bean.name) &&
    group.equals(bean.group);
  }

  public int hashCode() {
    // Sum of both string hashes: two threads equal under equals get the same hash, and a null name
    // or group throws NullPointerException.
    return name.hashCode() +
    group.hashCode();
  }

  private static class Factory implements RecordFactory {
    public StepRecord newRecord(StepObject[] args) {
      return new Thread((StepString) args[0], (StepString)
      args[1]);
    }
  }
}
