/*
 * Drives the screen where a signed-in user views and edits their profile: a six-slot photo grid,
 * single-value fields edited through dialogs, free-text company and school fields, account
 * verifications and tag groups. ProfileEditPresenter loads the user and calls back into the show
 * methods here. Each edit builds a partial UserRequest for presenter.updateUser and usually
 * updates the displayed value at once, while child screens report back through onActivityResult,
 * which is passed straight to the presenter. The EditMode read in onSetup decides which sections
 * and action-bar buttons appear. In REVIEW mode, rejection markers decide whether the done button
 * is enabled. onCreate runs onSetup, setContentLayout, createLoadingTimer and init in that order,
 * because each step relies on state set by the one before.
 */
package com.jallelor.cupist.profile.edit;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import user.EditProfileView;
import user.UserView;

import com.bumptech.glide.RequestBuilder;
import com.jallelor.cupist.GlamApp;
import com.jallelor.cupist.R;
import com.jallelor.cupist.authorization.join.JoinConfirmActivity;
import com.jallelor.cupist.data.DataManager;
import com.jallelor.cupist.data.TypeUtils;
import com.jallelor.cupist.data.local.PrefManager;
import com.jallelor.cupist.data.model.glam.request.user.UserRequest;
import com.jallelor.cupist.data.model.glam.response.EditableBirthdayResponse;
import com.jallelor.cupist.data.model.glam.response.user.UserResponse;
import com.jallelor.cupist.data.source.LoadDataEndCallBack;
import com.jallelor.cupist.data.types.AdditionalAttractionType;
import com.jallelor.cupist.data.types.AdditionalDatingType;
import com.jallelor.cupist.data.types.AdditionalInterestType;
import com.jallelor.cupist.data.types.AdditionalLifeStyleType;
import com.jallelor.cupist.data.types.AdditionalType;
import com.jallelor.cupist.data.types.BodyType;
import com.jallelor.cupist.data.types.CharacterType;
import com.jallelor.cupist.data.types.DrinkingType;
import com.jallelor.cupist.data.types.EducationType;
import com.jallelor.cupist.data.types.GenderType;
import com.jallelor.cupist.data.types.RejectMessageType;
import com.jallelor.cupist.data.types.ReligionType;
import com.jallelor.cupist.data.types.SmokingType;
import com.jallelor.cupist.helper.GlideHelper;
import com.jallelor.cupist.notification.data.remote.NotificationData;
import com.jallelor.cupist.opensources.com.cunoraz.tagview.Tag;
import com.jallelor.cupist.opensources.com.cunoraz.tagview.TagView;
import com.jallelor.cupist.opensources.com.miao.freesizedraggablelayout.DraggablePoint;
import com.jallelor.cupist.opensources.com.miao.freesizedraggablelayout.DraggableView;
import com.jallelor.cupist.opensources.com.miao.freesizedraggablelayout.FreeSizeDraggableLayout;
import com.jallelor.cupist.profile.location.LocationInputActivity;
import com.jallelor.cupist.rating.MyRatingActivity;
import com.jallelor.cupist.react.ReactActivity;
import app.base2.BaseActivity;
import com.jallelor.cupist.ui.input.aboutMe.InputAboutMeActivity;
import com.jallelor.cupist.ui.input.additional.InputAdditionalActivity;
import com.jallelor.cupist.ui.input.job.InputJobActivity;
import com.jallelor.cupist.ui.input.photo.InputPhotoActivity;
import com.jallelor.cupist.ui.input.photo.item.EditPhotoItem;
import com.jallelor.cupist.ui.setting.account.AccountActivity;
import com.jallelor.cupist.ui.widget.GlamBackPressEditText;
import com.jallelor.cupist.ui.widget.GlamProfileInfoLayout;
import com.github.florent37.viewtooltip.ViewTooltip;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import app.base.MessageDialog;
import app.common.util.DimenUtils;
import app.common.util.PasswordHasher;
import app.common.util.PercentColor;
import app.common.util.TimeFormatter;
import app.dialog.BaseDialog;
import app.dialog.SelectionDialog;
import app.ext.ViewTooltipExtKt;
import app.guide.dialog.SelectionGuideDialog;
import app.guide.model.AbstractSelectionItem;
import app.links.WebLink;
import app.logging.AppLogger;
import app.statistics.StatisticsFacade;
import app.ui.layout.SlidingLayoutActivity;

import app.ui.dialog.BirthdayEditDialog;
import app.ui.dialog.NicknameEditDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import com.bumptech.glide.request.RequestOptions;

import app.signup.cell.ListItem;
import app.signup.cell.OptionListFactory;

import org.greenrobot.eventbus.ThreadMode;

import com.bumptech.glide.load.DecodeFormat;

public class ProfileEditActivity extends BaseActivity implements EditProfileView {
  /**
   * Chooses the layout in init: REVIEW shows only the done button and the basic fields, EDIT also
   * shows the verification section, and JOIN_EDIT matches EDIT except that section stays hidden.
   */
  public enum EditMode {
    REVIEW,
    JOIN_EDIT,
    EDIT,
  }

  private View backButton;
  private View doneButton;
  private TextView titleText;
  private LinearProgressIndicator progressIndicator;
  private NestedScrollView scrollView;
  private FrameLayout containerLayout;
  private FreeSizeDraggableLayout photoLayout;
  private TextView guidelineText;
  private TextView initMessageText;
  private TextView photoMessageText;
  private LinearLayout aboutMeLayout;
  private LinearLayout companyLayout;
  private LinearLayout schoolLayout;
  private TextView aboutMeHint;
  private TextView aboutMeText;
  private GlamBackPressEditText companyEdit;
  private GlamBackPressEditText schoolEdit;
  private ImageView companyDeleteImage;
  private ImageView schoolDeleteImage;
  private TextView companyHelperText;
  private TextView schoolHelperText;
  private GlamProfileInfoLayout nicknameLayout;
  private GlamProfileInfoLayout genderLayout;
  private GlamProfileInfoLayout birthdayLayout;
  private GlamProfileInfoLayout locationLayout;
  private GlamProfileInfoLayout heightLayout;
  private GlamProfileInfoLayout bodyTypeLayout;
  private GlamProfileInfoLayout jobLayout;
  private GlamProfileInfoLayout educationLayout;
  private GlamProfileInfoLayout characterLayout;
  private GlamProfileInfoLayout religionLayout;
  private GlamProfileInfoLayout drinkingLayout;
  private GlamProfileInfoLayout smokingLayout;
  private ViewGroup authorizationLayout;
  private FrameLayout authorizationIconLayout;
  private TextView authorizationText;
  private TextView authorizationSettingText;
  private ViewGroup additionalContainer;
  /**
   * These four arrays have one slot per AdditionalType and are indexed by ordinal(), so a type's
   * layout, title, tag view and hint always share the same index.
   */
  private final ViewGroup[] additionalLayouts = new ViewGroup[AdditionalType.values().length];
  private final TextView[] additionalTitles = new TextView[AdditionalType.values().length];
  private final TagView[] additionalTagViews = new TagView[AdditionalType.values().length];
  private final TextView[] additionalHints = new TextView[AdditionalType.values().length];

  private UserView presenter;
  private EditMode editMode;
  private int themeRes;
  private ViewTooltip photoTooltip; // 미승인 사진 안내 툴팁
  /**
   * Tooltip pointing the user at a default first photo; showPhotoItems rebuilds it, and it closes
   * on onStop, on scrolling past 250 or when the unapproved-photo tooltip opens.
   */
  private ViewTooltip inducePhotoTooltip;
  /**
   * Set once the user taps the induce tooltip, after which showPhotoItems stops creating it; the
   * value is not saved in onSaveInstanceState, so a recreated activity starts at false again.
   */
  private Boolean tooltipDismissed = false;
  /**
   * Where the screen was opened from; it is sent with the enter_edit_profile event and passed on
   * to the photo input screen.
   */
  private String entrySource;

  /**
   * Builds the launch intent carrying the edit mode and entry source, which onSetup reads back
   * under the same keys.
   */
  public static Intent createIntent(Context context, boolean newTask, boolean clearTask, EditMode editMode, String entrySource) {
    Intent intent = new Intent(context, ProfileEditActivity.class);

    // 자기가 보고있는 화면을 새로운 전환하는 화면을 싹 지우고
    // 지금화면을 새롭게 실행시키는 Flag ( 기존의 task 제거 후 새로 만드는 옵션 )
    if (newTask && clearTask) {
      // Both flags together start a fresh task and clear the old one; for example, newTask=true,
      // clearTask=false adds only FLAG_ACTIVITY_NEW_TASK.
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    } else if (newTask) {
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    } else if (clearTask) {
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }

    // The key "serial_position" holds the EditMode; onSetup and onSaveInstanceState use the same
    // string, so all three must change together.
    intent.putExtra("serial_position", editMode);
    intent.putExtra("entry_source", entrySource);

    return intent;
  }

  public static Intent createIntentDefault(Context context, boolean newTask, EditMode editMode) {
    // Passes newTask for both flags, so a new task always clears the existing one, and no entry
    // source is recorded.
    return createIntent(context, newTask, newTask, editMode, null);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Pans the window rather than resizing it when the keyboard opens, and keeps the keyboard
    // hidden on entry; the keyboard listener below does its own scrolling to keep the focused
    // field visible.
    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
      | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

    // Must run before init, because it sets editMode and entrySource and init switches on
    // editMode.
    onSetup();

    // The theme is applied before the layout is inflated so themed attributes such as
    // valueTextColor and dialogStyle resolve against BaseThemeBlack; themeRes is also passed to
    // child screens.
    themeRes = R.style.BaseThemeBlack;
    setTheme(themeRes);

    setContentLayout(R.layout.activity_profile_edit);

    // Wires every click, text and keyboard listener; it needs the views bound by setContentLayout
    // just before.
    createLoadingTimer();

    // Sets section visibility for the mode; it relies on both the bound views and editMode.
    init();

    // The presenter is created only after the views exist, since initialize may call the show
    // methods straight away.
    presenter = new ProfileEditPresenter(this, editMode);
    presenter.initialize();

    // The entry event is logged only in EDIT mode, with the entry source as its "source"
    // parameter.
    if (editMode == EditMode.EDIT) {
      Bundle params = new Bundle();
      params.putString("source", entrySource);
      StatisticsFacade.newEventBuilder().logEvent("enter_edit_profile", params);
    }
  }

  @Override
  protected void onStart() {
    super.onStart();

    // Lifecycle callbacks are relayed one-to-one to the presenter, which owns loading and
    // subscriptions.
    presenter.onStart();
  }

