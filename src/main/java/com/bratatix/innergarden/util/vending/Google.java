package com.bratatix.innergarden.util.vending;

import android.graphics.Rect;

import com.bratatix.innergarden.Game;
import com.bratatix.innergarden.render.TextureRect;

class Google implements Market {
    @Override
    public final String getName() {
        return "Google Play";
    }

    @Override
    public final void openStorePage(String id) {
        String url;
        // A null or empty id opens the base app; any other id is appended after a dot, e.g.
        // "flower" gives com.bratatix.innergarden.flower.
        if (id == null || id.length() == 0) {
            url = "market://details?id=com.bratatix.innergarden";
        }
        else {
            url = "market://details?id=com.bratatix.innergarden." + id;
        }

        Game.getInstance().activity.openUrl(url);
    }

    @Override
    public final TextureRect getNormalButton() {
        return new TextureRect("ui/UI_prototype_hdpi-2", new Rect(300, 600, 465, 657));
    }

    @Override
    public final TextureRect getPressedButton() {
        return new TextureRect("ui/UI_prototype_hdpi-2", new Rect(300, 700, 465, 757));
    }

    @Override
    public final Rect getButtonSize() {
        // 165 by 57 matches both atlas regions: x runs from 300 to 465, and y from 600 to 657 or
        // from 700 to 757.
        return new Rect(0, 0, 165, 57);
    }
}
