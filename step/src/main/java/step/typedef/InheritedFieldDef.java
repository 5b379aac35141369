/*
 * Stands for a field taken over from a parent definition. Name, type and description are read
 * through to the base field and cannot be set, while attributes, the alternate type definition and
 * a modified flag are held by each copy. The constructor copies the base field's attributes and
 * clones its alternate type definition, so changes made here leave the base field untouched.
 */
package step.typedef;

public class InheritedFieldDef extends FieldDef {

    // Constructors

    public InheritedFieldDef(FieldDef baseField) {
        _baseField = baseField;
        setAttributes(_baseField.getAttributes());
        if (_baseField.hasAltTypeDef()) {
            _altTypeDef = (TypeDef) _baseField.getAltTypeDef().clone();
        }
    }


    // Operations

    public String getName() {
        return _baseField.getName();
    }

    /**
     * Throws because the name always comes from the base field; the type and description setters
     * below behave the same way.
     */
    protected void setName(String name) {
        throw new UnsupportedOperationException("can't set the "
                + "name for an inherited field");
    }

    public Type getType() {
        return _baseField.getType();
    }

    protected void setType(Type type) {
        throw new UnsupportedOperationException("can't set the "
                + "type for an inherited field");
    }

    public String getDescription() {
        return _baseField.getDescription();
    }

    protected void setDescription(String description) {
        throw new UnsupportedOperationException("can't set the "
                + "description for an inherited field");
    }

    public TypeDef getAltTypeDef() {
        return _altTypeDef;
    }

    protected void setAltTypeDef(TypeDef def) {
        _altTypeDef = def;
    }

    public boolean isModified() {
        return _modified;
    }

    protected void setModified(boolean modified) {
        _modified = modified;
    }

   // from Object

    public Object clone() {
	// The constructor clones the base field's alternate definition, and then a clone of this one
	// replaces it, so edits made here carry over; so do the attributes modifiers set here.
	InheritedFieldDef clone = new InheritedFieldDef(_baseField);

        clone.setAttributes(getAttributes());
        clone.setModified(isModified());
        if (hasAltTypeDef()) {
            clone.setAltTypeDef((TypeDef) getAltTypeDef().clone());
        }
	
	return clone;
    }	




    // Package operations

    protected FieldDef getBaseDefinition() {
        return _baseField;
    }


    // Attributes

    private FieldDef _baseField;
    private boolean _modified;
    private TypeDef _altTypeDef;


    // Initialization

    {
        // Runs before the constructor body, so this null does not overwrite the constructor's
        // clone of the base alternate definition.
        _modified = false;
        _altTypeDef = null;
    }
}
