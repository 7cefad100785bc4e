/*
 * Binds the my-page layout to three variables: a MyPageViewModel, a ProfileOnBoardingViewModel and
 * an ImageLoader, set through setVariable or the typed setters. Each setter and each observed
 * LiveData sets a bit in dirtyFlags and asks for a rebind. executeBindings then takes and clears
 * those bits, re-reads only the LiveData whose own bit or whose owning variable's bit is set,
 * moves observers in slots 0 to 18 onto the current LiveData, and writes text, drawables, colour
 * and visibility into the views. Clicks on eighteen views go through ClickAdapter listeners whose
 * int ids come back into handleClick, which forwards each to a view model and does nothing while
 * that model is null. The dirtyFlags field is read and changed under the binding's own monitor in
 * the setters, the observers and executeBindings.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.BadgeInfo;
import app.binding.ViewBindings;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.common.util.ImageLoader;
import app.di.factory.MyPageViewModel;
import app.profile.unfilled.ProfileOnBoardingViewModel;
import app.ui.common.ClickAdapter;
import com.jallelor.cupist.mypage.data.MyPageBanner;
import com.jallelor.cupist.ui.widget.GlamTagMessageView;
import com.jallelor.cupist.ui.widget.NestedScrollViewWithScrollState;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import de.hdodenhof.circleimageview.CircleImageView;
import glam.photo.ImageSource;

/**
 * Extends ProfileCollapsingBinding, which supplies the shared view fields and the mViewModel,
 * mListViewModel and mSettingsViewModel variables used here. Implements ClickAdapter.ClickTarget
 * so each listener built in the constructor can call back into handleClick with its own id.
 */
public class MyPageFragmentBinding extends ProfileCollapsingBinding implements ClickAdapter.ClickTarget {
    /**
     * Maps eight layout view ids to slots 33 to 40 of the array that mapBindings fills. It is
     * filled once in the static block below and is only read after that.
     */
    private static final SparseIntArray idIndexMap = new SparseIntArray();
    // One bit per observed LiveData (0-18), then viewModel, listViewModel and settingsViewModel; 0x400000 rebinds everything
    private long dirtyFlags;
    /**
     * Views only this binding writes to, taken from fixed slots of the mapped array in the
     * constructor; the other views used below are inherited from ProfileCollapsingBinding.
     */
    private final FrameLayout rootFrame;
    private final TextView nicknameText;
    private final TextView bioText;
    private final LinearLayout premiumLayout;
    private final TextView followerCountText;
    /**
     * Slot 16; shown only when listViewModel reports finished, and its click, id 6, is the one
     * click routed to listViewModel.
     */
    private final Button editButton;
    /**
     * Slot 20; visible only when the LiveData in observer slot 17, from getPhoneVerified, holds
     * true.
     */
    private final ImageView emptyStateImage;
    private final TextView levelText;
    /**
     * Slot 24; receives the drawable from getPhotoBadge, apart from the inherited avatarImage,
     * which gets the photo through ViewBindings.
     */
    private final ImageView avatarImage2;
    private final TextView inviteText;
    private final TextView shareText;
    private final TextView settingsText;
    private final TextView logoutText;
    private final TextView descriptionText;
    private final TextView statusText;
    /**
     * One listener per clickable view, each a ClickAdapter holding this binding and an id from 1
     * to 18 that handleClick switches on. They are attached to views only during a full rebind, so
     * replacing a view model never needs new listeners.
     */
    private final View.OnClickListener onFollowersClick;
    private final View.OnClickListener onRetryClick;
    private final View.OnClickListener onEditProfileClick;
    private final View.OnClickListener onInviteClick;
    /**
     * Id 18, attached to badgeImage in executeBindings; handleClick turns it into
     * emitVerificationEvent.
     */
    private final View.OnClickListener onSettingsClick;
    private final View.OnClickListener onLogoutClick;
    private final View.OnClickListener onNotificationClick;
    /**
     * Id 16, attached to logoutText; handleClick turns it into emitScrollEvent.
     */
    private final View.OnClickListener onBannerClick;
    private final View.OnClickListener onBadgeClick;
    private final View.OnClickListener onTierClick;
    private final View.OnClickListener onPremiumClick;
    private final View.OnClickListener onCancelClick;
    private final View.OnClickListener onRefreshClick;
    private final View.OnClickListener onReportClick;
    private final View.OnClickListener onPhotoClick;
    private final View.OnClickListener onFollowClick;
    private final View.OnClickListener onMessageClick;
    private final View.OnClickListener onBlockClick;

    static {
        // Slots 33 to 40 sit after the 0 to 32 range the constructor also casts, so the 41-slot
        // array passed to mapBindings holds both ranges.
        idIndexMap.put(com.jallelor.cupist.R.id.coordinator, 33);
        idIndexMap.put(com.jallelor.cupist.R.id.nestedScrollViewWithScrollState, 34);
        idIndexMap.put(com.jallelor.cupist.R.id.textProfileEdit, 35);
        idIndexMap.put(com.jallelor.cupist.R.id.textTierBase, 36);
        idIndexMap.put(com.jallelor.cupist.R.id.positionTierTooltipView, 37);
        idIndexMap.put(com.jallelor.cupist.R.id.tag_message, 38);
        idIndexMap.put(com.jallelor.cupist.R.id.appbarLayout, 39);
        idIndexMap.put(com.jallelor.cupist.R.id.collapsingToolbarLayout, 40);
    }

