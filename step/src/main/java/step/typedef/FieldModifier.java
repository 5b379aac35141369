package step.typedef;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Holds a field path and the attributes to apply to it; the clean flag decides whether those
 * replace or add to what parent classes set.
 */
public class FieldModifier implements StepDef, Cloneable {

    // Constructor

    /**
     *  creates a new FieldModifier object
     *
     *@param  target  the field that needs to be modified (may include nested fields)
     *@param  clean   does it replace or later add to the modifications of parent classes
     */
    public FieldModifier(String target, boolean clean) {
	_target = target;
	assert(_target != null);
	_clean = clean;
    }


    // Operations

    public String getTarget() {
        return _target;
    }

    public boolean isClean() {
	return _clean;
    }

    public List getAttributes() {
        return _attributes;
    }

    /**
     *  adds an {@link Attribute} to be added to the field later
     */
    public FieldModifier addAttribute(Attribute attribute) {
	assert(attribute != null);
        _attributes.add(attribute);
        return this;
    }

    // from Object

    public Object clone() {
	// The clone gets its own attribute list, but the Attribute objects in it are shared with this
	// modifier.
	FieldModifier clone = new FieldModifier(getTarget(), isClean());

	for (Iterator i = getAttributes().iterator(); i.hasNext(); ) {
	    Attribute attribute = (Attribute) i.next();
	
	    clone.addAttribute(attribute);
	}

	return clone;
    }	

    // from StepDef

    public String toStepDL() {
	StringBuffer out = new StringBuffer();

	// Renders as '!' for a clean modifier and '~' for an additive one, then the target, e.g. "!a.b
	// " followed by attributes and ';'.
	out.append((isClean() ? '!' : '~')).append(getTarget()).append(' ');

	for (Iterator i = getAttributes().iterator(); i.hasNext(); ) {
	    Attribute attribute = (Attribute) i.next();
	
	    out.append(attribute.toStepDL());
	}
	out.append(';');

	return out.toString();
    }


    // Attributes

    private String _target;
    private boolean _clean;
    private List _attributes = new LinkedList();

}
