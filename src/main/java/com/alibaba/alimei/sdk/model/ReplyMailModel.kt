/*
 * Carries one mail's header fields, address lists, HTML and text bodies, header and extension
 * maps, and folder and conversation ids between Android components as a Parcelable. writeToParcel
 * writes the fields in a fixed order, and the private Parcel constructor, reached only through
 * CREATOR, reads them back in that same order, so the two must change together. Booleans cross the
 * parcel as ints through getIntValue and getBooleanValue.
 */
package com.alibaba.alimei.sdk.model

import android.os.Parcel
import android.os.Parcelable
import com.alibaba.alimei.framework.model.AbsBaseModel
import com.alibaba.alimei.framework.model.IdModel

class ReplyMailModel() : AbsBaseModel(), IdModel {

    var messageId: String? = null
    var subject: String? = null
    var summary: String? = null
    var priority: String? = null
    var isReadReceiptRequested: Boolean = false
    var from: AddressModel? = null
    var to: List<AddressModel>? = null
    var cc: List<AddressModel>? = null
    var bcc: List<AddressModel>? = null
    var replyTo: List<AddressModel>? = null
    var htmlBody: String? = null
    var textBody: String? = null
    var interHeaders: Map<String, String>? = null
    var extensions: Map<String, String>? = null
    var folderId: String? = null

    // String id of the mail; the numeric id required by IdModel is always 0
    @set:JvmName("setId")
    var mailId: String? = null

    var hasAttachments: Boolean = false

    var conversationId: String? = null

    override val id: Long
        get() = 0L

    /**
     * Reads each field in exactly the order writeToParcel wrote it; reading one out of place
     * shifts every later value. Each list and map is created empty before being filled, so one
     * written as null comes back empty rather than null.
     */
    private constructor(`in`: Parcel) : this() {
        this.messageId = `in`.readString()
        this.subject = `in`.readString()
        this.summary = `in`.readString()
        this.priority = `in`.readString()
        this.isReadReceiptRequested = getBooleanValue(`in`.readInt())
        // The AddressModel class loader lets the parcel rebuild the sender; a null sender written
        // by writeParcelable reads back as null.
        this.from = `in`.readParcelable(AddressModel::class.java.classLoader)
        this.to = ArrayList()
        // The cast exposes the fresh ArrayList, since readList needs a mutable list and the
        // property is typed as a read-only List.
        `in`.readList(this.to as ArrayList<AddressModel>, AddressModel::class.java.classLoader)
        this.cc = ArrayList()
        `in`.readList(this.cc as ArrayList<AddressModel>, AddressModel::class.java.classLoader)
        this.bcc = ArrayList()
        `in`.readList(this.bcc as ArrayList<AddressModel>, AddressModel::class.java.classLoader)
        this.replyTo = ArrayList()
        `in`.readList(this.replyTo as ArrayList<AddressModel>, AddressModel::class.java.classLoader)
        this.htmlBody = `in`.readString()
        this.textBody = `in`.readString()
        val interHeaderMap = HashMap<String, String>()
        // Keys and values are plain strings, so the String class loader is enough to read them.
        `in`.readMap(interHeaderMap, String::class.java.classLoader)
        this.interHeaders = interHeaderMap
        val extensionMap = HashMap<String, String>()
        `in`.readMap(extensionMap, String::class.java.classLoader)
        this.extensions = extensionMap
        this.folderId = `in`.readString()
        this.mailId = `in`.readString()
        this.hasAttachments = getBooleanValue(`in`.readInt())
        this.conversationId = `in`.readString()
    }

    /**
     * The write order here is the read order in the Parcel constructor; add a new field at the
     * same position in both.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.messageId)
        dest.writeString(this.subject)
        dest.writeString(this.summary)
        dest.writeString(this.priority)
        dest.writeInt(getIntValue(this.isReadReceiptRequested))
        // writeParcelable also handles a null sender, which the constructor then reads back as
        // null.
        dest.writeParcelable(this.from, flags)
        dest.writeList(this.to)
        dest.writeList(this.cc)
        dest.writeList(this.bcc)
        dest.writeList(this.replyTo)
        dest.writeString(this.htmlBody)
        dest.writeString(this.textBody)
        dest.writeMap(this.interHeaders)
        dest.writeMap(this.extensions)
        dest.writeString(this.folderId)
        dest.writeString(this.mailId)
        dest.writeInt(getIntValue(this.hasAttachments))
        dest.writeString(this.conversationId)
    }

    /**
     * Zero, because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ReplyMailModel> = object : Parcelable.Creator<ReplyMailModel> {
            override fun createFromParcel(`in`: Parcel): ReplyMailModel {
                return ReplyMailModel(`in`)
            }

            override fun newArray(size: Int): Array<ReplyMailModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
