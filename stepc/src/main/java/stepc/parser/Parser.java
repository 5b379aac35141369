/*
 * Parses a token stream from the lexer into a syntax tree with a loop driven by lookup tables. The
 * constructor loads action, goto and error tables from the parser.dat resource into static arrays
 * that every instance shares. parse() peeks at each token and sets aside tokens the TokenIndex
 * maps to -1. It then looks up an action for the current state, which either shifts the token,
 * reduces with one of the newN builders, accepts, or throws ParserException. All of these steps
 * share one state stack kept in a ListIterator whose cursor marks the top. The newN builders pop
 * from it, and push() writes each built node back through the overridable filter() hook.
 */
package stepc.parser;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

import stepc.analysis.Analysis;
import stepc.analysis.AnalysisAdapter;
import stepc.lexer.Lexer;
import stepc.lexer.LexerException;
import stepc.node.AAnotherFieldDefinition;
import stepc.node.AArrayType;
import stepc.node.AAttribute;
import stepc.node.ADataType;
import stepc.node.AExtendModifier;
import stepc.node.AFieldDefinition;
import stepc.node.AFieldList;
import stepc.node.AFile;
import stepc.node.AFloatType;
import stepc.node.AIntType;
import stepc.node.AOverrideModifier;
import stepc.node.APackageDefinition;
import stepc.node.AQualifiedItemName;
import stepc.node.ARecordDefinition;
import stepc.node.ASimpleItemName;
import stepc.node.AStringType;
import stepc.node.ASuperDeclaration;
import stepc.node.ATypeWithAttributes;
import stepc.node.AUserType;
import stepc.node.EOF;
import stepc.node.Node;
import stepc.node.NodeCast;
import stepc.node.PAnotherFieldDefinition;
import stepc.node.PAttribute;
import stepc.node.PDefinition;
import stepc.node.PFieldDefinition;
import stepc.node.PFieldList;
import stepc.node.PFile;
import stepc.node.PItemName;
import stepc.node.PModifier;
import stepc.node.PSuperDeclaration;
import stepc.node.PType;
import stepc.node.PTypeWithAttributes;
import stepc.node.Start;
import stepc.node.Switchable;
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
import stepc.node.Token;
import stepc.node.TypedLinkedList;
import stepc.node.X1PAnotherFieldDefinition;
import stepc.node.X1PAttribute;
import stepc.node.X1PDefinition;
import stepc.node.X1PFieldList;
import stepc.node.X1PModifier;
import stepc.node.X2PAnotherFieldDefinition;
import stepc.node.X2PAttribute;
import stepc.node.X2PDefinition;
import stepc.node.X2PFieldList;
import stepc.node.X2PModifier;
import stepc.node.XPAnotherFieldDefinition;
import stepc.node.XPAttribute;
import stepc.node.XPDefinition;
import stepc.node.XPFieldList;
import stepc.node.XPModifier;

/**
 * Instance fields hold the state of a parse run. The four static tables are written only by the
 * constructor and are only read after that.
 */
public class Parser
{
    /**
     * Holds each run of skipped tokens. setIn stores the run against the first significant token
     * that follows it, so code walking the tree can find what was skipped in front of any token.
     */
    public final Analysis ignoredTokens = new AnalysisAdapter();

    /**
     * The node being pushed. push() stores it here before calling filter(), so an overriding
     * filter() can read or replace it, and whatever this field holds afterwards is what goes onto
     * the stack.
     */
    protected Node node;

    /**
     * Source of tokens. parse() only peeks at and consumes tokens through it, one lookahead at a
     * time.
     */
    private final Lexer lexer;
    /**
     * State stack. The cursor sits just past the top entry. Popping moves the cursor back but
     * leaves the entry in the list, and push() later overwrites such entries in place, so the list
     * only grows to the greatest depth the parse reaches.
     */
    private final ListIterator stack = new LinkedList().listIterator();
    /**
     * Target state of the most recent shift.
     */
    private int last_shift;
    /**
     * Position, line and token of the lookahead taken at the start of each loop pass, kept so that
     * an ERROR action can prefix its message with where the failing token begins.
     */
    private int last_pos;
    private int last_line;
    private Token last_token;
    /**
     * One visitor reused for every token; index() resets its result before each use so a value
     * from an earlier token cannot leak through.
     */
    private final TokenIndex converter = new TokenIndex();
    /**
     * The action chosen for the current lookahead. Slot 0 holds one of SHIFT, REDUCE, ACCEPT or
     * ERROR, and slot 1 holds its argument: a target state, a production number or an error index.
     * The array is overwritten on every pass.
     */
    private final int action[] = new int[2];

    /**
     * Action kinds as stored in the middle column of each action table row; the switch in parse()
     * depends on these exact values.
     */
    private static final int SHIFT = 0;
    private static final int REDUCE = 1;
    private static final int ACCEPT = 2;
    private static final int ERROR = 3;

    /**
     * Indexed by state. Each state has rows of (token index, action kind, argument). Row 0 carries
     * the default action, used when no other row matches. Rows 1 onward are sorted by token index
     * so parse() can binary-search them.
     */
    private static int[][][] actionTable;
    /**
     * Indexed by the symbol number passed to goTo(). Each symbol has rows of (state, target
     * state). Row 0 holds the default target in column 1, and rows 1 onward are sorted by state.
     */
    private static int[][][] gotoTable;
    /**
     * Message texts. They are reached only through errors, never directly by an action argument.
     */
    private static String[] errorMessages;
    /**
     * Maps the argument of an ERROR action to an index in errorMessages, which lets many states
     * share one message text.
     */
    private static int[] errors;

    /**
     * Hook that push() calls after this.node is set and before it is stored; it does nothing here.
     * A subclass can override it to inspect or replace node as each token or built node enters the
     * stack. It is not called for the bottom entry or for the list-helper reductions.
     */
    protected void filter() throws ParserException, 
                                   LexerException, IOException
    {
    }

    /**
     * Keeps the lexer and fills the static tables the first time any Parser is built; later
     * instances skip the loading and reuse the same arrays.
     */
    public Parser(Lexer lexer)
    {
        this.lexer = lexer;

        if(actionTable == null)
        {
            try
            {
                // The resource is looked up relative to this class, so it must sit in the
                // stepc.parser package beside it. Every number in it is a big-endian int as read
                // by DataInputStream, and the four tables must appear in exactly the order read
                // below.
                DataInputStream s = new DataInputStream(
                    new BufferedInputStream(
                        Parser.class.getResourceAsStream("parser.dat")));

                // First the number of states, then for each state its row count followed by that
                // many rows of three ints.
                actionTable = new int[s.readInt()][][];
                for(int i = 0; i < actionTable.length; i++)
                {
                    // Column 0 is the token index that is searched on, column 1 the action kind,
                    // column 2 the argument.
                    actionTable[i] = new int[s.readInt()][3];
                    for(int j = 0; j < actionTable[i].length; j++)
                    {
                        for(int k = 0; k < 3; k++)
                        {
                            actionTable[i][j][k] = s.readInt();
                        }
                    }
                }

                // Next the number of symbols, then for each symbol a row count and that many rows
                // of two ints: a state and the state to go to from it.
                gotoTable = new int[s.readInt()][][];
                for(int i = 0; i < gotoTable.length; i++)
                {
                    gotoTable[i] = new int[s.readInt()][2];
                    for(int j = 0; j < gotoTable[i].length; j++)
                    {
                        for(int k = 0; k < 2; k++)
                        {
                            gotoTable[i][j][k] = s.readInt();
                        }
                    }
                }

                // Then the message count. Each message is a char count followed by that many
                // chars.
                errorMessages = new String[s.readInt()];
                for(int i = 0; i < errorMessages.length; i++)
                {
                    int length = s.readInt();
                    StringBuffer buffer = new StringBuffer();
                    for(int j = 0; j < length; j++)
                    {
                        // readChar takes two bytes per char, so a message of 20 chars uses 40
                        // bytes after its length int.
                        buffer.append(s.readChar());
                    }
                    errorMessages[i] = buffer.toString();
                }

                // Last comes the error map: a count followed by one message index per entry.
                errors = new int[s.readInt()];
                for(int i = 0; i < errors.length; i++)
                {
                    errors[i] = s.readInt();
                }

                s.close();
            }
            catch(Exception e)
            {
                // Any exception while reading ends here, so construction fails instead of leaving
                // a parser without tables. This covers a short read, a bad length, or a missing
                // resource, where getResourceAsStream returns null and the first read then fails.
                throw new RuntimeException("The file \"" + "parser.dat" + "\" is either missing or corrupted.");
            }
        }
    }

    /**
     * Returns the state to enter after reducing to symbol index. It must run after the builder has
     * popped the right-hand side, because state() then reports the state that was on top before
     * those symbols were pushed, and the goto row is keyed by that state.
     */
    private int goTo(int index)
    {
        int state = state();
        int low = 1;
        int high = gotoTable[index].length - 1;
        // Default target, kept when the search below finds no row for the state.
        int value = gotoTable[index][0][1];

        // Binary search over rows 1 to length-1. Example: rows keyed by states 4, 7 and 12 with
        // state 7 give low=1, high=3, middle=2, a match, and its target is returned. State 5
        // instead narrows to high=1, then low=2, so the loop ends and row 0's default is returned.
        while(low <= high)
        {
            int middle = (low + high) / 2;

            if(state < gotoTable[index][middle][0])
            {
                high = middle - 1;
            }
            else if(state > gotoTable[index][middle][0])
            {
                low = middle + 1;
            }
            else
            {
                value = gotoTable[index][middle][1];
                break;
            }
        }

        return value;
    }

    /**
     * Puts a state and node on top of the stack. The node passes through this.node so that
     * filter() can swap it before it is stored. The filter flag is false for the bottom entry and
     * for the list-helper reductions.
     */
    private void push(int state, Node node, boolean filter) throws ParserException, 
																   LexerException, IOException
    {
        this.node = node;

        if(filter) filter();

        // The cursor is at the end of the list, meaning the stack is as deep as it has ever been,
        // so a new State is appended; add() leaves the cursor after it, which makes it the top.
        if(!stack.hasNext())
        {
            stack.add(new State(state, this.node));
            return;
        }

        // Otherwise an entry left behind by earlier pops lies just past the cursor. next() steps
        // over it, and its fields are overwritten in place rather than a new object being
        // allocated.
        State s = (State) stack.next();
        s.state = state;
        // Stores this.node and not the parameter, so a replacement made by filter() is the one
        // kept.
        s.node = this.node;
    }

    /**
     * Reads the top state without moving the cursor: previous() steps back over the top entry and
     * next() steps forward again. It needs at least one entry, which parse() guarantees by pushing
     * state 0 before anything else.
     */
    private int state()
    {
        State s = (State) stack.previous();
        stack.next();
        return s.state;
    }

    /**
     * Steps the cursor back one entry and returns that entry's node, leaving the entry in the list
     * for push() to reuse. Builders must pop in reverse order of the right-hand side, since the
     * symbol handled last lies nearest the cursor.
     */
    private Node pop()
    {
        return (Node) ((State) stack.previous()).node;
    }

    /**
     * Gives a token's column in the action table by letting the TokenIndex visitor set
     * converter.index.
     */
    private int index(Switchable switchable)
    {
        // Any token kind the visitor leaves untouched therefore reports -1, which parse() treats
        // as a token to skip.
        converter.index = -1;
        switchable.apply(converter);
        return converter.index;
    }

