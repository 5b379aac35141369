/*
 * Exercises record definitions built through the shared RecordDef and FieldDef builders. It covers
 * inheritance of fields and attributes, modifiers that extend or replace attributes, dotted
 * modifiers that reach into a field's type through an alternate definition, array types, resolve
 * errors, StepDL rendering and merging. Each test builds and resolves definitions, then reads
 * field names or attribute values back as an ordered, space-separated string through names.
 */
package step.typedef;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Iterator;
import java.util.List;

import org.junit.Test;

/**
 * Record definitions built through the shared builders, as the generated classes build them. Each
 * test uses a package of its own, since the definitions are registered globally.
 */
public class RecordDefTest {

    /**
     * Builds and returns one definition. Each field gets an encoding attribute named after it, so
     * field a gets a-enc, which lets the tests tell a field's own attribute from the ones
     * modifiers add.
     */
    private static RecordDef record(String name, String pkg, String parent, boolean clean,
                                    String attribute, String[] fields) {
        RecordDef.Builder builder = RecordDef.builder().newRecordDef(name, pkg);
        if (parent != null) {
            // With clean set to true the derived record drops the parent's record attributes, as
            // DerivedRecordDef.getAttributes shows.
            builder.setParent(parent, clean);
        }
        if (attribute != null) {
            builder.addAttribute(new Attribute("property", attribute));
        }
        // fields are given as pairs of name and type
        for (int i = 0; i < fields.length; i += 2) {
            // Uses the shared field builder once per field; makeFieldDef resets it, so the next
            // newFieldDef is accepted.
            builder.addField(FieldDef.builder().newFieldDef(fields[i], fields[i + 1])
                             .addAttribute(new Attribute("encoding", fields[i] + "-enc"))
                             .makeFieldDef());
        }
        return builder.makeRecordDef();
    }

    /**
     * Joins field names or attribute values with spaces. Any other kind of item throws
     * ClassCastException, and an empty list gives an empty string.
     */
    private static String names(List list) {
        StringBuffer out = new StringBuffer();
        for (Iterator i = list.iterator(); i.hasNext(); ) {
            Object item = i.next();
            out.append(item instanceof FieldDef ? ((FieldDef) item).getName()
                       : ((Attribute) item).getValue()).append(' ');
        }
        return out.toString().trim();
    }

    @Test
    public void derivedRecordInheritsFieldsFirstAndAttributes() {
        // Base is built first but is never resolved directly; resolving Plain and Clean resolves
        // it as their parent.
        record("Base", "t1", null, false, "base", new String[] {"a", "step.StepInt"});
        RecordDef plain = record("Plain", "t1", "t1.Base", false, "plain",
                                 new String[] {"b", "step.StepString"});
        RecordDef clean = record("Clean", "t1", "t1.Base", true, "clean",
                                 new String[] {"c", "step.StepData"});
        plain.resolve();
        clean.resolve();

        // Inherited fields come first: a from Base, then b.
        assertEquals("a b", names(plain.getFields()));
        assertTrue(plain.getFields().get(0) instanceof InheritedFieldDef);
        assertTrue(plain.getFields().get(1) instanceof LocalFieldDef);
        // Plain lists Base's attribute ahead of its own, getExtraAttributes gives only its own,
        // and Clean keeps just its own.
        assertEquals("base plain", names(plain.getAttributes()));
        assertEquals("plain", names(((DerivedRecordDef) plain).getExtraAttributes()));
        assertEquals("a c", names(clean.getFields()));
        assertEquals("clean", names(clean.getAttributes()));
    }

    @Test
    public void modifiersExtendAndReplaceInheritedAttributes() {
        RecordDef base = record("Base", "t2", null, false, null,
                                new String[] {"a", "step.StepInt", "b", "step.StepInt"});
        // The chain ends without makeRecordDef; the next line calls it on the same shared builder,
        // which still holds this definition in progress.
        RecordDef.builder().newRecordDef("Derived", "t2").setParent("t2.Base")
            .modifyField(new FieldModifier("a", false).addAttribute(new Attribute("g", "added")))
            .modifyField(new FieldModifier("b", true).addAttribute(new Attribute("g", "only")));
        RecordDef derived = RecordDef.builder().makeRecordDef();
        derived.resolve();

        // A non-replacing modifier appends to the inherited attributes, giving a-enc then added,
        // while the replacing one on b leaves only its own.
        assertEquals("a-enc added", names(derived.getField("a").getAttributes()));
        assertEquals("only", names(derived.getField("b").getAttributes()));
        assertTrue(((InheritedFieldDef) derived.getField("a")).isModified());
        // Base's fields stay unchanged, so the modifiers acted on copies of the inherited fields.
        assertEquals("a-enc", names(base.getField("a").getAttributes()));
        assertEquals("b-enc", names(base.getField("b").getAttributes()));
    }

