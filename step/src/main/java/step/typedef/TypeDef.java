package step.typedef;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import step.StepArray;
import step.StepData;
import step.StepInt;
import step.StepObject;
import step.StepString;

/**
 * Describes one record type: its name, package, ordered field definitions and the modifiers that
 * adjust those fields' attributes. A static registry holds one default definition per type.
 */
public class TypeDef implements Cloneable {
    /**
     * Maps each Type to its default TypeDef. Entries come from setAsDefault, and getDefault adds
     * array types as they are first requested.
     */
    private static Map _TypeToDefaultDef = new HashMap();

    /**
     * <code>boolean isDefined(StepObject obj)</code> returns true if the
     * type of the object is defined by {@link #setAsDefault setAsDefault}.
     *
     * @param obj a <code>StepObject</code> value
     * @return a <code>boolean</code> value
     */
    public static boolean isDefined(StepObject obj) {
        return isDefined(Type.v(obj));
    }

    /**
     * <code>TypeDef getDefault(StepObject obj)</code> returns the default
     * <code>TypeDef</code> used to encode this object.
     *
     * @param obj a <code>StepObject</code> value
     * @return a <code>TypeDef</code> value
     */
    public static TypeDef getDefault(StepObject obj) {
        return getDefault(Type.v(obj));
    }

    /**
     * <code>boolean isDefined(String typeName)</code> returns true if
     * <code>typeName</code> names a type that is defined by
     * {@link #setAsDefault setAsDefault}.
     *
     * @param typeName a <code>String</code> value
     * @return a <code>boolean</code> value
     */
    public static boolean isDefined(String typeName) {
        return isDefined(Type.v(typeName));
    }

    /**
     * <code>TypeDef getDefault(String typeName)</code> returns the default
     * <code>TypeDef</code> for <code>typeName</code>.
     *
     * @param typeName a <code>String</code> value
     * @return a <code>TypeDef</code> value
     */
    public static TypeDef getDefault(String typeName) {
        return getDefault(Type.v(typeName));
    }

    /**
     * <code>boolean isDefined(Type type)</code> returns true if
     * <code>type</code> is defined by {@link #setAsDefault setAsDefault}.
     *
     * @param type a <code>Type</code> value
     * @return a <code>boolean</code> value
     */
    public static boolean isDefined(Type type) {
        // Checks only what is already registered. Unlike getDefault, it never builds an array
        // definition or loads a record definition.
        return _TypeToDefaultDef.containsKey(type);
    }

    /**
     * <code>TypeDef getDefault(Type type)</code> returns the default
     * <code>TypeDef</code> for <code>Type</code>.
     *
     * @param type a <code>Type</code> value
     * @return a <code>TypeDef</code> value
     */
    public static TypeDef getDefault(Type type) {
        assert type != null;
        // Reading these static fields makes sure their classes are initialized before the registry
        // lookup below, so anything they register at initialization is already in the map.
        StepInt.TYPE.toString();
        StepData.TYPE.toString();
        StepString.TYPE.toString();

        TypeDef def = (TypeDef)_TypeToDefaultDef.get(type);

        if (def == null) {
            // A missing array type is built from the default of its base type. If the base has no
            // default, the array has none either and null is returned.
            if (type.isArrayType()) {
                TypeDef base = getDefault(type.toBaseType());
                if (base == null) {
                    return null;
                }
                
                // The element field is cloned so that setType changes the copy, not the shared
                // StepArray template. The length field comes first, then the element.
                FieldDef element = (FieldDef)StepArray.ELEMENT_FIELD.clone();
                element.setType(base.getType());

                List fields = new ArrayList(2);
                fields.add(StepArray.LENGTH_FIELD.clone());
                fields.add(element);

                // Array definitions always live in Package.ROOT and have no modifiers. They are
                // registered right away, so later calls find them in the map.
                def = new TypeDef(type.toString(), Package.ROOT, 
                                  fields, null);
                def.setAsDefault();                
            }
            else {
                // Any other unregistered type is loaded by RecordDef. resolveType turns a
                // RecordDefNotFoundException from here into a ResolveException.
                def = RecordDef.load(type);
            }
        }

        return def;
    }