    /**
     * Repeats until ACCEPT returns the root, an ERROR throws, or the lexer throws. Each pass
     * carries out exactly one action. A reduce consumes no input, so the same lookahead is
     * examined again from the new state on the next pass.
     */
    public Start parse() throws ParserException, 
                                LexerException, IOException
    {
        // Bottom entry with state 0 and no node. state() and goTo() need an entry under everything
        // else, and a reduction that pops nothing, such as the empty file, still finds this state
        // on top.
        push(0, null, false);

        // Created only when a token is actually skipped, so passes with nothing to skip allocate
        // no list.
        List ignored = null;
        while(true)
        {
            // Consumes every token the TokenIndex maps to -1 before an action is chosen, so such
            // tokens never reach the tables. Example: two skipped tokens in front of a keyword end
            // up in one list, which is stored against that keyword.
            while(index(lexer.peek()) == -1)
            {
                if(ignored == null)
                {
                    ignored = new TypedLinkedList(NodeCast.instance);
                }

                ignored.add(lexer.next());
            }

            // Attaching the list to lexer.peek() ties it to the significant token that stopped the
            // loop. Resetting to null makes the next gap start a fresh list instead of adding to
            // this one.
            if(ignored != null)
            {
                ignoredTokens.setIn(lexer.peek(), ignored);
                ignored = null;
            }

			// Recorded before the action is chosen, so an ERROR can report the line and position
			// where the failing lookahead begins.
			last_pos = lexer.peek().getPos();
			last_line = lexer.peek().getLine();
			last_token = lexer.peek();

            int index = index(lexer.peek());
            // Start from the state's default action in row 0; it stands unless the search below
            // finds a row for this token.
            action[0] = actionTable[state()][0][1];
            action[1] = actionTable[state()][0][2];

            // Binary search over rows 1 to length-1, which are sorted by token index in column 0.
            // Example: a state with rows for tokens 3, 8 and 15 and lookahead 15 starts at low=1,
            // high=3. Middle=2 holds 8, which is less than 15, so low becomes 3; middle=3 then
            // matches.
            int low = 1;
            int high = actionTable[state()].length - 1;

            while(low <= high)
            {
                int middle = (low + high) / 2;

                if(index < actionTable[state()][middle][0])
                {
                    high = middle - 1;
                }
                else if(index > actionTable[state()][middle][0])
                {
                    low = middle + 1;
                }
                else
                {
                    action[0] = actionTable[state()][middle][1];
                    action[1] = actionTable[state()][middle][2];
                    break;
                }
            }

            switch(action[0])
            {
                // lexer.next() consumes the very token that peek() returned and pushes it with the
                // target state, letting filter() see the token.
                case SHIFT:
                    {
                        push(action[1], lexer.next(), true);
						last_shift = action[1];
                    }
                    break;

                case REDUCE:
                    // The argument is a production number. Each case builds its node with the
                    // matching newN method, which pops the right-hand side, and then pushes the
                    // node with the goto state. The builder runs on its own line before goTo() is
                    // evaluated, so goTo() sees the state exposed by the pops.
                    switch(action[1])
                    {
                        // Empty file: new0 pops nothing, so goTo(0) uses the state still on top.
                        // For empty input that is the bottom state 0.
                        case 0: /* AFile = */
                            {
                                Node node = new0();
                                push(goTo(0), node, true);
                            }
                            break;

                        // A file made of a definition list: one entry is popped, and the node is
                        // pushed under the same goto row 0 as the empty file.
                        case 1: /* AFile = XPDefinition */
                            {
                                Node node = new1();
                                push(goTo(0), node, true);
                            }
                            break;

                        // List helpers. X2 starts a list with one element and X1 appends one more
                        // to an existing list, so definitions a, b, c become X1(X1(X2(a), b), c).
                        // Both push with filter false, so filter() is not called for these helper
                        // nodes.
                        case 2: /* X1PDefinition = XPDefinition PDefinition */
                            {
                                Node node = new2();
                                push(goTo(11), node, false);
                            }
                            break;

                        case 3: /* X2PDefinition = PDefinition */
                            {
                                Node node = new3();
                                push(goTo(11), node, false);
                            }
                            break;

                        // Cases 4 and 5 are a package without and with inner definitions. Both use
                        // goto row 1, the same row as every record case, because both build a
                        // PDefinition.
                        case 4: /* APackageDefinition = TPackage TIdentifier TLBrace [XPDefinition] TRBrace */
                            {
                                Node node = new4();
                                push(goTo(1), node, true);
                            }
                            break;

                        case 5: /* APackageDefinition = TPackage TIdentifier TLBrace [XPDefinition] TRBrace */
                            {
                                Node node = new5();
                                push(goTo(1), node, true);
                            }
                            break;

                        // Cases 6–14, 17–24, 27–42 and 45–75 are the 64 ways in which the record's
                        // six optional parts can be present. Count header literal as 1, super
                        // declaration as 2, body literal 4, attributes 8, fields 16 and modifiers
                        // 32. Combination k is then case 6+k for k up to 8, 8+k up to 16, 10+k up
                        // to 32 and 12+k above. For example, k=35 (modifiers, super, header) is
                        // case 47, built by new47.
                        case 6: /* ARecordDefinition = TRecord TIdentifier [TStringLiteral] [PSuperDeclaration] TLBrace [TStringLiteral] [XPAttribute] [XPFieldList] [XPModifier] TRBrace */
                            {
                                Node node = new6();
                                push(goTo(1), node, true);
                            }
                            break;

                        case 7: /* ARecordDefinition = TRecord TIdentifier [TStringLiteral] [PSuperDeclaration] TLBrace [TStringLiteral] [XPAttribute] [XPFieldList] [XPModifier] TRBrace */
                            {
                                Node node = new7();
                                push(goTo(1), node, true);
                            }
                            break;

                        case 8: /* ARecordDefinition = TRecord TIdentifier [TStringLiteral] [PSuperDeclaration] TLBrace [TStringLiteral] [XPAttribute] [XPFieldList] [XPModifier] TRBrace */
                            {
                                Node node = new8();
                                push(goTo(1), node, true);
                            }
                            break;

                        case 9: /* ARecordDefinition = TRecord TIdentifier [TStringLiteral] [PSuperDeclaration] TLBrace [TStringLiteral] [XPAttribute] [XPFieldList] [XPModifier] TRBrace */
                            {
                                Node node = new9();
                                push(goTo(1), node, true);
                            }
                            break;

                        case 10: /* ARecordDefinition = TRecord TIdentifier [TStringLiteral] [PSuperDeclaration] TLBrace [TStringLiteral] [XPAttribute] [XPFieldList] [XPModifier] TRBrace */
                            {
                                Node node = new10();
                                push(goTo(1), node, true);
                            }
                            break;

                        case 11: /* ARecordDefinition = TRecord TIdentifier [TStringLiteral] [PSuperDeclaration] TLBrace [TStringLiteral] [XPAttribute] [XPFieldList] [XPModifier] TRBrace */
                            {
                                Node node = new11();
                                push(goTo(1), node, true);
                            }
                            break;

                        case 12: /* ARecordDefinition = TRecord TIdentifier [TStringLiteral] [PSuperDeclaration] TLBrace [TStringLiteral] [XPAttribute] [XPFieldList] [XPModifier] TRBrace */
                            {
                                Node node = new12();
                                push(goTo(1), node, true);
                            }
                            break;

                        case 13: /* ARecordDefinition = TRecord TIdentifier [TStringLiteral] [PSuperDeclaration] TLBrace [TStringLiteral] [XPAttribute] [XPFieldList] [XPModifier] TRBrace */
                            {
                                Node node = new13();
                                push(goTo(1), node, true);
                            }
                            break;

                        case 14: /* ARecordDefinition = TRecord TIdentifier [TStringLiteral] [PSuperDeclaration] TLBrace [TStringLiteral] [XPAttribute] [XPFieldList] [XPModifier] TRBrace */
                            {
                                Node node = new14();
                                push(goTo(1), node, true);
                            }
                            break;

                        // Attribute list helpers sharing goto row 12; like the definition list,
                        // the list grows on the left, one X1 per extra attribute.
                        case 15: /* X1PAttribute = XPAttribute PAttribute */
                            {
                                Node node = new15();
                                push(goTo(12), node, false);
                            }
                            break;

                        case 16: /* X2PAttribute = PAttribute */
                            {
                                Node node = new16();
                                push(goTo(12), node, false);
                            }
                            break;

                        case 17: /* ARecordDefinition = TRecord TIdentifier [TStringLiteral] [PSuperDeclaration] TLBrace [TStringLiteral] [XPAttribute] [XPFieldList] [XPModifier] TRBrace */
                            {
                                Node node = new17();
                                push(goTo(1), node, true);
                            }
                            break;

                        case 18: /* ARecordDefinition = TRecord TIdentifier [TStringLiteral] [PSuperDeclaration] TLBrace [TStringLiteral] [XPAttribute] [XPFieldList] [XPModifier] TRBrace */
                            {
                                Node node = new18();
                                push(goTo(1), node, true);
                            }
                            break;

                        case 19: /* ARecordDefinition = TRecord TIdentifier [TStringLiteral] [PSuperDeclaration] TLBrace [TStringLiteral] [XPAttribute] [XPFieldList] [XPModifier] TRBrace */
                            {
                                Node node = new19();
                                push(goTo(1), node, true);
                            }
                            break;

                        case 20: /* ARecordDefinition = TRecord TIdentifier [TStringLiteral] [PSuperDeclaration] TLBrace [TStringLiteral] [XPAttribute] [XPFieldList] [XPModifier] TRBrace */
                            {
                                Node node = new20();
                                push(goTo(1), node, true);
                            }
                            break;

                        case 21: /* ARecordDefinition = TRecord TIdentifier [TStringLiteral] [PSuperDeclaration] TLBrace [TStringLiteral] [XPAttribute] [XPFieldList] [XPModifier] TRBrace */
                            {
                                Node node = new21();
                                push(goTo(1), node, true);
                            }
                            break;

                        case 22: /* ARecordDefinition = TRecord TIdentifier [TStringLiteral] [PSuperDeclaration] TLBrace [TStringLiteral] [XPAttribute] [XPFieldList] [XPModifier] TRBrace */
                            {
                                Node node = new22();
                                push(goTo(1), node, true);
                            }
                            break;

                        case 23: /* ARecordDefinition = TRecord TIdentifier [TStringLiteral] [PSuperDeclaration] TLBrace [TStringLiteral] [XPAttribute] [XPFieldList] [XPModifier] TRBrace */
                            {
                                Node node = new23();
                                push(goTo(1), node, true);
                            }
                            break;

                        case 24: /* ARecordDefinition = TRecord TIdentifier [TStringLiteral] [PSuperDeclaration] TLBrace [TStringLiteral] [XPAttribute] [XPFieldList] [XPModifier] TRBrace */
                            {
                                Node node = new24();
                                push(goTo(1), node, true);
                            }
                            break;

                        // Field list helpers sharing goto row 13. Three field lists f, g, h become
                        // X1(X1(X2(f), g), h).
                        case 25: /* X1PFieldList = XPFieldList PFieldList */
                            {
                                Node node = new25();
                                push(goTo(13), node, false);
                            }
                            break;

                        case 26: /* X2PFieldList = PFieldList */
                            {
                                Node node = new26();
                                push(goTo(13), node, false);
                            }
                            break;

                        case 27: /* ARecordDefinition = TRecord TIdentifier [TStringLiteral] [PSuperDeclaration] TLBrace [TStringLiteral] [XPAttribute] [XPFieldList] [XPModifier] TRBrace */
                            {
                                Node node = new27();
                                push(goTo(1), node, true);
                            }
                            break;

                        case 28: /* ARecordDefinition = TRecord TIdentifier [TStringLiteral] [PSuperDeclaration] TLBrace [TStringLiteral] [XPAttribute] [XPFieldList] [XPModifier] TRBrace */
                            {
                                Node node = new28();
                                push(goTo(1), node, true);
                            }
                            break;

                        case 29: /* ARecordDefinition = TRecord TIdentifier [TStringLiteral] [PSuperDeclaration] TLBrace [TStringLiteral] [XPAttribute] [XPFieldList] [XPModifier] TRBrace */
                            {
                                Node node = new29();
                                push(goTo(1), node, true);
                            }
                            break;

                        case 30: /* ARecordDefinition = TRecord TIdentifier [TStringLiteral] [PSuperDeclaration] TLBrace [TStringLiteral] [XPAttribute] [XPFieldList] [XPModifier] TRBrace */
                            {
                                Node node = new30();
                                push(goTo(1), node, true);
                            }
                            break;

                        case 31: /* ARecordDefinition = TRecord TIdentifier [TStringLiteral] [PSuperDeclaration] TLBrace [TStringLiteral] [XPAttribute] [XPFieldList] [XPModifier] TRBrace */
                            {
                                Node node = new31();
                                push(goTo(1), node, true);
                            }
                            break;

                        case 32: /* ARecordDefinition = TRecord TIdentifier [TStringLiteral] [PSuperDeclaration] TLBrace [TStringLiteral] [XPAttribute] [XPFieldList] [XPModifier] TRBrace */
                            {
                                Node node = new32();
                                push(goTo(1), node, true);
                            }
                            break;

                        case 33: /* ARecordDefinition = TRecord TIdentifier [TStringLiteral] [PSuperDeclaration] TLBrace [TStringLiteral] [XPAttribute] [XPFieldList] [XPModifier] TRBrace */
                            {
                                Node node = new33();
                                push(goTo(1), node, true);
                            }
                            break;

                        case 34: /* ARecordDefinition = TRecord TIdentifier [TStringLiteral] [PSuperDeclaration] TLBrace [TStringLiteral] [XPAttribute] [XPFieldList] [XPModifier] TRBrace */
                            {
                                Node node = new34();
                                push(goTo(1), node, true);
                            }
                            break;

                        case 35: /* ARecordDefinition = TRecord TIdentifier [TStringLiteral] [PSuperDeclaration] TLBrace [TStringLiteral] [XPAttribute] [XPFieldList] [XPModifier] TRBrace */
                            {
                                Node node = new35();
                                push(goTo(1), node, true);
                            }
                            break;

                        case 36: /* ARecordDefinition = TRecord TIdentifier [TStringLiteral] [PSuperDeclaration] TLBrace [TStringLiteral] [XPAttribute] [XPFieldList] [XPModifier] TRBrace */
                            {
                                Node node = new36();
                                push(goTo(1), node, true);
                            }
                            break;

                        case 37: /* ARecordDefinition = TRecord TIdentifier [TStringLiteral] [PSuperDeclaration] TLBrace [TStringLiteral] [XPAttribute] [XPFieldList] [XPModifier] TRBrace */
                            {
                                Node node = new37();
                                push(goTo(1), node, true);
                            }
                            break;

                        case 38: /* ARecordDefinition = TRecord TIdentifier [TStringLiteral] [PSuperDeclaration] TLBrace [TStringLiteral] [XPAttribute] [XPFieldList] [XPModifier] TRBrace */
                            {
                                Node node = new38();
                                push(goTo(1), node, true);
                            }
                            break;

                        case 39: /* ARecordDefinition = TRecord TIdentifier [TStringLiteral] [PSuperDeclaration] TLBrace [TStringLiteral] [XPAttribute] [XPFieldList] [XPModifier] TRBrace */
                            {
                                Node node = new39();
                                push(goTo(1), node, true);
                            }
                            break;

                        case 40: /* ARecordDefinition = TRecord TIdentifier [TStringLiteral] [PSuperDeclaration] TLBrace [TStringLiteral] [XPAttribute] [XPFieldList] [XPModifier] TRBrace */
                            {
                                Node node = new40();
                                push(goTo(1), node, true);
                            }
                            break;

                        case 41: /* ARecordDefinition = TRecord TIdentifier [TStringLiteral] [PSuperDeclaration] TLBrace [TStringLiteral] [XPAttribute] [XPFieldList] [XPModifier] TRBrace */
                            {
                                Node node = new41();
                                push(goTo(1), node, true);
                            }
                            break;

                        case 42: /* ARecordDefinition = TRecord TIdentifier [TStringLiteral] [PSuperDeclaration] TLBrace [TStringLiteral] [XPAttribute] [XPFieldList] [XPModifier] TRBrace */
                            {
                                Node node = new42();
                                push(goTo(1), node, true);
                            }
                            break;

                        // Modifier list helpers sharing goto row 14. Extend and override modifiers
                        // can mix in one list, since both reduce under goto row 6 to a PModifier.
                        case 43: /* X1PModifier = XPModifier PModifier */
                            {
                                Node node = new43();
                                push(goTo(14), node, false);
                            }
                            break;

                        case 44: /* X2PModifier = PModifier */
                            {
                                Node node = new44();
                                push(goTo(14), node, false);
                            }
                            break;

                        case 45: /* ARecordDefinition = TRecord TIdentifier [TStringLiteral] [PSuperDeclaration] TLBrace [TStringLiteral] [XPAttribute] [XPFieldList] [XPModifier] TRBrace */
                            {
                                Node node = new45();
                                push(goTo(1), node, true);
                            }
                            break;

                        case 46: /* ARecordDefinition = TRecord TIdentifier [TStringLiteral] [PSuperDeclaration] TLBrace [TStringLiteral] [XPAttribute] [XPFieldList] [XPModifier] TRBrace */
                            {
                                Node node = new46();
                                push(goTo(1), node, true);
                            }
                            break;

                        case 47: /* ARecordDefinition = TRecord TIdentifier [TStringLiteral] [PSuperDeclaration] TLBrace [TStringLiteral] [XPAttribute] [XPFieldList] [XPModifier] TRBrace */
                            {
                                Node node = new47();
                                push(goTo(1), node, true);
                            }
                            break;

                        case 48: /* ARecordDefinition = TRecord TIdentifier [TStringLiteral] [PSuperDeclaration] TLBrace [TStringLiteral] [XPAttribute] [XPFieldList] [XPModifier] TRBrace */
                            {
                                Node node = new48();
                                push(goTo(1), node, true);
                            }
                            break;

                        case 49: /* ARecordDefinition = TRecord TIdentifier [TStringLiteral] [PSuperDeclaration] TLBrace [TStringLiteral] [XPAttribute] [XPFieldList] [XPModifier] TRBrace */
                            {
                                Node node = new49();
                                push(goTo(1), node, true);
                            }
                            break;

                        case 50: /* ARecordDefinition = TRecord TIdentifier [TStringLiteral] [PSuperDeclaration] TLBrace [TStringLiteral] [XPAttribute] [XPFieldList] [XPModifier] TRBrace */
                            {
                                Node node = new50();
                                push(goTo(1), node, true);
                            }
                            break;

                        case 51: /* ARecordDefinition = TRecord TIdentifier [TStringLiteral] [PSuperDeclaration] TLBrace [TStringLiteral] [XPAttribute] [XPFieldList] [XPModifier] TRBrace */
                            {
                                Node node = new51();
                                push(goTo(1), node, true);
                            }
                            break;

                        case 52: /* ARecordDefinition = TRecord TIdentifier [TStringLiteral] [PSuperDeclaration] TLBrace [TStringLiteral] [XPAttribute] [XPFieldList] [XPModifier] TRBrace */
                            {
                                Node node = new52();
                                push(goTo(1), node, true);
                            }
                            break;

                        case 53: /* ARecordDefinition = TRecord TIdentifier [TStringLiteral] [PSuperDeclaration] TLBrace [TStringLiteral] [XPAttribute] [XPFieldList] [XPModifier] TRBrace */
                            {
                                Node node = new53();
                                push(goTo(1), node, true);
                            }
                            break;

                        case 54: /* ARecordDefinition = TRecord TIdentifier [TStringLiteral] [PSuperDeclaration] TLBrace [TStringLiteral] [XPAttribute] [XPFieldList] [XPModifier] TRBrace */
                            {
                                Node node = new54();
                                push(goTo(1), node, true);
                            }
                            break;

                        case 55: /* ARecordDefinition = TRecord TIdentifier [TStringLiteral] [PSuperDeclaration] TLBrace [TStringLiteral] [XPAttribute] [XPFieldList] [XPModifier] TRBrace */
                            {
                                Node node = new55();
                                push(goTo(1), node, true);
                            }
                            break;

                        case 56: /* ARecordDefinition = TRecord TIdentifier [TStringLiteral] [PSuperDeclaration] TLBrace [TStringLiteral] [XPAttribute] [XPFieldList] [XPModifier] TRBrace */
                            {
                                Node node = new56();
                                push(goTo(1), node, true);
                            }
                            break;

                        case 57: /* ARecordDefinition = TRecord TIdentifier [TStringLiteral] [PSuperDeclaration] TLBrace [TStringLiteral] [XPAttribute] [XPFieldList] [XPModifier] TRBrace */
                            {
                                Node node = new57();
                                push(goTo(1), node, true);
                            }
                            break;

                        case 58: /* ARecordDefinition = TRecord TIdentifier [TStringLiteral] [PSuperDeclaration] TLBrace [TStringLiteral] [XPAttribute] [XPFieldList] [XPModifier] TRBrace */
                            {
                                Node node = new58();
                                push(goTo(1), node, true);
                            }
                            break;

                        case 59: /* ARecordDefinition = TRecord TIdentifier [TStringLiteral] [PSuperDeclaration] TLBrace [TStringLiteral] [XPAttribute] [XPFieldList] [XPModifier] TRBrace */
                            {
                                Node node = new59();
                                push(goTo(1), node, true);
                            }
                            break;

                        case 60: /* ARecordDefinition = TRecord TIdentifier [TStringLiteral] [PSuperDeclaration] TLBrace [TStringLiteral] [XPAttribute] [XPFieldList] [XPModifier] TRBrace */
                            {
                                Node node = new60();
                                push(goTo(1), node, true);
                            }
                            break;

                        case 61: /* ARecordDefinition = TRecord TIdentifier [TStringLiteral] [PSuperDeclaration] TLBrace [TStringLiteral] [XPAttribute] [XPFieldList] [XPModifier] TRBrace */
                            {
                                Node node = new61();
                                push(goTo(1), node, true);
                            }
                            break;

                        case 62: /* ARecordDefinition = TRecord TIdentifier [TStringLiteral] [PSuperDeclaration] TLBrace [TStringLiteral] [XPAttribute] [XPFieldList] [XPModifier] TRBrace */
                            {
                                Node node = new62();
                                push(goTo(1), node, true);
                            }
                            break;

                        case 63: /* ARecordDefinition = TRecord TIdentifier [TStringLiteral] [PSuperDeclaration] TLBrace [TStringLiteral] [XPAttribute] [XPFieldList] [XPModifier] TRBrace */
                            {
                                Node node = new63();
                                push(goTo(1), node, true);
                            }
                            break;

                        case 64: /* ARecordDefinition = TRecord TIdentifier [TStringLiteral] [PSuperDeclaration] TLBrace [TStringLiteral] [XPAttribute] [XPFieldList] [XPModifier] TRBrace */
                            {
                                Node node = new64();
                                push(goTo(1), node, true);
                            }
                            break;

                        case 65: /* ARecordDefinition = TRecord TIdentifier [TStringLiteral] [PSuperDeclaration] TLBrace [TStringLiteral] [XPAttribute] [XPFieldList] [XPModifier] TRBrace */
                            {
                                Node node = new65();
                                push(goTo(1), node, true);
                            }
                            break;

                        case 66: /* ARecordDefinition = TRecord TIdentifier [TStringLiteral] [PSuperDeclaration] TLBrace [TStringLiteral] [XPAttribute] [XPFieldList] [XPModifier] TRBrace */
                            {
                                Node node = new66();
                                push(goTo(1), node, true);
                            }
                            break;

                        case 67: /* ARecordDefinition = TRecord TIdentifier [TStringLiteral] [PSuperDeclaration] TLBrace [TStringLiteral] [XPAttribute] [XPFieldList] [XPModifier] TRBrace */
                            {
                                Node node = new67();
                                push(goTo(1), node, true);
                            }
                            break;

                        case 68: /* ARecordDefinition = TRecord TIdentifier [TStringLiteral] [PSuperDeclaration] TLBrace [TStringLiteral] [XPAttribute] [XPFieldList] [XPModifier] TRBrace */
                            {
                                Node node = new68();
                                push(goTo(1), node, true);
                            }
                            break;

                        case 69: /* ARecordDefinition = TRecord TIdentifier [TStringLiteral] [PSuperDeclaration] TLBrace [TStringLiteral] [XPAttribute] [XPFieldList] [XPModifier] TRBrace */
                            {
                                Node node = new69();
                                push(goTo(1), node, true);
                            }
                            break;

                        case 70: /* ARecordDefinition = TRecord TIdentifier [TStringLiteral] [PSuperDeclaration] TLBrace [TStringLiteral] [XPAttribute] [XPFieldList] [XPModifier] TRBrace */
                            {
                                Node node = new70();
                                push(goTo(1), node, true);
                            }
                            break;

                        case 71: /* ARecordDefinition = TRecord TIdentifier [TStringLiteral] [PSuperDeclaration] TLBrace [TStringLiteral] [XPAttribute] [XPFieldList] [XPModifier] TRBrace */
                            {
                                Node node = new71();
                                push(goTo(1), node, true);
                            }
                            break;

                        case 72: /* ARecordDefinition = TRecord TIdentifier [TStringLiteral] [PSuperDeclaration] TLBrace [TStringLiteral] [XPAttribute] [XPFieldList] [XPModifier] TRBrace */
                            {
                                Node node = new72();
                                push(goTo(1), node, true);
                            }
                            break;

                        case 73: /* ARecordDefinition = TRecord TIdentifier [TStringLiteral] [PSuperDeclaration] TLBrace [TStringLiteral] [XPAttribute] [XPFieldList] [XPModifier] TRBrace */
                            {
                                Node node = new73();
                                push(goTo(1), node, true);
                            }
                            break;

                        case 74: /* ARecordDefinition = TRecord TIdentifier [TStringLiteral] [PSuperDeclaration] TLBrace [TStringLiteral] [XPAttribute] [XPFieldList] [XPModifier] TRBrace */
                            {
                                Node node = new74();
                                push(goTo(1), node, true);
                            }
                            break;

                        case 75: /* ARecordDefinition = TRecord TIdentifier [TStringLiteral] [PSuperDeclaration] TLBrace [TStringLiteral] [XPAttribute] [XPFieldList] [XPModifier] TRBrace */
                            {
                                Node node = new75();
                                push(goTo(1), node, true);
                            }
                            break;

                        // Cases 76 and 77 are a super declaration without and with the bang token,
                        // popping three and four entries; both use goto row 2.
                        case 76: /* ASuperDeclaration = TExtends [TBang] PItemName */
                            {
                                Node node = new76();
                                push(goTo(2), node, true);
                            }
                            break;

                        case 77: /* ASuperDeclaration = TExtends [TBang] PItemName */
                            {
                                Node node = new77();
                                push(goTo(2), node, true);
                            }
                            break;

                        // Cases 78 and 79 are a field list with one name and with further
                        // comma-separated names; both use goto row 3.
                        case 78: /* AFieldList = PTypeWithAttributes PFieldDefinition [XPAnotherFieldDefinition] TSemicolon */
                            {
                                Node node = new78();
                                push(goTo(3), node, true);
                            }
                            break;

                        case 79: /* AFieldList = PTypeWithAttributes PFieldDefinition [XPAnotherFieldDefinition] TSemicolon */
                            {
                                Node node = new79();
                                push(goTo(3), node, true);
                            }
                            break;

                        // Helpers for the comma-separated extra field names, sharing goto row 15.
                        case 80: /* X1PAnotherFieldDefinition = XPAnotherFieldDefinition PAnotherFieldDefinition */
                            {
                                Node node = new80();
                                push(goTo(15), node, false);
                            }
                            break;

                        case 81: /* X2PAnotherFieldDefinition = PAnotherFieldDefinition */
                            {
                                Node node = new81();
                                push(goTo(15), node, false);
                            }
                            break;

                        // One comma plus a field definition: two entries are popped, and goto row
                        // 4 is used.
                        case 82: /* AAnotherFieldDefinition = TComma PFieldDefinition */
                            {
                                Node node = new82();
                                push(goTo(4), node, true);
                            }
                            break;

                        // Cases 83–86 cover the four combinations of the field's optional literal
                        // and attribute list; all use goto row 5.
                        case 83: /* AFieldDefinition = TIdentifier [TStringLiteral] [XPAttribute] */
                            {
                                Node node = new83();
                                push(goTo(5), node, true);
                            }
                            break;

                        case 84: /* AFieldDefinition = TIdentifier [TStringLiteral] [XPAttribute] */
                            {
                                Node node = new84();
                                push(goTo(5), node, true);
                            }
                            break;

                        case 85: /* AFieldDefinition = TIdentifier [TStringLiteral] [XPAttribute] */
                            {
                                Node node = new85();
                                push(goTo(5), node, true);
                            }
                            break;

                        case 86: /* AFieldDefinition = TIdentifier [TStringLiteral] [XPAttribute] */
                            {
                                Node node = new86();
                                push(goTo(5), node, true);
                            }
                            break;

                        // Cases 87–90 are extend and override modifiers, each without and with
                        // attributes; all four share goto row 6.
                        case 87: /* AExtendModifier = TTilde PItemName [XPAttribute] TSemicolon */
                            {
                                Node node = new87();
                                push(goTo(6), node, true);
                            }
                            break;

                        case 88: /* AExtendModifier = TTilde PItemName [XPAttribute] TSemicolon */
                            {
                                Node node = new88();
                                push(goTo(6), node, true);
                            }
                            break;

                        case 89: /* AOverrideModifier = TBang PItemName [XPAttribute] TSemicolon */
                            {
                                Node node = new89();
                                push(goTo(6), node, true);
                            }
                            break;

                        case 90: /* AOverrideModifier = TBang PItemName [XPAttribute] TSemicolon */
                            {
                                Node node = new90();
                                push(goTo(6), node, true);
                            }
                            break;

                        // An attribute is always exactly five entries, the angle brackets around a
                        // key, a colon and a literal value; it uses goto row 7.
                        case 91: /* AAttribute = TLt TIdentifier TColon TStringLiteral TGt */
                            {
                                Node node = new91();
                                push(goTo(7), node, true);
                            }
                            break;

                        // Cases 92 and 93 are a type without and with trailing attributes; both
                        // use goto row 8.
                        case 92: /* ATypeWithAttributes = PType [XPAttribute] */
                            {
                                Node node = new92();
                                push(goTo(8), node, true);
                            }
                            break;

                        case 93: /* ATypeWithAttributes = PType [XPAttribute] */
                            {
                                Node node = new93();
                                push(goTo(8), node, true);
                            }
                            break;

                        // Cases 94–99 all build a PType and share goto row 9. Case 99 takes a
                        // PType on its left, so int[][] becomes AArrayType(AArrayType(AIntType)),
                        // with the outer node holding the last bracket pair.
                        case 94: /* AIntType = TInt */
                            {
                                Node node = new94();
                                push(goTo(9), node, true);
                            }
                            break;

                        case 95: /* ADataType = TData */
                            {
                                Node node = new95();
                                push(goTo(9), node, true);
                            }
                            break;

                        case 96: /* AStringType = TString */
                            {
                                Node node = new96();
                                push(goTo(9), node, true);
                            }
                            break;

                        case 97: /* AFloatType = TFloat */
                            {
                                Node node = new97();
                                push(goTo(9), node, true);
                            }
                            break;

                        // A named type wraps an item name that has already been reduced, so the
                        // qualified name is resolved before this case runs.
                        case 98: /* AUserType = PItemName */
                            {
                                Node node = new98();
                                push(goTo(9), node, true);
                            }
                            break;

                        case 99: /* AArrayType = PType TLBracket TRBracket */
                            {
                                Node node = new99();
                                push(goTo(9), node, true);
                            }
                            break;

                        // Cases 100 and 101 build item names under goto row 10. Because the
                        // qualified form takes an item name on its left, a.b.c becomes
                        // AQualifiedItemName(AQualifiedItemName(ASimpleItemName(a), dot, b), dot,
                        // c).
                        case 100: /* ASimpleItemName = TIdentifier */
                            {
                                Node node = new100();
                                push(goTo(10), node, true);
                            }
                            break;

                        case 101: /* AQualifiedItemName = PItemName TDot TIdentifier */
                            {
                                Node node = new101();
                                push(goTo(10), node, true);
                            }
                            break;

                    }
                    // A reduce leaves the lookahead unread; the outer loop examines it again from
                    // the state just pushed.
                    break;

                case ACCEPT:
                    {
                        // The cast expects the lookahead here to be the EOF token. pop() then
                        // takes the file node from the top of the stack, and both become the
                        // children of the Start root that is returned.
                        EOF node2 = (EOF) lexer.next();
                        PFile node1 = (PFile) pop();
                        return new Start(node1, node2);
                    }

                case ERROR:
                    throw new ParserException(last_token, "[" + last_line + "," + last_pos + "] " + errorMessages[errors[action[1]]]);
            }
        }
    }

