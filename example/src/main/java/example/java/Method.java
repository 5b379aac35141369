/*
 * Holds a Step record that identifies a method by its signature string and its declaring Type. The
 * two values appear in the same order in DEFINITION, fieldIterator and Factory, which lets a
 * record be rebuilt from positional values.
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
     Implements the <code>example.java.Method</code> Step Record in
     Java.
  */
public class Method implements StepRecord {
  public static final RecordDef DEFINITION =
    RecordDef.builder().newRecordDef("Method", "example.java")
     .setLabel("Method")
     .setDescription("")
     .addField(FieldDef
               .builder()
               .newFieldDef("signature", "step.StepString")
               .setDescription("")
               .makeFieldDef())
     .addField(FieldDef
               .builder()
               .newFieldDef("declaringClass", "example.java.Type")
               .setDescription("")
               .makeFieldDef())
     .setFactory(new Factory())
     .makeRecordDef();

  public StepString signature;
  public Type declaringClass;

  /**
   * There are no null checks, so a null argument only surfaces later, in equals or hashCode.
   */
  public Method(StepString signature, Type declaringClass) {
    this.signature = signature; this.declaringClass = declaringClass;
  }

  public FieldIterator fieldIterator() {
    StepObject[] fieldValues = new StepObject[] {
    signature, declaringClass };
    return new FieldIterator(fieldValues);
  }

  /**
   * Returns false for another type and dereferences both fields, so a null field throws.
   */
  public boolean equals(Object obj) {
    if (!(obj instanceof Method)) return false;
    Method bean = (Method) obj;
    return
    signature.equals(bean.signature) &&
    declaringClass.equals(bean.declaringClass);
  }

  /**
   * Adds the two field hashes, which stays consistent with equals because both use the same
   * fields; a null field throws NullPointerException.
   */
  public int hashCode() {
    return signature.hashCode() +
    declaringClass.hashCode();
  }

  private static class Factory implements RecordFactory {
    public StepRecord newRecord(StepObject[] args) {
      // args[0] must be a StepString and args[1] a Type, otherwise the casts throw
      // ClassCastException.
      return new Method((StepString) args[0], (Type)
      args[1]);
    }
  }
}