    /** Registers this TypeDef as the default definition of its type. */
    public void setAsDefault() {
        // Replaces any earlier default for the same type. The key comes from name and package, not
        // from this instance.
        _TypeToDefaultDef.put(getType(), this);
    }

    /** The name of the type this definition describes. */
    private String _name;

    /** The package this TypeDef is defined within. */
    private Package _pkg;

    /** The FieldDefs that define this TypeDef. */
    private List _fieldDefs;
    /**
     * Field name to FieldDef index, rebuilt by setFields. If two fields share a name, the later
     * one wins here while the list keeps both.
     */
    private Map _nameToField;

    /**
     * The modifiers applied when resolving this TypeDef. There may
     * be none.
     */
    private List _modifiers;

    /** True iff resolve has been successfully called. */
    private boolean _resolved = false;

    /** True iff resolveType has been successfully called. */
    private boolean _typeResolved = false;

    /** Used to check for circular type definitions. */
    private boolean _resolveLock = false;


    /**
     * A null field or modifier list is treated as empty. Both lists are copied, so later changes
     * to the caller's lists do not reach this definition.
     */
    public TypeDef(String name, 
                   Package pkg, 
                   List fieldDefs, 
                   List modifiers) {
        _name = name;
        assert _name != null;
        _pkg = pkg;
        assert _pkg != null;
        if (fieldDefs == null) {
            setFields(new LinkedList());
        }
        else {
            setFields(fieldDefs);
        }
        if (modifiers == null) {
            setModifiers(new LinkedList());
        }
        else {
            setModifiers(modifiers);
        }
    }

    /**
     * <code>String getName</code> returns the name of this TypeDef.
     *
     * @return a <code>String</code> value
     */
    public String getName() {
        return _name;
    }

    /**
     * <code>String getFullName()</code> returns the fully qualified
     * name of this TypeDef.
     *
     * @return a <code>String</code> value
     */
    public String getFullName() {
        return _pkg.qualify(_name);
    }

    /**
     * <code>Package getPackage</code> returns the package this TypeDef
     * is contained in.
     *
     * @return a <code>Package</code> value
     */
    public Package getPackage() {
        return _pkg;
    }

    /**
     * <code>Type getType()</code> returns the type this def describes.
     *
     * @return a <code>Type</code> value
     */
    public Type getType() {
        return Type.v(_name, _pkg);
    }

    /**
     * <code>List getFields()</code> returns an unmodifiable list of
     * {@link FieldDef FieldDef} that describe the fields of the records of
     * this type.
     *
     * @return a <code>List</code> value
     */
    public List getFields() {
        // The list cannot be changed, but the FieldDefs in it can: applyModifiers rewrites their
        // attributes in place.
        return _fieldDefs;
    }

    /**
     * <code>void setFields(List fields)</code> sets the list of fields
     * in this record.
     *
     * @param fields a <code>List</code> value
     */
    protected void setFields(List fields) {
        // Capacity is twice the field count so the map never needs to grow while it is filled.
        Map nameToField = new HashMap(2 * fields.size());
        List fieldDefs = new ArrayList(fields.size());
        for (Iterator iter = fields.iterator(); iter.hasNext(); ) {
            FieldDef fieldDef = (FieldDef)iter.next();
            nameToField.put(fieldDef.getName(), fieldDef);
            fieldDefs.add(fieldDef);
        }
        _nameToField = nameToField;
        _fieldDefs = Collections.unmodifiableList(fieldDefs);
    }

    /**
     * <code>FieldDef getField(String name)</code> returns the FieldDef
     * for the field of in a record with name <code>name</code>, or null
     * if no such field is defined.
     *
     * @param name a <code>String</code> value
     * @return a <code>FieldDef</code> value
     */
    public FieldDef getField(String name) {
        assert name != null;
        return (FieldDef)_nameToField.get(name);
    }

