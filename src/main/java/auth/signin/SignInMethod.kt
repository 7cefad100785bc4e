/*
 * Parcels a sign-in method as its constant name and restores it with valueOf, so the written
 * string must match one of the four constants exactly.
 */
package auth.signin

import android.os.Parcel
import android.os.Parcelable

enum class SignInMethod : Parcelable {
    Google,
    Facebook,
    Phone,
    Email;

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SignInMethod> = SignInMethodCreator()
    }

    class SignInMethodCreator : Parcelable.Creator<SignInMethod> {
        override fun createFromParcel(parcel: Parcel): SignInMethod {
            // A null string or a name outside the four constants makes this throw.
            return valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<SignInMethod?> {
            return arrayOfNulls(size)
        }
    }
}
