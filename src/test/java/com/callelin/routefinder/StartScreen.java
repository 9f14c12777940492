/*
 * Launches the launcher activity in Robolectric with native graphics and prints which application
 * and activity classes came up. It then walks the visible view tree to print every non-empty text,
 * and renders the decor view into a bitmap that it writes as a PNG under target. start fixes the
 * order of these steps, and printTexts does the recursive walk.
 */
package com.callelin.routefinder;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.callelin.routefinder.splash_screen.Splash_screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start command (mvn test -Pstart): starts the launcher activity in Robolectric with
 * the manifest's application class, drives nothing, prints the screen's texts and saves it as PNG.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartScreen {
    @Test
    public void start() throws Exception {
        // setup() takes the activity through create, start, resume and visible, so the decor view
        // is attached and laid out before it is measured for the bitmap.
        Activity activity = Robolectric.buildActivity(Splash_screen.class).setup().get();
        System.out.println("Application: " + activity.getApplication().getClass().getName());
        System.out.println("Activity: " + activity.getClass().getName());
        View root = activity.getWindow().getDecorView();
        printTexts(root);
        // createBitmap rejects a zero width or height, so this step needs the window to have been
        // laid out by setup().
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument has no effect here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved as " + png.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // A hidden or gone view cuts off its whole subtree, so texts inside an invisible container
        // are skipped even when they are themselves VISIBLE.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Subclasses of TextView, such as buttons, are printed too, but only when their text is
        // non-empty.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
