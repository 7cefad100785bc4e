/*
 * Shows a list of ListItem rows in a RecyclerView, with an optional title, subtitle, confirm
 * button and header/link text, and reports the checked items to a SelectionListener. The
 * constructors resolve string resource ids into text fields, where an id of 0 leaves that text
 * null. onCreate then runs initViews, setupListeners and bindData in that order, because the later
 * two use the views that initViews finds. On the first layout, a one-shot listener decides whether
 * the list overflows and fixes its height. A scroll listener then toggles the top and bottom
 * dividers based on that result.
 */
package app.dialog;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.MessageDialog;
import app.common.util.DimenUtils;
import app.signup.cell.ListItem;

import com.jallelor.cupist.GlamApp;
import com.jallelor.cupist.R;
import com.jallelor.cupist.ui.widget.ExceptionCatchLinearLayoutManager;
import com.jallelor.cupist.ui.widget.LinkTextView;

import java.util.ArrayList;
import java.util.List;

import ui.list2.ItemAdapter;
import ui.list2.ItemClickListener;

@Deprecated
public class SelectionDialog extends BaseDialog {

    private ViewGroup      titleSubLayout;
    private TextView       titleView;
    private TextView       subView;
    private RecyclerView   recyclerView;
    private FrameLayout    containerLayout;
    private View           dividerTop;
    private View           dividerBottom;

    private ViewGroup      bottomLayout;
    private Button         oneButton;
    private LinkTextView   linkTextView;

    private LinearLayoutManager layoutManager;

    /**
     * Never null once a constructor has run, since a null argument is replaced by an empty list;
     * initViews scans it for the first selected row.
     */
    private List<ListItem> items           = new ArrayList<>();
    private String         headerText;
    private String         linkText;
    private String         title;
    private String         subTitle;
    private String         buttonText;
    private int            buttonBackground;

    /**
     * True when the first layout laid out fewer rows than the adapter holds, meaning the list must
     * scroll; the scroll listener reads it to drive the edge dividers.
     */
    private boolean        hasOverflow     = false;
    /**
     * Set only by the constructors that take showDivider. It adds a DividerItemDecoration in
     * initViews and, when the list does not overflow, keeps the top divider shown on scroll.
     */
    private boolean        hasDivider      = false;
    /**
     * Index of the first item whose selected flag is set, scrolled to the top on the first layout;
     * stays 0 when no item is selected.
     */
    private int            initialPosition = 0;
    /**
     * Static, so it is shared by every instance. When false, the top divider hides at scroll
     * offset 0 and the bottom one hides once the last row is fully visible.
     */
    private static boolean showDividers    = true;

    private SelectionListener listener;

    private ItemAdapter     adapter;

    /**
     * Upper bound on checked items, enforced only when the confirm button is visible; it is read
     * at click time, so setMaxSelect can be called any time before the user taps.
     */
    private int maxSelect = 1;

    public interface SelectionListener {
        void onConfirm(BaseDialog dialog, List<ListItem> items);
        void onLinkClick(BaseDialog dialog);
    }

    /**
     * Uses R.style.BaseDialogTheme and no row dividers.
     */
    public SelectionDialog(Activity activity,
                           int titleId, int subTitleId,
                           int buttonId, int btnBackground,
                           int linkTextId, int btnTextId,
                           List<ListItem> items, SelectionListener listener) {
        this(activity,
                R.style.BaseDialogTheme,
                titleId, subTitleId,
                buttonId, btnBackground,
                linkTextId, btnTextId,
                items, listener);
    }

    /**
     * Each nonzero id is resolved through the activity's Resources; a zero id leaves its field
     * null, which bindData turns into a hidden view.
     */
    public SelectionDialog(Activity activity,
                           int themeId, int titleId, int subTitleId,
                           int buttonId, int btnBackground,
                           int linkTextId, int btnTextId,
                           List<ListItem> items, SelectionListener listener) {
        super(activity, themeId);
        Resources r = activity.getResources();
        if (titleId != 0)
            this.title = r.getString(titleId);
        if (subTitleId != 0)
            this.subTitle = r.getString(subTitleId);
        if (buttonId != 0)
            this.buttonText = r.getString(buttonId);
        // Kept as a raw resource id; 0 makes bindData keep the layout's own button background.
        this.buttonBackground = btnBackground;
        if (linkTextId != 0)
            this.headerText = r.getString(linkTextId);
        if (btnTextId != 0)
            this.linkText = r.getString(btnTextId);

        this.items      = items;
        if (items == null) {
            this.items      = new ArrayList<>();
        }
        this.listener   = listener;
    }


