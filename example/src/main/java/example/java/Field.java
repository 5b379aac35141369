/*
 * Holds a Step record of four values describing a field: a name, a type, a declaring type and a
 * static flag. DEFINITION, fieldIterator and Factory each list the values in the same order (name,
 * type, declaringClass, isStatic), so a record can be rebuilt from positional values; changing one
 * list without the others breaks that round trip.
 */
package example.java;

import step.FieldIterator;
import step.RecordFactory;
import step.StepInt;
import step.StepObject;
import step.StepRecord;
import step.StepString;
import step.typedef.Attribute;
import step.typedef.FieldDef;
import step.typedef.RecordDef;

/**
     Implements the <code>example.java.Field</code> Step Record in
     Java.
  */
public class Field implements StepRecord {
  /**
   * Only isStatic carries an attribute, the encoding "size=1"; the other three fields have none.
   */
  public static final RecordDef DEFINITION =
    RecordDef.builder().newRecordDef("Field", "example.java")
     .setLabel("Field")
     .setDescription("")
     .addField(FieldDef
               .builder()
               .newFieldDef("name", "step.StepString")
               .setDescription("")
               .makeFieldDef())
     .addField(FieldDef
               .builder()
               .newFieldDef("type", "example.java.Type")
               .setDescription("")
               .makeFieldDef())
     .addField(FieldDef
               .builder()
               .newFieldDef("declaringClass", "example.java.Type")
               .setDescription("")
               .makeFieldDef())
     .addField(FieldDef
               .builder()
               .newFieldDef("isStatic", "step.StepInt")
               .setDescription("")
               .addAttribute(new Attribute("encoding", "size=1"))
               .makeFieldDef())
     .setFactory(new Factory())
     .makeRecordDef();

  public StepString name;
  public Type type;
  public Type declaringClass;
  public StepInt isStatic;

  public Field(StepString name, Type type, Type declaringClass,
              StepInt isStatic) {
    this.name = name; this.type = type; this.declaringClass = declaringClass;
              this.isStatic = isStatic;
  }

  public FieldIterator fieldIterator() {
    StepObject[] fieldValues = new StepObject[] {
    name, type, declaringClass, isStatic };
    return new FieldIterator(fieldValues);
  }

  /**
   * Returns false for a non-Field argument or null, and throws NullPointerException when any field
   * is null.
   */
  public boolean equals(Object obj) {
    if (!(obj instanceof Field)) return false;
    Field bean = (Field) obj;
    return
    name.equals(bean.name) &&
    type.equals(bean.type) &&
    declaringClass.equals(bean.declaringClass) &&
    isStatic.equals(bean.isStatic);
  }

  public int hashCode() {
    // Sums the four field hashes, so records that are equal under equals share a hash; like
    // equals, it throws NullPointerException on a null field.
    return name.hashCode() +
    type.hashCode() +
    declaringClass.hashCode() +
    isStatic.hashCode();
  }

  private static class Factory implements RecordFactory {
    public StepRecord newRecord(StepObject[] args) {
      // Casts by position: args must hold at least four values of these types in DEFINITION order,
      // otherwise it throws ClassCastException or ArrayIndexOutOfBoundsException.
      return new Field((StepString) args[0], (Type)
      args[1], (Type) args[2], (StepInt) args[3]);
    }
  }
}
