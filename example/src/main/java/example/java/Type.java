/*
 * Holds a Step record whose only value is a name string; Field and Method use it for their type
 * and declaring-class values.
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
     Implements the <code>example.java.Type</code> Step Record in
     Java.
  */
public class Type implements StepRecord {
  public static final RecordDef DEFINITION =
    RecordDef.builder().newRecordDef("Type", "example.java")
     .setLabel("Type")
     .setDescription("")
     .addField(FieldDef
               .builder()
               .newFieldDef("name", "step.StepString")
               .setDescription("")
               .makeFieldDef())
     .setFactory(new Factory())
     .makeRecordDef();

  public StepString name;

  /**
   * The name is stored without a null check, so a null name throws later in equals and hashCode.
   */
  public Type(StepString name) {
    this.name = name;
  }

  public FieldIterator fieldIterator() {
    StepObject[] fieldValues = new StepObject[] {
    name };
    return new FieldIterator(fieldValues);
  }

  /**
   * Returns false for a non-Type argument and throws for a null name.
   */
  public boolean equals(Object obj) {
    if (!(obj instanceof Type)) return false;
    Type bean = (Type) obj;
    return
    name.equals(bean.name);
  }

  public int hashCode() {
    // Delegates to the name's hash, matching equals, which compares only the name.
    return name.hashCode();
  }

  private static class Factory implements RecordFactory {
    public StepRecord newRecord(StepObject[] args) {
      // args[0] must be a StepString: a value of another type throws ClassCastException, and an
      // empty array throws ArrayIndexOutOfBoundsException.
      return new Type((StepString) args[0]);
    }
  }
}
