package com.dravevel.carfix;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CarMainTest {

    /** The launcher activity, as the app is started: from the manifest's launcher intent. */
    static Activity launch() {
        device();
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.dravevel.carfix");
        Activity activity = Robolectric.buildActivity(CarMain.class, intent).setup().get();
        settle();
        return activity;
    }

    /** A device has a folder for the app's native libraries, where Fresco's loader looks. */
    static void device() {
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir = System.getProperty("java.io.tmpdir");
    }

    static void settle() {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    @Test
    public void showsTheMenuEntries() {
        FirebaseDatabase.getInstance().getReference().setValue(null);
        FirebaseDatabase.getInstance().getReference("Update/Menu").setValue(Map.of(
                "1", Map.of("mn", "المحرك", "im", "a.png"),
                "2", Map.of("mn", "الفرامل", "im", "b.png")));
        Activity activity = launch();
        List<String> shown = texts(activity.findViewById(R.id.recycler_main_menu));
        assertTrue(shown.toString(), shown.contains("المحرك") && shown.contains("الفرامل"));
    }
}