    // Reductions: each builds the node of one production from the stack, popping its parts last to first.
    Node new0() {
        // Reduction 0: the empty file. The stack depth is unchanged and the file has no definition
        // list.
        return new AFile((XPDefinition) null);
    }

    /**
     * Reduction 1: exactly one entry is popped, the definition list that holds every top-level
     * definition.
     */
    Node new1() {
        XPDefinition definitions = (XPDefinition) pop();
        return new AFile(definitions);
    }

    /**
     * Pops the newest definition before the list built so far, because the definition was pushed
     * last. The result is one element longer than the popped list.
     */
    Node new2() {
        PDefinition definition = (PDefinition) pop();
        XPDefinition definitions = (XPDefinition) pop();
        return new X1PDefinition(definitions, definition);
    }

    /**
     * Starts a definition list from its first element; every later X1PDefinition wraps this node.
     */
    Node new3() {
        PDefinition definition = (PDefinition) pop();
        return new X2PDefinition(definition);
    }

    /**
     * Package with empty braces: four entries are popped, from the closing brace down to the
     * package keyword. The definition list is null and is not popped, so the pops stay aligned
     * with the stack.
     */
    Node new4() {
        TRBrace rightBrace = (TRBrace) pop();
        XPDefinition definitions = null;
        TLBrace leftBrace = (TLBrace) pop();
        TIdentifier name = (TIdentifier) pop();
        TPackage packageToken = (TPackage) pop();
        return new APackageDefinition(packageToken, name, leftBrace, definitions, rightBrace);
    }

