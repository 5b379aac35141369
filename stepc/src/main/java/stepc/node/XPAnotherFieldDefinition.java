package stepc.node;

/**
 * Abstract base type; the only members are those inherited from Node.
 */
public abstract class XPAnotherFieldDefinition extends Node
{
	// There is no generic function for this class.
}
