/*
 * Hands the gallery adapter a listener that keeps the gallery fragment and adds no behaviour.
 */
package app.gallery;

import app.gallery.list.GalleryAdapter;

public class GalleryClickListener implements GalleryAdapter.AdapterListener {

    public final GalleryFragment fragment;

    public GalleryClickListener(GalleryFragment fragment) {
        this.fragment = fragment;
    }

}
