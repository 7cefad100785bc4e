/*
 * Concrete data-binding implementation that fills the nearby screen from a NearbyViewModel
 * presenter and an ImageLoader. Setting either variable, or a change in any of five observed
 * LiveData, sets a bit in mDirtyFlags and requests a rebind. executeBindings then snapshots those
 * bits and re-reads and re-registers only the LiveData whose masks are hit. It pushes their values
 * into the avatar image, the title text and its visibility, a container's visibility and two tag
 * message views.
 */
package app.databinding;

import app.common.util.ImageLoader;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.base.MessageDialog;
import app.binding.TagMessageBindings;
import app.binding.ViewBindings;
import nearby.NearbyViewModel;

import com.jallelor.cupist.R;
import com.jallelor.cupist.ui.widget.GlamTagMessageView;

public class NearbySplashBinding extends HomeNearbyFragmentBinding {
  /**
   * Maps ids of views that have no binding expressions to slots 6 to 13 of the bindings array;
   * slots 0 to 5 hold the views located through layout tags.
   */
  private static final SparseIntArray sViewsWithIds;

  /**
   * One bit per pending change: 0x1 to 0x10 for the five LiveData slots, 0x20 the image loader,
   * 0x40 the presenter and 0x80 a full invalidation. Starting at -1 marks everything dirty until
   * invalidateAll narrows it to 0x80.
   */
  private long mDirtyFlags = -1L;

  private final FrameLayout mboundView0;

  private final ConstraintLayout mboundView1;

  private final GlamTagMessageView mboundView2;

  private final GlamTagMessageView mboundView5;

  static {
    SparseIntArray sparseIntArray = new SparseIntArray();
    sViewsWithIds = sparseIntArray;
    sparseIntArray.put(R.id.recyclerRefreshLayout, 6);
    sparseIntArray.put(R.id.recyclerView, 7);
    sparseIntArray.put(R.id.layoutNearbyIntroduction, 8);
    sparseIntArray.put(R.id.imageTop, 9);
    sparseIntArray.put(R.id.textTitle, 10);
    sparseIntArray.put(R.id.buttonJoin, 11);
    sparseIntArray.put(R.id.layoutNearbySplash, 12);
    sparseIntArray.put(R.id.shapeRipple, 13);
  }

  public NearbySplashBinding(DataBindingComponent bindingComponent, View root) {
    // Fourteen slots, indices 0 to 13, cover every view mapped by tag or by id.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, null, sViewsWithIds));
  }

