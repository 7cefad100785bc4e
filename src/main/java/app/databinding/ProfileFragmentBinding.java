/*
 * Binds a profile screen's views to a UserProfileViewModel and an ImageLoader, using one long of
 * dirty flags to limit each refresh to what changed. Bits 0x1 to 0x40000 belong to the nineteen
 * observed LiveData slots and are set by onFieldChange; 0x80000 is set by setUser, 0x100000 by
 * setViewModel, and 0x200000 by invalidateAll. executeBindings takes and clears the flags under
 * the object lock and re-reads and re-registers only the LiveData whose masks match. It then
 * writes visibility, enabled state, text, padding and picture-pager input into the views. Nine
 * ClickAdapter instances, numbered 1 to 9, route clicks to handleClick, which calls the matching
 * view-model method.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.binding.ImageButtonBindings;
import app.binding.PicturePagerBindings;
import app.binding.TagMessageBindings;
import app.binding.ViewBindings;

import app.ui.common.ClickAdapter;

import com.jallelor.cupist.R;

import app.livedata.Event;

import app.common.util.ImageLoader;

import java.util.List;

import app.base.MessageDialog;

import app.profile.UserProfileViewModel;

public class ProfileFragmentBinding extends UserProfileBinding implements ClickAdapter.ClickTarget {

	/**
	 * Maps resource ids of views that have no binding expressions to their slots in the bindings
	 * array (21 to 26), so mapBindings can place them even though they carry no binding tag.
	 */
	private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

	static {
		sViewsWithIds.put(R.id.appBarLayout, 21);
		sViewsWithIds.put(R.id.collapsing_toolbar, 22);
		sViewsWithIds.put(R.id.backgroundActionBar, 23);
		sViewsWithIds.put(R.id.backgroundDivider, 24);
		sViewsWithIds.put(R.id.toolbar, 25);
		sViewsWithIds.put(R.id.layoutFloating, 26);
	}

	/**
	 * Bit set of pending work, guarded by synchronized(this). Starts with all bits set, but the
	 * constructor's invalidateAll replaces that with 0x200000 before any bind runs.
	 */
	private long mDirtyFlags = -1L;
	// views
	private final androidx.constraintlayout.widget.ConstraintLayout mBoundAppBarContainer;
	/**
	 * The container and view fields below are filled from bindings slots 10, 12, 15, 18, 19, 20
	 * and 4; they are views the parent binding type does not expose.
	 */
	private final androidx.constraintlayout.widget.ConstraintLayout mBoundPagerContainer;
	private final androidx.constraintlayout.widget.ConstraintLayout mBoundFloatingContainer;
	private final android.widget.LinearLayout mBoundLikeButtonContainer;
	private final android.widget.TextView mBoundTitleView;
	private final android.widget.Button mBoundActionButton;
	private final android.view.View mBoundBackgroundView;
	// OnClickListener
	private final android.view.View.OnClickListener mCallback9;
	/**
	 * Each callback is a ClickAdapter carrying its own number, so handleClick can tell which view
	 * was clicked from the sourceId alone.
	 */
	private final android.view.View.OnClickListener mCallback5;
	private final android.view.View.OnClickListener mCallback6;
	private final android.view.View.OnClickListener mCallback3;
	private final android.view.View.OnClickListener mCallback7;
	private final android.view.View.OnClickListener mCallback4;
	private final android.view.View.OnClickListener mCallback8;
	private final android.view.View.OnClickListener mCallback1;
	private final android.view.View.OnClickListener mCallback2;

	/**
	 * Public entry point: mapBindings walks the inflated tree and returns a 27-slot array of
	 * views, indexed by their binding tags or by the sViewsWithIds map.
	 */
	public ProfileFragmentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
		this(bindingComponent, root, androidx.databinding.ViewDataBinding
				.mapBindings(bindingComponent, root, 27, null, sViewsWithIds));
	}

	/**
	 * Takes the mapped array and passes the parent's views to super by slot; 19 is the number of
	 * local observable fields, matching onFieldChange cases 0 to 18.
	 */
	private ProfileFragmentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 19
				, (com.google.android.material.appbar.AppBarLayout) bindings[21]
				, (android.view.View) bindings[23]
				, (android.view.View) bindings[24]
				, (android.widget.ImageView) bindings[9]
				, (android.widget.ImageView) bindings[8]
				, (android.widget.ImageButton) bindings[17]
				, (android.widget.ImageButton) bindings[14]
				, (android.widget.ImageButton) bindings[13]
				, (android.widget.ImageButton) bindings[16]
				, (android.widget.TextView) bindings[11]
				, (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[22]
				, (de.hdodenhof.circleimageview.CircleImageView) bindings[6]
				, (com.jallelor.cupist.ui.widget.pager.BarPagerIndicator) bindings[5]
				, (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
				, (android.widget.FrameLayout) bindings[26]
				, (com.jallelor.cupist.ui.widget.profile.PicturePagerView) bindings[3]
				, (androidx.recyclerview.widget.RecyclerView) bindings[1]
				, (com.jallelor.cupist.ui.widget.GlamTagMessageView) bindings[2]
				, (android.widget.TextView) bindings[7]
				, (androidx.appcompat.widget.Toolbar) bindings[25]
		);
		// Clears the binding tags that mapBindings used to locate each view, so the views no
		// longer carry them once mapped.
		this.buttonEdit.setTag(null);
		this.buttonShare.setTag(null);
		this.buttonFollow.setTag(null);
		this.buttonMessage.setTag(null);
		this.buttonMore.setTag(null);
		this.buttonBack.setTag(null);
		this.textTitle.setTag(null);
		this.imageAvatar.setTag(null);
		this.pageIndicator.setTag(null);
		this.coordinatorLayout.setTag(null);
		// These casts rely on the layout putting exactly these view types at these slots; a
		// mismatch throws ClassCastException during construction.
		this.mBoundAppBarContainer = (androidx.constraintlayout.widget.ConstraintLayout) bindings[10];
		this.mBoundAppBarContainer.setTag(null);
		this.mBoundPagerContainer = (androidx.constraintlayout.widget.ConstraintLayout) bindings[12];
		this.mBoundPagerContainer.setTag(null);
		this.mBoundFloatingContainer = (androidx.constraintlayout.widget.ConstraintLayout) bindings[15];
		this.mBoundFloatingContainer.setTag(null);
		this.mBoundLikeButtonContainer = (android.widget.LinearLayout) bindings[18];
		this.mBoundLikeButtonContainer.setTag(null);
		this.mBoundTitleView = (android.widget.TextView) bindings[19];
		this.mBoundTitleView.setTag(null);
		this.mBoundActionButton = (android.widget.Button) bindings[20];
		this.mBoundActionButton.setTag(null);
		this.mBoundBackgroundView = (android.view.View) bindings[4];
		this.mBoundBackgroundView.setTag(null);
		this.picturePager.setTag(null);
		this.recyclerView.setTag(null);
		this.tagMessage.setTag(null);
		this.textSubtitle.setTag(null);
		// Marks the root so the binding can be looked up from its root view.
		setRootTag(root);
		// listeners
		mCallback9 = new ClickAdapter(this, 9);
		// The number passed here is the sourceId that handleClick later switches on; the pairing
		// with views is set in the 0x200000 block of executeBindings.
		mCallback5 = new ClickAdapter(this, 5);
		mCallback6 = new ClickAdapter(this, 6);
		mCallback3 = new ClickAdapter(this, 3);
		mCallback7 = new ClickAdapter(this, 7);
		mCallback4 = new ClickAdapter(this, 4);
		mCallback8 = new ClickAdapter(this, 8);
		mCallback1 = new ClickAdapter(this, 1);
		mCallback2 = new ClickAdapter(this, 2);
		// Must run last, after all views and callbacks exist, because it schedules the first
		// executeBindings, which reads them all.
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// Assigns rather than ORs: 0x200000 is in every mask that executeBindings tests, so
			// this one bit forces a full refresh and any other pending bits add nothing.
			mDirtyFlags = 0x200000L;
		}
		requestRebind();
	}

	/**
	 * Reports true while any bit, including the full-refresh bit, is still waiting for
	 * executeBindings to clear it.
	 */
	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

  /**
   * Variable id 4 is the ImageLoader and id 12 is the view model; any other id returns false so
   * the caller knows this binding does not own it. A value of the wrong type throws
   * ClassCastException from the cast.
   */
  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    if (4 == variableId) {
      setUser((ImageLoader) variable);
    }
    else if (12 == variableId) {
      setViewModel((UserProfileViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

	/**
	 * localFieldId is the slot passed to updateLiveDataRegistration in executeBindings, so case N
	 * corresponds to the LiveData registered under id N there, whatever the handler's name says.
	 */
	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// Ids outside 0 to 18 fall through to false, leaving the flags unchanged.
		switch (localFieldId) {
			case 0:
				return onChangeViewModelImageList((androidx.lifecycle.LiveData<java.util.List<java.lang.String>>) object, fieldId);
			case 1:
				return onChangeViewModelPageIndex((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
			case 2:
				return onChangeViewModelRecordCount((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
			case 3:
				return onChangeViewModelFollowCount((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
			case 4:
				return onChangeViewModelLikeCount((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
			case 5:
				return onChangeViewModelEnabled((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
			case 6:
				return onChangeViewModelCommentCount((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
			case 7:
				return onChangeViewModelSubtitle((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
			case 8:
				return onChangeViewModelSubtitleCount((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
			case 9:
				return onChangeViewModelName((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
			case 10:
				return onChangeViewModelTitle((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
			case 11:
				return onChangeViewModelEvents((androidx.lifecycle.MutableLiveData<Event<java.lang.Integer>>) object, fieldId);
			case 12:
				return onChangeViewModelLoading((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
			case 13:
				return onChangeViewModelPicture((androidx.lifecycle.MutableLiveData<MessageDialog>) object, fieldId);
			case 14:
				return onChangeViewModelTagCount((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
			case 15:
				return onChangeViewModelHeaderVisible((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
			case 16:
				return onChangeViewModelVisibleCount((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
			case 17:
				return onChangeViewModelDataList((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
			case 18:
				return onChangeViewModelPageTotal((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
		}
		return false;
	}

	/**
	 * Each onChange handler below sets exactly one bit, 1L shifted by its slot number (slot 0
	 * gives 0x1, slot 18 gives 0x40000), and only when fieldId is 0, meaning the whole LiveData
	 * value changed. Any other fieldId returns false and marks nothing.
	 */
	private boolean onChangeViewModelImageList(androidx.lifecycle.LiveData<java.util.List<java.lang.String>> ViewModelImageList, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				mDirtyFlags |= 0x1L;
			}
			return true;
		}
		return false;
	}

	/**
	 * Slot 1 holds the LiveData from getRelationshipVisibility; its bit 0x2 drives buttonFollow's
	 * visibility.
	 */
	private boolean onChangeViewModelPageIndex(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelPageIndex, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				mDirtyFlags |= 0x2L;
			}
			return true;
		}
		return false;
	}

	private boolean onChangeViewModelRecordCount(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelRecordCount, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				mDirtyFlags |= 0x4L;
			}
			return true;
		}
		return false;
	}

	private boolean onChangeViewModelFollowCount(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelFollowCount, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				mDirtyFlags |= 0x8L;
			}
			return true;
		}
		return false;
	}

	private boolean onChangeViewModelLikeCount(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelLikeCount, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				mDirtyFlags |= 0x10L;
			}
			return true;
		}
		return false;
	}

	/**
	 * Slot 5 holds getInteractionEnabled; its bit 0x20 drives the enabled state of buttonFollow
	 * and the action button.
	 */
	private boolean onChangeViewModelEnabled(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelEnabled, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				mDirtyFlags |= 0x20L;
			}
			return true;
		}
		return false;
	}

	private boolean onChangeViewModelCommentCount(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelCommentCount, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				mDirtyFlags |= 0x40L;
			}
			return true;
		}
		return false;
	}

	private boolean onChangeViewModelSubtitle(androidx.lifecycle.LiveData<java.lang.String> ViewModelSubtitle, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				mDirtyFlags |= 0x80L;
			}
			return true;
		}
		return false;
	}

	private boolean onChangeViewModelSubtitleCount(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelSubtitleCount, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				mDirtyFlags |= 0x100L;
			}
			return true;
		}
		return false;
	}

	private boolean onChangeViewModelName(androidx.lifecycle.LiveData<java.lang.String> ViewModelName, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				mDirtyFlags |= 0x200L;
			}
			return true;
		}
		return false;
	}

	private boolean onChangeViewModelTitle(androidx.lifecycle.LiveData<java.lang.String> ViewModelTitle, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				mDirtyFlags |= 0x400L;
			}
			return true;
		}
		return false;
	}

	private boolean onChangeViewModelEvents(androidx.lifecycle.MutableLiveData<Event<java.lang.Integer>> ViewModelEvents, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				mDirtyFlags |= 0x800L;
			}
			return true;
		}
		return false;
	}

	/**
	 * Slot 12 registers the same getInteractionEnabled LiveData again; its bit 0x1000 drives only
	 * the like-button container's enabled state.
	 */
	private boolean onChangeViewModelLoading(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelLoading, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				mDirtyFlags |= 0x1000L;
			}
			return true;
		}
		return false;
	}

	private boolean onChangeViewModelPicture(androidx.lifecycle.MutableLiveData<MessageDialog> ViewModelPicture, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				mDirtyFlags |= 0x2000L;
			}
			return true;
		}
		return false;
	}

	private boolean onChangeViewModelTagCount(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelTagCount, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				mDirtyFlags |= 0x4000L;
			}
			return true;
		}
		return false;
	}

	private boolean onChangeViewModelHeaderVisible(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelHeaderVisible, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				mDirtyFlags |= 0x8000L;
			}
			return true;
		}
		return false;
	}

	private boolean onChangeViewModelVisibleCount(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelVisibleCount, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				mDirtyFlags |= 0x10000L;
			}
			return true;
		}
		return false;
	}

	/**
	 * Slot 17 holds getLoadingVisibility; its bit 0x20000 drives the background view's visibility.
	 */
	private boolean onChangeViewModelDataList(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelDataList, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				mDirtyFlags |= 0x20000L;
			}
			return true;
		}
		return false;
	}

	private boolean onChangeViewModelPageTotal(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelPageTotal, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				mDirtyFlags |= 0x40000L;
			}
			return true;
		}
		return false;
	}

	/**
	 * Stores the loader and raises 0x80000, a bit that only masks 0x380200 (avatar) and 0x280000
	 * (pager loader) include. A new loader therefore refreshes just those two.
	 */
	@Override
	public void setUser(ImageLoader User) {
		this.mUser = User;
		synchronized (this) {
			mDirtyFlags |= 0x80000L;
		}
		// 4 matches the variable id that setVariable maps to setUser.
		notifyPropertyChanged(4);
		super.requestRebind();
	}

	/**
	 * The 0x100000 bit is in every 0x3xxxxx mask, so a new view model re-reads and re-registers
	 * every LiveData. Only the listener block (0x200000) and the pager loader (0x280000) skip it.
	 */
	@Override
	public void setViewModel(UserProfileViewModel ViewModel) {
		this.mViewModel = ViewModel;
		synchronized (this) {
			mDirtyFlags |= 0x100000L;
		}
		// 12 matches the variable id that setVariable maps to setViewModel.
		notifyPropertyChanged(12);
		super.requestRebind();
	}

	/**
	 * Applies pending changes in one pass. For example, if the LiveData in slot 8 changes,
	 * onFieldChange sets 0x100. Here only masks containing 0x100 (0x300100) match, so
	 * getMyProfileVisibility is read again and buttonShare gets the new visibility, while all
	 * other views are left untouched.
	 */
	@Override
	protected void executeBindings() {
		long dirtyFlags;
		// Snapshot and clear under the lock, so a change arriving while views are being updated
		// sets a fresh bit for the next pass instead of being lost.
		synchronized (this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0L;
		}
		// Copies the fields into locals so the whole pass works against one user and one view
		// model even if a setter runs meanwhile.
		ImageLoader user = mUser;
		UserProfileViewModel viewModel = mViewModel;
		// These two start as null on purpose: the slot 18 and slot 5 blocks read them even when
		// their LiveData is null, so the declared null is the fallback.
		Integer actionButtonVisibilityValue = null;
		Boolean followEnabledValue = null;
		int followButtonVisibility;
		Integer pagerContainerVisibilityValue;
		boolean pagerContainerVisibilityIsNull;
		Integer backButtonVisibilityValue;
		boolean backButtonVisibilityIsNull;
		Integer likeButtonVisibilityValue;
		boolean followEnabledIsNull;
		boolean likeButtonVisibilityIsNull;
		Integer appBarContainerVisibilityValue;
		boolean appBarContainerVisibilityIsNull;
		boolean shareButtonVisibilityIsNull;
		Integer shareButtonVisibilityValue;
		boolean floatingContainerVisibilityIsNull;
		Integer floatingContainerVisibilityValue;
		boolean layoutResIdIsNull;
		Boolean layoutResIdValue;
		boolean indicatorVisibilityIsNull;
		Integer indicatorVisibilityValue;
		Integer backgroundVisibilityValue;
		boolean actionButtonVisibilityIsNull;
		boolean backgroundVisibilityIsNull;
		List<String> imageList;
		String subtitle;
		Event pagerEvent;
		MessageDialog tagMessageValue;
		String avatarUrl;
		int imagePosition;
		String title;
		boolean likeEnabled;
		// 0x3fffff covers all 22 tracked bits; if none is set, every value keeps the defaults
		// assigned in the else branch and no view setter below is reached.
		if ((dirtyFlags & 0x3fffffL) != 0L) {
			// Pattern for each block: get the LiveData from the view model, or null when there is
			// none. Then register it under its slot, which moves the observer to the new object,
			// and read its current value.
			if ((dirtyFlags & 0x300001L) != 0L) {
				LiveData<List<String>> imageListData;
				if (viewModel != null) {
					imageListData = viewModel.getPhotos();
					// The selected index is read directly and not observed, so a change to it
					// alone schedules no rebind. It is only picked up when this block runs for
					// another reason.
					imagePosition = viewModel.getSelectedPictureIndex();
				} else {
					imageListData = null;
					imagePosition = 0;
				}
				updateLiveDataRegistration(0, imageListData);
				if (imageListData != null) {
					imageList = imageListData.getValue();
				} else {
					imageList = null;
				}
			} else {
				imageList = null;
				imagePosition = 0;
			}
			if ((dirtyFlags & 0x300002L) != 0L) {
				LiveData<Integer> followButtonVisibilityData;
				if (viewModel != null) {
					followButtonVisibilityData = viewModel.getRelationshipVisibility();
				} else {
					followButtonVisibilityData = null;
				}
				updateLiveDataRegistration(1, followButtonVisibilityData);
				// safeUnbox turns a missing value into 0, so unlike the other visibilities, a null
				// here shows buttonFollow (0 is View.VISIBLE) instead of hiding it.
				followButtonVisibility = ViewDataBinding.safeUnbox(followButtonVisibilityData != null ? followButtonVisibilityData.getValue() : null);
			} else {
				followButtonVisibility = 0;
			}
			long pagerContainerMask = dirtyFlags & 0x300004L;
			if (pagerContainerMask != 0L) {
				LiveData<Integer> pagerContainerVisibilityData;
				if (viewModel != null) {
					pagerContainerVisibilityData = viewModel.getContentVisibility();
				} else {
					pagerContainerVisibilityData = null;
				}
				updateLiveDataRegistration(2, pagerContainerVisibilityData);
				if (pagerContainerVisibilityData != null) {
					pagerContainerVisibilityValue = pagerContainerVisibilityData.getValue();
				} else {
					pagerContainerVisibilityValue = null;
				}
				pagerContainerVisibilityIsNull = pagerContainerVisibilityValue == null;
				if (pagerContainerMask != 0L) {
					// Records in the local copy which of two high bits applies, depending on
					// whether the value was null. Only dirtyFlags is changed; mDirtyFlags is not.
					dirtyFlags |= pagerContainerVisibilityIsNull ? 549755813888L : 274877906944L;
				}
			} else {
				pagerContainerVisibilityValue = null;
				pagerContainerVisibilityIsNull = false;
			}
			long backButtonMask = dirtyFlags & 0x300008L;
			if (backButtonMask != 0L) {
				LiveData<Integer> backButtonVisibilityData;
				if (viewModel != null) {
					backButtonVisibilityData = viewModel.getOtherProfileVisibility();
				} else {
					backButtonVisibilityData = null;
				}
				updateLiveDataRegistration(3, backButtonVisibilityData);
				if (backButtonVisibilityData != null) {
					backButtonVisibilityValue = backButtonVisibilityData.getValue();
				} else {
					backButtonVisibilityValue = null;
				}
				backButtonVisibilityIsNull = backButtonVisibilityValue == null;
				if (backButtonMask != 0L) {
					dirtyFlags |= backButtonVisibilityIsNull ? 35184372088832L : 17592186044416L;
				}
			} else {
				backButtonVisibilityValue = null;
				backButtonVisibilityIsNull = false;
			}
			long likeButtonMask = dirtyFlags & 0x300010L;
			if (likeButtonMask != 0L) {
				LiveData<Integer> likeButtonVisibilityData;
				if (viewModel != null) {
					likeButtonVisibilityData = viewModel.getLikeButtonVisibility();
				} else {
					likeButtonVisibilityData = null;
				}
				updateLiveDataRegistration(4, likeButtonVisibilityData);
				if (likeButtonVisibilityData != null) {
					likeButtonVisibilityValue = likeButtonVisibilityData.getValue();
				} else {
					likeButtonVisibilityValue = null;
				}
				likeButtonVisibilityIsNull = likeButtonVisibilityValue == null;
				if (likeButtonMask != 0L) {
					dirtyFlags |= likeButtonVisibilityIsNull ? 2147483648L : 1073741824L;
				}
			} else {
				likeButtonVisibilityValue = null;
				likeButtonVisibilityIsNull = false;
			}
			long followEnabledMask = dirtyFlags & 0x300020L;
			if (followEnabledMask != 0L) {
				LiveData<Boolean> followEnabledData;
				if (viewModel != null) {
					followEnabledData = viewModel.getInteractionEnabled();
				} else {
					followEnabledData = null;
				}
				updateLiveDataRegistration(5, followEnabledData);
				if (followEnabledData != null) {
					followEnabledValue = followEnabledData.getValue();
				} else {
					followEnabledValue = null;
				}
				followEnabledIsNull = followEnabledValue == null;
				if (followEnabledMask != 0L) {
					dirtyFlags |= followEnabledIsNull ? 8388608L : 4194304L;
				}
			} else {
				followEnabledValue = null;
				followEnabledIsNull = false;
			}
			long appBarContainerMask = dirtyFlags & 0x300040L;
			if (appBarContainerMask != 0L) {
				LiveData<Integer> appBarContainerVisibilityData;
				if (viewModel != null) {
					appBarContainerVisibilityData = viewModel.getBasicInfoVisibility();
				} else {
					appBarContainerVisibilityData = null;
				}
				updateLiveDataRegistration(6, appBarContainerVisibilityData);
				if (appBarContainerVisibilityData != null) {
					appBarContainerVisibilityValue = appBarContainerVisibilityData.getValue();
				} else {
					appBarContainerVisibilityValue = null;
				}
				appBarContainerVisibilityIsNull = appBarContainerVisibilityValue == null;
				if (appBarContainerMask != 0L) {
					dirtyFlags |= appBarContainerVisibilityIsNull ? 536870912L : 268435456L;
				}
			} else {
				appBarContainerVisibilityValue = null;
				appBarContainerVisibilityIsNull = false;
			}
			if ((dirtyFlags & 0x300080L) != 0L) {
				LiveData<String> subtitleData;
				if (viewModel != null) {
					subtitleData = viewModel.getRegionText();
				} else {
					subtitleData = null;
				}
				updateLiveDataRegistration(7, subtitleData);
				if (subtitleData != null) {
					subtitle = subtitleData.getValue();
				} else {
					subtitle = null;
				}
			} else {
				subtitle = null;
			}
			long shareButtonMask = dirtyFlags & 0x300100L;
			if (shareButtonMask != 0L) {
				LiveData<Integer> shareButtonVisibilityData;
				if (viewModel != null) {
					shareButtonVisibilityData = viewModel.getMyProfileVisibility();
				} else {
					shareButtonVisibilityData = null;
				}
				updateLiveDataRegistration(8, shareButtonVisibilityData);
				if (shareButtonVisibilityData != null) {
					shareButtonVisibilityValue = shareButtonVisibilityData.getValue();
				} else {
					shareButtonVisibilityValue = null;
				}
				shareButtonVisibilityIsNull = shareButtonVisibilityValue == null;
				if (shareButtonMask != 0L) {
					dirtyFlags |= shareButtonVisibilityIsNull ? 134217728L : 67108864L;
				}
			} else {
				shareButtonVisibilityValue = null;
				shareButtonVisibilityIsNull = false;
			}
			// The avatar mask also includes the user bit 0x80000, so swapping the ImageLoader
			// reloads the avatar with the same URL.
			if ((dirtyFlags & 0x380200L) != 0L) {
				LiveData<String> avatarUrlData;
				if (viewModel != null) {
					avatarUrlData = viewModel.getAvatarUrl();
				} else {
					avatarUrlData = null;
				}
				updateLiveDataRegistration(9, avatarUrlData);
				if (avatarUrlData != null) {
					avatarUrl = avatarUrlData.getValue();
				} else {
					avatarUrl = null;
				}
			} else {
				avatarUrl = null;
			}
			if ((dirtyFlags & 0x300400L) != 0L) {
				LiveData<String> titleData;
				if (viewModel != null) {
					titleData = viewModel.getNameText();
				} else {
					titleData = null;
				}
				updateLiveDataRegistration(10, titleData);
				if (titleData != null) {
					title = titleData.getValue();
				} else {
					title = null;
				}
			} else {
				title = null;
			}
			if ((dirtyFlags & 0x300800L) != 0L) {
				LiveData pagerEventData;
				if (viewModel != null) {
					pagerEventData = viewModel.getPagerEvent();
				} else {
					pagerEventData = null;
				}
				updateLiveDataRegistration(11, pagerEventData);
				if (pagerEventData != null) {
					pagerEvent = (Event) pagerEventData.getValue();
				} else {
					pagerEvent = null;
				}
			} else {
				pagerEvent = null;
			}
			if ((dirtyFlags & 0x301000L) != 0L) {
				LiveData<Boolean> likeEnabledData;
				if (viewModel != null) {
					likeEnabledData = viewModel.getInteractionEnabled();
				} else {
					likeEnabledData = null;
				}
				updateLiveDataRegistration(12, likeEnabledData);
				// A null view model or an unset value unboxes to false, which disables the
				// like-button container.
				likeEnabled = ViewDataBinding.safeUnbox(likeEnabledData != null ? likeEnabledData.getValue() : null);
			} else {
				likeEnabled = false;
			}
			if ((dirtyFlags & 0x302000L) != 0L) {
				LiveData tagMessageData;
				if (viewModel != null) {
					tagMessageData = viewModel.getToastMessage();
				} else {
					tagMessageData = null;
				}
				updateLiveDataRegistration(13, tagMessageData);
				if (tagMessageData != null) {
					tagMessageValue = (MessageDialog) tagMessageData.getValue();
				} else {
					tagMessageValue = null;
				}
			} else {
				tagMessageValue = null;
			}
			long floatingContainerMask = dirtyFlags & 0x304000L;
			if (floatingContainerMask != 0L) {
				LiveData<Integer> floatingContainerVisibilityData;
				if (viewModel != null) {
					floatingContainerVisibilityData = viewModel.getRatingVisibility();
				} else {
					floatingContainerVisibilityData = null;
				}
				updateLiveDataRegistration(14, floatingContainerVisibilityData);
				if (floatingContainerVisibilityData != null) {
					floatingContainerVisibilityValue = floatingContainerVisibilityData.getValue();
				} else {
					floatingContainerVisibilityValue = null;
				}
				floatingContainerVisibilityIsNull = floatingContainerVisibilityValue == null;
				if (floatingContainerMask != 0L) {
					dirtyFlags |= floatingContainerVisibilityIsNull ? 137438953472L : 68719476736L;
				}
			} else {
				floatingContainerVisibilityValue = null;
				floatingContainerVisibilityIsNull = false;
			}
			long layoutResIdMask = dirtyFlags & 0x308000L;
			if (layoutResIdMask != 0L) {
				LiveData layoutResIdData;
				if (viewModel != null) {
					// This Boolean picks the recycler's bottom padding further down, not a
					// visibility.
					layoutResIdData = viewModel.isHeaderVisible();
				} else {
					layoutResIdData = null;
				}
				updateLiveDataRegistration(15, layoutResIdData);
				if (layoutResIdData != null) {
					layoutResIdValue = (Boolean) layoutResIdData.getValue();
				} else {
					layoutResIdValue = null;
				}
				layoutResIdIsNull = layoutResIdValue == null;
				if (layoutResIdMask != 0L) {
					dirtyFlags |= layoutResIdIsNull ? 8796093022208L : 4398046511104L;
				}
			} else {
				layoutResIdValue = null;
				layoutResIdIsNull = false;
			}
			long indicatorMask = dirtyFlags & 0x310000L;
			if (indicatorMask != 0L) {
				LiveData<Integer> indicatorVisibilityData;
				if (viewModel != null) {
					// Same getContentVisibility LiveData as slot 2, registered again under slot
					// 16, so one change to it sets both 0x4 and 0x10000.
					indicatorVisibilityData = viewModel.getContentVisibility();
				} else {
					indicatorVisibilityData = null;
				}
				updateLiveDataRegistration(16, indicatorVisibilityData);
				if (indicatorVisibilityData != null) {
					indicatorVisibilityValue = indicatorVisibilityData.getValue();
				} else {
					indicatorVisibilityValue = null;
				}
				indicatorVisibilityIsNull = indicatorVisibilityValue == null;
				if (indicatorMask != 0L) {
					dirtyFlags |= indicatorVisibilityIsNull ? 2199023255552L : 1099511627776L;
				}
			} else {
				indicatorVisibilityValue = null;
				indicatorVisibilityIsNull = false;
			}
			long backgroundMask = dirtyFlags & 0x320000L;
			if (backgroundMask != 0L) {
				LiveData backgroundVisibilityData;
				if (viewModel != null) {
					backgroundVisibilityData = viewModel.getLoadingVisibility();
				} else {
					backgroundVisibilityData = null;
				}
				updateLiveDataRegistration(17, backgroundVisibilityData);
				if (backgroundVisibilityData != null) {
					backgroundVisibilityValue = (Integer) backgroundVisibilityData.getValue();
				} else {
					backgroundVisibilityValue = null;
				}
				backgroundVisibilityIsNull = backgroundVisibilityValue == null;
				if (backgroundMask != 0L) {
					dirtyFlags |= backgroundVisibilityIsNull ? 34359738368L : 17179869184L;
				}
			} else {
				backgroundVisibilityValue = null;
				backgroundVisibilityIsNull = false;
			}
			long actionButtonMask = dirtyFlags & 0x340000L;
			if (actionButtonMask != 0L) {
				LiveData<Integer> actionButtonVisibilityData;
				if (viewModel != null) {
					actionButtonVisibilityData = viewModel.getNotBlockedVisibility();
				} else {
					actionButtonVisibilityData = null;
				}
				updateLiveDataRegistration(18, actionButtonVisibilityData);
				if (actionButtonVisibilityData != null) {
					// If the LiveData is null, the value stays at its declared null, so the null
					// check just below still gets a defined value.
					actionButtonVisibilityValue = actionButtonVisibilityData.getValue();
				}
				actionButtonVisibilityIsNull = actionButtonVisibilityValue == null;
				if (actionButtonMask != 0L) {
					dirtyFlags |= actionButtonVisibilityIsNull ? 8589934592L : 4294967296L;
				}
			} else {
				actionButtonVisibilityValue = null;
				actionButtonVisibilityIsNull = false;
			}
		} else {
			actionButtonVisibilityValue = null;
			avatarUrl = null;
			title = null;
			pagerContainerVisibilityValue = null;
			backButtonVisibilityValue = null;
			likeButtonVisibilityValue = null;
			appBarContainerVisibilityValue = null;
			shareButtonVisibilityValue = null;
			floatingContainerVisibilityValue = null;
			layoutResIdValue = null;
			indicatorVisibilityValue = null;
			backgroundVisibilityValue = null;
			pagerEvent = null;
			imageList = null;
			tagMessageValue = null;
			subtitle = null;
			actionButtonVisibilityIsNull = false;
			likeEnabled = false;
			backgroundVisibilityIsNull = false;
			followButtonVisibility = 0;
			pagerContainerVisibilityIsNull = false;
			followEnabledIsNull = false;
			backButtonVisibilityIsNull = false;
			appBarContainerVisibilityIsNull = false;
			imagePosition = 0;
			likeButtonVisibilityIsNull = false;
			shareButtonVisibilityIsNull = false;
			floatingContainerVisibilityIsNull = false;
			layoutResIdIsNull = false;
			indicatorVisibilityIsNull = false;
		}
		boolean followEnabled;
		// A null Boolean gives false, disabling both views that share this flag.
		if ((dirtyFlags & 0x300020L) != 0L && !followEnabledIsNull) {
			followEnabled = followEnabledValue;
		} else {
			followEnabled = false;
		}
		// a missing visibility value falls back to View.GONE (8)
		int shareButtonVisibility;
		if ((dirtyFlags & 0x300100L) != 0L) {
			shareButtonVisibility = shareButtonVisibilityIsNull ? 8 : shareButtonVisibilityValue.intValue();
		} else {
			shareButtonVisibility = 0;
		}
		int appBarContainerVisibility;
		if ((dirtyFlags & 0x300040L) != 0L) {
			appBarContainerVisibility = appBarContainerVisibilityIsNull ? 8 : appBarContainerVisibilityValue.intValue();
		} else {
			appBarContainerVisibility = 0;
		}
		// Worked case for these ternaries: with the like-visibility bit set and the value 4, the
		// result is 4; with the value null it is 8; with the bit clear it is 0 but is never
		// applied.
		int likeButtonVisibility = (dirtyFlags & 0x300010L) != 0L ? likeButtonVisibilityIsNull ? 8 : likeButtonVisibilityValue.intValue() : 0;
		int actionButtonVisibility = (dirtyFlags & 0x340000L) != 0L ? actionButtonVisibilityIsNull ? 8 : actionButtonVisibilityValue.intValue() : 0;
		int backgroundVisibility = (dirtyFlags & 0x320000L) != 0L ? backgroundVisibilityIsNull ? 8 : backgroundVisibilityValue.intValue() : 0;
		int floatingContainerVisibility = (dirtyFlags & 0x304000L) != 0L ? floatingContainerVisibilityIsNull ? 8 : floatingContainerVisibilityValue.intValue() : 0;
		int pagerContainerVisibility = (dirtyFlags & 0x300004L) != 0L ? pagerContainerVisibilityIsNull ? 8 : pagerContainerVisibilityValue.intValue() : 0;
		// Unlike the pager container, which reads the same LiveData, a null value here falls back
		// to 0, so the indicator stays visible while the pager container is gone.
		int indicatorVisibility = (dirtyFlags & 0x310000L) != 0L && !indicatorVisibilityIsNull ? indicatorVisibilityValue.intValue() : 0;
		long bottomPaddingMask = dirtyFlags & 0x308000L;
		float bottomPadding;
		if (bottomPaddingMask != 0L) {
			boolean floating;
			// A missing header-visible value counts as true and selects the floating padding.
			if (layoutResIdIsNull) {
				floating = true;
			} else {
				floating = layoutResIdValue;
			}
			// Marks the chosen branch in the local flags only; the padding itself comes from the
			// dimension lookup below.
			dirtyFlags = bottomPaddingMask != 0L ? dirtyFlags | (floating ? 33554432L : 16777216L) : dirtyFlags;
			// getDimension returns pixels as a float, already scaled for the device density, which
			// setPaddingBottom takes directly.
			bottomPadding = recyclerView.getResources()
					.getDimension(floating ? R.dimen.profile_bottom_padding_floating
					: R.dimen.profile_bottom_padding);
		} else {
			bottomPadding = 0.0F;
		}
		long backButtonMask = dirtyFlags & 0x300008L;
		int backButtonVisibility = backButtonMask != 0L ? backButtonVisibilityIsNull ? 8 : backButtonVisibilityValue.intValue() : 0;
		// batch finished
		if ((dirtyFlags & 0x200000L) != 0L) {
			// Runs only on a full refresh. Click targets: edit 3 → refreshUser, share 2 →
			// requestLikeSend, follow 7 and message 6 → openSelroViaSender(true/false), more 5 →
			// openMenu, title 4 → openPhoto, like container 8 and action button 9 →
			// onLikeButtonClicked.
			this.buttonEdit.setOnClickListener(mCallback3);
			this.buttonShare.setOnClickListener(mCallback2);
			this.buttonFollow.setOnClickListener(mCallback7);
			this.buttonMessage.setOnClickListener(mCallback6);
			this.buttonMore.setOnClickListener(mCallback5);
			this.textTitle.setOnClickListener(mCallback4);
			this.mBoundLikeButtonContainer.setOnClickListener(mCallback8);
			this.mBoundActionButton.setOnClickListener(mCallback9);
			// Links the pager to its page indicator once per full refresh; later visibility
			// changes to the indicator do not repeat this.
			PicturePagerBindings.bindIndicator(this.picturePager, this.pageIndicator);
			// Callback 1 goes to the pager rather than to a view's click listener, and handleClick
			// maps it to openPhoto.
			PicturePagerBindings.bindEditProfileListener(this.picturePager, mCallback1);
		}
		if ((dirtyFlags & 0x300100L) != 0L) {
			this.buttonShare.setVisibility(shareButtonVisibility);
		}
		if ((dirtyFlags & 0x300002L) != 0L) {
			this.buttonFollow.setVisibility(followButtonVisibility);
		}
		if ((dirtyFlags & 0x300020L) != 0L) {
			// The shared followEnabled value also enables the action button on the next line, so
			// both always switch together.
			ImageButtonBindings.setButtonEnabled(this.buttonFollow, followEnabled);
			this.mBoundActionButton.setEnabled(followEnabled);
		}
		if (backButtonMask != 0L) {
			this.buttonBack.setVisibility(backButtonVisibility);
		}
		if ((dirtyFlags & 0x380200L) != 0L) {
			// Passes the URL together with the current loader; both may be null when no view model
			// or user is set.
			ViewBindings.setImageUrl(this.imageAvatar, avatarUrl, user);
		}
		if ((dirtyFlags & 0x310000L) != 0L) {
			this.pageIndicator.setVisibility(indicatorVisibility);
		}
		if ((dirtyFlags & 0x300040L) != 0L) {
			this.mBoundAppBarContainer.setVisibility(appBarContainerVisibility);
		}
		if ((dirtyFlags & 0x300004L) != 0L) {
			this.mBoundPagerContainer.setVisibility(pagerContainerVisibility);
		}
		if ((dirtyFlags & 0x304000L) != 0L) {
			this.mBoundFloatingContainer.setVisibility(floatingContainerVisibility);
		}
		if ((dirtyFlags & 0x301000L) != 0L) {
			this.mBoundLikeButtonContainer.setEnabled(likeEnabled);
		}
		if ((dirtyFlags & 0x300010L) != 0L) {
			this.mBoundLikeButtonContainer.setVisibility(likeButtonVisibility);
		}
		if ((dirtyFlags & 0x300400L) != 0L) {
			TextViewBindingAdapter.setText(this.mBoundTitleView, title);
		}
		if ((dirtyFlags & 0x340000L) != 0L) {
			this.mBoundActionButton.setVisibility(actionButtonVisibility);
		}
		if ((dirtyFlags & 0x320000L) != 0L) {
			this.mBoundBackgroundView.setVisibility(backgroundVisibility);
		}
		// Uses 0x280000, which omits the view-model bit, so the loader is handed over only on a
		// full refresh or a setUser call. In a pass where both run, it happens before
		// bindPictures.
		if ((dirtyFlags & 0x280000L) != 0L) {
			PicturePagerBindings.bindImageLoader(this.picturePager, user);
		}
		if ((dirtyFlags & 0x300800L) != 0L) {
			PicturePagerBindings.setEvent(this.picturePager, pagerEvent);
		}
		// The list and the selected index go in together, both from the slot 0 block; with no view
		// model they are null and 0.
		if ((dirtyFlags & 0x300001L) != 0L) {
			PicturePagerBindings.bindPictures(this.picturePager, imageList, imagePosition);
		}
		// Padding is set only when the header-visible bit or a refresh bit is present, so
		// bottomPadding's 0 default is never applied.
		if ((dirtyFlags & 0x308000L) != 0L) {
			ViewBindingAdapter.setPaddingBottom(this.recyclerView, bottomPadding);
		}
		if ((dirtyFlags & 0x302000L) != 0L) {
			// Passes the MessageDialog from getToastMessage unchanged, or null when it is unset.
			TagMessageBindings.setTagMessage(this.tagMessage, tagMessageValue);
		}
		if ((dirtyFlags & 0x300080L) != 0L) {
			TextViewBindingAdapter.setText(this.textSubtitle, subtitle);
		}
	}

	// callback impls
	@Override
	public final void handleClick(int sourceId, View callbackArg0) {
		// A null view model turns every click into a no-op. Ids 8 and 9 both call
		// onLikeButtonClicked, ids 1 and 4 both call triggerVisibility, and 6 and 7 differ only in
		// the flag passed to openSelroViaSender.
		switch (sourceId) {
			// Source 9 is the action button.
			case 9: {
				// localize variables for thread safety
				UserProfileViewModel viewModel = this.mViewModel;
				if (viewModel != null) {
					viewModel.onLikeButtonClicked();
				}
				break;
			}
			// Source 5 is buttonMore.
			case 5: {
				// localize variables for thread safety
				UserProfileViewModel viewModel = this.mViewModel;
				if (viewModel != null) {
					viewModel.openMenu();
				}
				break;
			}
			// Source 6 is buttonMessage.
			case 6: {
				// localize variables for thread safety
				UserProfileViewModel viewModel = this.mViewModel;
				if (viewModel != null) {
					viewModel.openSelroViaSender(false);
				}
				break;
			}
			// Source 3 is buttonEdit.
			case 3: {
				// localize variables for thread safety
				UserProfileViewModel viewModel = this.mViewModel;
				if (viewModel != null) {
					viewModel.refreshUser();
				}
				break;
			}
			// Source 7 is buttonFollow.
			case 7: {
				// localize variables for thread safety
				UserProfileViewModel viewModel = this.mViewModel;
				if (viewModel != null) {
					viewModel.openSelroViaSender(true);
				}
				break;
			}
			// Source 4 is textTitle.
			case 4: {
				// localize variables for thread safety
				UserProfileViewModel viewModel = this.mViewModel;
				if (viewModel != null) {
					viewModel.openPhoto();
				}
				break;
			}
			// Source 8 is the like-button container.
			case 8: {
				// localize variables for thread safety
				UserProfileViewModel viewModel = this.mViewModel;
				if (viewModel != null) {
					viewModel.onLikeButtonClicked();
				}
				break;
			}
			// Source 1 is the listener handed to the picture pager through
			// bindEditProfileListener.
			case 1: {
				// localize variables for thread safety
				UserProfileViewModel viewModel = this.mViewModel;
				if (viewModel != null) {
					viewModel.openPhoto();
				}
				break;
			}
			// Source 2 is buttonShare.
			case 2: {
				// localize variables for thread safety
				UserProfileViewModel viewModel = this.mViewModel;
				if (viewModel != null) {
					viewModel.requestLikeSend();
				}
				break;
			}
			// Every ClickAdapter built in the constructor uses an id from 1 to 9, so this branch
			// only sees ids from other callers and ignores them.
			default:
				break;
		}
	}

}
