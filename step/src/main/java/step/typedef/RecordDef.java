/*
 * Defines a record type (name, package, label, description, attributes, fields, field modifiers
 * and an optional factory) and renders it as StepDL nested inside package blocks. The shared
 * Builder collects the parts between newRecordDef and makeRecordDef, picks a plain or derived
 * definition depending on whether a parent was given, links the new Type to its parent and makes
 * the result the default. load instead reads a definition from a static DEFINITION field of the
 * class named by a Type, loading any parent definition first. The static block gives the base
 * StepRecord type its parent and default definition.
 */
package step.typedef;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Stack;

import step.RecordFactory;
import step.StepObject;
import step.StepRecord;
import step.util.StringConstant;

public class RecordDef extends TypeDef implements StepDef {

    // Constructors

    public RecordDef(String name, Package pkg) {
	super(name, pkg, null, null);
        // The label starts equal to the name; toStepDL writes it out only once it differs from the
        // name.
        setLabel(name);
        setDescription("");
        // Starts as an empty unmodifiable list, so getAttributes never returns null and callers
        // cannot add to it directly.
        _attributes = Collections.unmodifiableList(new LinkedList());
    }


    // Operations

    public String getLabel() {
   	return _label;
    }

    protected void setLabel(String label) {
        _label = label;
        assert(_label != null);
    }

    public String getDescription() {
   	return _description;
    }

    protected void setDescription(String description) {
        _description = description;
        assert(_description != null);
    }

    public List getAttributes() {
        return _attributes;
    }

    protected void setAttributes(List attributes) {
        // Copies into a new list and wraps it read-only, so later changes to the caller's list,
        // such as the Builder clearing its own, do not reach this definition. Each element is cast
        // to Attribute, so a foreign element fails here with ClassCastException.
        List newAttributes = new ArrayList(attributes.size());

        for (Iterator i = attributes.iterator(); i.hasNext(); ) {
            newAttributes.add((Attribute) i.next());
        }
        _attributes = Collections.unmodifiableList(newAttributes);
    }

    public RecordFactory getFactory() {
	return _factory;
    }

    protected void setFactory(RecordFactory factory) {
	_factory = factory;
	// Requires a non-null factory; clone and makeRecordDef call this only when they have one.
	assert(_factory != null);
    }


    // from Object

    public Object clone() {
        // The superclass clone supplies the fields and modifiers, which this class does not hold
        // itself. The new RecordDef then receives label, description and attributes from this one.
        TypeDef origin = (TypeDef) super.clone();
	RecordDef recordDef = new RecordDef(getName(), getPackage());

        recordDef.setLabel(getLabel());
        recordDef.setDescription(getDescription());
        recordDef.setAttributes(getAttributes());
        recordDef.setFields(origin.getFields());
        recordDef.setModifiers(origin.getModifiers());
        // The factory is copied only when present, because setFactory asserts a non-null argument.
        if (getFactory() != null) {
            recordDef.setFactory(getFactory());
        }

	return recordDef;
    }


    // from StepDef

    public String toStepDL() {
        if (!isResolved()) {
            resolve();
        }

        StringBuffer out = new StringBuffer();
        Package parent;
        Stack packages = new Stack();

        // package
        for (parent = getPackage(); !parent.equals(Package.ROOT);
                parent = parent.getParent()) {
            // Packages are pushed innermost first and popped outermost first. For package a.b the
            // stack holds b then a, giving "package a{package b{" before the record.
            packages.add(parent);
        }
        // Saved before popping empties the stack, so the same number of closing braces can be
        // written at the end.
        int count = packages.size();
        while (packages.size() > 0) {
            out.append("package ")
                    .append(((Package) packages.pop()).getName())
                    .append('{');
        }

        // record def
        out.append("record ").append(getName());
        if (!getLabel().equals(getName())) {
            // Written as an encoded string constant right after the name only when it differs, so
            // a default label adds nothing.
            out.append(StringConstant.encode(getLabel()));
        }
        out.append('{');

        // description
        if (!getDescription().equals("")) {
            out.append(StringConstant.encode(getDescription()));
        }

        // attributes
        for (Iterator i = getAttributes().iterator(); i.hasNext(); ) {
            out.append(((Attribute) i.next()).toStepDL());
        }

        // fields
        for (Iterator i = getFields().iterator(); i.hasNext(); ) {
            out.append(((LocalFieldDef) i.next()).toStepDL());
        }
        out.append('}');

        // For package a.b this writes two braces after the record's own, closing both package
        // blocks.
        while (count-- > 0) {
            out.append('}');
        }

        return out.toString();
    }


