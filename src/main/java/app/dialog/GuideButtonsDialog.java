/*
 * Builds a guide dialog from up to two buttons and a link, plus an optional image, title, sub text
 * and body text, set through chained setters that return the dialog. Setters only store values.
 * updateViews, called from onCreate after initViews and setUpListeners, turns each value into a
 * view's text and visibility, so setters called after creation change nothing on screen unless
 * updateViews runs again. Clicks go to a ButtonClickListener with one method per control, and the
 * dialog then dismisses when canDismiss allows.
 */
package app.dialog;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jallelor.cupist.R;
import com.jallelor.cupist.opensources.com.lb.auto_fit_textview.AutoResizeTextView;
import com.phillipcalvin.iconbutton.IconButton;

@Deprecated
public class GuideButtonsDialog extends BaseDialog{


    private ImageView imageTop;
    private ViewGroup layoutTitle;
    private TextView textTitle;
    private TextView textSub;
    private AutoResizeTextView textBody;
    private Button buttonPrimary;
    private Button buttonWhite;
    private ViewGroup layoutLink;
    private TextView textLink;
    private TextView textLinkSub;
    /**
     * Compound drawables for each button in left, top, right, bottom order; null entries leave
     * that side empty.
     */
    private Drawable[] primaryIcons = new Drawable[4], whiteIcons = new Drawable[4];

    private ButtonClickListener listener;

    private Drawable imageDrawable;
    private String titleText;
    private String subText;
    private String bodyText;
    /**
     * Kept as a SpannableStringBuilder so styled text can be passed through setPrimaryText; null
     * hides the button.
     */
    private SpannableStringBuilder primaryText;
    private SpannableStringBuilder whiteText;
    private String linkText;
    private String linkSubText;

    /**
     * One callback per control, each receiving currentDialog and the clicked view.
     */
    public interface ButtonClickListener{
        void onPrimaryClick(BaseDialog dialog, View view);
        void onWhiteClick(BaseDialog dialog, View view);
        void onLinkClick(BaseDialog dialog, View view);
    }


    public GuideButtonsDialog(Activity activity) {
        super(activity);
    }

