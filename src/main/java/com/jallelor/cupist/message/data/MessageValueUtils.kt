/*
 * Recognises a fixed set of message codes in five prefix families (AMP, AMB, AMW, AMR, AMI) and
 * turns each one into either the code itself or a localised description. toMessageValue and toCode
 * both return a known code unchanged and differ only in what they return for anything else, so
 * they act as filters rather than translators. toDescRes maps each code to a string resource id,
 * and toDesc builds on it by reading that id through GlamApp.appResources. The three when tables
 * list the same 47 codes, so a new code has to be added to all three to behave consistently.
 */
package com.jallelor.cupist.message.data

import com.jallelor.cupist.GlamApp
import com.jallelor.cupist.R

/**
 * Holds no state, so its functions need no setup; the only outside input is GlamApp.appResources,
 * read afresh on each toDesc call.
 */
object MessageValueUtils {

    /**
     * A null result means the input is not one of the recognised codes; for example "AMR005" comes
     * back as "AMR005", while "amr005" or "AMR014" come back as null.
     */
    fun toMessageValue(messageValue: String?): String? {
        // Matching is exact String equality, so lower case or surrounding whitespace misses; a
        // null argument falls through to else.
        return when (messageValue) {
            "AMP000" -> "AMP000"
            "AMP001" -> "AMP001"
            "AMP002" -> "AMP002"
            "AMP003" -> "AMP003"
            "AMP004" -> "AMP004"
            "AMP005" -> "AMP005"
            "AMP006" -> "AMP006"
            "AMP007" -> "AMP007"
            "AMP008" -> "AMP008"
            "AMP009" -> "AMP009"
            "AMP010" -> "AMP010"
            "AMP011" -> "AMP011"
            "AMP012" -> "AMP012"
            "AMP013" -> "AMP013"
            "AMP014" -> "AMP014"
            "AMP015" -> "AMP015"
            "AMP016" -> "AMP016"
            "AMP017" -> "AMP017"
            "AMP018" -> "AMP018"
            "AMP019" -> "AMP019"
            "AMP020" -> "AMP020"
            "AMP021" -> "AMP021"

            "AMB000" -> "AMB000"
            "AMB001" -> "AMB001"
            "AMB002" -> "AMB002"
            "AMB003" -> "AMB003"

            "AMW000" -> "AMW000"
            "AMW001" -> "AMW001"
            "AMW002" -> "AMW002"

            "AMR000" -> "AMR000"
            "AMR001" -> "AMR001"
            "AMR002" -> "AMR002"
            "AMR003" -> "AMR003"
            "AMR004" -> "AMR004"
            "AMR005" -> "AMR005"
            "AMR006" -> "AMR006"
            "AMR007" -> "AMR007"
            "AMR008" -> "AMR008"
            "AMR009" -> "AMR009"
            "AMR010" -> "AMR010"
            "AMR011" -> "AMR011"
            "AMR012" -> "AMR012"
            "AMR013" -> "AMR013"

            "AMI000" -> "AMI000"
            "AMI001" -> "AMI001"
            "AMI002" -> "AMI002"
            "AMI003" -> "AMI003"

            else -> null
        }
    }

    /**
     * Uses the same table as toMessageValue but never returns null: a null or unknown input yields
     * an empty string, so callers can use the result directly but cannot tell a missing value from
     * an unknown one.
     */
    fun toCode(messageValue: String?): String {
        // Keep this list in step with toMessageValue and toDescRes; a code added only here would
        // pass as valid yet still get no description.
        return when (messageValue) {
            "AMP000" -> "AMP000"
            "AMP001" -> "AMP001"
            "AMP002" -> "AMP002"
            "AMP003" -> "AMP003"
            "AMP004" -> "AMP004"
            "AMP005" -> "AMP005"
            "AMP006" -> "AMP006"
            "AMP007" -> "AMP007"
            "AMP008" -> "AMP008"
            "AMP009" -> "AMP009"
            "AMP010" -> "AMP010"
            "AMP011" -> "AMP011"
            "AMP012" -> "AMP012"
            "AMP013" -> "AMP013"
            "AMP014" -> "AMP014"
            "AMP015" -> "AMP015"
            "AMP016" -> "AMP016"
            "AMP017" -> "AMP017"
            "AMP018" -> "AMP018"
            "AMP019" -> "AMP019"
            "AMP020" -> "AMP020"
            "AMP021" -> "AMP021"

            "AMB000" -> "AMB000"
            "AMB001" -> "AMB001"
            "AMB002" -> "AMB002"
            "AMB003" -> "AMB003"

            "AMW000" -> "AMW000"
            "AMW001" -> "AMW001"
            "AMW002" -> "AMW002"

            "AMR000" -> "AMR000"
            "AMR001" -> "AMR001"
            "AMR002" -> "AMR002"
            "AMR003" -> "AMR003"
            "AMR004" -> "AMR004"
            "AMR005" -> "AMR005"
            "AMR006" -> "AMR006"
            "AMR007" -> "AMR007"
            "AMR008" -> "AMR008"
            "AMR009" -> "AMR009"
            "AMR010" -> "AMR010"
            "AMR011" -> "AMR011"
            "AMR012" -> "AMR012"
            "AMR013" -> "AMR013"

            "AMI000" -> "AMI000"
            "AMI001" -> "AMI001"
            "AMI002" -> "AMI002"
            "AMI003" -> "AMI003"

            else -> ""
        }
    }

