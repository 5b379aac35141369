package step.typedef;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Definition of one field of a record: a name, a type, a description, attributes and, once an
 * indirect modifier reaches it, an alternate definition of its type.
 */
public abstract class FieldDef implements Cloneable {

    // Operations

    public abstract String getName();

    protected abstract void setName(String name);

    public abstract Type getType();

    protected abstract void setType(Type type);

    public abstract String getDescription();

    protected abstract void setDescription(String description);

    public abstract TypeDef getAltTypeDef();

    protected abstract void setAltTypeDef(TypeDef def);

    public boolean hasAltTypeDef() {
        return (getAltTypeDef() != null);
    }

    public List getAttributes() {
        return _attributes;
    }

    protected void setAttributes(List attributes) {
        // Copied, so that later changes to the caller's list do not reach this field.
        _attributes = Collections.unmodifiableList(new ArrayList(attributes));
    }


    // from Object

    public abstract Object clone();


    // Static operations

    /**
     * <code>FieldDef merge(FieldDef f1, FieldDef f2)</code> returns a new field with the name,
     * type and description of <code>f1</code> and the attributes of both; those of
     * <code>f2</code> that <code>f1</code> already has are not repeated.
     */
    public static FieldDef merge(FieldDef f1, FieldDef f2) {
        if (!f1.getName().equals(f2.getName())) {
            throw new IllegalArgumentException("names do not match");
        }
        if (!f1.getType().equals(f2.getType())) {
            throw new IllegalArgumentException("types do not match");
        }

        List attributes = new ArrayList(f1.getAttributes());
        for (Iterator i = f2.getAttributes().iterator(); i.hasNext(); ) {
            Attribute attribute = (Attribute) i.next();
            if (!contains(attributes, attribute)) {
                attributes.add(attribute);
            }
        }

        FieldDef field = new LocalFieldDef(f1.getName(), f1.getType());
        field.setDescription(f1.getDescription());
        field.setAttributes(attributes);
        return field;
    }

    private static boolean contains(List attributes, Attribute attribute) {
        for (Iterator i = attributes.iterator(); i.hasNext(); ) {
            Attribute other = (Attribute) i.next();
            if (other.getGroup().equals(attribute.getGroup())
                    && other.getValue().equals(attribute.getValue())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns one shared builder; like the RecordDef builder, it keeps one definition in progress
     * for all callers.
     */
    public static Builder builder() {
        if (_Builder == null) {
            _Builder = new Builder();
        }
        return _Builder;
    }


    // Attributes

    private List _attributes = Collections.unmodifiableList(new LinkedList());

    static private Builder _Builder;


    /**
     *  builder to create field defintions
     */
    public static class Builder {

        private Builder() {
        }


        /**
         *  assigns the name and the name of the type of the new field
         *
         *@throws IllegalStateException a definition is already being built
         *@throws IllegalArgumentException the name or type is null
         */
        public Builder newFieldDef(String name, String type) {
            if (type == null) throw new IllegalArgumentException("type is null");
            return newFieldDef(name, Type.v(type));
        }

        /**
         *  assigns the name and type of the new field
         *
         *@throws IllegalStateException a definition is already being built
         *@throws IllegalArgumentException the name or type is null
         */
        public Builder newFieldDef(String name, Type type) {
            if (_building) throw new IllegalStateException("already building"
                    + " a definition");
            if (name == null) throw new IllegalArgumentException("name is null");
            if (type == null) throw new IllegalArgumentException("type is null");
            _building = true;
            _name = name;
            _type = type;
            _description = "";
            return this;
        }

        public Builder setDescription(String description) {
            if (!_building) throw new IllegalStateException("not building"
                    + " a definition");
            if (description == null) throw new IllegalArgumentException("description"
                    + " is null");
            _description = description;
            return this;
        }

        public Builder addAttribute(Attribute attribute) {
            if (!_building) throw new IllegalStateException("not building"
                    + " a definition");
            if (attribute == null) throw new IllegalArgumentException("attribute"
                    + " is null");
            _attributes.add(attribute);
            return this;
        }

        public FieldDef makeFieldDef() {
            if (!_building) throw new IllegalStateException("not building"
                    + " a definition");

            FieldDef fieldDef = new LocalFieldDef(_name, _type);
            fieldDef.setDescription(_description);
            fieldDef.setAttributes(_attributes);

            // Resets the builder so that the next newFieldDef is accepted.
            clear();
            return fieldDef;
        }

        public void clear() {
            _building = false;
            _name = null;
            _type = null;
            _description = null;
            _attributes.clear();
        }

        // Attributes

        private boolean _building = false;
        private String _name;
        private Type _type;
        private String _description;
        private List _attributes = new ArrayList();
    }

}
