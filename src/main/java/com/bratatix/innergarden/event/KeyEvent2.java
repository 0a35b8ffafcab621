package com.bratatix.innergarden.event;

public final class KeyEvent2 extends IndexedEvent {
    public KeyEvent2(int keyCode) {
        // Bus type 7. The key code is stored as index.
        super(7, keyCode);
    }
}