  @Override
  protected void onStop() {
    super.onStop();

    presenter.onStop();

    // The induce tooltip is closed on stop so it does not stay attached while the screen is
    // hidden; showPhotoItems can recreate it later.
    if (inducePhotoTooltip != null) {
      inducePhotoTooltip.close();
    }
  }

  @Override
  protected void onResume() {
    super.onResume();

    presenter.onResume();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();

    // Lets the presenter free what it holds once the activity is gone.
    presenter.releaseResources();
  }

  @Override
  protected void onPause() {
    super.onPause();

    presenter.onPause();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // Every request code started here (1003, 1006, 1013, 1014, 1015, 1016) is handled by the
    // presenter, not by this activity.
    presenter.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // The hardware back key is consumed and closes the screen the same way the action-bar back
    // button does.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      closeScreen();
      return true;
    }

    return super.onKeyDown(keyCode, event);
  }

  @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
  public void onReceiveEventBusMessage(NotificationData notificationData) {
    // A photo approval notification reloads the user so photo warnings and rejection messages
    // refresh; other notification types are ignored.
    switch (notificationData.getType()) {
      case PictureReviewApproved:
        presenter.loadUser(true, false);
        break;
      default:
        break;
    }
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    // Stores the same two keys that onSetup reads from savedState, so the mode survives
    // recreation.
    outState.putSerializable("serial_position", editMode);
    outState.putString("entry_source", entrySource);

    super.onSaveInstanceState(outState);
  }

  @Override
  protected void onSetup() {
    super.onSetup();

    // 화면이 세팅될때
    if (savedState == null) {
      // First launch reads the mode from the intent; after recreation the saved bundle takes
      // precedence.
      Intent intent = getIntent();
      editMode = (EditMode) intent.getSerializableExtra("serial_position");
      entrySource = intent.getStringExtra("entry_source");
    } else {
      editMode = (EditMode) savedState.getSerializable("serial_position");
      entrySource = savedState.getString("entry_source");
    }

    // Without a mode the screen cannot choose its layout, so it finishes.
    if (editMode == null) {
      finish();
    }
  }

  @Override
  protected void init() {
    super.init();

    // Section visibility per mode: REVIEW swaps back for done and hides about-me, company, school,
    // verification, additional tags and character; EDIT shows verification and JOIN_EDIT hides it.
    switch (editMode) {
      case JOIN_EDIT: {
        backButton.setVisibility(View.VISIBLE);
        doneButton.setVisibility(View.GONE);
        aboutMeLayout.setVisibility(View.VISIBLE);
        companyLayout.setVisibility(View.VISIBLE);
        schoolLayout.setVisibility(View.VISIBLE);
        authorizationLayout.setVisibility(View.GONE);
        additionalContainer.setVisibility(View.VISIBLE);
        characterLayout.setVisibility(View.VISIBLE);
      }
      break;
      case EDIT: {
        backButton.setVisibility(View.VISIBLE);
        doneButton.setVisibility(View.GONE);
        aboutMeLayout.setVisibility(View.VISIBLE);
        companyLayout.setVisibility(View.VISIBLE);
        schoolLayout.setVisibility(View.VISIBLE);
        authorizationLayout.setVisibility(View.VISIBLE);
        additionalContainer.setVisibility(View.VISIBLE);
        characterLayout.setVisibility(View.VISIBLE);
      }
      break;
      case REVIEW:
        backButton.setVisibility(View.GONE);
        doneButton.setVisibility(View.VISIBLE);
        aboutMeLayout.setVisibility(View.GONE);
        companyLayout.setVisibility(View.GONE);
        schoolLayout.setVisibility(View.GONE);
        authorizationLayout.setVisibility(View.GONE);
        additionalContainer.setVisibility(View.GONE);
        characterLayout.setVisibility(View.GONE);
        break;
    }
  }

  @Override
  protected void setContentLayout(int resourceId) {
    super.setContentLayout(resourceId);

    // Binds every view once after inflation; the listeners and show methods use these fields and
    // assume they are set.
    backButton = (View) findViewById(R.id.buttonBack);
    doneButton = (View) findViewById(R.id.buttonDone);
    titleText = findViewById(R.id.titleActionBar);
    progressIndicator = findViewById(R.id.actionbarProgress);

    scrollView = (NestedScrollView) findViewById(R.id.scrollview);
    containerLayout = (FrameLayout) findViewById(R.id.layout_container);
    photoLayout = (FreeSizeDraggableLayout) findViewById(R.id.layout_photo_selected);

    // The photo grid is 0.67 times the screen width tall; for a 1080 px wide screen that is
    // (int)(1080 × 0.67) = 723 px.
    float aspectRatio = 0.67f;
    int photoOffset = DimenUtils.dpToPx(2f);
    int photoLayoutWidth = GlamApp.screenWidth;
    int photoLayoutHeight = (int) (photoLayoutWidth * aspectRatio);

    photoLayout.getLayoutParams().height = photoLayoutHeight;
    photoLayout.requestLayout();

    // A 3 × 2 unit grid gives the six cells that showPhotoItems fills.
    photoLayout.setUnitWidthNum(3);
    photoLayout.setUnitHeightNum(2);
    photoLayout.setsubViewPadding(photoOffset);

    // Scales the grid up by two offsets on each axis; with a 1080 × 723 grid and a 6 px offset,
    // scaleX = 1092 / 1080 ≈ 1.011 and scaleY = 735 / 723 ≈ 1.017, so the padding around the outer
    // cells extends past the layout's edges.
    photoLayout.setScaleX((float) (photoLayoutWidth + photoOffset * 2) / photoLayoutWidth);
    photoLayout.setScaleY((float) (photoLayoutHeight + photoOffset * 2) / photoLayoutHeight);

    guidelineText = findViewById(R.id.text_guideline);
    initMessageText = findViewById(R.id.text_initialize_message);
    photoMessageText = findViewById(R.id.text_initialize_message_photo);

    aboutMeLayout = (LinearLayout) findViewById(R.id.layout_about_me);
    aboutMeHint = (TextView) findViewById(R.id.text_about_me_hint);
    // The hint shows and the text stays hidden until showUser finds a non-blank message.
    aboutMeHint.setVisibility(View.VISIBLE);

    aboutMeText = (TextView) findViewById(R.id.text_about_me);
    aboutMeText.setVisibility(View.GONE);

    companyLayout = (LinearLayout) findViewById(R.id.layout_company);

    companyEdit = (GlamBackPressEditText) findViewById(R.id.edit_company);
    // The cursor is hidden until the touch listener shows it when the user taps the field.
    companyEdit.setCursorVisible(false);
    // The second filter gets the company limit plus one, one more than the count the text watcher
    // checks, so the watcher's over-limit branch can be reached; the keyboard listener then drops
    // the extra character.
    companyEdit.setFilters(new InputFilter[] { TimeFormatter.createDisabledFilter(),
      TimeFormatter.createLengthFilter(resources.getInteger(R.integer.const_text_limit_company) + 1, null) });
    // IME_ACTION_DONE is the action editorActionListener reacts to when the user finishes typing.
    companyEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
    companyEdit.setRawInputType(InputType.TYPE_CLASS_TEXT);

    companyDeleteImage = (ImageView) findViewById(R.id.image_company_delete);
    companyHelperText = (TextView) findViewById(R.id.text_helper_company);

    schoolLayout = (LinearLayout) findViewById(R.id.layout_school);
    schoolEdit = (GlamBackPressEditText) findViewById(R.id.edit_school);
    schoolEdit.setCursorVisible(false);
    schoolEdit.setFilters(new InputFilter[] { TimeFormatter.createDisabledFilter(),
      TimeFormatter.createLengthFilter(resources.getInteger(R.integer.const_text_limit_school) + 1, null) });
    schoolEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
    schoolEdit.setRawInputType(InputType.TYPE_CLASS_TEXT);
    schoolDeleteImage = (ImageView) findViewById(R.id.image_school_delete);
    schoolHelperText = (TextView) findViewById(R.id.text_helper_school);

    nicknameLayout = (GlamProfileInfoLayout) findViewById(R.id.layout_nickname);
    genderLayout = (GlamProfileInfoLayout) findViewById(R.id.layout_gender);
    birthdayLayout = (GlamProfileInfoLayout) findViewById(R.id.layout_birthday);
    locationLayout = (GlamProfileInfoLayout) findViewById(R.id.layout_location);
    heightLayout = (GlamProfileInfoLayout) findViewById(R.id.layout_height);
    bodyTypeLayout = (GlamProfileInfoLayout) findViewById(R.id.layout_body_type);
    jobLayout = (GlamProfileInfoLayout) findViewById(R.id.layout_job);
    educationLayout = (GlamProfileInfoLayout) findViewById(R.id.layout_education);
    characterLayout = findViewById(R.id.layout_character);
    religionLayout = (GlamProfileInfoLayout) findViewById(R.id.layout_religion);
    drinkingLayout = (GlamProfileInfoLayout) findViewById(R.id.layout_drinking);
    smokingLayout = (GlamProfileInfoLayout) findViewById(R.id.layout_smoking);

    authorizationLayout = (ViewGroup) findViewById(R.id.layout_authorization);
    authorizationIconLayout = authorizationLayout.findViewById(R.id.layout_authorization_icon);
    authorizationText = authorizationLayout.findViewById(R.id.text_authorization);
    authorizationSettingText = authorizationLayout.findViewById(R.id.text_authorization_setting);

    additionalContainer = (ViewGroup) findViewById(R.id.layout_additional_container);
    // Each additional layout is stored at its type's ordinal so that setAdditionalTags can find it
    // from the type alone.
    additionalLayouts[AdditionalType.ATTRACTIONS.ordinal()] = (ViewGroup) findViewById(R.id.layout_additional_attractions);
    additionalLayouts[AdditionalType.INTERESTS.ordinal()] = (ViewGroup) findViewById(R.id.layout_additional_interests);
    additionalLayouts[AdditionalType.DATINGS.ordinal()] = (ViewGroup) findViewById(R.id.layout_additional_datings);
    additionalLayouts[AdditionalType.LIFESTYLES.ordinal()] = (ViewGroup) findViewById(R.id.layout_additional_life_styles);

    // Each additional layout shares the child ids text_title, tagview_group and text_hint; the
    // loop looks them up inside each layout.
    for (int i = 0; i < additionalLayouts.length; i++) {
      additionalTitles[i] = additionalLayouts[i].findViewById(R.id.text_title);
      additionalTagViews[i] = additionalLayouts[i].findViewById(R.id.tagview_group);
      additionalHints[i] = additionalLayouts[i].findViewById(R.id.text_hint);

      // Placeholders are chosen by raw index: 0, 1 and 3 get their own strings, and any other
      // index keeps the hint text from the layout.
      switch (i){
        case 0:
          additionalHints[i].setText(R.string.profile_placeholder_characteristics_text);
          break;
        case 1:
          additionalHints[i].setText(R.string.profile_placeholder_interests_text);
          break;
        case 3:
          additionalHints[i].setText(R.string.profile_placeholder_lifestyle_text);
          break;
      }
    }

    // Choice-type fields show the same "choose" placeholder until a value is set.
    heightLayout.setHint(R.string.edit_profile_choose_placeholder);
    bodyTypeLayout.setHint(R.string.edit_profile_choose_placeholder);
    jobLayout.setHint(R.string.edit_profile_choose_placeholder);
    educationLayout.setHint(R.string.edit_profile_choose_placeholder);
    characterLayout.setHint(R.string.edit_profile_choose_placeholder);
    religionLayout.setHint(R.string.edit_profile_choose_placeholder);
    drinkingLayout.setHint(R.string.edit_profile_choose_placeholder);
    smokingLayout.setHint(R.string.edit_profile_choose_placeholder);

  }

  @Override
  protected void createLoadingTimer() {
    // Apart from the base behaviour, this override attaches every listener on the screen, so the
    // views bound in setContentLayout must already exist.
    super.createLoadingTimer();

    // back button
    backButton.setOnClickListener(view -> ProfileEditActivity.this.onBackClick(view));

    // done button
    doneButton.setOnClickListener(view -> ProfileEditActivity.this.onDoneClick(view));

    // 사진
    photoLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Opens photo input under request code 1016; the third argument is true only in REVIEW
        // mode, and the presenter handles the result.
        startActivityForResult(InputPhotoActivity.createIntentWithOptions(context, false, editMode == EditMode.REVIEW,
          themeRes, SlidingLayoutActivity.Mode.EDIT, entrySource), 1016);
      }
    });

    // 사진 가이드라인
    guidelineText.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // The guideline page opens in ReactActivity under the "webView" route, with the title and
        // URL passed in an "args" bundle.
        Bundle bundle = new Bundle();
        bundle.putString("title", WebLink.GuideLine.getTitle(resources));
        bundle.putString("uri", WebLink.GuideLine.getUrl());

        Intent intent = new Intent(context, ReactActivity.class);
        intent.putExtra("route", "webView");
        intent.putExtra("args", bundle);
        startActivity(intent);
      }
    });

    // 닉네임
    nicknameLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Nickname, gender and birthday open local dialogs, while location, job, about-me, account
        // and additional tags open child screens.
        showNicknameDialog();
      }
    });

    // 성별
    genderLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        showGenderDialog();
      }
    });

    // 생일
    birthdayLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        showBirthdayPicker();
      }
    });

    // 위치
    locationLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Location input returns under request code 1003.
        startActivityForResult(LocationInputActivity.createIntent(context, false, false, false, themeRes),
          1003);
      }
    });

    // 하고 싶은 말
    aboutMeLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // The layout and its hint both open the about-me input, because the hint sits over the
        // layout and would otherwise take the tap.
        openAboutMeInput();
      }
    });

    aboutMeHint.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        openAboutMeInput();
      }
    });

    // 키
    heightLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        showHeightDialog();
      }
    });

    // 체형
    bodyTypeLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        showBodyTypeDialog();
      }
    });

    // 직업
    jobLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // The job screen receives the current job rejection message from the presenter, so a
        // rejected job can be re-edited against it; the result comes back under 1006.
        startActivityForResult(InputJobActivity.newIntentWithRejectMessage(context, false, SlidingLayoutActivity.Mode.EDIT, presenter.getRejectMessage(RejectMessageType.JOB)),
          1006);
      }
    });

    // 학력
    educationLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        showEducationDialog();
      }
    });

    // 묘사
    characterLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        showCharacterDialog();
      }
    });

    // 종교
    religionLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Religion options are loaded through the presenter first, and the dialog opens only once
        // the callback delivers them.
        presenter.loadReligions(new LoadDataEndCallBack<ReligionType[]>() {
          @Override
          public void onDataLoaded(ReligionType[] result) {
            showReligionDialog(result);
          }
        });
      }
    });

    // 음주
    drinkingLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        showDrinkingDialog();
      }
    });

    // 흡연
    smokingLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        showSmokingDialog();
      }
    });

    // 계정 설정
    authorizationSettingText.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Account settings return under request code 1013.
        openAccountSettings();
      }
    });

    // 추가 정보 보기
    additionalLayouts[AdditionalType.ATTRACTIONS.ordinal()].setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Attractions, interests and lifestyles each log their own entry event with source
        // "edit_profile" and share request code 1014; the type passed in tells the input screen
        // which group to edit.
        Bundle params = new Bundle();
        params.putString("source", "edit_profile");
        StatisticsFacade.newEventBuilder().logEvent("enter_attraction", params);

        startActivityForResult(InputAdditionalActivity.createIntentWithTheme(context, false,
          AdditionalType.ATTRACTIONS, SlidingLayoutActivity.Mode.EDIT, themeRes),
          1014);
      }
    });

    // 관심사
    additionalLayouts[AdditionalType.INTERESTS.ordinal()].setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        Bundle params = new Bundle();
        params.putString("source", "edit_profile");
        StatisticsFacade.newEventBuilder().logEvent("enter_interest", params);

        startActivityForResult(InputAdditionalActivity.createIntentWithTheme(context, false,
          AdditionalType.INTERESTS, SlidingLayoutActivity.Mode.EDIT, themeRes),
          1014);
      }
    });

    // 라이프 스타일
    additionalLayouts[AdditionalType.LIFESTYLES.ordinal()].setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        Bundle params = new Bundle();
        params.putString("source", "edit_profile");
        StatisticsFacade.newEventBuilder().logEvent("enter_lifestyle", params);

        startActivityForResult(InputAdditionalActivity.createIntentWithTheme(context, false,
          AdditionalType.LIFESTYLES, SlidingLayoutActivity.Mode.EDIT, themeRes),
          1014);
      }
    });

    companyDeleteImage.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Clearing the field fires the text watcher, which schedules an update with an empty
        // company one second later.
        companyEdit.setText("");
      }
    });

    companyEdit.addTextChangedListener(new TextWatcher() {

      // Watcher state is per field: the text before each change, whether the first change has been
      // seen, the limit, and the pending debounce timer.
      private String previousText;
      private boolean initialized;

      private final int limit = resources.getInteger(R.integer.const_text_limit_company);

      private Timer timer;

      @Override
      public void beforeTextChanged(CharSequence text, int start, int after, int before) {
        // Kept so onTextChanged can ignore notifications where the text did not actually change.
        previousText = String.valueOf(text);
      }

      @Override
      public void onTextChanged(CharSequence text, int start, int before, int after) {
        // The helper check uses the full field text, not the changed range, and compares its
        // trimmed length with the limit.
        String currentText = String.valueOf(companyEdit.getText());

        // With a limit of 20, a trimmed length of 21 shows the limit message, and going back to 20
        // or fewer hides and clears it.
        if (currentText.trim().length() > limit) {
          companyHelperText.setVisibility(View.VISIBLE);
          companyHelperText.setText(resources.getString(R.string.limit_text_count, limit));
        } else {
          companyHelperText.setVisibility(View.GONE);
          companyHelperText.setText("");
        }

        // The first notification after the listener is attached only updates the helper text, so
        // it never sends an update or changes the delete icon.
        if (!initialized) {
          initialized = true;
          return;
        }

        // When the text is unchanged, for example after a setText with the same content, no update
        // is scheduled.
        if (previousText != null) {
          if (previousText.equals(String.valueOf(text))) {
            return;
          }
        }

        final int cancel = View.GONE;
        int visible = cancel;

        // The delete icon shows only while the trimmed text is non-empty.
        if (currentText.trim().length() > 0) {
          visible = View.VISIBLE;
        }

        companyDeleteImage.setVisibility(visible);

        // Debounce: each change cancels the pending timer, so only the last edit in a burst
        // reaches the presenter.
        if (timer != null) {
          timer.cancel();
        }

        timer = new Timer();

        final TimerTask timerTask = new TimerTask() {

          public void run() {
            // Runs on the Timer's own thread one second after the last change; the trimmed text is
            // cut to the limit, so a 21-character entry with limit 20 sends its first 20
            // characters.
            String textEditing = String.valueOf(companyEdit.getText()).trim();

            if (textEditing.length() > limit) {
              textEditing = textEditing.substring(0, limit);
            }

            UserRequest request = new UserRequest();
            request.company = textEditing;

            // Only company is set on the request, so the presenter receives just this one field.
            presenter.updateUser(request);
          }
        };

        long DELAY_TIMER = 1000;
        // The one-second delay is the debounce window; typing again within it restarts the wait.
        timer.schedule(timerTask, DELAY_TIMER);
      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    });

    // Works like the company delete icon, and clearing triggers the school watcher's debounced
    // update.
    schoolDeleteImage.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        schoolEdit.setText("");
      }
    });

    // Same logic as the company watcher, using the school limit, helper, delete icon and the
    // request's school field.
    schoolEdit.addTextChangedListener(new TextWatcher() {

      private String previousText;
      private boolean initialized;

      private final int limit = resources.getInteger(R.integer.const_text_limit_school);

      private Timer timer;

      @Override
      public void beforeTextChanged(CharSequence text, int start, int after, int before) {
        previousText = String.valueOf(text);
      }

      @Override
      public void onTextChanged(CharSequence text, int start, int before, int after) {
        String currentText = String.valueOf(schoolEdit.getText());

        // Same over-limit check as the company field, using the school limit.
        if (currentText.trim().length() > limit) {
          schoolHelperText.setVisibility(View.VISIBLE);
          schoolHelperText.setText(resources.getString(R.string.limit_text_count, limit));
        } else {
          schoolHelperText.setVisibility(View.GONE);
          schoolHelperText.setText("");
        }

        // The first notification again only refreshes the helper.
        if (!initialized) {
          initialized = true;
          return;
        }

        if (previousText != null) {
          if (previousText.equals(String.valueOf(text))) {
            return;
          }
        }

        final int cancel = View.GONE;
        int visible = cancel;

        if (currentText.trim().length() > 0) {
          visible = View.VISIBLE;
        }

        schoolDeleteImage.setVisibility(visible);

        // Pending school updates are replaced, so only the last edit within one second is sent.
        if (timer != null) {
          timer.cancel();
        }

        timer = new Timer();

        final TimerTask timerTask = new TimerTask() {

          public void run() {
            // Trimmed and cut to the school limit before sending, on the Timer thread.
            String textEditing = String.valueOf(schoolEdit.getText()).trim();

            if (textEditing.length() > limit) {
              textEditing = textEditing.substring(0, limit);
            }

            UserRequest request = new UserRequest();
            request.school = textEditing;

            presenter.updateUser(request);
          }
        };

        long DELAY_TIMER = 1000;
        timer.schedule(timerTask, DELAY_TIMER);
      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    });

    // One shared touch listener tells the two fields apart by view id.
    companyEdit.setOnTouchListener(touchListener);
    schoolEdit.setOnTouchListener(touchListener);

    // edit text enter 이벤트
    companyEdit.setOnEditorActionListener(editorActionListener);
    // Done on either field hides both delete icons and clears the focus marker.
    schoolEdit.setOnEditorActionListener(editorActionListener);

    // 키보드 이벤트
    net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent.setEventListener(activity, new net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener() {
      // Extra space left below the focused field when scrolling it into view.
      final private int offsetY = DimenUtils.dpToPx(64);
      // Bottom of the visible window frame, captured the first time the keyboard opens and reused
      // after that; zero means it has not been measured yet.
      int screenHeight = 0;

      @Override
      public void onVisibilityChanged(boolean visible) {
        if (visible) {
          // 화면 하단 위치 저장
          if (screenHeight == 0) {
            // Read while the keyboard is visible, so the frame bottom is the top edge of the
            // keyboard area.
            Rect rect = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            screenHeight = rect.bottom;
          }

          View focusedView = null;

          // Only a company or school field marked by the touch listener is scrolled; with
          // focusedFieldId 0, nothing moves.
          switch (focusedFieldId) {
            case R.id.edit_company:
              focusedView = companyEdit;
              break;

            case R.id.edit_school:
              focusedView = schoolEdit;
              break;
          }

          if (focusedView != null) {
            int[] location = new int[2];
            focusedView.getLocationInWindow(location);

            // Example: field top at 1500 px in the window, height 120 px, offset 192 px and
            // screenHeight 1400 px give scrollBy(0, 412); a field already well above the keyboard
            // gives a negative amount and scrolls up.
            scrollView.scrollBy(0, location[1] + offsetY + focusedView.getHeight() - screenHeight);
          }
        } else {
          // A visible helper means the text went one character over the limit, which the
          // limit-plus-one filter allows; when the keyboard closes the last character is removed,
          // bringing the text back to the limit.
          if (schoolHelperText.getVisibility() == View.VISIBLE) {
            String currentText = schoolEdit.getText().toString();
            currentText = currentText.substring(0, schoolEdit.getText().length() - 1);
            schoolEdit.setText(currentText);
          }

          if (companyHelperText.getVisibility() == View.VISIBLE) {
            String currentText = companyEdit.getText().toString();
            currentText = currentText.substring(0, companyEdit.getText().length() - 1);
            companyEdit.setText(currentText);
          }
        }
      }
    });

    // The custom back-press hook on each field resets the same state as the IME done action.
    companyEdit.setOnBackPressListener(backPressListener);
    schoolEdit.setOnBackPressListener(backPressListener);
  }

  private final View.OnTouchListener touchListener = new View.OnTouchListener() {

    @Override
    public boolean onTouch(View v, MotionEvent event) {
      EditText editText = null;

      // Only EditText views are handled; anything else passes the touch through untouched.
      if (v instanceof EditText) {
        editText = (EditText) v;
      }

      if (editText == null) {
        return false;
      }

      // Uses the trimmed length, so whitespace-only text does not show a delete icon.
      int length = String.valueOf(editText.getText()).trim().length();

      // 커서 표시
      editText.setCursorVisible(true);

      // 포커스
      focusedFieldId = editText.getId();

      // Shows the tapped field's delete icon when it has text and hides the other field's cursor
      // and icon, so only one field looks active.
      switch (editText.getId()) {
        case R.id.edit_company:
          companyDeleteImage.setVisibility(length > 0 ? View.VISIBLE : View.GONE);
          schoolEdit.setCursorVisible(false);
          schoolDeleteImage.setVisibility(View.GONE);

          break;

        case R.id.edit_school:
          schoolDeleteImage.setVisibility(length > 0 ? View.VISIBLE : View.GONE);
          companyEdit.setCursorVisible(false);
          companyDeleteImage.setVisibility(View.GONE);

          break;
      }

      // Returning false leaves the touch to the EditText itself, so focus and cursor placement
      // still work.
      return false;
    }
  };

  private final TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
      // Other IME actions are ignored; returning false does not consume the action here.
      if (actionId == EditorInfo.IME_ACTION_DONE) {
        schoolDeleteImage.setVisibility(View.GONE);
        companyDeleteImage.setVisibility(View.GONE);
        v.setCursorVisible(false);
        focusedFieldId = 0;
      }

      return false;
    }
  };

  private final GlamBackPressEditText.OnBackPressListener backPressListener = new GlamBackPressEditText.OnBackPressListener() {

    @Override
    public void onBackPress(EditText view) {
      // Hides both delete icons and the cursor and clears focusedFieldId, so a later keyboard show
      // does not scroll.
      schoolDeleteImage.setVisibility(View.GONE);
      companyDeleteImage.setVisibility(View.GONE);
      view.setCursorVisible(false);
      focusedFieldId = 0;
    }
  };

  /**
   * Id of the field last touched, shared by the touch, editor-action, back-press and keyboard
   * listeners; 0 means no field.
   */
  private int focusedFieldId = 0;

  @Override
  public void showPhotoItems(EditPhotoItem[] items) {
    // Null leaves the grid as it is; otherwise the array must have at least six entries, because
    // slots 0 to 5 are indexed directly, though single entries may be null.
    if (items == null) {
      return;
    }

    for (int i = 0; i < items.length; i++) {
      EditPhotoItem item = items[i];
    }

    List<DraggableView> viewList = new ArrayList<>();

    // In right-to-left layouts the first DraggablePoint value is mirrored (0 becomes 2 and 2
    // becomes 0), while the second value stays 0 for items 0–2 and 1 for items 3–5 and the third
    // equals the item index.
    if (getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
      viewList.add(new DraggableView(new DraggablePoint(2, 0, 0), 1, 1, createPhotoItemView(items[0]), false));
      viewList.add(new DraggableView(new DraggablePoint(1, 0, 1), 1, 1, createPhotoItemView(items[1]), false));
      viewList.add(new DraggableView(new DraggablePoint(0, 0, 2), 1, 1, createPhotoItemView(items[2]), false));
      viewList.add(new DraggableView(new DraggablePoint(2, 1, 3), 1, 1, createPhotoItemView(items[3]), false));
      viewList.add(new DraggableView(new DraggablePoint(1, 1, 4), 1, 1, createPhotoItemView(items[4]), false));
      viewList.add(new DraggableView(new DraggablePoint(0, 1, 5), 1, 1, createPhotoItemView(items[5]), false));
    } else {
      viewList.add(new DraggableView(new DraggablePoint(0, 0, 0), 1, 1, createPhotoItemView(items[0]), false));
      viewList.add(new DraggableView(new DraggablePoint(1, 0, 1), 1, 1, createPhotoItemView(items[1]), false));
      viewList.add(new DraggableView(new DraggablePoint(2, 0, 2), 1, 1, createPhotoItemView(items[2]), false));
      viewList.add(new DraggableView(new DraggablePoint(0, 1, 3), 1, 1, createPhotoItemView(items[3]), false));
      viewList.add(new DraggableView(new DraggablePoint(1, 1, 4), 1, 1, createPhotoItemView(items[4]), false));
      viewList.add(new DraggableView(new DraggablePoint(2, 1, 5), 1, 1, createPhotoItemView(items[5]), false));
    }

    // 사진 툴팁 닫기
    dismissPhotoTooltip();

    // Replaces all six cells at once.
    photoLayout.setList(viewList);

    try {
      // Any earlier induce tooltip is closed before deciding whether to show a new one, so at most
      // one exists.
      if (inducePhotoTooltip != null) {
        inducePhotoTooltip.close();
      }

      int index = -1;

      // The loop covers only index 0, so the induce tooltip can only anchor to the first photo,
      // and only when that item is a default one.
      for (int i = 0; i < 1; i++) {
        if (items[i] != null && items[i].isDefault) {
          index = i;
        }
      }

      // Shown only for a default first photo and only until the user has tapped the tooltip once.
      if (index >= 0 && !tooltipDismissed) {
        inducePhotoTooltip = ViewTooltip.on(activity, viewList.get(index).getView())
          .text(resources.getString(R.string.profile_profile_upload_Induce_tooltip_text))
          .onClick(new ViewTooltip.ListenerClick() {
            @Override
            public void onClick(View view) {
              // Tapping the tooltip stops showPhotoItems from recreating it.
              tooltipDismissed = true;
            }
          })
          .scrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
              // Scrolling the page more than 250 px down closes the tooltip.
              if (scrollY > 250) {
                inducePhotoTooltip.close();
              }
            }
          });
        ViewTooltipExtKt.applyDefaultStyle(inducePhotoTooltip, ViewTooltip.Position.BOTTOM);
        inducePhotoTooltip.show();
      }
    } catch (Exception e) {
      // Any exception while building the tooltip is printed and the grid stays as set.
      e.printStackTrace();
    }
  }

  @Override
  public void showPhotos(final boolean isStateOk, final EditPhotoItem[] items, final int progress, final boolean animate) {
    // The work is posted to the UI thread, so the presenter may call this from a background
    // thread.
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        switch (editMode) {
          case EDIT:
          case JOIN_EDIT: {
            // In edit modes the done button follows isStateOk, even though init hides it there.
            doneButton.setEnabled(isStateOk);

            // A logged-out user or progress of 100 or more shows the plain title; for example,
            // progress 70 with animate true shows the indicator at 70 and the percentage title,
            // both tinted by PercentColor.
            if (!presenter.isLoggedIn() || progress >= 100) {
              progressIndicator.setVisibility(View.GONE);
              titleText.setText(R.string.edit_profile_top_bar_title);
              titleText.setTextColor(resources.getColor(R.color.guide_black_op90));
            } else {
              // With animate false and progress under 100, the indicator and title keep their
              // previous state.
              if (animate) {
                progressIndicator.setVisibility(View.VISIBLE);
                progressIndicator.setProgressCompat(progress, false);
                progressIndicator.setIndicatorColor(PercentColor.INSTANCE.colorForPercent(progress));
                titleText.setText(resources.getString(R.string.profile_completeness_percentage_text_num, progress));
                titleText.setTextColor(PercentColor.INSTANCE.colorForPercent(progress));
              }
            }
          }
          break;

          // Review mode never shows progress; done depends on whether any rejection is still
          // visible.
          case REVIEW: {
            progressIndicator.setVisibility(View.GONE);
            titleText.setText(R.string.edit_profile_top_bar_title);
            titleText.setTextColor(resources.getColor(R.color.guide_black_op90));

            boolean hasError = false;

            // Any field still showing a rejection marker counts as an error; photos are checked
            // only when no field is marked.
            if (nicknameLayout.isErrorShown() || genderLayout.isErrorShown()
              || birthdayLayout.isErrorShown() || locationLayout.isErrorShown() || heightLayout.isErrorShown()
              || bodyTypeLayout.isErrorShown() || jobLayout.isErrorShown() || educationLayout.isErrorShown()
              || characterLayout.isErrorShown() || religionLayout.isErrorShown() || drinkingLayout.isErrorShown()
              || smokingLayout.isErrorShown()) {
              hasError = true;
            } else {
              if (items != null) {
                for (EditPhotoItem item : items) {
                  // One rejected photo is enough to block done.
                  if (item != null && item.rejected) {
                    hasError = true;
                    break;
                  }
                }
              }
            }

            // When the state is not OK, gender becomes editable only if it shows a rejection
            // marker.
            if (!isStateOk) {
              genderLayout.setEnabled(genderLayout.isErrorShown());
            }

            // Done needs both no visible error and isStateOk.
            doneButton.setEnabled(!hasError && isStateOk);
          }
          break;
        }
      }
    });
  }

  @Override
  public void showRejects(List<UserResponse.Rejects> rejects) {
    // A null list changes nothing, so existing markers and messages stay; an empty list clears the
    // two message texts below.
    if (rejects == null) {
      return;
    }

    // Field markers come from the presenter's reject titles, not from this list, for nickname,
    // birthday, gender, height and job.
    if (presenter.getRejectTitle(RejectMessageType.NICKNAME) != null) {
      nicknameLayout.showError();
    } else {
      nicknameLayout.hideError();
    }

    if (presenter.getRejectTitle(RejectMessageType.BIRTHDAY) != null) {
      birthdayLayout.showError();
    } else {
      birthdayLayout.hideError();
    }

    if (presenter.getRejectTitle(RejectMessageType.GENDER) != null) {
      genderLayout.showError();
    } else {
      genderLayout.hideError();
    }

    if (presenter.getRejectTitle(RejectMessageType.HEIGHT) != null) {
      heightLayout.showError();
    } else {
      heightLayout.hideError();
    }

    if (presenter.getRejectTitle(RejectMessageType.JOB) != null) {
      jobLayout.showError();
    } else {
      jobLayout.hideError();
    }

    if (rejects.size() > 0) {
      String message = null;
      String photoMessage = null;
      String personalInfoMessage = null;
      String initMessage = null;
      String singleCertMessage = null;
      String fdMessage = null;
      String uploadAgainMessage = null;

      for (UserResponse.Rejects reject : rejects) {
        // Contexts that do not map to a RejectMessageType are treated as free text and shown line
        // by line in the general message.
        RejectMessageType type = (RejectMessageType) TypeUtils.getByCode(RejectMessageType.class, reject.context);

        if (type != null) {
          switch (type) {
            case BIRTHDAY:
            case GENDER:
            case HEIGHT:
            case JOB:
            case NICKNAME:
              // Personal-info rejections are joined with ", " in list order, for example nickname
              // then height gives "descN, descH".
              if (personalInfoMessage == null) {
                personalInfoMessage = type.getDesc();
              } else {
                personalInfoMessage += ", " + type.getDesc();
              }

              break;

            // Single, use-yours, upload-again and picture descriptions are overwritten by later
            // entries, so only the last of each kind is kept.
            case SINGLE:
              singleCertMessage = type.getDesc();
              break;

            case USE_YOURS:
              fdMessage = type.getDesc();
              break;

            case UPLOAD_PHOTO_AGAIN:
              uploadAgainMessage = type.getDesc();
              break;

            case PICTURE_0:
            case PICTURE_1:
            case PICTURE_2:
            case PICTURE_3:
            case PICTURE_4:
            case PICTURE_5:
              photoMessage = type.getDesc();
              break;
          }
        } else {
          if (initMessage == null) {
            initMessage = reject.context;
          } else {
            initMessage += "\n" + reject.context;
          }
        }
      }

      // 개인 정보 항목과 사진 항목을 한 문장으로 합친다
      if (photoMessage != null) {
        // A picture rejection shows the photo notice and is appended to any personal-info text,
        // for example "descN, descH, descP".
        photoMessageText.setVisibility(View.VISIBLE);

        if (personalInfoMessage != null) {
          photoMessage = personalInfoMessage + ", " + photoMessage;
        }
      } else {
        photoMessageText.setVisibility(View.GONE);
        // Without a picture rejection, the personal-info text alone fills the tag-alert part.
        photoMessage = personalInfoMessage;
      }

      // The message box hides only when none of the five parts is present.
      if (photoMessage == null && initMessage == null && singleCertMessage == null && fdMessage == null
        && uploadAgainMessage == null) {
        initMessageText.setVisibility(View.GONE);
      } else {
        initMessageText.setVisibility(View.VISIBLE);

        if (photoMessage != null) {
          // Lines are built in fixed order: tag alert, free-text contexts, single, use-yours,
          // upload-again, each separated by "\n"; for example nickname plus unknown "abc" gives
          // the formatted alert, a newline, then "abc".
          message = resources.getString(R.string.edit_rejected_profile_warning_tag_alert_default, photoMessage);
        }

        if (initMessage != null) {
          if (message == null) {
            message = initMessage;
          } else {
            message += "\n" + initMessage;
          }
        }

        if (singleCertMessage != null) {
          if (message == null) {
            message = singleCertMessage;
          } else {
            message += "\n" + singleCertMessage;
          }
        }

        if (fdMessage != null) {
          if (message == null) {
            message = fdMessage;
          } else {
            message += "\n" + fdMessage;
          }
        }

        if (uploadAgainMessage != null) {
          if (message == null) {
            message = uploadAgainMessage;
          } else {
            message += "\n" + uploadAgainMessage;
          }
        }

        initMessageText.setText(message);
      }
    } else {
      // An empty list hides both message texts.
      initMessageText.setVisibility(View.GONE);
      photoMessageText.setVisibility(View.GONE);
    }
  }

  /**
   * Rebuilds the verification icons and sentence from scratch each time; the list must not be
   * null.
   */
  public void setVerifications(List<String> verifications) {
    if (verifications.size() > 0) {
      int count = verifications.size();
      authorizationIconLayout.removeAllViews();

      // The names are joined with ", " and the whole list is wrapped in one format string after
      // the last entry.
      String message = "";
      int offset = (int) DimenUtils.dpToPxFloat(14.0f);

      for (int i = 0; i < count; i++) {
        String verification = verifications.get(i);

        ImageView image = new ImageView(context);
        ViewGroup.MarginLayoutParams layoutParameters = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // Each icon is offset by 14 dp times its index, so icons overlap like a stack; with three
        // entries the offsets are 0, 14 and 28 dp.
        layoutParameters.leftMargin = offset * i;
        image.setLayoutParams(layoutParameters);

        if (verification.equals("email")) {
          image.setImageResource(R.drawable.profile_authorization_email);
          message += resources.getString(R.string.email);
        } else if (verification.equals("facebook")) {
          image.setImageResource(R.drawable.profile_authorization_fb);
          message += resources.getString(R.string.facebook);
        } else if (verification.equals("phone")) {
          image.setImageResource(R.drawable.profile_authorization_phone);
          message += resources.getString(R.string.mobile_number);
        }

        // For ["email", "phone"] the text grows as "Email, " then "Email, Mobile", which is then
        // placed into profile_account_verification_value.
        if (i == count - 1) {
          message = resources.getString(R.string.profile_account_verification_value, message);
        } else {
          message += ", ";
        }

        // Inserting at index 0 puts later icons first in child order, so the first verification
        // ends up drawn on top.
        authorizationIconLayout.addView(image, 0);
      }

      authorizationText.setText(message);
    } else {
      // An empty list removes all icons and clears the text.
      authorizationIconLayout.removeAllViews();
      authorizationText.setText("");
    }
  }

  @Override
  public void showUser(UserResponse user) {
    // Fills every field from the loaded user; it is called with full data, so each value
    // overwrites what is shown.
    nicknameLayout.setValueText(user.nickname);

    switch (editMode) {
      case JOIN_EDIT:
      case EDIT:
        // Gender is never editable from here in any mode; showRejects and showPhotos can enable it
        // in review.
        genderLayout.setEnabled(false);
        // Birthday is editable only when the server response allows it, and a locked birthday uses
        // the fixed dark colour instead of the themed one.
        birthdayLayout.setEnabled(user.is_birthday_editable);

        if (!user.is_birthday_editable)  {
          birthdayLayout.getValueTextView().setTextColor(resources.getColor(R.color.guide_black_op90));
        }

        break;

      case REVIEW:
        genderLayout.setEnabled(false);
        break;
    }

    genderLayout.setValueText(user.gender != null ? user.gender.getDesc() : "");
    birthdayLayout.setValueText(user.birthday);
    locationLayout.setValueText(user.address);

    // A null or blank message shows the hint in place of the text.
    if (user.message == null || user.message.trim().equals("")) {
      aboutMeHint.setVisibility(View.VISIBLE);
      aboutMeText.setText("");
      aboutMeText.setVisibility(View.GONE);
    } else {
      aboutMeHint.setVisibility(View.GONE);
      aboutMeText.setVisibility(View.VISIBLE);
      aboutMeText.setText(user.message);
    }

    // A height of zero or less leaves the height field as it was, keeping its placeholder.
    if (user.height > 0) {
      setHeightValue(String.valueOf(user.height));
    }

    bodyTypeLayout.setValueText(user.body_type != null ? user.body_type.getDesc() : "");

    String textCompany = String.valueOf(companyEdit.getText());
    // The field is updated only when the text differs, so identical data does not fire the watcher
    // or move the cursor.
    if (!textCompany.equals(user.company)) {
      companyEdit.setText(user.company);
    }
    jobLayout.setValueText(user.job);
    educationLayout.setValueText(user.education != null ? user.education.getDesc() : "");

    String textSchool = String.valueOf(schoolEdit.getText());

    if (!textSchool.equals(user.school)) {
      schoolEdit.setText(user.school);
    }

    String characterText = null;

    // Non-null characters are joined with ", "; when there are none the value is null, and the
    // layout receives null.
    for (CharacterType characterType : user.characters) {
      if (characterType != null) {
        if (characterText == null) {
          characterText = characterType.getDesc();
        } else {
          characterText += ", " + characterType.getDesc();
        }
      }
    }

    characterLayout.setValueText(characterText);
    religionLayout.setValueText(user.religion != null ? user.religion.getDesc() : "");
    drinkingLayout.setValueText(user.drinking != null ? user.drinking.getDesc() : "");
    smokingLayout.setValueText(user.smoking != null ? user.smoking.getDesc() : "");

    // The verification list and all four tag groups are rebuilt from this user.
    setVerifications(user.verifications);
    setAdditionalTags(AdditionalType.ATTRACTIONS, presenter.getAdditionalLabels(user.attractions));
    setAdditionalTags(AdditionalType.INTERESTS, presenter.getAdditionalLabels(user.interests));
    setAdditionalTags(AdditionalType.DATINGS, presenter.getAdditionalLabels(user.datings));
    setAdditionalTags(AdditionalType.LIFESTYLES, presenter.getAdditionalLabels(user.life_styles));
  }

  public void setNicknameValue(String nickname) {
    setLayoutValue(nicknameLayout, nickname);
  }

  public void setGenderValue(String gender) {
    setLayoutValue(genderLayout, gender);
  }

  /**
   * Sets whether the birthday can still be edited and picks its colour to match: themed
   * valueTextColor when editable, fixed dark colour when locked.
   */
  public void updateBirthday(String birthday, boolean isBirthdayEditable) {
    birthdayLayout.setEnabled(isBirthdayEditable);

    if (isBirthdayEditable) {
      TypedValue value = new TypedValue();
      getTheme().resolveAttribute(R.attr.valueTextColor, value, true);
      int valueTextColor = value.data;

      birthdayLayout.getValueTextView().setTextColor(valueTextColor);
    } else {
      birthdayLayout.getValueTextView().setTextColor(resources.getColor(R.color.guide_black_op90));
    }

    setLayoutValue(birthdayLayout, birthday);
  }

  public void setHeightValue(String height) {
    // US locale shows the height through DimenUtils.formatUsHeight; others append "cm", so 170
    // shows as "170cm", which showHeightDialog parses back.
    if (Locale.getDefault().getCountry().equals(Locale.US.getCountry())) {
      setLayoutValue(heightLayout, DimenUtils.formatUsHeight(String.valueOf(height)));
    } else {
      setLayoutValue(heightLayout, height + "cm");
    }
  }

  public void setBodyTypeValue(String bodyType) {
    setLayoutValue(bodyTypeLayout, bodyType);
  }

  public void setEducationValue(String education) {
    setLayoutValue(educationLayout, education);
  }

  public void setCharacterValue(String characters) {
    setLayoutValue(characterLayout, characters);
  }

  public void setReligionValue(String religion) {
    setLayoutValue(religionLayout, religion);
  }

  public void setDrinkingValue(String drinking) {
    setLayoutValue(drinkingLayout, drinking);
  }

  public void setSmokingValue(String smoking) {
    setLayoutValue(smokingLayout, smoking);
  }

  /**
   * Null type or labels leave the group untouched; an empty list clears the tags and shows the
   * hint.
   */
  public void setAdditionalTags(AdditionalType type, List<String> labels) {
    if (type == null || labels == null) {
      return;
    }

    // Existing tags are removed first, so repeated calls never duplicate entries.
    additionalTagViews[type.ordinal()].removeAll();

    if (labels.size() > 0) {
      additionalHints[type.ordinal()].setVisibility(View.GONE);
    } else {
      additionalHints[type.ordinal()].setVisibility(View.VISIBLE);
    }

    List<String> translatedTags = new ArrayList<>();

    switch (type) {
      case ATTRACTIONS:
        DataManager.getInstance().getMineGender();

        additionalTitles[type.ordinal()].setText(R.string.profile_section_header_attraction);

        for (String datum : labels) {
          // Raw labels are turned into display text through the enum matching the group type.
          translatedTags.add(TypeUtils.translateToDesc(AdditionalAttractionType.class, (String) datum));
        }

        break;

      case INTERESTS:
        additionalTitles[type.ordinal()].setText(R.string.profile_section_header_interest);

        for (String datum : labels) {
          translatedTags.add(TypeUtils.translateToDesc(AdditionalInterestType.class, (String) datum));
        }

        break;

      case DATINGS:
        additionalTitles[type.ordinal()].setText(R.string.profile_section_header_dating);

        for (String datum : labels) {
          translatedTags.add(TypeUtils.translateToDesc(AdditionalDatingType.class, (String) datum));
        }

        break;

      case LIFESTYLES:
        additionalTitles[type.ordinal()].setText(R.string.profile_section_header_lifestyle);

        for (String datum : labels) {
          translatedTags.add(TypeUtils.translateToDesc(AdditionalLifeStyleType.class, (String) datum));
        }

        break;
    }

    List<Tag> tags = new ArrayList<>();

    for (String translatedTag : translatedTags) {
      Tag tag = new Tag(translatedTag);
      // Tags are display-only: not clickable, shown selected, with the edit background and black
      // text.
      tag.clickable = false;
      tag.selected = true;
      tag.backgroundResId = R.drawable.bg_tagview_edit;
      tag.tagTextColorResId = R.color.guide_black;
      tag.tagTextColor = R.color.guide_black;
      tag.tagTextSelectedColor = resources.getColor(R.color.guide_black);
      tags.add(tag);
    }

    additionalTagViews[type.ordinal()].addTags(tags);
  }

  /**
   * Preselects the gender whose description matches the shown text, then sends the chosen code
   * with the gender rejection id.
   */
  public void showGenderDialog() {
    // The current gender is found by its displayed description, so it is null when the field is
    // empty or the text matches no value.
    final GenderType currentGender = TypeUtils.getByDesc(GenderType.class, String.valueOf(genderLayout.getValueTextView().getText()));

    TypedValue value = new TypedValue();
    getTheme().resolveAttribute(R.attr.valueTextColor, value, true);
    int valueTextColor = value.data;

    final SelectionGuideDialog selectionDialog = new SelectionGuideDialog(activity,
      GenderType.getSelectableItems(currentGender), valueTextColor);

    selectionDialog.setTitleRes(R.string.gender);
    selectionDialog.setListener(new SelectionGuideDialog.SelectionListener() {
      @Override
      public void onSelected(BaseDialog dialog, AbstractSelectionItem selectionItem) {
        try {
          // 항목 인덱스를 enum 값으로 변환
          GenderType selectedGender = GenderType.values()[selectionItem.index];

          // An index outside GenderType.values() throws, and the catch below logs it, leaving
          // nothing changed.
          if (selectedGender != null) {
            UserRequest request = new UserRequest();
            request.gender = selectedGender.getCode();
            request.edited_message_detail_id = presenter.getRejectMessage(RejectMessageType.GENDER);

            setGenderValue(selectedGender.getDesc());

            // Switching from a known gender to a different one resets body type to that gender's
            // average in the same request; with no known previous gender, body type is left alone.
            if (currentGender != null) {
              if (selectedGender != currentGender) {
                switch (selectedGender) {
                  case MALE: {
                    BodyType selectedBodyType = BodyType.MALE_AVERAGE;
                    request.body_type = selectedBodyType.getCode();

                    setBodyTypeValue(selectedBodyType.getDesc());
                  }
                  break;

                  case FEMALE: {
                    BodyType selectedBodyType = BodyType.FEMALE_AVERAGE;
                    request.body_type = selectedBodyType.getCode();

                    setBodyTypeValue(selectedBodyType.getDesc());
                  }
                  break;
                }
              }
            }

            // One request carries the gender, the rejection id and any body-type reset.
            presenter.updateUser(request);
          }
        } catch (RuntimeException e) {
          // Any runtime failure while applying the choice is logged and the dialog result is
          // dropped.
          AppLogger.logException(e);
        }
      }
    });

    selectionDialog.show();
  }

  /**
   * Opens the birthday dialog with the displayed date; its boolean argument is true for EDIT and
   * JOIN_EDIT.
   */
  public void showBirthdayPicker() {
    final String currentBirtyhDay = String.valueOf(birthdayLayout.getValueTextView().getText());

    TypedValue value = new TypedValue();
    getTheme().resolveAttribute(R.attr.dialogStyle, value, true);
    int dialogStyle = value.resourceId;

    BaseDialog dialog = new BirthdayEditDialog(activity, dialogStyle, currentBirtyhDay, editMode == EditMode.EDIT || editMode == EditMode.JOIN_EDIT,
      new BirthdayEditDialog.OnBirthdaySelectedListener() {
        @Override
        public void onDateSelected(final String selectedBirthDay, Date birthDate) {
          // The chosen date is stored in preferences before either branch runs.
          DataManager.getInstance().updatePreferenceBirthday(selectedBirthDay);

          switch (editMode) {
            case JOIN_EDIT:
            case EDIT: {
              // In edit modes the presenter is asked about the date and the reply sets
              // editability; a null reply leaves the field unchanged, and no update request is
              // built here.
              presenter.loadBirthday(selectedBirthDay, new LoadDataEndCallBack<EditableBirthdayResponse>() {
                @Override
                public void onDataLoaded(EditableBirthdayResponse data) {
                  if (data != null) {
                    updateBirthday(selectedBirthDay, data.is_birthday_editable);
                  }
                }
              });
            }
            break;

            // Review mode sends the birthday directly with its rejection id and keeps the field
            // editable.
            case REVIEW: {
              UserRequest request = new UserRequest();
              request.birthday = selectedBirthDay;
              request.edited_message_detail_id = presenter.getRejectMessage(RejectMessageType.BIRTHDAY);

              presenter.updateUser(request);

              updateBirthday(selectedBirthDay, true);
            }
            break;
          }
        }
      });

    dialog.show();
  }

  /**
   * Opens the nickname dialog with the current value; its boolean argument is true only in REVIEW
   * mode.
   */
  public void showNicknameDialog() {
    final String currentNickname = String.valueOf(nicknameLayout.getValueTextView().getText());

    TypedValue value = new TypedValue();
    getTheme().resolveAttribute(R.attr.dialogStyle, value, true);
    int dialogStyle = value.resourceId;

    NicknameEditDialog dialog = new NicknameEditDialog(activity, dialogStyle, currentNickname, editMode == EditMode.REVIEW,
      new NicknameEditDialog.OnNicknameChangedListener() {
        @Override
        public void onNicknameChanged(final String newNickname, boolean validate) {

          // A validated nickname is shown and sent with the nickname rejection id.
          if (validate) {
            setNicknameValue(newNickname);

            UserRequest request = new UserRequest();
            request.nickname = newNickname;
            request.edited_message_detail_id = presenter.getRejectMessage(RejectMessageType.NICKNAME);

            presenter.updateUser(request);
          } else {
            // Otherwise the presenter checks the name; on success a confirmation message is posted
            // on the default EventBus and the value is shown, with no update request built here.
            presenter.checkNickname(newNickname, new LoadDataEndCallBack<Boolean>() {
              @Override
              public void onDataLoaded(Boolean ok) {
                if (ok) {
                  org.greenrobot.eventbus.EventBus.getDefault().post(new MessageDialog(MessageDialog.MessageType.TOGGLE_CONFIRM, R.string.tag_alert_nickname_modified));
                  setNicknameValue(newNickname);
                }
              }
            });
          }
        }
      }
    );

    dialog.show();
  }

  @Override
  public void showRating(MyRatingActivity.Position ratingAction) {
    // The Join position goes to the join confirmation screen, and any other position opens the
    // rating screen for that position; this screen always finishes afterwards.
    if (ratingAction == MyRatingActivity.Position.Join) {
      startActivity(JoinConfirmActivity.createIntent(context, false));
    } else {
      startActivity(MyRatingActivity.create(context, false, ratingAction));
    }

    finish();
  }

  @Override
  public void setLoading(boolean show) {
    super.setLoading(show);
  }

  @Override
  public void hideLoading() {
    // Clears all four tag groups by passing empty lists, which brings back each group's hint.
    for (AdditionalType type : AdditionalType.values()) {
      setAdditionalTags(type, new ArrayList<>());
    }
  }

  @Override
  public void dismissLoading() {
    super.dismissLoading();
  }

  private void setLayoutValue(GlamProfileInfoLayout layout, String value) {
    // Null layout or value leaves the field unchanged, so an empty string is needed to blank a
    // field.
    if (layout != null && value != null) {
      layout.setValueText(value);
    }
  }

  /**
   * Closes the unapproved-photo tooltip if one was created.
   */
  public void dismissPhotoTooltip() {
    if (photoTooltip != null) {
      photoTooltip.close();
    }
  }

  /**
   * With allowMultiple false the tooltip appears at most once: not after the user tapped it
   * before, and not while one already exists.
   */
  public void showPhotoTooltip(View anchorView, int position, boolean allowMultiple) {
    if (!allowMultiple && PrefManager.getInstance().getBoolean(PrefManager.KEY.BL_TOOLTIP_SEEN_PHOTO_PENDING)) {
      return;
    }

    if (!allowMultiple && photoTooltip != null) {
      return;
    }

    // With allowMultiple true, tapping the same slot's warning again while its tooltip is shown
    // closes it; for example, tapping slot 4 twice shows and then hides it.
    if (allowMultiple && photoTooltip != null) {
      if (photoTooltip.isShown() && photoTooltip.getId() == position) {
        photoTooltip.close();

        return;
      }
    }

    // Any other existing tooltip is closed before a new one is attached.
    if (photoTooltip != null) {
      photoTooltip.close();
    }

    if (anchorView == null) {
      return;
    }

    ViewTooltip.Position tooltipPosition;
    // Top-row slots 0–2 show the tooltip below the anchor; slots 3–5 and any other value show it
    // above.
    switch (position) {
      case 0:
      case 1:
      case 2:
        tooltipPosition = ViewTooltip.Position.BOTTOM;
        break;

      case 3:
      case 4:
      case 5:
      default:
        tooltipPosition = ViewTooltip.Position.TOP;
        break;
    }

    // Closes the induce tooltip so the two tooltips never appear together.
    if (inducePhotoTooltip != null) {
      inducePhotoTooltip.close();
    }

    // The slot position is stored as the tooltip id, which the toggle check above compares.
    photoTooltip = ViewTooltip.on(activity, containerLayout, anchorView)
      .id(position)
      .text(resources.getString(R.string.edit_profile_tooltip_unapproved_photo))
      .onClick(new ViewTooltip.ListenerClick() { // Or
        @Override
        public void onClick(View view) {
          // Tapping records that the tooltip was seen, which stops future single-show calls.
          PrefManager.getInstance().putBoolean(PrefManager.KEY.BL_TOOLTIP_SEEN_PHOTO_PENDING, true);
        }
      });

    ViewTooltipExtKt.applyDefaultStyle(photoTooltip, tooltipPosition);
    photoTooltip.show();
  }

  /**
   * Logs the entry event and passes the current message to the about-me input, returning under
   * 1015.
   */
  public void openAboutMeInput() {
    Bundle params = new Bundle();
    params.putString("source", "edit_profile");
    StatisticsFacade.newEventBuilder().logEvent("enter_introduce_message", params);

    String message = String.valueOf(aboutMeText.getText());

    startActivityForResult(InputAboutMeActivity.createIntentWithTheme(context, false, message, themeRes),
      1015);
  }

  public void openAccountSettings() {
    startActivityForResult(AccountActivity.newIntent(context, false, true),
      1013);
  }


  public void showBodyTypeDialog() {
    Bundle params = new Bundle();
    params.putString("source", "edit_profile");
    StatisticsFacade.newEventBuilder().logEvent("enter_body", params);

    // Without the user's gender the dialog cannot list body types, so nothing opens.
    GenderType meGenderType = GenderType.getMeGenderType(true);

    if (meGenderType == null) {
      return;
    }

    BodyType currentBodyType = TypeUtils.getByDesc(BodyType.class, String.valueOf(bodyTypeLayout.getValueTextView().getText()));

    // For a female user, male body types matched from the text map to female equivalents so the
    // preselection fits the female list; for example, MALE_CHUBBY becomes FEMALE_BBW.
    if (meGenderType == GenderType.FEMALE && currentBodyType != null) {
      if (currentBodyType == BodyType.MALE_SKINNY) {
        currentBodyType = BodyType.FEMALE_SKINNY;
      }

      if (currentBodyType == BodyType.MALE_AVERAGE) {
        currentBodyType = BodyType.FEMALE_AVERAGE;
      }

      if (currentBodyType == BodyType.MALE_CHUBBY) {
        currentBodyType = BodyType.FEMALE_BBW;
      }
    }

    TypedValue value = new TypedValue();
    getTheme().resolveAttribute(R.attr.valueTextColor, value, true);
    int valueTextColor = value.data;

    // The selectable list depends on both the current body type and the user's gender.
    SelectionGuideDialog selectionDialog = new SelectionGuideDialog(activity,
      BodyType.getSelectableItems(currentBodyType, meGenderType, false), valueTextColor);

    selectionDialog.setTitleRes(R.string.body_shape);
    selectionDialog.setListener(new SelectionGuideDialog.SelectionListener() {
      @Override
      public void onSelected(BaseDialog dialog, AbstractSelectionItem selectionItem) {
        try {
          // 항목 인덱스를 enum 값으로 변환
          final BodyType changedBodyType = BodyType.values()[selectionItem.index];

          // The chosen index maps to BodyType.values(); an out-of-range index throws and is
          // logged, and only body_type is sent.
          UserRequest request = new UserRequest();
          request.body_type = changedBodyType.getCode();
          presenter.updateUser(request);

          setBodyTypeValue(changedBodyType.getDesc());
        } catch (RuntimeException e) {
          AppLogger.logException(e);
        }
      }
    });

    selectionDialog.show();
  }

  public void showHeightDialog() {
    Bundle params = new Bundle();
    params.putString("source", "edit_profile");
    StatisticsFacade.newEventBuilder().logEvent("enter_height", params);

    // The current height is parsed back from the displayed text to centre the picker.
    String height = String.valueOf(heightLayout.getValueTextView().getText());

    int midItemAt;
    // US heights are parsed and clamped to 120–200, and a parse failure falls back to 150.
    if (Locale.getDefault().getCountry().equals(Locale.US.getCountry())) {
      try {
        midItemAt = DimenUtils.parseUsHeight(height);

        if (midItemAt < 120) {
          midItemAt = 120;
        } else if (midItemAt > 200) {
          midItemAt = 200;
        }
      } catch (NumberFormatException e) {
        AppLogger.logException(e);
        midItemAt = 150;
      }
    } else {
      // Other locales strip "cm" and parse the rest, so "170cm" gives 170; an empty field throws
      // NumberFormatException and falls back to 150, with no clamping.
      height = height.replace("cm", "");
      try {
        midItemAt = new Integer(height);
      } catch (NumberFormatException e) {
        AppLogger.logException(e);
        midItemAt = 150;
      }
    }

    // The height cells are built around that value, and the boolean is true in REVIEW and
    // JOIN_EDIT.
    BaseDialog dialog = new SelectionDialog(activity, R.string.heights, 0, 0, 0,
      0, 0, false,
      OptionListFactory.buildStyledHeightCells(midItemAt,
        editMode == EditMode.REVIEW || editMode == EditMode.JOIN_EDIT),
      new SelectionDialog.SelectionListener() {
        @Override
        public void onLinkClick(BaseDialog dialog) {

        }

        @Override
        public void onConfirm(BaseDialog dialog, List<ListItem> listItemList) {
          // Only the first selected item is used; its value goes into the request with the height
          // rejection id and is shown through setHeightValue.
          if (listItemList != null && listItemList.size() > 0) {
            String selectedHeight = listItemList.get(0).value;

            final UserRequest request = new UserRequest();
            request.height = selectedHeight;
            request.edited_message_detail_id = presenter.getRejectMessage(RejectMessageType.HEIGHT);

            presenter.updateUser(request);

            setHeightValue(selectedHeight);
          }
        }
      });

    dialog.show();
  }

  public void showEducationDialog() {
    Bundle params = new Bundle();
    params.putString("source", "edit_profile");
    StatisticsFacade.newEventBuilder().logEvent("enter_education", params);

    // The current education is found from the displayed text, so unmatched text gives null and
    // nothing is preselected.
    EducationType currentSchool = TypeUtils.getByDesc(EducationType.class, String.valueOf(educationLayout.getValueTextView().getText()));

    TypedValue value = new TypedValue();
    getTheme().resolveAttribute(R.attr.valueTextColor, value, true);
    int valueTextColor = value.data;

    SelectionGuideDialog selectionDialog = new SelectionGuideDialog(activity,
      EducationType.getSelectableItems(currentSchool), valueTextColor);

    selectionDialog.setTitleRes(R.string.education);
    selectionDialog.setListener(new SelectionGuideDialog.SelectionListener() {
      @Override
      public void onSelected(BaseDialog dialog, AbstractSelectionItem selectionItem) {
        try {
          // The index maps to EducationType.values(); a bad index throws and is logged before any
          // update.
          final EducationType changedSchool = EducationType.values()[selectionItem.index];

          UserRequest request = new UserRequest();
          request.education = changedSchool.getCode();
          presenter.updateUser(request);

          setEducationValue(changedSchool.getDesc());
        } catch (RuntimeException e) {
          AppLogger.logException(e);
        }
      }
    });

    selectionDialog.show();
  }

  /**
   * Multi-select dialog for character types, capped at three choices.
   */
  public void showCharacterDialog() {
    TypedValue value = new TypedValue();
    getTheme().resolveAttribute(R.attr.dialogStyle, value, true);
    int dialogStyle = value.resourceId;

    // The message and setMaxSelect both use 3, so the two must change together.
    String messageText = resources.getString(R.string.limit_select_count, 3);

    SelectionDialog dialog = new SelectionDialog(activity, dialogStyle,
      R.string.character, messageText, R.string.button_ok,
      0, 0, 0, false,
      OptionListFactory.buildCharacterTypeCells(presenter.getCharacterTypes()),
      new SelectionDialog.SelectionListener() {
        @Override
        public void onLinkClick(BaseDialog dialog) {

        }

        @Override
        public void onConfirm(BaseDialog dialog, List<ListItem> listItemList) {
          // Selected codes that do not map to a CharacterType are dropped.
          if (listItemList != null) {
            List<CharacterType> characterTypeList = new ArrayList<>();

            for (ListItem listItem : listItemList) {
              CharacterType characterType = (CharacterType) TypeUtils.getByCode(CharacterType.class, listItem.value);

              if (characterType != null) {
                characterTypeList.add(characterType);
              }
            }

            // The request always carries the full list, so confirming with nothing selected sends
            // an empty list and clears the characters.
            UserRequest request = new UserRequest();
            request.characters = new ArrayList<>();
            String text = null;

            for (CharacterType characterType : characterTypeList) {
              if (characterType != null) {
                request.characters.add(characterType.getCode());

                if (text == null) {
                  text = characterType.getDesc();
                } else {
                  text += ", " + characterType.getDesc();
                }
              }
            }

            presenter.updateUser(request);

            // No selections display as an empty string rather than null, which setLayoutValue
            // would ignore.
            if (text == null) {
              text = "";
            }

            setCharacterValue(text);
          }
        }

      });

    dialog.setMaxSelect(3);
    dialog.show();
  }

  public void showReligionDialog(ReligionType[] religionTypes) {
    Bundle params = new Bundle();
    params.putString("source", "edit_profile");
    StatisticsFacade.newEventBuilder().logEvent("enter_religion", params);

    // The current religion comes from the displayed text, and the options come from the
    // presenter's loaded list.
    ReligionType currentReligion = TypeUtils.getByDesc(ReligionType.class, String.valueOf(religionLayout.getValueTextView().getText()));
    BaseDialog dialog = new SelectionDialog(activity, R.string.religion, 0, 0, 0,
      0, 0, false,
      OptionListFactory.buildStyledReligionCells(religionTypes, currentReligion, false,
        editMode == EditMode.REVIEW || editMode == EditMode.JOIN_EDIT),
      new SelectionDialog.SelectionListener() {
        @Override
        public void onLinkClick(BaseDialog dialog) {
        }

        @Override
        public void onConfirm(BaseDialog dialog, List<ListItem> listItemList) {
          // Only the first selection is used, and a code that maps to no ReligionType sends
          // nothing.
          if (listItemList != null && listItemList.size() > 0) {
            final String selectedReligion = listItemList.get(0).value;

            ReligionType religion = TypeUtils.getByCode(ReligionType.class, selectedReligion);

            if (religion != null) {
              final UserRequest request = new UserRequest();
              request.religion = religion.getCode();

              presenter.updateUser(request);
              setReligionValue(religion.getDesc());
            }
          }
        }
      });

    dialog.show();
  }

  public void showDrinkingDialog() {
    Bundle params = new Bundle();
    params.putString("source", "edit_profile");
    StatisticsFacade.newEventBuilder().logEvent("enter_drinking", params);

    DrinkingType currentDrinking = TypeUtils.getByDesc(DrinkingType.class,
      String.valueOf(drinkingLayout.getValueTextView().getText()));

    TypedValue value = new TypedValue();
    getTheme().resolveAttribute(R.attr.valueTextColor, value, true);
    int valueTextColor = value.data;

    SelectionGuideDialog selectionDialog = new SelectionGuideDialog(activity,
      DrinkingType.getSelectableItems(currentDrinking, false), valueTextColor);

    selectionDialog.setTitleRes(R.string.drinking);
    selectionDialog.setListener(new SelectionGuideDialog.SelectionListener() {
      @Override
      public void onSelected(BaseDialog dialog, AbstractSelectionItem selectionItem) {
        try {
          // Same index-to-enum mapping as the other guide dialogs; only drinking is sent.
          final DrinkingType changedDrinking = DrinkingType.values()[selectionItem.index];

          UserRequest request = new UserRequest();
          request.drinking = changedDrinking.getCode();
          presenter.updateUser(request);

          setDrinkingValue(changedDrinking.getDesc());
        } catch (RuntimeException e) {
          AppLogger.logException(e);
        }
      }
    });

    selectionDialog.show();
  }

  public void showSmokingDialog() {
    Bundle params = new Bundle();
    params.putString("source", "edit_profile");
    StatisticsFacade.newEventBuilder().logEvent("enter_smoking", params);

    SmokingType currentSmoking = TypeUtils.getByDesc(SmokingType.class, String.valueOf(smokingLayout.getValueTextView().getText()));

    TypedValue value = new TypedValue();
    getTheme().resolveAttribute(R.attr.valueTextColor, value, true);
    int valueTextColor = value.data;

    SelectionGuideDialog selectionDialog = new SelectionGuideDialog(activity,
      SmokingType.getSelectableItems(currentSmoking, false), valueTextColor);

    selectionDialog.setTitleRes(R.string.smoking);
    selectionDialog.setListener(new SelectionGuideDialog.SelectionListener() {
      @Override
      public void onSelected(BaseDialog dialog, AbstractSelectionItem selectionItem) {
        try {
          // Same mapping as drinking; only smoking is sent, and failures are logged.
          final SmokingType changedSmoking = SmokingType.values()[selectionItem.index];

          UserRequest request = new UserRequest();
          request.smoking = changedSmoking.getCode();
          presenter.updateUser(request);

          setSmokingValue(changedSmoking.getDesc());
        } catch (RuntimeException e) {
          AppLogger.logException(e);
        }
      }
    });

    selectionDialog.show();
  }

  // Private methods
  private void onDoneClick(View view) {
    // ACTION FOR ACTION BAR DONE
    switch (editMode) {
      // Only review mode does anything on done, and it leaves the next step to the presenter.
      case REVIEW: {
        presenter.showLoading();
      }
      break;
    }
  }

  private void onBackClick(View view) {
    // ACTION FOR ACTION BAR BACK
    closeScreen();
  }

  /**
   * Every exit path (back key and back button) only finishes the activity.
   */
  private void closeScreen() {
    finish();
  }

  /**
   * Builds one photo cell; a null item returns an empty cell with no warning, error or image set.
   */
  private ViewGroup createPhotoItemView(EditPhotoItem item) {
    // Inflated without a parent because the draggable layout attaches it later; clicks are turned
    // off on the cell itself.
    final ViewGroup layout = (ViewGroup) getLayoutInflater().inflate(R.layout.partial_photo, null);
    layout.setClickable(false);
    layout.setLongClickable(false);

    if (item == null) {
      return layout;
    }

    final ImageView photoWarningImage = getPhotoWarningImage(layout);
    final int visible = View.VISIBLE;
    final int cancel = View.INVISIBLE;
    int visibility = visible;

    // The warning icon shows unless the photo is confirmed, and tapping it toggles the tooltip for
    // this slot.
    if (item.confirm) {
      visibility = cancel;
    }

    photoWarningImage.setVisibility(visibility);
    photoWarningImage.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        showPhotoTooltip(v, item.index, true);
      }
    });

    final ImageView photoDeleteImage = getPhotoDeleteImage(layout);
    // Delete and crop controls are hidden on this screen, so photos are edited only in the photo
    // input screen.
    photoDeleteImage.setVisibility(View.INVISIBLE);

    final ImageView photoCropImage = getPhotoCropImage(layout);
    photoCropImage.setVisibility(View.INVISIBLE);

    final ViewGroup photoErrorLayout = getPhotoErrorLayout(layout);

    // A rejected photo shows its error overlay.
    if (item.rejected) {
      photoErrorLayout.setVisibility(View.VISIBLE);
    } else {
      photoErrorLayout.setVisibility(View.INVISIBLE);
    }

    final ImageView photoImage = getPhotoImage(layout);

    RequestBuilder<Drawable> glideRequest = null;

    // A non-zero type loads from a path built by GlideHelper.concatPath, while type 0 loads a
    // local file at that path.
    if (item.type != 0) {
      glideRequest = requestManager.load(GlideHelper.concatPath(item.path));
    } else {
      glideRequest = requestManager.load(new File(item.path));
    }

    // When PasswordHasher.getDeviceScore() exceeds 100, images decode as ARGB_8888 at 1080 × 1080;
    // otherwise the default decode options are used.
    if (PasswordHasher.getDeviceScore() > 100d) {
      glideRequest.apply(new RequestOptions()
          .dontAnimate()
          .placeholder(R.drawable.rating_loading)
          .format(DecodeFormat.PREFER_ARGB_8888)
          .override(1080, 1080))
        .into(photoImage);
    } else {
      glideRequest.apply(new RequestOptions()
          .placeholder(R.drawable.rating_loading)
          .dontAnimate())
        .into(photoImage);
    }

    return layout;
  }

  @Nullable
  private ImageView getPhotoWarningImage(View layout) {
    // Each getter returns null for a null layout and otherwise finds its child by id within the
    // photo cell.
    return layout == null ? null : (ImageView) layout.findViewById(R.id.image_photo_warning);
  }

  @Nullable
  private ImageView getPhotoImage(View layout) {
    return layout == null ? null : (ImageView) layout.findViewById(R.id.image_photo);
  }

  @Nullable
  private ViewGroup getPhotoErrorLayout(View layout) {
    return layout == null ? null : (ViewGroup) layout.findViewById(R.id.layout_photo_error);
  }

  @Nullable
  private ImageView getPhotoCropImage(View layout) {
    return layout == null ? null : (ImageView) layout.findViewById(R.id.image_photo_crop);
  }

  @Nullable
  private ImageView getPhotoDeleteImage(View layout) {
    return layout == null ? null : (ImageView) layout.findViewById(R.id.image_photo_delete);
  }
}