    /**
     * Package with contents: five entries are popped, the definition list lying between the two
     * braces.
     */
    Node new5() {
        TRBrace rightBrace = (TRBrace) pop();
        XPDefinition definitions = (XPDefinition) pop();
        TLBrace leftBrace = (TLBrace) pop();
        TIdentifier name = (TIdentifier) pop();
        TPackage packageToken = (TPackage) pop();
        return new APackageDefinition(packageToken, name, leftBrace, definitions, rightBrace);
    }

    /**
     * Combination 0, no optional parts: only the four fixed entries are popped. Each absent part
     * is set to null without a pop, which keeps the remaining pops aligned with the stack. A pop
     * placed where a part is absent would hand a node of the wrong type to the next cast and fail.
     */
    Node new6() {
        TRBrace rightBrace = (TRBrace) pop();
        XPModifier modifiers = null;
        XPFieldList fields = null;
        XPAttribute attributes = null;
        TStringLiteral bodyLiteral = null;
        TLBrace leftBrace = (TLBrace) pop();
        PSuperDeclaration superDeclaration = null;
        TStringLiteral headerLiteral = null;
        TIdentifier name = (TIdentifier) pop();
        TRecord record = (TRecord) pop();
        return new ARecordDefinition(record, name, headerLiteral, superDeclaration, leftBrace, bodyLiteral, attributes, fields, modifiers, rightBrace);
    }

    /**
     * Combination 1, header literal only: five entries are popped, the literal lying between the
     * name and the opening brace.
     */
    Node new7() {
        TRBrace rightBrace = (TRBrace) pop();
        XPModifier modifiers = null;
        XPFieldList fields = null;
        XPAttribute attributes = null;
        TStringLiteral bodyLiteral = null;
        TLBrace leftBrace = (TLBrace) pop();
        PSuperDeclaration superDeclaration = null;
        TStringLiteral headerLiteral = (TStringLiteral) pop();
        TIdentifier name = (TIdentifier) pop();
        TRecord record = (TRecord) pop();
        return new ARecordDefinition(record, name, headerLiteral, superDeclaration, leftBrace, bodyLiteral, attributes, fields, modifiers, rightBrace);
    }

    /**
     * Combination 2, super declaration only: five entries are popped, the super declaration lying
     * just under the opening brace.
     */
    Node new8() {
        TRBrace rightBrace = (TRBrace) pop();
        XPModifier modifiers = null;
        XPFieldList fields = null;
        XPAttribute attributes = null;
        TStringLiteral bodyLiteral = null;
        TLBrace leftBrace = (TLBrace) pop();
        PSuperDeclaration superDeclaration = (PSuperDeclaration) pop();
        TStringLiteral headerLiteral = null;
        TIdentifier name = (TIdentifier) pop();
        TRecord record = (TRecord) pop();
        return new ARecordDefinition(record, name, headerLiteral, superDeclaration, leftBrace, bodyLiteral, attributes, fields, modifiers, rightBrace);
    }

    /**
     * Combination 3, header literal and super declaration: six entries are popped. The super
     * declaration comes off before the literal because it follows the literal in the source.
     */
    Node new9() {
        TRBrace rightBrace = (TRBrace) pop();
        XPModifier modifiers = null;
        XPFieldList fields = null;
        XPAttribute attributes = null;
        TStringLiteral bodyLiteral = null;
        TLBrace leftBrace = (TLBrace) pop();
        PSuperDeclaration superDeclaration = (PSuperDeclaration) pop();
        TStringLiteral headerLiteral = (TStringLiteral) pop();
        TIdentifier name = (TIdentifier) pop();
        TRecord record = (TRecord) pop();
        return new ARecordDefinition(record, name, headerLiteral, superDeclaration, leftBrace, bodyLiteral, attributes, fields, modifiers, rightBrace);
    }

    /**
     * Combination 4, body literal only: five entries are popped, and the literal comes off before
     * the opening brace that precedes it.
     */
    Node new10() {
        TRBrace rightBrace = (TRBrace) pop();
        XPModifier modifiers = null;
        XPFieldList fields = null;
        XPAttribute attributes = null;
        TStringLiteral bodyLiteral = (TStringLiteral) pop();
        TLBrace leftBrace = (TLBrace) pop();
        PSuperDeclaration superDeclaration = null;
        TStringLiteral headerLiteral = null;
        TIdentifier name = (TIdentifier) pop();
        TRecord record = (TRecord) pop();
        return new ARecordDefinition(record, name, headerLiteral, superDeclaration, leftBrace, bodyLiteral, attributes, fields, modifiers, rightBrace);
    }

    /**
     * Combination 5, body and header literals: six entries are popped, one literal on each side of
     * the opening brace.
     */
    Node new11() {
        TRBrace rightBrace = (TRBrace) pop();
        XPModifier modifiers = null;
        XPFieldList fields = null;
        XPAttribute attributes = null;
        TStringLiteral bodyLiteral = (TStringLiteral) pop();
        TLBrace leftBrace = (TLBrace) pop();
        PSuperDeclaration superDeclaration = null;
        TStringLiteral headerLiteral = (TStringLiteral) pop();
        TIdentifier name = (TIdentifier) pop();
        TRecord record = (TRecord) pop();
        return new ARecordDefinition(record, name, headerLiteral, superDeclaration, leftBrace, bodyLiteral, attributes, fields, modifiers, rightBrace);
    }

    /**
     * Combination 6, body literal and super declaration: six entries are popped.
     */
    Node new12() {
        TRBrace rightBrace = (TRBrace) pop();
        XPModifier modifiers = null;
        XPFieldList fields = null;
        XPAttribute attributes = null;
        TStringLiteral bodyLiteral = (TStringLiteral) pop();
        TLBrace leftBrace = (TLBrace) pop();
        PSuperDeclaration superDeclaration = (PSuperDeclaration) pop();
        TStringLiteral headerLiteral = null;
        TIdentifier name = (TIdentifier) pop();
        TRecord record = (TRecord) pop();
        return new ARecordDefinition(record, name, headerLiteral, superDeclaration, leftBrace, bodyLiteral, attributes, fields, modifiers, rightBrace);
    }

    /**
     * Combination 7, both literals and the super declaration: seven entries are popped, and every
     * header-side and body-side optional is present.
     */
    Node new13() {
        TRBrace rightBrace = (TRBrace) pop();
        XPModifier modifiers = null;
        XPFieldList fields = null;
        XPAttribute attributes = null;
        TStringLiteral bodyLiteral = (TStringLiteral) pop();
        TLBrace leftBrace = (TLBrace) pop();
        PSuperDeclaration superDeclaration = (PSuperDeclaration) pop();
        TStringLiteral headerLiteral = (TStringLiteral) pop();
        TIdentifier name = (TIdentifier) pop();
        TRecord record = (TRecord) pop();
        return new ARecordDefinition(record, name, headerLiteral, superDeclaration, leftBrace, bodyLiteral, attributes, fields, modifiers, rightBrace);
    }

    /**
     * Combination 8, attributes only: five entries are popped, the attribute list lying just
     * inside the opening brace.
     */
    Node new14() {
        TRBrace rightBrace = (TRBrace) pop();
        XPModifier modifiers = null;
        XPFieldList fields = null;
        XPAttribute attributes = (XPAttribute) pop();
        TStringLiteral bodyLiteral = null;
        TLBrace leftBrace = (TLBrace) pop();
        PSuperDeclaration superDeclaration = null;
        TStringLiteral headerLiteral = null;
        TIdentifier name = (TIdentifier) pop();
        TRecord record = (TRecord) pop();
        return new ARecordDefinition(record, name, headerLiteral, superDeclaration, leftBrace, bodyLiteral, attributes, fields, modifiers, rightBrace);
    }

