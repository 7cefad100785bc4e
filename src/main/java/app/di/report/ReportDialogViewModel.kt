/*
 * Drives a report dialog: it builds the selectable reasons from the report source's path, tracks
 * the chosen reason, block mode and custom text length to decide whether submitting is allowed,
 * and then sends the report. `source` must be assigned before `reasonList` or `submitReport` is
 * used. Submitting calls the repository on the IO dispatcher. When blocking, it then removes the
 * user from the database and cache and posts a block event, and in every successful case it emits
 * a result pair and logs a statistics event. The UI observes the read-only streams for selection,
 * result, message and close.
 */
package app.di.report

import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.relateduser.cache.GlamCache
import com.jallelor.cupist.R
import com.jallelor.cupist.data.eventBus.EventBusBlockUserMessage
import com.jallelor.cupist.data.eventBus.EventBusUtils
import com.jallelor.cupist.database.GlamDatabase
import com.jallelor.cupist.report.data.Report
import com.jallelor.cupist.report.data.ReportDataSource
import com.jallelor.cupist.report.data.ReportPath
import com.jallelor.cupist.report.data.ReportReason
import com.jallelor.cupist.report.data.ReportSource
import com.jallelor.cupist.report.data.exception.AlreadyDoneException
import app.livedata.Event
import app.livedata.SingleLiveEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.logging.AppLogger
import app.base.MessageDialog
import app.statistics.StatisticsFacade
import java.io.File

/**
 * The repository sends the report, and the database and cache are cleared for a user only when
 * blocking succeeds.
 */