  private NearbySplashBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 5 is the number of LiveData observer slots, matching registrations 0 to 4 in
    // executeBindings.
    super(bindingComponent, root, 5
        , (android.widget.Button) bindings[11]
        , (de.hdodenhof.circleimageview.CircleImageView) bindings[4]
        , (android.widget.ImageView) bindings[9]
        , (android.widget.LinearLayout) bindings[8]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
        , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[6]
        , (androidx.recyclerview.widget.RecyclerView) bindings[7]
        , (com.rodolfonavalon.shaperipplelibrary.ShapeRipple) bindings[13]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[10]
        );
    // The tags only served mapBindings to locate these views, so they are reset to null once
    // mapped; setRootTag then ties this binding to the root view.
    this.avatarImage.setTag(null);
    this.mboundView0 = (FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (ConstraintLayout) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (GlamTagMessageView) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView5 = (GlamTagMessageView) bindings[5];
    this.mboundView5.setTag(null);
    this.titleText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // Ids 4 and 12 are the variable ids for the image loader and the presenter; any other id
    // returns false so the caller knows this layout has no such variable.
    if (4 == variableId) {
      setViewModel((ImageLoader) variable);
    }
    else if (12 == variableId) {
      setPresenter((NearbyViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void invalidateAll() {
    synchronized(this) {
        // 0x80 is part of every mask tested in executeBindings, so the next pass recomputes every
        // view.
        mDirtyFlags = 128L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot passed to updateLiveDataRegistration, so each case sets the dirty
    // bit of the LiveData registered in that slot.
    switch (localFieldId) {
      case 0 :
        return onChangeBadge((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
      case 1 :
        return onChangeCount((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
      case 2 :
        return onChangeSubtitle((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
      case 3 :
        return onChangeTitle((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
      case 4 :
        return onChangeUser((MutableLiveData) object, fieldId);
    }
    return false;
  }
  private boolean onChangeBadge(androidx.lifecycle.LiveData<java.lang.Integer> Badge, int fieldId) {
    // For a LiveData, field id 0 means its value changed; returning true makes the base class
    // schedule a rebind.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeCount(androidx.lifecycle.LiveData<java.lang.Integer> Count, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeSubtitle(androidx.lifecycle.LiveData<java.lang.String> Subtitle, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeTitle(androidx.lifecycle.LiveData<java.lang.String> Title, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeUser(MutableLiveData<app.livedata.Event<MessageDialog>> User, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void setViewModel(ImageLoader ViewModel) {
    // Marks 0x20, which among the branch masks only the avatar mask 0xe4 includes, so a new loader
    // redraws the image without touching the other views.
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(4);
    super.requestRebind();
  }

  @Override
  public void setPresenter(NearbyViewModel Presenter) {
    // Marks 0x40, which every branch mask includes, because each LiveData comes from the presenter
    // and must be re-read and re-registered when the presenter changes.
    this.mPresenter = Presenter;
    synchronized(this) {
      mDirtyFlags |= 0x40L;
    }
    notifyPropertyChanged(12);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Flags are copied and cleared under the lock, so a change that lands during binding sets
    // fresh bits and triggers another pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    ImageLoader viewModel = this.mViewModel;
    NearbyViewModel presenter = this.mPresenter;
    boolean badgeGetValueNull = false;
    java.lang.Integer badgeGetValue = null;
    boolean countGetValueNull = false;
    java.lang.Integer countGetValue = null;
    java.lang.String subtitleText = null;
    java.lang.String titleText1 = null;
    app.livedata.Event<MessageDialog> userGetValue = null;

    if ((dirtyFlags & 0xffL) != 0) {
        // Becomes false when a count value exists or when the count branch is skipped, so
        // countVisibility only unboxes countGetValue when it is non-null.
        countGetValueNull = true;
        if ((dirtyFlags & 0xc1L) != 0) {
                LiveData<java.lang.Integer> badge = null;
                if (presenter != null) {
                    // read presenter.liveBadge
                    badge = presenter.getNearbyCountLiveData();
                }
                // Registering slot 0 swaps the observed LiveData. With a null presenter it
                // registers null, dropping any earlier observer and leaving the badge value null,
                // which hides the title.
                updateLiveDataRegistration(0, badge);

                if (badge != null) {
                    badgeGetValue = badge.getValue();
                }

                badgeGetValueNull = badgeGetValue == null;
            if ((dirtyFlags & 0xc1L) != 0) {
                dirtyFlags |= badgeGetValueNull ? 0x200L : 0x100L;
            }
        }
        if ((dirtyFlags & 0xc2L) != 0) {
                LiveData<java.lang.Integer> count = null;
                if (presenter != null) {
                    // read presenter.liveCount
                    count = presenter.getCanJoinState();
                }
                updateLiveDataRegistration(1, count);

                if (count != null) {
                    countGetValue = count.getValue();
                }

                if (countGetValue != null) {
                    countGetValueNull = false;
                }
            if ((dirtyFlags & 0xc2L) != 0) {
                dirtyFlags |= countGetValueNull ? 0x800L : 0x400L;
            }
        }
        else {
                countGetValueNull = false;
        }
        // Mask 0xe4 includes the loader bit 0x20 because setImageUrl takes both the URL and the
        // loader.
        if ((dirtyFlags & 0xe4L) != 0) {
                LiveData<java.lang.String> subtitle = null;
                if (presenter != null) {
                    // read presenter.liveSubtitle
                    subtitle = presenter.getProfileImageSource();
                }
                updateLiveDataRegistration(2, subtitle);

                if (subtitle != null) {
                    subtitleText = subtitle.getValue();
                }
        }
        if ((dirtyFlags & 0xc8L) != 0) {
                LiveData<java.lang.String> title = null;
                if (presenter != null) {
                    // read presenter.liveTitle
                    title = presenter.getLocationTextSource();
                }
                updateLiveDataRegistration(3, title);

                if (title != null) {
                    titleText1 = title.getValue();
                }
        }
        if ((dirtyFlags & 0xd0L) != 0) {
                LiveData<app.livedata.Event<MessageDialog>> user = null;
                if (presenter != null) {
                    // read presenter.liveUser
                    user = presenter.getMessages();
                }
                updateLiveDataRegistration(4, user);

                if (user != null) {
                    userGetValue = user.getValue();
                }
        }
    }
    // badge value == null ? View.GONE : badge value
    int badgeVisibility = ((dirtyFlags & 0xc1L) != 0)
        ? (badgeGetValueNull ? android.view.View.GONE : badgeGetValue.intValue())
        : 0;
    // count value == null ? View.VISIBLE : count value
    int countVisibility = ((dirtyFlags & 0xc2L) != 0 && !countGetValueNull)
        ? countGetValue.intValue()
        : 0;
    if ((dirtyFlags & 0xe4L) != 0) {
            ViewBindings.setImageUrl(this.avatarImage, subtitleText, viewModel);
    }
    if ((dirtyFlags & 0xc2L) != 0) {
            // Example: a count holding 8 (View.GONE) hides mboundView1, while a null count leaves
            // 0 (View.VISIBLE). The value goes straight to setVisibility, so it must be one of
            // View's visibility constants.
            this.mboundView1.setVisibility(countVisibility);
    }
    if ((dirtyFlags & 0xd0L) != 0) {
            // Both tag message views get the same event, which is null when there is no presenter
            // or no value.
            TagMessageBindings.setTagMessageFromProvider(this.mboundView2, userGetValue);
            TagMessageBindings.setTagMessageFromProvider(this.mboundView5, userGetValue);
    }
    if ((dirtyFlags & 0xc8L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, titleText1);
    }
    if ((dirtyFlags & 0xc1L) != 0) {
            // Example: a null badge gives View.GONE and a badge of 0 shows the title. The Integer
            // itself is passed to setVisibility.
            this.titleText.setVisibility(badgeVisibility);
    }
  }
}