    /**
     * Same as the variant above, with the default theme and an explicit divider choice.
     */
    public SelectionDialog(Activity activity,
                           int titleId, int subTitleId,
                           int buttonId, int btnBackground,
                           int linkTextId, int btnTextId,
                           boolean showDivider, List<ListItem> items, SelectionListener listener) {
        this(activity,
                R.style.BaseDialogTheme,
                titleId, subTitleId,
                buttonId, btnBackground,
                linkTextId, btnTextId,
                showDivider, items, listener);
    }

    public SelectionDialog(Activity activity,
                           int themeId, int titleId, int subTitleId,
                           int buttonId, int btnBackground,
                           int linkTextId, int btnTextId,
                           boolean showDivider, List<ListItem> items, SelectionListener listener) {
        super(activity, themeId);
        Resources r = activity.getResources();
        if (titleId != 0)
            this.title = r.getString(titleId);
        if (subTitleId != 0)
            this.subTitle = r.getString(subTitleId);
        if (buttonId != 0)
            this.buttonText = r.getString(buttonId);
        this.buttonBackground = btnBackground;
        if (linkTextId != 0)
            this.headerText = r.getString(linkTextId);
        if (btnTextId != 0)
            this.linkText = r.getString(btnTextId);

        this.items      = items;
        if (items == null) {
            this.items      = new ArrayList<>();
        }
        this.listener   = listener;
        this.hasDivider = showDivider;
    }


    /**
     * Takes the subtitle as text rather than an id; passing null hides the subtitle view.
     */
    public SelectionDialog(Activity activity,
                           int themeId, int titleId, String subTitle,
                           int buttonId, int btnBackground,
                           int linkTextId, int btnTextId,
                           boolean showDivider, List<ListItem> items, SelectionListener listener) {
        super(activity, themeId);
        Resources r = activity.getResources();
        if (titleId != 0)
            this.title = r.getString(titleId);

        this.subTitle = subTitle;
        if (buttonId != 0)
            this.buttonText = r.getString(buttonId);
        this.buttonBackground = btnBackground;
        if (linkTextId != 0)
            this.headerText = r.getString(linkTextId);
        if (btnTextId != 0)
            this.linkText = r.getString(btnTextId);

        this.items      = items;
        if (items == null) {
            this.items      = new ArrayList<>();
        }
        this.listener   = listener;
        this.hasDivider = showDivider;
    }

    public void setMaxSelect(int maxSelect) {
        this.maxSelect = maxSelect;
    }

