/*
 * Runs a volume key test screen: onCreate fills a two-row list with both keys marked not pressed,
 * and onKeyDown updates the row of whichever volume key arrives. Three flags carry state between
 * key events: one per key records that it was seen, and completed makes the finishing dialog open
 * only the first time both are set. The listener passed to that dialog and the back icon both
 * leave through onBackPressed.
 */
package com.symedor.aboutmydevice.activities;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.AdCallback;
import app.list.DetailAdapter;
import app.model.DetailItem;

import butterknife.BindView;
import butterknife.OnClick;

import com.symedor.aboutmydevice.R;
import com.symedor.aboutmydevice.utils.DialogUtils;

import java.util.ArrayList;

/**
 * Volume key test: each row turns to "Working" once its key is pressed; when both have been
 * pressed the completion dialog shows once.
 */
public class HardWareButtonsActivity extends BaseBillingActivity {

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.rvButtons)
    RecyclerView rvButtons;

    /**
     * Row order is fixed by onCreate: index 0 is Volume Up and index 1 is Volume Down, and
     * onKeyDown's row numbers rely on it.
     */
    private final ArrayList<DetailItem> details = new ArrayList<>();
    private DetailAdapter adapter;
    private boolean volumeUpPressed = false;
    private boolean volumeDownPressed = false;
    /**
     * Set once the dialog has been shown, so later key presses still update rows but never reopen
     * it.
     */
    private boolean completed = false;

    @Override
    protected Integer getLayoutResId() {
        return R.layout.activity_hard_ware_buttons;
    }

    @Override
    protected AdCallback getAdCallback() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        details.add(new DetailItem(getString(R.string.hw_buttons_volume_up), getString(R.string.hw_buttons_not_pressed), ""));
        details.add(new DetailItem(getString(R.string.hw_buttons_volume_down), getString(R.string.hw_buttons_not_pressed), ""));
        adapter = new DetailAdapter(details, this, 0);
        rvButtons.setLayoutManager(new LinearLayoutManager(this));
        rvButtons.setAdapter(adapter);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Row 0 is Volume Up, row 1 Volume Down; other keys keep their normal handling.
        int row;
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            volumeUpPressed = true;
            row = 0;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            volumeDownPressed = true;
            row = 1;
        } else {
            return super.onKeyDown(keyCode, event);
        }
        // The item is changed in place and only its row is redrawn; for example Volume Down sets
        // row 1 to the working text and notifies position 1.
        details.get(row).setDescription(getString(R.string.hw_buttons_working));
        adapter.notifyItemChanged(row);
        // Example: Up, then Down makes both flags true on the second press while completed is
        // still false, so the dialog opens; a later Up finds completed true and skips it. Pressing
        // one key repeatedly never opens it.
        if (volumeUpPressed && volumeDownPressed && !completed) {
            completed = true;
            DialogUtils.showSaveDialog(this, v -> onBackPressed(), getString(R.string.hw_buttons_test_complete), R.drawable.ic_buttons);
        }
        // Consumed, so the volume does not change during the test.
        return true;
    }

    @OnClick(R.id.ivBack)
    public void onViewClicked(View view) {
        onBackPressed();
    }
}
