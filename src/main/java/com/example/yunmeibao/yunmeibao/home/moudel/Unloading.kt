/*
 * Holds one unloading record and lets Android pass it between components by flattening it into a
 * Parcel. writeToParcel writes every field in a fixed sequence, and Creator.createFromParcel reads
 * them back in that same sequence to rebuild the object. The Parcel stores no field names, so the
 * two methods must stay in step: a field added, removed or moved in one must be changed the same
 * way in the other, or every later read gets the wrong value. The button list and the
 * OneVehicleMsg value are nested objects that use those types' own parcel code. The companion
 * CREATOR is how the framework finds the reader.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

import android.os.Parcel
import android.os.Parcelable

//卸车类
data class Unloading(val venderCoord: String,
                     val updateDate: String,
                     val miningTime: String,
                     val rough: String,
                     val venderAddress: String,
                     val companyName: String,
                     val venderId: String,
                     val remark: String,
                     val platenum: String,
                     val appointmentdate: String,
                     val appointmnetProduct: String,
                     val tare: String,
                     val id: String,
                     val createDate: String,
                     val mine: String,
                     val buttons: List<Button>,
                     val poundPic: String,
                     val mobile: String,
                     val appointAddress: String,
                     val picture: String,
                     val venderName: String,
                     val appointmentnum: String,
                     val tons: String,
                     val unloadtons: String,
                     val driverName: String,
                     val location: String,
                     val status: String,
                     val itineraryCard: String,//行程码
                     val healthCard: String,//健康码
                     val covidCertificate: String,//核酸证明
                     val contiguityInspection: String,
                     val bankCard: String,
                     val signaturePic: String,
                     val idCardPic: String,
                     val oneVehicleNum: String,
                     val oneVehicleChangeTime: String,
                     val oneVehicleMsg: OneVehicleMsg,
                     val emptyPic: String,//空车照片
                     val heavyTruckPic: String):Parcelable {


    // Fields are written in the same order as the constructor parameters. Position is the only
    // key, so this sequence is the contract that createFromParcel reads against. The flags
    // argument is not used.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(venderCoord)
        parcel.writeString(updateDate)
        parcel.writeString(miningTime)
        parcel.writeString(rough)
        parcel.writeString(venderAddress)
        parcel.writeString(companyName)
        parcel.writeString(venderId)
        parcel.writeString(remark)
        parcel.writeString(platenum)
        parcel.writeString(appointmentdate)
        parcel.writeString(appointmnetProduct)
        parcel.writeString(tare)
        parcel.writeString(id)
        parcel.writeString(createDate)
        parcel.writeString(mine)
        // The list is written as its size followed by each Button's body. A list of 2 gives an int
        // 2 and then two Button records; an empty list writes only 0.
        parcel.writeInt(buttons.size)
        for (i in 0 until buttons.size) {
            // Calling Button.writeToParcel directly writes no class header. That is why the reader
            // uses Button.CREATOR.createFromParcel rather than readParcelable.
            buttons[i].writeToParcel(parcel, 0)
        }
        parcel.writeString(poundPic)
        parcel.writeString(mobile)
        parcel.writeString(appointAddress)
        parcel.writeString(picture)
        parcel.writeString(venderName)
        parcel.writeString(appointmentnum)
        parcel.writeString(tons)
        parcel.writeString(unloadtons)
        parcel.writeString(driverName)
        parcel.writeString(location)
        parcel.writeString(status)
        parcel.writeString(itineraryCard)//行程码
        parcel.writeString(healthCard)//健康码
        parcel.writeString(covidCertificate)//核酸证明
        parcel.writeString(contiguityInspection)
        parcel.writeString(bankCard)
        parcel.writeString(signaturePic)
        parcel.writeString(idCardPic)
        parcel.writeString(oneVehicleNum)
        parcel.writeString(oneVehicleChangeTime)
        // Unlike the buttons, this uses writeParcelable, which records the object's class name
        // before its body. It pairs with readParcelable in the Creator.
        parcel.writeParcelable(oneVehicleMsg, 0)
        parcel.writeString(emptyPic)//空车照片
        parcel.writeString(heavyTruckPic)
    }


    // 0 declares that the parcel holds no special objects such as file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // Rebuilds an Unloading by reading values in exactly the order writeToParcel wrote them.
    class Creator : Parcelable.Creator<Unloading> {
        override fun createFromParcel(parcel: Parcel): Unloading {
            val venderCoord = parcel.readString()
            val updateDate = parcel.readString()
            val miningTime = parcel.readString()
            val rough = parcel.readString()
            val venderAddress = parcel.readString()
            val companyName = parcel.readString()
            val vendetId = parcel.readString()
            val remark = parcel.readString()
            val platenum = parcel.readString()
            val appointmentdate = parcel.readString()
            val appointmnetproduct = parcel.readString()
            val tare = parcel.readString()
            val id = parcel.readString()
            val createdate = parcel.readString()
            val mine = parcel.readString()
            // The count written before the buttons sets both the list capacity and the number of
            // loop passes. With 0 the list stays empty, and reading goes straight on to the next
            // string.
            val size = parcel.readInt()
            val buttons = ArrayList<Button>(size)
            for (i in 0 until size) {
                buttons.add(Button.CREATOR.createFromParcel(parcel))
            }
            val poundpic = parcel.readString()
            val mobile = parcel.readString()
            val appointAddress = parcel.readString()
            val picture = parcel.readString()
            val vendername = parcel.readString()
            val appointmentnum = parcel.readString()
            val tons = parcel.readString()
            val unloadtons = parcel.readString()
            val drivername = parcel.readString()
            val location = parcel.readString()
            val status = parcel.readString()
            val itineraryCard = parcel.readString()//行程码
            val healthCard = parcel.readString()//健康码
            val covidCertificate = parcel.readString()//核酸证明
            val contiguityInspection = parcel.readString()
            val bankCard = parcel.readString()
            val signaturePic = parcel.readString()
            val idCardPic = parcel.readString()
            val oneVehicleNum = parcel.readString()
            val oneVehicleChangeTime = parcel.readString()
            // readParcelable needs a class loader to create the class named in the parcel. The !!
            // throws a NullPointerException if a null was read here.
            val oneVehicleMsg = parcel.readParcelable<OneVehicleMsg>(OneVehicleMsg::class.java.classLoader)!!
            val emptyPic = parcel.readString()//空车照片
            val heavyTruckPic = parcel.readString()
            // Arguments are passed to the constructor by position, so their order must follow the
            // parameter list. Here it matches both the read order and the write order.
            return Unloading(venderCoord, updateDate, miningTime, rough, venderAddress, companyName, vendetId, remark, platenum, appointmentdate,
                    appointmnetproduct, tare, id, createdate, mine, buttons, poundpic, mobile, appointAddress, picture, vendername, appointmentnum, tons, unloadtons, drivername, location,status,
                    itineraryCard,healthCard,covidCertificate,contiguityInspection,bankCard,signaturePic,idCardPic,
                    oneVehicleNum,oneVehicleChangeTime, oneVehicleMsg,emptyPic,heavyTruckPic)
        }

        /**
         * The framework calls this when it unparcels arrays. Every slot starts as null and is
         * filled afterwards.
         */
        override fun newArray(size: Int): Array<Unloading?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Unloading> = Creator()
    }

}
