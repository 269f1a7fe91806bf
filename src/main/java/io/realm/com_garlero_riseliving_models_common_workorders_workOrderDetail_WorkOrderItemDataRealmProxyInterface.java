/*
 * Declares the Realm accessor pairs for one work-order record. It holds status and approval codes,
 * dates kept as text, money amounts and free-text notes. It also holds lists of estimations,
 * questions, emails, notify targets, labor, materials, custom fields, documents and images, plus
 * many single links. Related records often appear twice, once as a string and once as a linked
 * object, for example startedById and startedBy. Each accessor reads or writes only its own field,
 * so keeping such pairs matched is up to whoever sets them.
 */
package io.realm;

import com.garlero.riseliving.models.common.AssignmentCategoryId;
import com.garlero.riseliving.models.common.Image;
import com.garlero.riseliving.models.common.NotifyId;
import com.garlero.riseliving.models.common.PropertyReservationId;
import com.garlero.riseliving.models.common.ResidentId;
import com.garlero.riseliving.models.common.ServicesCategoryId;
import com.garlero.riseliving.models.common.UnitsId;
import com.garlero.riseliving.models.common.UsersId;
import com.garlero.riseliving.models.common.assignments.AssignmentCustomField;
import com.garlero.riseliving.models.common.newsfeed.Document;
import com.garlero.riseliving.models.common.tasks.ClosedBy;
import com.garlero.riseliving.models.common.tasks.EquipmentCategoryId;
import com.garlero.riseliving.models.common.tasks.EquipmentId;
import com.garlero.riseliving.models.common.tasks.Estimation;
import com.garlero.riseliving.models.common.tasks.ReOpenedBy;
import com.garlero.riseliving.models.common.tasks.StartedBy;
import com.garlero.riseliving.models.common.user.AssignedTo;
import com.garlero.riseliving.models.common.workorders.Labor;
import com.garlero.riseliving.models.common.workorders.Material;
import com.garlero.riseliving.models.common.workorders.Questions;
import com.garlero.riseliving.models.resident.common.ToEmail;
import com.garlero.riseliving.models.resident.workorder.ApproveActionBy;
import com.garlero.riseliving.models.staff.details.CategoryIdDetail;
import com.garlero.riseliving.models.staff.details.IssueDetail;
import com.garlero.riseliving.models.staff.details.ProblemIdDetail;
import com.garlero.riseliving.models.staff.details.Suite;
import com.garlero.riseliving.models.staff.workorder.WorkOrderPropertyData;

