/*
 * Wraps the received-like layout, a ConstraintLayout root holding a card stack view, a
 * touch-consumer view and a placeholder view. inflate builds the view tree and hands its root to
 * bind. bind looks up each child by id and either returns a binding with direct references or
 * throws, naming the first id it could not find. Callers then use the public fields and getRoot
 * instead of repeated lookups.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import com.jallelor.cupist.R;
import com.yuyakaido.android.cardstackview.CardStackView;

public final class MainStationReceivedLikeBinding {
    private final ConstraintLayout rootView;

    public final CardStackView cardStackView;

    public final View layoutTouchConsumer;

    public final View placeHolder;

    private MainStationReceivedLikeBinding(ConstraintLayout rootView,
                                           CardStackView cardStackView,
                                           View layoutTouchConsumer, View placeHolder) {
        this.rootView = rootView;
        this.cardStackView = cardStackView;
        this.layoutTouchConsumer = layoutTouchConsumer;
        this.placeHolder = placeHolder;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static MainStationReceivedLikeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false returns the layout's own root rather than the parent,
        // so bind receives the view it expects. Attaching happens separately through addView
        // below.
        View root = inflater.inflate(R.layout.main_station_received_like_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MainStationReceivedLikeBinding bind(View rootView) {
        int id;
        missingId:
        {
            id = R.id.cardStackView;
            CardStackView cardStackView = (CardStackView) ViewBindings.findChildViewById(rootView, id);
            if (cardStackView == null) {
                break missingId;
            }

            id = R.id.layoutTouchConsumer;
            View layoutTouchConsumer = ViewBindings.findChildViewById(rootView, id);
            if (layoutTouchConsumer == null) {
                break missingId;
            }

            id = R.id.placeHolder;
            View placeHolder = ViewBindings.findChildViewById(rootView, id);
            if (placeHolder == null) {
                break missingId;
            }

            // The cast assumes the given root is a ConstraintLayout; any other root type fails
            // here with a ClassCastException even when every child was found.
            return new MainStationReceivedLikeBinding((ConstraintLayout) rootView, cardStackView,
                    layoutTouchConsumer, placeHolder);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
