/*
 * Wires a StoryFragment to the views of its inflated layout. The constructor looks up each
 * required view in source, stores it in the fragment's fields and attaches click listeners that
 * call back into the fragment. unbind works in the other direction. The two clickable views are
 * also kept here, so unbind can still detach their listeners after the fragment's references are
 * cleared. The binding only holds the target between construction and a single unbind call.
 */
package com.miratix.wpstatussaver.home.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.miratix.wpstatussaver.R;

/**
 * Created by ButterKnife.bind in StoryFragment.onCreateView: binds its views and its two click
 * handlers. unbind clears them.
 */
public class StoryFragment_ViewBinding implements Unbinder {
    /**
     * unbind sets this to null, so a second unbind finds it null and throws.
     */
    public StoryFragment target;

    /**
     * Same view as the fragment's allowPermissionBtn, but unbind clears that field before
     * detaching this view's listener.
     */
    public View allowPermissionView;

    /**
     * Only the listener needs this view, so the fragment gets no field for it.
     */
    public View openWhatsappView;

    public StoryFragment_ViewBinding(StoryFragment target, View source) {
        this.target = target;

        View view;
        // The description string names the field and the method, and it goes into the error raised
        // when the layout has no view with this id.
        view = Utils.findRequiredView(source, R.id.allow_storage_permission_btn, "field 'allowPermissionBtn' and method 'allowStoragePermission'");
        target.allowPermissionBtn = Utils.castView(view, R.id.allow_storage_permission_btn, "field 'allowPermissionBtn'", Button.class);
        allowPermissionView = view;
        // All DebouncingOnClickListener instances share one static enabled switch, so a tap that
        // comes right after another bound tap is ignored.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.allowStoragePermission();
            }
        });
        // Typed lookups also check the view's class, so a layout that uses another widget type for
        // these ids fails here and not at first use.
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRecyclerView, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.notSavedAnyStory = Utils.findRequiredViewAsType(source, R.id.not_found_saved_story, "field 'notSavedAnyStory'", TextView.class);
        target.notFoundLl = Utils.findRequiredViewAsType(source, R.id.not_found_ll, "field 'notFoundLl'", LinearLayout.class);
        target.mainRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mainRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.open_whatsapp, "method 'openWhatsapp'");
        openWhatsappView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openWhatsapp();
            }
        });
    }

    @Override
    public void unbind() {
        StoryFragment target = this.target;
        // The first unbind nulls target, which makes a repeated call fail loudly instead of
        // touching views that are already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.allowPermissionBtn = null;
        target.swipeRefreshLayout = null;
        target.notSavedAnyStory = null;
        target.notFoundLl = null;
        target.mainRecyclerView = null;

        // Removing the listeners drops their references to target, so these views no longer keep
        // the fragment reachable.
        allowPermissionView.setOnClickListener(null);
        allowPermissionView = null;
        openWhatsappView.setOnClickListener(null);
        openWhatsappView = null;
    }
}
