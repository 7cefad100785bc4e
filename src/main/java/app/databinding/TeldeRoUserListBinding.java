/*
 * Exposes nineteen view references from profile_looked_user_list_view, together with a protected
 * slot for a StationTeldeRoDetail. Callers obtain an instance from inflate, which passes the
 * layout to the library's inflateInternal and casts the result to this type. The non-deprecated
 * overload supplies DataBindingUtil's default component. The profile slot stays null until
 * setProfile runs.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jallelor.cupist.station.data.StationTeldeRoDetail;
import com.jallelor.cupist.ui.widget.GlamConsumeButton;
import com.jallelor.cupist.ui.widget.GuideChatTextView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Holds the views of profile_looked_user_list_view plus the StationTeldeRoDetail it shows.
 * Concrete subclasses implement setProfile and the binding logic; view fields are fixed at
 * construction.
 */
public abstract class TeldeRoUserListBinding extends ViewDataBinding {

    public final GlamConsumeButton consumeButton;
    public final Button leftButton;

    public final Button rightButton;

    public final TextView nameText;

    public final ImageView badgeImage;

    public final ImageView levelImage;

    public final CircleImageView avatarImage;

    public final ImageView verifiedIcon;

    public final ConstraintLayout rootLayout;

    /**
     * divider and bottomDivider are plain View references, so without a cast only View methods
     * such as setVisibility are available on them.
     */
    public final View divider;

    public final TextView titleText;

    public final TextView bodyText;

    public final TextView subtitleText;

    public final TextView timeText;

    public final TextView countText;

    public final GuideChatTextView chatText;

    public final TextView statusText;

    public final TextView actionText;

    public final View bottomDivider;

    /**
     * Protected so that the subclass's setProfile can assign it directly.
     */
    protected StationTeldeRoDetail profile;

    protected TeldeRoUserListBinding(Object _bindingComponent, View _root, int _localFieldCount, GlamConsumeButton consumeButton, Button leftButton, Button rightButton, TextView nameText,
                                           ImageView badgeImage, ImageView levelImage, CircleImageView avatarImage, ImageView verifiedIcon,
                                           ConstraintLayout rootLayout, View divider,
                                           TextView titleText, TextView bodyText, TextView subtitleText, TextView timeText, TextView countText, GuideChatTextView chatText, TextView statusText, TextView actionText,
                                           View bottomDivider) {
        // The local field count is passed to ViewDataBinding unchanged. Each of the nineteen views
        // is stored exactly as given.
        super(_bindingComponent, _root, _localFieldCount);
        this.consumeButton = consumeButton;
        this.leftButton = leftButton;
        this.rightButton = rightButton;
        this.nameText = nameText;
        this.badgeImage = badgeImage;
        this.levelImage = levelImage;
        this.avatarImage = avatarImage;
        this.verifiedIcon = verifiedIcon;
        this.rootLayout = rootLayout;
        this.divider = divider;
        this.titleText = titleText;
        this.bodyText = bodyText;
        this.subtitleText = subtitleText;
        this.timeText = timeText;
        this.countText = countText;
        this.chatText = chatText;
        this.statusText = statusText;
        this.actionText = actionText;
        this.bottomDivider = bottomDivider;
    }

    public abstract void setProfile(StationTeldeRoDetail profile);

    /**
     * Uses DataBindingUtil's default component. This is the overload to call, because the
     * four-argument form is deprecated.
     */
    public static TeldeRoUserListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static TeldeRoUserListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, java.lang.Object component) {
        // If profile_looked_user_list_view did not produce a subclass of this type, this cast
        // would throw a ClassCastException.
        return (TeldeRoUserListBinding)inflateInternal(inflater, com.jallelor.cupist.R.layout.profile_looked_user_list_view, root, attachToRoot, component);
    }
}
