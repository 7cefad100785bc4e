/*
 * Concrete data binding for a rating screen. It maps 38 views into the ProfileDetailBinding base,
 * observes nine LiveData sources of a RatingViewModel, and writes their values into texts, colors,
 * visibilities, an enabled state and an alpha. Each source is registered under a local field id
 * from 0 to 8. When one changes, onFieldChange sets its own dirty bit, from 0x1 to 0x100.
 * executeBindings then takes and clears the mask under the lock, re-reads only the dirty sources
 * and touches only the views that depend on them. setViewModel adds 0x800, which forces every
 * source to be re-read, and invalidateAll's 0x1000 also attaches the four click listeners.
 * handleClick routes each listener back to the view model.
 */
package app.databinding;

import android.text.Spanned;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import app.chat.di.MessageViewModel;
import app.common.util.ImageLoader;
import app.di.rating.RatingViewModel;
import app.ui.common.ClickAdapter;
import com.jallelor.cupist.opensources.com.luseen.autolinklibrary.AutoLinkTextView;
import com.jallelor.cupist.rating.MyRatingActivity;
import com.jallelor.cupist.rating.data.RatingState;
import com.jallelor.cupist.ui.widget.GlamTagMessageView;
import com.jallelor.cupist.ui.widget.MatchingCardView;
import com.jaygoo.widget.RangeSeekBar;

public class MyRatingBinding extends ProfileDetailBinding implements ClickAdapter.ClickTarget {

  /**
   * Ids of the views that have no binding expressions; mapBindings places them in slots 19–37 of
   * the 38-entry array.
   */
  private static final SparseIntArray sViewsWithIds;

  /**
   * Each of the four listeners is a ClickAdapter carrying a callback id from 1 to 4, which
   * handleClick switches on. They are attached to views only in a pass where bit 0x1000 is set.
   */
  private final View.OnClickListener layoutClickListener;

  private final View.OnClickListener matchingCardClickListener;

  private final View.OnClickListener tooltipClickListener;

  private final View.OnClickListener footerClickListener;

  /**
   * Bit layout: 0x1–0x100 match LiveData fields 0–8, 0x800 means the view model was replaced, and
   * 0x1000 means full invalidation. Bits 0x2000 through 0x400000 record which branch a conditional
   * took during a pass.
   */
  private long dirtyFlags = -1;