    /**
     * Pops the newest attribute first, then the list built so far, and returns a list one element
     * longer.
     */
    Node new15() {
        PAttribute attribute = (PAttribute) pop();
        XPAttribute attributes = (XPAttribute) pop();
        return new X1PAttribute(attributes, attribute);
    }

    /**
     * Starts an attribute list from its first attribute.
     */
    Node new16() {
        PAttribute attribute = (PAttribute) pop();
        return new X2PAttribute(attribute);
    }

    /**
     * Combination 9, attributes and header literal: six entries are popped.
     */
    Node new17() {
        TRBrace rightBrace = (TRBrace) pop();
        XPModifier modifiers = null;
        XPFieldList fields = null;
        XPAttribute attributes = (XPAttribute) pop();
        TStringLiteral bodyLiteral = null;
        TLBrace leftBrace = (TLBrace) pop();
        PSuperDeclaration superDeclaration = null;
        TStringLiteral headerLiteral = (TStringLiteral) pop();
        TIdentifier name = (TIdentifier) pop();
        TRecord record = (TRecord) pop();
        return new ARecordDefinition(record, name, headerLiteral, superDeclaration, leftBrace, bodyLiteral, attributes, fields, modifiers, rightBrace);
    }

    /**
     * Combination 10, attributes and super declaration: six entries are popped.
     */
    Node new18() {
        TRBrace rightBrace = (TRBrace) pop();
        XPModifier modifiers = null;
        XPFieldList fields = null;
        XPAttribute attributes = (XPAttribute) pop();
        TStringLiteral bodyLiteral = null;
        TLBrace leftBrace = (TLBrace) pop();
        PSuperDeclaration superDeclaration = (PSuperDeclaration) pop();
        TStringLiteral headerLiteral = null;
        TIdentifier name = (TIdentifier) pop();
        TRecord record = (TRecord) pop();
        return new ARecordDefinition(record, name, headerLiteral, superDeclaration, leftBrace, bodyLiteral, attributes, fields, modifiers, rightBrace);
    }

    /**
     * Combination 11, attributes, super declaration and header literal: seven entries are popped.
     */
    Node new19() {
        TRBrace rightBrace = (TRBrace) pop();
        XPModifier modifiers = null;
        XPFieldList fields = null;
        XPAttribute attributes = (XPAttribute) pop();
        TStringLiteral bodyLiteral = null;
        TLBrace leftBrace = (TLBrace) pop();
        PSuperDeclaration superDeclaration = (PSuperDeclaration) pop();
        TStringLiteral headerLiteral = (TStringLiteral) pop();
        TIdentifier name = (TIdentifier) pop();
        TRecord record = (TRecord) pop();
        return new ARecordDefinition(record, name, headerLiteral, superDeclaration, leftBrace, bodyLiteral, attributes, fields, modifiers, rightBrace);
    }

    /**
     * Combination 12, attributes and body literal: six entries are popped. The attributes come off
     * first because they follow the body literal in the source.
     */
    Node new20() {
        TRBrace rightBrace = (TRBrace) pop();
        XPModifier modifiers = null;
        XPFieldList fields = null;
        XPAttribute attributes = (XPAttribute) pop();
        TStringLiteral bodyLiteral = (TStringLiteral) pop();
        TLBrace leftBrace = (TLBrace) pop();
        PSuperDeclaration superDeclaration = null;
        TStringLiteral headerLiteral = null;
        TIdentifier name = (TIdentifier) pop();
        TRecord record = (TRecord) pop();
        return new ARecordDefinition(record, name, headerLiteral, superDeclaration, leftBrace, bodyLiteral, attributes, fields, modifiers, rightBrace);
    }

    /**
     * Combination 13, attributes, body literal and header literal: seven entries are popped.
     */
    Node new21() {
        TRBrace rightBrace = (TRBrace) pop();
        XPModifier modifiers = null;
        XPFieldList fields = null;
        XPAttribute attributes = (XPAttribute) pop();
        TStringLiteral bodyLiteral = (TStringLiteral) pop();
        TLBrace leftBrace = (TLBrace) pop();
        PSuperDeclaration superDeclaration = null;
        TStringLiteral headerLiteral = (TStringLiteral) pop();
        TIdentifier name = (TIdentifier) pop();
        TRecord record = (TRecord) pop();
        return new ARecordDefinition(record, name, headerLiteral, superDeclaration, leftBrace, bodyLiteral, attributes, fields, modifiers, rightBrace);
    }

    /**
     * Combination 14, attributes, body literal and super declaration: seven entries are popped.
     */
    Node new22() {
        TRBrace rightBrace = (TRBrace) pop();
        XPModifier modifiers = null;
        XPFieldList fields = null;
        XPAttribute attributes = (XPAttribute) pop();
        TStringLiteral bodyLiteral = (TStringLiteral) pop();
        TLBrace leftBrace = (TLBrace) pop();
        PSuperDeclaration superDeclaration = (PSuperDeclaration) pop();
        TStringLiteral headerLiteral = null;
        TIdentifier name = (TIdentifier) pop();
        TRecord record = (TRecord) pop();
        return new ARecordDefinition(record, name, headerLiteral, superDeclaration, leftBrace, bodyLiteral, attributes, fields, modifiers, rightBrace);
    }

    /**
     * Combination 15, every optional part except fields and modifiers: eight entries are popped.
     */
    Node new23() {
        TRBrace rightBrace = (TRBrace) pop();
        XPModifier modifiers = null;
        XPFieldList fields = null;
        XPAttribute attributes = (XPAttribute) pop();
        TStringLiteral bodyLiteral = (TStringLiteral) pop();
        TLBrace leftBrace = (TLBrace) pop();
        PSuperDeclaration superDeclaration = (PSuperDeclaration) pop();
        TStringLiteral headerLiteral = (TStringLiteral) pop();
        TIdentifier name = (TIdentifier) pop();
        TRecord record = (TRecord) pop();
        return new ARecordDefinition(record, name, headerLiteral, superDeclaration, leftBrace, bodyLiteral, attributes, fields, modifiers, rightBrace);
    }

    /**
     * Combination 16, fields only: five entries are popped, the field list lying just under the
     * closing brace.
     */
    Node new24() {
        TRBrace rightBrace = (TRBrace) pop();
        XPModifier modifiers = null;
        XPFieldList fields = (XPFieldList) pop();
        XPAttribute attributes = null;
        TStringLiteral bodyLiteral = null;
        TLBrace leftBrace = (TLBrace) pop();
        PSuperDeclaration superDeclaration = null;
        TStringLiteral headerLiteral = null;
        TIdentifier name = (TIdentifier) pop();
        TRecord record = (TRecord) pop();
        return new ARecordDefinition(record, name, headerLiteral, superDeclaration, leftBrace, bodyLiteral, attributes, fields, modifiers, rightBrace);
    }

    /**
     * Pops the newest field list first, then the list built so far, and returns a list one element
     * longer.
     */
    Node new25() {
        PFieldList field = (PFieldList) pop();
        XPFieldList fields = (XPFieldList) pop();
        return new X1PFieldList(fields, field);
    }

    /**
     * Starts the record's list of field lists from its first entry.
     */
    Node new26() {
        PFieldList field = (PFieldList) pop();
        return new X2PFieldList(field);
    }

    /**
     * Combination 17, fields and header literal: six entries are popped.
     */
    Node new27() {
        TRBrace rightBrace = (TRBrace) pop();
        XPModifier modifiers = null;
        XPFieldList fields = (XPFieldList) pop();
        XPAttribute attributes = null;
        TStringLiteral bodyLiteral = null;
        TLBrace leftBrace = (TLBrace) pop();
        PSuperDeclaration superDeclaration = null;
        TStringLiteral headerLiteral = (TStringLiteral) pop();
        TIdentifier name = (TIdentifier) pop();
        TRecord record = (TRecord) pop();
        return new ARecordDefinition(record, name, headerLiteral, superDeclaration, leftBrace, bodyLiteral, attributes, fields, modifiers, rightBrace);
    }

    /**
     * Combination 18, fields and super declaration: six entries are popped.
     */
    Node new28() {
        TRBrace rightBrace = (TRBrace) pop();
        XPModifier modifiers = null;
        XPFieldList fields = (XPFieldList) pop();
        XPAttribute attributes = null;
        TStringLiteral bodyLiteral = null;
        TLBrace leftBrace = (TLBrace) pop();
        PSuperDeclaration superDeclaration = (PSuperDeclaration) pop();
        TStringLiteral headerLiteral = null;
        TIdentifier name = (TIdentifier) pop();
        TRecord record = (TRecord) pop();
        return new ARecordDefinition(record, name, headerLiteral, superDeclaration, leftBrace, bodyLiteral, attributes, fields, modifiers, rightBrace);
    }

    /**
     * Combination 19, fields, super declaration and header literal: seven entries are popped.
     */
    Node new29() {
        TRBrace rightBrace = (TRBrace) pop();
        XPModifier modifiers = null;
        XPFieldList fields = (XPFieldList) pop();
        XPAttribute attributes = null;
        TStringLiteral bodyLiteral = null;
        TLBrace leftBrace = (TLBrace) pop();
        PSuperDeclaration superDeclaration = (PSuperDeclaration) pop();
        TStringLiteral headerLiteral = (TStringLiteral) pop();
        TIdentifier name = (TIdentifier) pop();
        TRecord record = (TRecord) pop();
        return new ARecordDefinition(record, name, headerLiteral, superDeclaration, leftBrace, bodyLiteral, attributes, fields, modifiers, rightBrace);
    }

    /**
     * Combination 20, fields and body literal: six entries are popped.
     */
    Node new30() {
        TRBrace rightBrace = (TRBrace) pop();
        XPModifier modifiers = null;
        XPFieldList fields = (XPFieldList) pop();
        XPAttribute attributes = null;
        TStringLiteral bodyLiteral = (TStringLiteral) pop();
        TLBrace leftBrace = (TLBrace) pop();
        PSuperDeclaration superDeclaration = null;
        TStringLiteral headerLiteral = null;
        TIdentifier name = (TIdentifier) pop();
        TRecord record = (TRecord) pop();
        return new ARecordDefinition(record, name, headerLiteral, superDeclaration, leftBrace, bodyLiteral, attributes, fields, modifiers, rightBrace);
    }

    /**
     * Combination 21, fields and both literals: seven entries are popped.
     */
    Node new31() {
        TRBrace rightBrace = (TRBrace) pop();
        XPModifier modifiers = null;
        XPFieldList fields = (XPFieldList) pop();
        XPAttribute attributes = null;
        TStringLiteral bodyLiteral = (TStringLiteral) pop();
        TLBrace leftBrace = (TLBrace) pop();
        PSuperDeclaration superDeclaration = null;
        TStringLiteral headerLiteral = (TStringLiteral) pop();
        TIdentifier name = (TIdentifier) pop();
        TRecord record = (TRecord) pop();
        return new ARecordDefinition(record, name, headerLiteral, superDeclaration, leftBrace, bodyLiteral, attributes, fields, modifiers, rightBrace);
    }

    /**
     * Combination 22, fields, body literal and super declaration: seven entries are popped.
     */
    Node new32() {
        TRBrace rightBrace = (TRBrace) pop();
        XPModifier modifiers = null;
        XPFieldList fields = (XPFieldList) pop();
        XPAttribute attributes = null;
        TStringLiteral bodyLiteral = (TStringLiteral) pop();
        TLBrace leftBrace = (TLBrace) pop();
        PSuperDeclaration superDeclaration = (PSuperDeclaration) pop();
        TStringLiteral headerLiteral = null;
        TIdentifier name = (TIdentifier) pop();
        TRecord record = (TRecord) pop();
        return new ARecordDefinition(record, name, headerLiteral, superDeclaration, leftBrace, bodyLiteral, attributes, fields, modifiers, rightBrace);
    }

    /**
     * Combination 23, fields, body literal, super declaration and header literal: eight entries
     * are popped.
     */
    Node new33() {
        TRBrace rightBrace = (TRBrace) pop();
        XPModifier modifiers = null;
        XPFieldList fields = (XPFieldList) pop();
        XPAttribute attributes = null;
        TStringLiteral bodyLiteral = (TStringLiteral) pop();
        TLBrace leftBrace = (TLBrace) pop();
        PSuperDeclaration superDeclaration = (PSuperDeclaration) pop();
        TStringLiteral headerLiteral = (TStringLiteral) pop();
        TIdentifier name = (TIdentifier) pop();
        TRecord record = (TRecord) pop();
        return new ARecordDefinition(record, name, headerLiteral, superDeclaration, leftBrace, bodyLiteral, attributes, fields, modifiers, rightBrace);
    }

    /**
     * Combination 24, fields and attributes: six entries are popped. The fields come off before
     * the attributes because they follow them in the source.
     */
    Node new34() {
        TRBrace rightBrace = (TRBrace) pop();
        XPModifier modifiers = null;
        XPFieldList fields = (XPFieldList) pop();
        XPAttribute attributes = (XPAttribute) pop();
        TStringLiteral bodyLiteral = null;
        TLBrace leftBrace = (TLBrace) pop();
        PSuperDeclaration superDeclaration = null;
        TStringLiteral headerLiteral = null;
        TIdentifier name = (TIdentifier) pop();
        TRecord record = (TRecord) pop();
        return new ARecordDefinition(record, name, headerLiteral, superDeclaration, leftBrace, bodyLiteral, attributes, fields, modifiers, rightBrace);
    }

