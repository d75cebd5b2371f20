package com.dravevel.carfix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The test host: the device, the database's data, and what the screens show. */
final class Host {
    private Host() {
    }

    /** Starts the launcher activity as the app is started: from the manifest's launcher intent. */
    static Activity launch() {
        return launcher().get();
    }

    static ActivityController<CarMain> launcher() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.dravevel.carfix");
        return controller(CarMain.class, intent);
    }

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return controller(screen, intent).get();
    }

    /** Starts the activity and gives its controller, to stop, start or destroy it as the device does. */
    static <T extends Activity> ActivityController<T> controller(Class<T> screen, Intent intent) {
        device();
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        settle();
        return controller;
    }

    /** Starts the launcher entry that the device lists under the given label. */
    static Activity launch(String label) {
        PackageManager manager = RuntimeEnvironment.getApplication().getPackageManager();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.dravevel.carfix");
        for (ResolveInfo entry : manager.queryIntentActivities(main, 0)) {
            if (entry.loadLabel(manager).toString().equals(label)) {
                return start(main.setClassName(entry.activityInfo.packageName, entry.activityInfo.name));
            }
        }
        throw new AssertionError("no launcher entry " + label);
    }

    /** Starts the activity that the given one asked to start last. */
    static Activity next(Activity from) {
        return start(shadowOf(from).getNextStartedActivity());
    }

    private static Activity start(Intent intent) {
        try {
            return start((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** A device has a folder for the app's native libraries, where Fresco's loader looks. */
    static void device() {
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir = System.getProperty("java.io.tmpdir");
    }

    /** Empties the database, then writes each path and value given in pairs. */
    static void data(Object... pathsAndValues) {
        FirebaseDatabase.getInstance().getReference().setValue(null);
        for (int i = 0; i < pathsAndValues.length; i += 2) {
            FirebaseDatabase.getInstance().getReference((String) pathsAndValues[i]).setValue(pathsAndValues[i + 1]);
        }
    }

    /** The value stored at the path, as the database gives it. */
    static Object stored(String path) {
        Object[] value = new Object[1];
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot.getValue();
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        settle();
        return value[0];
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

    static List<String> texts(Activity activity, int id) {
        return texts(activity.findViewById(id));
    }

    /** The row bound at the given adapter position, scrolled into view. */
    static View row(Activity activity, int recycler, int position) {
        RecyclerView list = activity.findViewById(recycler);
        list.scrollToPosition(position);
        settle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static void click(View view) {
        view.performClick();
        settle();
    }

    static String clipboard() {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }
}
