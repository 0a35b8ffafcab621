/*
 * Groups undo operations into one unit that undoes and redoes as a whole, and can hold nested
 * groups that are still being built. While a group is open, add() routes new operations down to
 * the innermost one, and endNested() closes that innermost group and folds it into its parent as a
 * single child. A closed group that stayed empty is dropped. writeTo() and readFrom() store the
 * children inside one AtomicCompositeOp element, and readFrom() recreates each child through
 * UndoOpRegistry by its tag name.
 */
package com.bratatix.innergarden;

import com.bratatix.innergarden.util.logging.LogFacade;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

final class AtomicCompositeOp extends LeafOp implements CompositeOp {
    
    AtomicCompositeOp() {}
    
    @Override
    public final boolean undo() {
        // Undoes every child; true if any of them did. An empty composite gives false.
        boolean canUndo = false;
        // Walks backwards so the most recently added change is reverted first; |= does not
        // short-circuit, so every child is called even after one reports true.
        for(int op = ops.size() - 1; op >= 0; --op) { 
            canUndo |= ((UndoOp) ops.get(op)).undo();
        }
        return canUndo;
    }
    
    @Override
    public final boolean redo() {
        boolean canRedo = false;
        // Redo replays children in the order they were added, the reverse of undo().
        for(int op = 0, size = ops.size(); op < size; ++op) {
            canRedo |= ((UndoOp) ops.get(op)).redo();
        }
        return canRedo;
    }
    
    @Override
    public final void add(UndoOp uo) {
        // nested.add() recurses through its own nested field, so the op lands in the deepest open
        // group.
        if(nested != null) {
            nested.add(uo);
        }
        else {
            ops.add(uo);
        }
    }
    
    @Override
    public final void startNested(boolean atomic) {
        AtomicCompositeOp current = this;
        // Descends to the deepest open group and opens a new one under it; with A open inside
        // this, the new group becomes A's nested. The loop only runs for atomic requests.
        while(atomic) {
            if(current.nested == null) {
                current.nested = new AtomicCompositeOp();
                break;
            }
            else {
                current = current.nested;
            }
        }
        if(!atomic && LogFacade.isLoggable(10, 0)) {
            LogFacade.log(10, 0, 
                          "atomic composite asked to open a non-atomic one - ignoring");
        }
    }
    
    @Override
    public final boolean endNested() {
        boolean got = false;
        if(nested != null) {
            // close the innermost open composite first; once nested has none open, close it
            if(nested != null && nested.endNested()); else {
                if(!nested.ops.isEmpty()) {
                    ops.add(
                        nested
                    );
                }
                // if ops is empty, we don't add to us
                nested = null;
            }
            // true means some group was closed; false means none was open.
            got = true;
        }
        return got;
    }
    
    @Override
    public final boolean isEmpty() {
        return ops.isEmpty();
    }
    
    @Override
    public final void writeTo(XmlSerializer xml) throws IOException {
        xml.startTag(null, "AtomicCompositeOp");
        for(int op = 0, size = ops.size(); op < size; ++op) {
            ((UndoOp) ops.get(op)).writeTo(xml);
        }
        xml.endTag(null, "AtomicCompositeOp");
    }
    
    @Override
    public final boolean readFrom(XmlPullParser xml) throws IOException, XmlPullParserException {
        boolean success = true;
        boolean logErrors = LogFacade.isLoggable(10, 0);

        if(xml.getEventType() == XmlPullParser.START_TAG
           &&
           xml.getName().equalsIgnoreCase("AtomicCompositeOp")) {
            // Children are read from the next event on; each child's readFrom() is given the
            // parser positioned on its own start tag.
            int eventType = xml.next();
            while(eventType != XmlPullParser.END_DOCUMENT) {
                if(eventType == XmlPullParser.START_TAG) {
                    String tagName = xml.getName();
                    UndoOp op = null;
                    UndoOpFactory factory = UndoOpRegistry.lookup(tagName);
                    if (factory == null) {
                        if(logErrors) {
                            LogFacade.log(10, 0, 
                                          "no factory for " + tagName);
                        }
                    } else {
                        op = factory.create();
                    }
                    // A child that cannot be made or read is logged and left out, and reading goes
                    // on.
                    if(op == null || !op.readFrom(xml)) {
                        if(logErrors) {
                            LogFacade.log(10, 0, 
                                          "couldn't create instance of " + tagName);
                        }
                    }
                    else {
                        ops.add(op);
                    }
                }
                else if(eventType == XmlPullParser.END_TAG) {
                    String tagName = xml.getName();
                    if(!tagName.equalsIgnoreCase("AtomicCompositeOp")) {
                        if(logErrors) {
                            LogFacade.log(10, 0, 
                                          "unexpected end tag \"" + tagName + "\"");
                        }
                        success = false;
                    }
                    // The first end tag reached here ends the read; it counts as success only if
                    // it closes AtomicCompositeOp, compared case-insensitively.
                    return success;
                }
                eventType = xml.next();
            }
            // document ended before the closing tag
            success = false;
        }
        else {
            if(logErrors) {
                LogFacade.log(10, 0, 
                              "malformed history .xml?  AtomicCompositeOp must start with tag of that name");
            }
            success = false;
        }
        
        return success;
    }
    
    /**
     * Children in the order added. writeTo() writes them in this order.
     */
    private ArrayList ops = new ArrayList();
    
    // innermost-open nested composite, null if none
    private AtomicCompositeOp nested;
}
