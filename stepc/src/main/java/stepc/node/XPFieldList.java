package stepc.node;

/**
 * Abstract base type, here extended by X2PFieldList.
 */
public abstract class XPFieldList extends Node
{
	// There is no generic function for this class.
}
