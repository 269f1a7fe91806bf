/*
 * Declares the accessor pairs Realm uses for a stored property configuration record: address and
 * contact strings, display settings, many feature switches, numeric settings, a list of integers
 * and single links to nested configuration objects. Each getter and its setter work on one stored
 * field and share no other state, so the fields can be read or written in any order. Boxed types
 * (Boolean, Integer) can hold null and primitives cannot. This splits the switches into
 * three-state ones (true, false or unset) and two-state ones.
 */
package io.realm;

import com.garlero.riseliving.models.common.property.CVPSProperty;
import com.garlero.riseliving.models.common.property.HIDSubscription;
import com.garlero.riseliving.models.common.property.KastleProperty;
import com.garlero.riseliving.models.common.property.SaltoProperty;
import com.garlero.riseliving.models.common.property.SaltoSvnProperty;
import com.garlero.riseliving.models.common.property.SchindlerProperty;
import com.garlero.riseliving.models.common.property.SchlageProperty;
import com.garlero.riseliving.models.common.user.BuildingEngines;
import com.garlero.riseliving.models.common.user.Entrata;

public interface com_garlero_riseliving_models_common_property_PropertyDataRealmProxyInterface {
    /**
     * Address, image, timezone and contact values are all free-form Strings. Nothing here checks
     * their format, so a timezone or phone number has to be validated wherever it is used.
     */
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$street();
    public void realmSet$street(String value);
    public String realmGet$city();
    public void realmSet$city(String value);
    public String realmGet$propertyImg();
    public void realmSet$propertyImg(String value);
    public String realmGet$propertySquareImg();
    public void realmSet$propertySquareImg(String value);
    public String realmGet$timezone();
    public void realmSet$timezone(String value);
    public String realmGet$state();
    public void realmSet$state(String value);
    public String realmGet$phoneNo();
    public void realmSet$phoneNo(String value);
    /**
     * appTheme and colour are plain text, and turning them into a theme or colour value is left to
     * the caller.
     */
    public String realmGet$appTheme();
    public void realmSet$appTheme(String value);
    public String realmGet$callManagement();
    public void realmSet$callManagement(String value);
    public String realmGet$callDoorman();
    public void realmSet$callDoorman(String value);
    public String realmGet$callEmergency();
    public void realmSet$callEmergency(String value);
    public String realmGet$paymentUrl();
    public void realmSet$paymentUrl(String value);
    public String realmGet$colour();
    public void realmSet$colour(String value);
    /**
     * approveWorkorderEnable is a nullable Boolean, so it can report an unset state.
     * enableAssignmentValetAssociation below is a primitive boolean and always yields true or
     * false.
     */
    public Boolean realmGet$approveWorkorderEnable();
    public void realmSet$approveWorkorderEnable(Boolean value);
    public boolean realmGet$enableAssignmentValetAssociation();
    public void realmSet$enableAssignmentValetAssociation(boolean value);
    public String realmGet$valetAssignmentValetCategoryId();
    public void realmSet$valetAssignmentValetCategoryId(String value);
    /**
     * For the nullable Boolean switches, a test such as if (p.realmGet$showLedgerToResident())
     * unboxes the value and throws NullPointerException when it is null.
     * Boolean.TRUE.equals(p.realmGet$showLedgerToResident()) treats null as false instead.
     */
    public Boolean realmGet$showLedgerToResident();
    public void realmSet$showLedgerToResident(Boolean value);
    public Boolean realmGet$showClosingNotesToResident();
    public void realmSet$showClosingNotesToResident(Boolean value);
    public Boolean realmGet$showPermissionToEnter();
    public void realmSet$showPermissionToEnter(Boolean value);
    public Boolean realmGet$showPermissionToEnterVisitor();
    public void realmSet$showPermissionToEnterVisitor(Boolean value);
    public Boolean realmGet$showAmountDueAndPaidDetails();
    public void realmSet$showAmountDueAndPaidDetails(Boolean value);
    public Boolean realmGet$isNeighborsChatAllowed();
    public void realmSet$isNeighborsChatAllowed(Boolean value);
    public Boolean realmGet$isLiftEnabled();
    public void realmSet$isLiftEnabled(Boolean value);
    public Boolean realmGet$isCompleteWorkOrderEnabled();
    public void realmSet$isCompleteWorkOrderEnabled(Boolean value);
    public String realmGet$propertyManagerLocale();
    public void realmSet$propertyManagerLocale(String value);
    public String realmGet$homeScreenLinkSectionTitle();
    public void realmSet$homeScreenLinkSectionTitle(String value);
    /**
     * The visitor default start and end times are separate Strings. These accessors do not relate
     * them, so an end earlier than the start is not rejected here.
     */
    public String realmGet$visitorDefaultStartTime();
    public void realmSet$visitorDefaultStartTime(String value);
    public String realmGet$visitorDefaultEndTime();
    public void realmSet$visitorDefaultEndTime(String value);
    /**
     * marketplaceKeepalive is a nullable Integer, and these accessors attach no unit or range to
     * it.
     */
    public Integer realmGet$marketplaceKeepalive();
    public void realmSet$marketplaceKeepalive(Integer value);
    public Boolean realmGet$enableEmergencyWorkOrders();
    public void realmSet$enableEmergencyWorkOrders(Boolean value);
    /**
     * isOpenPathProperty, isHidProperty and isUserIntegratedProperty are primitive booleans and so
     * are never null, unlike the Boolean switches around them.
     */
    public boolean realmGet$isOpenPathProperty();
    public void realmSet$isOpenPathProperty(boolean value);
    public Boolean realmGet$isAllowNewsFeedPost();
    public void realmSet$isAllowNewsFeedPost(Boolean value);
    public Boolean realmGet$isResidentEventPostAllowed();
    public void realmSet$isResidentEventPostAllowed(Boolean value);
    public boolean realmGet$isHidProperty();
    public void realmSet$isHidProperty(boolean value);
    public boolean realmGet$isUserIntegratedProperty();
    public void realmSet$isUserIntegratedProperty(boolean value);
    public Boolean realmGet$vaccinationStatus();
    public void realmSet$vaccinationStatus(Boolean value);
    /**
     * Nested configuration objects such as hidSubscription, cvpsProperty and buildingEngines are
     * single links. Each getter returns null when nothing is linked, so check before
     * dereferencing.
     */
    public HIDSubscription realmGet$hidSubscription();
    public void realmSet$hidSubscription(HIDSubscription value);
    public Boolean realmGet$isRiseReceiveProperty();
    public void realmSet$isRiseReceiveProperty(Boolean value);
    public CVPSProperty realmGet$cvpsProperty();
    public void realmSet$cvpsProperty(CVPSProperty value);
    public Boolean realmGet$enableCallForVisitor();
    public void realmSet$enableCallForVisitor(Boolean value);
    public BuildingEngines realmGet$buildingEngines();
    public void realmSet$buildingEngines(BuildingEngines value);
    public Boolean realmGet$enableTasks();
    public void realmSet$enableTasks(Boolean value);
    public Boolean realmGet$isLifestartIntegration();
    public void realmSet$isLifestartIntegration(Boolean value);
    public Boolean realmGet$isRealpageProperty();
    public void realmSet$isRealpageProperty(Boolean value);
    public SaltoSvnProperty realmGet$saltoSvnProperty();
    public void realmSet$saltoSvnProperty(SaltoSvnProperty value);
    public boolean realmGet$isYardiLeaseProperty();
    public void realmSet$isYardiLeaseProperty(boolean value);
    public Entrata realmGet$entrata();
    public void realmSet$entrata(Entrata value);
    public Boolean realmGet$isWoLocationRequired();
    public void realmSet$isWoLocationRequired(Boolean value);
    public Boolean realmGet$isBeaconEnabled();
    public void realmSet$isBeaconEnabled(Boolean value);
    public Boolean realmGet$woQuoteAllowed();
    public void realmSet$woQuoteAllowed(Boolean value);
    /**
     * autoPayDateList stores Integer values directly rather than linked objects. Its order is the
     * list order, and nothing here limits duplicates or the range of the values.
     */
    public RealmList<Integer> realmGet$autoPayDateList();
    public void realmSet$autoPayDateList(RealmList<Integer> value);
    /**
     * pin is held as a String, so leading zeros in a value such as 0042 are kept, which an integer
     * field would drop.
     */
    public String realmGet$pin();
    public void realmSet$pin(String value);
    public Boolean realmGet$isCustomPaymentUrl();
    public void realmSet$isCustomPaymentUrl(Boolean value);
    public boolean realmGet$isVingcardProperty();
    public void realmSet$isVingcardProperty(boolean value);
    public SchlageProperty realmGet$schlageProperty();
    public void realmSet$schlageProperty(SchlageProperty value);
    public KastleProperty realmGet$kastleProperty();
    public void realmSet$kastleProperty(KastleProperty value);
    public Boolean realmGet$isHideLifeStartTile();
    public void realmSet$isHideLifeStartTile(Boolean value);
    public String realmGet$lifeStartHeatMap();
    public void realmSet$lifeStartHeatMap(String value);
    public String realmGet$lifeStartInformation();
    public void realmSet$lifeStartInformation(String value);
    public String realmGet$lifestartClubcode();
    public void realmSet$lifestartClubcode(String value);
    public String realmGet$lifestartCustomTitle();
    public void realmSet$lifestartCustomTitle(String value);
    public Boolean realmGet$isInUnitPackage();
    public void realmSet$isInUnitPackage(Boolean value);
    public String realmGet$conciergeHeaderText();
    public void realmSet$conciergeHeaderText(String value);
    public Boolean realmGet$approveNewsfeed();
    public void realmSet$approveNewsfeed(Boolean value);
    /**
     * showWoAmountFieldsTo, showWoClosingNotesTo and, further down,
     * permissionToEntryNotesWorkOrder are nullable Integer values rather than Boolean flags. The
     * accessors pass any number or null through without checking it.
     */
    public Integer realmGet$showWoAmountFieldsTo();
    public void realmSet$showWoAmountFieldsTo(Integer value);
    public Integer realmGet$showWoClosingNotesTo();
    public void realmSet$showWoClosingNotesTo(Integer value);
    public Boolean realmGet$hrsMinRequiredClosingTasks();
    public void realmSet$hrsMinRequiredClosingTasks(Boolean value);
    /**
     * trackReservationsOnLedger is a primitive boolean among mostly nullable switches, so it
     * cannot be unset.
     */
    public boolean realmGet$trackReservationsOnLedger();
    public void realmSet$trackReservationsOnLedger(boolean value);
    public Boolean realmGet$showReplySectionMgmtNewsfeed();
    public void realmSet$showReplySectionMgmtNewsfeed(Boolean value);
    /**
     * reservationChargeCodeId holds an id as text, not as a link, so nothing here ensures it names
     * an existing record.
     */
    public String realmGet$reservationText();
    public void realmSet$reservationText(String value);
    public String realmGet$reservationChargeCodeId();
    public void realmSet$reservationChargeCodeId(String value);
    /**
     * visitorPassValidity is a nullable Integer, so a missing value and 0 are distinct states.
     */
    public Integer realmGet$visitorPassValidity();
    public void realmSet$visitorPassValidity(Integer value);
    public Boolean realmGet$enableCallForVisitorVideo();
    public void realmSet$enableCallForVisitorVideo(Boolean value);
    public Boolean realmGet$permissionToEnterRequired();
    public void realmSet$permissionToEnterRequired(Boolean value);
    public Integer realmGet$permissionToEntryNotesWorkOrder();
    public void realmSet$permissionToEntryNotesWorkOrder(Integer value);
    /**
     * The last two links behave like the other single-object links and may return null.
     */
    public SaltoProperty realmGet$saltoProperty();
    public void realmSet$saltoProperty(SaltoProperty value);
    public SchindlerProperty realmGet$schindlerProperty();
    public void realmSet$schindlerProperty(SchindlerProperty value);
}
