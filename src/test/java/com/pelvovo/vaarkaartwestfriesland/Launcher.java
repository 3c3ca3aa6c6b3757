/*
 * Boots MainActivity under Robolectric with native graphics and idles the main looper until the
 * drawer list has filled from the network. It then prints each row with its check state, renders
 * the window's decor view into an ARGB bitmap and writes that as a PNG file. No TestServer is
 * started here, so requests go to the URLs the app builds unless data.server is already set.
 */
package com.pelvovo.vaarkaartwestfriesland;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.pelvovo.vaarkaartwestfriesland.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.concurrent.Callable;

/**
 * Starts the app as Android would, under Robolectric, prints the drawer's rows and saves the main
 * screen as target/main-screen.png. No test: the README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.main_list_overlays);
        final ListAdapter adapter = list.getAdapter();
        // Waits, five seconds at most, until both answers have filled the list: a route row after
        // the "Routes" header and a marker type row after the "Punten" header.
        TestServer.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return adapter.getCount() > 3 && adapter.isEnabled(1) && adapter.isEnabled(adapter.getCount() - 1);
            }
        });
        // idleUntil's result isn't checked: after five seconds the list is printed in whatever
        // state it has reached.
        System.out.println("Drawer list:");
        for (int i = 0; i < adapter.getCount(); i++) {
            CheckedTextView row = adapter.getView(i, null, list).findViewById(R.id.expandedListItem);
            // Disabled header rows print bare; enabled rows get a box from their checked state,
            // for example "  [x] Omringdijk".
            System.out.println(adapter.isEnabled(i) ? (row.isChecked() ? "  [x] " : "  [ ] ") + row.getText() : row.getText());
        }
        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out width and height.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The target directory must already exist relative to the working directory, or
        // FileOutputStream throws.
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/main-screen.png");
    }
}