    // Static operations

    public static RecordDef load(Type type) {
        RecordDef def = null;
        try {
            // The Type's full name is used as a Java class name, and its public static DEFINITION
            // field is read with a null target, so that class must hold the definition statically.
            def = (RecordDef) Class.forName(type.toString())
                    .getField("DEFINITION").get(null);
            if (def instanceof DerivedRecordDef) {
                // A derived definition's parent is loaded first, recursively, so the parent
                // becomes the default before the child does.
                load(((DerivedRecordDef) def).getParent());
            }
            def.setAsDefault();
            return def;
        }
        catch (ClassNotFoundException exception) {
            // Each reflective failure, whether the class, the field or access is missing, becomes
            // the same unchecked RecordDefNotFoundException naming the type.
            throw new RecordDefNotFoundException("could not load definition"
                    + " for " + type);
        }
        catch (NoSuchFieldException exception) {
            throw new RecordDefNotFoundException("could not load definition"
                    + " for " + type);
        }
        catch (IllegalArgumentException exception) {
            throw new RecordDefNotFoundException("could not load definition"
                    + " for " + type);
        }
        catch (IllegalAccessException exception) {
            throw new RecordDefNotFoundException("could not load definition"
                    + " for " + type);
        }
    }

    public static Builder builder() {
        // One Builder is created lazily and shared by all callers, so only one definition can be
        // under construction at a time; newRecordDef enforces this with the building flag.
        if (_Builder == null) {
            _Builder = new Builder();
        }
        return _Builder;
    }


    // Attributes

    private String _label;
    private String _description;
    private List _attributes;
    private RecordFactory _factory = null;

    /**
     *  builder to create record defintions
     */
    public static class Builder {

        private Builder() {
        }


        /**
         *  assigns the name of the new record definition, and requests
         *  that it should be created in the unnamed package
         *
         *@throws IllegalStateException a definition is already being built
         *@throws IllegalArgumentException the name is null
         */
        public Builder newRecordDef(String name) {
            return newRecordDef(name, Package.ROOT);
        }

        /**
         *  assigns the name and package of the new record definition
         *
         *@throws IllegalStateException a definition is already being built
         *@throws IllegalArgumentException the name is null
         */
        public Builder newRecordDef(String name, String pkg) {
            return newRecordDef(name, Package.v(pkg));
        }

        /**
         *  assigns the name and package of the new record definition
         *
         *@throws IllegalStateException a definition is already being built
         *@throws IllegalArgumentException the name or package is null
         */
        public Builder newRecordDef(String name, Package pkg) {
            // A second newRecordDef without makeRecordDef or clear in between throws. The label
            // defaults to the name and the description to empty, so both may be left unset.
            if (_building) throw new IllegalStateException("already building"
                    + " a definition");
            if (name == null) throw new IllegalArgumentException("name is null");
            if (pkg == null) throw new IllegalArgumentException("pkg is null");
            _building = true;
            _name = name;
            _pkg = pkg;
            _label = _name;
            _description = "";
            return this;
        }


        public Builder setParent(String parent) {
            // The string is turned into a Type through Type.v, which creates and registers the
            // name if it is new; this overload passes false for clean inheritance.
            return setParent(Type.v(parent), false);
        }

        public Builder setParent(String parent, boolean cleanInherit) {
            return setParent(Type.v(parent), cleanInherit);
        }


        public Builder setParent(Type parent) {
            return setParent(parent, false);
        }

        public Builder setParent(Type parent, boolean cleanInherit) {
            if (!_building) throw new IllegalStateException("not building"
                    + " a definition");
            if (parent == null) throw new IllegalArgumentException("parent"
                    + " is null");
            // Calling again before makeRecordDef replaces the earlier parent and flag.
            _parent = parent;
            _cleanInherit = cleanInherit;
            return this;
        }

        public Type getParent() {
            return _parent;
        }


