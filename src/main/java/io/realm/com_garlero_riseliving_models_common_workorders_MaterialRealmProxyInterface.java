/*
 * Declares the Realm accessor pairs for one material entry on a work order. It covers quantity,
 * unit and total costs, and two tax components, each with an amount, a percentage and an
 * applicability flag. It also holds a billing flag and the material and adding user, each kept
 * both as an id string and as a linked object.
 */
package io.realm;

import com.garlero.riseliving.models.common.workorders.AddedBy;
import com.garlero.riseliving.models.common.workorders.MaterialId;

public interface com_garlero_riseliving_models_common_workorders_MaterialRealmProxyInterface {
    public String realmGet$created();
    public void realmSet$created(String value);
    /**
     * The material appears twice, as the linked MaterialId object and as the materialId string.
     * The two are set separately and nothing here keeps them consistent; the same holds for
     * addedBy and addedByUser.
     */
    public MaterialId realmGet$material();
    public void realmSet$material(MaterialId value);
    public String realmGet$materialId();
    public void realmSet$materialId(String value);
    /**
     * quantity is a nullable Float while the cost fields are primitive float. An expression such
     * as quantity * unitCost unboxes quantity and throws NullPointerException when it is null.
     */
    public Float realmGet$quantity();
    public void realmSet$quantity(Float value);
    public String realmGet$notes();
    public void realmSet$notes(String value);
    /**
     * The float costs carry about seven significant digits, so 0.1f + 0.2f is not exactly 0.3f.
     * Money values need rounding when they are shown or compared.
     */
    public float realmGet$totalCost();
    public void realmSet$totalCost(float value);
    public float realmGet$unitCost();
    public void realmSet$unitCost(float value);
    public float realmGet$basicTaxAmount();
    public void realmSet$basicTaxAmount(float value);
    public float realmGet$basicTaxPercentage();
    public void realmSet$basicTaxPercentage(float value);
    public Boolean realmGet$isBasicTaxApplicable();
    public void realmSet$isBasicTaxApplicable(Boolean value);
    public float realmGet$markupTaxAmount();
    public void realmSet$markupTaxAmount(float value);
    public float realmGet$markupTaxPercentage();
    public void realmSet$markupTaxPercentage(float value);
    public Boolean realmGet$isMarkupTaxApplicable();
    public void realmSet$isMarkupTaxApplicable(Boolean value);
    public Boolean realmGet$isBillable();
    public void realmSet$isBillable(Boolean value);
    public float realmGet$materialCost();
    public void realmSet$materialCost(float value);
    public String realmGet$addedBy();
    public void realmSet$addedBy(String value);
    public String realmGet$id();
    public void realmSet$id(String value);
    public AddedBy realmGet$addedByUser();
    public void realmSet$addedByUser(AddedBy value);
}