    /**
     * Walks the view hierarchy with mapBindings into a 41-element array, then hands that array to
     * the private constructor, which casts each slot to its view type.
     */
    public MyPageFragmentBinding(final DataBindingComponent bindingComponent, final View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 41, null, MyPageFragmentBinding.idIndexMap));
    }

    /**
     * Casts fixed array slots to views: most go to the ProfileCollapsingBinding constructor
     * together with 19, the number of LiveData observer slots this binding uses, and the rest fill
     * the fields above. A slot holding a view of another type than its cast fails with
     * ClassCastException, so layout and indices must change together.
     */
    private MyPageFragmentBinding(final DataBindingComponent bindingComponent, final View view, final Object[] array) {
        super(bindingComponent, view, 19, (AppBarLayout) array[39], (ImageView) array[31], (Button) array[2], (ImageView) array[3], (LinearLayout) array[22], (LinearLayout) array[26], (Button) array[7], (LinearLayout) array[8], (ImageView) array[32], (LinearLayout) array[19], (ConstraintLayout) array[17], (LinearLayout) array[23], (CircleImageView) array[10], (CollapsingToolbarLayout) array[40], (ConstraintLayout) array[33], (ConstraintLayout) array[1], (LinearLayout) array[4], (LinearLayout) array[25], (NestedScrollViewWithScrollState) array[34], (View) array[37], (CircularProgressBar) array[9], (GlamTagMessageView) array[38], (TextView) array[35], (TextView) array[18], (TextView) array[36], (RecyclerView) array[15]);
        // Starts with every bit set; invalidateAll at the end of the constructor then replaces
        // this with only the full-rebind bit.
        this.dirtyFlags = -1L;
        // Clears the tag each view carried while mapBindings located it, leaving the view's tag
        // null after construction.
        this.coverImage.setTag((Object) null);
        this.followButton.setTag((Object) null);
        this.shareImage.setTag((Object) null);
        this.infoLayout.setTag((Object) null);
        this.statsLayout.setTag((Object) null);
        this.messageButton.setTag((Object) null);
        this.tabLayout.setTag((Object) null);
        this.badgeImage.setTag((Object) null);
        this.actionLayout.setTag((Object) null);
        this.headerLayout.setTag((Object) null);
        this.bottomLayout.setTag((Object) null);
        this.avatarImage.setTag((Object) null);
        this.footerLayout.setTag((Object) null);
        this.leftLayout.setTag((Object) null);
        this.rightLayout.setTag((Object) null);
        (this.rootFrame = (FrameLayout) array[0]).setTag((Object) null);
        (this.nicknameText = (TextView) array[11]).setTag((Object) null);
        (this.bioText = (TextView) array[12]).setTag((Object) null);
        (this.premiumLayout = (LinearLayout) array[13]).setTag((Object) null);
        (this.followerCountText = (TextView) array[14]).setTag((Object) null);
        (this.editButton = (Button) array[16]).setTag((Object) null);
        (this.emptyStateImage = (ImageView) array[20]).setTag((Object) null);
        (this.levelText = (TextView) array[21]).setTag((Object) null);
        (this.avatarImage2 = (ImageView) array[24]).setTag((Object) null);
        (this.inviteText = (TextView) array[27]).setTag((Object) null);
        (this.shareText = (TextView) array[28]).setTag((Object) null);
        (this.settingsText = (TextView) array[29]).setTag((Object) null);
        (this.logoutText = (TextView) array[30]).setTag((Object) null);
        (this.descriptionText = (TextView) array[5]).setTag((Object) null);
        (this.statusText = (TextView) array[6]).setTag((Object) null);
        // progressBar, ageText and recyclerView are inherited fields like those above, and their
        // tags are cleared the same way.
        this.progressBar.setTag((Object) null);
        this.ageText.setTag((Object) null);
        this.recyclerView.setTag((Object) null);
        // Records this binding on the root view so it can be looked up from that view later.
        this.setRootTag(view);
        // The id given to each ClickAdapter is the case handleClick runs, while the view it serves
        // is chosen in executeBindings; for example id 8 goes on actionLayout and ends in
        // emitProfileEditEvent.
        this.onFollowersClick = new ClickAdapter(this, 8);
        this.onRetryClick = new ClickAdapter(this, 12);
        this.onEditProfileClick = new ClickAdapter(this, 9);
        this.onInviteClick = new ClickAdapter(this, 13);
        this.onSettingsClick = new ClickAdapter(this, 18);
        this.onLogoutClick = new ClickAdapter(this, 6);
        this.onNotificationClick = new ClickAdapter(this, 7);
        this.onBannerClick = new ClickAdapter(this, 16);
        this.onBadgeClick = new ClickAdapter(this, 4);
        this.onTierClick = new ClickAdapter(this, 1);
        this.onPremiumClick = new ClickAdapter(this, 5);
        this.onCancelClick = new ClickAdapter(this, 17);
        this.onRefreshClick = new ClickAdapter(this, 10);
        this.onReportClick = new ClickAdapter(this, 14);
        this.onPhotoClick = new ClickAdapter(this, 2);
        this.onFollowClick = new ClickAdapter(this, 11);
        this.onMessageClick = new ClickAdapter(this, 3);
        this.onBlockClick = new ClickAdapter(this, 15);
        // Forces the first executeBindings to attach listeners, register every observer slot and
        // write every view.
        this.invalidateAll();
    }

    /**
     * Observer callback for slot 17, the LiveData taken from getPhoneVerified; bit 0x20000 makes
     * the next pass re-read it and update emptyStateImage. Only field id 0, which LiveData change
     * notices arrive with, is handled; other ids return false and no rebind is requested.
     */
    private boolean onChangeIsFollowing(final androidx.lifecycle.MutableLiveData<Boolean> liveData, final int n) {
        if (n == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x20000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Observer callback for slot 5, the LiveData from getEventBannerVisibility; bit 0x20 makes the
     * next pass reapply rightLayout's visibility.
     */
    private boolean onChangeFollowerCount(final LiveData<Integer> liveData, final int n) {
        if (n == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x20L;
                return true;
            }
        }
        return false;
    }

    /**
     * Observer callback for slot 2, the LiveData from getGem; bit 0x4 makes the next pass rewrite
     * levelText.
     */
    private boolean onChangeNickname(final LiveData<String> liveData, final int n) {
        if (n == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x4L;
                return true;
            }
        }
        return false;
    }

    /**
     * Observer callback for slot 11, the LiveData from getAuthorizing; bit 0x800 falls inside mask
     * 0x5C0800, so the recycler's visibility is recomputed.
     */
    private boolean onChangeIsPremium(final androidx.lifecycle.MutableLiveData<Boolean> liveData, final int n) {
        if (n == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x800L;
                return true;
            }
        }
        return false;
    }

    /**
     * Observer callback for slot 15, the LiveData from getAddressAndJob; bit 0x8000 makes the next
     * pass rewrite bioText.
     */
    private boolean onChangeDescription(final androidx.lifecycle.MutableLiveData<String> liveData, final int n) {
        if (n == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x8000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Observer callback for slot 6, the LiveData from getMaliceRefundVisibility; bit 0x40 makes
     * the next pass reapply footerLayout's visibility.
     */
    private boolean onChangeLevel(final LiveData<Integer> liveData, final int n) {
        if (n == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x40L;
                return true;
            }
        }
        return false;
    }

    /**
     * Observer callback for slot 7, the LiveData from getMissionVisibility; bit 0x80 makes the
     * next pass reapply leftLayout's visibility.
     */
    private boolean onChangeTierColor(final androidx.lifecycle.LiveData<Integer> liveData, final int n) {
        if (n == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x80L;
                return true;
            }
        }
        return false;
    }

    /**
     * Observer callback for slot 13, the LiveData from getAuthNoteVisibility; bit 0x2000 makes the
     * next pass reapply infoLayout's visibility.
     */
    private boolean onChangeTierIndex(final androidx.lifecycle.MutableLiveData<Integer> liveData, final int n) {
        if (n == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x2000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Observer callback for slot 0, the LiveData from getNickname; bit 0x1 makes the next pass
     * rewrite nicknameText's text.
     */
    private boolean onChangeName(final androidx.lifecycle.MutableLiveData<String> liveData, final int n) {
        if (n == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    /**
     * Observer callback for slot 12, the SpannableStringBuilder LiveData from getButtonText; bit
     * 0x1000 makes the next pass rewrite messageButton's text.
     */
    private boolean onChangeBio(final LiveData<SpannableStringBuilder> liveData, final int n) {
        if (n == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Observer callback for slot 4, the LiveData from getMobileNoteSubtitle; bit 0x10 makes the
     * next pass rewrite statusText.
     */
    private boolean onChangeBadgeText(final LiveData<String> liveData, final int n) {
        if (n == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x10L;
                return true;
            }
        }
        return false;
    }

    /**
     * Observer callback for slot 14, the LiveData from getMobileNoteTitle; bit 0x4000 makes the
     * next pass rewrite descriptionText.
     */
    private boolean onChangeStatus(final LiveData<String> liveData, final int n) {
        if (n == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x4000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Observer callback for slot 10, the photo LiveData from getPhoto; bit 0x400 makes the next
     * pass hand the photo to setImageSource again.
     */
    private boolean onChangeTier(final androidx.lifecycle.MutableLiveData<ImageSource> liveData, final int n) {
        if (n == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x400L;
                return true;
            }
        }
        return false;
    }

    /**
     * Observer callback for slot 3, the LiveData from getProfileCompletenessVisibility; bit 0x8
     * makes the next pass reapply the shared visibility of followerCountText and progressBar.
     */
    private boolean onChangeRank(final LiveData<Integer> liveData, final int n) {
        if (n == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x8L;
                return true;
            }
        }
        return false;
    }

    /**
     * Observer callback for slot 16, the LiveData from getProfileCompletenessText; bit 0x10000
     * makes the next pass rewrite followerCountText's text.
     */
    private boolean onChangeInviteText(final LiveData<String> liveData, final int n) {
        if (n == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x10000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Observer callback for slot 8, the BadgeInfo LiveData from getTierRatingBadge; bit 0x100
     * makes the next pass rewrite ageText's text, colour and end drawable together.
     */
    private boolean onChangeBadge(final androidx.lifecycle.MutableLiveData<BadgeInfo> liveData, final int n) {
        if (n == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x100L;
                return true;
            }
        }
        return false;
    }

    /**
     * Observer callback for slot 9, the LiveData from getVerificationIcon; bit 0x200 makes the
     * next pass reset nicknameText's start drawable.
     */
    private boolean onChangeIcon(final androidx.lifecycle.MutableLiveData<Drawable> liveData, final int n) {
        if (n == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x200L;
                return true;
            }
        }
        return false;
    }

    /**
     * Observer callback for slot 1, the LiveData from getPhotoBadge; bit 0x2 makes the next pass
     * reset avatarImage2's drawable.
     */
    private boolean onChangeAvatar(final androidx.lifecycle.MutableLiveData<Drawable> liveData, final int n) {
        if (n == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }

    /**
     * Observer callback for slot 18, the LiveData from listViewModel.getEmptyState; bit 0x40000
     * lies inside mask 0x5C0800, so the recycler's visibility is recomputed.
     */
    private boolean onChangeVisibility(final LiveData<Boolean> liveData, final int n) {
        if (n == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x40000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Routes an observer callback by slot n, the first argument given to
     * updateLiveDataRegistration, to its onChange method; n2 is the field id. Every slot here maps
     * to dirty bit 1 << n, for example slot 5 to 0x20 and slot 18 to 0x40000. Slots outside 0 to
     * 18 return false.
     */
    @Override
    protected boolean onFieldChange(final int n, final Object o, final int n2) {
        switch (n) {
            case 0: {
                return this.onChangeName((androidx.lifecycle.MutableLiveData<String>) o, n2);
            }
            case 1: {
                return this.onChangeAvatar((androidx.lifecycle.MutableLiveData<Drawable>) o, n2);
            }
            case 2: {
                return this.onChangeNickname((LiveData<String>) o, n2);
            }
            case 3: {
                return this.onChangeRank((LiveData<Integer>) o, n2);
            }
            case 4: {
                return this.onChangeBadgeText((LiveData<String>) o, n2);
            }
            case 5: {
                return this.onChangeFollowerCount((LiveData<Integer>) o, n2);
            }
            case 6: {
                return this.onChangeLevel((LiveData<Integer>) o, n2);
            }
            case 7: {
                return this.onChangeTierColor((androidx.lifecycle.LiveData<Integer>) o, n2);
            }
            case 8: {
                return this.onChangeBadge((androidx.lifecycle.MutableLiveData<BadgeInfo>) o, n2);
            }
            case 9: {
                return this.onChangeIcon((androidx.lifecycle.MutableLiveData<Drawable>) o, n2);
            }
            case 10: {
                return this.onChangeTier((androidx.lifecycle.MutableLiveData<ImageSource>) o, n2);
            }
            case 11: {
                return this.onChangeIsPremium((androidx.lifecycle.MutableLiveData<Boolean>) o, n2);
            }
            case 12: {
                return this.onChangeBio((LiveData<SpannableStringBuilder>) o, n2);
            }
            case 13: {
                return this.onChangeTierIndex((androidx.lifecycle.MutableLiveData<Integer>) o, n2);
            }
            case 14: {
                return this.onChangeStatus((LiveData<String>) o, n2);
            }
            case 15: {
                return this.onChangeDescription((androidx.lifecycle.MutableLiveData<String>) o, n2);
            }
            case 16: {
                return this.onChangeInviteText((LiveData<String>) o, n2);
            }
            case 17: {
                return this.onChangeIsFollowing((androidx.lifecycle.MutableLiveData<Boolean>) o, n2);
            }
            case 18: {
                return this.onChangeVisibility((LiveData<Boolean>) o, n2);
            }
            default: {
                return false;
            }
        }
    }

    /**
     * Stores the loader and marks bit 0x200000. Only the avatarImage block, mask 0x680400,
     * contains that bit, so a new loader re-reads the photo LiveData and reapplies the image. Id 4
     * matches the id setVariable accepts for this variable.
     */
    @Override
    public void setSettingsViewModel(final ImageLoader settingsViewModel) {
        this.mSettingsViewModel = settingsViewModel;
        synchronized (this) {
            this.dirtyFlags |= 0x200000L;
        }
        this.notifyPropertyChanged(4);
        super.requestRebind();
    }

    /**
     * Marks bit 0x80000, which every viewModel-driven mask contains (0x480000 plus a slot bit,
     * 0x680400, 0x5C0800, 0x4A0000). A new model therefore re-reads all its LiveData and moves
     * each observer onto it; a null model drops the registrations, giving null texts and drawables
     * and GONE for null-driven visibility.
     */
    @Override
    public void setViewModel(final MyPageViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 0x80000L;
        }
        this.notifyPropertyChanged(7);
        super.requestRebind();
    }

    /**
     * Marks bit 0x100000, which only masks 0x500000 (edit button) and 0x5C0800 (recycler
     * visibility) contain, so only those two views are recomputed.
     */
    @Override
    public void setListViewModel(final ProfileOnBoardingViewModel listViewModel) {
        this.mListViewModel = listViewModel;
        synchronized (this) {
            this.dirtyFlags |= 0x100000L;
        }
        this.notifyPropertyChanged(9);
        super.requestRebind();
    }

    /**
     * Replaces rather than ORs the flags with 0x400000, the bit every view-writing check in
     * executeBindings contains, so the next pass rebinds listeners, every observer slot and every
     * view.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 4194304L;
        }
        this.requestRebind();
    }

    /**
     * Called by the ClickAdapter listeners with their id. Each case reads the current view model
     * at click time, so a model set after the listeners were attached is still used, and nothing
     * happens while it is null. An id with no case, such as 0, does nothing.
     */
    @Override
    public final void handleClick(final int n, final View view) {
        switch (n) {
            // Id 1, attached to followButton.
            case 1: {
                final MyPageViewModel viewModel = this.mViewModel;
                if (viewModel != null) {
                    viewModel.emitSettingEvent();
                }
                return;
            }
            // Id 2, attached to shareImage.
            case 2: {
                final MyPageViewModel viewModel2 = this.mViewModel;
                if (viewModel2 != null) {
                    viewModel2.emitRefundDismissEvent();
                }
                return;
            }
            // Id 3, attached to messageButton.
            case 3: {
                final MyPageViewModel viewModel3 = this.mViewModel;
                if (viewModel3 != null) {
                    viewModel3.emitTierDetailEvent();
                }
                return;
            }
            // Id 4, attached to tabLayout.
            case 4: {
                final MyPageViewModel viewModel4 = this.mViewModel;
                if (viewModel4 != null) {
                    viewModel4.emitRatingEvent();
                }
                return;
            }
            // Id 5, attached to premiumLayout.
            case 5: {
                final MyPageViewModel viewModel5 = this.mViewModel;
                if (viewModel5 != null) {
                    viewModel5.emitMissionEvent();
                }
                return;
            }
            // Id 6, attached to editButton; the only case that calls listViewModel instead of
            // viewModel.
            case 6: {
                final ProfileOnBoardingViewModel listViewModel = this.mListViewModel;
                if (listViewModel != null) {
                    listViewModel.requestDefaultInfo();
                }
                return;
            }
            // Id 7, attached to headerLayout.
            case 7: {
                final MyPageViewModel viewModel6 = this.mViewModel;
                if (viewModel6 != null) {
                    viewModel6.emitMissionCompleteEvent();
                }
                return;
            }
            // Id 8, attached to actionLayout.
            case 8: {
                final MyPageViewModel viewModel7 = this.mViewModel;
                if (viewModel7 != null) {
                    viewModel7.emitProfileEditEvent();
                }
                return;
            }
            // Id 9, attached to infoLayout.
            case 9: {
                final MyPageViewModel viewModel8 = this.mViewModel;
                if (viewModel8 != null) {
                    viewModel8.emitStoreEvent();
                }
                return;
            }
            // Id 10, attached to bottomLayout; id 12 from statsLayout ends in the same
            // emitCouponEvent call.
            case 10: {
                final MyPageViewModel viewModel9 = this.mViewModel;
                if (viewModel9 != null) {
                    viewModel9.emitCouponEvent();
                }
                return;
            }
            // Id 11, attached to rightLayout, the view whose visibility comes from
            // getEventBannerVisibility.
            case 11: {
                final MyPageViewModel viewModel10 = this.mViewModel;
                if (viewModel10 != null) {
                    // Passes whatever banner the LiveData holds at click time, which is null if no
                    // value was ever set; when getEventBanner itself returns null, nothing is
                    // called.
                    final LiveData eventBannerData = viewModel10.getEventBanner();
                    if (eventBannerData != null) {
                        viewModel10.onEventBannerClick((MyPageBanner) eventBannerData.getValue());
                    }
                }
                return;
            }
            // Id 12, attached to statsLayout.
            case 12: {
                final MyPageViewModel viewModel11 = this.mViewModel;
                if (viewModel11 != null) {
                    viewModel11.emitCouponEvent();
                }
                return;
            }
            // Id 13, attached to inviteText.
            case 13: {
                final MyPageViewModel viewModel12 = this.mViewModel;
                if (viewModel12 != null) {
                    viewModel12.emitSkipEvent();
                }
                return;
            }
            // Id 14, attached to shareText.
            case 14: {
                final MyPageViewModel viewModel13 = this.mViewModel;
                if (viewModel13 != null) {
                    viewModel13.emitRatingCompleteEvent();
                }
                return;
            }
            // Id 15, attached to settingsText.
            case 15: {
                final MyPageViewModel viewModel14 = this.mViewModel;
                if (viewModel14 != null) {
                    viewModel14.emitNoticeEvent();
                }
                return;
            }
            // Id 16, attached to logoutText.
            case 16: {
                final MyPageViewModel viewModel15 = this.mViewModel;
                if (viewModel15 != null) {
                    viewModel15.emitScrollEvent();
                }
                return;
            }
            // Id 17, attached to coverImage.
            case 17: {
                final MyPageViewModel viewModel16 = this.mViewModel;
                if (viewModel16 != null) {
                    viewModel16.requestRefresh();
                }
                return;
            }
            // Id 18, attached to badgeImage.
            case 18: {
                final MyPageViewModel viewModel17 = this.mViewModel;
                if (viewModel17 != null) {
                    viewModel17.emitVerificationEvent();
                }
                return;
            }
        }
    }

    /**
     * Copies dirtyFlags and clears the field under the lock, so bits set by observers or setters
     * during the pass stay for the next one. Work runs in three stages: read the value of each
     * dirty slot, derive visibilities, then write only the views whose masks match. Each slot's
     * mask is its own bit plus 0x80000 for viewModel and 0x400000 for a full rebind, e.g. 0x480001
     * for slot 0.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // Reads the three variables once, so every block in this pass uses the same instances even
        // if a setter replaces one mid-pass.
        final MyPageViewModel viewModel = this.mViewModel;
        final ProfileOnBoardingViewModel listViewModel = this.mListViewModel;
        final ImageLoader settingsViewModel = this.mSettingsViewModel;
        // Locals for every value read below; each is assigned on every branch because later blocks
        // use them under separate mask checks.
        Integer bannerVisibilityValue;
        boolean bannerVisibilityNull;
        Integer maliceRefundVisibilityValue;
        Integer leftVisibilityValue;
        boolean leftVisibilityNull;
        boolean pendingRatingNull;
        Integer tierBadgeVisibilityValue;
        Drawable tierIcon;
        String buttonTextValue;
        String tierText;
        int tierColor;
        Boolean pendingRatingValue;
        SpannableStringBuilder builderTextValue;
        String mobileNoteTitleValue;
        String addressJobValue;
        Integer completenessVisibilityValue;
        boolean tierBadgeVisibilityNull;
        ImageSource photoStateValue;
        boolean maliceRefundVisibilityNull;
        Drawable verificationIconValue;
        boolean completenessVisibilityNull;
        String nicknameValue;
        Drawable photoBadgeValue;
        String gemCountValue;
        int emptyStateVisibility;
        String completenessTextValue;
        // 0x7FFFFF covers every bit a setter, observer or invalidateAll can set, so this is false
        // only for a pass with nothing dirty, and then every local takes its neutral default in
        // the else branch.
        if ((dirtyFlags & 0x7FFFFFL) != 0x0L) {
            // Slot 0 reads getNickname and registers slot 0 on it, replacing any earlier LiveData
            // in that slot or dropping it when null, then keeps its current value for
            // nicknameText.
            if ((dirtyFlags & 0x480001L) != 0x0L) {
                LiveData nicknameText = null;
                if (viewModel != null) {
                    nicknameText = viewModel.getNickname();
                }
                this.updateLiveDataRegistration(0, nicknameText);
                if (nicknameText != null) {
                    nicknameValue = (String) nicknameText.getValue();
                } else {
                    nicknameValue = null;
                }
            } else {
                nicknameValue = null;
            }
            // Slot 1 reads the photo badge drawable for avatarImage2.
            if ((dirtyFlags & 0x480002L) != 0x0L) {
                LiveData photoBadge = null;
                if (viewModel != null) {
                    photoBadge = viewModel.getPhotoBadge();
                }
                this.updateLiveDataRegistration(1, photoBadge);
                if (photoBadge != null) {
                    photoBadgeValue = (Drawable) photoBadge.getValue();
                } else {
                    photoBadgeValue = null;
                }
            } else {
                photoBadgeValue = null;
            }
            // Slot 2 reads getGem, whose string goes to levelText.
            if ((dirtyFlags & 0x480004L) != 0x0L) {
                LiveData<String> gemCount = null;
                if (viewModel != null) {
                    gemCount = viewModel.getGem();
                }
                this.updateLiveDataRegistration(2, gemCount);
                if (gemCount != null) {
                    gemCountValue = gemCount.getValue();
                } else {
                    gemCountValue = null;
                }
            } else {
                gemCountValue = null;
            }
            // Slot 3 reads an Integer visibility shared by followerCountText and progressBar.
            if ((dirtyFlags & 0x480008L) != 0x0L) {
                LiveData<Integer> completenessVisibility = null;
                if (viewModel != null) {
                    completenessVisibility = viewModel.getProfileCompletenessVisibility();
                }
                this.updateLiveDataRegistration(3, completenessVisibility);
                if (completenessVisibility != null) {
                    completenessVisibilityValue = completenessVisibility.getValue();
                } else {
                    completenessVisibilityValue = null;
                }
                // Nullness is kept apart from the value because the Integer is unboxed later only
                // when it is non-null.
                completenessVisibilityNull = completenessVisibilityValue == null;
                if ((dirtyFlags & 0x480008L) != 0x0L) {
                    // Records in the local copy which side of the null test was taken; these high
                    // bits are never written back to the field.
                    dirtyFlags |= completenessVisibilityNull ? 1073741824L : 536870912L;
                }
            } else {
                completenessVisibilityValue = null;
                completenessVisibilityNull = false;
            }
            // Slot 4 reads getMobileNoteSubtitle, whose string goes to statusText.
            if ((dirtyFlags & 0x480010L) != 0x0L) {
                LiveData<String> buttonText = null;
                if (viewModel != null) {
                    buttonText = viewModel.getMobileNoteSubtitle();
                }
                this.updateLiveDataRegistration(4, buttonText);
                if (buttonText != null) {
                    buttonTextValue = buttonText.getValue();
                } else {
                    buttonTextValue = null;
                }
            } else {
                buttonTextValue = null;
            }
            // Slot 5 reads the event banner's Integer visibility for rightLayout.
            if ((dirtyFlags & 0x480020L) != 0x0L) {
                LiveData<Integer> bannerVisibility = null;
                if (viewModel != null) {
                    bannerVisibility = viewModel.getEventBannerVisibility();
                }
                this.updateLiveDataRegistration(5, bannerVisibility);
                if (bannerVisibility != null) {
                    bannerVisibilityValue = bannerVisibility.getValue();
                } else {
                    bannerVisibilityValue = null;
                }
                bannerVisibilityNull = bannerVisibilityValue == null;
                if ((dirtyFlags & 0x480020L) != 0x0L) {
                    dirtyFlags |= bannerVisibilityNull ? 4294967296L : 2147483648L;
                }
            } else {
                bannerVisibilityValue = null;
                bannerVisibilityNull = false;
            }
            // Slot 6 reads an Integer visibility for footerLayout.
            if ((dirtyFlags & 0x480040L) != 0x0L) {
                LiveData<Integer> maliceRefundVisibility = null;
                if (viewModel != null) {
                    maliceRefundVisibility = viewModel.getMaliceRefundVisibility();
                }
                this.updateLiveDataRegistration(6, maliceRefundVisibility);
                if (maliceRefundVisibility != null) {
                    maliceRefundVisibilityValue = maliceRefundVisibility.getValue();
                } else {
                    maliceRefundVisibilityValue = null;
                }
                maliceRefundVisibilityNull = maliceRefundVisibilityValue == null;
                if ((dirtyFlags & 0x480040L) != 0x0L) {
                    dirtyFlags |= maliceRefundVisibilityNull ? 16777216L : 8388608L;
                }
            } else {
                maliceRefundVisibilityValue = null;
                maliceRefundVisibilityNull = false;
            }
            // Slot 7 reads getMissionVisibility, an Integer visibility for leftLayout.
            if ((dirtyFlags & 0x480080L) != 0x0L) {
                LiveData leftVisibility = null;
                if (viewModel != null) {
                    leftVisibility = viewModel.getMissionVisibility();
                }
                this.updateLiveDataRegistration(7, leftVisibility);
                if (leftVisibility != null) {
                    leftVisibilityValue = (Integer) leftVisibility.getValue();
                } else {
                    leftVisibilityValue = null;
                }
                leftVisibilityNull = leftVisibilityValue == null;
                if ((dirtyFlags & 0x480080L) != 0x0L) {
                    dirtyFlags |= leftVisibilityNull ? 68719476736L : 34359738368L;
                }
            } else {
                leftVisibilityValue = null;
                leftVisibilityNull = false;
            }
            // Slot 8 reads one BadgeInfo and splits it into text, colour and icon, so ageText's
            // three writes always come from the same value.
            if ((dirtyFlags & 0x480100L) != 0x0L) {
                LiveData tierDescription = null;
                if (viewModel != null) {
                    tierDescription = viewModel.getTierRatingBadge();
                }
                this.updateLiveDataRegistration(8, tierDescription);
                BadgeInfo badgeInfo = null;
                if (tierDescription != null) {
                    badgeInfo = (BadgeInfo) tierDescription.getValue();
                }
                // A missing badge clears text and icon and leaves colour 0, which setTextColor
                // takes as fully transparent ARGB.
                if (badgeInfo != null) {
                    tierText = badgeInfo.getText();
                    tierColor = badgeInfo.getColor();
                    tierIcon = badgeInfo.getIcon();
                } else {
                    tierIcon = null;
                    tierText = null;
                    tierColor = 0;
                }
            } else {
                tierIcon = null;
                tierText = null;
                tierColor = 0;
            }
            // Slot 9 reads the drawable that goes to the start of nicknameText.
            if ((dirtyFlags & 0x480200L) != 0x0L) {
                LiveData verificationIcon = null;
                if (viewModel != null) {
                    verificationIcon = viewModel.getVerificationIcon();
                }
                this.updateLiveDataRegistration(9, verificationIcon);
                if (verificationIcon != null) {
                    verificationIconValue = (Drawable) verificationIcon.getValue();
                } else {
                    verificationIconValue = null;
                }
            } else {
                verificationIconValue = null;
            }
            // Slot 10 reads the photo for avatarImage; the mask adds 0x200000 so a new ImageLoader
            // also re-reads the photo, since both are passed to setImageSource together.
            if ((dirtyFlags & 0x680400L) != 0x0L) {
                LiveData photoState = null;
                if (viewModel != null) {
                    photoState = viewModel.getPhoto();
                }
                this.updateLiveDataRegistration(10, photoState);
                if (photoState != null) {
                    photoStateValue = (ImageSource) photoState.getValue();
                } else {
                    photoStateValue = null;
                }
            } else {
                photoStateValue = null;
            }
            // Slot 11 reads getAuthorizing; mask 0x5C0800 adds listViewModel's bit 0x100000 and
            // slot 18's bit 0x40000 because the recycler's visibility depends on this value and on
            // the list's empty state.
            if ((dirtyFlags & 0x5C0800L) != 0x0L) {
                LiveData pendingRating = null;
                if (viewModel != null) {
                    pendingRating = viewModel.getAuthorizing();
                }
                this.updateLiveDataRegistration(11, pendingRating);
                if (pendingRating != null) {
                    pendingRatingValue = (Boolean) pendingRating.getValue();
                } else {
                    pendingRatingValue = null;
                }
                pendingRatingNull = pendingRatingValue == null;
                if ((dirtyFlags & 0x5C0800L) != 0x0L) {
                    dirtyFlags |= pendingRatingNull ? 67108864L : 33554432L;
                }
            } else {
                pendingRatingValue = null;
                pendingRatingNull = false;
            }
            // Slot 12 reads a SpannableStringBuilder, passed as is to messageButton so its spans
            // stay.
            if ((dirtyFlags & 0x481000L) != 0x0L) {
                LiveData<SpannableStringBuilder> builderText = null;
                if (viewModel != null) {
                    builderText = viewModel.getButtonText();
                }
                this.updateLiveDataRegistration(12, builderText);
                if (builderText != null) {
                    builderTextValue = builderText.getValue();
                } else {
                    builderTextValue = null;
                }
            } else {
                builderTextValue = null;
            }
            // Slot 13 reads getAuthNoteVisibility, an Integer visibility for infoLayout.
            if ((dirtyFlags & 0x482000L) != 0x0L) {
                LiveData tierBadgeVisibility = null;
                if (viewModel != null) {
                    tierBadgeVisibility = viewModel.getAuthNoteVisibility();
                }
                this.updateLiveDataRegistration(13, tierBadgeVisibility);
                if (tierBadgeVisibility != null) {
                    tierBadgeVisibilityValue = (Integer) tierBadgeVisibility.getValue();
                } else {
                    tierBadgeVisibilityValue = null;
                }
                tierBadgeVisibilityNull = tierBadgeVisibilityValue == null;
                if ((dirtyFlags & 0x482000L) != 0x0L) {
                    dirtyFlags |= tierBadgeVisibilityNull ? 17592186044416L : 8796093022208L;
                }
            } else {
                tierBadgeVisibilityValue = null;
                tierBadgeVisibilityNull = false;
            }
            // Slot 14 reads the title string for descriptionText.
            if ((dirtyFlags & 0x484000L) != 0x0L) {
                LiveData<String> mobileNoteTitle = null;
                if (viewModel != null) {
                    mobileNoteTitle = viewModel.getMobileNoteTitle();
                }
                this.updateLiveDataRegistration(14, mobileNoteTitle);
                if (mobileNoteTitle != null) {
                    mobileNoteTitleValue = mobileNoteTitle.getValue();
                } else {
                    mobileNoteTitleValue = null;
                }
            } else {
                mobileNoteTitleValue = null;
            }
            // Slot 15 reads getAddressAndJob, whose string goes to bioText.
            if ((dirtyFlags & 0x488000L) != 0x0L) {
                LiveData addressJob = null;
                if (viewModel != null) {
                    addressJob = viewModel.getAddressAndJob();
                }
                this.updateLiveDataRegistration(15, addressJob);
                if (addressJob != null) {
                    addressJobValue = (String) addressJob.getValue();
                } else {
                    addressJobValue = null;
                }
            } else {
                addressJobValue = null;
            }
            // Slot 16 reads the completeness text for followerCountText, whose visibility comes
            // from slot 3.
            if ((dirtyFlags & 0x490000L) != 0x0L) {
                LiveData<String> completenessText = null;
                if (viewModel != null) {
                    completenessText = viewModel.getProfileCompletenessText();
                }
                this.updateLiveDataRegistration(16, completenessText);
                if (completenessText != null) {
                    completenessTextValue = completenessText.getValue();
                } else {
                    completenessTextValue = null;
                }
            } else {
                completenessTextValue = null;
            }
            // Slot 17 reads getPhoneVerified, which decides whether emptyStateImage is shown.
            if ((dirtyFlags & 0x4A0000L) != 0x0L) {
                LiveData phoneVerifiedFlag = null;
                if (viewModel != null) {
                    phoneVerifiedFlag = viewModel.getPhoneVerified();
                }
                this.updateLiveDataRegistration(17, phoneVerifiedFlag);
                // safeUnbox turns a null Boolean, including the one used when the LiveData is
                // null, into false, so an unset flag hides emptyStateImage.
                final boolean phoneVerified = ViewDataBinding.safeUnbox(phoneVerifiedFlag != null ? (Boolean) phoneVerifiedFlag.getValue() : null);
                if ((dirtyFlags & 0x4A0000L) != 0x0L) {
                    dirtyFlags |= phoneVerified ? 274877906944L : 137438953472L;
                }
                // Example: true gives 0 (VISIBLE); false or null gives 8 (GONE).
                if (phoneVerified) {
                    emptyStateVisibility = 0;
                } else {
                    emptyStateVisibility = 8;
                }
            } else {
                // Neutral value; it reaches the view only when 0x4A0000 matches, and then the
                // branch above has computed it.
                emptyStateVisibility = 0;
            }
        } else {
            // Nothing dirty: defaults that no write below uses, since every write is guarded by a
            // mask that is zero in this case.
            emptyStateVisibility = 0;
            pendingRatingValue = null;
            builderTextValue = null;
            photoStateValue = null;
            verificationIconValue = null;
            addressJobValue = null;
            completenessTextValue = null;
            gemCountValue = null;
            tierBadgeVisibilityNull = false;
            nicknameValue = null;
            photoBadgeValue = null;
            leftVisibilityValue = null;
            bannerVisibilityValue = null;
            maliceRefundVisibilityValue = null;
            bannerVisibilityNull = false;
            mobileNoteTitleValue = null;
            completenessVisibilityValue = null;
            leftVisibilityNull = false;
            completenessVisibilityNull = false;
            maliceRefundVisibilityNull = false;
            pendingRatingNull = false;
            tierBadgeVisibilityValue = null;
            tierIcon = null;
            buttonTextValue = null;
            tierText = null;
            tierColor = 0;
        }
        int editButtonVisibility;
        // Depends only on listViewModel and the full-rebind bit (mask 0x500000): isFinished true
        // shows the edit button (0); false or a null listViewModel hides it (8).
        if ((dirtyFlags & 0x500000L) != 0x0L) {
            boolean finished;
            if (listViewModel != null) {
                finished = listViewModel.isFinished();
            } else {
                finished = false;
            }
            if ((dirtyFlags & 0x500000L) != 0x0L) {
                dirtyFlags |= finished ? 268435456L : 134217728L;
            }
            editButtonVisibility = finished ? 0 : 8;
        } else {
            editButtonVisibility = 0;
        }
        int footerLayoutVisibility;
        // A null visibility hides footerLayout; otherwise the Integer itself is the visibility,
        // e.g. 0 shows it. intValue is only reached when the value is non-null.
        if ((dirtyFlags & 0x480040L) != 0x0L) {
            footerLayoutVisibility = maliceRefundVisibilityNull ? 8 : maliceRefundVisibilityValue.intValue();
        } else {
            footerLayoutVisibility = 0;
        }
        boolean hidePendingRating;
        // A null authorizing value counts as true; a false Boolean is the only case that goes on
        // to check the list's empty state.
        if ((dirtyFlags & 0x5C0800L) != 0x0L) {
            if (pendingRatingNull) {
                hidePendingRating = true;
            } else {
                hidePendingRating = pendingRatingValue;
            }
            if ((dirtyFlags & 0x5C0800L) != 0x0L) {
                // 0x200000000L makes the list visibility below be read as well
                if (hidePendingRating) {
                    dirtyFlags |= 0x400000000L;
                } else {
                    dirtyFlags |= 0x200000000L;
                }
            }
        } else {
            hidePendingRating = false;
        }
        int followerCountVisibility;
        // One value drives both followerCountText and progressBar, so they always share
        // visibility.
        if ((dirtyFlags & 0x480008L) != 0x0L) {
            followerCountVisibility = completenessVisibilityNull ? 8 : completenessVisibilityValue.intValue();
        } else {
            followerCountVisibility = 0;
        }
        int rightLayoutVisibility;
        if ((dirtyFlags & 0x480020L) != 0x0L) {
            // Null hides rightLayout, otherwise its Integer is applied as given.
            rightLayoutVisibility = bannerVisibilityNull ? 8 : bannerVisibilityValue.intValue();
        } else {
            rightLayoutVisibility = 0;
        }
        int leftLayoutVisibility;
        if ((dirtyFlags & 0x480080L) != 0x0L) {
            // Null hides leftLayout, otherwise its Integer is applied as given.
            leftLayoutVisibility = leftVisibilityNull ? 8 : leftVisibilityValue.intValue();
        } else {
            leftLayoutVisibility = 0;
        }
        // Same null-hides rule for infoLayout, folded into one expression keyed on mask 0x482000.
        int infoLayoutVisibility = (dirtyFlags & 0x482000L) != 0x0L ? tierBadgeVisibilityNull ? 8 : tierBadgeVisibilityValue.intValue() : 0;
        Boolean listVisibilityValue;
        boolean listVisibilityNull;
        // Slot 18 is read from listViewModel.getEmptyState only when authorizing was false in this
        // pass; when it was true or null, the slot keeps whatever registration it already had.
        if ((dirtyFlags & 0x200000000L) != 0x0L) {
            LiveData<Boolean> visibility = null;
            if (listViewModel != null) {
                visibility = listViewModel.getEmptyState();
            }
            this.updateLiveDataRegistration(18, visibility);
            if (visibility != null) {
                listVisibilityValue = visibility.getValue();
            } else {
                listVisibilityValue = null;
            }
            listVisibilityNull = listVisibilityValue == null;
            if ((dirtyFlags & 0x200000000L) != 0x0L) {
                dirtyFlags |= listVisibilityNull ? 4398046511104L : 2199023255552L;
            }
        } else {
            listVisibilityValue = null;
            listVisibilityNull = false;
        }
        // A null or true empty state hides the list.
        boolean hideRecycler;
        if ((dirtyFlags & 0x200000000L) != 0x0L) {
            if (listVisibilityNull) {
                hideRecycler = true;
            } else {
                hideRecycler = listVisibilityValue;
            }
        } else {
            hideRecycler = false;
        }
        int recyclerViewVisibility;
        // Combines both inputs: authorizing false with empty state false gives 0 (VISIBLE);
        // authorizing false with empty state true or null, or authorizing true or null, gives 8
        // (GONE).
        if ((dirtyFlags & 0x5C0800L) != 0x0L) {
            if (hidePendingRating) {
                hideRecycler = true;
            }
            if ((dirtyFlags & 0x5C0800L) != 0x0L) {
                dirtyFlags |= hideRecycler ? 1099511627776L : 549755813888L;
            }
            recyclerViewVisibility = hideRecycler ? 8 : 0;
        } else {
            recyclerViewVisibility = 0;
        }
        // Listeners are set only on a full rebind; because they read the view model at click time,
        // a variable change never needs them reset.
        if ((dirtyFlags & 0x400000L) != 0x0L) {
            this.coverImage.setOnClickListener(this.onCancelClick);
            this.followButton.setOnClickListener(this.onTierClick);
            this.shareImage.setOnClickListener(this.onPhotoClick);
            this.infoLayout.setOnClickListener(this.onEditProfileClick);
            this.statsLayout.setOnClickListener(this.onRetryClick);
            this.messageButton.setOnClickListener(this.onMessageClick);
            this.tabLayout.setOnClickListener(this.onBadgeClick);
            this.badgeImage.setOnClickListener(this.onSettingsClick);
            this.actionLayout.setOnClickListener(this.onFollowersClick);
            this.headerLayout.setOnClickListener(this.onNotificationClick);
            this.bottomLayout.setOnClickListener(this.onRefreshClick);
            this.rightLayout.setOnClickListener(this.onFollowClick);
            this.premiumLayout.setOnClickListener(this.onPremiumClick);
            this.editButton.setOnClickListener(this.onLogoutClick);
            this.inviteText.setOnClickListener(this.onInviteClick);
            this.shareText.setOnClickListener(this.onReportClick);
            this.settingsText.setOnClickListener(this.onBlockClick);
            this.logoutText.setOnClickListener(this.onBannerClick);
        }
        if ((dirtyFlags & 0x482000L) != 0x0L) {
            this.infoLayout.setVisibility(infoLayoutVisibility);
        }
        if ((dirtyFlags & 0x481000L) != 0x0L) {
            // Writes the span text from slot 12 to messageButton.
            TextViewBindingAdapter.setText(this.messageButton, builderTextValue);
        }
        if ((0x680400L & dirtyFlags) != 0x0L) {
            // Passes the photo and the ImageLoader from mSettingsViewModel together; either may be
            // null here.
            ViewBindings.setImageSource(this.avatarImage, photoStateValue, settingsViewModel);
        }
        if ((dirtyFlags & 0x480040L) != 0x0L) {
            this.footerLayout.setVisibility(footerLayoutVisibility);
        }
        if ((dirtyFlags & 0x480080L) != 0x0L) {
            this.leftLayout.setVisibility(leftLayoutVisibility);
        }
        if ((dirtyFlags & 0x480020L) != 0x0L) {
            this.rightLayout.setVisibility(rightLayoutVisibility);
        }
        if ((dirtyFlags & 0x480200L) != 0x0L) {
            // The start drawable and the text of nicknameText come from slots 9 and 0 under
            // separate masks, so each is updated on its own.
            TextViewBindingAdapter.setDrawableStart(this.nicknameText, verificationIconValue);
        }
        if ((dirtyFlags & 0x480001L) != 0x0L) {
            TextViewBindingAdapter.setText(this.nicknameText, nicknameValue);
        }
        // Writes the address and job string from slot 15 to bioText.
        if ((0x488000L & dirtyFlags) != 0x0L) {
            TextViewBindingAdapter.setText(this.bioText, addressJobValue);
        }
        if ((0x490000L & dirtyFlags) != 0x0L) {
            TextViewBindingAdapter.setText(this.followerCountText, completenessTextValue);
        }
        // Applied to both views at once from the slot 3 value.
        if ((dirtyFlags & 0x480008L) != 0x0L) {
            this.followerCountText.setVisibility(followerCountVisibility);
            this.progressBar.setVisibility(followerCountVisibility);
        }
        if ((dirtyFlags & 0x500000L) != 0x0L) {
            // Written only when listViewModel or a full rebind is dirty.
            this.editButton.setVisibility(editButtonVisibility);
        }
        if ((0x4A0000L & dirtyFlags) != 0x0L) {
            // Visible only for a true phone-verified value, as worked out above.
            this.emptyStateImage.setVisibility(emptyStateVisibility);
        }
        if ((dirtyFlags & 0x480004L) != 0x0L) {
            TextViewBindingAdapter.setText(this.levelText, gemCountValue);
        }
        if ((dirtyFlags & 0x480002L) != 0x0L) {
            // Writes the slot 1 drawable to avatarImage2; a null value clears it.
            ImageViewBindingAdapter.setImageDrawable(this.avatarImage2, photoBadgeValue);
        }
        if ((0x484000L & dirtyFlags) != 0x0L) {
            TextViewBindingAdapter.setText(this.descriptionText, mobileNoteTitleValue);
        }
        if ((dirtyFlags & 0x480010L) != 0x0L) {
            TextViewBindingAdapter.setText(this.statusText, buttonTextValue);
        }
        // All three come from one BadgeInfo, so text, end icon and colour are always replaced
        // together.
        if ((dirtyFlags & 0x480100L) != 0x0L) {
            TextViewBindingAdapter.setDrawableEnd(this.ageText, tierIcon);
            TextViewBindingAdapter.setText(this.ageText, tierText);
            this.ageText.setTextColor(tierColor);
        }
        // Written whenever the authorizing value, the empty state, either view model or a full
        // rebind is dirty.
        if ((dirtyFlags & 0x5C0800L) != 0x0L) {
            this.recyclerView.setVisibility(recyclerViewVisibility);
        }
    }

    /**
     * True while any bit remains, including the full-rebind bit left by the constructor, until
     * executeBindings clears the field.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    /**
     * Ids 4, 7 and 9 are the ids the setters pass to notifyPropertyChanged. A value of the wrong
     * type throws ClassCastException, and any other id returns false so the caller knows this
     * layout has no such variable.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (4 == variableId) {
            setSettingsViewModel((ImageLoader) variable);
        }
        else if (7 == variableId) {
            setViewModel((MyPageViewModel) variable);
        }
        else if (9 == variableId) {
            setListViewModel((ProfileOnBoardingViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
