/*
 * Shows a titled list and closes on the first tap. Each item click reports the tapped item to the
 * listener, if one is set, and then dismisses when canDismiss allows it. The title is set through
 * a builder setter before showing and applied in bindData; the list reuses the layout and height
 * cap from GuideDialogBase.
 */
package app.guide.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jallelor.cupist.R;

import java.util.List;

import app.dialog.BaseDialog;
import app.guide.model.AbstractSelectionItem;

/**
 * 아이템 단일 선택 가이드.
 */

public class SelectionGuideDialog extends GuideDialogBase {
    private SelectionListener listener;
    private TextView titleView;
    private TextView subtitleView;
    private View dividerView;
    private ViewGroup titleLayout;
    private String title;
    private String subtitle;

    /** 하단 패딩 . **/
    public int bottomPadding = 0;
    /**
     * The mode argument is forwarded to the adapter; the shorter constructor leaves it at 0.
     */
    public SelectionGuideDialog(Activity activity, List<AbstractSelectionItem> items, int mode) {
        super(activity, items, mode);
    }
    public SelectionGuideDialog(Activity activity, List<AbstractSelectionItem> items) {
        super(activity, items);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // findViews runs before addListeners, which needs the adapter that findViews creates.
        findViews(R.layout.guide_dialog_selection_in_click);
        addListeners();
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

    @Override
    protected void addListeners() {
        super.addListeners();
        adapter.setListener(new GuideItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(AbstractSelectionItem item, View view) {
                if (listener != null) {
                    listener.onSelected(dialog, item);
                }
                if (canDismiss) {
                    dismiss();
                }
            }
        });
    }

    @Override
    protected void findViews(int layoutId) {
        super.findViews(layoutId);
        titleLayout = findViewById(R.id.layout_title_sub);
        titleView = findViewById(R.id.text_title);
        subtitleView = findViewById(R.id.text_sub);
        dividerView = findViewById(R.id.view_divider_top);

        // bottomPadding is read only here, so it must be set before the dialog is created. Turning
        // clipToPadding off lets rows scroll into the padded area.
        if (bottomPadding > 0) {
            recyclerView.setClipToPadding(false);
            recyclerView.setPadding(0, 0, 0, bottomPadding);
        }
    }

    @Override
    protected void bindData() {
        super.bindData();
        titleView.setText(title);
        subtitleView.setText(subtitle);

        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        subtitleView.setVisibility(TextUtils.isEmpty(subtitle) ? View.GONE : View.VISIBLE);
        // The header row is hidden when both title and subtitle are empty, and the divider follows
        // the header.
        titleLayout.setVisibility(titleView.getVisibility() == View.VISIBLE || subtitleView.getVisibility() == View.VISIBLE
                ? View.VISIBLE : View.GONE);
        dividerView.setVisibility(titleLayout.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
    }

    public SelectionGuideDialog setListener(SelectionListener listener) {
        this.listener = listener;
        return this;
    }

    public SelectionGuideDialog setTitleRes(int titleRes) {
        // Zero leaves any earlier title untouched.
        if (titleRes != 0) {
            this.title = resources.getString(titleRes);
        }

        return this;
    }

    /**
     * 클릭 리스너 .
     */
    public interface SelectionListener {
        void onSelected(BaseDialog dialog, AbstractSelectionItem item);
    }
}