    /**
     * Resolves the text through GlamApp.appResources, so it returns "" when appResources is null, as well as for an
     * unknown code. A caller can't tell a missing context from an unrecognised value, and it
     * should use toDescRes when it needs that distinction.
     */
    fun toDesc(messageValue: String?): String {
        // run makes appResources the receiver, so the getString below is called on it; the elvis
        // covers both a null appResources and a null resource id.
        return GlamApp.appResources?.run {
            // toDescRes is checked first, so an unknown code never reaches getString.
            toDescRes(messageValue)?.let { getString(it) }
        } ?: ""
    }

    /**
     * Several codes share one resource: AMB000 and AMW000 both give admin_message_false_account,
     * and AMB002, AMW002 and AMI002 all give admin_message_inappropriate_profile, so an id cannot
     * be mapped back to a single code.
     */
    fun toDescRes(messageValue: String?): Int? {
        // Returning null for unknown input lets callers detect the miss, which toDesc instead
        // turns into an empty string.
        return when (messageValue) {
            "AMP000" -> R.string.admin_message_inappropriate_photo_main
            "AMP001" -> R.string.admin_message_inappropriate_photo_sub
            "AMP002" -> R.string.admin_message_repeat_similar_photos
            "AMP003" -> R.string.admin_message_no_identity_verify
            "AMP004" -> R.string.admin_message_inappropriate_screenshot
            "AMP005" -> R.string.sign_up_reject_message_use_yours
            "AMP006" -> R.string.sign_up_reject_message_clearly_face
            "AMP007" -> R.string.sign_up_reject_message_sunglasses_mask
            "AMP008" -> R.string.sign_up_reject_message_too_much_filter
            "AMP009" -> R.string.sign_up_reject_message_main_photo
            "AMP010" -> R.string.sign_up_reject_message_similar_photos
            "AMP011" -> R.string.sign_up_reject_message_too_much_zoom
            "AMP012" -> R.string.sign_up_reject_message_rotate
            "AMP013" -> R.string.sign_up_reject_message_not_you
            "AMP014" -> R.string.sign_up_reject_message_low_quality_photo
            "AMP015" -> R.string.sign_up_reject_message_hard_to_know_you
            "AMP016" -> R.string.sign_up_reject_message_inappropriate_photo
            "AMP017" -> R.string.sign_up_reject_message_upload_photo_again
            "AMP018" -> R.string.identify_verification_decline_reason_face
            "AMP019" -> R.string.identify_verification_decline_reason_profile
            "AMP020" -> R.string.identify_verification_decline_reason_pose
            "AMP021" -> R.string.identify_verification_decline_reason_upload_profile

            "AMB000" -> R.string.admin_message_false_account
            "AMB001" -> R.string.admin_message_repeated_join_request
            "AMB002" -> R.string.admin_message_inappropriate_profile
            "AMB003" -> R.string.admin_message_gender_mismatch

            "AMW000" -> R.string.admin_message_false_account
            "AMW001" -> R.string.report_user_reason_inappropriate_photo
            "AMW002" -> R.string.admin_message_inappropriate_profile

            "AMR000" -> R.string.admin_message_block_reason_photo
            "AMR001" -> R.string.admin_message_block_reason_profile
            "AMR002" -> R.string.admin_message_block_reason_impersonation
            "AMR003" -> R.string.admin_message_block_reason_slander
            "AMR004" -> R.string.admin_message_block_reason_illegal_refund
            "AMR005" -> R.string.admin_message_block_reason_contact
            "AMR006" -> R.string.admin_message_block_reason_minors
            "AMR007" -> R.string.admin_message_block_reason_married
            "AMR008" -> R.string.admin_message_block_reason_reported
            "AMR009" -> R.string.admin_message_block_reason_malicious
            "AMR010" -> R.string.admin_message_block_reason_other
            "AMR011" -> R.string.admin_message_block_reason_verification
            "AMR012" -> R.string.admin_message_block_exposure
            "AMR013" -> R.string.admin_message_block_words

            "AMI000" -> R.string.admin_message_inappropriate_photo_main
            "AMI001" -> R.string.admin_message_inappropriate_photo_sub
            "AMI002" -> R.string.admin_message_inappropriate_profile
            "AMI003" -> R.string.admin_message_gender_mismatch

            else -> null
        }
    }
}
