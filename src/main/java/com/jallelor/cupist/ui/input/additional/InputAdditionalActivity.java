/*
 * Shows one category of profile tags (attractions, interests, dating or lifestyle) as a shuffled,
 * selectable tag cloud, both during sign-up (JOIN) and when editing a profile (EDIT). onCreate
 * reads the category and theme, binds views, wires listeners and then creates the presenter, which
 * feeds server codes back through showAdditional. Each selection change, whether by tapping a tag
 * or committing custom text in the inline editor, passes the selected values to
 * presenter.scheduleJoin and re-evaluates the next button. In JOIN mode the next and back actions
 * chain the screens (attractions to interests, then completion), while EDIT saves on back and
 * closes.
 */
package com.jallelor.cupist.ui.input.additional;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.jallelor.cupist.GlamApp;
import com.jallelor.cupist.R;
import com.jallelor.cupist.data.DataManager;
import com.jallelor.cupist.data.local.PrefManager;
import com.jallelor.cupist.data.source.LoadDataEndCallBack;
import com.jallelor.cupist.data.types.AdditionalAttractionType;
import com.jallelor.cupist.data.types.AdditionalDatingType;
import com.jallelor.cupist.data.types.AdditionalInterestType;
import com.jallelor.cupist.data.types.AdditionalLifeStyleType;
import com.jallelor.cupist.data.types.AdditionalType;
import com.jallelor.cupist.data.types.StageType;
import com.jallelor.cupist.main.MainActivity;
import com.jallelor.cupist.opensources.com.cunoraz.tagview.Tag;
import com.jallelor.cupist.opensources.com.cunoraz.tagview.TagView;
import com.jallelor.cupist.ui.widget.GlamBackPressEditText;

import app.ui.layout.SlidingLayoutActivity;
import org.greenrobot.eventbus.EventBus;
import signup.AdditionalPresenter;
import signup.AdditionalPresenterImpl;
import signup.AdditionalView;
import app.service.LocationService;
import app.statistics.StatisticsFacade;
import app.common.util.DimenUtils;
import app.common.util.KeyboardUtils;
import app.common.util.TimeFormatter;
import bottomsheet.MessageDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * 추가 정보(태그) 입력 Activity
 */