    /**
     * Combination 25, fields, attributes and header literal: seven entries are popped.
     */
    Node new35() {
        TRBrace rightBrace = (TRBrace) pop();
        XPModifier modifiers = null;
        XPFieldList fields = (XPFieldList) pop();
        XPAttribute attributes = (XPAttribute) pop();
        TStringLiteral bodyLiteral = null;
        TLBrace leftBrace = (TLBrace) pop();
        PSuperDeclaration superDeclaration = null;
        TStringLiteral headerLiteral = (TStringLiteral) pop();
        TIdentifier name = (TIdentifier) pop();
        TRecord record = (TRecord) pop();
        return new ARecordDefinition(record, name, headerLiteral, superDeclaration, leftBrace, bodyLiteral, attributes, fields, modifiers, rightBrace);
    }

    /**
     * Combination 26, fields, attributes and super declaration: seven entries are popped.
     */
    Node new36() {
        TRBrace rightBrace = (TRBrace) pop();
        XPModifier modifiers = null;
        XPFieldList fields = (XPFieldList) pop();
        XPAttribute attributes = (XPAttribute) pop();
        TStringLiteral bodyLiteral = null;
        TLBrace leftBrace = (TLBrace) pop();
        PSuperDeclaration superDeclaration = (PSuperDeclaration) pop();
        TStringLiteral headerLiteral = null;
        TIdentifier name = (TIdentifier) pop();
        TRecord record = (TRecord) pop();
        return new ARecordDefinition(record, name, headerLiteral, superDeclaration, leftBrace, bodyLiteral, attributes, fields, modifiers, rightBrace);
    }

    /**
     * Combination 27, fields, attributes, super declaration and header literal: eight entries are
     * popped.
     */
    Node new37() {
        TRBrace rightBrace = (TRBrace) pop();
        XPModifier modifiers = null;
        XPFieldList fields = (XPFieldList) pop();
        XPAttribute attributes = (XPAttribute) pop();
        TStringLiteral bodyLiteral = null;
        TLBrace leftBrace = (TLBrace) pop();
        PSuperDeclaration superDeclaration = (PSuperDeclaration) pop();
        TStringLiteral headerLiteral = (TStringLiteral) pop();
        TIdentifier name = (TIdentifier) pop();
        TRecord record = (TRecord) pop();
        return new ARecordDefinition(record, name, headerLiteral, superDeclaration, leftBrace, bodyLiteral, attributes, fields, modifiers, rightBrace);
    }

    /**
     * Combination 28, fields, attributes and body literal: seven entries are popped.
     */
    Node new38() {
        TRBrace rightBrace = (TRBrace) pop();
        XPModifier modifiers = null;
        XPFieldList fields = (XPFieldList) pop();
        XPAttribute attributes = (XPAttribute) pop();
        TStringLiteral bodyLiteral = (TStringLiteral) pop();
        TLBrace leftBrace = (TLBrace) pop();
        PSuperDeclaration superDeclaration = null;
        TStringLiteral headerLiteral = null;
        TIdentifier name = (TIdentifier) pop();
        TRecord record = (TRecord) pop();
        return new ARecordDefinition(record, name, headerLiteral, superDeclaration, leftBrace, bodyLiteral, attributes, fields, modifiers, rightBrace);
    }

    /**
     * Combination 29, fields, attributes and both literals: eight entries are popped.
     */
    Node new39() {
        TRBrace rightBrace = (TRBrace) pop();
        XPModifier modifiers = null;
        XPFieldList fields = (XPFieldList) pop();
        XPAttribute attributes = (XPAttribute) pop();
        TStringLiteral bodyLiteral = (TStringLiteral) pop();
        TLBrace leftBrace = (TLBrace) pop();
        PSuperDeclaration superDeclaration = null;
        TStringLiteral headerLiteral = (TStringLiteral) pop();
        TIdentifier name = (TIdentifier) pop();
        TRecord record = (TRecord) pop();
        return new ARecordDefinition(record, name, headerLiteral, superDeclaration, leftBrace, bodyLiteral, attributes, fields, modifiers, rightBrace);
    }

    /**
     * Combination 30, fields, attributes, body literal and super declaration: eight entries are
     * popped.
     */
    Node new40() {
        TRBrace rightBrace = (TRBrace) pop();
        XPModifier modifiers = null;
        XPFieldList fields = (XPFieldList) pop();
        XPAttribute attributes = (XPAttribute) pop();
        TStringLiteral bodyLiteral = (TStringLiteral) pop();
        TLBrace leftBrace = (TLBrace) pop();
        PSuperDeclaration superDeclaration = (PSuperDeclaration) pop();
        TStringLiteral headerLiteral = null;
        TIdentifier name = (TIdentifier) pop();
        TRecord record = (TRecord) pop();
        return new ARecordDefinition(record, name, headerLiteral, superDeclaration, leftBrace, bodyLiteral, attributes, fields, modifiers, rightBrace);
    }

    /**
     * Combination 31, every optional part except modifiers: nine entries are popped.
     */
    Node new41() {
        TRBrace rightBrace = (TRBrace) pop();
        XPModifier modifiers = null;
        XPFieldList fields = (XPFieldList) pop();
        XPAttribute attributes = (XPAttribute) pop();
        TStringLiteral bodyLiteral = (TStringLiteral) pop();
        TLBrace leftBrace = (TLBrace) pop();
        PSuperDeclaration superDeclaration = (PSuperDeclaration) pop();
        TStringLiteral headerLiteral = (TStringLiteral) pop();
        TIdentifier name = (TIdentifier) pop();
        TRecord record = (TRecord) pop();
        return new ARecordDefinition(record, name, headerLiteral, superDeclaration, leftBrace, bodyLiteral, attributes, fields, modifiers, rightBrace);
    }

    /**
     * Combination 32, modifiers only: five entries are popped, the modifier list lying just under
     * the closing brace.
     */
    Node new42() {
        TRBrace rightBrace = (TRBrace) pop();
        XPModifier modifiers = (XPModifier) pop();
        XPFieldList fields = null;
        XPAttribute attributes = null;
        TStringLiteral bodyLiteral = null;
        TLBrace leftBrace = (TLBrace) pop();
        PSuperDeclaration superDeclaration = null;
        TStringLiteral headerLiteral = null;
        TIdentifier name = (TIdentifier) pop();
        TRecord record = (TRecord) pop();
        return new ARecordDefinition(record, name, headerLiteral, superDeclaration, leftBrace, bodyLiteral, attributes, fields, modifiers, rightBrace);
    }

    /**
     * Pops the newest modifier first, then the list built so far, and returns a list one element
     * longer.
     */
    Node new43() {
        PModifier modifier = (PModifier) pop();
        XPModifier modifiers = (XPModifier) pop();
        return new X1PModifier(modifiers, modifier);
    }

    /**
     * Starts a modifier list from its first modifier, which may be an extend or an override
     * modifier.
     */
    Node new44() {
        PModifier modifier = (PModifier) pop();
        return new X2PModifier(modifier);
    }

    /**
     * Combination 33, modifiers and header literal: six entries are popped.
     */
    Node new45() {
        TRBrace rightBrace = (TRBrace) pop();
        XPModifier modifiers = (XPModifier) pop();
        XPFieldList fields = null;
        XPAttribute attributes = null;
        TStringLiteral bodyLiteral = null;
        TLBrace leftBrace = (TLBrace) pop();
        PSuperDeclaration superDeclaration = null;
        TStringLiteral headerLiteral = (TStringLiteral) pop();
        TIdentifier name = (TIdentifier) pop();
        TRecord record = (TRecord) pop();
        return new ARecordDefinition(record, name, headerLiteral, superDeclaration, leftBrace, bodyLiteral, attributes, fields, modifiers, rightBrace);
    }

    /**
     * Combination 34, modifiers and super declaration: six entries are popped.
     */
    Node new46() {
        TRBrace rightBrace = (TRBrace) pop();
        XPModifier modifiers = (XPModifier) pop();
        XPFieldList fields = null;
        XPAttribute attributes = null;
        TStringLiteral bodyLiteral = null;
        TLBrace leftBrace = (TLBrace) pop();
        PSuperDeclaration superDeclaration = (PSuperDeclaration) pop();
        TStringLiteral headerLiteral = null;
        TIdentifier name = (TIdentifier) pop();
        TRecord record = (TRecord) pop();
        return new ARecordDefinition(record, name, headerLiteral, superDeclaration, leftBrace, bodyLiteral, attributes, fields, modifiers, rightBrace);
    }

    /**
     * Combination 35, modifiers, super declaration and header literal: seven entries are popped.
     */
    Node new47() {
        TRBrace rightBrace = (TRBrace) pop();
        XPModifier modifiers = (XPModifier) pop();
        XPFieldList fields = null;
        XPAttribute attributes = null;
        TStringLiteral bodyLiteral = null;
        TLBrace leftBrace = (TLBrace) pop();
        PSuperDeclaration superDeclaration = (PSuperDeclaration) pop();
        TStringLiteral headerLiteral = (TStringLiteral) pop();
        TIdentifier name = (TIdentifier) pop();
        TRecord record = (TRecord) pop();
        return new ARecordDefinition(record, name, headerLiteral, superDeclaration, leftBrace, bodyLiteral, attributes, fields, modifiers, rightBrace);
    }

    /**
     * Combination 36, modifiers and body literal: six entries are popped.
     */
    Node new48() {
        TRBrace rightBrace = (TRBrace) pop();
        XPModifier modifiers = (XPModifier) pop();
        XPFieldList fields = null;
        XPAttribute attributes = null;
        TStringLiteral bodyLiteral = (TStringLiteral) pop();
        TLBrace leftBrace = (TLBrace) pop();
        PSuperDeclaration superDeclaration = null;
        TStringLiteral headerLiteral = null;
        TIdentifier name = (TIdentifier) pop();
        TRecord record = (TRecord) pop();
        return new ARecordDefinition(record, name, headerLiteral, superDeclaration, leftBrace, bodyLiteral, attributes, fields, modifiers, rightBrace);
    }

    /**
     * Combination 37, modifiers and both literals: seven entries are popped.
     */
    Node new49() {
        TRBrace rightBrace = (TRBrace) pop();
        XPModifier modifiers = (XPModifier) pop();
        XPFieldList fields = null;
        XPAttribute attributes = null;
        TStringLiteral bodyLiteral = (TStringLiteral) pop();
        TLBrace leftBrace = (TLBrace) pop();
        PSuperDeclaration superDeclaration = null;
        TStringLiteral headerLiteral = (TStringLiteral) pop();
        TIdentifier name = (TIdentifier) pop();
        TRecord record = (TRecord) pop();
        return new ARecordDefinition(record, name, headerLiteral, superDeclaration, leftBrace, bodyLiteral, attributes, fields, modifiers, rightBrace);
    }

    /**
     * Combination 38, modifiers, body literal and super declaration: seven entries are popped.
     */
    Node new50() {
        TRBrace rightBrace = (TRBrace) pop();
        XPModifier modifiers = (XPModifier) pop();
        XPFieldList fields = null;
        XPAttribute attributes = null;
        TStringLiteral bodyLiteral = (TStringLiteral) pop();
        TLBrace leftBrace = (TLBrace) pop();
        PSuperDeclaration superDeclaration = (PSuperDeclaration) pop();
        TStringLiteral headerLiteral = null;
        TIdentifier name = (TIdentifier) pop();
        TRecord record = (TRecord) pop();
        return new ARecordDefinition(record, name, headerLiteral, superDeclaration, leftBrace, bodyLiteral, attributes, fields, modifiers, rightBrace);
    }

    /**
     * Combination 39, modifiers, body literal, super declaration and header literal: eight entries
     * are popped.
     */
    Node new51() {
        TRBrace rightBrace = (TRBrace) pop();
        XPModifier modifiers = (XPModifier) pop();
        XPFieldList fields = null;
        XPAttribute attributes = null;
        TStringLiteral bodyLiteral = (TStringLiteral) pop();
        TLBrace leftBrace = (TLBrace) pop();
        PSuperDeclaration superDeclaration = (PSuperDeclaration) pop();
        TStringLiteral headerLiteral = (TStringLiteral) pop();
        TIdentifier name = (TIdentifier) pop();
        TRecord record = (TRecord) pop();
        return new ARecordDefinition(record, name, headerLiteral, superDeclaration, leftBrace, bodyLiteral, attributes, fields, modifiers, rightBrace);
    }

    /**
     * Combination 40, modifiers and attributes: six entries are popped.
     */
    Node new52() {
        TRBrace rightBrace = (TRBrace) pop();
        XPModifier modifiers = (XPModifier) pop();
        XPFieldList fields = null;
        XPAttribute attributes = (XPAttribute) pop();
        TStringLiteral bodyLiteral = null;
        TLBrace leftBrace = (TLBrace) pop();
        PSuperDeclaration superDeclaration = null;
        TStringLiteral headerLiteral = null;
        TIdentifier name = (TIdentifier) pop();
        TRecord record = (TRecord) pop();
        return new ARecordDefinition(record, name, headerLiteral, superDeclaration, leftBrace, bodyLiteral, attributes, fields, modifiers, rightBrace);
    }

