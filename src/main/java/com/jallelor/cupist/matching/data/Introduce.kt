/*
 * Introduce models one row of a matching list and implements Parcelable so rows can be passed
 * through an Android Parcel. Profile rows carry user details, while the companion factories build
 * the list's own rows (live group, banner, skeleton, spacing, loading, boost) by setting a fixed
 * id and a numeric type inside the introduce builder. Equality and hashing use only id, so the id
 * strings decide which rows count as the same. Parceling and clone carry only a subset of the
 * fields, and statisticsUser and likePath are computed from the current field values each time
 * they are read.
 */
package com.jallelor.cupist.matching.data

import android.os.Parcel
import android.os.Parcelable
import com.jallelor.cupist.boost.data.remote.Boost
import com.jallelor.cupist.data.local.PrefManager
import com.jallelor.cupist.data.types.EducationType
import com.jallelor.cupist.like.data.LikePath
import com.jallelor.cupist.statistics.data.StatisticsUser
import com.jallelor.cupist.user.data.Drinking
import com.jallelor.cupist.user.data.Religion
import com.jallelor.cupist.user.data.Smoking
import app.common.util.TimeFormatter

class Introduce() : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Introduce> = object : Parcelable.Creator<Introduce> {
            override fun createFromParcel(source: Parcel): Introduce = Introduce(source)
            override fun newArray(size: Int): Array<Introduce?> = arrayOfNulls(size)
        }

        /**
         * The position goes into the id so that several additional rows stay unequal under
         * id-based equals, for example position 3 gives "TYPE_ADDITIONAL_ITEM_3". Type 20 is the
         * same value as TYPE_ADDITIONAL_INTRODUCTION.
         */
        fun createAdditionalIntroduction(position: Int, introduces: List<Introduce>) = introduce {
            id = "TYPE_ADDITIONAL_ITEM_$position"
            pagerPosition = position
            type = 20
            child.addAll(introduces)
        }

        /**
         * The live row groups the given items as its child list under one fixed id.
         */
        fun createLive(items: List<Introduce>) = introduce {
            id = "TYPE_LIVE"
            child.addAll(items)
            type = 4
        }

        /**
         * The index keeps skeleton placeholders distinct, because rows with the same id are equal.
         */
        fun createSkeleton(index: Int) = introduce {
            id = "TYPE_SKELETON_$index"
            type = 10
        }

        /**
         * The id is fixed, so any two spacing rows compare equal. Type 7 matches TYPE_SPACING.
         */
        fun createSpacing() = introduce {
            id = "TYPE_SPACING"
            type = 7
        }

        fun createProfileBoost(boost: Boost) = introduce {
            id = "TYPE_PROFILE_BOOST"
            type = 22
            this.boost = boost
        }

        fun createUpdateBanner(icon: Int, title: Int, sub: Int, button: Int, background: Int, color: Int, isDeletable: Boolean) = introduce {
            id = "TYPE_BANNER"
            iconImage = icon
            titleText = title
            subText = sub
            buttonText = button
            buttonBackground = background
            buttonTextColor = color
            deletable = isDeletable
            type = 9
        }

        fun createCustomizedList() = introduce {
            id = "TYPE_CUSTOMIZED"
            type = 3
        }

        /** Types of the list's own rows: loading footer, spacing, additional introductions. */
        const val TYPE_LOAD = 8
        const val TYPE_SPACING = 7
        const val TYPE_ADDITIONAL_INTRODUCTION = 20

        /**
         * Type 8 matches TYPE_LOAD.
         */
        fun createLoading() = introduce {
            id = "TYPE_LOADING"
            type = 8
        }
    }

    var boost: Boost? = null
    var id: String = ""
    var name: String = ""
    var userId: String = ""
    var gender: String = ""
    var lat: Double = Double.NaN
    var lon: Double = Double.NaN
    var message: String = ""
    var company: String = ""
    var job: String = ""
    var address: String = ""
    var distance: Double = 0.0
    var parentType: Int? = null
    var isPictureTutorial: Boolean = false
    var isBoost: Boolean = false
    var isAdditionalIntroduction: Boolean = false
    var isCustomIntroduction: Boolean = false
    var isPhotoVerified = false
    var isBonus = false
    var isDeleted = false
    var isLock = false
    var attachedTooltip = false
    var chatChannelUrl: String? = null
    var pagerPosition: Int = 0
    var secondaryInformation = ""
    var school: String? = null
    var relation: Int? = null
    var isNearby: Boolean? = null
    var selroVia: Boolean? = null
    var boostActionId: String = ""
    var likeMessage: String? = null
    var receivedLikePath: String? = null
    var religion: Religion? = null
    var boostLabel: Int = 0
    var smoking: Smoking? = null
    var drinking: Drinking? = null
    var isBlindCall: Boolean? = null
    var age: Int = 0
    var height: Int = 0
    var matchTargetText: String? = null
    var matchTargetIcon: Int? = 0
    var description: String? = null
    var images = ArrayList<String>()
    var attractions = ArrayList<String>()
    var interests = ArrayList<String>()
    /**
     * Holds nested rows for group rows such as the live and additional rows.
     */
    var child = ArrayList<Introduce>()
    var education: EducationType? = null
    /**
     * The default type 1 is the profile row that likePath resolves to Today, Additional or Custom.
     */
    var type: Int = 1
    var isHideBoostIcon: Boolean = true
    var lastActivityAt: Long? = null
    var lastActivityBefore: Long? = null
    var callAt: String? = null

    // used by the update banner item
    var iconImage: Int = 0
    var titleText: Int = 0
    var subText: Int = 0
    var buttonText: Int = 0
    var buttonBackground: Int = 0
    var buttonTextColor: Int = 0
    var deletable: Boolean = false


    /**
     * Reads fields in exactly the order writeToParcel writes them. Fields that are not parceled
     * keep their defaults, so a restored row has type 1, NaN location and no children.
     */
    constructor(source: Parcel) : this() {
        id = source.readString() ?: ""
        name = source.readString() ?: ""
        userId = source.readString() ?: ""
        age = source.readInt()
        message = source.readString() ?: ""
        company = source.readString() ?: ""
        job = source.readString() ?: ""
        address = source.readString() ?: ""
        height = source.readInt()
        education = source.readParcelable(EducationType::class.java.classLoader)

        // A null list in the parcel is treated as empty.
        images.addAll(source.createStringArrayList() ?: arrayListOf())
        attractions.addAll(source.createStringArrayList() ?: arrayListOf())
        interests.addAll(source.createStringArrayList() ?: arrayListOf())
    }

    val statisticsUser: StatisticsUser
        get() = StatisticsUser(
            id = userId,
            age = age,
            gender = gender,

            distance = try {
                // NaN marks an unknown location, so the distance stays null unless both lat and
                // lon were set. Dividing by 1000 turns the result into kilometres when
                // distanceMeters returns metres, for example 2500 becomes 2.5. Any exception also
                // yields a null distance rather than failing the getter.
                if (!lat.isNaN() && !lon.isNaN()) TimeFormatter.distanceMeters(PrefManager.getInstance().getFloat(PrefManager.KEY.FLOAT_USER_LAT).toDouble(), PrefManager.getInstance().getFloat(PrefManager.KEY.FLOAT_USER_LON).toDouble(), lat, lon) / 1000f else null
            } catch (e: Exception) {
                null
            }
        )

    /**
     * Chosen from type and flags on each read. For example, type 5 with isBoost gives
     * ProfileBoost, and type 1 with both isAdditionalIntroduction and isCustomIntroduction set
     * gives Additional, because that flag is checked first. Unknown types fall back to Today.
     */
    val likePath: LikePath
        get() = when (type) {
            5 -> if (isBoost) LikePath.ProfileBoost else LikePath.Live
            21 -> LikePath.NewAdditional
            1 -> if (isAdditionalIntroduction) LikePath.Additional else if (isCustomIntroduction) LikePath.Custom else LikePath.Today
            6 -> LikePath.Past
            12 -> LikePath.General
            else -> LikePath.Today
        }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Only id is compared, so two rows with the same id but different contents are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Introduce

        if (id != other.id) return false

        return true
    }

    /**
     * Uses id alone to stay consistent with equals.
     */
    override fun hashCode(): Int {
        return id.hashCode()
    }

    /**
     * The write order must match the Parcel constructor's read order, or the fields will be read
     * into the wrong properties.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(id)
        writeString(name)
        writeString(userId)
        writeInt(age)
        writeString(message)
        writeString(company)
        writeString(job)
        writeString(address)
        writeInt(height)
        writeParcelable(education, 0)
        writeStringList(images)
        writeStringList(attractions)
        writeStringList(interests)
    }

    /**
     * Copies the same fields that are parceled. The three string lists are copied into the new
     * instance's own lists. The type, location, flags and child are not copied, so the clone keeps
     * the defaults, such as type 1 and a NaN location.
     */
    fun clone() = introduce {
        id = this@Introduce.id
        name = this@Introduce.name
        userId = this@Introduce.userId
        age = this@Introduce.age
        message = this@Introduce.message
        company = this@Introduce.company
        job = this@Introduce.job
        address = this@Introduce.address
        height = this@Introduce.height
        education = this@Introduce.education
        images.addAll(this@Introduce.images)
        attractions.addAll(this@Introduce.attractions)
        interests.addAll(this@Introduce.interests)
    }
}
