/*
 * Wraps a WheelDatePicker inflated from date_picker_view and forwards each selected date to a
 * listener that can be replaced. The picker is wired once during construction, and the listener is
 * read at each selection, so one set later still takes effect. With no listener, selections are
 * dropped.
 */
package com.jallelor.cupist.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.jallelor.cupist.R
import com.jallelor.cupist.opensources.com.aigestudio.wheelpicker.widgets.WheelDatePicker
import java.util.Date

class DatePickerView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
    var listener: OnDateSelectedListener? = null

    /**
     * Assigned in initView during construction, before any caller can reach it.
     */
    lateinit var view: WheelDatePicker

    init {
        initView(context)
    }

    private fun initView(context: Context?) {
        val inflater = context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE)

        if (inflater is LayoutInflater) {
            inflater.inflate(R.layout.date_picker_view, this, true)
        }

        view = findViewById<WheelDatePicker>(R.id.datePicker)!!

        // Forward picker selections to the current listener
        view.setOnDateSelectedListener { _, date ->
            listener?.onDateSelected(date)
        }
    }

    fun setOnDateSelectedListener(result: (date: Date) -> Unit) {
        // Wraps the lambda and replaces any listener set before.
        listener = OnDateSelectedListener { result(it) }
    }

    fun interface OnDateSelectedListener {
        fun onDateSelected(date: Date)
    }
}
