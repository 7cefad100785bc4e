/*
 * Combines three NumberPickers into a date picker, and the view itself listens to all three. When
 * the year or month wheel turns, onValueChange resizes the day wheel to that month's length. Any
 * turn then reports the date the three wheels form. The setters turn wheels from code and keep the
 * day range correct, through fitDayWheel or an explicit maximum, without sending a report.
 * Optional lines drawn over the children mark the selected row.
 */
package com.jallelor.cupist.opensources.com.aigestudio.wheelpicker.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;

/**
 * Year, month and day wheels side by side. A turn of any wheel reports the date they show together;
 * the day wheel never goes past the last day of the month shown.
 */
public class WheelDatePicker extends LinearLayout implements NumberPicker.OnValueChangeListener {

    /**
     * The date passed is local midnight of the chosen day, as built by getCurrentDate.
     */
    public interface OnDateSelectedListener {
        void onDateSelected(WheelDatePicker picker, Date date);
    }

    private final NumberPicker yearPicker;
    private final NumberPicker monthPicker;
    private final NumberPicker dayPicker;
    private OnDateSelectedListener onDateSelectedListener;
    /**
     * Null until setIndicatorColor is called, so no lines are drawn before then.
     */
    private Paint indicatorPaint;

    public WheelDatePicker(Context context) {
        this(context, null);
    }

    public WheelDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        Calendar today = Calendar.getInstance();
        // Years run from 1000 to 3000, and every wheel starts on today.
        yearPicker = addWheel(1000, 3000, today.get(Calendar.YEAR));
        // Calendar.MONTH counts from 0, while the wheel counts from 1.
        monthPicker = addWheel(1, 12, today.get(Calendar.MONTH) + 1);
        dayPicker = addWheel(1, today.getActualMaximum(Calendar.DAY_OF_MONTH), today.get(Calendar.DAY_OF_MONTH));
    }

    private NumberPicker addWheel(int min, int max, int value) {
        NumberPicker picker = new NumberPicker(getContext());
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        picker.setOnValueChangedListener(this);
        // Zero width with weight 1 gives the three wheels equal shares of the width.
        addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        return picker;
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        onDateSelectedListener = listener;
    }

    public Date getCurrentDate() {
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes the time fields, so the result is midnight in the default time zone.
        // Example: wheels on 2024, 2 and 29 give 29 February 2024 at 00:00.
        calendar.clear();
        calendar.set(yearPicker.getValue(), monthPicker.getValue() - 1, dayPicker.getValue());
        return calendar.getTime();
    }

    public int getCurrentYear() {
        return yearPicker.getValue();
    }

    /**
     * Turns the wheels to the given date, the day wheel bounded by that month's length. Nothing is
     * reported to the listener: only a turn by the user is.
     */
    public void setCurrentDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        yearPicker.setValue(calendar.get(Calendar.YEAR));
        monthPicker.setValue(calendar.get(Calendar.MONTH) + 1);
        // The maximum is set before the value because NumberPicker keeps its value inside its
        // range. Coming from February (max 28 or 29), setting 31 March the other way round would
        // stick at the old maximum.
        dayPicker.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        dayPicker.setValue(calendar.get(Calendar.DAY_OF_MONTH));
    }

    /** Turns the year wheel alone (no report to the listener); the day wheel keeps within that month. */
    public void setSelectedYear(int year) {
        yearPicker.setValue(year);
        // Example: 29 February 2024 turned to 2023 lowers the day maximum to 28, and the day wheel
        // moves to 28.
        fitDayWheel();
    }

    /** Turns the month wheel (1-12) alone, like setSelectedYear. */
    public void setSelectedMonth(int month) {
        monthPicker.setValue(month);
        fitDayWheel();
    }

    /** Turns the day wheel alone, within the month shown. */
    public void setSelectedDay(int day) {
        // A day past the month's maximum is held at the maximum by NumberPicker.
        dayPicker.setValue(day);
    }

    private void fitDayWheel() {
        Calendar month = Calendar.getInstance();
        month.clear();
        // Day 1 keeps the lenient Calendar from rolling over. Day 31 with February would land in
        // March and report March's 31 days.
        month.set(yearPicker.getValue(), monthPicker.getValue() - 1, 1);
        dayPicker.setMaxValue(month.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    /**
     * Two lines of this color above and below the middle row, the one the wheels select.
     */
    public void setIndicatorColor(int color) {
        indicatorPaint = new Paint();
        indicatorPaint.setColor(color);
        // A stroke width of density pixels is one density-independent pixel.
        indicatorPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The lines are drawn after the children, so they lie on top of the wheels.
        super.dispatchDraw(canvas);
        if (indicatorPaint != null) {
            // The height is split into thirds; a view 300 px tall gets lines at 100 and 200.
            float row = getHeight() / 3f;
            canvas.drawLine(0, row, getWidth(), row, indicatorPaint);
            canvas.drawLine(0, row * 2, getWidth(), row * 2, indicatorPaint);
        }
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // Only the year and month change the month's length, so turning the day wheel skips the
        // resize.
        if (picker != dayPicker) {
            Calendar month = Calendar.getInstance();
            month.clear();
            month.set(yearPicker.getValue(), monthPicker.getValue() - 1, 1);
            dayPicker.setMaxValue(month.getActualMaximum(Calendar.DAY_OF_MONTH));
        }
        if (onDateSelectedListener != null) {
            // The date is read after the resize, so a day the new month lacks has already been
            // clamped.
            onDateSelectedListener.onDateSelected(this, getCurrentDate());
        }
    }
}
