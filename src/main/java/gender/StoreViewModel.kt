/*
 * Holds one argument-free action; its id has to exist in the graph of the NavController that
 * navigates with it.
 */
package gender

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.jallelor.cupist.R

/**
 * Navigation actions leaving the gender step of the join graph (join_browser).
 */
object StoreViewModel {
    fun toNickname(): NavDirections = ActionOnlyNavDirections(R.id.action_joinGenderFragment_to_joinNicknameFragment)
}
