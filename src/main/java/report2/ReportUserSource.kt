/*
 * Abstract id-keyed store for reported users, held as LikeProviders.
 */
package report2

import api.LikeProviders

abstract class ReportUserSource {

    abstract fun getUser(id: String): LikeProviders?

    abstract fun saveUser(user: LikeProviders)

    abstract fun clear()

}
