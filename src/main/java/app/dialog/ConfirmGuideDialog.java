/*
 * Shows a one-button notice with an optional icon, title and sub text, and reports the press to an
 * IndexedClickListener. The constructors resolve content up front. onCreate then inflates the
 * layout, wires the button and fills the views, hiding each part whose content is null.
 */
package app.dialog;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jallelor.cupist.R;

public class ConfirmGuideDialog extends BaseDialog{

    private IndexedClickListener listener;

    private ImageView imageTop;
    private TextView textTitle, textSub;
    private Button confirmButton;
    private Drawable icon;
    private String titleText, subText;
    private int buttonTextRes;

    /**
     * A resource id of 0 means absent: the field stays null and updateViews hides that view. The
     * button text id has no such check and is used as given.
     */
    public ConfirmGuideDialog(Activity activity, int iconRes, int titleRes, int subRes, int buttonTextRes,
                              IndexedClickListener listener){
        super(activity);
        Resources resources = activity.getResources();
        if(iconRes!=0)this.icon = resources.getDrawable(iconRes);
        if(titleRes!=0)this.titleText = resources.getString(titleRes);
        if(subRes!=0)this.subText = resources.getString(subRes);
        this.buttonTextRes = buttonTextRes;
        this.listener = listener;
    }

    /**
     * Takes the title and sub text as strings. Null hides them, but an empty string still shows an
     * empty view, because updateViews checks only for null.
     */
    public ConfirmGuideDialog(Activity activity, int iconRes, String title, String sub, int buttonTextRes,
                              IndexedClickListener listener){
        super(activity);
        Resources resources = activity.getResources();
        if(iconRes!=0)this.icon = resources.getDrawable(iconRes);
        this.titleText = title;
        this.subText = sub;
        this.buttonTextRes = buttonTextRes;
        this.listener = listener;
    }

    @Override
    protected void setUpListeners() {
        super.setUpListeners();

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button's text resource id is passed as the index, so a listener tells this
                // button apart by comparing with that id. The listener runs before any dismiss,
                // and with canDismiss off the dialog stays open.
                if(listener!=null)listener.onItemClick(currentDialog, buttonTextRes);
                if(canDismiss)dismiss();
            }
        });
    }

    @Override
    protected void updateViews() {
        super.updateViews();

        imageTop.setVisibility(icon!=null ? View.VISIBLE : View.GONE);
        if(icon!=null)imageTop.setImageDrawable(icon);

        textTitle.setVisibility(titleText!=null ? View.VISIBLE : View.GONE);
        if(titleText!=null)textTitle.setText(titleText);

        textSub.setVisibility(subText!=null ? View.VISIBLE : View.GONE);
        if(subText!=null)textSub.setText(subText);

        confirmButton.setText(buttonTextRes);
    }

    @Override
    protected void initViews(int resId) {
        super.initViews(resId);

        imageTop = (ImageView) findViewById(R.id.image_top);
        textTitle = (TextView) findViewById(R.id.text_title);
        textSub = (TextView)findViewById(R.id.text_sub);
        confirmButton = (Button)findViewById(R.id.btn_confirm);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        initViews(R.layout.guide_dialog_confirm);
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
}