    /**
     * <code>List getModifiers()</code> returns an unmodifiable list of
     * {@link FieldModifier FieldModifier} objects.
     *
     * @return a <code>List</code> value
     */
    public List getModifiers() {
        return _modifiers;
    }

    /**
     * <code>void setModifiers(List modifiers)</code> sets the list of
     * modifiers for this TypeDef.
     *
     * @param modifiers a <code>List</code> value
     */
    protected void setModifiers(List modifiers) {
        // Copies only the references, into an unmodifiable list. The FieldModifier objects
        // themselves are shared with the caller.
        List modifierList = new ArrayList(modifiers.size());
        for (Iterator iter = modifiers.iterator(); iter.hasNext(); ) {
            modifierList.add(iter.next());
        }
        _modifiers = Collections.unmodifiableList(modifierList);
    }

    /**
     * <code>void addModifier(FieldModifier modifier)</code> adds the
     * value {@link FieldModifier modifier} to this TypeDef's list of
     * modifiers. This is used by {@link #resolve resolve} to process
     * indirect modifiers.
     *
     * @param modifier a <code>FieldModifier</code> value
     */
    private void addModifier(FieldModifier modifier) {
        assert modifier != null;
        // Builds a new list rather than editing _modifiers, which cannot be modified. An iterator
        // already taken over the old list keeps walking the old contents.
        List modifiers = new ArrayList(getModifiers().size() + 1);
        modifiers.addAll(getModifiers());
        modifiers.add(modifier);
        _modifiers = Collections.unmodifiableList(modifiers);
    }

    /**
     * <code>boolean isTypeResolved()</code> returns true when the types
     * of the fields of this TypeDef have been resolved. The resolution
     * of the fields must occur before the appling the modification
     * specified by the modifiers.
     *
     * @return a <code>boolean</code> value
     */
    public boolean isTypeResolved() {
        return _typeResolved;
    }

    /**
     * <code>void resolveType()</code> resolves the types of the fields
     * of this TypeDef.
     */
    protected void resolveType() {
        // Idempotent. Once every field type has been found, later calls do nothing.
        if (isTypeResolved()) {
            return;
        }

        // check to see that the type of each field is defined
        for (Iterator iter = _fieldDefs.iterator(); iter.hasNext(); ) {
            FieldDef fieldDef = (FieldDef)iter.next();
            try {
                // Called only to prove the field's type can be found. The returned definition is
                // not used.
                getDefault(fieldDef.getType());
            }
            catch (RecordDefNotFoundException e) {
                throw new ResolveException(
                    this, "the type of field \"" + fieldDef.getName() + 
                    "\" (" + fieldDef.getType() + ") is undefined");
            }
        }

        // Set only after every field passes. A failure leaves it false, so a later call checks all
        // the fields again.
        _typeResolved = true;
    }

    /**
     * <code>boolean isResolved()</code> returns true iff resolve has
     * been invoked successfully.
     *
     * @return a <code>boolean</code> value
     */
    public boolean isResolved() {
        return isTypeResolved() && _resolved;
    }

    /**
     * <code>void resolve()</code> it resolveType all the field types in
     * this TypeDef, then it applies the modifications in the modifier
     * list.
     *
     * <p> Resolution involves:
     * <ol>
     * <li> recursive resolveType of this TypeDef's fields and sub-fields when
     *                  appropriate.
     * <li> processing of the modifier lists
     * </ol>
     * <p>
     * When TypeDef A is resolved and contains a field of type B, that type
     * needs to be resolved. When applying one of the modifiers in A, the
     * type of B may need to be modified. When applying these modifications
     * we need to resolveType B if it is not resolved yet. And vice-versa,
     * we need to resolveType A if modifiers need to be applied to A
     * itself.
     * <p> An
     * exception should be thrown if a circular type definition is detected
     * during resolution.
     */
    public void resolve() {
        // Field types must be known before modifiers run, because indirect modifiers need the
        // default definition of a field's type.
        resolveType();
        applyModifiers();
    }

