/*
 * Interns type names: v returns one Type per fully qualified name, so types compare by identity.
 * Each Type records at most one parent, set once, forming a chain that isParent walks. Names
 * ending in "[]" are array types, which get StepObject as their parent on creation and render in
 * StepDL as their base type plus the suffix. Other types render as a name registered through
 * setStepDL, or otherwise as their own name.
 */
package step.typedef;

import java.util.HashMap;
import java.util.Map;

import step.StepArray;
import step.StepObject;

public class Type implements StepDef {

    // Constructors

    private Type(String name) {
	_name = name;
	assert(_name != null);
	_parent = null;
	// Registration happens in the constructor, which only v calls after a failed lookup, keeping
	// one instance per name.
	_NameToType.put(_name, this);


        if (isArrayType()) {
            setParent(StepObject.TYPE);
        }
    }


    // Instance creation

    public static Type v(String name) {
        return v(name, Package.ROOT);
    }

    public static Type v(StepObject object) {
        if (object instanceof StepArray) {
            StepArray array = (StepArray) object;
            // The element type comes from the first element only, so the array needs at least one
            // element; the result is that type with "[]" appended.
            return v(array.getElements()[0]).toArrayType();
        }
        else {
            return v(object.getClass().getName());
        }
    }

    public static Type v(String name, Package pkg) {
        Type type = (Type) _NameToType.get(pkg.qualify(name));

        if (type == null) {
            type = new Type(pkg.qualify(name));
        }
        return type;
    }


    // Operations

    public Type getParent() {
	return _parent;
    }

    public void setParent(Type parent) {
	if (parent == null) {
	    throw new IllegalArgumentException("parent is null");
	}
	else if (_parent != null) {
	    throw new IllegalStateException("attempt to redefine the parent of "
		    + this);
	}
	_parent = parent;
    }
    
    public boolean isParent(Type child) {
	// Walks up the child's ancestors. With A parent of B and B parent of C, A.isParent(C) first
	// compares A with B, then recurses on B and matches A.
	return (child == null ? false : equals(child.getParent())
		|| isParent(child.getParent()));
    }
    
    public boolean isArrayType() {
	// True when the name ends with "[]". For "x.Y[]", the length is 5 and the last "[]" starts at
	// 3, which equals 5 minus 2.
	return (_name.length() >= ARRAY_EXTENSION.length()
		&& _name.lastIndexOf(ARRAY_EXTENSION)
		    == _name.length() - ARRAY_EXTENSION.length());
    }
    
    public Type toArrayType() {
	return Type.v(_name + ARRAY_EXTENSION);
    }
    
    public Type toBaseType() {
	if (isArrayType()) {
	    return Type.v(_name.substring(0, _name.length()
		    - ARRAY_EXTENSION.length()));
	}
	else {
	    throw new IllegalStateException(this + " is not an array type");
	}
    }


    // from Object

    public boolean equals(Object object) {
	return (this == object);
    }

    public int hashCode() {
	return _name.hashCode();
    }

    public String toString() {
	return _name;
    }


    // from StepDef

    public String toStepDL() {
	if (isArrayType()) {
	    // Recurses once per suffix, so "x[][]" renders as the StepDL form of x followed by "[][]".
	    return toBaseType().toStepDL() + ARRAY_EXTENSION;
	}
	else {
	    String stepDL = (String) _TypeToStepDL.get(this);

	    if (stepDL == null) {
		stepDL = toString();
	    }

	    return stepDL;
	}
    }
    

    public void setStepDL(String name) {
	_TypeToStepDL.put(this, name);
    }


    // Attributes
    
    public static final String ARRAY_EXTENSION = "[]";

    private static Map _NameToType = new HashMap();
    private static Map _TypeToStepDL = new HashMap();
    private String _name;
    private Type _parent;

}
