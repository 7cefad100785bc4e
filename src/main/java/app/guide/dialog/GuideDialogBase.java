/*
 * Base for the guide list dialogs: it shows AbstractSelectionItem rows in a vertical RecyclerView
 * through GuideItemAdapter and keeps the dialog within the screen. Subclasses must call findViews
 * before addListeners, since the layout listener uses the frame, list and layout manager that
 * findViews sets up. After the first layout pass, an oversized dialog has its list shortened so
 * that the last row that fits is cut in half.
 */
package app.guide.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jallelor.cupist.R;
import com.jallelor.cupist.ui.widget.GuideDialogFrameLayout;

import java.util.List;

import app.dialog.BaseDialog;
import app.guide.model.AbstractSelectionItem;

public abstract class GuideDialogBase extends BaseDialog {
    protected GuideDialogFrameLayout layoutFrame;
    protected int mode;
    protected RecyclerView recyclerView;
    protected GuideItemAdapter adapter;
    protected LinearLayoutManager layoutManager;
    protected List<AbstractSelectionItem> items;
    /**
     * Static, so every instance shares one value; each constructor reloads it from the dimension
     * resource.
     */
    protected static int marginTopBottom;

    public GuideDialogBase(Activity activity, List<AbstractSelectionItem> items, int mode) {
        super(activity);
        this.items = items;
        this.mode = mode;
        this.marginTopBottom =
                resources.getDimensionPixelOffset(R.dimen.guide_dialog_top_bottom_margin);
    }
    public GuideDialogBase(Activity activity, List<AbstractSelectionItem> items) {
        super(activity);
        this.items = items;
        this.marginTopBottom =
                resources.getDimensionPixelOffset(R.dimen.guide_dialog_top_bottom_margin);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void findViews(int layoutId) {
        super.findViews(layoutId);
        layoutFrame = findViewById(R.id.layout_dialog);
        recyclerView = findViewById(R.id.recycler_view);
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new GuideItemAdapter(context, items, mode);

        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void bindData() {
        super.bindData();
    }

    @Override
    protected void addListeners() {
        super.addListeners();
        layoutFrame.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private int[] rowHeights;

            // Sums row heights from the top and returns the last row that fits wholly within
            // height. It returns -1 if the first row is already taller, and the last index if all
            // rows fit. Rows of 100, 100 and 100 with a height of 250 give 1.
            private int findRowFloor(int height) {
                int currentHeight = 0;

                for (int i = 0; i < rowHeights.length; i++) {
                    currentHeight += rowHeights[i];

                    if (currentHeight == height) {
                        return i;
                    } else if (currentHeight > height) {
                        return i - 1;
                    }
                }

                return rowHeights.length - 1;
            }

            // Returns the first row whose bottom edge reaches height, or the last index if none
            // does; rows of 100, 100 and 100 with 250 give 2.
            private int findRowCeil(int height) {
                int currentHeight = 0;

                for (int i = 0; i < rowHeights.length; i++) {
                    currentHeight += rowHeights[i];

                    if (currentHeight >= height) {
                        return i;
                    }
                }

                return rowHeights.length - 1;
            }

            // Height left over after the rows above rowCeil: rowCeil 2, target 250 and rows of 100
            // give 50.
            private int findRemainingHeight(int rowCeil, int targetHeight) {
                int currentHeight = 0;

                for (int i = 0; i < rowCeil; i++) {
                    currentHeight += rowHeights[i];
                }

                return (targetHeight - currentHeight);
            }

            // Measures only rows up to the last visible one. A position with no view keeps a
            // height of 0, and with nothing visible the array is empty, so findRowFloor returns
            // -1.
            private void measureRows() {
                rowHeights = new int[layoutManager.findLastVisibleItemPosition() + 1];

                for (int i = 0; i < rowHeights.length; i++) {
                    View findViewByPosition = layoutManager.findViewByPosition(i);

                    if (findViewByPosition != null) {
                        rowHeights[i] = findViewByPosition.getHeight();
                    }
                }
            }

            @Override
            public void onGlobalLayout() {
                // Removed first so the cap runs only once; the new layout params cause another
                // layout pass that would otherwise re-enter this method.
                layoutFrame.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                /** 팝업 하단에 여백을 주기 위해 .  **/
                int maxDialogHeightWithMargin = screenHeight - marginTopBottom * 2;
                // Example: a screen of 2000 and a margin of 100 give a limit of 1800, so a
                // 2000-pixel frame overflows by 200 and a 1500-pixel list is capped at 1300.
                int dialogHeight = layoutFrame.getHeight();
                int diffHeight = dialogHeight - maxDialogHeightWithMargin;

                if (diffHeight > 0) {
                    measureRows();

                    int prevRecyclerViewHeight = recyclerView.getHeight();
                    int maxRecyclerViewHeight = prevRecyclerViewHeight - diffHeight;
                    int viewHeFloor = findRowFloor(maxRecyclerViewHeight);
                    int viewHeCeil = findRowCeil(maxRecyclerViewHeight);

                    /**뷰의 2/1 높이로만 안짤리게 셋팅 (아이템 잘 안짤리게 계산) **/
                    int newHeight = viewHeFloor < 0 ? maxRecyclerViewHeight
                            : (viewHeFloor != viewHeCeil ? maxRecyclerViewHeight - findRemainingHeight(viewHeCeil, maxRecyclerViewHeight) : maxRecyclerViewHeight) - rowHeights[viewHeFloor] / 2;
                    // The computed height ends halfway through the last row that fits: rows of 100
                    // and a cap of 250 give 200 - 50 = 150. If even the first row is too tall, the
                    // cap itself is used.
                    try {
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, newHeight);
                        recyclerView.setLayoutParams(layoutParams);
                    } catch (Exception e) {
                    }
                }
            }
        });
    }
}