    /**
     * <code>void applyModifiers()</code> applies the field modifiers
     * in this TypeDef.
     */
    protected void applyModifiers() {
        // True only once both passes are done, so a type-resolved but unmodified definition still
        // runs below.
        if (isResolved()) {
            return;
        }

        if (!isTypeResolved()) {
            resolveType();
        }

        // check for circular definitions
        if (_resolveLock) {
            throw new ResolveException(this, "circular dependency detected");
        }

        // Cleared when this call finishes or fails, so reaching the check above again means this
        // same definition is already being applied further up the call stack.
        _resolveLock = true;
        try {
            // process the modifications stored in the modifier list
            for (Iterator iter = getModifiers().iterator(); iter.hasNext(); ) {
                // A target without a dot names a field of this type. A dotted target such as "a.b.c"
                // names field "a", and "b.c" is passed down to that field's definition.
                FieldModifier modifier = (FieldModifier)iter.next();
                String target = modifier.getTarget();

                if (target.indexOf(".") < 0) {
                    FieldDef field = getField(target);
                    if (field == null) {
                        throw new ResolveException(
                            this, "can't modify field \"" + target + "\"" +
                            ", it is not defined for \"" + getType() + "\" types");
                    }

                    // Works on a copy of the field's attributes. A clean modifier drops them all
                    // before appending its own, while any other modifier adds to them.
                    List attributes = new LinkedList(field.getAttributes());
                    if (modifier.isClean()) {
                        attributes.clear();
                    }

                    attributes.addAll(modifier.getAttributes());
                    field.setAttributes(attributes);

                    // Marks an inherited field as changed locally.
                    if (field instanceof InheritedFieldDef) {
                        ((InheritedFieldDef)field).setModified(true);
                    }
                }
                else {
                    // indirect modifier
                    String fieldName = target.substring(0, target.indexOf("."));
                    FieldDef field = getField(fieldName);
                    if (field == null) {
                        throw new ResolveException(
                            this, "can't modify field \"" + fieldName + "\"" +
                            ", it is not defined for \"" + getType() + "\" types");
                    }

                    // Resolves the registered default of the field's type before it is cloned below,
                    // so that the clone holds its inherited fields and its modifiers' attributes.
                    getDefault(field.getType()).resolve();

                    // get the altTypeDef for this field
                    TypeDef altTypeDef = field.getAltTypeDef();

                    // if it doesn't exist, clone the default TypeDef
                    if (altTypeDef == null) {
                        // Each field gets its own clone of its type's default, so the change never
                        // reaches the shared default or other fields of that type. Later modifiers on
                        // the same field reuse this clone.
                        altTypeDef = (TypeDef)
                            getDefault(field.getType()).clone();
                        field.setAltTypeDef(altTypeDef);
                    }

                    // build the indirect FieldModifier
                    String fieldTarget = target.substring(target.indexOf(".") + 1);
                    // The new modifier keeps the clean flag and all attributes, but its target has one
                    // less leading segment.
                    FieldModifier fieldModifier = 
                        new FieldModifier(fieldTarget, modifier.isClean());
                    Iterator aIter = modifier.getAttributes().iterator();
                    while (aIter.hasNext()) {
                        Attribute attribute = (Attribute)aIter.next();
                        fieldModifier.addAttribute(attribute);
                    }

                    // stick it back in the altTypeDef, which will be
                    // resolved later
                    altTypeDef.addModifier(fieldModifier);
                }
            }
        
            // Runs after every modifier of this definition is handled, so each alternate definition
            // holds all its pushed-down modifiers before it applies them. Because the call recurses,
            // deeper dotted paths are applied at each level.
            for (Iterator iter = getFields().iterator(); iter.hasNext(); ) {
                FieldDef field = (FieldDef)iter.next();

                if (!field.hasAltTypeDef()) {
                    continue;
                }

                // apply the modifiers pushed down into the alternate definition
                field.getAltTypeDef().applyModifiers();
            }
        }
        finally {
            _resolveLock = false;
        }

        // Set last. If a ResolveException is thrown above, this definition stays unresolved.
        _resolved = true;
    }