    /**
     * Combination 41, modifiers, attributes and header literal: seven entries are popped.
     */
    Node new53() {
        TRBrace rightBrace = (TRBrace) pop();
        XPModifier modifiers = (XPModifier) pop();
        XPFieldList fields = null;
        XPAttribute attributes = (XPAttribute) pop();
        TStringLiteral bodyLiteral = null;
        TLBrace leftBrace = (TLBrace) pop();
        PSuperDeclaration superDeclaration = null;
        TStringLiteral headerLiteral = (TStringLiteral) pop();
        TIdentifier name = (TIdentifier) pop();
        TRecord record = (TRecord) pop();
        return new ARecordDefinition(record, name, headerLiteral, superDeclaration, leftBrace, bodyLiteral, attributes, fields, modifiers, rightBrace);
    }

    /**
     * Combination 42, modifiers, attributes and super declaration: seven entries are popped.
     */
    Node new54() {
        TRBrace rightBrace = (TRBrace) pop();
        XPModifier modifiers = (XPModifier) pop();
        XPFieldList fields = null;
        XPAttribute attributes = (XPAttribute) pop();
        TStringLiteral bodyLiteral = null;
        TLBrace leftBrace = (TLBrace) pop();
        PSuperDeclaration superDeclaration = (PSuperDeclaration) pop();
        TStringLiteral headerLiteral = null;
        TIdentifier name = (TIdentifier) pop();
        TRecord record = (TRecord) pop();
        return new ARecordDefinition(record, name, headerLiteral, superDeclaration, leftBrace, bodyLiteral, attributes, fields, modifiers, rightBrace);
    }

    /**
     * Combination 43, modifiers, attributes, super declaration and header literal: eight entries
     * are popped.
     */
    Node new55() {
        TRBrace rightBrace = (TRBrace) pop();
        XPModifier modifiers = (XPModifier) pop();
        XPFieldList fields = null;
        XPAttribute attributes = (XPAttribute) pop();
        TStringLiteral bodyLiteral = null;
        TLBrace leftBrace = (TLBrace) pop();
        PSuperDeclaration superDeclaration = (PSuperDeclaration) pop();
        TStringLiteral headerLiteral = (TStringLiteral) pop();
        TIdentifier name = (TIdentifier) pop();
        TRecord record = (TRecord) pop();
        return new ARecordDefinition(record, name, headerLiteral, superDeclaration, leftBrace, bodyLiteral, attributes, fields, modifiers, rightBrace);
    }

    /**
     * Combination 44, modifiers, attributes and body literal: seven entries are popped.
     */
    Node new56() {
        TRBrace rightBrace = (TRBrace) pop();
        XPModifier modifiers = (XPModifier) pop();
        XPFieldList fields = null;
        XPAttribute attributes = (XPAttribute) pop();
        TStringLiteral bodyLiteral = (TStringLiteral) pop();
        TLBrace leftBrace = (TLBrace) pop();
        PSuperDeclaration superDeclaration = null;
        TStringLiteral headerLiteral = null;
        TIdentifier name = (TIdentifier) pop();
        TRecord record = (TRecord) pop();
        return new ARecordDefinition(record, name, headerLiteral, superDeclaration, leftBrace, bodyLiteral, attributes, fields, modifiers, rightBrace);
    }

    /**
     * Combination 45, modifiers, attributes and both literals: eight entries are popped.
     */
    Node new57() {
        TRBrace rightBrace = (TRBrace) pop();
        XPModifier modifiers = (XPModifier) pop();
        XPFieldList fields = null;
        XPAttribute attributes = (XPAttribute) pop();
        TStringLiteral bodyLiteral = (TStringLiteral) pop();
        TLBrace leftBrace = (TLBrace) pop();
        PSuperDeclaration superDeclaration = null;
        TStringLiteral headerLiteral = (TStringLiteral) pop();
        TIdentifier name = (TIdentifier) pop();
        TRecord record = (TRecord) pop();
        return new ARecordDefinition(record, name, headerLiteral, superDeclaration, leftBrace, bodyLiteral, attributes, fields, modifiers, rightBrace);
    }

    /**
     * Combination 46, modifiers, attributes, body literal and super declaration: eight entries are
     * popped.
     */
    Node new58() {
        TRBrace rightBrace = (TRBrace) pop();
        XPModifier modifiers = (XPModifier) pop();
        XPFieldList fields = null;
        XPAttribute attributes = (XPAttribute) pop();
        TStringLiteral bodyLiteral = (TStringLiteral) pop();
        TLBrace leftBrace = (TLBrace) pop();
        PSuperDeclaration superDeclaration = (PSuperDeclaration) pop();
        TStringLiteral headerLiteral = null;
        TIdentifier name = (TIdentifier) pop();
        TRecord record = (TRecord) pop();
        return new ARecordDefinition(record, name, headerLiteral, superDeclaration, leftBrace, bodyLiteral, attributes, fields, modifiers, rightBrace);
    }

    /**
     * Combination 47, every optional part except fields: nine entries are popped.
     */
    Node new59() {
        TRBrace rightBrace = (TRBrace) pop();
        XPModifier modifiers = (XPModifier) pop();
        XPFieldList fields = null;
        XPAttribute attributes = (XPAttribute) pop();
        TStringLiteral bodyLiteral = (TStringLiteral) pop();
        TLBrace leftBrace = (TLBrace) pop();
        PSuperDeclaration superDeclaration = (PSuperDeclaration) pop();
        TStringLiteral headerLiteral = (TStringLiteral) pop();
        TIdentifier name = (TIdentifier) pop();
        TRecord record = (TRecord) pop();
        return new ARecordDefinition(record, name, headerLiteral, superDeclaration, leftBrace, bodyLiteral, attributes, fields, modifiers, rightBrace);
    }

    /**
     * Combination 48, modifiers and fields: six entries are popped. The modifiers come off first
     * because they are the last part before the closing brace.
     */
    Node new60() {
        TRBrace rightBrace = (TRBrace) pop();
        XPModifier modifiers = (XPModifier) pop();
        XPFieldList fields = (XPFieldList) pop();
        XPAttribute attributes = null;
        TStringLiteral bodyLiteral = null;
        TLBrace leftBrace = (TLBrace) pop();
        PSuperDeclaration superDeclaration = null;
        TStringLiteral headerLiteral = null;
        TIdentifier name = (TIdentifier) pop();
        TRecord record = (TRecord) pop();
        return new ARecordDefinition(record, name, headerLiteral, superDeclaration, leftBrace, bodyLiteral, attributes, fields, modifiers, rightBrace);
    }

    /**
     * Combination 49, modifiers, fields and header literal: seven entries are popped.
     */
    Node new61() {
        TRBrace rightBrace = (TRBrace) pop();
        XPModifier modifiers = (XPModifier) pop();
        XPFieldList fields = (XPFieldList) pop();
        XPAttribute attributes = null;
        TStringLiteral bodyLiteral = null;
        TLBrace leftBrace = (TLBrace) pop();
        PSuperDeclaration superDeclaration = null;
        TStringLiteral headerLiteral = (TStringLiteral) pop();
        TIdentifier name = (TIdentifier) pop();
        TRecord record = (TRecord) pop();
        return new ARecordDefinition(record, name, headerLiteral, superDeclaration, leftBrace, bodyLiteral, attributes, fields, modifiers, rightBrace);
    }

    /**
     * Combination 50, modifiers, fields and super declaration: seven entries are popped.
     */
    Node new62() {
        TRBrace rightBrace = (TRBrace) pop();
        XPModifier modifiers = (XPModifier) pop();
        XPFieldList fields = (XPFieldList) pop();
        XPAttribute attributes = null;
        TStringLiteral bodyLiteral = null;
        TLBrace leftBrace = (TLBrace) pop();
        PSuperDeclaration superDeclaration = (PSuperDeclaration) pop();
        TStringLiteral headerLiteral = null;
        TIdentifier name = (TIdentifier) pop();
        TRecord record = (TRecord) pop();
        return new ARecordDefinition(record, name, headerLiteral, superDeclaration, leftBrace, bodyLiteral, attributes, fields, modifiers, rightBrace);
    }

    /**
     * Combination 51, modifiers, fields, super declaration and header literal: eight entries are
     * popped.
     */
    Node new63() {
        TRBrace rightBrace = (TRBrace) pop();
        XPModifier modifiers = (XPModifier) pop();
        XPFieldList fields = (XPFieldList) pop();
        XPAttribute attributes = null;
        TStringLiteral bodyLiteral = null;
        TLBrace leftBrace = (TLBrace) pop();
        PSuperDeclaration superDeclaration = (PSuperDeclaration) pop();
        TStringLiteral headerLiteral = (TStringLiteral) pop();
        TIdentifier name = (TIdentifier) pop();
        TRecord record = (TRecord) pop();
        return new ARecordDefinition(record, name, headerLiteral, superDeclaration, leftBrace, bodyLiteral, attributes, fields, modifiers, rightBrace);
    }

    /**
     * Combination 52, modifiers, fields and body literal: seven entries are popped.
     */
    Node new64() {
        TRBrace rightBrace = (TRBrace) pop();
        XPModifier modifiers = (XPModifier) pop();
        XPFieldList fields = (XPFieldList) pop();
        XPAttribute attributes = null;
        TStringLiteral bodyLiteral = (TStringLiteral) pop();
        TLBrace leftBrace = (TLBrace) pop();
        PSuperDeclaration superDeclaration = null;
        TStringLiteral headerLiteral = null;
        TIdentifier name = (TIdentifier) pop();
        TRecord record = (TRecord) pop();
        return new ARecordDefinition(record, name, headerLiteral, superDeclaration, leftBrace, bodyLiteral, attributes, fields, modifiers, rightBrace);
    }

    /**
     * Combination 53, modifiers, fields and both literals: eight entries are popped.
     */
    Node new65() {
        TRBrace rightBrace = (TRBrace) pop();
        XPModifier modifiers = (XPModifier) pop();
        XPFieldList fields = (XPFieldList) pop();
        XPAttribute attributes = null;
        TStringLiteral bodyLiteral = (TStringLiteral) pop();
        TLBrace leftBrace = (TLBrace) pop();
        PSuperDeclaration superDeclaration = null;
        TStringLiteral headerLiteral = (TStringLiteral) pop();
        TIdentifier name = (TIdentifier) pop();
        TRecord record = (TRecord) pop();
        return new ARecordDefinition(record, name, headerLiteral, superDeclaration, leftBrace, bodyLiteral, attributes, fields, modifiers, rightBrace);
    }

    /**
     * Combination 54, modifiers, fields, body literal and super declaration: eight entries are
     * popped.
     */
    Node new66() {
        TRBrace rightBrace = (TRBrace) pop();
        XPModifier modifiers = (XPModifier) pop();
        XPFieldList fields = (XPFieldList) pop();
        XPAttribute attributes = null;
        TStringLiteral bodyLiteral = (TStringLiteral) pop();
        TLBrace leftBrace = (TLBrace) pop();
        PSuperDeclaration superDeclaration = (PSuperDeclaration) pop();
        TStringLiteral headerLiteral = null;
        TIdentifier name = (TIdentifier) pop();
        TRecord record = (TRecord) pop();
        return new ARecordDefinition(record, name, headerLiteral, superDeclaration, leftBrace, bodyLiteral, attributes, fields, modifiers, rightBrace);
    }

    /**
     * Combination 55, every optional part except attributes: nine entries are popped.
     */
    Node new67() {
        TRBrace rightBrace = (TRBrace) pop();
        XPModifier modifiers = (XPModifier) pop();
        XPFieldList fields = (XPFieldList) pop();
        XPAttribute attributes = null;
        TStringLiteral bodyLiteral = (TStringLiteral) pop();
        TLBrace leftBrace = (TLBrace) pop();
        PSuperDeclaration superDeclaration = (PSuperDeclaration) pop();
        TStringLiteral headerLiteral = (TStringLiteral) pop();
        TIdentifier name = (TIdentifier) pop();
        TRecord record = (TRecord) pop();
        return new ARecordDefinition(record, name, headerLiteral, superDeclaration, leftBrace, bodyLiteral, attributes, fields, modifiers, rightBrace);
    }

    /**
     * Combination 56, modifiers, fields and attributes: seven entries are popped.
     */
    Node new68() {
        TRBrace rightBrace = (TRBrace) pop();
        XPModifier modifiers = (XPModifier) pop();
        XPFieldList fields = (XPFieldList) pop();
        XPAttribute attributes = (XPAttribute) pop();
        TStringLiteral bodyLiteral = null;
        TLBrace leftBrace = (TLBrace) pop();
        PSuperDeclaration superDeclaration = null;
        TStringLiteral headerLiteral = null;
        TIdentifier name = (TIdentifier) pop();
        TRecord record = (TRecord) pop();
        return new ARecordDefinition(record, name, headerLiteral, superDeclaration, leftBrace, bodyLiteral, attributes, fields, modifiers, rightBrace);
    }

    /**
     * Combination 57, modifiers, fields, attributes and header literal: eight entries are popped.
     */
    Node new69() {
        TRBrace rightBrace = (TRBrace) pop();
        XPModifier modifiers = (XPModifier) pop();
        XPFieldList fields = (XPFieldList) pop();
        XPAttribute attributes = (XPAttribute) pop();
        TStringLiteral bodyLiteral = null;
        TLBrace leftBrace = (TLBrace) pop();
        PSuperDeclaration superDeclaration = null;
        TStringLiteral headerLiteral = (TStringLiteral) pop();
        TIdentifier name = (TIdentifier) pop();
        TRecord record = (TRecord) pop();
        return new ARecordDefinition(record, name, headerLiteral, superDeclaration, leftBrace, bodyLiteral, attributes, fields, modifiers, rightBrace);
    }

