/*
 * Maps each token type to a fixed integer by visiting it: the caller applies this adapter to a
 * token and then reads index, which each case overwrites. The values run from 0 to 21, one per
 * token type, with EOF last. The field is shared across visits, so it must be read before the next
 * token is applied.
 */
package stepc.parser;

import stepc.analysis.AnalysisAdapter;
import stepc.node.EOF;
import stepc.node.TBang;
import stepc.node.TColon;
import stepc.node.TComma;
import stepc.node.TData;
import stepc.node.TDot;
import stepc.node.TExtends;
import stepc.node.TFloat;
import stepc.node.TGt;
import stepc.node.TIdentifier;
import stepc.node.TInt;
import stepc.node.TLBrace;
import stepc.node.TLBracket;
import stepc.node.TLt;
import stepc.node.TPackage;
import stepc.node.TRBrace;
import stepc.node.TRBracket;
import stepc.node.TRecord;
import stepc.node.TSemicolon;
import stepc.node.TString;
import stepc.node.TStringLiteral;
import stepc.node.TTilde;

class TokenIndex
	extends AnalysisAdapter
{
	// Column of the visited token in the parser tables.
	int index;

	/**
	 * The package, record, extends, int, data, string and float tokens take 0 to 6, and the dot
	 * through tilde tokens take 7 to 18.
	 */
	public void caseTPackage(TPackage node)
	{
		index = 0;
	}

	public void caseTRecord(TRecord node)
	{
		index = 1;
	}

	public void caseTExtends(TExtends node)
	{
		index = 2;
	}

	public void caseTInt(TInt node)
	{
		index = 3;
	}

	public void caseTData(TData node)
	{
		index = 4;
	}

	public void caseTString(TString node)
	{
		index = 5;
	}

	public void caseTFloat(TFloat node)
	{
		index = 6;
	}

	public void caseTDot(TDot node)
	{
		index = 7;
	}

	public void caseTComma(TComma node)
	{
		index = 8;
	}

	public void caseTSemicolon(TSemicolon node)
	{
		index = 9;
	}

	public void caseTColon(TColon node)
	{
		index = 10;
	}

	public void caseTLBrace(TLBrace node)
	{
		index = 11;
	}

	public void caseTRBrace(TRBrace node)
	{
		index = 12;
	}

	public void caseTLBracket(TLBracket node)
	{
		index = 13;
	}

	public void caseTRBracket(TRBracket node)
	{
		index = 14;
	}

	public void caseTLt(TLt node)
	{
		index = 15;
	}

	public void caseTGt(TGt node)
	{
		index = 16;
	}

	public void caseTBang(TBang node)
	{
		index = 17;
	}

	public void caseTTilde(TTilde node)
	{
		index = 18;
	}

	public void caseTIdentifier(TIdentifier node)
	{
		index = 19;
	}

	public void caseTStringLiteral(TStringLiteral node)
	{
		index = 20;
	}

	/**
	 * EOF takes the highest value, 21, so 22 columns cover every token type listed here.
	 */
	public void caseEOF(EOF node)
	{
		index = 21;
	}
}