class ReportDialogViewModel(
    val repository: ReportDataSource,
    val glamDatabase: GlamDatabase,
    val glamCache: GlamCache
) : ViewModel() {
    /**
     * Result keys that `submitReport` pairs with the reason code, chosen by whether the block
     * checkbox is ticked.
     */
    companion object {
        const val REPORT_RESULT_REPORT = "REPORT_RESULT_REPORT"
        const val REPORT_RESULT_BLOCK = "REPORT_RESULT_BLOCK"
    }

    /**
     * Reading this before assignment throws `UninitializedPropertyAccessException`, and
     * `reasonList` reads it on first access.
     */
    lateinit var source: ReportSource
    private val _selectedReport = MutableLiveData<Report?>()
    private val _blockMode = MutableLiveData<Boolean?>()
    /**
     * Built once from `source.path`, and any other path, including null, falls back to the user
     * list. Each `Report` carries its own `isSelected` flag, so this single list is what
     * `selectReport` mutates and `submitReport` scans.
     */
    val reasonList by lazy {
        when (source.path) {
            ReportPath.User -> ReportReason.getReasonListForUser()
            ReportPath.Feed -> ReportReason.getReasonListForFeed()
            ReportPath.NearBy -> ReportReason.getReasonListForNear()
            else -> ReportReason.getReasonListForUser()
        }.map { Report(it.code, it.titleRes, it.subRes) }
    }
    val customReasonText = MutableLiveData<String>()
    val otherVisibility = MutableLiveData<Int>()

    /**
     * 文字数カウントをそのまま LiveData にマッピング
     */
    private val _charCountLive: LiveData<Int> = customReasonText.map { it.length }

    /**
     * 提出ボタン活性状態 MediatorLiveData で統合
     */
    val submitEnabled = MediatorLiveData<Boolean>().apply {
        // Every handler ignores its argument and recomputes from the current values of all three
        // sources.
        addSource(_selectedReport) { onReportChanged(it) }
        addSource(_blockMode) { onBlockChanged(it) }
        addSource(_charCountLive) { onCharCountChanged(it) }
    }

    // プロパティなど
    val blockChecked = MutableLiveData(false)
    val charLimit = MutableLiveData(0)
    val reasonText = MutableLiveData<String?>()
    val progressVisibility = MutableLiveData<Int?>()

    // ヘルパー：状態更新
    private fun updateSubmitState() {
        // Missing values count as no reason, no block mode and zero characters.
        val report = _selectedReport.value
        val block = _blockMode.value ?: false
        val cnt = _charCountLive.value ?: 0
        // 理由選択済み、もしくはブロックモードで入力文字がある場合に有効
        submitEnabled.value = report != null || (block && cnt != 0)
    }

    private fun onReportChanged(r: Report?) = updateSubmitState()
    private fun onBlockChanged(b: Boolean?) = updateSubmitState()
    private fun onCharCountChanged(c: Int?) = updateSubmitState()

    /**
     * 理由選択時処理
     * @param report 選択された理由
     * @param isBlock ブロックモードか
     */
    fun selectReport(report: Report?, isBlock: Boolean = false) {
        // Clearing every flag first keeps at most one reason selected, and passing null leaves
        // none selected.
        reasonList.forEach { it.isSelected = false }
        _selectedReport.value = report
        _blockMode.value = isBlock
        report?.isSelected = true
        _selectedReportEvent.value = report
        if (isBlock) {
            otherVisibility.value = View.GONE
        } else {
            // With 5 typed characters outside block mode the other field becomes GONE, and with
            // empty text it becomes VISIBLE.
            val cnt = _charCountLive.value ?: 0
            otherVisibility.value =
                if (cnt != 0) View.GONE else View.VISIBLE
        }
    }

    fun requestClose() {
        _closeEvent.sendNull()
    }

    // メッセージ表示など
    val _selectedReportEvent = SingleLiveEvent<Report?>()
    val _resultEvent = SingleLiveEvent<Pair<String, String>>()
    val _messageEvent = MutableLiveData<Event<MessageDialog>>()
    fun showMessage(message: MessageDialog) {
        // `postValue` lets this be called from a background thread, with delivery on the main
        // thread.
        _messageEvent.postValue(Event<MessageDialog>(message))
    }

    val _closeEvent = SingleLiveEvent<Unit>()

    /**
     * Read-only views over the mutable streams declared above.
     */
    val selectedReport: LiveData<Report?> get() = _selectedReportEvent
    val resultEvent: LiveData<Pair<String, String>> get() = _resultEvent
    val messageEvent: LiveData<Event<MessageDialog>> get() = _messageEvent
    val closeEvent: LiveData<Unit> get() = _closeEvent

    fun submitReport() = viewModelScope.launch {
        // Feed sources return before any state change, so no progress or result appears.
        if (source.path == ReportPath.Feed) return@launch
        val selected = reasonList.firstOrNull { it.isSelected }
        // The selected reason's code wins, otherwise the typed custom text is sent as the code,
        // and an empty string if neither exists.
        val reasonCode = selected?.code ?: customReasonText.value ?: ""
        val isBlockSelected = blockChecked.value == true
        val imgFile = source.image?.let(::File)
        // Set before switching to IO and set back to GONE once the try block completes or one of
        // its catch handlers has run.
        progressVisibility.value = View.VISIBLE
        try {
            withContext(Dispatchers.IO) {
                if (source.path == ReportPath.Feed) {
                    // ここは変更するかもしれない
                    throw RuntimeException("\ud53c\ub4dc(=\uc5b4\ud544) \ud1b5\ud569 \ucc98\ub9ac \uc801\uc6a9 \uc2dc \uc218\uc815 \ud544\uc694.")
                }
                repository.report(
                    source.userId,
                    reasonCode,
                    isBlockSelected,
                    source.path?.code,
                    imgFile
                )
            }
            // Local cleanup runs only after the repository call returns without throwing.
            if (isBlockSelected) {
                withContext(Dispatchers.IO) {
                    glamDatabase.deleteUserData(source.userId)
                }
                glamCache.removeUser(source.userId)
                EventBusUtils.getFromCreateToDestoryEventBus()
                    .post(EventBusBlockUserMessage(source.userId))
            }
            // For example, a ticked block with reason code "X" yields (REPORT_RESULT_BLOCK, "X").
            _resultEvent.value =
                Pair(if (isBlockSelected) REPORT_RESULT_BLOCK else REPORT_RESULT_REPORT, reasonCode)
            // This local shadows the `source` property, so the following lines reach the property
            // through `this@ReportDialogViewModel`.
            val source = source.path?.code
            // With no reason selected, the statistics event records "ETC" even when custom text
            // was sent as the code.
            val reason = reasonList.find { it.isSelected }?.code ?: "ETC"
            if (this@ReportDialogViewModel.source.path != ReportPath.Feed) {
                val params = bundleOf(
                    "target_user_id" to this@ReportDialogViewModel.source.userId,
                    "target_user_gender" to this@ReportDialogViewModel.source.gender,
                    "reason" to reason,
                    "source" to source,
                    "check_block" to isBlockSelected
                )
                StatisticsFacade.logEventWithBundle("report_user", params)
            }
        } catch (e: AlreadyDoneException) {
            // Handled as success: the same result pair is emitted, but there is no cleanup, block
            // event or statistics log.
            e.printStackTrace()
            _resultEvent.value =
                Pair(if (isBlockSelected) REPORT_RESULT_BLOCK else REPORT_RESULT_REPORT, reasonCode)
        } catch (e: Exception) {
            e.printStackTrace()
            AppLogger.logException(e)
            // Any other failure, including one from the database or cache steps, shows the network
            // error dialog and emits no result.
            showMessage(MessageDialog(MessageDialog.MessageType.TOGGLE_WARNING, R.string.tag_alert_network_error))
        }
        progressVisibility.value = View.GONE
    }
}
