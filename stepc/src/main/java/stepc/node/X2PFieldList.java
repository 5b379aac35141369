/*
 * Holds one PFieldList child as an XPFieldList node, and routes the constructor through
 * setPFieldList so the child's parent link matches the field; clone and apply throw.
 */
package stepc.node;

public final class X2PFieldList extends XPFieldList
{
	private PFieldList _pFieldList_;

	public X2PFieldList()
	{
	}

	public X2PFieldList(
			PFieldList _pFieldList_)
	{
		setPFieldList(_pFieldList_);

	}

	public Object clone()
	{
		throw new RuntimeException("Unsupported Operation");
	}

	public void apply(Switch sw)
	{
		throw new RuntimeException("Switch not supported.");
	}

	public PFieldList getPFieldList()
	{
		return _pFieldList_;
	}

	public void setPFieldList(PFieldList _pFieldList_)
	{
		if(this._pFieldList_ != null)
		{
			this._pFieldList_.parent(null);
		}

		if(_pFieldList_ != null)
		{
			if(_pFieldList_.parent() != null)
			{
				_pFieldList_.parent().removeChild(_pFieldList_);
			}

			_pFieldList_.parent(this);
		}

		this._pFieldList_ = _pFieldList_;
	}

	void removeChild(Node child)
	{
		// The match is by identity, so the field clears only when the exact held node is removed;
		// any other node leaves it unchanged.
		if(this._pFieldList_ == child)
		{
			this._pFieldList_ = null;
			return;
		}

	}

	void replaceChild(Node oldChild, Node newChild)
	{

	}

	public String toString()
	{
		return ""
			+ toString(this._pFieldList_);
	}
}
