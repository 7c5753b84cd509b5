/*
 * Holds one gallery category as mutable fields with value-based equality. equals compares all
 * fourteen fields, and hashCode folds the same fields with the usual multiply-by-31 scheme. So two
 * instances with identical values are equal and hash alike, even when they are separate objects.
 */
package app.gallery

class CategoryModel {
    var categoryId = 0
    var lcid = 0
    var contentTypeId = 0
    var type = 0
    var name = ""
    var picture = ""
    var color = ""
    var itemCount = 0
    var disabled = 0
    var displayOrder = 0
    /**
     * Comma-separated list of flags. CategoryViewHolder shows only the first entry as the ribbon
     * header and picks its color from it.
     */
    var flags = ""
    var createDate = ""
    var actType = 0
    var actValue = ""

    override fun toString(): String {
        return "CategoryModel(id=${categoryId}, lcid=${lcid}, ctid=${contentTypeId}, type=${type}, name=${name}, picture=${picture}, color=${color}, icount=${itemCount}, disabled=${disabled}, dorder=${displayOrder}, flags=${flags}, createdate=${createDate}, acttype=${actType}, actvalue=${actValue})"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CategoryModel) return false
        val model = other
        if (categoryId != model.categoryId) return false
        if (lcid != model.lcid) return false
        if (contentTypeId != model.contentTypeId) return false
        if (type != model.type) return false
        if (name != model.name) return false
        if (picture != model.picture) return false
        if (color != model.color) return false
        if (itemCount != model.itemCount) return false
        if (disabled != model.disabled) return false
        if (displayOrder != model.displayOrder) return false
        if (flags != model.flags) return false
        if (createDate != model.createDate) return false
        if (actType != model.actType) return false
        if (actValue != model.actValue) return false
        return true
    }

    /**
     * Every field is a var, so changing one after the object is stored in a hash-based set or map
     * changes its hash, and the collection can then no longer find it.
     */
    override fun hashCode(): Int {
        var result = categoryId
        result = 31 * result + lcid
        result = 31 * result + contentTypeId
        result = 31 * result + type
        result = 31 * result + name.hashCode()
        result = 31 * result + picture.hashCode()
        result = 31 * result + color.hashCode()
        result = 31 * result + itemCount
        result = 31 * result + disabled
        result = 31 * result + displayOrder
        result = 31 * result + flags.hashCode()
        result = 31 * result + createDate.hashCode()
        result = 31 * result + actType
        result = 31 * result + actValue.hashCode()
        return result
    }
}
