package stepc.node;

/**
 * Abstract base type, here extended by X2PModifier.
 */
public abstract class XPModifier extends Node
{
	// There is no generic function for this class.
}
