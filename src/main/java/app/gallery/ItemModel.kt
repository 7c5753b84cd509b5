/*
 * Holds one item's record as 24 mutable fields with empty or zero defaults, and gives it value
 * semantics. equals, hashCode and toString each visit the same 24 fields in the same order. As a
 * result, two instances are equal exactly when every field matches, equal instances always share a
 * hash, and the string form shows every field. No field is checked or normalized when it is set.
 */
package app.gallery

/**
 * アイテムの情報
 */
class ItemModel {

    /** アイテムID */
    var id: Int = 0
    /** 言語コードID */
    var lcId: Int = 0
    /** アイテムタイプID */
    var itemTypeId: Int = 0
    /** カテゴリID */
    var categoryTypeId: Int = 0
    /** アイテム名称キー */
    var keyName: String = ""
    /** アイテム名称 */
    var name: String = ""
    /** タイトル */
    var title: String = ""
    /** 説明文 */
    var description: String = ""
    /** タグ */
    var tags: String = ""

    /** 絵柄1 */
    var picture1: String = ""
    /** 絵柄2 */
    var picture2: String = ""
    /** 絵柄3 */
    var picture3: String = ""
    /** 絵柄4 */
    var picture4: String = ""

    /** データ部分 */
    var data: String = ""

    /** データ部分 MD5 */
    var md5: String = ""

    /** 作成日 */
    var createDate: String = ""

    /** dataの無効化フラグ */
    var disabled: Int = 0

    /** 作成者ID */
    var authorId: Int = 0

    /** 表示順序 */
    var displayOrder: Int = 0

    /** アイテムに関するフラグ */
    var flags: String = ""
    /** 価格 */
    var price: Int = 0

    /** チケットクラス */
    var ticketClass: Int = 0

    /** データのフォーマットID */
    var formatId: Int = 0

    /** データのバージョン */
    var versionNumber: Int = 0

    /**
     * 値の一致を判定します
     * @param other 対象となるオブジェクト
     * @return true:一致 false:不一致
     */
    override fun equals(other: Any?): Boolean {
        // The same reference needs no field-by-field comparison.
        if (this === other) {
            return true
        }
        // Rejects null and any object that is not an ItemModel, and smart-casts other so its
        // fields can be read below. An instance of a subclass passes this check and is then
        // compared on these fields alone.
        if (other !is ItemModel) {
            return false
        }

        // Fields are compared one at a time in declaration order, and the first mismatch returns
        // false. String fields use Kotlin's !=, which compares content, so two separately built
        // strings with the same text still match.
        if (this.id != other.id) {
            return false
        }
        if (this.lcId != other.lcId) {
            return false
        }
        if (this.itemTypeId != other.itemTypeId) {
            return false
        }
        if (this.categoryTypeId != other.categoryTypeId) {
            return false
        }
        if (this.keyName != other.keyName) {
            return false
        }
        if (this.name != other.name) {
            return false
        }
        if (this.title != other.title) {
            return false
        }
        if (this.description != other.description) {
            return false
        }
        if (this.tags != other.tags) {
            return false
        }
        if (this.picture1 != other.picture1) {
            return false
        }
        if (this.picture2 != other.picture2) {
            return false
        }
        if (this.picture3 != other.picture3) {
            return false
        }
        if (this.picture4 != other.picture4) {
            return false
        }
        if (this.data != other.data) {
            return false
        }
        if (this.md5 != other.md5) {
            return false
        }
        if (this.createDate != other.createDate) {
            return false
        }
        if (this.disabled != other.disabled) {
            return false
        }
        if (this.authorId != other.authorId) {
            return false
        }
        if (this.displayOrder != other.displayOrder) {
            return false
        }
        if (this.flags != other.flags) {
            return false
        }

        if (this.price != other.price) {
            return false
        }
        if (this.ticketClass != other.ticketClass) {
            return false
        }
        if(this.formatId != other.formatId) {
            return false
        }
        if (this.versionNumber != other.versionNumber) {
            return false
        }

        // Reached only when all 24 fields matched.
        return true
    }

