/*
 * Shows refund history in a list. On create it inflates the layout, builds the adapter and layout
 * manager, attaches click and scroll listeners, then hands the adapter the history that
 * MyPageViewModel currently holds. The calls in onCreate must run in that order, because wiring
 * the listeners dereferences the views and adapter made in setContentLayout, and init needs the
 * adapter. The back and confirm buttons both close the screen, the terms link opens a web view
 * route in ReactActivity, and an item click expands the list to every refund.
 */
package com.jallelor.cupist.ui.malice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.di.factory.MyPageViewModel;
import app.links.WebLink;

import com.jallelor.cupist.R;
import com.jallelor.cupist.malice.data.response.MaliceRefundHistoryResponse;
import com.jallelor.cupist.react.ReactActivity;
import app.base2.BaseActivity;
import com.jallelor.cupist.ui.widget.ExceptionCatchLinearLayoutManager;
import com.jallelor.cupist.ui.widget.GlamActionbar;

import java.util.ArrayList;

import items.BodyItem;

public class MaliceRefundHistoryActivity extends BaseActivity {

    protected GlamActionbar actionBar;
    protected RecyclerView recyclerView;
    protected Button confirmButton;
    protected View bottomDivider;

    private LinearLayoutManager layoutManager;
    private MaliceRefundHistoryAdapter adapter;

    //--------------------------------------------------------------------------------
    // Intent Creation
    //--------------------------------------------------------------------------------

    public static Intent createIntent(Context context, boolean clearTask) {
        Intent intent = new Intent(context, MaliceRefundHistoryActivity.class);
        // When clearTask is set, adding the new-task and clear-task flags together makes this
        // screen the only activity in a fresh task and drops whatever that task held before.
        if (clearTask) { intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK); }
        return intent;
    }

    //--------------------------------------------------------------------------------
    // Life Cycle
    //--------------------------------------------------------------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onSetup();

        setContentLayout(R.layout.activity_malice);
        // createLoadingTimer attaches listeners to actionBar, confirmButton, recyclerView and
        // adapter, so it must follow setContentLayout, or those fields are still null. init comes
        // last because it feeds the adapter.
        createLoadingTimer();
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setLoading(boolean isLoading) {
        super.setLoading(isLoading);
    }

    @Override
    public void dismissLoading() {
        super.dismissLoading();
    }

    @Override
    protected void onSetup() {
        super.onSetup();
    }

    //--------------------------------------------------------------------------------
    // Setup Methods
    //--------------------------------------------------------------------------------

    @Override
    protected void init() {
        super.init();
        // Only the value held at this moment is read; nothing here observes later changes. A null
        // value leaves the list empty, because the adapter's rebuild skips a null history.
        adapter.setHistory((MaliceRefundHistoryResponse) MyPageViewModel.getMaliceRefundHistory().getValue());
    }

    @Override
    protected void setContentLayout(int layoutResId) {
        super.setContentLayout(layoutResId);

        actionBar = findViewById(R.id.actionbar);
        recyclerView = findViewById(R.id.recycler_view);
        bottomDivider = findViewById(R.id.divider_bottom);
        confirmButton = findViewById(R.id.btn_confirm);

        // The adapter starts with an empty list, and rows appear only after init passes it the
        // history.
        adapter = new MaliceRefundHistoryAdapter(context, new ArrayList<>(), requestManager);
        layoutManager = new ExceptionCatchLinearLayoutManager(context);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void createLoadingTimer() {
        super.createLoadingTimer();
        // The left action bar button closes the screen. The right button does nothing.
        actionBar.setOnGlamActionbarListener(new GlamActionbar.OnActionbarClickListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Position 0 fully visible means the list is at its top, so the divider turns
                // transparent and the title is cleared. Any other result, including -1 when no row
                // fits fully, shows both. For the bottom divider, a collapsed list has two rows,
                // so the divider hides once row 1 is fully visible.
                super.onScrolled(recyclerView, dx, dy);

                // Hide divider when header is at top.
                // Make header title text visible/invisible.
                actionBar.setDividerAlpha(layoutManager.findFirstCompletelyVisibleItemPosition() != 0 ? 1.f : 0.f);
                actionBar.setTitleText(layoutManager.findFirstCompletelyVisibleItemPosition() != 0 ? resources.getString(R.string.more_info_refunds_top_bar_title) : "");

                // Hide bottom divider when footer is fully visible.
                bottomDivider.setVisibility(layoutManager.findLastCompletelyVisibleItemPosition() == adapter.getItemCount() - 1 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        adapter.setListener(new MaliceRefundHistoryAdapter.ActionListener() {
            @Override
            public void onTermsClick() {
                // The terms page opens through ReactActivity's webView route, which receives the
                // title and URL inside the args bundle.
                Bundle args = new Bundle();
                WebLink webLink = WebLink.TermsOfUse;
                args.putString("title", webLink.getTitle(resources));
                args.putString("uri", webLink.getUrl());

                Intent intent = new Intent(context, ReactActivity.class);
                intent.putExtra("route", "webView");
                intent.putExtra("args", args);
                startActivity(intent);
            }

            @Override
            public void onItemClick(BodyItem item, View view) {
                // Any item click expands the list to every refund; the clicked item and view are
                // not used.
                adapter.showAllRefunds();
            }
        });
    }
}
