package com.example.yunmeibao.yunmeibao.home.moudel

import android.os.Parcel
import android.os.Parcelable

/**
 * An action button of an appointment: the label shown to the user and the url that tells the
 * screen what to do. Unloading writes and reads its buttons inline with writeToParcel and CREATOR,
 * so the two must stay symmetric (buttonName first, then url).
 */
data class Button(val buttonName: String,
                  val url: String) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(buttonName)
        parcel.writeString(url)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<Button> {
        override fun createFromParcel(parcel: Parcel): Button {
            // A null string read back becomes "", so an unparcelled Button never has null fields.
            val buttonName = parcel.readString() ?: ""
            val url = parcel.readString() ?: ""
            return Button(buttonName, url)
        }

        override fun newArray(size: Int): Array<Button?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Button> = Creator()
    }
}