    /**
     * ハッシュコード取得
     * @return ハッシュコード
     */
    override fun hashCode(): Int {
        // Integer.valueOf(x).hashCode() equals x itself, so each step is result = 31 * result +
        // field hash. For example, id 1 and lcId 2 give 31 * 1 + 2 = 33 before itemTypeId is
        // folded in, and Int overflow wraps without error. Every field is a var, so changing one
        // after the object goes into a HashSet or becomes a HashMap key changes this value, and
        // the entry can no longer be found.
        var result = (Integer.valueOf(this.id).hashCode())
        result = 31 * result + Integer.valueOf(this.lcId).hashCode()
        result = 31 * result + Integer.valueOf(this.itemTypeId).hashCode()
        result = 31 * result + Integer.valueOf(this.categoryTypeId).hashCode()

        // String hashes depend only on content, which matches the content comparison in equals; an
        // empty string hashes to 0.
        result = 31 * result + this.keyName.hashCode()
        result = 31 * result + this.name.hashCode()
        result = 31 * result + this.title.hashCode()
        result = 31 * result + this.description.hashCode()
        result = 31 * result + this.tags.hashCode()
        result = 31 * result + this.picture1.hashCode()
        result = 31 * result + this.picture2.hashCode()
        result = 31 * result + this.picture3.hashCode()
        result = 31 * result + this.picture4.hashCode()
        result = 31 * result + this.data.hashCode()
        result = 31 * result + this.md5.hashCode()
        result = 31 * result + this.createDate.hashCode()
        result = 31 * result + Integer.valueOf(this.disabled).hashCode()
        result = 31 * result + Integer.valueOf(this.authorId).hashCode()
        result = 31 * result + Integer.valueOf(this.displayOrder).hashCode()
        result = 31 * result + this.flags.hashCode()
        result = 31 * result + Integer.valueOf(this.price).hashCode()
        result = 31 * result + Integer.valueOf(this.ticketClass).hashCode()
        result = 31 * result + Integer.valueOf(this.formatId).hashCode()
        result = 31 * result + Integer.valueOf(this.versionNumber).hashCode()
        return result
    }

    /**
     * アイテムの文字列表現を構築します
     * @return 文字列表現
     */
    override fun toString(): String {
        // Labels are lowercase and partly shortened, such as itid or dorder, rather than the
        // property names. Strings are appended raw with no quotes or escaping, and data is written
        // in full, so the output grows with data.
        val builder = StringBuilder("ItemModel(")
        builder.append("id=").append(this.id)
        builder.append(", lcid=").append(this.lcId)
        builder.append(", itid=").append(this.itemTypeId)
        builder.append(", ctid=").append(this.categoryTypeId)
        builder.append(", keyname=").append(this.keyName)
        builder.append(", name=").append(this.name)
        builder.append(", title=").append(this.title)
        builder.append(", description=").append(this.description)
        builder.append(", tags=").append(this.tags)
        builder.append(", picture1=").append(this.picture1)
        builder.append(", picture2=").append(this.picture2)
        builder.append(", picture3=").append(this.picture3)
        builder.append(", picture4=").append(this.picture4)
        builder.append(", data=").append(this.data)
        builder.append(", md5=").append(this.md5)
        builder.append(", createdate=").append(this.createDate)
        builder.append(", disabled=").append(this.disabled)
        builder.append(", authorid=").append(this.authorId)
        builder.append(", dorder=").append(this.displayOrder)
        builder.append(", flags=").append(this.flags)
        builder.append(", price=").append(this.price)
        builder.append(", ticketcls=").append(this.ticketClass)
        builder.append(", formatid=").append(this.formatId)
        builder.append(", vernum=").append(this.versionNumber)
        // A default instance renders as ItemModel(id=0, lcid=0, ..., keyname=, name=, ...), with
        // nothing after = for empty strings.
        builder.append(")")

        return builder.toString()
    }

}
