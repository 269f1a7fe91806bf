/*
 * Material holds one material line of a work order, and Realm stores it in the same shape that
 * Gson reads from and writes to JSON. Each field's @SerializedName gives its JSON key, and @Expose
 * marks it for Gson setups that skip unmarked fields. Fields are private and reached only through
 * the paired get/set methods. No method computes anything: quantity, costs, tax amounts and
 * percentages are kept exactly as they arrive.
 */
package com.garlero.riseliving.models.common.workorders

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.io.Serializable

/**
 * Realm requires model classes to be open so it can subclass them as managed proxies; Serializable
 * lets an instance also go through Java serialization, for example inside an Android Intent extra.
 */
open class Material : RealmObject(), Serializable {

    /**
     * As the Realm primary key, two stored objects can never share an id, so copying in one whose
     * id already exists replaces that row rather than adding a second one.
     */
    @SerializedName("_id")
    @PrimaryKey
    @Expose
    private var id: String? = null

    /**
     * The plain id and the nested object below are separate fields, and nothing here keeps them
     * consistent; setting one leaves the other as it was.
     */
    @SerializedName("added_by")
    @Expose
    private var addedBy: String? = null

    @SerializedName("added_by_user")
    @Expose
    private var addedByUser: com.garlero.riseliving.models.common.workorders.AddedBy? = null

    /**
     * Same pairing as addedBy: the raw material id and its nested object are set independently.
     */
    @SerializedName("material_id")
    @Expose
    private var materialId: String? = null

    @SerializedName("material")
    @Expose
    private var material: com.garlero.riseliving.models.common.workorders.MaterialId? = null

    @SerializedName("notes")
    @Expose
    private var notes: String? = null

    /**
     * Unlike the cost fields, quantity is nullable, so a missing key reads back as null rather
     * than 0f; callers must handle that before doing arithmetic.
     */
    @SerializedName("quantity")
    @Expose
    private var quantity: Float? = null

    @SerializedName("material_cost")
    @Expose
    private var materialCost: Float = 0f

    @SerializedName("markup_tax_amount")
    @Expose
    private var markupTaxAmount: Float = 0f

    @SerializedName("markup_tax_percentage")
    @Expose
    private var markupTaxPercentage: Float = 0f

    @SerializedName("basic_tax_amount")
    @Expose
    private var basicTaxAmount: Float = 0f

    @SerializedName("basic_tax_percentage")
    @Expose
    private var basicTaxPercentage: Float = 0f

    /**
     * Stored as received: setUnitCost or setQuantity never updates totalCost, so changing one
     * value means setting the others explicitly.
     */
    @SerializedName("total_cost")
    @Expose
    private var totalCost: Float = 0f

    @SerializedName("unit_cost")
    @Expose
    private var unitCost: Float = 0f

    /**
     * These flags are nullable Booleans, so a key absent from the JSON gives null, which callers
     * must treat apart from an explicit false.
     */
    @SerializedName("is_billable")
    @Expose
    private var isBillable: Boolean? = null

    @SerializedName("is_markup_tax_applicable")
    @Expose
    private var isMarkupTaxApplicable: Boolean? = null

    @SerializedName("is_basic_tax_applicable")
    @Expose
    private var isBasicTaxApplicable: Boolean? = null

    /**
     * Kept as the raw JSON string; no date parsing happens in this class.
     */
    @SerializedName("created")
    @Expose
    private var created: String? = null


    fun getId(): String? {
        return id
    }

    /**
     * On an object Realm manages, this and every other setter must run inside a write transaction,
     * or Realm throws; unmanaged instances can be set freely.
     */
    fun setId(id: String?) {
        this.id = id
    }

    fun getAddedBy(): String? {
        return addedBy
    }

    fun setAddedBy(addedBy: String?) {
        this.addedBy = addedBy
    }

    fun getAddedByUser(): com.garlero.riseliving.models.common.workorders.AddedBy? {
        return addedByUser
    }

    fun setAddedByUser(addedByUser: com.garlero.riseliving.models.common.workorders.AddedBy?) {
        this.addedByUser = addedByUser
    }

    fun getNotes(): String? {
        return notes
    }

    fun setNotes(notes: String?) {
        this.notes = notes
    }

    fun getMaterialId(): String? {
        return materialId
    }

    fun setMaterialId(materialId: String?) {
        this.materialId = materialId
    }

    fun getMaterial(): com.garlero.riseliving.models.common.workorders.MaterialId? {
        return material
    }

    fun setMaterial(material: com.garlero.riseliving.models.common.workorders.MaterialId?) {
        this.material = material
    }

    fun getQuantity(): Float? {
        return quantity
    }

    fun setQuantity(quantity: Float?) {
        this.quantity = quantity
    }

    fun getMaterialCost(): Float {
        return materialCost
    }

    fun setMaterialCost(materialCost: Float) {
        this.materialCost = materialCost
    }

    fun getMarkupTaxAmount(): Float {
        return markupTaxAmount
    }

    fun setMarkupTaxAmount(markupTaxAmount: Float) {
        this.markupTaxAmount = markupTaxAmount
    }

    fun getMarkupTaxPercentage(): Float {
        return markupTaxPercentage
    }

    fun setMarkupTaxPercentage(markupTaxPercentage: Float) {
        this.markupTaxPercentage = markupTaxPercentage
    }

    fun getBasicTaxAmount(): Float {
        return basicTaxAmount
    }

    fun setBasicTaxAmount(basicTaxAmount: Float) {
        this.basicTaxAmount = basicTaxAmount
    }

    fun getBasicTaxPercentage(): Float {
        return basicTaxPercentage
    }

    fun setBasicTaxPercentage(basicTaxPercentage: Float) {
        this.basicTaxPercentage = basicTaxPercentage
    }

    fun isBillable(): Boolean? {
        return isBillable
    }

    fun setBillable(billable: Boolean?) {
        this.isBillable = billable
    }

    fun isMarkupTaxApplicable(): Boolean? {
        return isMarkupTaxApplicable
    }

    fun setMarkupTaxApplicable(markupTaxApplicable: Boolean?) {
        this.isMarkupTaxApplicable = markupTaxApplicable
    }

    fun isBasicTaxApplicable(): Boolean? {
        return isBasicTaxApplicable
    }

    fun setBasicTaxApplicable(basicTaxApplicable: Boolean?) {
        this.isBasicTaxApplicable = basicTaxApplicable
    }

    fun getTotalCost(): Float {
        return totalCost
    }

    fun setTotalCost(totalCost: Float) {
        this.totalCost = totalCost
    }

    fun getUnitCost(): Float {
        return unitCost
    }

    fun setUnitCost(unitCost: Float) {
        this.unitCost = unitCost
    }


    fun getCreated(): String? {
        return created
    }

    fun setCreated(created: String?) {
        this.created = created
    }

}
