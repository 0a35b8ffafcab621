/*
 * Loads a map file into the controller and turns each kind of load failure into an error on the
 * game panel, followed by a world reload and message 6 to the panel.
 */
package com.bratatix.innergarden;

import android.content.res.Resources;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public final class LoadFileCommand implements Command {
    private File file;

    public LoadFileCommand(File file) {
        this.file = file;
    }

    @Override
    public final void execute(GardenController target) {
        Game game = Game.getInstance();
        Resources resources = game.activity.getResources();
        try {
            target.loadMap(this.file);
        } catch (FileNotFoundException e) {
            // With external storage mounted the error comes with an explanation; otherwise only
            // the exception message is shown.
            if (Environment.getExternalStorageState().equals("mounted")) {
                game.panel.showErrorDetails(
                        resources.getString(R.string.filenotfoundexception_explanation),
                        e.getMessage());
            } else {
                game.panel.showError(e.getMessage());
            }
            reloadAndFallBack(target);
        } catch (IOException e) {
            game.panel.showErrorDetails(
                    resources.getString(R.string.ioexception_explanation), e.getMessage());
            reloadAndFallBack(target);
        } catch (SAXParseException e) {
            game.panel.showErrorDetails(
                    resources.getString(R.string.saxparseexception_explanation), e.getMessage());
            reloadAndFallBack(target);
        } catch (SAXException e) {
            game.panel.showErrorDetails(
                    resources.getString(R.string.saxexception_explanation), e.getMessage());
            reloadAndFallBack(target);
        }
    }

    /**
     * Shared failure path; a successful load does not send message 6 from here.
     */
    private static void reloadAndFallBack(GardenController host) {
        host.reloadWorld();
        Game.getInstance().panel.sendEmptyMessage(6);
    }
}
