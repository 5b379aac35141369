package stepc.node;

/**
 * Abstract base type, here extended by X2PDefinition.
 */
public abstract class XPDefinition extends Node
{
	// There is no generic function for this class.
}
