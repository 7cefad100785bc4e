/*
 * Opens the help site through an ACTION_VIEW intent, building the URL from a section path, the
 * stored user id passed through sha1(), and optionally the first email-shaped account name on the
 * device. openSupport does all the work in one pass: it collects account names, picks one, appends
 * the query parameters and starts the activity.
 */
package app.help2

import android.accounts.Account
import android.accounts.AccountManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.util.Patterns
import app.logging.AppLogger
import com.jallelor.cupist.data.local.PrefManager
import com.jallelor.cupist.statistics.sha1

object ContactPermissionRequester {
    enum class PermissionType(val path: String) {
        HelpCenter("/categories/900000276646-%EC%9E%90%EC%A3%BC-%EB%AC%BB%EB%8A%94-%EC%A7%88%EB%AC%B8"),
        Contact("/requests/new"),
        /**
         * None adds no path segment, so the URL becomes the bare /hc root followed by the query.
         */
        None("")
    }

    @JvmStatic fun init(context: Context) { }

    @JvmStatic fun openSupport(context: Context, withEmail: Boolean, permissionType: PermissionType) {
        var email: String = ""
        if (withEmail) {
            try {
                val emails = ArrayList<String>()
                val emailPattern = Patterns.EMAIL_ADDRESS
                // Any exception from reading accounts or matching them is logged and leaves email
                // empty, so the page still opens.
                val accounts: Array<Account> = AccountManager.get(context).getAccounts()
                for (acc in accounts) {
                    if (acc != null && !TextUtils.isEmpty(acc.name)) {
                        if (emailPattern.matcher(acc.name).matches() && !emails.contains(acc.name)) {
                            emails.add(acc.name)
                        }
                    }
                }
                // Matching names are kept in account order without duplicates, so the first
                // email-shaped account wins.
                email = if (emails.size >= 1) (emails[0] ?: "") else ""
            } catch (e: Exception) {
                e.printStackTrace()
                AppLogger.logException(e)
                email = ""
            }
        } else {
            email = ""
        }

        val emailLen = email?.length ?: 0
        val emailPart = if (emailLen > 0) "&email=" + Uri.encode(email ?: "") else ""

        val userId = PrefManager.getInstance().getString(PrefManager.KEY.STR_USER_ID)
        val hashedId = userId.sha1()
        val path = permissionType.path
        val url = "https://helpdesk.example/hc" + path + "?os=Android&glam_id=" + hashedId + emailPart

        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        context.startActivity(intent)
    }
}
