/*
 * Shows a two-choice question with a left and a right button, an optional title, sub text and
 * image, and reports the pressed button to an IndexedClickListener. The constructors differ by
 * string or resource-id content and by an optional theme passed to BaseDialog. onCreate inflates
 * the layout, wires both buttons and fills the views from the stored content.
 */
package app.dialog;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jallelor.cupist.R;

public class QuestionGuideDialog extends BaseDialog{

    private IndexedClickListener listener;

    private String titleText;
    private String subText;
    private int leftTextRes;
    private int rightTextRes;
    private Drawable image;
    /**
     * A color resource id; 0 leaves the layout's text colors untouched.
     */
    private int buttonTextColor;

    private ImageView imageTop;
    private TextView textTitle;
    private TextView textSub;
    private Button buttonLeft;
    private Button buttonRight;

    /**
     * A title or sub id of 0 leaves that text null, which hides its view.
     */
    public QuestionGuideDialog(Activity activity,
                               int titleRes, int subRes, int leftTextRes, int rightTextRes,
                               IndexedClickListener listener) {
        super(activity);
        Resources resources = activity.getResources();
        if(titleRes!=0)this.titleText = resources.getString(titleRes);
        if(subRes!=0)this.subText = resources.getString(subRes);
        this.leftTextRes = leftTextRes;
        this.rightTextRes = rightTextRes;
        this.listener = listener;
    }

    /**
     * Null or empty strings hide the title or sub line, since updateViews checks them with
     * TextUtils.isEmpty.
     */
    public QuestionGuideDialog(Activity activity,
                               String title, String sub, int leftTextRes, int rightTextRes,
                               IndexedClickListener listener) {
        super(activity);
        this.titleText = title;
        this.subText = sub;
        this.leftTextRes = leftTextRes;
        this.rightTextRes = rightTextRes;
        this.listener = listener;
    }


    /**
     * Same as the id constructor, with themeResId forwarded to BaseDialog.
     */
    public QuestionGuideDialog(Activity activity, int themeResId,
                               int titleRes, int subRes,
                               int leftTextRes, int rightTextRes,
                               IndexedClickListener listener) {
        super(activity, themeResId);
        Resources resources = activity.getResources();
        if(titleRes!=0)this.titleText = resources.getString(titleRes);
        if(subRes!=0)this.subText = resources.getString(subRes);
        this.leftTextRes = leftTextRes;
        this.rightTextRes = rightTextRes;
        this.listener = listener;
    }

    public QuestionGuideDialog(Activity activity, int themeResId,
                               String title, String sub,
                               int leftTextRes, int rightTextRes,
                               IndexedClickListener listener) {
        super(activity, themeResId);
        this.titleText = title;
        this.subText = sub;
        this.leftTextRes = leftTextRes;
        this.rightTextRes = rightTextRes;
        this.listener = listener;
    }

    @Override
    protected void setUpListeners() {
        super.setUpListeners();

        buttonLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each button passes its own text resource id as the index, so callers compare the
                // index with leftTextRes or rightTextRes; two buttons given the same id cannot be
                // told apart. With canDismiss off, the listener must close the dialog itself.
                if(listener!=null)listener.onItemClick(currentDialog, leftTextRes);
                if(canDismiss)dismiss();
            }
        });
        buttonRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener!=null)listener.onItemClick(currentDialog, rightTextRes);
                if(canDismiss)dismiss();
            }
        });
    }

    @Override
    protected void updateViews() {
        super.updateViews();

        imageTop.setVisibility(image!=null ? View.VISIBLE : View.GONE);
        // Setting a null drawable clears any earlier image as well as hiding the view.
        imageTop.setImageDrawable(image);

        textTitle.setVisibility(TextUtils.isEmpty(titleText) ? View.GONE : View.VISIBLE);
        textTitle.setText(titleText);

        textSub.setVisibility(TextUtils.isEmpty(subText) ? View.GONE : View.VISIBLE);
        textSub.setText(subText);

        // Button labels take the resource ids directly, so both ids must name real string
        // resources.
        buttonLeft.setText(leftTextRes);
        buttonRight.setText(rightTextRes);
        // A nonzero color id is resolved and applied to both buttons alike.
        if(buttonTextColor!=0){
            buttonLeft.setTextColor(resources.getColor(buttonTextColor));
            buttonRight.setTextColor(resources.getColor(buttonTextColor));
        }
    }

    @Override
    protected void initViews(int resId) {
        super.initViews(resId);

        imageTop = (ImageView) findViewById(R.id.image_top);
        textTitle = (TextView)findViewById(R.id.text_title);
        textSub = (TextView)findViewById(R.id.text_sub);
        buttonLeft = (Button)findViewById(R.id.button_left);
        buttonRight = (Button)findViewById(R.id.button_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initViews(R.layout.guide_dialog_question);
        setUpListeners();
        updateViews();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Loads the drawable now, and an id of 0 keeps any earlier image. Call it before the dialog is
     * created, so the updateViews call in onCreate sees the image.
     */
    public QuestionGuideDialog setImage(int res){
        Resources resources = activity.getResources();
        if(res!=0)image = resources.getDrawable(res);
        return this;
    }
}