    @Override
    protected void setUpListeners() {
        super.setUpListeners();

        // The listener runs before dismiss, so it still sees the dialog showing; with canDismiss
        // off the handler must close the dialog itself.
        buttonPrimary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener!=null)listener.onPrimaryClick(currentDialog, view);
                if(canDismiss)dismiss();
            }
        });
        buttonWhite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener!=null)listener.onWhiteClick(currentDialog, view);
                if(canDismiss)dismiss();
            }
        });
        textLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener!=null)listener.onLinkClick(currentDialog, view);
                if(canDismiss)dismiss();
            }
        });
    }

    @Override
    protected void updateViews() {
        super.updateViews();

        // The drawable is set even when null, which clears any earlier image.
        imageTop.setVisibility(imageDrawable != null ? View.VISIBLE : View.GONE);
        imageTop.setImageDrawable(imageDrawable);

        boolean hasTitle = !TextUtils.isEmpty(titleText);
        boolean hasSubText = !TextUtils.isEmpty(subText);
        boolean hasBodyText = !TextUtils.isEmpty(bodyText);
        // The title block shows if either the title or the sub text is non-empty, and each line
        // inside it hides on its own; the body hides when empty.
        layoutTitle.setVisibility(hasTitle || hasSubText ? View.VISIBLE : View.GONE);
        textTitle.setVisibility(hasTitle ? View.VISIBLE : View.GONE);
        textTitle.setText(titleText);
        textSub.setVisibility(hasSubText ? View.VISIBLE : View.GONE);
        textSub.setText(subText);
        textBody.setVisibility(hasBodyText ? View.VISIBLE : View.GONE);
        textBody.setText(bodyText);

        // Buttons are checked only for null, not for emptiness. The String and int setters never
        // store an empty value, but the SpannableStringBuilder setter can.
        buttonPrimary.setVisibility(primaryText!=null ? View.VISIBLE : View.GONE);
        buttonPrimary.setText(primaryText);
        buttonPrimary.setCompoundDrawablesWithIntrinsicBounds(primaryIcons[0], primaryIcons[1], primaryIcons[2], primaryIcons[3]);
        buttonWhite.setVisibility(whiteText!=null ? View.VISIBLE : View.GONE);
        buttonWhite.setText(whiteText);
        buttonWhite.setCompoundDrawablesWithIntrinsicBounds(whiteIcons[0], whiteIcons[1], whiteIcons[2], whiteIcons[3]);

        boolean hasLinkText = !TextUtils.isEmpty(linkText);
        boolean hasLinkSubText = !TextUtils.isEmpty(linkSubText);
        // Same rule as the title block: the link area shows if either link line has text.
        layoutLink.setVisibility(hasLinkText || hasLinkSubText ? View.VISIBLE : View.GONE);
        textLink.setVisibility(hasLinkText ? View.VISIBLE : View.GONE);
        textLink.setText(linkText);
        textLinkSub.setVisibility(hasLinkSubText ? View.VISIBLE : View.GONE);
        textLinkSub.setText(linkSubText);
    }

    @Override
    protected void initViews(int resId) {
        super.initViews(resId);

        imageTop = (ImageView)findViewById(R.id.imageTop);
        layoutTitle = (ViewGroup)findViewById(R.id.layoutTitle);
        textTitle = (TextView)findViewById(R.id.textTitle);
        textSub = (TextView)findViewById(R.id.textSub);
        textBody = (AutoResizeTextView)findViewById(R.id.textBody);
        // The layout holds IconButton views, which are kept here as plain Button fields.
        buttonPrimary = (IconButton)findViewById(R.id.buttonPrimary);
        buttonWhite = (IconButton)findViewById(R.id.buttonWhite);
        layoutLink = (ViewGroup)findViewById(R.id.layoutLink);
        textLink = (TextView)findViewById(R.id.textLink);
        textLinkSub = (TextView)findViewById(R.id.textLinkSub);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initViews(R.layout.guide_dialog_buttons);
        setUpListeners();
        updateViews();
    }

    /**
     * A resource id of 0 is ignored and keeps any earlier text, as in the other int setters.
     */
    public GuideButtonsDialog setPrimaryText(int res){
        if(res!=0)primaryText = new SpannableStringBuilder(resources.getString(res));
        return this;
    }
    public GuideButtonsDialog setPrimaryText(String text){
        // Null or empty text is ignored rather than clearing the button, so this overload cannot
        // hide a button once its text is set.
        if(!TextUtils.isEmpty(text))primaryText = new SpannableStringBuilder(text);
        return this;
    }
    public GuideButtonsDialog setWhiteText(int res){
        if(res!=0)whiteText = new SpannableStringBuilder(resources.getString(res));
        return this;
    }

    public GuideButtonsDialog setBodyText(String bodyText) {
        this.bodyText = bodyText;
        return this;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    public GuideButtonsDialog setLinkText(int res){
        if(res!=0)linkText = resources.getString(res);
        return this;
    }

    public GuideButtonsDialog setListener(ButtonClickListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Stores the builder as given, including null, which hides the primary button.
     */
    public GuideButtonsDialog setPrimaryText(SpannableStringBuilder text){
        this.primaryText = text;
        return this;
    }

    public GuideButtonsDialog setSubText(int res) {
        if(res!=0)this.subText = resources.getString(res);
        return this;
    }
    /**
     * Unlike the int overload, null or empty text is stored and hides the sub line.
     */
    public GuideButtonsDialog setSubText(String subText) {
        this.subText = subText;
        return this;
    }

    public GuideButtonsDialog setTitleText(int res) {
        if(res!=0)this.titleText = resources.getString(res);
        return this;
    }
    /**
     * Null or empty text is stored and hides the title line, though the title block stays visible
     * while sub text remains.
     */
    public GuideButtonsDialog setTitleText(String title) {
        this.titleText = title;
        return this;
    }

    /**
     * Loads the drawable at call time; an id of 0 keeps any earlier image.
     */
    public GuideButtonsDialog setImage(int imageRes){
        if(imageRes!=0)this.imageDrawable = resources.getDrawable(imageRes);
        return this;
    }


}