    /**
     * <code>TypeDef merge(TypeDef def1, TypeDef def2)</code> returns
     * a newly created TypeDef that merges the fields in these definitions.
     * The definitions are first resolved.
     *
     * @param def1 a <code>TypeDef</code> value
     * @param def2 a <code>TypeDef</code> value
     * @return a <code>TypeDef</code> value
     */
    public static TypeDef merge(TypeDef def1, TypeDef def2) {
        // Only two definitions of the same type can be merged.
        if (!def1.getType().equals(def2.getType())) {
            throw new IllegalArgumentException("types do not match");
        }

        def1.resolve();
        def2.resolve();

        List mergedFields = new ArrayList(def1.getFields().size());

        Iterator i1 = def1.getFields().iterator();
        Iterator i2 = def2.getFields().iterator();
        // Fields are paired by position. If def2 has fewer fields, i2.next throws
        // NoSuchElementException. Extra fields in def2 are ignored. The result has no modifiers
        // and is not yet resolved.
        while (i1.hasNext()) {
            FieldDef f1 = (FieldDef)i1.next();
            FieldDef f2 = (FieldDef)i2.next();
            mergedFields.add(FieldDef.merge(f1, f2));
        }

        return new TypeDef(def1.getName(), 
                           def1.getPackage(), 
                           mergedFields, 
                           null);
    }

    /**
     * <code>Object clone()</code> constructs a deep copy of this TypeDef.
     *
     * @return an <code>Object</code> value
     */
    public Object clone() {
        // Fields and modifiers are cloned one by one. The copy starts with every resolution flag
        // false. Once resolved, the modifiers are already applied to the fields' attributes, so
        // the copy leaves them out rather than applying them a second time.
        List fieldDefs = new ArrayList(getFields().size());
        for (Iterator iter = getFields().iterator(); iter.hasNext(); ) {
            FieldDef field = (FieldDef)iter.next();
            fieldDefs.add(field.clone());
        }
        List modifiers = new ArrayList(getModifiers().size());
        for (Iterator iter = getModifiers().iterator(); !isResolved() && iter.hasNext(); ) {
            FieldModifier modifier = (FieldModifier)iter.next();
            modifiers.add(modifier.clone());
        }
        return new TypeDef(getName(), getPackage(), fieldDefs, modifiers);
    }
    
    /** Dumps the structure of this TypeDef to System.out. */
    public void dump(int i) {
        // Indents two spaces per level. A field with an alternate definition prints that
        // definition two levels deeper, in place of its type.
        for (int j = 0; j < i; ++j) {
            System.out.print("  ");
        }
        System.out.println("type=" + getType());

        for (int j = 0; j < i; ++j) {
            System.out.print("  ");
        }
        System.out.println("resolved=" + isResolved());
        for (Iterator iter = getModifiers().iterator(); iter.hasNext(); ) {
            for (int j = 0; j < i + 1; ++j) {
                System.out.print("  ");
            }
            System.out.println(((FieldModifier)iter.next()).toStepDL());
        }
        for (Iterator iter = getFields().iterator(); iter.hasNext(); ) {
            FieldDef fieldDef = (FieldDef)iter.next();
            for (int j = 0; j < i + 1; ++j) {
                System.out.print("  ");
            }
            System.out.println("field=" + fieldDef.getName());
            if (fieldDef.hasAltTypeDef()) {
                fieldDef.getAltTypeDef().dump(i + 2);
            }
            else {
                for (int j = 0; j < i + 2; ++j) {
                    System.out.print("  ");
                }
                System.out.println("type=" + fieldDef.getType());
            }
        }
    }

}
