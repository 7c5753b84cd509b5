/*
 * Holds one entry of the Category/Style list: its type, file name, display text, original
 * position, help id and kmode, plus a mutable comma-separated flags string. Because flags is
 * declared in the class body, the data class would leave it out of equality, hashing and toString,
 * so those three are written by hand to include it.
 */
package adapters

data class CSItemModel (val type:Int, val name:String, val dispname:String, val orgpos:Int, val helpId:Int, val kmode:Int) {
    var flags:String = ""
    val dispName get() = dispname
    val orgPos get() = orgpos

    /**
     * Sets type, helpId and kmode to 0, which CsItemViewHolder binds as a Category cell with no
     * help icon.
     */
    constructor(name:String,dispname:String,orgpos:Int)
            :this(0,name,dispname,orgpos,0,0)

    // flags も等価判定・ハッシュ値・文字列表現に含める
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CSItemModel) return false
        if (type != other.type) return false
        if (name != other.name) return false
        if (dispname != other.dispname) return false
        if (flags != other.flags) return false
        if (orgpos != other.orgpos) return false
        if (helpId != other.helpId) return false
        return kmode == other.kmode
    }

    override fun hashCode(): Int {
        var result = type
        result = 31 * result + name.hashCode()
        result = 31 * result + dispname.hashCode()
        result = 31 * result + flags.hashCode()
        result = 31 * result + orgpos
        result = 31 * result + helpId
        result = 31 * result + kmode
        return result
    }

    override fun toString(): String =
        "CSItemModel(type=$type, name=$name, dispname=$dispname, flags=$flags, orgpos=$orgpos, helpId=$helpId, kmode=$kmode)"
}

typealias CsItemModel = CSItemModel
