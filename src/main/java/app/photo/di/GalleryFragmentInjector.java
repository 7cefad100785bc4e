/*
 * Static setters that place a SpinnerRecyclerBinding, a GalleryAdapter and a PhotoSelectViewModel
 * into a GalleryFragment's fields, so those fields must be public for this package to reach them.
 */
package app.photo.di;

import com.jallelor.cupist.photo.GalleryFragment;

import app.databinding.SpinnerRecyclerBinding;

public final class GalleryFragmentInjector {

    public static void injectPresenter(GalleryFragment fragment, SpinnerRecyclerBinding presenter) {
        fragment.fragmentBinding = presenter;
    }

    public static void injectSubcomponent(GalleryFragment fragment, GalleryAdapter adapterSubcomponent) {
        fragment.galleryAdapter = adapterSubcomponent;
    }

    public static void injectHelper(GalleryFragment fragment, PhotoSelectViewModel helper) {
        fragment.galleryViewModel = helper;
    }
}