    @Test
    public void dottedModifierChangesOnlyTheFieldsAlternateDefinition() {
        RecordDef inner = record("Inner", "t3", null, false, null, new String[] {"x", "step.StepInt"});
        // The dotted name in.x reaches field x of the Inner type behind field in.
        RecordDef.builder().newRecordDef("Outer", "t3")
            .addField(FieldDef.builder().newFieldDef("in", "t3.Inner").makeFieldDef())
            .addField(FieldDef.builder().newFieldDef("other", "t3.Inner").makeFieldDef())
            .modifyField(new FieldModifier("in.x", false).addAttribute(new Attribute("g", "deep")));
        RecordDef outer = RecordDef.builder().makeRecordDef();
        outer.resolve();

        // The change lives in an alternate definition on field in. Field other, of the same type,
        // gets none, and Inner itself keeps only x-enc.
        TypeDef alt = outer.getField("in").getAltTypeDef();
        assertEquals("x-enc deep", names(alt.getField("x").getAttributes()));
        assertFalse(outer.getField("other").hasAltTypeDef());
        assertEquals("x-enc", names(inner.getField("x").getAttributes()));
    }

    @Test
    public void dottedModifierReachesAnInheritedFieldOfAnUnresolvedType() {
        // Nest is built before Base and Bird are defined; only the resolve at the end needs them.
        RecordDef.builder().newRecordDef("Nest", "t8")
            .addField(FieldDef.builder().newFieldDef("owner", "t8.Bird").makeFieldDef())
            .modifyField(new FieldModifier("owner.a", false).addAttribute(new Attribute("g", "r")));
        RecordDef nest = RecordDef.builder().makeRecordDef();
        record("Base", "t8", null, false, null, new String[] {"a", "step.StepInt"});
        RecordDef.builder().newRecordDef("Bird", "t8").setParent("t8.Base")
            .modifyField(new FieldModifier("a", false).addAttribute(new Attribute("g", "q")));
        RecordDef bird = RecordDef.builder().makeRecordDef();
        nest.resolve();

        TypeDef alt = nest.getField("owner").getAltTypeDef();
        // Attributes stack in order: Base's a-enc, then Bird's modifier q, then Nest's r. Bird
        // itself keeps only a-enc q.
        assertEquals("a-enc q r", names(alt.getField("a").getAttributes()));
        assertEquals("a-enc q", names(bird.getField("a").getAttributes()));
    }

    @Test
    public void parentsDottedModifiersApplyOnceToCopiesOfItsFields() {
        // Bird has no parent here, and Nest modifies both of its fields through owner.
        record("Bird", "t9", null, false, null,
               new String[] {"wings", "step.StepInt", "song", "step.StepString"});
        RecordDef.builder().newRecordDef("Nest", "t9")
            .addField(FieldDef.builder().newFieldDef("owner", "t9.Bird").makeFieldDef())
            .modifyField(new FieldModifier("owner.wings", false).addAttribute(new Attribute("g", "red")))
            .modifyField(new FieldModifier("owner.song", true).addAttribute(new Attribute("g", "muted")));
        RecordDef nest = RecordDef.builder().makeRecordDef();
        // BigNest adds a third attribute to owner.wings on top of what it inherits from Nest.
        RecordDef.builder().newRecordDef("BigNest", "t9").setParent("t9.Nest")
            .modifyField(new FieldModifier("owner.wings", false).addAttribute(new Attribute("g", "big")));
        RecordDef big = RecordDef.builder().makeRecordDef();
        // PlainNest inherits Nest with no fields or modifiers of its own.
        RecordDef plain = record("PlainNest", "t9", "t9.Nest", false, null, new String[0]);
        // a field of type Nest copies Nest's resolved definition, with the alternate one of owner
        RecordDef.builder().newRecordDef("Yard", "t9")
            .addField(FieldDef.builder().newFieldDef("n", "t9.Nest").makeFieldDef())
            .modifyField(new FieldModifier("n.owner.song", false).addAttribute(new Attribute("g", "loud")));
        RecordDef yard = RecordDef.builder().makeRecordDef();
        // Big and plain resolve Nest as their parent before yard resolves, and yard holds a Nest
        // field.
        big.resolve();
        plain.resolve();
        yard.resolve();

        TypeDef alt = big.getField("owner").getAltTypeDef();
        // red appears once even though both Nest and BigNest resolve, and the replacing muted
        // stays alone.
        assertEquals("wings-enc red big", names(alt.getField("wings").getAttributes()));
        assertEquals("muted", names(alt.getField("song").getAttributes()));
        alt = plain.getField("owner").getAltTypeDef();
        assertEquals("wings-enc red", names(alt.getField("wings").getAttributes()));
        // Yard's alternate Nest carries owner's alternate Bird, so loud is added after muted.
        alt = yard.getField("n").getAltTypeDef().getField("owner").getAltTypeDef();
        assertEquals("wings-enc red", names(alt.getField("wings").getAttributes()));
        assertEquals("muted loud", names(alt.getField("song").getAttributes()));
        // Nest's own alternate definition is untouched by its children and by Yard.
        alt = nest.getField("owner").getAltTypeDef();
        assertEquals("wings-enc red", names(alt.getField("wings").getAttributes()));
        assertEquals("muted", names(alt.getField("song").getAttributes()));
    }

