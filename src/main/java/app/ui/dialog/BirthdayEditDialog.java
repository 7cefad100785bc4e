/*
 * Shows a wheel date picker for choosing a birthday and reports the choice through
 * OnBirthdaySelectedListener. onCreate runs initLayout, setupListeners and onInitState in that
 * order, because the confirm handler and the subtitle visibility both use views found in
 * initLayout. The picker starts at the given birthday string, or at the remote-config default when
 * that string is missing. On confirm, the dialog hands back both a formatted string and the
 * picker's Date, then closes.
 */
package app.ui.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jallelor.cupist.R;
import com.jallelor.cupist.data.remote.RemoteConfigManager;
import com.jallelor.cupist.opensources.com.aigestudio.wheelpicker.widgets.WheelDatePicker;

import java.util.Date;

import app.base.ChatTextFormatter;

import app.dialog.BaseDialog;

/**
 * 생일 선택하는 다이얼로그.
 */
public class BirthdayEditDialog extends BaseDialog {

    private TextView titleText;
    private TextView subtitleText;
    private WheelDatePicker datePicker;
    private Button confirmButton;

    private int layoutResId;
    private String birthday;

    private OnBirthdaySelectedListener listener;
    private boolean showSubtitle;

    /**
     * 생일 선택 결과 전달.
     */
    public interface OnBirthdaySelectedListener {
        void onDateSelected(String birthdayString, Date date);
    }

    public BirthdayEditDialog(Activity activity, int layoutResId, String birthdayString, boolean
            useSubTitle, OnBirthdaySelectedListener listener) {
        super(activity, layoutResId);
        this.layoutResId = layoutResId;
        this.birthday = birthdayString;
        this.listener = listener;
        this.showSubtitle = useSubTitle;
    }

    @Override
    protected void setupListeners() {
        super.setupListeners();
        // confirmButton is only assigned in initLayout, so this must run after it or the call
        // fails with a NullPointerException.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both values are read from the picker at click time, so the string and the Date
                // describe the same selection.
                String birthdayString = ChatTextFormatter.getInstance().getDateText(datePicker);
                // The listener may be null. The dialog is dismissed after the click whether or not
                // a listener was told of the date.
                if (listener != null) {
                    listener.onDateSelected(birthdayString, datePicker.getCurrentDate());
                }
                dismiss();
            }
        });
    }

    @Override
    protected void onInitState() {
        super.onInitState();
        // GONE rather than INVISIBLE, so a hidden subtitle takes no room in the layout.
        subtitleText.setVisibility(this.showSubtitle ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initLayout(int layoutResId) {
        super.initLayout(layoutResId);
        titleText = (TextView) findViewById(R.id.text_title);
        subtitleText = (TextView) findViewById(R.id.text_sub);

        datePicker = (WheelDatePicker) findViewById(R.id.wheel_date_picker);
        ChatTextFormatter.getInstance().setIndicatorColor(datePicker, R.color.date_picker_indicator);
        // 전달받은 생일이 없으면 원격 설정의 기본 생일을 사용합니다.
        String birthdayString = birthday != null && birthday.length() > 0
                ? this.birthday
                : RemoteConfigManager.getInstance().getDefaultBirthday();
        ChatTextFormatter.getInstance().setDate(datePicker, birthdayString);

        confirmButton = (Button) findViewById(R.id.btn_change);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout(R.layout.dialog_edit_birthday);
        setupListeners();
        onInitState();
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
