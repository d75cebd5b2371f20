package com.dravevel.carfix;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

/**
 * Starts the app on the sample data in stubs/ (README: "Start the app"). Not a test: the plain
 * test run leaves it out. It prints the texts the home screen shows and saves a screenshot.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @BeforeClass
    public static void sampleData() throws IOException {
        Path copy = Paths.get("target", "sample-database.json");
        Files.copy(Paths.get("stubs", "sample-database.json"), copy, StandardCopyOption.REPLACE_EXISTING);
        // the database stand-in reads the copy and, with persistence on, saves writes back to it
        System.setProperty("carfix.database", copy.toAbsolutePath().toString());
    }

    @Test
    public void start() throws IOException {
        Activity activity = Host.launch();
        View window = activity.getWindow().getDecorView();
        for (String text : Host.texts(window)) {
            if (!text.isEmpty()) {
                System.out.println(text);
            }
        }
        Bitmap screenshot = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(screenshot));
        try (FileOutputStream out = new FileOutputStream("target/carmain.png")) {
            screenshot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/carmain.png");
    }
}
