/*
 * Holds one PDefinition child as an XPDefinition node and keeps that child's parent link matched
 * to the field. The one-argument constructor goes through setPDefinition, and clone and apply
 * always throw.
 */
package stepc.node;

public final class X2PDefinition extends XPDefinition
{
	private PDefinition _pDefinition_;

	public X2PDefinition()
	{
	}

	public X2PDefinition(
			PDefinition _pDefinition_)
	{
		setPDefinition(_pDefinition_);

	}

	public Object clone()
	{
		throw new RuntimeException("Unsupported Operation");
	}

	public void apply(Switch sw)
	{
		throw new RuntimeException("Switch not supported.");
	}

	public PDefinition getPDefinition()
	{
		return _pDefinition_;
	}

	public void setPDefinition(PDefinition _pDefinition_)
	{
		// The old child is released before the new one is pulled from its former parent, so no
		// node stays under two parents.
		if(this._pDefinition_ != null)
		{
			this._pDefinition_.parent(null);
		}

		if(_pDefinition_ != null)
		{
			if(_pDefinition_.parent() != null)
			{
				_pDefinition_.parent().removeChild(_pDefinition_);
			}

			_pDefinition_.parent(this);
		}

		this._pDefinition_ = _pDefinition_;
	}

	void removeChild(Node child)
	{
		if(this._pDefinition_ == child)
		{
			this._pDefinition_ = null;
			return;
		}

	}

	void replaceChild(Node oldChild, Node newChild)
	{

	}

	public String toString()
	{
		return ""
			+ toString(this._pDefinition_);
	}
}