public interface com_garlero_riseliving_models_common_workorders_workOrderDetail_WorkOrderItemDataRealmProxyInterface {
    /**
     * workOrderStatus and approvalStatus are nullable Integer codes, and the accessors pass any
     * number through, including null.
     */
    public Integer realmGet$workOrderStatus();
    public void realmSet$workOrderStatus(Integer value);
    public String realmGet$lastUpdated();
    public void realmSet$lastUpdated(String value);
    /**
     * amountDue and amountPaid are nullable Float, so a balance computed as amountDue - amountPaid
     * throws NullPointerException if either one is null.
     */
    public Float realmGet$amountDue();
    public void realmSet$amountDue(Float value);
    public RealmList<Estimation> realmGet$estimation();
    public void realmSet$estimation(RealmList<Estimation> value);
    /**
     * unitsId keeps the unit as text next to the unit link further down, and updating one does not
     * change the other.
     */
    public String realmGet$unitsId();
    public void realmSet$unitsId(String value);
    public String realmGet$guestId();
    public void realmSet$guestId(String value);
    public String realmGet$kioskId();
    public void realmSet$kioskId(String value);
    public String realmGet$woDeclineReason();
    public void realmSet$woDeclineReason(String value);
    public String realmGet$problem();
    public void realmSet$problem(String value);
    /**
     * Dates throughout, including expirationDate, serviceCloseDate and confirmDate, are Strings,
     * so comparing them is textual unless they are parsed.
     */
    public String realmGet$expirationDate();
    public void realmSet$expirationDate(String value);
    public Boolean realmGet$havePet();
    public void realmSet$havePet(Boolean value);
    public String realmGet$catSlug();
    public void realmSet$catSlug(String value);
    /**
     * customWorkOrdersQuestions is a to-many list, and its setter takes a whole RealmList rather
     * than single elements.
     */
    public RealmList<Questions> realmGet$customWorkOrdersQuestions();
    public void realmSet$customWorkOrdersQuestions(RealmList<Questions> value);
    /**
     * Approval is held in three fields: the ApproveActionBy link, its id string and a date string.
     * Each is set on its own.
     */
    public ApproveActionBy realmGet$approveActionBy();
    public void realmSet$approveActionBy(ApproveActionBy value);
    public String realmGet$approveActionById();
    public void realmSet$approveActionById(String value);
    public String realmGet$approveActionDate();
    public void realmSet$approveActionDate(String value);
    public Integer realmGet$approvalStatus();
    public void realmSet$approvalStatus(Integer value);
    public RealmList<ToEmail> realmGet$toEmails();
    public void realmSet$toEmails(RealmList<ToEmail> value);
    public String realmGet$message();
    public void realmSet$message(String value);
    public String realmGet$problemIdDetail();
    public void realmSet$problemIdDetail(String value);
    public String realmGet$servicesCategoryId();
    public void realmSet$servicesCategoryId(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    /**
     * isBooked is an Integer, not a Boolean, so it can hold null and any number, not only 0 and 1.
     */
    public Integer realmGet$isBooked();
    public void realmSet$isBooked(Integer value);
    public Suite realmGet$suite();
    public void realmSet$suite(Suite value);
    public Float realmGet$amountPaid();
    public void realmSet$amountPaid(Float value);
    public String realmGet$serviceCloseDate();
    public void realmSet$serviceCloseDate(String value);
    /**
     * assignedTo is a String, while assignedGroup and assignedUser are AssignedTo links, and the
     * three are independent fields.
     */
    public String realmGet$assignedTo();
    public void realmSet$assignedTo(String value);
    /**
     * notifyUsers links NotifyId objects, whereas notifyIdDetail holds plain strings. They are
     * separate lists and are not kept in step.
     */
    public RealmList<NotifyId> realmGet$notifyUsers();
    public void realmSet$notifyUsers(RealmList<NotifyId> value);
    public EquipmentId realmGet$equipment();
    public void realmSet$equipment(EquipmentId value);
    /**
     * timefrom and timeto are free text, and nothing here checks that one comes before the other.
     */
    public String realmGet$timefrom();
    public void realmSet$timefrom(String value);
    public RealmList<String> realmGet$notifyIdDetail();
    public void realmSet$notifyIdDetail(RealmList<String> value);
    /**
     * status and most flags in this record are nullable Boolean, so unboxing a null one, as in if
     * (item.realmGet$status()), throws NullPointerException.
     */
    public Boolean realmGet$status();
    public void realmSet$status(Boolean value);
    public Boolean realmGet$estimateNeeded();
    public void realmSet$estimateNeeded(Boolean value);
    public String realmGet$categoryIdDetail();
    public void realmSet$categoryIdDetail(String value);
    public UnitsId realmGet$unit();
    public void realmSet$unit(UnitsId value);
    public String realmGet$equipmentIdDetail();
    public void realmSet$equipmentIdDetail(String value);
    public ServicesCategoryId realmGet$serviceCategory();
    public void realmSet$serviceCategory(ServicesCategoryId value);
    public UsersId realmGet$author();
    public void realmSet$author(UsersId value);
    public String realmGet$carrier();
    public void realmSet$carrier(String value);
    public String realmGet$timeto();
    public void realmSet$timeto(String value);
    public AssignedTo realmGet$assignedGroup();
    public void realmSet$assignedGroup(AssignedTo value);
    public AssignedTo realmGet$assignedUser();
    public void realmSet$assignedUser(AssignedTo value);
    public String realmGet$suiteId();
    public void realmSet$suiteId(String value);
    public String realmGet$created();
    public void realmSet$created(String value);
    public String realmGet$rejectReason();
    public void realmSet$rejectReason(String value);
    public Boolean realmGet$additionNotify();
    public void realmSet$additionNotify(Boolean value);
    public String realmGet$id();
    public void realmSet$id(String value);
    /**
     * reOpenedBy and startedBy follow the same pattern as approval: a link, an id string and a
     * date string, each written separately. closedBy, further down, has its link and closedById
     * but no date field of its own.
     */
    public ReOpenedBy realmGet$reOpenedBy();
    public void realmSet$reOpenedBy(ReOpenedBy value);
    public String realmGet$reOpenedById();
    public void realmSet$reOpenedById(String value);
    public String realmGet$reOpenedDate();
    public void realmSet$reOpenedDate(String value);
    public Boolean realmGet$isAddedbyKios();
    public void realmSet$isAddedbyKios(Boolean value);
    public StartedBy realmGet$startedBy();
    public void realmSet$startedBy(StartedBy value);
    public String realmGet$startedById();
    public void realmSet$startedById(String value);
    public String realmGet$startedDate();
    public void realmSet$startedDate(String value);
    public String realmGet$location();
    public void realmSet$location(String value);
    public Boolean realmGet$isDeleted();
    public void realmSet$isDeleted(Boolean value);
    /**
     * totalPrice is text, unlike the Float amounts. A value such as "12.50" has to be parsed
     * before arithmetic, and Float.parseFloat throws NumberFormatException on malformed input.
     */
    public String realmGet$totalPrice();
    public void realmSet$totalPrice(String value);
    public Boolean realmGet$isClosed();
    public void realmSet$isClosed(Boolean value);
    public String realmGet$entryNote();
    public void realmSet$entryNote(String value);
    /**
     * problemModel, issue, equipmentCategory and workorderCategory are links that sit beside
     * similarly named string fields (problemIdDetail, issueId, equipmentCategoryIdDetail,
     * categoryIdDetail). The accessors do not relate the two.
     */
    public ProblemIdDetail realmGet$problemModel();
    public void realmSet$problemModel(ProblemIdDetail value);
    public ResidentId realmGet$residentId();
    public void realmSet$residentId(ResidentId value);
    /**
     * rating is a nullable Integer, and these accessors enforce no range on it.
     */
    public Integer realmGet$rating();
    public void realmSet$rating(Integer value);
    public EquipmentCategoryId realmGet$equipmentCategory();
    public void realmSet$equipmentCategory(EquipmentCategoryId value);
    public String realmGet$confirmDate();
    public void realmSet$confirmDate(String value);
    public String realmGet$serviceNumber();
    public void realmSet$serviceNumber(String value);
    public Boolean realmGet$isSigned();
    public void realmSet$isSigned(Boolean value);
    public String realmGet$reservationNote();
    public void realmSet$reservationNote(String value);
    public RealmList<AssignmentCustomField> realmGet$assignmentCustomFields();
    public void realmSet$assignmentCustomFields(RealmList<AssignmentCustomField> value);
    public Boolean realmGet$enableTasks();
    public void realmSet$enableTasks(Boolean value);
    public String realmGet$usersId();
    public void realmSet$usersId(String value);
    public String realmGet$closedById();
    public void realmSet$closedById(String value);
    /**
     * labors and materials are lists of line items, and Material entries carry their own costs.
     * Nothing here sums them into amountDue or totalPrice.
     */
    public RealmList<Labor> realmGet$labors();
    public void realmSet$labors(RealmList<Labor> value);
    public String realmGet$equipmentCategoryIdDetail();
    public void realmSet$equipmentCategoryIdDetail(String value);
    public RealmList<Material> realmGet$materials();
    public void realmSet$materials(RealmList<Material> value);
    public String realmGet$description();
    public void realmSet$description(String value);
    /**
     * propertyData links a WorkOrderPropertyData object, while propertyId at the end keeps the
     * property as a string.
     */
    public PropertyReservationId realmGet$propertyReservationId();
    public void realmSet$propertyReservationId(PropertyReservationId value);
    public WorkOrderPropertyData realmGet$propertyData();
    public void realmSet$propertyData(WorkOrderPropertyData value);
    public String realmGet$issueId();
    public void realmSet$issueId(String value);
    public RealmList<Document> realmGet$documents();
    public void realmSet$documents(RealmList<Document> value);
    public IssueDetail realmGet$issue();
    public void realmSet$issue(IssueDetail value);
    public Boolean realmGet$residentFacing();
    public void realmSet$residentFacing(Boolean value);
    public CategoryIdDetail realmGet$workorderCategory();
    public void realmSet$workorderCategory(CategoryIdDetail value);
    public Boolean realmGet$permissionToEnter();
    public void realmSet$permissionToEnter(Boolean value);
    public ClosedBy realmGet$closedBy();
    public void realmSet$closedBy(ClosedBy value);
    public String realmGet$closureNote();
    public void realmSet$closureNote(String value);
    public String realmGet$rejectedDate();
    public void realmSet$rejectedDate(String value);
    /**
     * images holds linked Image objects, while packageImages is a single String.
     */
    public RealmList<Image> realmGet$images();
    public void realmSet$images(RealmList<Image> value);
    public AssignmentCategoryId realmGet$assignmentCategoryId();
    public void realmSet$assignmentCategoryId(AssignmentCategoryId value);
    /**
     * validPass, like isConfirmByResident below, is a nullable Boolean.
     */
    public Boolean realmGet$validPass();
    public void realmSet$validPass(Boolean value);
    public String realmGet$packageImages();
    public void realmSet$packageImages(String value);
    public String realmGet$cancelledDate();
    public void realmSet$cancelledDate(String value);
    public Boolean realmGet$isConfirmByResident();
    public void realmSet$isConfirmByResident(Boolean value);
    public String realmGet$propertyId();
    public void realmSet$propertyId(String value);
}
