package simply.learn.logic;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import simply.learn.logic.util.Logger;

/**
 * Keeps one screenshot of the screen the feedback was opened from, in the cache folder that the
 * FileProvider shares.
 */
public class ScreenshotCapture {

    /**
     * One fixed name: each screenshot replaces the last.
     */
    private final String fileName = "screenshot.png";

    public File getScreenshotFile(Context context) {
        return new File(context.getCacheDir(), fileName);
    }

    /**
     * Draws the activity's window into the screenshot file; a window not laid out yet is skipped.
     */
    public void takeScreenshot(Activity activity) {
        View root = activity.getWindow().getDecorView().getRootView();
        // Bitmap.createBitmap throws for a zero width or height, so a window that is not measured
        // yet returns early.
        if (root.getWidth() == 0 || root.getHeight() == 0) return;
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(getScreenshotFile(activity))) {
            // PNG is lossless; the quality value 100 is ignored for it.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Logger.log("ScreenshotCapture: ", "Screenshot not saved: " + e);
        }
    }

    /**
     * The last screenshot, or null when there is none.
     */
    public Bitmap loadScreenshot(Context context) {
        File file = getScreenshotFile(context);
        // A file that cannot be decoded also gives null.
        return file.exists() ? BitmapFactory.decodeFile(file.getPath()) : null;
    }
}
