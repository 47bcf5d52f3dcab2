/*
 * Base screen for a drag-sortable list with back and OK buttons. onCreate inflates the layout,
 * wires the buttons, and builds the touch controller through the overridable createDragController.
 * It then attaches the controller and the remove listener to the list and calls setupList last, so
 * subclasses find listView and okButton already set. setupList and saveTabOrder are empty hooks
 * for subclasses to fill.
 */
package com.jalrolix.voffice.more;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.ImageView;

import com.mobeta.android.dslv.DragSortController;
import com.mobeta.android.dslv.DragSortListView;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.VofficeUtils;

public class DSLVFragment extends Activity {

    public DragSortListView listView;
    public ImageView okButton;
    public TabAdapter adapter;
    protected int getLayoutId() {
        return R.layout.list_item_tab;
    }
    public ImageView backButton;

    public void setupList() {

    }

    /**
     * These settings are read during onCreate: the first four by createDragController and
     * dragEnabled by the list setup, so later changes do not reach the controller.
     */
    public int dragStartMode = 2;
    public boolean removeEnabled = false;
    public int dragInitMode = 1;
    public boolean sortEnabled = true;
    public boolean dragEnabled = true;

    private DragSortController touchController;

    public void saveTabOrder() {

    }

    /**
     * Default controller: it is given the drag-handle and click-remove view ids plus the four flag
     * fields. Subclasses may return their own controller instead.
     */
    public DragSortController createDragController(
            DragSortListView dslv) {

        DragSortController controller
                = new DragSortController(dslv);
        controller.r(R.id.drag_handle);
        controller.q(R.id.click_remove);
        controller.u(removeEnabled);
        controller.w(sortEnabled);
        controller.s(dragStartMode);
        controller.v(dragInitMode);
        return controller;
    }

    public DragSortController getTouchController() {
        return touchController;
    }

    /**
     * Built at construction with this activity, before onCreate runs.
     */
    private com.mobeta.android.dslv.q removeListener
            = new DragReorderListener(this);


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in2, R.anim.slide_out2);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        VofficeUtils.setAppLocale(DSLVFragment.this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VofficeUtils.setAppLocale(DSLVFragment.this);
        overridePendingTransition(R.anim.slide_in,R.anim.slide_out);
        setContentView(R.layout.dslv_fragment_main);
        this.listView = (DragSortListView) findViewById(R.id.dslv_tab);
        backButton = (ImageView) findViewById(R.id.ic_back);
        backButton.setOnClickListener(new BackButtonClickListener(this));
        okButton = (ImageView) findViewById(R.id.imv_ok);
        okButton.setOnClickListener(new ReloadClickListener(this));
        okButton.setOnLongClickListener(new DescriptionLongClickListener(this));
        // OK starts dimmed to alpha 155 of 255 and disabled.
        okButton.setAlpha(155);
        okButton.setEnabled(false);
        // The same controller also serves as the list's touch listener.
        touchController = createDragController(listView);
        listView.G0(touchController);
        listView.setOnTouchListener(touchController);
        listView.y0(dragEnabled);
        listView.E0(removeListener);

        // Called last, after every view and listener above is in place.
        setupList();
    }
}