    /**
     * Combination 58, modifiers, fields, attributes and super declaration: eight entries are
     * popped.
     */
    Node new70() {
        TRBrace rightBrace = (TRBrace) pop();
        XPModifier modifiers = (XPModifier) pop();
        XPFieldList fields = (XPFieldList) pop();
        XPAttribute attributes = (XPAttribute) pop();
        TStringLiteral bodyLiteral = null;
        TLBrace leftBrace = (TLBrace) pop();
        PSuperDeclaration superDeclaration = (PSuperDeclaration) pop();
        TStringLiteral headerLiteral = null;
        TIdentifier name = (TIdentifier) pop();
        TRecord record = (TRecord) pop();
        return new ARecordDefinition(record, name, headerLiteral, superDeclaration, leftBrace, bodyLiteral, attributes, fields, modifiers, rightBrace);
    }

    /**
     * Combination 59, every optional part except the body literal: nine entries are popped.
     */
    Node new71() {
        TRBrace rightBrace = (TRBrace) pop();
        XPModifier modifiers = (XPModifier) pop();
        XPFieldList fields = (XPFieldList) pop();
        XPAttribute attributes = (XPAttribute) pop();
        TStringLiteral bodyLiteral = null;
        TLBrace leftBrace = (TLBrace) pop();
        PSuperDeclaration superDeclaration = (PSuperDeclaration) pop();
        TStringLiteral headerLiteral = (TStringLiteral) pop();
        TIdentifier name = (TIdentifier) pop();
        TRecord record = (TRecord) pop();
        return new ARecordDefinition(record, name, headerLiteral, superDeclaration, leftBrace, bodyLiteral, attributes, fields, modifiers, rightBrace);
    }

    /**
     * Combination 60, modifiers, fields, attributes and body literal: eight entries are popped.
     */
    Node new72() {
        TRBrace rightBrace = (TRBrace) pop();
        XPModifier modifiers = (XPModifier) pop();
        XPFieldList fields = (XPFieldList) pop();
        XPAttribute attributes = (XPAttribute) pop();
        TStringLiteral bodyLiteral = (TStringLiteral) pop();
        TLBrace leftBrace = (TLBrace) pop();
        PSuperDeclaration superDeclaration = null;
        TStringLiteral headerLiteral = null;
        TIdentifier name = (TIdentifier) pop();
        TRecord record = (TRecord) pop();
        return new ARecordDefinition(record, name, headerLiteral, superDeclaration, leftBrace, bodyLiteral, attributes, fields, modifiers, rightBrace);
    }

    /**
     * Combination 61, every optional part except the super declaration: nine entries are popped.
     */
    Node new73() {
        TRBrace rightBrace = (TRBrace) pop();
        XPModifier modifiers = (XPModifier) pop();
        XPFieldList fields = (XPFieldList) pop();
        XPAttribute attributes = (XPAttribute) pop();
        TStringLiteral bodyLiteral = (TStringLiteral) pop();
        TLBrace leftBrace = (TLBrace) pop();
        PSuperDeclaration superDeclaration = null;
        TStringLiteral headerLiteral = (TStringLiteral) pop();
        TIdentifier name = (TIdentifier) pop();
        TRecord record = (TRecord) pop();
        return new ARecordDefinition(record, name, headerLiteral, superDeclaration, leftBrace, bodyLiteral, attributes, fields, modifiers, rightBrace);
    }

    /**
     * Combination 62, every optional part except the header literal: nine entries are popped.
     */
    Node new74() {
        TRBrace rightBrace = (TRBrace) pop();
        XPModifier modifiers = (XPModifier) pop();
        XPFieldList fields = (XPFieldList) pop();
        XPAttribute attributes = (XPAttribute) pop();
        TStringLiteral bodyLiteral = (TStringLiteral) pop();
        TLBrace leftBrace = (TLBrace) pop();
        PSuperDeclaration superDeclaration = (PSuperDeclaration) pop();
        TStringLiteral headerLiteral = null;
        TIdentifier name = (TIdentifier) pop();
        TRecord record = (TRecord) pop();
        return new ARecordDefinition(record, name, headerLiteral, superDeclaration, leftBrace, bodyLiteral, attributes, fields, modifiers, rightBrace);
    }

    /**
     * Combination 63, every optional part present: all ten entries are popped, from the closing
     * brace down to the record keyword.
     */
    Node new75() {
        TRBrace rightBrace = (TRBrace) pop();
        XPModifier modifiers = (XPModifier) pop();
        XPFieldList fields = (XPFieldList) pop();
        XPAttribute attributes = (XPAttribute) pop();
        TStringLiteral bodyLiteral = (TStringLiteral) pop();
        TLBrace leftBrace = (TLBrace) pop();
        PSuperDeclaration superDeclaration = (PSuperDeclaration) pop();
        TStringLiteral headerLiteral = (TStringLiteral) pop();
        TIdentifier name = (TIdentifier) pop();
        TRecord record = (TRecord) pop();
        return new ARecordDefinition(record, name, headerLiteral, superDeclaration, leftBrace, bodyLiteral, attributes, fields, modifiers, rightBrace);
    }

    /**
     * Super declaration without the bang token: the item name is popped, then the extends keyword
     * directly under it.
     */
    Node new76() {
        PItemName superName = (PItemName) pop();
        TBang bang = null;
        TExtends extendsToken = (TExtends) pop();
        return new ASuperDeclaration(extendsToken, bang, superName);
    }

    /**
     * Super declaration with the bang token: three entries are popped, and the bang lies between
     * the extends keyword and the name.
     */
    Node new77() {
        PItemName superName = (PItemName) pop();
        TBang bang = (TBang) pop();
        TExtends extendsToken = (TExtends) pop();
        return new ASuperDeclaration(extendsToken, bang, superName);
    }

    /**
     * A field list with a single name: three entries are popped, from the semicolon down to the
     * type, and otherFields is null.
     */
    Node new78() {
        TSemicolon semicolon = (TSemicolon) pop();
        XPAnotherFieldDefinition otherFields = null;
        PFieldDefinition firstField = (PFieldDefinition) pop();
        PTypeWithAttributes type = (PTypeWithAttributes) pop();
        return new AFieldList(type, firstField, otherFields, semicolon);
    }

    /**
     * A field list with more names: four entries are popped, and the comma-separated list lies
     * between the first field and the semicolon.
     */
    Node new79() {
        TSemicolon semicolon = (TSemicolon) pop();
        XPAnotherFieldDefinition otherFields = (XPAnotherFieldDefinition) pop();
        PFieldDefinition firstField = (PFieldDefinition) pop();
        PTypeWithAttributes type = (PTypeWithAttributes) pop();
        return new AFieldList(type, firstField, otherFields, semicolon);
    }

    /**
     * Pops the newest extra field first, then the list built so far, so a declaration listing
     * names x, y and z keeps y and z in source order.
     */
    Node new80() {
        PAnotherFieldDefinition field = (PAnotherFieldDefinition) pop();
        XPAnotherFieldDefinition fields = (XPAnotherFieldDefinition) pop();
        return new X1PAnotherFieldDefinition(fields, field);
    }

    /**
     * Starts the extra-field list from the first comma-separated field after the leading one.
     */
    Node new81() {
        PAnotherFieldDefinition field = (PAnotherFieldDefinition) pop();
        return new X2PAnotherFieldDefinition(field);
    }

    /**
     * Pops the field definition first, then the comma that preceded it.
     */
    Node new82() {
        PFieldDefinition field = (PFieldDefinition) pop();
        TComma comma = (TComma) pop();
        return new AAnotherFieldDefinition(comma, field);
    }

    /**
     * A field that is a bare identifier: one entry is popped, and the literal and attributes stay
     * null.
     */
    Node new83() {
        XPAttribute attributes = null;
        TStringLiteral literal = null;
        TIdentifier name = (TIdentifier) pop();
        return new AFieldDefinition(name, literal, attributes);
    }

    /**
     * A field with a literal: two entries are popped, the literal first because it follows the
     * name.
     */
    Node new84() {
        XPAttribute attributes = null;
        TStringLiteral literal = (TStringLiteral) pop();
        TIdentifier name = (TIdentifier) pop();
        return new AFieldDefinition(name, literal, attributes);
    }

    /**
     * A field with attributes and no literal: two entries are popped.
     */
    Node new85() {
        XPAttribute attributes = (XPAttribute) pop();
        TStringLiteral literal = null;
        TIdentifier name = (TIdentifier) pop();
        return new AFieldDefinition(name, literal, attributes);
    }

    /**
     * A field with both a literal and attributes: three entries are popped, from the attributes
     * back to the name.
     */
    Node new86() {
        XPAttribute attributes = (XPAttribute) pop();
        TStringLiteral literal = (TStringLiteral) pop();
        TIdentifier name = (TIdentifier) pop();
        return new AFieldDefinition(name, literal, attributes);
    }

    /**
     * Extend modifier without attributes: three entries are popped, from the semicolon down to the
     * tilde.
     */
    Node new87() {
        TSemicolon semicolon = (TSemicolon) pop();
        XPAttribute attributes = null;
        PItemName target = (PItemName) pop();
        TTilde tilde = (TTilde) pop();
        return new AExtendModifier(tilde, target, attributes, semicolon);
    }

    /**
     * Extend modifier with attributes: four entries are popped, the attribute list lying between
     * the target name and the semicolon.
     */
    Node new88() {
        TSemicolon semicolon = (TSemicolon) pop();
        XPAttribute attributes = (XPAttribute) pop();
        PItemName target = (PItemName) pop();
        TTilde tilde = (TTilde) pop();
        return new AExtendModifier(tilde, target, attributes, semicolon);
    }

    /**
     * Override modifier without attributes: three entries are popped, starting with the bang token
     * rather than a tilde.
     */
    Node new89() {
        TSemicolon semicolon = (TSemicolon) pop();
        XPAttribute attributes = null;
        PItemName target = (PItemName) pop();
        TBang bang = (TBang) pop();
        return new AOverrideModifier(bang, target, attributes, semicolon);
    }

    /**
     * Override modifier with attributes: four entries are popped.
     */
    Node new90() {
        TSemicolon semicolon = (TSemicolon) pop();
        XPAttribute attributes = (XPAttribute) pop();
        PItemName target = (PItemName) pop();
        TBang bang = (TBang) pop();
        return new AOverrideModifier(bang, target, attributes, semicolon);
    }

    /**
     * Pops the five fixed tokens in reverse source order: the closing angle bracket first and the
     * opening one last.
     */
    Node new91() {
        TGt gt = (TGt) pop();
        TStringLiteral value = (TStringLiteral) pop();
        TColon colon = (TColon) pop();
        TIdentifier key = (TIdentifier) pop();
        TLt lt = (TLt) pop();
        return new AAttribute(lt, key, colon, value, gt);
    }

    /**
     * A type with no attributes: one entry is popped.
     */
    Node new92() {
        XPAttribute attributes = null;
        PType type = (PType) pop();
        return new ATypeWithAttributes(type, attributes);
    }

    /**
     * A type with attributes: two entries are popped, the attributes first because they follow the
     * type.
     */
    Node new93() {
        XPAttribute attributes = (XPAttribute) pop();
        PType type = (PType) pop();
        return new ATypeWithAttributes(type, attributes);
    }

    /**
     * A built-in type keyword: one token is popped and wrapped. The next three methods follow the
     * same one-entry pattern.
     */
    Node new94() {
        TInt intToken = (TInt) pop();
        return new AIntType(intToken);
    }

    /**
     * One data keyword token is popped.
     */
    Node new95() {
        TData dataToken = (TData) pop();
        return new ADataType(dataToken);
    }

    /**
     * One string keyword token is popped.
     */
    Node new96() {
        TString stringToken = (TString) pop();
        return new AStringType(stringToken);
    }

    /**
     * One float keyword token is popped.
     */
    Node new97() {
        TFloat floatToken = (TFloat) pop();
        return new AFloatType(floatToken);
    }

    /**
     * A user type: the item name node is popped. It is already reduced, whether simple or
     * qualified.
     */
    Node new98() {
        PItemName typeName = (PItemName) pop();
        return new AUserType(typeName);
    }

    /**
     * An array type: both brackets are popped, then the element type. The element type may itself
     * be an array, which is how nested brackets build up.
     */
    Node new99() {
        TRBracket rightBracket = (TRBracket) pop();
        TLBracket leftBracket = (TLBracket) pop();
        PType elementType = (PType) pop();
        return new AArrayType(elementType, leftBracket, rightBracket);
    }

    /**
     * A simple item name: one identifier token is popped.
     */
    Node new100() {
        TIdentifier identifier = (TIdentifier) pop();
        return new ASimpleItemName(identifier);
    }

    /**
     * A qualified item name: three entries are popped, the last identifier first, then the dot,
     * then the qualifier, which may itself be qualified.
     */
    Node new101() {
        TIdentifier identifier = (TIdentifier) pop();
        TDot dot = (TDot) pop();
        PItemName qualifier = (PItemName) pop();
        return new AQualifiedItemName(qualifier, dot, identifier);
    }
}