  public MyRatingBinding(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 38 is the total slot count: 0–18 for views with binding expressions and 19–37 for the ids in
    // sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 38,
      null, sViewsWithIds));
  }
  private MyRatingBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The 9 is the number of LiveData sources registered in executeBindings, under local ids 0–8.
    super(bindingComponent, root, 9
        , (ConstraintLayout) bindings[19]
        , (AutoLinkTextView) bindings[34]
        , (View) bindings[35]
        , (ImageView) bindings[1]
        , (ImageView) bindings[2]
        , (Button) bindings[17]
        , (ImageView) bindings[3]
        , (CardView) bindings[24]
        , (ConstraintLayout) bindings[23]
        , (ConstraintLayout) bindings[0]
        , (View) bindings[18]
        , (ConstraintLayout) bindings[36]
        , (LinearLayout) bindings[16]
        , (ConstraintLayout) bindings[26]
        , (LinearLayout) bindings[29]
        , (LinearLayout) bindings[33]
        , (MatchingCardView) bindings[25]
        , (NestedScrollView) bindings[22]
        , (View) bindings[28]
        , (View) bindings[21]
        , (RangeSeekBar) bindings[32]
        , (SeekBar) bindings[30]
        , (GlamTagMessageView) bindings[37]
        , (TextView) bindings[20]
        , (TextView) bindings[15]
        , (TextView) bindings[5]
        , (TextView) bindings[6]
        , (TextView) bindings[9]
        , (TextView) bindings[8]
        , (TextView) bindings[7]
        , (TextView) bindings[4]
        , (TextView) bindings[31]
        , (TextView) bindings[11]
        , (TextView) bindings[10]
        , (TextView) bindings[14]
        , (TextView) bindings[13]
        , (TextView) bindings[12]
        , (TextView) bindings[27]
        );
    // Clears the tags on the bound views once mapBindings has placed them into slots.
    profileImage.setTag(null);
    backgroundImage.setTag(null);
    saveButton.setTag(null);
    closeImage.setTag(null);
    infoLayout.setTag(null);
    dividerView.setTag(null);
    tagLayout.setTag(null);
    ageText.setTag(null);
    heightText.setTag(null);
    bodyText.setTag(null);
    jobText.setTag(null);
    schoolText.setTag(null);
    locationText.setTag(null);
    hobbyText.setTag(null);
    smokeText.setTag(null);
    religionText.setTag(null);
    marriageText.setTag(null);
    childrenText.setTag(null);
    pickText.setTag(null);
    setRootTag(root);
    // These callback ids must match the cases in handleClick: 1 triggers refresh, 2 profile edit,
    // 3 share and 4 onActionClicked. The field names do not follow that mapping, so go by the ids.
    this.layoutClickListener = new ClickAdapter(this, 1);
    this.tooltipClickListener = new ClickAdapter(this, 4);
    this.matchingCardClickListener = new ClickAdapter(this, 2);
    this.footerClickListener = new ClickAdapter(this, 3);
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized(this) {
      // Setting only 0x1000 is enough to refresh everything, because every test mask in
      // executeBindings includes 0x1000.
      dirtyFlags = 0x1000L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // 10 is the view-model variable id; the same number is passed to notifyPropertyChanged in
    // setViewModel.
    if (10 == variableId) {
      setViewModel((RatingViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot given to updateLiveDataRegistration, so case n corresponds to
    // source n in executeBindings. A true return tells the base class that a rebind is needed.
    switch (localFieldId) {
      case 0 :
        return onChangeTitle((LiveData<String>) object, fieldId);
      case 1 :
        return onChangeScoreValue((LiveData<Integer>) object, fieldId);
      case 2 :
        return onChangeDescription((LiveData<Spanned>) object, fieldId);
      case 3 :
        return onChangeSubtitle((LiveData<String>) object, fieldId);
      case 4 :
        return onChangeScores((androidx.lifecycle.MutableLiveData<RatingViewModel.RatingScores>) object, fieldId);
      case 5 :
        return onChangeState((LiveData<RatingState>) object, fieldId);
      case 6 :
        return onChangeProgress((androidx.lifecycle.MutableLiveData<Float>) object, fieldId);
      case 7 :
        return onChangeHint((LiveData<String>) object, fieldId);
      case 8 :
        return onChangeSuggestedScores((androidx.lifecycle.MutableLiveData<RatingViewModel.RatingScores>) object, fieldId);
    }
    return false;
  }
  /**
   * This handler and the eight after it follow one pattern: only fieldId 0 sets the source's bit,
   * here 0x1, and returns true; any other fieldId is ignored.
   */
  private boolean onChangeTitle(LiveData<String> LiveTitle, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
          dirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }
  private boolean onChangeScoreValue(LiveData<Integer> LiveScoreValue, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
          dirtyFlags |= 0x2L;
        }
        return true;
      }
    }
    return false;
  }
  private boolean onChangeDescription(LiveData<Spanned> LiveDescription, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
          dirtyFlags |= 0x4L;
        }
        return true;
      }
    }
    return false;
  }
  private boolean onChangeSubtitle(LiveData<String> LiveSubtitle, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
          dirtyFlags |= 0x8L;
        }
        return true;
      }
    }
    return false;
  }
  private boolean onChangeScores(androidx.lifecycle.MutableLiveData<RatingViewModel.RatingScores> scoresData,
      int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
          dirtyFlags |= 0x10L;
        }
        return true;
      }
    }
    return false;
  }
  private boolean onChangeState(LiveData<RatingState> LiveState, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
          dirtyFlags |= 0x20L;
        }
        return true;
      }
    }
    return false;
  }
  private boolean onChangeProgress(androidx.lifecycle.MutableLiveData<Float> progressData, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
          dirtyFlags |= 0x40L;
        }
        return true;
      }
    }
    return false;
  }
  private boolean onChangeHint(LiveData<String> LiveHint, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
          dirtyFlags |= 0x80L;
        }
        return true;
      }
    }
    return false;
  }
  private boolean onChangeSuggestedScores(
      androidx.lifecycle.MutableLiveData<RatingViewModel.RatingScores> suggestedScoresData, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
          dirtyFlags |= 0x100L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      // The mask is copied and reset under the lock. A change that arrives during the pass
      // therefore sets fresh bits and leads to another rebind instead of being cleared unseen.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    RatingViewModel viewModel = this.viewModel;
    RatingViewModel.RatingScores suggestedScores = null;
    String title;
    int descriptionColor;
    int joinVisibility;
    int retryVisibility;
    Spanned description;
    String subtitle;
    int scoreColor1;
    int scoreColor2;
    int scoreColor3;
    int scoreColor4;
    RatingState ratingState;
    boolean stateComplete;
    boolean stateJoinReviewPending;
    int completeVisibility;
    float progressAlpha;
    String hint;
    int suggestedColor1;
    int suggestedColor2;
    int suggestedColor3;
    int suggestedColor4;
    // 0x19ff covers the nine source bits plus 0x800 and 0x1000. When none is set, the else branch
    // fills every local with a default and no source is touched.
    if ((dirtyFlags & 0x19ffL) != 0) {
      // Each source test is its own bit OR 0x1800. For example, 0x1801 is true when the title
      // changed (0x1), the model was replaced (0x800) or everything was invalidated (0x1000).
      if ((dirtyFlags & 0x1801L) != 0) {
        LiveData<String> titleData = viewModel != null ? viewModel.getRatingButtonText() : null;
        // Registering under slot 0 again switches observation to the current model's LiveData; a
        // null source drops the previous registration.
        updateLiveDataRegistration(0, titleData);
        title = titleData != null ? titleData.getValue() : null;
      } else {
        title = null;
      }
      if ((dirtyFlags & 0x1802L) != 0) {
        LiveData<Integer> colorData = viewModel != null ? viewModel.getTitleColor() : null;
        updateLiveDataRegistration(1, colorData);
        // safeUnbox turns a missing value into 0.
        descriptionColor = safeUnbox(colorData != null ? colorData.getValue() : null);
      } else {
        descriptionColor = 0;
      }
      // Position is read directly and not observed, so it is refreshed only when 0x800 or 0x1000
      // is set. A change to it between those events does not reach the views.
      long actionDirty = dirtyFlags & 0x1800L;
      if (actionDirty != 0) {
        MyRatingActivity.Position ratingAction =
            viewModel != null ? viewModel.getPosition() : null;
        boolean actionJoin = ratingAction == MyRatingActivity.Position.Join;
        boolean actionRetry = ratingAction == MyRatingActivity.Position.Retry;
        if (actionDirty != 0) {
          // Records which branch ran: 0x400000 for Join and 0x200000 otherwise. The next statement
          // does the same for Retry, with 0x10000 and 0x8000.
          dirtyFlags |= actionJoin ? 0x400000L : 0x200000L;
        }
        if ((dirtyFlags & 0x1800L) != 0) {
          dirtyFlags |= actionRetry ? 0x10000L : 0x8000L;
        }
        joinVisibility = actionJoin ? View.VISIBLE : View.GONE;
        retryVisibility = actionRetry ? View.VISIBLE : View.GONE;
      } else {
        // These defaults never reach the views, because the visibility updates below run only
        // under the same 0x1800 mask.
        retryVisibility = 0;
        joinVisibility = 0;
      }
      if ((dirtyFlags & 0x1804L) != 0) {
        LiveData<Spanned> descriptionData = viewModel != null ? viewModel.getIntroText() : null;
        updateLiveDataRegistration(2, descriptionData);
        description = descriptionData != null ? descriptionData.getValue() : null;
      } else {
        description = null;
      }
      if ((dirtyFlags & 0x1808L) != 0) {
        LiveData<String> subtitleData = viewModel != null ? viewModel.getSubtitle() : null;
        updateLiveDataRegistration(3, subtitleData);
        subtitle = subtitleData != null ? subtitleData.getValue() : null;
      } else {
        subtitle = null;
      }
      RatingViewModel.RatingScores scores = null;
      if ((dirtyFlags & 0x1810L) != 0) {
        LiveData<RatingViewModel.RatingScores> scoresData =
            viewModel != null ? viewModel.getTierIconColors() : null;
        updateLiveDataRegistration(4, scoresData);
        if (scoresData != null) {
          scores = scoresData.getValue();
        }
      }
      // If the source is not dirty, or its value is null, all four colors become 0. When 0x1810 is
      // set, setTextColor applies that 0 as fully transparent.
      if (scores != null) {
        scoreColor2 = scores.getSilver();
        scoreColor3 = scores.getGold();
        scoreColor1 = scores.getBronze();
        scoreColor4 = scores.getDiamond();
      } else {
        scoreColor4 = 0;
        scoreColor2 = 0;
        scoreColor3 = 0;
        scoreColor1 = 0;
      }
      long stateDirty = dirtyFlags & 0x1820L;
      if (stateDirty != 0) {
        LiveData<RatingState> stateData = viewModel != null ? viewModel.getRatingState() : null;
        updateLiveDataRegistration(5, stateData);
        ratingState = stateData != null ? stateData.getValue() : null;
        // A null state makes both comparisons false, so the view counts as neither complete nor
        // pending.
        stateComplete = ratingState == RatingState.Complete;
        stateJoinReviewPending = ratingState == RatingState.JoinReviewPending;
        if (stateDirty != 0) {
          dirtyFlags |= stateComplete ? 0x4000L : 0x2000L;
        }
        if ((dirtyFlags & 0x1820L) != 0) {
          // 0x80000 marks a state other than JoinReviewPending, and the pending-visibility check
          // below reads it.
          dirtyFlags |= stateJoinReviewPending ? 0x100000L : 0x80000L;
        }
        completeVisibility = stateComplete ? View.VISIBLE : View.GONE;
      } else {
        ratingState = null;
        stateJoinReviewPending = false;
        completeVisibility = 0;
        stateComplete = false;
      }
      if ((dirtyFlags & 0x1840L) != 0) {
        LiveData<Float> progressData = viewModel != null ? viewModel.getProgressAlpha() : null;
        updateLiveDataRegistration(6, progressData);
        progressAlpha = safeUnbox(progressData != null ? progressData.getValue() : null);
      } else {
        progressAlpha = 0.0f;
      }
      if ((dirtyFlags & 0x1880L) != 0) {
        LiveData<String> hintData = viewModel != null ? viewModel.getProgressText() : null;
        updateLiveDataRegistration(7, hintData);
        hint = hintData != null ? hintData.getValue() : null;
      } else {
        hint = null;
      }
      if ((dirtyFlags & 0x1900L) != 0) {
        LiveData<RatingViewModel.RatingScores> suggestedData =
            viewModel != null ? viewModel.getTierTextColors() : null;
        updateLiveDataRegistration(8, suggestedData);
        if (suggestedData != null) {
          suggestedScores = suggestedData.getValue();
        }
      }
      if (suggestedScores != null) {
        suggestedColor4 = suggestedScores.getDiamond();
        suggestedColor2 = suggestedScores.getSilver();
        suggestedColor3 = suggestedScores.getGold();
        suggestedColor1 = suggestedScores.getBronze();
      } else {
        suggestedColor2 = 0;
        suggestedColor1 = 0;
        suggestedColor3 = 0;
        suggestedColor4 = 0;
      }
    } else {
      hint = null;
      ratingState = null;
      title = null;
      subtitle = null;
      description = null;
      stateJoinReviewPending = false;
      completeVisibility = 0;
      retryVisibility = 0;
      progressAlpha = 0.0f;
      joinVisibility = 0;
      scoreColor3 = 0;
      scoreColor4 = 0;
      scoreColor1 = 0;
      stateComplete = false;
      scoreColor2 = 0;
      descriptionColor = 0;
      suggestedColor4 = 0;
      suggestedColor2 = 0;
      suggestedColor1 = 0;
      suggestedColor3 = 0;
    }
    // 0x80000 is set above only when the state is not JoinReviewPending
    boolean pendingOrInProgress = (dirtyFlags & 0x80000L) != 0 && ratingState == RatingState.Progress;
    // Together with the line above, this makes the pending view VISIBLE for Progress or
    // JoinReviewPending and GONE for any other state or null. For example, Progress sets 0x80000
    // and matches; JoinReviewPending leaves 0x80000 unset but turns the flag on below; Complete
    // gives GONE.
    long stateDirty = dirtyFlags & 0x1820L;
    int pendingVisibility;
    if (stateDirty != 0) {
      if (stateJoinReviewPending) {
        pendingOrInProgress = true;
      }
      if (stateDirty != 0) {
        dirtyFlags |= pendingOrInProgress ? 0x40000L : 0x20000L;
      }
      pendingVisibility = pendingOrInProgress ? View.VISIBLE : View.GONE;
    } else {
      pendingVisibility = 0;
    }
    // Only invalidateAll sets 0x1000, so listeners are attached once. Swapping the view model
    // needs no reattachment, because handleClick reads viewModel at click time.
    if ((dirtyFlags & 0x1000L) != 0) {
      profileImage.setOnClickListener(this.layoutClickListener);
      backgroundImage.setOnClickListener(this.matchingCardClickListener);
      saveButton.setOnClickListener(this.tooltipClickListener);
      closeImage.setOnClickListener(this.footerClickListener);
    }
    if ((dirtyFlags & 0x1800L) != 0) {
      // profileImage and ageText follow the Retry position; tagLayout follows Join.
      profileImage.setVisibility(retryVisibility);
      tagLayout.setVisibility(joinVisibility);
      ageText.setVisibility(retryVisibility);
    }
    if ((dirtyFlags & 0x1820L) != 0) {
      backgroundImage.setVisibility(pendingVisibility);
      // The button is enabled only in the Complete state, and null or any other state disables it.
      saveButton.setEnabled(stateComplete);
      closeImage.setVisibility(completeVisibility);
    }
    if ((dirtyFlags & 0x1801L) != 0) {
      TextViewBindingAdapter.setText(saveButton, title);
    }
    // setAlpha is called only on SDK 11 or newer. A missing progress value gives alpha 0.
    if ((dirtyFlags & 0x1840L) != 0 && getBuildSdkInt() >= 11) {
      dividerView.setAlpha(progressAlpha);
    }
    if ((dirtyFlags & 0x1880L) != 0) {
      TextViewBindingAdapter.setText(heightText, hint);
    }
    if ((dirtyFlags & 0x1810L) != 0) {
      bodyText.setTextColor(scoreColor1);
      jobText.setTextColor(scoreColor2);
      schoolText.setTextColor(scoreColor3);
      locationText.setTextColor(scoreColor4);
    }
    if ((dirtyFlags & 0x1808L) != 0) {
      TextViewBindingAdapter.setText(hobbyText, subtitle);
    }
    if ((dirtyFlags & 0x1900L) != 0) {
      smokeText.setTextColor(suggestedColor1);
      marriageText.setTextColor(suggestedColor2);
      childrenText.setTextColor(suggestedColor3);
      pickText.setTextColor(suggestedColor4);
    }
    if ((dirtyFlags & 0x1804L) != 0) {
      TextViewBindingAdapter.setText(religionText, description);
    }
    if ((dirtyFlags & 0x1802L) != 0) {
      // Text and color of religionText come from separate sources (0x4 and 0x2), so either one can
      // update without the other.
      religionText.setTextColor(descriptionColor);
    }
  }

  @Override
  public void setViewModel(@Nullable RatingViewModel filterModel) {
    // Stored before 0x800 is set, so the scheduled pass reads and re-registers against the new
    // model. notifyPropertyChanged(10) informs observers of variable 10.
    this.viewModel = filterModel;
    synchronized(this) {
      dirtyFlags |= 0x800L;
    }
    notifyPropertyChanged(10);
    super.requestRebind();
  }
  @Override
  public void setUserModel(@Nullable ImageLoader userModel) {
    // The user and profile models are only stored; no dirty bit is set, so they trigger no rebind
    // here.
    this.userModel = userModel;
  }
  @Override
  public void setProfileModel(@Nullable MessageViewModel profileModel) {
    this.profileModel = profileModel;
  }
  @Override
  public final void handleClick(int callbackId, View callbackView) {
    // Each case checks viewModel at click time, so a click before setViewModel, or after it is set
    // to null, does nothing.
    switch(callbackId) {
      case 1: {
        // FilterModel != null
        boolean filterModelJavaLangObjectNull = false;

        filterModelJavaLangObjectNull = (viewModel) != (null);
        if (filterModelJavaLangObjectNull) {
          viewModel.emitRefresh();
        }
        break;
      }
      case 3: {
        // FilterModel != null
        boolean filterModelJavaLangObjectNull = false;

        filterModelJavaLangObjectNull = (viewModel) != (null);
        if (filterModelJavaLangObjectNull) {
          viewModel.emitShare();
        }
        break;
      }
      case 2: {
        // FilterModel != null
        boolean filterModelJavaLangObjectNull = false;

        filterModelJavaLangObjectNull = (viewModel) != (null);
        if (filterModelJavaLangObjectNull) {
          viewModel.emitProfileEdit();
        }
        break;
      }
      case 4: {
        // FilterModel != null
        boolean filterModelJavaLangObjectNull = false;

        filterModelJavaLangObjectNull = (viewModel) != (null);
        if (filterModelJavaLangObjectNull) {
          viewModel.onActionClicked();
        }
        break;
      }
    }
  }
  static {
    // View ids without expressions, each given a fixed slot from 19 to 37 in the bindings array.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(com.jallelor.cupist.R.id.actionbar, 19);
    sViewsWithIds.put(com.jallelor.cupist.R.id.textActionBarTitle, 20);
    sViewsWithIds.put(com.jallelor.cupist.R.id.positionShareTooltipView, 21);
    sViewsWithIds.put(com.jallelor.cupist.R.id.nestedScrollView, 22);
    sViewsWithIds.put(com.jallelor.cupist.R.id.constraintLayout, 23);
    sViewsWithIds.put(com.jallelor.cupist.R.id.cardview, 24);
    sViewsWithIds.put(com.jallelor.cupist.R.id.matchingCardView, 25);
    sViewsWithIds.put(com.jallelor.cupist.R.id.layoutScoreContent, 26);
    sViewsWithIds.put(com.jallelor.cupist.R.id.textTitle, 27);
    sViewsWithIds.put(com.jallelor.cupist.R.id.positionReadyForGetRaringTooltipView, 28);
    sViewsWithIds.put(com.jallelor.cupist.R.id.layoutSeekBar, 29);
    sViewsWithIds.put(com.jallelor.cupist.R.id.seekBarScore, 30);
    sViewsWithIds.put(com.jallelor.cupist.R.id.textSuggested, 31);
    sViewsWithIds.put(com.jallelor.cupist.R.id.rangeSeekBarSuggested, 32);
    sViewsWithIds.put(com.jallelor.cupist.R.id.layoutSuggestedText, 33);
    sViewsWithIds.put(com.jallelor.cupist.R.id.autoLinkText, 34);
    sViewsWithIds.put(com.jallelor.cupist.R.id.bottomSpacingView, 35);
    sViewsWithIds.put(com.jallelor.cupist.R.id.layoutFloating, 36);
    sViewsWithIds.put(com.jallelor.cupist.R.id.tag_message, 37);
  }
}
