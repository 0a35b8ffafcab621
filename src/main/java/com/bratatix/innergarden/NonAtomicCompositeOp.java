/*
 * Stores an ordered history of undo entries with two cursors, one marking the last done entry and
 * one the first redoable entry. add goes to the innermost open nested group, which becomes a
 * single entry here only when endNested closes it; appending at this level drops entries that were
 * undone. undo() and redo() walk every entry, while undo(int) and redo(int) descend a given number
 * of composite levels and stop early. writeTo and readFrom store the list and cursors as XML.
 */
package com.bratatix.innergarden;

import com.bratatix.innergarden.util.logging.LogFacade;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * Nested history whose child operations can be undone and redone one by one.
 */
final class NonAtomicCompositeOp implements CompositeOp
{
	/**
	 * The open group that add forwards to, with deeper groups hanging off it; null when none is
	 * open.
	 */
	private CompositeOp nested;
    private ArrayList ops;
    /**
     * undoIdx is the last done entry, or -1 for none, and redoIdx is the first redoable entry, or
     * ops.size() for none. Usually redoIdx is undoIdx + 1. Both sit on the same index while a
     * composite there is partly undone or redone.
     */
    private int undoIdx, redoIdx;

    NonAtomicCompositeOp() {
		ops= new ArrayList();
		undoIdx = -1;
	}

    /**
     * With A, B, C all done, this undoes C, B, A in turn and leaves undoIdx -1 and redoIdx 0. It
     * returns true if any entry returned true.
     */
    public final boolean undo() {
    	boolean hasGrid= false;
        if (undoIdx >= 0) {
            do { 
            	hasGrid |= ((UndoOp) ops.get(undoIdx)).undo();
            } while (--undoIdx >= 0);
            redoIdx= undoIdx + 1; 
        }
        return hasGrid;
    }
    
    public final boolean redo() { 
    	boolean hasGrid= false;
        if (redoIdx < ops.size()) {
            do { 
            	hasGrid |= ((UndoOp)ops.get(redoIdx)).redo();
            } while (++redoIdx < ops.size());
            undoIdx= redoIdx - 1; 
        }
        return hasGrid;
    }
    
    /**
     * count is how many composite levels to descend. At level 0, entries are undone from the end
     * until one returns true. Above 0, a composite gets undo(count - 1): true ends the call with
     * both cursors on it, and false moves past it. A leaf is undone and ends the call with true.
     */
    public final boolean undo(int count) { 
    	while (undoIdx != -1) {
    		if (count == 0) {
    			boolean ret= false;
    			while (undoIdx >= 0) {
    				// With A, B, C done and only B returning true, C and B are undone, leaving
    				// undoIdx 0 and redoIdx 1.
    				if (ret |= ((UndoOp)ops.get(undoIdx--)).undo())
    					break;
    			}
    			redoIdx= undoIdx + 1; 
    			return ret;
    		}
    		final UndoOp op= (UndoOp) ops.get(undoIdx);
    		if (op instanceof CompositeOp) {
    			if (op.undo(count-1)) {
    				redoIdx= undoIdx; 
    				return true;
    			}
    			--undoIdx;
    			redoIdx= undoIdx + 1; 
    		} else {
    			op.undo();
    			// redoIdx takes the leaf's index before undoIdx drops: undoIdx 2 becomes 1, and
    			// redoIdx becomes 2.
    			redoIdx= undoIdx--;
    			return true;
    		}
        }
    	return false;
    }
    
    /**
     * Mirrors undo(int), walking forward from redoIdx.
     */
    public final boolean redo(int count) {
    	while (redoIdx != ops.size()) {
    		if (count == 0) {
    			boolean ret= false;
    			while (redoIdx < ops.size()) {
    				if (ret |= ((UndoOp)ops.get(redoIdx++)).redo())
    					break;
    			}
    			undoIdx= redoIdx - 1; 
    			return ret;
    		}
    		final UndoOp op= (UndoOp) ops.get(redoIdx);
    		if (op instanceof CompositeOp) {
    			if (op.redo(count-1)) {
    				undoIdx= redoIdx; 
    				return true;
    			}
    			++redoIdx;
    			undoIdx= redoIdx - 1; 
    		} else {
    			op.redo();
    			undoIdx= redoIdx++;
    			return true;
    		}
    	}
    	return false;
	}
	
    /**
     * While a group is open, this level's list and its undone tail stay untouched until endNested
     * appends the group.
     */
    public final void add(UndoOp op) {
		if (nested != null) {
			nested.add(op);
		}
		else {
			append(op);
		}
	}

    private void append(UndoOp op) {
        discardRedo();
        ops.add(op);
        redoIdx= ops.size();
        undoIdx= redoIdx - 1;
    }

