/*
 * Parcelable landing target that carries optional editor data and an optional id. The parcel
 * constructor reads the fields in the same order writeToParcel writes them, and CREATOR rebuilds
 * instances through that constructor.
 */
package landing

import android.os.Parcel
import com.jallelor.cupist.community.ui.editor.EditorViewData

class EditorLanding(
        val data: EditorViewData?,
        val id: String? = null
) : Landing() {
    /**
     * Reads data with EditorViewData's class loader so the platform can instantiate that
     * Parcelable; a null written for data or id reads back as null.
     */
    constructor(parcel: Parcel) : this(
            parcel.readParcelable<EditorViewData>(EditorViewData::class.java.classLoader),
            parcel.readString()
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeParcelable(data, flags)
        writeString(id)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EditorLanding) return false

        if (data != other.data) return false
        if (id != other.id) return false

        return true
    }

    override fun hashCode(): Int {
        var result = data?.hashCode() ?: 0
        result = 31 * result + (id?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "EditorLanding(data=$data, id=$id)"
    }

    companion object {
        @JvmField
        val CREATOR = EditorLandingCreator()
    }

    class EditorLandingCreator : android.os.Parcelable.Creator<EditorLanding> {
        override fun createFromParcel(parcel: Parcel): EditorLanding = EditorLanding(parcel)

        override fun newArray(size: Int): Array<EditorLanding?> = arrayOfNulls(size)
    }
}
