package com.bratatix.innergarden.util.vending;

import android.graphics.Rect;

import com.bratatix.innergarden.Game;
import com.bratatix.innergarden.render.TextureRect;

class Samsung implements Market {
    @Override
    public final String getName() {
        return "Samsung Apps";
    }

    @Override
    public final void openStorePage(String id) {
        String url;
        // A null or empty id opens the base app; any other id is appended after a dot, e.g.
        // "classic" gives com.bratatix.innergarden.classic.
        if (id == null || id.length() == 0) {
            url = "samsungapps://ProductDetail/com.bratatix.innergarden";
        }
        else {
            url = "samsungapps://ProductDetail/com.bratatix.innergarden." + id;
        }

        Game.getInstance().activity.openUrl(url);
    }

    @Override
    public final TextureRect getNormalButton() {
        return new TextureRect("ui/UI_prototype_hdpi-2", new Rect(100, 600, 264, 650));
    }

    @Override
    public final TextureRect getPressedButton() {
        return new TextureRect("ui/UI_prototype_hdpi-2", new Rect(100, 650, 264, 700));
    }

    @Override
    public final Rect getButtonSize() {
        // 164 by 50 matches both atlas regions, which sit directly above and below each other at y
        // 600 to 650 and 650 to 700.
        return new Rect(0, 0, 164, 50);
    }
}
