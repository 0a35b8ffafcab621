/*
 * Swaps its owner's touch handler from a Boolean: true installs EditTouchHandler and false
 * installs AddTouchHandler, the same choice the owner's constructor makes. Any other argument is
 * logged when level 9, 0 is loggable and makes matches return false.
 */
package com.bratatix.innergarden.editor;

import com.bratatix.innergarden.util.logging.LogFacade;

final class ModeSwitchCallback implements Matcher {
    final DefaultSpriteController owner;

    ModeSwitchCallback(DefaultSpriteController defaultspritecontroller) {
        owner = defaultspritecontroller;
    }

    @Override
    public final boolean matches(Object obj) {
        boolean flag = true;
        if (!(obj instanceof Boolean)) {
            if (LogFacade.isLoggable(9, 0)) {
                StringBuilder stringbuilder = (new StringBuilder()).append("wrong argument type, expected Boolean, got ");
                String s;
                // A null argument makes the message end with the text "null".
                if (obj == null)
                    s = null;
                else
                    s = obj.getClass().getSimpleName();
                LogFacade.log(9, 0, stringbuilder.append(s).toString());
            }
            flag = false;
        } else
        if (((Boolean)obj).booleanValue())
            owner.touchHandler = new EditTouchHandler(owner);
        else
            owner.touchHandler = new AddTouchHandler(owner);
        return flag;
    }
}