    @Override
    protected void setupListeners() {
        super.setupListeners();

        // Reports the adapter's current checked items, then closes the dialog only if the base
        // dialog allows dismissal.
        oneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener   != null) listener.onConfirm(dialog, adapter.getCheckedItems());
                if (canDismiss) dismiss();
            }
        });

        // The listener gets no items here, only the dialog, before the same conditional dismiss.
        linkTextView.setOnLinkTextViewListener(new LinkTextView.LinkClickListener() {
            @Override
            public void onLinkClick(View view) {
                if (listener != null) listener.onLinkClick(dialog);
                if (canDismiss) dismiss();
            }
        });

        // sizes the list once, on its first layout
        recyclerView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {

            // Pixel sizes are computed once, when the listener object is created, and reused by
            // its single run.
            final int footerSpace       = DimenUtils.dpToPx(82.0F);
            final int bottomBarHeight   = DimenUtils.dpToPx(100.0F);
            final int cellHeightSmall   = SelectionDialog.this.resources.getDimensionPixelOffset(R.dimen.v2_cell_height_small);
            final int topOffset         = DimenUtils.dpToPx(116.0F);

            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                int h = bottom - top;
                int prevH = oldBottom - oldTop;
                // The previous height is 0 only on the view's first layout, so the sizing below
                // happens once, after rows are bound.
                if (prevH == 0) {

                    int count = layoutManager.getChildCount();
                    int total = layoutManager.getItemCount();
                    // getChildCount counts rows actually laid out, while getItemCount counts all
                    // items; fewer laid out than exist means the rows did not fit.
                    hasOverflow = (count < total);

                    if (hasOverflow) {
                        int requiredFreeHeight;
                        // With a bottom bar, the height is fixed at 5.5 cells. For example, with a
                        // 48px cell this gives 6*48 - 24 = 264px.
                        if (bottomLayout.getVisibility() == View.VISIBLE) {
                            // six cells, the last one shown by half
                            requiredFreeHeight = 6 * cellHeightSmall - cellHeightSmall / 2;
                        } else {
                            // Without a bar, the measured height is rounded to end on a half cell.
                            // With cell 48 and h 500, mod is 20, which is not above 24, so the
                            // height becomes 500 - 44 = 456 (9.5 cells). With h 520, mod is 40, so
                            // the height becomes 520 - 16 = 504 (10.5 cells).
                            requiredFreeHeight = h;
                            // trim the height so that the last visible cell is cut in half
                            int mod = requiredFreeHeight % cellHeightSmall;
                            if (mod > cellHeightSmall / 2) {
                                requiredFreeHeight -= mod - cellHeightSmall / 2;
                            } else {
                                requiredFreeHeight -= mod + cellHeightSmall / 2;
                            }
                        }

                        // Space left after a top offset on both sides and the footer; a visible
                        // bottom bar takes a further 100dp.
                        int maxHeight = GlamApp.screenHeight - 2 * topOffset - footerSpace;
                        if (bottomLayout.getVisibility() == View.VISIBLE) {
                            maxHeight -= bottomBarHeight;
                        }

                        if (requiredFreeHeight > maxHeight) {
                            // Half the excess is taken from each of the container's top and bottom
                            // margins, plus 10px more. For example, required 900 and max 758 give
                            // diff 71, so each margin becomes topOffset - 81.
                            int diff = (requiredFreeHeight - maxHeight) / 2;
                            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) containerLayout.getLayoutParams();
                            lp.topMargin = topOffset - diff - 10;
                            lp.bottomMargin = topOffset - diff - 10;
                            containerLayout.setLayoutParams(lp);
                        }
                        // Sets the list height to the computed value; the cast to LinearLayout
                        // params relies on the list's parent being a LinearLayout.
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, requiredFreeHeight);
                        recyclerView.setLayoutParams(lp);
                    }

                    recyclerView.setHasFixedSize(true);

                    // Offset 0 puts the first selected row at the top of the visible area.
                    layoutManager.scrollToPositionWithOffset(initialPosition, 0);

                    dividerTop.setVisibility(showDividers ? View.VISIBLE : View.GONE);
                    dividerBottom.setVisibility(View.VISIBLE);

                    // Detaching keeps the sizing from running again on later layouts, including
                    // the one triggered by the height change above.
                    recyclerView.removeOnLayoutChangeListener(this);
                }
            }
        });

        // With no confirm button, a tap confirms at once and may dismiss. With the button shown, a
        // tap that leaves more checked items than maxSelect clears that item's highlighted flag
        // and selected state, refreshes the adapter and posts a warning quoting the limit. For
        // example, with maxSelect 2, a third check is rolled back.
        adapter.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(ListItem item, View view) {
                if (oneButton.getVisibility() == View.GONE) {
                    if (listener   != null) listener.onConfirm(dialog, adapter.getCheckedItems());
                    if (canDismiss) dismiss();
                } else {
                    if (adapter.getCheckedItems().size() > maxSelect) {
                        item.highlighted = false;
                        view.setSelected(false);
                        adapter.notifyDataChangedSafely();

                        postMessage(MessageDialog.MessageType.TOGGLE_WARNING,
                                resources.getString(R.string.limit_select_count, maxSelect));
                    }
                }
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (hasOverflow) {

                    SelectionDialog.this.layoutManager.getChildCount();
                    int total = SelectionDialog.this.layoutManager.getItemCount();
                    int last = SelectionDialog.this.layoutManager.findLastCompletelyVisibleItemPosition();
                    // The last row counts as reached only when it is completely visible; otherwise
                    // the bottom divider is forced on.
                    if (last >= total - 1) {
                        dividerBottom.setVisibility(showDividers ? View.VISIBLE : View.GONE);
                    } else {
                        dividerBottom.setVisibility(View.VISIBLE);
                    }

                    // The top divider hides only when the list sits at scroll offset 0 and
                    // showDividers is false.
                    dividerTop.setVisibility((SelectionDialog.this.recyclerView.computeVerticalScrollOffset() == 0)
                            && !showDividers ? View.GONE : View.VISIBLE);
                } else {
                    // always shows top divider
                    if (hasDivider) dividerTop.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected void bindData() {
        super.bindData();

        // Each text view is hidden when its string is null, and set only when it is not null.
        titleView.setVisibility(this.title != null     ? View.VISIBLE : View.GONE);
        if (title != null)
            titleView.setText(title);

        subView.setVisibility(this.subTitle != null   ? View.VISIBLE : View.GONE);
        if (subTitle != null)
            subView.setText(subTitle);

        // The title block collapses only when both title and subtitle are hidden.
        if (titleView.getVisibility() != View.VISIBLE
                && subView.getVisibility() != View.VISIBLE) {
            titleSubLayout.setVisibility(View.GONE);
        } else {
            titleSubLayout.setVisibility(View.VISIBLE);
        }

        oneButton.setVisibility(this.buttonText != null ? View.VISIBLE : View.GONE);
        if (buttonText != null)
            oneButton.setText(buttonText);

        if (this.buttonBackground != 0) {
            oneButton.setBackgroundResource(buttonBackground);
        }

        // The link view shows if either its header or its link text exists; both setters still
        // receive the value even when it is null.
        linkTextView.setVisibility((this.headerText != null || this.linkText != null) ? View.VISIBLE : View.GONE);
        linkTextView.setHeaderText(this.headerText);
        linkTextView.setLinkText(this.linkText);

        // The bottom bar is hidden only when both the button and the link are gone. The
        // first-layout sizing reads this visibility, so bindData must run before the first layout.
        if ((linkTextView.getVisibility() == View.GONE && oneButton.getVisibility() == View.GONE)) {
            bottomLayout.setVisibility(View.GONE);
        } else {
            bottomLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Must run before setupListeners and bindData, which assume every field set here is non-null.
     */
    @Override
    protected void initViews(int layoutId) {
        super.initViews(layoutId);

        containerLayout             = findViewById(R.id.layout_container);
        bottomLayout                = findViewById(R.id.layout_bottom);
        oneButton                   = findViewById(R.id.btn_one);
        titleSubLayout              = findViewById(R.id.layout_title_sub);
        titleView                   = findViewById(R.id.text_title);
        subView                     = findViewById(R.id.text_sub);
        linkTextView                = findViewById(R.id.text_link);
        recyclerView                = findViewById(R.id.recycler_view);

        layoutManager               = new ExceptionCatchLinearLayoutManager(this.activity);
        recyclerView.setLayoutManager(layoutManager);

        // Depends on hasDivider, which only the constructor can set, so the decoration is decided
        // once per dialog.
        if (hasDivider) {
            DividerItemDecoration divider = new DividerItemDecoration(activity,
                    layoutManager.getOrientation());
            divider.setDrawable(resources.getDrawable(R.drawable.shape_divider));
            recyclerView.addItemDecoration(divider);
        }

        adapter                     = new ItemAdapter(this.activity, items);
        recyclerView                .setAdapter(adapter);

        // The break keeps the first selected index when several items are selected.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).selected) {
                initialPosition = i;
                break;
            }
        }

        dividerTop                  = findViewById(R.id.divider_recycler_top);
        dividerBottom               = findViewById(R.id.divider_recycler_bottom);
    }

    /**
     * initViews must come first because setupListeners attaches to the views and adapter it
     * creates, and bindData sets their visibility.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initViews(R.layout.dialog_recycler_cell);
        setupListeners();
        bindData();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


}
