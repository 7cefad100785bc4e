/*
 * Base binding for a profile detail layout that keeps twenty-four final view references and two
 * protected variable slots. Storing and applying the ChatRoomViewModel and ImageLoader variables
 * is left to an implementing subclass through the two abstract setters. No inflate method is
 * declared, so callers get an instance only by constructing an implementing subclass, which passes
 * every view to the protected constructor.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.chat.room.ChatRoomViewModel;
import app.common.util.ImageLoader;

public abstract class DetailBaseBinding extends ViewDataBinding {

    /**
     * Slots for the binding variables, available to implementing subclasses; this class never
     * reads or writes them.
     */
    protected ChatRoomViewModel profile;
    protected ImageLoader viewModel;
    /**
     * All view fields are public and final. Each holds exactly the view passed to the constructor,
     * and nothing here checks it for null.
     */
    public final android.widget.Button buttonAction;
    public final com.jallelor.cupist.ui.widget.GlamConsumeButton buttonConsume;
    public final android.widget.ImageView imageAvatar;
    public final android.widget.ImageView imageBadge;
    public final android.widget.ImageView imageIcon;
    public final de.hdodenhof.circleimageview.CircleImageView imageProfileMain;
    public final de.hdodenhof.circleimageview.CircleImageView imageProfileSub;
    public final androidx.constraintlayout.widget.ConstraintLayout layoutFooter;
    public final android.widget.RelativeLayout layoutInfo;
    public final androidx.constraintlayout.widget.ConstraintLayout layoutProfile;
    public final androidx.constraintlayout.widget.ConstraintLayout layoutRoot;
    public final androidx.recyclerview.widget.RecyclerView listItems;
    public final android.widget.TextView textAge;
    public final android.widget.TextView textDescription;
    public final android.widget.TextView textFooter;
    public final android.widget.TextView textHeadline;
    public final android.widget.TextView textLocation;
    public final android.widget.TextView textName;
    public final android.widget.TextView textStatus;
    public final android.widget.TextView textSubtitle;
    public final android.widget.TextView textTag;
    public final android.view.View viewDivider;
    public final com.jallelor.cupist.ui.widget.GlamTagMessageView viewTagMessage;
    public final com.jallelor.cupist.ui.widget.GuideTextFieldMessageView viewGuideMessage;

    /**
     * Parameters do not follow the field order above. Nine TextView parameters and several
     * ConstraintLayout and ImageView parameters sit close together, so a subclass that shifts one
     * argument still compiles but binds views to the wrong fields.
     */
    protected DetailBaseBinding(Object _bindingComponent, View _root,
            int _localFieldCount
            , androidx.constraintlayout.widget.ConstraintLayout layoutRoot
            , android.widget.ImageView imageAvatar
            , com.jallelor.cupist.ui.widget.GlamConsumeButton buttonConsume
            , android.widget.Button buttonAction
            , android.view.View viewDivider
            , de.hdodenhof.circleimageview.CircleImageView imageProfileMain
            , de.hdodenhof.circleimageview.CircleImageView imageProfileSub
            , android.widget.ImageView imageBadge
            , android.widget.ImageView imageIcon
            , androidx.constraintlayout.widget.ConstraintLayout layoutFooter
            , android.widget.RelativeLayout layoutInfo
            , androidx.constraintlayout.widget.ConstraintLayout layoutProfile
            , androidx.recyclerview.widget.RecyclerView listItems
            , com.jallelor.cupist.ui.widget.GlamTagMessageView viewTagMessage
            , android.widget.TextView textAge
            , android.widget.TextView textDescription
            , android.widget.TextView textFooter
            , com.jallelor.cupist.ui.widget.GuideTextFieldMessageView viewGuideMessage
            , android.widget.TextView textHeadline
            , android.widget.TextView textLocation
            , android.widget.TextView textName
            , android.widget.TextView textStatus
            , android.widget.TextView textSubtitle
            , android.widget.TextView textTag
        ) {
        // _localFieldCount sizes the base class's table of observed slots; it must be at least as
        // large as the number of observable slots the subclass registers.
        super(_bindingComponent, _root, _localFieldCount
            );
        this.layoutRoot = layoutRoot;
        this.imageAvatar = imageAvatar;
        this.buttonConsume = buttonConsume;
        this.buttonAction = buttonAction;
        this.viewDivider = viewDivider;
        this.imageProfileMain = imageProfileMain;
        this.imageProfileSub = imageProfileSub;
        this.imageBadge = imageBadge;
        this.imageIcon = imageIcon;
        this.layoutFooter = layoutFooter;
        this.layoutInfo = layoutInfo;
        this.layoutProfile = layoutProfile;
        this.listItems = listItems;
        this.viewTagMessage = viewTagMessage;
        this.textAge = textAge;
        this.textDescription = textDescription;
        this.textFooter = textFooter;
        this.viewGuideMessage = viewGuideMessage;
        this.textHeadline = textHeadline;
        this.textLocation = textLocation;
        this.textName = textName;
        this.textStatus = textStatus;
        this.textSubtitle = textSubtitle;
        this.textTag = textTag;
    }

    /**
     * Implementations take the ImageLoader variable; this class only declares the contract.
     */
    public abstract void setViewModel(ImageLoader ViewModel);
    /**
     * Implementations take the ChatRoomViewModel under the variable name profile.
     */
    public abstract void setProfile(ChatRoomViewModel Profile);
}
