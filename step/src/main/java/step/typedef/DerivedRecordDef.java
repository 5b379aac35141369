package step.typedef;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Record definition that extends a parent record. Resolving it puts one InheritedFieldDef per
 * parent field ahead of its own fields; a clean inherit drops the parent's record attributes.
 */
public class DerivedRecordDef extends RecordDef {

    // Constructors

    public DerivedRecordDef(String name, Package pkg, Type parent, boolean cleanInherit) {
        super(name, pkg);
        _parent = parent;
        assert(_parent != null);
        _cleanInherit = cleanInherit;
    }


    // Operations

    public Type getParent() {
        return _parent;
    }

    public boolean isCleanInherit() {
        return _cleanInherit;
    }

    /**
     * returns the attributes declared on this record itself
     */
    public List getExtraAttributes() {
        return super.getAttributes();
    }

    /**
     * returns the parent's attributes followed by the extra ones, or the extra ones alone for a
     * clean inherit
     */
    public List getAttributes() {
        if (isCleanInherit()) {
            return getExtraAttributes();
        }
        List attributes = new ArrayList(getParentDef().getAttributes());
        attributes.addAll(getExtraAttributes());
        return Collections.unmodifiableList(attributes);
    }

    /**
     * Resolves the parent first and inherits its fields, then checks the field types as TypeDef
     * does. The modifiers are applied afterwards by TypeDef.applyModifiers.
     */
    protected void resolveType() {
        if (isTypeResolved()) {
            return;
        }

        if (!_inherited) {
            // A parent chain that leads back here finds the lock still set.
            if (_inheritLock) {
                throw new ResolveException(this, "circular dependency detected");
            }
            _inheritLock = true;
            try {
                RecordDef parentDef = getParentDef();
                parentDef.resolve();

                List fields = new ArrayList(parentDef.getFields().size() + getFields().size());
                for (Iterator iter = parentDef.getFields().iterator(); iter.hasNext(); ) {
                    fields.add(new InheritedFieldDef((FieldDef) iter.next()));
                }
                fields.addAll(getFields());
                setFields(fields);
                _inherited = true;
            }
            finally {
                _inheritLock = false;
            }
        }

        super.resolveType();
    }

    private RecordDef getParentDef() {
        TypeDef parentDef;
        try {
            parentDef = getDefault(getParent());
        }
        catch (RecordDefNotFoundException e) {
            parentDef = null;
        }
        if (!(parentDef instanceof RecordDef)) {
            throw new ResolveException(
                this, "the parent of \"" + getType() + "\" (" + getParent() + ") is not a record");
        }
        return (RecordDef) parentDef;
    }


    // Attributes

    private Type _parent;
    private boolean _cleanInherit;
    private boolean _inherited = false;
    private boolean _inheritLock = false;

}