public class InputAdditionalActivity extends SlidingLayoutActivity
        implements AdditionalView {
    /**
     * Created in onCreate only after views are bound and listeners are set; lifecycle callbacks
     * and tag actions all forward to it, so it must exist before onStart.
     */
    private AdditionalPresenter presenter;

    /**
     * Category shown on this screen; onSetup overwrites it from the intent or saved state and
     * falls back to ATTRACTIONS when neither holds one.
     */
    private AdditionalType additionalType = AdditionalType.ATTRACTIONS;
    /**
     * Theme resource id; 0 means no theme was passed and the default is kept, and JOIN mode forces
     * the black base theme.
     */
    private int theme;

    /* Views */
    private View actionBarView;
    private ImageView buttonBack;
    private TextView titleActionBar;

    private ViewGroup innerLayout;
    private NestedScrollView scrollView;
    private TextView titleText;
    private TextView commentText;
    private TagView tagView;
    private View customTagButton;
    private GlamBackPressEditText customTagEdit;
    private View dividerTop;
    private View dividerBottom;

    /**
     * Join progress bar; visible only in JOIN mode and widened by onStart according to the
     * category.
     */
    private View bottomProgress;
    private Button nextButton;
    private TextView jumpLink;

    /**
     * Intent를 생성하여 반환한다.
     *
     * @param context {@link Context}
     * @return 생성된 {@link Intent}
     */
    public static Intent createIntent(final Context context, final boolean isNew,
                                      final AdditionalType type,
                                      final Mode mode) {
        // Mode goes under "serial_position" and the category under "serial_additional_type";
        // onSetup reads the category key back, so the two must stay in step.
        final Intent intent = new Intent(context, InputAdditionalActivity.class);
        if (isNew) {
            // With isNew the screen starts in a fresh task that replaces the existing one, so back
            // cannot return to earlier screens.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        intent.putExtra("serial_position", mode);
        intent.putExtra("serial_additional_type", (java.io.Serializable) type);
        return intent;
    }

    /**
     * Intent를 생성하여 반환한다.
     *
     * @param context {@link Context}
     * @return 생성된 {@link Intent}
     */
    public static Intent createIntentWithTheme(final Context context, final boolean isNew,
                                               final AdditionalType type,
                                               final Mode mode, final int theme) {
        // Same as createIntent but also stores a theme id under "int_theme", which onSetup reads
        // back; without it onSetup reads 0 and no theme is applied.
        final Intent intent = new Intent(context, InputAdditionalActivity.class);
        if (isNew) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }

        intent.putExtra("serial_position", mode);

        intent.putExtra("serial_additional_type", (java.io.Serializable) type);
        intent.putExtra("int_theme", theme);

        return intent;
    }

    //region Lifecycle
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps the keyboard closed on entry and pans instead of resizing, so the measured scroll
        // view height used by showLoading is not shrunk by the keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // Must run before the theme check because it restores theme and category; setTheme in turn
        // must precede setContentLayout so the inflated views pick up the theme.
        onSetup();
        // theme 설정
        if (mode == Mode.JOIN) theme = R.style.BaseThemeBlack;
        if (theme != 0) setTheme(theme);

        setContentLayout(R.layout.activity_input_additional);
        // Registers listeners on the views bound by setContentLayout, so it has to come after that
        // call and before the presenter starts driving the UI.
        createLoadingTimer();
        init();

        presenter = new AdditionalPresenterImpl(this, additionalType, new LocationService(activity));
        presenter.initialize();
    }

    @Override
    protected void onSetup() {
        super.onSetup();

        // A fresh launch reads the intent extras; a recreated activity reads the keys written in
        // onSaveInstanceState instead.
        if (savedState == null) {
            final Intent intent = getIntent();

            additionalType = (AdditionalType) intent.getSerializableExtra("serial_additional_type");
            theme = intent.getIntExtra("int_theme", 0);

        } else {
            additionalType = (AdditionalType) savedState.getSerializable("serial_additional_type");
            theme = savedState.getInt("int_theme");
        }

        // Guards against an intent built without a category, which would otherwise make the
        // switches on additionalType fail.
        if (additionalType == null) {
            additionalType = AdditionalType.ATTRACTIONS;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the presenter free what it holds once the activity is gone; presenter is set in
        // onCreate, so this relies on onCreate having completed.
        presenter.releaseResources();
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onStart() {
        super.onStart();
        presenter.onStart();

        // Sizes the progress bar by step: for example, on a 1080px wide screen at 3x density the
        // 32dp inset is 96px, so ATTRACTIONS animates to (1080 - 96) / 2 = 492px, and the later
        // categories use a larger width.
        switch (additionalType) {
            case ATTRACTIONS:
                animateWidth(bottomProgress, ((GlamApp.screenWidth - DimenUtils.dpToPx(32f))
                        / 2) * 1);
                break;
            case INTERESTS:
            case DATINGS:
            case LIFESTYLES:
                animateWidth(bottomProgress, GlamApp.screenWidth - DimenUtils.dpToPx(32f)
                        / 2 * 2);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.onResume();

        // Screen-view events are logged only in JOIN mode and only for ATTRACTIONS and INTERESTS;
        // the other categories log nothing here.
        if (mode == Mode.JOIN) {
            PrefManager.getInstance()
                    .getString(PrefManager.KEY.STR_JOIN_METHOD, "");
            switch (additionalType) {
                case ATTRACTIONS:
                    StatisticsFacade.logEvent("view_signup_attraction");
                    break;
                case INTERESTS:
                    StatisticsFacade.logEvent("view_signup_interest");
                    break;
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        presenter.onStop();
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        // Uses the same keys as the intent extras so onSetup can read either source the same way.
        outState.putSerializable("serial_additional_type", additionalType);
        outState.putInt("int_theme", theme);

        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // Only the back key is taken over; it is consumed and routed to onBackRequested so the
        // default finish never runs and EDIT mode can save first.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        onBackRequested();
        return true;
    }
    //endregion

    //region Initialization
    @Override
    protected void setContentLayout(final int layoutResID) {
        super.setContentLayout(layoutResID);

        actionBarView = findViewById(R.id.actionbar);
        buttonBack = (ImageView) findViewById(R.id.buttonBack);
        titleActionBar = (TextView) findViewById(R.id.titleActionBar);

        innerLayout = (ViewGroup) findViewById(R.id.layout_scrollview_inner);
        scrollView = (NestedScrollView) findViewById(R.id.scrollview);
        titleText = (TextView) findViewById(R.id.text_title);
        commentText = (TextView) findViewById(R.id.text_comment);
        tagView = (TagView) findViewById(R.id.tagview_group);
        customTagButton = findViewById(R.id.btn_tag_custom);
        customTagEdit = (GlamBackPressEditText) findViewById(R.id.edit_tag_custom);
        // Caps custom tag length at the integer resource limit; when input is cut off, a warning
        // toast message with the limit is posted over EventBus instead of silently dropping
        // characters.
        customTagEdit.setFilters(new InputFilter[] {
                TimeFormatter.createLengthFilter(
                        resources.getInteger(R.integer.const_text_limit_additional), new TimeFormatter.LengthLimitListener() {
                    @Override
                    public void onLengthLimited(int max) {
                        EventBus.getDefault().post(
                                new app.base.MessageDialog(app.base.MessageDialog.MessageType.TOGGLE_WARNING,
                                        resources.getString(R.string.limit_text_count,
                                                max), null
                                ));
                    }
                })});
        dividerTop = findViewById(R.id.view_divider_top);
        dividerBottom = findViewById(R.id.view_divider_bottom);

        bottomProgress = findViewById(R.id.view_bottom_progress);
        // The progress bar belongs to the sign-up flow only, so EDIT mode removes it from layout.
        bottomProgress.setVisibility(mode == Mode.JOIN ? View.VISIBLE : View.GONE);
        nextButton = (Button) findViewById(R.id.btn_next);
        jumpLink = (TextView) findViewById(R.id.link_jump);
    }

    @Override
    protected void init() {
        super.init();
        // Stays disabled until updateNextButtonState finds at least one selected tag.
        nextButton.setEnabled(false);

        // 스크롤뷰 높이를 아직 알 수 없을 때 사용할 기본 높이
        availableHeight = GlamApp.screenHeight
                - resources.getDimensionPixelOffset(R.dimen.v2_actionbar_height)
                - DimenUtils.dpToPx(122f);

        // EDIT shows a close icon and JOIN a back arrow here; showLoading later resets these icons
        // by mode and category.
        switch (mode) {
            case EDIT:
                buttonBack.setImageResource(R.drawable.ic_close_black_op90_24x24);
                break;
            case JOIN:
                buttonBack.setImageResource(R.drawable.ic_arrow_back_black_op90_24x24);
                break;
        }
    }

    @Override
    protected void createLoadingTimer() {
        super.createLoadingTimer();

        // Back button and hardware back both end in onBackRequested, so EDIT saving and JOIN
        // navigation stay the same for either.
        buttonBack.setOnClickListener(InputAdditionalActivity.this::onBackButtonClick);

        // Shows scroll dividers only when the content is taller than the viewport, and fades the
        // top divider (and in JOIN the action bar title) in as the user scrolls.
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            int minScroll = DimenUtils.dpToPx(8f);
            int scrollRange = DimenUtils.dpToPx(20f);

            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The last child is the content; diff is how far its bottom still extends below
                // the visible area, so diff == 0 means the view is scrolled to the very end.
                View view = (View) v.getChildAt(v.getChildCount() - 1);
                if (view != null) {
                    int diff = (view.getBottom() - (v.getHeight() + v.getScrollY()));
                    if (view.getBottom() > v.getHeight()) {
                        dividerTop.setVisibility(View.VISIBLE);
                        dividerBottom.setVisibility(View.VISIBLE);
                        // At the end of the content there is nothing more below, so the bottom
                        // divider becomes transparent while staying VISIBLE for layout.
                        if (diff == 0) {
                            dividerBottom.setAlpha(0f);
                        } else {
                            dividerBottom.setAlpha(1f);
                        }
                    } else {
                        dividerTop.setVisibility(View.INVISIBLE);
                        dividerBottom.setVisibility(View.INVISIBLE);
                    }
                }

                switch (mode) {
                    case EDIT:
                        // Below 8dp of scroll the top divider is hidden; beyond it alpha ramps
                        // linearly over 20dp. At 3x density minScroll is 24px and scrollRange
                        // 60px, so scrollY 54 gives (54 - 24) / 60 = 0.5 and anything past 84px
                        // clamps to 1.
                        if (scrollY <= minScroll) {
                            dividerTop.setAlpha(0f);
                        } else {
                            float alpha = ((float) (scrollY - minScroll) / scrollRange);
                            if (alpha > 1.f) {
                                alpha = 1f;
                            }
                            dividerTop.setAlpha(alpha < 0f ? 0f : alpha);
                        }
                        break;
                    case JOIN:
                        // Near the top the large title in the content is visible, so the action
                        // bar title is cleared; once scrolled, the category header is set and
                        // faded in with the same alpha as the divider.
                        if (scrollY <= minScroll) {
                            titleActionBar.setText(null);
                            dividerTop.setAlpha(0f);
                        } else {
                            switch (additionalType) {
                                case ATTRACTIONS:
                                    titleActionBar.setText(R.string.profile_section_header_attraction);
                                    break;
                                case INTERESTS:
                                    titleActionBar.setText(R.string.profile_section_header_interest);
                                    break;
                                case DATINGS:
                                    titleActionBar.setText(R.string.profile_section_header_dating);
                                    break;
                                case LIFESTYLES:
                                    titleActionBar.setText(R.string.profile_section_header_lifestyle);
                                    break;
                            }

                            float alpha = ((float) (scrollY - minScroll) / scrollRange);
                            if (alpha > 1.f) {
                                alpha = 1f;
                            }
                            titleActionBar.setAlpha(alpha < 0f ? 0f : alpha);
                            dividerTop.setAlpha(alpha < 0f ? 0f : alpha);
                        }
                        break;
                }
            }
        });

        // Next button and skip link run the same logic, so skipping still advances with whatever
        // is currently selected.
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNextClicked();
            }
        });
        jumpLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNextClicked();
            }
        });
        // Tapping the add button opens the inline editor with empty text and the keyboard up.
        customTagButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearCustomTagInput();
            }
        });
        // Any editor action commits the text but keeps the editor open (dismissEditor false) so
        // several custom tags can be entered in a row.
        customTagEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                addCustomTag(false, false);
                return true;
            }
        });
        // Back from the keyboard commits the text and closes the editor.
        customTagEdit.setOnBackPressListener(new GlamBackPressEditText.OnBackPressListener() {
            @Override
            public void onBackPress(EditText editText) {
                addCustomTag(false, true);
            }
        });
        // Shrinks the editor font so a single-line entry fits the screen width, and grows it back
        // toward the default as text is deleted; it does nothing while the tag view reports
        // multi-line text.
        customTagEdit.addTextChangedListener(new TextWatcher() {
            private int currentHorizontalSpace = DimenUtils.dpToPx(16f);
            private int defaultHorizontalSpace = DimenUtils.dpToPx(2f);
            private Rect txtRect = new Rect();
            private float currentTextSize = InputAdditionalActivity.this.customTagEdit.getTextSize();
            private float degree = DimenUtils.dpToPxFloat(1f);
            private float defaultTextSize = resources.getDimension(R.dimen.guide_font_sub_title);
            private int lastLength = 0;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                final String content = String.valueOf(customTagEdit.getText());
                if (!tagView.isTextMultiLine()) {
                    // Empty text resets the size to the default so the next entry starts from full
                    // size.
                    if (0 == content.length()) {
                        currentTextSize = defaultTextSize;
                        InputAdditionalActivity.this.customTagEdit
                                .setTextSize(TypedValue.COMPLEX_UNIT_PX, currentTextSize);
                    } else {
                        // Width left for text: screen width minus two 2dp gaps, two 16dp gaps and
                        // the editor's own horizontal padding. At 3x on a 1080px screen with 48px
                        // padding per side that is 1080 - (12 + 96 + 96) = 876px.
                        int limitWidth = (int) (GlamApp.screenWidth - ((defaultHorizontalSpace * 2) + (currentHorizontalSpace * 2) + InputAdditionalActivity.this.customTagEdit.getPaddingLeft() + InputAdditionalActivity.this.customTagEdit.getPaddingRight()));
                        // On deletion the size grows by 1dp, capped at the default, and steps back
                        // 1dp if the text no longer fits; only one step per change.
                        if (lastLength > content.length()) {
                            currentTextSize += degree;
                            if (currentTextSize > defaultTextSize) {
                                currentTextSize = defaultTextSize;
                            }
                            InputAdditionalActivity.this.customTagEdit
                                    .setTextSize(TypedValue.COMPLEX_UNIT_PX, currentTextSize);

                            InputAdditionalActivity.this.customTagEdit.getPaint().getTextBounds(content, 0, content.length(), txtRect);
                            if (txtRect.width() > limitWidth) {
                                currentTextSize -= degree;
                                InputAdditionalActivity.this.customTagEdit
                                        .setTextSize(TypedValue.COMPLEX_UNIT_PX, currentTextSize);
                            }
                        } else if (lastLength < content.length()) {
                            currentTextSize += degree;
                            do {
                                currentTextSize -= degree;
                                InputAdditionalActivity.this.customTagEdit
                                        .setTextSize(TypedValue.COMPLEX_UNIT_PX, currentTextSize);

                                InputAdditionalActivity.this.customTagEdit.getPaint().getTextBounds(content, 0, content.length(), txtRect);
                            } while (txtRect.width() > limitWidth);
                        }
                    }
                }
                // Updated on every call, including multi-line text, so the next change compares
                // against the actual previous length.
                lastLength = content.length();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        tagView.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(Tag tag, int position) {
                // Checked after the tap has toggled the tag, so a 21st selection is undone and
                // redrawn with a warning; otherwise the new selection goes to the presenter.
                if (tagView.getSelectedCount() > 20) {
                    EventBus.getDefault().post(
                            new app.base.MessageDialog(
                                    app.base.MessageDialog.MessageType.TOGGLE_WARNING,
                                    resources.getString(R.string.limit_select_count, 20), null));
                    tag.selected = false;
                    tagView.redraw();
                } else {
                    presenter.scheduleJoin(tagView.getSelectedValues(), additionalType, mode);
                }
                // Runs in both branches because either a select or a deselect can change whether
                // any tag is selected.
                updateNextButtonState();
            }
        });

        // Tapping outside the editor, on the action bar or the content area, commits any pending
        // custom text and closes the editor.
        actionBarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addCustomTag(false, true);
            }
        });

        innerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addCustomTag(false, true);
            }
        });
    }
    //endregion

    //region tagview management
    /**
     * 태그 1개를 생성해서 반환한다.
     *
     * @param text     표시할 텍스트
     * @param selected 선택 유무
     * @return 생성된 Tag
     */
    private Tag createTag(final String text, final boolean selected) {
        // Every tag shares the edit background and black text in both states, with a 16 text size;
        // only the selected flag differs.
        final Tag tag = new Tag(text);
        tag.backgroundResId = R.drawable.bg_tagview_edit;
        tag.tagTextColorResId = R.color.guide_black;
        tag.tagTextColor = R.color.guide_black;
        tag.tagTextSelectedColor = resources.getColor(R.color.guide_black);
        tag.selected = selected;
        tag.tagTextSize = 16f;
        return tag;
    }

    /**
     * 태그의 선택 상태에 따라서 다음 버튼의 enabled 상태가 변경된다.
     */
    private void updateNextButtonState() {
        // The next button is enabled only when at least one tag is selected; an empty tag list
        // leaves it disabled.
        boolean isThereSelectedTag = false;
        final List<Tag> tags = tagView.getTags();
        for (Tag tag : tags) {
            if (tag.selected) {
                isThereSelectedTag = true;
                break;
            }
        }

        nextButton.setEnabled(isThereSelectedTag);
    }

    /**
     * 사용자가 입력한 커스텀 텍스를 태그에 추가하거나 비어있는 경우 편집창을 다시 Normal State로 만든다.
     */
    public void addCustomTag(final boolean conservative, final boolean dismissEditor) {
        // Text is trimmed first, so whitespace-only input counts as empty and only resets the
        // editor.
        final String text = String.valueOf(customTagEdit.getText()).trim();
        // With conservative true nothing is added; the call just clears the editor and applies the
        // dismiss rule below.
        if (!conservative && text.length() > 0) {
            boolean isExist = false;
            // At 20 or more selected tags nothing is added: a dismissing call clears and closes
            // the editor, otherwise the text stays in place and a limit warning is posted. Either
            // way the method returns before the selection is sent.
            if (tagView.getSelectedCount() >= 20) {
                if (dismissEditor) {
                    customTagEdit.setText("");
                    customTagButton.setVisibility(View.VISIBLE);
                    KeyboardUtils.hideKeyboard(activity, customTagEdit);
                } else {
                    customTagButton.setVisibility(View.GONE);
                    EventBus.getDefault().post(
                            new app.base.MessageDialog(
                                    app.base.MessageDialog.MessageType.TOGGLE_WARNING,
                                    resources.getString(R.string.limit_select_count, 20), null));
                }
                return;
            }

            final List<Tag> tags = tagView.getTags();
            // Matching is exact on the trimmed text, so entering an existing tag's label selects
            // that tag instead of adding a duplicate.
            for (Tag tag : tags) {
                if (text.equals(tag.text)) {
                    tag.selected = true;
                    isExist = true;
                    break;
                }
            }
            if (!isExist) {
                // New custom tags go in front of the list, already selected.
                tagView.addTag(0, createTag(text, true));
            } else {
                tagView.redraw();
            }
            // The new selection is sent only when something was actually added or selected.
            presenter.scheduleJoin(tagView.getSelectedValues(), additionalType, mode);
            updateNextButtonState();
        }
        customTagEdit.setText("");
        // After a non-empty commit that keeps the editor, the add button stays hidden and the
        // keyboard stays up for the next entry; any other case restores the add button and hides
        // the keyboard.
        if (text.length() != 0 && !dismissEditor) {
            customTagButton.setVisibility(View.GONE);
        } else {
            customTagButton.setVisibility(View.VISIBLE);
            KeyboardUtils.hideKeyboard(activity, customTagEdit);
        }
    }

    @Override
    public void showAdditional(final List<String> tagsFromServer) {
        // Rebuilds the whole cloud, so it can be called again to replace the current tags.
        tagView.removeAll();

        final List<Tag> tags = new ArrayList<>();
        switch (additionalType) {
            case ATTRACTIONS:
                final List<AdditionalAttractionType> attractionTypes
                        = Arrays.asList(AdditionalAttractionType.getSelectableTypes(
                        DataManager.getInstance().getMineGender()));

                // Options are shuffled with a time-based seed, so their order differs on every
                // load; attraction options also depend on the user's gender.
                Collections.shuffle(attractionTypes, new Random(System.nanoTime()));

                for (final AdditionalAttractionType type : attractionTypes) {
                    if (null != tagsFromServer) {
                        // A code returned by the server shows as selected and is removed from
                        // tagsFromServer, so after the loop the list holds only codes that match
                        // no predefined option. This modifies the caller's list.
                        if (tagsFromServer.contains(type.getCode())) {
                            tags.add(createTag(type.getDesc(), true));
                            tagsFromServer.remove(type.getCode());
                        } else {
                            // Unselected options are listed only when isUse is true, while a
                            // selected option is kept even if isUse is false, so older saved
                            // choices still appear.
                            if (type.isUse()) { // 사용 가능한 값들만 셀렉션 준비
                                tags.add(createTag(type.getDesc(), false));
                            }
                        }
                    } else {
                        if (type.isUse()) { // 사용 가능한 값들만 셀렉션 준비
                            tags.add(createTag(type.getDesc(), false));
                        }
                    }
                }
                break;

            case INTERESTS:
                final List<AdditionalInterestType> interestTypes
                        = Arrays.asList(AdditionalInterestType.getSelectableTypes());

                Collections.shuffle(interestTypes, new Random(System.nanoTime()));

                for (final AdditionalInterestType type : interestTypes) {
                    if (null != tagsFromServer) {
                        if (tagsFromServer.contains(type.getCode())) {
                            tags.add(createTag(type.getDesc(), true));
                            tagsFromServer.remove(type.getCode());
                        } else {
                            if (type.isUse()) { // 사용 가능한 값들만 셀렉션 준비
                                tags.add(createTag(type.getDesc(), false));
                            }
                        }
                    } else {
                        if (type.isUse()) { // 사용 가능한 값들만 셀렉션 준비
                            tags.add(createTag(type.getDesc(), false));
                        }
                    }
                }
                break;

            case DATINGS:
                final List<AdditionalDatingType> datingTypes
                        = Arrays.asList(AdditionalDatingType.getSelectableTypes());

                Collections.shuffle(datingTypes, new Random(System.nanoTime()));

                for (final AdditionalDatingType type : datingTypes) {
                    if (null != tagsFromServer) {
                        if (tagsFromServer.contains(type.getCode())) {
                            tags.add(createTag(type.getDesc(), true));
                            tagsFromServer.remove(type.getCode());
                        } else {
                            // Unlike the other categories, dating options are listed without an
                            // isUse check.
                            tags.add(createTag(type.getDesc(), false));
                        }
                    } else {
                        tags.add(createTag(type.getDesc(), false));
                    }
                }
                break;

            case LIFESTYLES:
                final List<AdditionalLifeStyleType> lifeStyleTypes
                        = Arrays.asList(AdditionalLifeStyleType.getSelectableTypes());

                Collections.shuffle(lifeStyleTypes, new Random(System.nanoTime()));

                for (final AdditionalLifeStyleType type : lifeStyleTypes) {
                    if (null != tagsFromServer) {
                        if (tagsFromServer.contains(type.getCode())) {
                            tags.add(createTag(type.getDesc(), true));
                            tagsFromServer.remove(type.getCode());
                        } else {
                            if (type.isUse()) { // 사용 가능한 값들만 셀렉션 준비
                                tags.add(createTag(type.getDesc(), false));
                            }
                        }
                    } else {
                        if (type.isUse()) { // 사용 가능한 값들만 셀렉션 준비
                            tags.add(createTag(type.getDesc(), false));
                        }
                    }
                }
                break;
        }

        // 커스텀 데이터 추가
        if (null != tagsFromServer) {
            // Leftover codes are treated as custom text and each is inserted at index 0, so they
            // end up in reverse order; for example ["a", "b"] appears as b, a before the
            // predefined tags.
            for (final String code : tagsFromServer) {
                tags.add(0, createTag(code, true));
            }
        }

        tagView.addTags(tags);
        // Tags preselected from the server enable the next button right away.
        updateNextButtonState();
    }

    /**
     * 커스텀 태그를 추가할 수 있는 입력창을 클리어하고 토글한다.
     */
    public void clearCustomTagInput() {
        // Shows the editor by hiding the add button, which addCustomTag shows again when the
        // editor closes.
        customTagEdit.setText("");
        customTagButton.setVisibility(View.GONE);
        KeyboardUtils.showKeyboard(activity, customTagEdit);
    }
    //endregion

    //region UI Handling
    @Override
    public void setLoading(boolean forceFinish) {
        super.setLoading(forceFinish);
    }

    @Override
    public void dismissLoading() {
        super.dismissLoading();
    }

    /**
     * Mode에 따라 버튼 및 노출 텍스트 문구를 변경한다.
     */
    @Override
    public void showLoading() {
        // Sets up visibility and labels per mode and category: EDIT hides the sign-up title,
        // bottom area and buttons and shows the header in the action bar, while JOIN shows them
        // and picks the title and next-button text per category.
        switch (mode) {
            case EDIT:
                titleText.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
                jumpLink.setVisibility(View.GONE);
                nextButton.setVisibility(View.GONE);
                buttonBack.setImageResource(R.drawable.ic_arrow_back_black_op90_24x24);

                switch (additionalType) {
                    case ATTRACTIONS:
                        commentText.setVisibility(View.GONE);
                        titleActionBar.setText(R.string.profile_section_header_attraction);
                        break;

                    case INTERESTS:
                        commentText.setVisibility(View.GONE);
                        titleActionBar.setText(R.string.profile_section_header_interest);
                        break;

                    case DATINGS:
                        commentText.setVisibility(View.GONE);
                        titleActionBar.setText(R.string.profile_section_header_dating);
                        break;
                    case LIFESTYLES:
                        // Only the lifestyle category shows the comment text in EDIT mode.
                        commentText.setVisibility(View.VISIBLE);
                        titleActionBar.setText(R.string.profile_section_header_lifestyle);
                        break;
                }
                break;

            case JOIN:
                titleText.setVisibility(View.VISIBLE);
                commentText.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.VISIBLE);
                jumpLink.setVisibility(View.VISIBLE);
                nextButton.setVisibility(View.VISIBLE);

                // The first sign-up step shows a close icon because back there offers to cancel
                // sign-up; later steps show a back arrow.
                if (additionalType == AdditionalType.ATTRACTIONS) {
                    buttonBack.setImageResource(R.drawable.ic_close_black_op90_24x24);
                } else {
                    buttonBack.setImageResource(R.drawable.ic_arrow_back_black_op90_24x24);
                }
                switch (additionalType) {
                    case ATTRACTIONS:
                        titleText.setText(R.string.sign_up_additional_attraction_title);
                        nextButton.setText(R.string.button_next);
                        break;

                    case INTERESTS:
                        titleText.setText(R.string.sign_up_interest_attraction_title);
                        // From INTERESTS on, the button reads as done because onNextClicked
                        // completes sign-up instead of opening another screen.
                        nextButton.setText(R.string.button_done);
                        break;

                    case DATINGS:
                        titleText.setVisibility(View.GONE);
                        nextButton.setText(R.string.button_done);
                        break;

                    case LIFESTYLES:
                        titleText.setVisibility(View.GONE);
                        nextButton.setText(R.string.button_done);
                        break;
                }
                break;
        }

        // 스크롤 사용 유무에 따른 하단 여백에 공간을 배정한다.
        final int pitch = DimenUtils.dpToPx(44);
        // Uses the measured scroll view height, or the fallback from init when layout has not
        // happened yet, minus 48dp.
        int availableHeight
                = (scrollView.getHeight() == 0 ? SlidingLayoutActivity.availableHeight : scrollView.getHeight())
                - DimenUtils.dpToPx(48);
        // Pads the bottom area so the space left over from 44dp rows comes out to half a row. At
        // 3x, pitch is 132px; with 1242px available, (1242 - 66) % 132 = 120, which is above 66,
        // so 120 - 66 = 54px is added. A remainder of exactly 66 adds nothing.
        if (((availableHeight - (pitch / 2)) % pitch) < (pitch / 2)) {
            // The height is increased relative to its current value, so each call to showLoading
            // grows the bottom area again.
            bottomLayout.getLayoutParams().height +=
                    ((availableHeight - (pitch / 2)) % pitch) + (pitch / 2);
            bottomLayout.requestLayout();

        } else if (((availableHeight - (pitch / 2)) % pitch) > (pitch / 2)) {
            bottomLayout.getLayoutParams().height +=
                    ((availableHeight - (pitch / 2)) % pitch) - (pitch / 2);
            bottomLayout.requestLayout();
        }
    }

    /**
     * Back Button 클릭 됐을 때
     */
    private void onBackButtonClick(View view) {
        onBackRequested();
    }
    //endregion

    //region Navigation
    public void onBackRequested() {
        // Keyboard is closed first so it does not stay open over a dialog or the next screen.
        KeyboardUtils.hideKeyboard(activity, customTagEdit);
        switch (mode) {
            case EDIT:
                // EDIT saves the selected values and closes only when the presenter reports the
                // save has finished.
                presenter.editAdditional(tagView.getSelectedValues(), additionalType, mode, new LoadDataEndCallBack<Void>() {
                    @Override
                    public void onDataLoaded(Void data) {
                        finish();
                    }
                });
                break;
            case JOIN:
                switch (additionalType) {
                    case ATTRACTIONS:
                        // At the first sign-up step, back asks whether to cancel sign-up; a
                        // positive answer calls presenter.complete.
                        showCancelSignUpDialog(
                                resources.getString(R.string.sign_up_popup_cancel_sign_up_title),
                                resources.getString(R.string.sign_up_popup_cancel_sign_up_subtitle),
                                R.string.button_no, R.string.button_yes);
                        break;
                    case INTERESTS:
                        // From INTERESTS, back opens the attractions screen again without clearing
                        // the task, and this screen stays open.
                        startActivity(createIntent(context, false,
                                AdditionalType.ATTRACTIONS, Mode.JOIN));
                        break;
                    case DATINGS:
                    case LIFESTYLES:
                        finishActivity();
                        break;
                }
        }
    }

    public void showCancelSignUpDialog(String message, String description,
                                  final int messageResId,
                                  final int descriptionResId) {
        // The two resource ids become the dialog's two button labels in the order they are passed,
        // after the title and description strings.
        String yes = getString(messageResId);
        String no = getString(descriptionResId);

        final MessageDialog dialog = new MessageDialog();
        dialog.setTexts(message, description, yes, no);
        // Only the positive button acts, by calling presenter.complete; the negative button does
        // nothing further.
        dialog.setButtonListener(new MessageDialog.ButtonListener() {
            @Override
            public void onPositive() {
                presenter.complete();
            }

            @Override
            public void onNegative() {
                // Nothing to do.
            }
        });
        dialog.show(getSupportFragmentManager(),
                "SimpleSubmitBottomSheetDialogFragment");
    }

    /**
     * Activity를 닫는다.
     */
    private void finishActivity() {
        finish();
    }

    @Override
    public void onSignupFinished() {
        // Opens the main screen as a new task, so the sign-up screens are cleared, then closes
        // this one.
        startActivity(MainActivity.createIntent(context, true));
        finish();
    }

    /**
     * 완료 / 다음 버튼 클릭 로직을 처리한다.
     */
    public void onNextClicked() {
        // EDIT simply closes, since every selection change has already been passed to
        // scheduleJoin; JOIN either moves to the next step or finishes sign-up.
        switch (mode) {
            case EDIT:
                finish();
                break;

            case JOIN:
                switch (additionalType) {
                    case ATTRACTIONS:
                        if (mode == Mode.JOIN) {
                            // Records the INTEREST stage before opening the interests screen,
                            // which does not clear the task.
                            presenter.updateStage(StageType.INTEREST);
                        }

                        startActivity(createIntent(context, false,
                                AdditionalType.INTERESTS, Mode.JOIN));
                        break;
                    case INTERESTS:
                    case DATINGS:
                    case LIFESTYLES:
                        if (mode == Mode.JOIN) {
                            // Every category after attractions records the LIFE_STYLE stage and
                            // then asks the presenter to complete sign-up.
                            presenter.updateStage(StageType.LIFE_STYLE);
                        }
                        presenter.complete();
                        break;
                }
                break;
        }
    }
    //endregion
}
