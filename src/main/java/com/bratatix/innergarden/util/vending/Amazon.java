package com.bratatix.innergarden.util.vending;

import android.graphics.Rect;

import com.bratatix.innergarden.Game;
import com.bratatix.innergarden.render.TextureRect;

class Amazon implements Market {
    @Override
    public final String getName() {
        return "Amazon Apps";
    }

    @Override
    public final void openStorePage(String id) {
        String url;
        // A null or empty id opens the base app; any other id is appended as a sub-package, e.g.
        // "desert" gives com.bratatix.innergarden.desert.
        if (id == null || id.length() == 0) {
            url = "amzn://apps/android?p=com.bratatix.innergarden";
        }
        else {
            url = "amzn://apps/android?p=com.bratatix.innergarden." + id;
        }

        Game.getInstance().activity.openUrl(url);
    }

    @Override
    public final TextureRect getNormalButton() {
        return new TextureRect("ui/UI_prototype_hdpi-2", new Rect(0, 700, 200, 760));
    }

    @Override
    public final TextureRect getPressedButton() {
        return new TextureRect("ui/UI_prototype_hdpi-2", new Rect(0, 800, 200, 860));
    }

    @Override
    public final Rect getButtonSize() {
        // 200 by 60 matches both atlas regions, (0,700)-(200,760) and (0,800)-(200,860). A new
        // Rect is built on every call.
        return new Rect(0, 0, 200, 60);
    }
}
