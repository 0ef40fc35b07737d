/*
 * Robolectric test of DetailAdapter binding rows in three modes, chosen by the constructor's last
 * argument. Mode 0 shows title and description, mode 11 hides the description, and mode 13 binds
 * an app row with name, package and an open button. The helpers create and bind a holder against a
 * FrameLayout parent and read text or visibility by view id. In mode 0 the test also checks that
 * the view with id "view" is hidden only on the last row and visible again when the same holder is
 * rebound to an earlier row.
 */
package com.symedor.aboutmydevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.list.DetailAdapter;
import app.model.DetailItem;

@RunWith(RobolectricTestRunner.class)
public class DetailAdapterTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final FrameLayout parent = new FrameLayout(app);

    private DetailAdapter.AppViewHolder holder(DetailAdapter adapter, int position) {
        // createViewHolder and bindViewHolder are the Adapter's public entry points that
        // RecyclerView itself uses; view type 0 is passed in every mode.
        DetailAdapter.AppViewHolder holder = adapter.createViewHolder(parent, 0);
        adapter.bindViewHolder(holder, position);
        return holder;
    }

    private static String text(RecyclerView.ViewHolder holder, int id) {
        return ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }

    private static int visibility(RecyclerView.ViewHolder holder, int id) {
        return holder.itemView.findViewById(id).getVisibility();
    }

    @Test
    public void modesPickRowContentAndOnlyLastRowHidesDivider() {
        // With two rows, position 1 is the last one and position 0 is not.
        ArrayList<DetailItem> items = new ArrayList<>(List.of(new DetailItem("Model", "Pixel", ""), new DetailItem("Board", "goldfish", "")));
        DetailAdapter full = new DetailAdapter(items, app, 0);
        DetailAdapter.AppViewHolder row = holder(full, 1);
        assertEquals("Board", text(row, R.id.tvTitle));
        assertEquals("goldfish", text(row, R.id.tvDescription));
        assertEquals(View.GONE, visibility(row, R.id.view));
        // A holder rebound to an earlier row shows its divider again.
        full.bindViewHolder(row, 0);
        assertEquals("Pixel", text(row, R.id.tvDescription));
        assertEquals(View.VISIBLE, visibility(row, R.id.view));

        // Mode 11 keeps the title but hides the description view.
        RecyclerView.ViewHolder titleOnly = holder(new DetailAdapter(items, app, 11), 0);
        assertEquals("Model", text(titleOnly, R.id.tvTitle));
        assertEquals(View.GONE, visibility(titleOnly, R.id.tvDescription));

        // An app row of a package without a launcher: the open button starts nothing.
        ArrayList<DetailItem> apps = new ArrayList<>(List.of(new DetailItem("Tool", (Drawable) null, "com.example.none")));
        RecyclerView.ViewHolder appRow = holder(new DetailAdapter(apps, app, 13), 0);
        assertEquals("Tool", text(appRow, R.id.tvAppName));
        assertEquals("com.example.none", text(appRow, R.id.tvAppPackageName));
        // getNextStartedActivity returns null only if no activity start reached the application,
        // so the click on a package with no launch intent is expected to start nothing.
        appRow.itemView.findViewById(R.id.ivOpenApp).performClick();
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
