package step.typedef;

import step.util.StringConstant;

/**
 * A group and a value attached to a record, a field or a modifier; written <group:"value">.
 */
public class Attribute implements StepDef {

    // Constructors

    public Attribute(String group, String value) {
        _group = group;
        assert(_group != null);
        _value = value;
        assert(_value != null);
    }


    // Operations

    public String getGroup() {
        return _group;
    }

    public String getValue() {
        return _value;
    }


    // from StepDef

    public String toStepDL() {
        return "<" + getGroup() + ":" + StringConstant.encode(getValue()) + ">";
    }


    // Attributes

    private String _group;
    private String _value;

}
