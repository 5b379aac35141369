/*
 * Holds one PModifier child as an XPModifier node; clone and apply throw, and toString renders
 * only that child.
 */
package stepc.node;

public final class X2PModifier extends XPModifier
{
	private PModifier _pModifier_;

	public X2PModifier()
	{
	}

	public X2PModifier(
			PModifier _pModifier_)
	{
		setPModifier(_pModifier_);

	}

	public Object clone()
	{
		throw new RuntimeException("Unsupported Operation");
	}

	public void apply(Switch sw)
	{
		throw new RuntimeException("Switch not supported.");
	}

	public PModifier getPModifier()
	{
		return _pModifier_;
	}

	public void setPModifier(PModifier _pModifier_)
	{
		if(this._pModifier_ != null)
		{
			this._pModifier_.parent(null);
		}

		// A null argument skips attaching, so the field is simply emptied after the old child is
		// released.
		if(_pModifier_ != null)
		{
			if(_pModifier_.parent() != null)
			{
				_pModifier_.parent().removeChild(_pModifier_);
			}

			_pModifier_.parent(this);
		}

		this._pModifier_ = _pModifier_;
	}

	void removeChild(Node child)
	{
		if(this._pModifier_ == child)
		{
			this._pModifier_ = null;
			return;
		}

	}

	void replaceChild(Node oldChild, Node newChild)
	{

	}

	public String toString()
	{
		return ""
			+ toString(this._pModifier_);
	}
}