    @Test
    public void arrayFieldResolves() {
        RecordDef def = record("Arrays", "t4", null, false, null,
                               new String[] {"values", "step.StepInt[]"});
        def.resolve();
        // After the record resolves, the array type is found by name, with the fields length and
        // element.
        TypeDef array = TypeDef.getDefault("step.StepInt[]");
        assertEquals("length element", names(array.getFields()));
        assertEquals("step.StepInt", array.getField("element").getType().toString());
        // The generic StepArray element field is typed step.StepObject, unlike the element of the
        // resolved step.StepInt[].
        assertEquals("step.StepObject", step.StepArray.ELEMENT_FIELD.getType().toString());
    }

    @Test
    public void resolveErrors() {
        // A field whose type is never defined fails on resolve.
        assertResolveFails(record("Undefined", "t5", null, false, null,
                                  new String[] {"a", "t5.Nowhere"}), "is undefined");

        RecordDef.builder().newRecordDef("Unknown", "t5")
            .modifyField(new FieldModifier("nope", false).addAttribute(new Attribute("g", "v")));
        // A modifier that names a field the record lacks fails on resolve.
        assertResolveFails(RecordDef.builder().makeRecordDef(), "can't modify field \"nope\"");

        // Ping names Pong as parent before Pong exists, and Pong then names Ping. Resolving Pong
        // goes through Ping back to Pong and finds its lock still set.
        record("Ping", "t5", "t5.Pong", false, null, new String[0]);
        assertResolveFails(record("Pong", "t5", "t5.Ping", false, null, new String[0]),
                           "circular dependency detected");
    }

    /**
     * Passes only when resolve throws a ResolveException whose message contains the given text;
     * any other exception propagates.
     */
    private static void assertResolveFails(TypeDef def, String message) {
        try {
            def.resolve();
            fail("resolved " + def.getType());
        }
        catch (ResolveException e) {
            assertTrue(e.getMessage(), e.getMessage().indexOf(message) >= 0);
        }
    }

    @Test
    public void toStepDLReprintsTheRecord() {
        // The nested package t6.inner makes each package name nest in the output.
        RecordDef.builder().newRecordDef("Printed", "t6.inner").setLabel("Label")
            .setDescription("says \"hi\"").addAttribute(new Attribute("property", "event"))
            .addField(FieldDef.builder().newFieldDef("n", "step.StepInt")
                      .addAttribute(new Attribute("encoding", "size=4")).makeFieldDef())
            .addField(FieldDef.builder().newFieldDef("s", "step.StepString[]").makeFieldDef());
        // The expected text shows the description's quotes escaped, int for step.StepInt and
        // string[] for the array. A space follows each field name even when the field has no
        // attributes.
        assertEquals("package t6{package inner{record Printed\"Label\"{\"says \\\"hi\\\"\""
                     + "<property:\"event\">int n <encoding:\"size=4\">;string[] s ;}}}",
                     RecordDef.builder().makeRecordDef().toStepDL());
    }

    @Test
    public void mergeCombinesAttributesOfMatchingFields() {
        RecordDef one = record("Merged", "t7", null, false, null, new String[] {"a", "step.StepInt"});
        // The clone lets the second definition get new attributes without touching the first's
        // field; setAttributes is reachable because the test shares the package.
        TypeDef two = (TypeDef) one.clone();
        ((FieldDef) two.getFields().get(0)).setAttributes(
            java.util.Arrays.asList(new Attribute[] {new Attribute("encoding", "a-enc"),
                                                     new Attribute("g", "more")}));
        // a-enc appears once, because merge skips any attribute whose group and value both match
        // one already present.
        assertEquals("a-enc more", names(TypeDef.merge(one, two).getField("a").getAttributes()));

        FieldDef other = FieldDef.builder().newFieldDef("a", "step.StepString").makeFieldDef();
        try {
            // The name matches but the type differs, so merge must reject the pair.
            FieldDef.merge(one.getField("a"), other);
            fail("merged fields of two types");
        }
        catch (IllegalArgumentException expected) {
        }
    }
}
