/*
 * Binds an item with a round picture, a title and a subtitle to an ExamineViewModel held in
 * settings and an ImageLoader held in user. Three LiveData from settings are observed in local
 * slots: slot 0 (getTimerText) sets the subtitle text, slot 1 (getTimerVisibility) sets its
 * visibility, and slot 2 (getMessage) is the image URL loaded into pictureView with user. Setters
 * and LiveData callbacks only set bits in dirtyFlags, and executeBindings updates just the views
 * whose masks meet the taken bits. A link click on linkTextView calls settings.requestRetake.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.binding.LinkTextViewBindings;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.binding.ViewBindings;
import app.common.util.ImageLoader;
import app.verification.navigation.ExamineViewModel;

import com.jallelor.cupist.R;

public class PictureTitleItemBinding extends LorreVikExamineBinding implements app.ui.common.LinkClickAdapter.LinkClickTarget {

    /**
     * Slots 4 to 7 are views without bindings; with the bound views in slots 0 to 3 they make up
     * the 8 slots requested from mapBindings.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.textTitle, 4);
        sViewsWithIds.put(R.id.textSubTitle, 5);
        sViewsWithIds.put(R.id.layoutPicture, 6);
        sViewsWithIds.put(R.id.progressWheel, 7);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final de.hdodenhof.circleimageview.CircleImageView pictureView;
    @Nullable
    private final com.jallelor.cupist.ui.widget.LinkTextView.LinkClickListener linkClickListener;

    /**
     * Handles local slot 2, the getMessage LiveData; a whole-value change (field id 0) sets bit
     * 0x4, which drives the image load.
     */
    private boolean onChangeSubTitle(androidx.lifecycle.MutableLiveData<String> SubTitle, int fieldId) {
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

    /**
     * Handles slot 0, the getTimerText LiveData; bit 0x1 refreshes the subtitle text.
     */
    private boolean onChangeTitle(androidx.lifecycle.LiveData<String> Title, int fieldId) {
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

    /**
     * Handles slot 1, the getTimerVisibility LiveData; bit 0x2 refreshes the subtitle visibility.
     */
    private boolean onChangePictureVisibility(androidx.lifecycle.LiveData<Integer> PictureVisibility, int fieldId) {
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

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot number is the index passed to updateLiveDataRegistration in executeBindings, so
        // each cast matches the LiveData registered there.
        switch (localFieldId) {
            case 0 :
                return onChangeTitle((androidx.lifecycle.LiveData<String>) object, fieldId);
            case 1 :
                return onChangePictureVisibility((androidx.lifecycle.LiveData<Integer>) object, fieldId);
            case 2 :
                return onChangeSubTitle((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
        }
        return false;
    }

    /**
     * Bit 0x8 falls only in mask 0x3c, so a new user re-runs just the image load that takes it as
     * an argument.
     */
    @Override
    public void setUser(ImageLoader user) {
        this.user = user;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    /**
     * Bit 0x10 is in every mask, so a new settings object re-reads all three LiveData and
     * re-registers their observers.
     */
    @Override
    public void setSettings(ExamineViewModel settings) {
        this.settings = settings;
        synchronized(this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    /**
     * Bit 0x20 is also in every mask and is the only bit that attaches the link listener; the
     * field starts all-ones, and the constructor's call narrows it to 0x20.
     */
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x20L;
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
        if (4 == variableId) {
            setUser((ImageLoader) variable);
        }
        else if (12 == variableId) {
            setSettings((ExamineViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public PictureTitleItemBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the number of slots in the bindings array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }
    private PictureTitleItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local fields, one for each LiveData slot.
        super(bindingComponent, root, 3
            , (com.jallelor.cupist.ui.widget.LinkTextView) bindings[3]
            , (android.widget.FrameLayout) bindings[6]
            , (com.pnikosis.materialishprogress.ProgressWheel) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            );
        // Clears the tags that the bound views carry in the inflated layout.
        this.linkTextView.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.pictureView = (de.hdodenhof.circleimageview.CircleImageView) bindings[1];
        this.pictureView.setTag(null);
        this.subtitleView.setTag(null);
        setRootTag(root);
        this.linkClickListener = new app.ui.common.LinkClickAdapter(this, 1);
        invalidateAll();
    }

    // Listener
    @Override
    public final void handleLinkClick(int sourceId, View callbackArg) {
        // A link click before setSettings, or with settings set to null, does nothing; sourceId is
        // not checked because the only listener passes 1.
        app.verification.navigation.ExamineViewModel eventHandlerSettingsRequestRetakeAction = this.settings;
        boolean eventHandlerSettingsRequestRetakeNonNull = (eventHandlerSettingsRequestRetakeAction != null) ? true : false;
        if (eventHandlerSettingsRequestRetakeNonNull) {
            eventHandlerSettingsRequestRetakeAction.requestRetake();
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taken and cleared together under the lock so that a flag raised during the rest of
            // this pass is not lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        app.common.util.ImageLoader user = this.user;
        app.verification.navigation.ExamineViewModel settings = this.settings;
        java.lang.String messageValue = null;
        java.lang.Integer timerVisibilityValue = null;
        java.lang.String timerText;
        boolean timerVisibilityNull;

        // 0x3f is every change bit; if none is set, the else branch leaves all values null or
        // false and no view below is touched.
        if ((dirtyFlags & 0x3fL) != 0) {
            if ((dirtyFlags & 0x31L) != 0) {
                androidx.lifecycle.LiveData<String> timerText1 = null;
                if (settings != null) {
                    timerText1 = settings.getTimerText();
                }

                updateLiveDataRegistration(0, timerText1);

                timerText = timerText1 != null ? timerText1.getValue() : null;
            } else {
                timerText = null;
            }
            // Mask 0x32 is timer visibility, a new settings object or a full refresh; the branch
            // taken is recorded as 0x80 for a null value or 0x40 for a present one.
            if ((dirtyFlags & 0x32L) != 0) {
                androidx.lifecycle.LiveData<Integer> timerVisibility = null;
                if (settings != null) {
                    timerVisibility = settings.getTimerVisibility();
                }

                updateLiveDataRegistration(1, timerVisibility);

                timerVisibilityValue = timerVisibility != null ? timerVisibility.getValue() : null;
                timerVisibilityNull = timerVisibilityValue == null;

                if ((dirtyFlags & 0x32L) != 0) {
                    if (timerVisibilityNull) {
                        dirtyFlags |= 0x80L;
                    }
                    else {
                        dirtyFlags |= 0x40L;
                    }
                }
            } else {
                timerVisibilityValue = null;
                timerVisibilityNull = false;
            }
            // 0x3c includes the user bit 0x8, so a new user also re-reads the message value for
            // the image call below.
            if ((dirtyFlags & 0x3cL) != 0) {
                androidx.lifecycle.MutableLiveData<String> message = null;
                if (settings != null) {
                    message = settings.getMessage();
                }

                updateLiveDataRegistration(2, message);

                if (message != null) {
                    messageValue = message.getValue();
                }
            }
        } else {
            messageValue = null;
            timerText = null;
            timerVisibilityNull = false;
        }
        // a missing visibility value makes the subtitle invisible
        int subtitleVisibility = (dirtyFlags & 0x32L) != 0 ? (timerVisibilityNull ? android.view.View.INVISIBLE : timerVisibilityValue.intValue()) : 0;
        // Only a full refresh installs the link listener, since the listener never changes after
        // construction.
        if ((dirtyFlags & 0x20L) != 0) {
            LinkTextViewBindings.setOnLinkTextViewListener(this.linkTextView, linkClickListener);
        }
        // pictureView gets messageValue as its URL together with user; for example, setUser alone
        // leaves dirtyFlags at 0x8, which passes this check but neither 0x31 nor 0x32, so only the
        // image is reloaded.
        if ((dirtyFlags & 0x3cL) != 0) {
            ViewBindings.setImageUrl(this.pictureView, messageValue, user);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            TextViewBindingAdapter.setText(this.subtitleView, timerText);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            this.subtitleView.setVisibility(subtitleVisibility);
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}
