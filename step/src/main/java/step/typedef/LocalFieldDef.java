/*
 * A field declared directly in a record that owns its own name, type, description and alternate
 * type definition, and renders itself as a StepDL field line of type, name and attributes.
 */
package step.typedef;

import java.util.Iterator;

public class LocalFieldDef extends FieldDef implements StepDef {

    // Constructors

    public LocalFieldDef(String name, Type type) {
        setName(name);
        setType(type);
    }


    // Operations

    public String getName() {
        return _name;
    }

    protected void setName(String name) {
        _name = name;
        // Callers must pass a non-null name; the assert checks it only when assertions are
        // enabled.
        assert(_name != null);
    }

    public Type getType() {
        return _type;
    }

    protected void setType(Type type) {
        _type = type;
        assert(_type != null);
    }

    public String getDescription() {
        return _description;
    }

    protected void setDescription(String description) {
        _description = description;
        assert(_description != null);
    }

    public TypeDef getAltTypeDef() {
        return _altTypeDef;
    }

    protected void setAltTypeDef(TypeDef def) {
        _altTypeDef = def;
        // Requires a non-null definition, so an alternate type definition, once set, cannot be
        // cleared through this setter.
        assert(_altTypeDef != null);
    }

    // from Object

    public Object clone() {
	// Name, type, description and attributes are copied; the alternate type definition is cloned,
	// as an inherited field's is.
	FieldDef clone = new LocalFieldDef(getName(), getType());

	clone.setDescription(getDescription());
        clone.setAttributes(getAttributes());
        if (hasAltTypeDef()) {
            clone.setAltTypeDef((TypeDef) getAltTypeDef().clone());
        }
	
	return clone;
    }	

    // from StepDef

    public String toStepDL() {
        StringBuffer out = new StringBuffer();

        // For a type whose StepDL form is "int", a field named count with no attributes renders as
        // "int count ;", with the space before the semicolon always present.
        out.append(getType().toStepDL()).append(' ')
                .append(getName()).append(' ');
        for (Iterator i = getAttributes().iterator(); i.hasNext(); ) {
            out.append(((Attribute) i.next()).toStepDL());
        }
        out.append(';');
        return out.toString();
    }


    // Attributes

    private String _name;
    private Type _type;
    /**
     * Defaults to empty so getDescription returns a string for fields that were never given a
     * description.
     */
    private String _description = "";
    private TypeDef _altTypeDef = null;

}
