/*
 * Keeps the undo history as one NonAtomicCompositeOp, passing adds, undo and redo by index, and
 * composite grouping through to it, and saves it as a History element that load() reads back.
 */
package com.bratatix.innergarden;

import com.bratatix.innergarden.util.logging.LogFacade;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public final class History {
    public History() {
        current = new NonAtomicCompositeOp();
    }
    
    public final void add(UndoOp uo) {
        current.add(uo);
    }
    
    public final void undo(int index) {
        // An empty history ignores the request, so the index is never passed on.
        if(!current.isEmpty()) {
            current.undo(index);
        }
    }
    
    public final void redo(int index) {
        if(!current.isEmpty()) {
            current.redo(index);
        }
    }
    
    public final void beginComposite() {
        // false asks for a non-atomic group, the kind AtomicCompositeOp refuses and only logs.
        current.startNested(false);
    }
    
    public final void endComposite() {
        current.endNested();
    }
    
    public final boolean load(XmlPullParser xml) throws IOException, XmlPullParserException {
        // look for the NonAtomicCompositeOp inside the History tag
        boolean success = false;
        // Scanning starts at the parser's current event, so it works whether or not the History
        // start tag has already been passed.
        int eventType = xml.getEventType();
        while(eventType != XmlPullParser.END_DOCUMENT) {
            if(eventType == XmlPullParser.START_TAG) {
                String name = xml.getName();
                if(name.equalsIgnoreCase("History")) {
                    // enclosing tag, keep scanning
                }
                // it's assumed the body of History tag has but a single child
                else if(name.equalsIgnoreCase("NonAtomicCompositeOp")) {
                    // A fresh object replaces the old history before reading, and a failed read
                    // swaps in another empty one, so no partly loaded history is kept.
                    current = new NonAtomicCompositeOp();
                    success = current.readFrom(xml);
                    if(success) {
                        if(LogFacade.isLoggable(10, 2)) {
                            LogFacade.log(10, 2, "history loaded successfully");
                        }
                        break;
                    }
                    // abort and start over with an empty history
                    else {
                        if(LogFacade.isLoggable(10, 1)) {
                            LogFacade.log(10, 1, "failed to load history");
                        }
                        current = new NonAtomicCompositeOp();
                        break;
                    }
                }
                else {
                    if(LogFacade.isLoggable(10, 0)) {
                        LogFacade.log(10, 0, 
                                      "unexpected tag \"" + name + "\" inside History");
                    }
                    // Any other tag stops the scan with false and the previous history untouched;
                    // so does reaching the document end without the element.
                    break;
                }
            }
            eventType = xml.next();
        }
        return success;
    }
    
    public final void save(XmlSerializer xml) throws IOException {
        // Output matches what load() expects: one NonAtomicCompositeOp inside History.
        xml.startTag(null, "History");
        current.writeTo(xml);
        xml.endTag(null, "History");
    }
    
    private NonAtomicCompositeOp current;
}
