/*
 * Dagger Android injector contract for SelroViaMessageDialog, whose nested Builder serves as its
 * AndroidInjector.Factory.
 */
package app.like;

import dagger.android.AndroidInjector;

import app.selroVia.dialogs.SelroViaMessageDialog;

/**
 * Injector for SelroViaMessageDialog.
 */
public abstract interface LikeActivitySubcomponent extends AndroidInjector<SelroViaMessageDialog> {
  abstract interface Builder extends AndroidInjector.Factory<SelroViaMessageDialog> {
  }
}