        public Builder setLabel(String label) {
            if (!_building) throw new IllegalStateException("not building"
                    + " a definition");
            if (label == null) throw new IllegalArgumentException("label"
                    + " is null");
            _label = label;
            return this;
        }

        public String getLabel() {
            return _label;
        }


        public Builder setDescription(String description) {
            if (!_building) throw new IllegalStateException("not building"
                    + " a definition");
            if (description == null) throw new IllegalArgumentException("description"
                    + " is null");
            _description = description;
            return this;
        }

        public String getDescription() {
            return _description;
        }


        public Builder addAttribute(Attribute attribute) {
            if (!_building) throw new IllegalStateException("not building"
                    + " a definition");
            if (attribute == null) throw new IllegalArgumentException("attribute"
                    + " is null");
            _attributes.add(attribute);
            return this;
        }

        public List getAttributes() {
            return _attributes;
        }


        public Builder addField(FieldDef fieldDef) {
            if (!_building) throw new IllegalStateException("not building"
                    + " a definition");
            if (fieldDef == null) throw new IllegalArgumentException("fieldDef"
                    + " is null");
            _fieldDefs.add(fieldDef);
            return this;
        }

        public List getFields() {
            return _fieldDefs;
        }


        public Builder modifyField(FieldModifier modifier) {
            if (!_building) throw new IllegalStateException("not building"
                    + " a definition");
            if (modifier == null) throw new IllegalArgumentException("modifier"
                    + " is null");
            _modifiers.add(modifier);
            return this;
        }

        public List getModifiers() {
            return _modifiers;
        }


        public Builder setFactory(RecordFactory factory) {
            if (!_building) throw new IllegalStateException("not building"
                    + " a definition");
            if (factory == null) throw new IllegalArgumentException("factory"
                    + " is null");
            _factory = factory;
            return this;
        }

        public RecordFactory getFactory() {
            return _factory;
        }

        public RecordDef makeRecordDef() {
            if (!_building) throw new IllegalStateException("not building"
                    + " a definition");

            // A parent selects DerivedRecordDef, which receives the parent and the clean-inherit
            // flag; without a parent, a plain RecordDef is made.
            RecordDef recordDef =
                    (_parent == null ?
                        new RecordDef(_name, _pkg) :
                        new DerivedRecordDef(_name, _pkg, _parent, _cleanInherit));
            recordDef.setLabel(_label);
            recordDef.setDescription(_description);
            recordDef.setAttributes(_attributes);
            recordDef.setFields(_fieldDefs);
            recordDef.setModifiers(_modifiers);
            if (_factory != null) {
                recordDef.setFactory(_factory);
            }
            // Type.setParent throws if a parent is already set, so building the same type twice
            // fails here, before the definition is registered.
            try {
                if (_parent != null) {
                    recordDef.getType().setParent(_parent);
                }
                else {
                    // Definitions without a declared parent are placed directly under the
                    // StepRecord type.
                    recordDef.getType().setParent(StepRecord.TYPE);
                }
            }
            finally {
                // Reset in finally, so even when setParent throws, the builder leaves building
                // mode and a new newRecordDef can start.
                clear();
            }
            recordDef.setAsDefault();
            return recordDef;
        }


        public void clear() {
            _building = false;
            _name = null;
            _pkg = null;
            _parent = null;
            _cleanInherit = false;
            _label = null;
            _description = null;
            _factory = null;
            // Lists are emptied in place, so any list obtained earlier from getAttributes,
            // getFields or getModifiers is emptied too.
            _attributes.clear();
            _fieldDefs.clear();
            _modifiers.clear();
        }

        // Attributes

        private boolean _building = false;
        private String _name;
        private Package _pkg;
        private Type _parent;
        private boolean _cleanInherit;
        private String _label;
        private String _description;
        private List _attributes = new ArrayList();
        private List _fieldDefs = new ArrayList();
        private List _modifiers = new ArrayList();
        private RecordFactory _factory;
    }

    static private Builder _Builder;


    // Class

    static {
        // Type.setParent refuses a second parent, so this must be the only place that sets the
        // parent of StepRecord.TYPE. The TypeDef created next becomes the default definition for
        // StepRecord in package step.
        StepRecord.TYPE.setParent(StepObject.TYPE);
        (new TypeDef("StepRecord", Package.v("step"), null, null)).setAsDefault();
    }

}