    /**
     * A NonAtomicCompositeOp at undoIdx has its own undone tail dropped too, which matters when it
     * is partly undone. With A, B, C and undoIdx 0, only A is kept, and the cursors end at 0 and
     * 1.
     */
    private void discardRedo()
    {
    	if (undoIdx != -1) {
	        final UndoOp undo= (UndoOp) ops.get(undoIdx);
	        if (undo instanceof NonAtomicCompositeOp)
	            ((NonAtomicCompositeOp) undo).discardRedo();
    	}
        ops.subList(++undoIdx, ops.size()).clear();
        redoIdx= ops.size();
        undoIdx= redoIdx - 1;
    }
    
    public final void startNested(boolean flatten) {
        if (nested == null)
            nested= (flatten ? (CompositeOp) new AtomicCompositeOp() : new NonAtomicCompositeOp());
        else
            nested.startNested(flatten);
    }
    
    /**
     * Closes only the innermost group: deeper levels are asked first, and when they have nothing
     * open, this level's group is appended unless empty, then cleared. Returns false only when no
     * group is open.
     */
    public final boolean endNested() {
        if (nested == null) {
			return false;
		}
        if (nested != null) {
        	if (!nested.endNested()) {
        		if (!nested.isEmpty()) {
        			append((UndoOp) nested); }
                nested= null;
        	}
        }
        return true;
    }
    
    /**
     * Counts only committed entries; entries in an open group don't make this false.
     */
    public final boolean isEmpty()
    {
        return ops.isEmpty();
    }
    
    /**
     * An open group is not written; the cursors go out as attributes exactly as they stand.
     */
    public final void writeTo(XmlSerializer s) throws IOException {
        s.startTag(null, "NonAtomicCompositeOp");
        s.attribute(null, "undo_idx",
                    (new StringBuilder()).append("").append(undoIdx).toString());
        s.attribute(null, "redo_idx",
                    (new StringBuilder()).append("").append(redoIdx).toString());
        s.startTag(null, "Ops");
        for (int size= ops.size(), i= 0; i < size; ++i) {
            ((UndoOp) ops.get(i)).writeTo(s); }
        s.endTag(null, "Ops");
        s.endTag(null, "NonAtomicCompositeOp");
    }

    /**
     * The parser must sit on this op's start tag. A missing cursor attribute keeps its current
     * value.
     */
    public final boolean readFrom(XmlPullParser p) throws IOException, XmlPullParserException {
        boolean ret= false;
        final boolean logEnabled= LogFacade.isLoggable(10, 0);
        if (p.getEventType() == XmlPullParser.START_TAG && p.getName().equalsIgnoreCase("NonAtomicCompositeOp")) {
            for (int i= 0, size= p.getAttributeCount(); i < size; i++) {
                final String name= p.getAttributeName(i);
                final String val= p.getAttributeValue(i);
                if (name.equalsIgnoreCase("undo_idx"))
                    undoIdx= Integer.parseInt(val);
                else if (name.equalsIgnoreCase("redo_idx"))
                    redoIdx= Integer.parseInt(val);
            }
            for (int tag= p.next(); tag != XmlPullParser.END_DOCUMENT; tag= p.next())
                if (tag == XmlPullParser.START_TAG) {
                    // Any start tag other than Ops names a child. Composite types are built here
                    // and others through UndoOpRegistry. A child that can't be made or read is
                    // logged and left out.
                    if (!p.getName().equalsIgnoreCase("Ops")) {
                        final String name= p.getName();
                        UndoOp op= null;
                        if (name.equalsIgnoreCase("AtomicCompositeOp"))
                            op= new AtomicCompositeOp();
                        else if (name.equalsIgnoreCase("NonAtomicCompositeOp"))
                            op= new NonAtomicCompositeOp();
                        else {
                            UndoOpFactory factory= UndoOpRegistry.lookup(name);
                            if (factory == null) {
                                if (logEnabled)
                                    LogFacade.log(10, 0, (new StringBuilder()).append("no factory for ").append(name).toString());
                            } else {
                                op= factory.create();
                            }
                        }
                        // A nested NonAtomicCompositeOp returns with its own end tag current, so
                        // the next p.next() here moves past it.
                        if (op == null || !op.readFrom(p)) {
                            if (logEnabled)
                                LogFacade.log(10, 0, (new StringBuilder()).append("couldn't create instance of ").append(name).toString());
                        } else {
                            ops.add(op);
                        }
                    }
                } else if (tag == XmlPullParser.END_TAG) {
                    final String name= p.getName();
                    // Only this op's end tag gives true. An Ops end tag is passed over, and any
                    // other end tag, or the end of the document, stops with false.
                    if (name.equalsIgnoreCase("NonAtomicCompositeOp")) {
                        ret= true;
                        break;
                    }
                    if (!name.equalsIgnoreCase("Ops")) {
                        if (logEnabled)
                            LogFacade.log(10, 0, (new StringBuilder()).append("unexpected end tag \"").append(name).append("\"").toString());
                        break;
                    }
                }

        }
        else if (logEnabled) {
            LogFacade.log(10, 0,
            		"malformed history .xml?  NonAtomicCompositeOp must start with tag of that name, not \"" + 
            		p.getName() + "\"");
        }
        return ret;
    }
}
