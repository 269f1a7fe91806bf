/*
 * Turns Android layout resource ids and root-view tags into the matching data binding objects for
 * 107 layouts, and answers the reverse and name lookups that the data binding library asks of a
 * mapper. A binding request goes from the R.layout id through INTERNAL_LAYOUT_ID_LOOKUP to a
 * private number from 1 to 107. A division then picks one of three helper methods, and that helper
 * checks the root view's tag against one exact string before it builds the binding. getLayoutId
 * runs the other way, from tag string to R.layout id, and convertBrIdToString turns small property
 * ids into names. Each uses its own static table in a nested class. All tables are filled once
 * during class initialization and are only read afterwards.
 */
package com.garlero.riseliving;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garlero.riseliving.databinding.ActivityChatBindingImpl;
import com.garlero.riseliving.databinding.ActivityCreatePackageBindingImpl;
import com.garlero.riseliving.databinding.ActivityGroupInfoBindingImpl;
import com.garlero.riseliving.databinding.ActivityLaunchBindingImpl;
import com.garlero.riseliving.databinding.ActivityMessagesStaffBindingImpl;
import com.garlero.riseliving.databinding.ActivityNeighborsBindingImpl;
import com.garlero.riseliving.databinding.ActivityPackageDetailBindingImpl;
import com.garlero.riseliving.databinding.ActivityReservationsDetailsBindingImpl;
import com.garlero.riseliving.databinding.ActivitySelectUnitResidentBindingImpl;
import com.garlero.riseliving.databinding.ActivityStaffHostBindingImpl;
import com.garlero.riseliving.databinding.ActivityStaffMkaListBindingImpl;
import com.garlero.riseliving.databinding.ActivityWelcomeBindingImpl;
import com.garlero.riseliving.databinding.BottomSheetAttachementOptionBindingImpl;
import com.garlero.riseliving.databinding.CabListItemBindingImpl;
import com.garlero.riseliving.databinding.CommentPostLayoutBindingImpl;
import com.garlero.riseliving.databinding.DialogAssignmentsActionBindingImpl;
import com.garlero.riseliving.databinding.DialogCloseOrderBindingImpl;
import com.garlero.riseliving.databinding.FragmentAboutAppBindingImpl;
import com.garlero.riseliving.databinding.FragmentAddAssignmentBindingImpl;
import com.garlero.riseliving.databinding.FragmentAddEditTaskBindingImpl;
import com.garlero.riseliving.databinding.FragmentAssignmentsDetailsBindingImpl;
import com.garlero.riseliving.databinding.FragmentAssignmentsListBindingImpl;
import com.garlero.riseliving.databinding.FragmentCabSelectionBindingImpl;
import com.garlero.riseliving.databinding.FragmentCallElevatorBindingImpl;
import com.garlero.riseliving.databinding.FragmentChangeLanguageBindingImpl;
import com.garlero.riseliving.databinding.FragmentChangePasswordBindingImpl;
import com.garlero.riseliving.databinding.FragmentCompleteTaskBindingImpl;
import com.garlero.riseliving.databinding.FragmentDiscoverCategoryLinkBindingImpl;
import com.garlero.riseliving.databinding.FragmentDiscoverDetailBindingImpl;
import com.garlero.riseliving.databinding.FragmentDiscoverLinkBindingImpl;
import com.garlero.riseliving.databinding.FragmentEditProfileBindingImpl;
import com.garlero.riseliving.databinding.FragmentElevatorSuccessBindingImpl;
import com.garlero.riseliving.databinding.FragmentEventAttendingGuestsBindingImpl;
import com.garlero.riseliving.databinding.FragmentEventDetailsBindingImpl;
import com.garlero.riseliving.databinding.FragmentEventsBindingImpl;
import com.garlero.riseliving.databinding.FragmentEventsPagerBindingImpl;
import com.garlero.riseliving.databinding.FragmentFeaturesBindingImpl;
import com.garlero.riseliving.databinding.FragmentHomeDiscoverLinkBindingImpl;
import com.garlero.riseliving.databinding.FragmentLargeElevatorBindingImpl;
import com.garlero.riseliving.databinding.FragmentNotificationsBindingImpl;
import com.garlero.riseliving.databinding.FragmentPackageBindingImpl;
import com.garlero.riseliving.databinding.FragmentPackageListBindingImpl;
import com.garlero.riseliving.databinding.FragmentPackageLocationBindingImpl;
import com.garlero.riseliving.databinding.FragmentPeopleBindingImpl;
import com.garlero.riseliving.databinding.FragmentPropertyContactBindingImpl;
import com.garlero.riseliving.databinding.FragmentResidentHomeBindingImpl;
import com.garlero.riseliving.databinding.FragmentResidentListBindingImpl;
import com.garlero.riseliving.databinding.FragmentSchlageStaffDoorBindingImpl;
import com.garlero.riseliving.databinding.FragmentSchlageStaffNearByDoorBindingImpl;
import com.garlero.riseliving.databinding.FragmentSearchCriteriaBindingImpl;
import com.garlero.riseliving.databinding.FragmentSelectAssignmentCategoryBindingImpl;
import com.garlero.riseliving.databinding.FragmentSettingsBindingImpl;
import com.garlero.riseliving.databinding.FragmentSupportBindingImpl;
import com.garlero.riseliving.databinding.FragmentTaskDetailsBindingImpl;
import com.garlero.riseliving.databinding.FragmentTaskListBindingImpl;
import com.garlero.riseliving.databinding.FragmentTasksTabBindingImpl;
import com.garlero.riseliving.databinding.FragmentUserProfileBindingImpl;
import com.garlero.riseliving.databinding.FragmentValetDetailsBindingImpl;
import com.garlero.riseliving.databinding.FragmentWorkOrderDetailBindingImpl;
import com.garlero.riseliving.databinding.FragmentWorkOrdersStaffBindingImpl;
import com.garlero.riseliving.databinding.ItemAddAdminsBindingImpl;
import com.garlero.riseliving.databinding.ItemAssignmentsBindingImpl;
import com.garlero.riseliving.databinding.ItemEventOccurrenceBindingImpl;
import com.garlero.riseliving.databinding.ItemEventRsvpOccurrenceBindingImpl;
import com.garlero.riseliving.databinding.ItemImageBindingImpl;
import com.garlero.riseliving.databinding.ItemIncomingMessageBindingImpl;
import com.garlero.riseliving.databinding.ItemNotificationsSectionBindingImpl;
import com.garlero.riseliving.databinding.ItemOutgoingMessageBindingImpl;
import com.garlero.riseliving.databinding.ItemParticipantsBindingImpl;
import com.garlero.riseliving.databinding.ItemPeopleBindingImpl;
import com.garlero.riseliving.databinding.ItemProgressLoaderBindingImpl;
import com.garlero.riseliving.databinding.ItemRecentElevatorBindingImpl;
import com.garlero.riseliving.databinding.ItemReservationQuestionLayoutBindingImpl;
import com.garlero.riseliving.databinding.ItemReservationQuestionSignatureTypeBindingImpl;
import com.garlero.riseliving.databinding.ItemResidentBindingImpl;
import com.garlero.riseliving.databinding.ItemShimmerLayoutBindingImpl;
import com.garlero.riseliving.databinding.ItemTaskBindingImpl;
import com.garlero.riseliving.databinding.ItemUserProfileOptionsBindingImpl;
import com.garlero.riseliving.databinding.ItemValetResidentBindingImpl;
import com.garlero.riseliving.databinding.LayoutCircleItemBindingImpl;
import com.garlero.riseliving.databinding.LayoutPackageSearchBindingImpl;
import com.garlero.riseliving.databinding.LeaseOptionsBottomSheetBindingImpl;
import com.garlero.riseliving.databinding.LeaseRenewalListItemBindingImpl;
import com.garlero.riseliving.databinding.ListHomeFeedItemBindingImpl;
import com.garlero.riseliving.databinding.ListHomeWeatherItemBindingImpl;
import com.garlero.riseliving.databinding.ListItemDiscoverLinkBindingImpl;
import com.garlero.riseliving.databinding.ListItemEventBindingImpl;
import com.garlero.riseliving.databinding.ListItemFeatureBindingImpl;
import com.garlero.riseliving.databinding.ListItemGuestBindingImpl;
import com.garlero.riseliving.databinding.ListItemHeaderBindingImpl;
import com.garlero.riseliving.databinding.ListItemHomeDiscoverLinkBindingImpl;
import com.garlero.riseliving.databinding.ListItemPropertyContactBindingImpl;
import com.garlero.riseliving.databinding.ListItemQuickActionBindingImpl;
import com.garlero.riseliving.databinding.ListItemSlotDateBindingImpl;
import com.garlero.riseliving.databinding.PackageListItemBindingImpl;
import com.garlero.riseliving.databinding.RenewalListFragmentBindingImpl;
import com.garlero.riseliving.databinding.RenewalOfferDetailsFragmentBindingImpl;
import com.garlero.riseliving.databinding.RenewalOfferSummaryFragmentBindingImpl;
import com.garlero.riseliving.databinding.RentableListItemBindingImpl;
import com.garlero.riseliving.databinding.ShimmerListItemPlaceholderBindingImpl;
import com.garlero.riseliving.databinding.SlideImageBindingImpl;
import com.garlero.riseliving.databinding.SlideImageListBindingImpl;
import com.garlero.riseliving.databinding.ToolbarMenuBindingImpl;
import com.garlero.riseliving.databinding.ToolbarWithStatusBindingImpl;
import com.garlero.riseliving.databinding.ValetFragmentBindingImpl;
import com.garlero.riseliving.databinding.ViewChangeLanguageBindingImpl;
import com.garlero.riseliving.databinding.ViewEmptyBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as this app's DataBinderMapper. Each lookup method here answers only for the entries in its
 * own tables and returns null or 0 for anything else. Instances have no fields of their own, so
 * every instance shares the same static tables.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal numbers start at 1, not 0, because SparseIntArray.get returns 0 for a key it lacks
   * and getDataBinder treats 0 as an unlisted layout. This value routes to
   * internalGetViewDataBinding0, since (1 - 1) / 50 = 0.
   */
  private static final int LAYOUT_ACTIVITYCHAT = 1;

  private static final int LAYOUT_ACTIVITYCREATEPACKAGE = 2;

  private static final int LAYOUT_ACTIVITYGROUPINFO = 3;

  private static final int LAYOUT_ACTIVITYLAUNCH = 4;

  private static final int LAYOUT_ACTIVITYMESSAGESSTAFF = 5;

  private static final int LAYOUT_ACTIVITYNEIGHBORS = 6;

  private static final int LAYOUT_ACTIVITYPACKAGEDETAIL = 7;

  private static final int LAYOUT_ACTIVITYRESERVATIONSDETAILS = 8;

  private static final int LAYOUT_ACTIVITYSELECTUNITRESIDENT = 9;

  private static final int LAYOUT_ACTIVITYSTAFFHOST = 10;

  private static final int LAYOUT_ACTIVITYSTAFFMKALIST = 11;

  private static final int LAYOUT_ACTIVITYWELCOME = 12;

  /**
   * These numbers are used only inside this class, as values in INTERNAL_LAYOUT_ID_LOOKUP and as
   * case labels. Both uses go through these names, so renumbering is consistent as long as each
   * number stays inside the block that its helper method handles.
   */
  private static final int LAYOUT_BOTTOMSHEETATTACHEMENTOPTION = 13;

  private static final int LAYOUT_CABLISTITEM = 14;

  private static final int LAYOUT_COMMENTPOSTLAYOUT = 15;

  private static final int LAYOUT_DIALOGASSIGNMENTSACTION = 16;

  private static final int LAYOUT_DIALOGCLOSEORDER = 17;

  private static final int LAYOUT_FRAGMENTABOUTAPP = 18;

  private static final int LAYOUT_FRAGMENTADDASSIGNMENT = 19;

  private static final int LAYOUT_FRAGMENTADDEDITTASK = 20;

  private static final int LAYOUT_FRAGMENTASSIGNMENTSDETAILS = 21;

  private static final int LAYOUT_FRAGMENTASSIGNMENTSLIST = 22;

  private static final int LAYOUT_FRAGMENTCABSELECTION = 23;

  private static final int LAYOUT_FRAGMENTCALLELEVATOR = 24;

  private static final int LAYOUT_FRAGMENTCHANGELANGUAGE = 25;

  private static final int LAYOUT_FRAGMENTCHANGEPASSWORD = 26;

  private static final int LAYOUT_FRAGMENTCOMPLETETASK = 27;

  private static final int LAYOUT_FRAGMENTDISCOVERCATEGORYLINK = 28;

  private static final int LAYOUT_FRAGMENTDISCOVERDETAIL = 29;

  private static final int LAYOUT_FRAGMENTDISCOVERLINK = 30;

  private static final int LAYOUT_FRAGMENTEDITPROFILE = 31;

  private static final int LAYOUT_FRAGMENTELEVATORSUCCESS = 32;

  private static final int LAYOUT_FRAGMENTEVENTATTENDINGGUESTS = 33;

  private static final int LAYOUT_FRAGMENTEVENTDETAILS = 34;

  /**
   * Worked routing: 35 gives (35 - 1) / 50 = 34 / 50 = 0 after truncation, so
   * internalGetViewDataBinding0 builds this layout, and its switch holds a case for it.
   */
  private static final int LAYOUT_FRAGMENTEVENTS = 35;

  private static final int LAYOUT_FRAGMENTEVENTSPAGER = 36;

  private static final int LAYOUT_FRAGMENTFEATURES = 37;

  private static final int LAYOUT_FRAGMENTHOMEDISCOVERLINK = 38;

  private static final int LAYOUT_FRAGMENTLARGEELEVATOR = 39;

  private static final int LAYOUT_FRAGMENTNOTIFICATIONS = 40;

  private static final int LAYOUT_FRAGMENTPACKAGE = 41;

  private static final int LAYOUT_FRAGMENTPACKAGELIST = 42;

  private static final int LAYOUT_FRAGMENTPACKAGELOCATION = 43;

  private static final int LAYOUT_FRAGMENTPEOPLE = 44;

  private static final int LAYOUT_FRAGMENTPROPERTYCONTACT = 45;

  private static final int LAYOUT_FRAGMENTRESIDENTHOME = 46;

  private static final int LAYOUT_FRAGMENTRESIDENTLIST = 47;

  private static final int LAYOUT_FRAGMENTSCHLAGESTAFFDOOR = 48;

  private static final int LAYOUT_FRAGMENTSCHLAGESTAFFNEARBYDOOR = 49;

  /**
   * Last number of the first block: (50 - 1) / 50 = 0, while 51 gives 50 / 50 = 1. A layout moved
   * across this boundary needs its case moved to the other helper. Otherwise getDataBinder reaches
   * a helper whose switch lacks it and returns null.
   */
  private static final int LAYOUT_FRAGMENTSEARCHCRITERIA = 50;

  /**
   * First number handled by internalGetViewDataBinding1. Integer division makes every number from
   * 51 through 100 yield index 1.
   */
  private static final int LAYOUT_FRAGMENTSELECTASSIGNMENTCATEGORY = 51;

  private static final int LAYOUT_FRAGMENTSETTINGS = 52;

  private static final int LAYOUT_FRAGMENTSUPPORT = 53;

  private static final int LAYOUT_FRAGMENTTASKDETAILS = 54;

  private static final int LAYOUT_FRAGMENTTASKLIST = 55;

  private static final int LAYOUT_FRAGMENTTASKSTAB = 56;

  private static final int LAYOUT_FRAGMENTUSERPROFILE = 57;

  private static final int LAYOUT_FRAGMENTVALETDETAILS = 58;

  private static final int LAYOUT_FRAGMENTWORKORDERDETAIL = 59;

  private static final int LAYOUT_FRAGMENTWORKORDERSSTAFF = 60;

  private static final int LAYOUT_ITEMADDADMINS = 61;

  private static final int LAYOUT_ITEMASSIGNMENTS = 62;

  private static final int LAYOUT_ITEMEVENTOCCURRENCE = 63;

  private static final int LAYOUT_ITEMEVENTRSVPOCCURRENCE = 64;

  private static final int LAYOUT_ITEMIMAGE = 65;

  private static final int LAYOUT_ITEMINCOMINGMESSAGE = 66;

  private static final int LAYOUT_ITEMNOTIFICATIONSSECTION = 67;

  private static final int LAYOUT_ITEMOUTGOINGMESSAGE = 68;

  private static final int LAYOUT_ITEMPARTICIPANTS = 69;

  private static final int LAYOUT_ITEMPEOPLE = 70;

  private static final int LAYOUT_ITEMPROGRESSLOADER = 71;

  private static final int LAYOUT_ITEMRECENTELEVATOR = 72;

  private static final int LAYOUT_ITEMRESERVATIONQUESTIONLAYOUT = 73;

  private static final int LAYOUT_ITEMRESERVATIONQUESTIONSIGNATURETYPE = 74;

  /**
   * Middle of the second block: (75 - 1) / 50 = 74 / 50 = 1 after truncation, so this layout's
   * case must sit in internalGetViewDataBinding1.
   */
  private static final int LAYOUT_ITEMRESIDENT = 75;

  private static final int LAYOUT_ITEMSHIMMERLAYOUT = 76;

  private static final int LAYOUT_ITEMTASK = 77;

  private static final int LAYOUT_ITEMUSERPROFILEOPTIONS = 78;

  private static final int LAYOUT_ITEMVALETRESIDENT = 79;

  private static final int LAYOUT_LAYOUTCIRCLEITEM = 80;

  private static final int LAYOUT_LAYOUTPACKAGESEARCH = 81;

  private static final int LAYOUT_LEASEOPTIONSBOTTOMSHEET = 82;

  private static final int LAYOUT_LEASERENEWALLISTITEM = 83;

  private static final int LAYOUT_LISTHOMEFEEDITEM = 84;

  private static final int LAYOUT_LISTHOMEWEATHERITEM = 85;

  private static final int LAYOUT_LISTITEMDISCOVERLINK = 86;

  private static final int LAYOUT_LISTITEMEVENT = 87;

  private static final int LAYOUT_LISTITEMFEATURE = 88;

  private static final int LAYOUT_LISTITEMGUEST = 89;

  private static final int LAYOUT_LISTITEMHEADER = 90;

  private static final int LAYOUT_LISTITEMHOMEDISCOVERLINK = 91;

  private static final int LAYOUT_LISTITEMPROPERTYCONTACT = 92;

  private static final int LAYOUT_LISTITEMQUICKACTION = 93;

  private static final int LAYOUT_LISTITEMSLOTDATE = 94;

  private static final int LAYOUT_PACKAGELISTITEM = 95;

  private static final int LAYOUT_RENEWALLISTFRAGMENT = 96;

  private static final int LAYOUT_RENEWALOFFERDETAILSFRAGMENT = 97;

  private static final int LAYOUT_RENEWALOFFERSUMMARYFRAGMENT = 98;

  private static final int LAYOUT_RENTABLELISTITEM = 99;

  /**
   * Last number of the second block: 99 / 50 = 1. The next number, 101, already gives 2.
   */
  private static final int LAYOUT_SHIMMERLISTITEMPLACEHOLDER = 100;

  /**
   * First number of the third block: (101 - 1) / 50 = 2, so it belongs in
   * internalGetViewDataBinding2.
   */
  private static final int LAYOUT_SLIDEIMAGE = 101;

  private static final int LAYOUT_SLIDEIMAGELIST = 102;

  private static final int LAYOUT_TOOLBARMENU = 103;

  private static final int LAYOUT_TOOLBARWITHSTATUS = 104;

  private static final int LAYOUT_VALETFRAGMENT = 105;

  private static final int LAYOUT_VIEWCHANGELANGUAGE = 106;

  /**
   * Highest internal number, equal to the layout count. (107 - 1) / 50 = 2, so getDataBinder needs
   * switch cases 0 to 2 only. Number 151 or above would give index 3 and need a fourth helper plus
   * a new case in that switch.
   */
  private static final int LAYOUT_VIEWEMPTY = 107;

  /**
   * Maps R.layout resource ids to the compact numbers 1 to 107 above, so the binding switches can
   * use small consecutive labels. The constructor argument 107 is an initial capacity equal to the
   * entry count, not a limit. Only the static block below writes this table; after that it is only
   * read.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(107);

  static {
    // Each put pairs a resource id with its internal number. The puts follow the same order as the
    // constants, so the stored values run from 1 to 107 without gaps.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_chat, LAYOUT_ACTIVITYCHAT);
    // SparseIntArray.put replaces the value for a key that is already present, so listing one
    // resource id twice would keep only the later internal number without any error.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_create_package, LAYOUT_ACTIVITYCREATEPACKAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_group_info, LAYOUT_ACTIVITYGROUPINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_launch, LAYOUT_ACTIVITYLAUNCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_messages_staff, LAYOUT_ACTIVITYMESSAGESSTAFF);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_neighbors, LAYOUT_ACTIVITYNEIGHBORS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_package_detail, LAYOUT_ACTIVITYPACKAGEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_reservations_details, LAYOUT_ACTIVITYRESERVATIONSDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_select_unit_resident, LAYOUT_ACTIVITYSELECTUNITRESIDENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_staff_host, LAYOUT_ACTIVITYSTAFFHOST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_staff_mka_list, LAYOUT_ACTIVITYSTAFFMKALIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_welcome, LAYOUT_ACTIVITYWELCOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_attachement_option, LAYOUT_BOTTOMSHEETATTACHEMENTOPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cab_list_item, LAYOUT_CABLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.comment_post_layout, LAYOUT_COMMENTPOSTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_assignments_action, LAYOUT_DIALOGASSIGNMENTSACTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_close_order, LAYOUT_DIALOGCLOSEORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_about_app, LAYOUT_FRAGMENTABOUTAPP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_add_assignment, LAYOUT_FRAGMENTADDASSIGNMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_add_edit_task, LAYOUT_FRAGMENTADDEDITTASK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_assignments_details, LAYOUT_FRAGMENTASSIGNMENTSDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_assignments_list, LAYOUT_FRAGMENTASSIGNMENTSLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_cab_selection, LAYOUT_FRAGMENTCABSELECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_call_elevator, LAYOUT_FRAGMENTCALLELEVATOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_change_language, LAYOUT_FRAGMENTCHANGELANGUAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_change_password, LAYOUT_FRAGMENTCHANGEPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_complete_task, LAYOUT_FRAGMENTCOMPLETETASK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_discover_category_link, LAYOUT_FRAGMENTDISCOVERCATEGORYLINK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_discover_detail, LAYOUT_FRAGMENTDISCOVERDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_discover_link, LAYOUT_FRAGMENTDISCOVERLINK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_edit_profile, LAYOUT_FRAGMENTEDITPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_elevator_success, LAYOUT_FRAGMENTELEVATORSUCCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_event_attending_guests, LAYOUT_FRAGMENTEVENTATTENDINGGUESTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_event_details, LAYOUT_FRAGMENTEVENTDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_events, LAYOUT_FRAGMENTEVENTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_events_pager, LAYOUT_FRAGMENTEVENTSPAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_features, LAYOUT_FRAGMENTFEATURES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home_discover_link, LAYOUT_FRAGMENTHOMEDISCOVERLINK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_large_elevator, LAYOUT_FRAGMENTLARGEELEVATOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_notifications, LAYOUT_FRAGMENTNOTIFICATIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_package, LAYOUT_FRAGMENTPACKAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_package_list, LAYOUT_FRAGMENTPACKAGELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_package_location, LAYOUT_FRAGMENTPACKAGELOCATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_people, LAYOUT_FRAGMENTPEOPLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_property_contact, LAYOUT_FRAGMENTPROPERTYCONTACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_resident_home, LAYOUT_FRAGMENTRESIDENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_resident_list, LAYOUT_FRAGMENTRESIDENTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_schlage_staff_door, LAYOUT_FRAGMENTSCHLAGESTAFFDOOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_schlage_staff_near_by_door, LAYOUT_FRAGMENTSCHLAGESTAFFNEARBYDOOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_search_criteria, LAYOUT_FRAGMENTSEARCHCRITERIA);
    // No code in this table depends on the split into blocks. This entry stores 51 like any other,
    // and only the division in getDataBinder decides which helper receives it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_select_assignment_category, LAYOUT_FRAGMENTSELECTASSIGNMENTCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_settings, LAYOUT_FRAGMENTSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_support, LAYOUT_FRAGMENTSUPPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_task_details, LAYOUT_FRAGMENTTASKDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_task_list, LAYOUT_FRAGMENTTASKLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tasks_tab, LAYOUT_FRAGMENTTASKSTAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_user_profile, LAYOUT_FRAGMENTUSERPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_valet_details, LAYOUT_FRAGMENTVALETDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_work_order_detail, LAYOUT_FRAGMENTWORKORDERDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_work_orders_staff, LAYOUT_FRAGMENTWORKORDERSSTAFF);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_add_admins, LAYOUT_ITEMADDADMINS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_assignments, LAYOUT_ITEMASSIGNMENTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_event_occurrence, LAYOUT_ITEMEVENTOCCURRENCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_event_rsvp_occurrence, LAYOUT_ITEMEVENTRSVPOCCURRENCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_image, LAYOUT_ITEMIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_incoming_message, LAYOUT_ITEMINCOMINGMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_notifications_section, LAYOUT_ITEMNOTIFICATIONSSECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_outgoing_message, LAYOUT_ITEMOUTGOINGMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_participants, LAYOUT_ITEMPARTICIPANTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_people, LAYOUT_ITEMPEOPLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_progress_loader, LAYOUT_ITEMPROGRESSLOADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_recent_elevator, LAYOUT_ITEMRECENTELEVATOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_reservation_question_layout, LAYOUT_ITEMRESERVATIONQUESTIONLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_reservation_question_signature_type, LAYOUT_ITEMRESERVATIONQUESTIONSIGNATURETYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_resident, LAYOUT_ITEMRESIDENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_shimmer_layout, LAYOUT_ITEMSHIMMERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_task, LAYOUT_ITEMTASK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_user_profile_options, LAYOUT_ITEMUSERPROFILEOPTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_valet_resident, LAYOUT_ITEMVALETRESIDENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_circle_item, LAYOUT_LAYOUTCIRCLEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_package_search, LAYOUT_LAYOUTPACKAGESEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lease_options_bottom_sheet, LAYOUT_LEASEOPTIONSBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lease_renewal_list_item, LAYOUT_LEASERENEWALLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_home_feed_item, LAYOUT_LISTHOMEFEEDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_home_weather_item, LAYOUT_LISTHOMEWEATHERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_discover_link, LAYOUT_LISTITEMDISCOVERLINK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_event, LAYOUT_LISTITEMEVENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_feature, LAYOUT_LISTITEMFEATURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_guest, LAYOUT_LISTITEMGUEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_header, LAYOUT_LISTITEMHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_home_discover_link, LAYOUT_LISTITEMHOMEDISCOVERLINK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_property_contact, LAYOUT_LISTITEMPROPERTYCONTACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_quick_action, LAYOUT_LISTITEMQUICKACTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_slot_date, LAYOUT_LISTITEMSLOTDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.package_list_item, LAYOUT_PACKAGELISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.renewal_list_fragment, LAYOUT_RENEWALLISTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.renewal_offer_details_fragment, LAYOUT_RENEWALOFFERDETAILSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.renewal_offer_summary_fragment, LAYOUT_RENEWALOFFERSUMMARYFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rentable_list_item, LAYOUT_RENTABLELISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shimmer_list_item_placeholder, LAYOUT_SHIMMERLISTITEMPLACEHOLDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.slide_image, LAYOUT_SLIDEIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.slide_image_list, LAYOUT_SLIDEIMAGELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.toolbar_menu, LAYOUT_TOOLBARMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.toolbar_with_status, LAYOUT_TOOLBARWITHSTATUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.valet_fragment, LAYOUT_VALETFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_change_language, LAYOUT_VIEWCHANGELANGUAGE);
    // Last entry. After this block each of the 107 constants can be reached from its resource id,
    // and any resource id not listed reads back as 0.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_empty, LAYOUT_VIEWEMPTY);
  }

  /**
   * Builds the binding for a single root view. It returns a binding only when layoutId is a listed
   * layout and the view's tag matches that layout's expected string. A listed layout with no tag
   * throws RuntimeException, a wrong tag throws IllegalArgumentException from the helper, and an
   * unlisted layout returns null. component is passed unchanged to the binding's constructor.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Worked example: passing R.layout.fragment_events yields 35, and passing any resource id not
    // registered in the static block yields 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Zero means the layout is not listed, so the tag is never read and control falls through to
    // the final return null.
    if(localizedLayoutId > 0) {
      // The tag is read once here and handed to the helper, which compares it without touching the
      // view again.
      final Object tag = view.getTag();
      // A listed layout whose root view has no tag is treated as an error rather than a quiet
      // null, so a mismatched view shows up at once.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // layouts are split across helper methods in blocks of 50; ids start at 1
      int methodIndex = (localizedLayoutId - 1) / 50;
      // Worked example: internal number 35 gives methodIndex 0, 75 gives 1 and 107 gives 2. The
      // switch has no default. Internal numbers stop at 107, so no other index can occur; if one
      // did, it would drop through to return null.
      switch(methodIndex) {
        case 0: {
          return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
        }
        case 1: {
          return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
        }
        case 2: {
          return internalGetViewDataBinding2(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached for unlisted layouts, and for any index outside 0 to 2. Nothing is thrown in those
    // cases.
    return null;
  }

  /**
   * Handles internal numbers 1 to 50. Each case compares the tag with one exact string and returns
   * a new binding object when it matches; otherwise it throws IllegalArgumentException, so a
   * matched case never returns null. A new object is created on every call and nothing is cached.
   */
  private ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component, View view,
      int internalId, Object tag) {
    // internalId must be the value from INTERNAL_LAYOUT_ID_LOOKUP. A raw resource id passed here
    // instead would match none of these small labels and end in return null.
    switch(internalId) {
      // Worked example: R.layout.activity_chat maps to 1 and routes here. It succeeds only if the
      // root view's tag is exactly "layout/activity_chat_0"; any other tag ends in the throw
      // below.
      case  LAYOUT_ACTIVITYCHAT: {
        // The literal is on the left of equals, so the comparison accepts a tag of any type. A tag
        // that is not a String simply compares false and leads to the exception.
        if ("layout/activity_chat_0".equals(tag)) {
          return new ActivityChatBindingImpl(component, view);
        }
        // The message names the layout and appends the received tag by string concatenation, which
        // calls the tag's toString, so the crash log shows the wrong value.
        throw new IllegalArgumentException("The tag for activity_chat is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCREATEPACKAGE: {
        if ("layout/activity_create_package_0".equals(tag)) {
          return new ActivityCreatePackageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_create_package is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYGROUPINFO: {
        if ("layout/activity_group_info_0".equals(tag)) {
          return new ActivityGroupInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_group_info is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLAUNCH: {
        if ("layout/activity_launch_0".equals(tag)) {
          return new ActivityLaunchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_launch is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMESSAGESSTAFF: {
        if ("layout/activity_messages_staff_0".equals(tag)) {
          return new ActivityMessagesStaffBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_messages_staff is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYNEIGHBORS: {
        if ("layout/activity_neighbors_0".equals(tag)) {
          return new ActivityNeighborsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_neighbors is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPACKAGEDETAIL: {
        if ("layout/activity_package_detail_0".equals(tag)) {
          return new ActivityPackageDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_package_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYRESERVATIONSDETAILS: {
        if ("layout/activity_reservations_details_0".equals(tag)) {
          return new ActivityReservationsDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_reservations_details is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSELECTUNITRESIDENT: {
        if ("layout/activity_select_unit_resident_0".equals(tag)) {
          return new ActivitySelectUnitResidentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_select_unit_resident is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSTAFFHOST: {
        if ("layout/activity_staff_host_0".equals(tag)) {
          return new ActivityStaffHostBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_staff_host is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSTAFFMKALIST: {
        if ("layout/activity_staff_mka_list_0".equals(tag)) {
          return new ActivityStaffMkaListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_staff_mka_list is invalid. Received: " + tag);
      }
      // Each case in this helper either returns or throws, so control never falls through into the
      // next case even though there are no break statements.
      case  LAYOUT_ACTIVITYWELCOME: {
        if ("layout/activity_welcome_0".equals(tag)) {
          return new ActivityWelcomeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_welcome is invalid. Received: " + tag);
      }
      case  LAYOUT_BOTTOMSHEETATTACHEMENTOPTION: {
        if ("layout/bottom_sheet_attachement_option_0".equals(tag)) {
          return new BottomSheetAttachementOptionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for bottom_sheet_attachement_option is invalid. Received: " + tag);
      }
      case  LAYOUT_CABLISTITEM: {
        if ("layout/cab_list_item_0".equals(tag)) {
          return new CabListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for cab_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_COMMENTPOSTLAYOUT: {
        if ("layout/comment_post_layout_0".equals(tag)) {
          return new CommentPostLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for comment_post_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGASSIGNMENTSACTION: {
        if ("layout/dialog_assignments_action_0".equals(tag)) {
          return new DialogAssignmentsActionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_assignments_action is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGCLOSEORDER: {
        if ("layout/dialog_close_order_0".equals(tag)) {
          return new DialogCloseOrderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_close_order is invalid. Received: " + tag);
      }
      // The tag string checked here and this layout's key in InnerLayoutIdLookup are identical. A
      // change to one must be made in the other too, or getLayoutId and getDataBinder will
      // disagree about this layout.
      case  LAYOUT_FRAGMENTABOUTAPP: {
        if ("layout/fragment_about_app_0".equals(tag)) {
          return new FragmentAboutAppBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_about_app is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTADDASSIGNMENT: {
        if ("layout/fragment_add_assignment_0".equals(tag)) {
          return new FragmentAddAssignmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_add_assignment is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTADDEDITTASK: {
        if ("layout/fragment_add_edit_task_0".equals(tag)) {
          return new FragmentAddEditTaskBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_add_edit_task is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTASSIGNMENTSDETAILS: {
        if ("layout/fragment_assignments_details_0".equals(tag)) {
          return new FragmentAssignmentsDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_assignments_details is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTASSIGNMENTSLIST: {
        if ("layout/fragment_assignments_list_0".equals(tag)) {
          return new FragmentAssignmentsListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_assignments_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCABSELECTION: {
        if ("layout/fragment_cab_selection_0".equals(tag)) {
          return new FragmentCabSelectionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_cab_selection is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCALLELEVATOR: {
        if ("layout/fragment_call_elevator_0".equals(tag)) {
          return new FragmentCallElevatorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_call_elevator is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCHANGELANGUAGE: {
        if ("layout/fragment_change_language_0".equals(tag)) {
          return new FragmentChangeLanguageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_change_language is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCHANGEPASSWORD: {
        if ("layout/fragment_change_password_0".equals(tag)) {
          return new FragmentChangePasswordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_change_password is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCOMPLETETASK: {
        if ("layout/fragment_complete_task_0".equals(tag)) {
          return new FragmentCompleteTaskBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_complete_task is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDISCOVERCATEGORYLINK: {
        if ("layout/fragment_discover_category_link_0".equals(tag)) {
          return new FragmentDiscoverCategoryLinkBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_discover_category_link is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDISCOVERDETAIL: {
        if ("layout/fragment_discover_detail_0".equals(tag)) {
          return new FragmentDiscoverDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_discover_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDISCOVERLINK: {
        if ("layout/fragment_discover_link_0".equals(tag)) {
          return new FragmentDiscoverLinkBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_discover_link is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTEDITPROFILE: {
        if ("layout/fragment_edit_profile_0".equals(tag)) {
          return new FragmentEditProfileBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_edit_profile is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTELEVATORSUCCESS: {
        if ("layout/fragment_elevator_success_0".equals(tag)) {
          return new FragmentElevatorSuccessBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_elevator_success is invalid. Received: " + tag);
      }
      // The case label alone decides which binding class is built. The tag check only ensures that
      // the view's tag matches this layout's expected string before construction.
      case  LAYOUT_FRAGMENTEVENTATTENDINGGUESTS: {
        if ("layout/fragment_event_attending_guests_0".equals(tag)) {
          return new FragmentEventAttendingGuestsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_event_attending_guests is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTEVENTDETAILS: {
        if ("layout/fragment_event_details_0".equals(tag)) {
          return new FragmentEventDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_event_details is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTEVENTS: {
        if ("layout/fragment_events_0".equals(tag)) {
          return new FragmentEventsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_events is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTEVENTSPAGER: {
        if ("layout/fragment_events_pager_0".equals(tag)) {
          return new FragmentEventsPagerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_events_pager is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTFEATURES: {
        if ("layout/fragment_features_0".equals(tag)) {
          return new FragmentFeaturesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_features is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTHOMEDISCOVERLINK: {
        if ("layout/fragment_home_discover_link_0".equals(tag)) {
          return new FragmentHomeDiscoverLinkBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_home_discover_link is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTLARGEELEVATOR: {
        if ("layout/fragment_large_elevator_0".equals(tag)) {
          return new FragmentLargeElevatorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_large_elevator is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTNOTIFICATIONS: {
        if ("layout/fragment_notifications_0".equals(tag)) {
          return new FragmentNotificationsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_notifications is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPACKAGE: {
        if ("layout/fragment_package_0".equals(tag)) {
          return new FragmentPackageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_package is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPACKAGELIST: {
        if ("layout/fragment_package_list_0".equals(tag)) {
          return new FragmentPackageListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_package_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPACKAGELOCATION: {
        if ("layout/fragment_package_location_0".equals(tag)) {
          return new FragmentPackageLocationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_package_location is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPEOPLE: {
        if ("layout/fragment_people_0".equals(tag)) {
          return new FragmentPeopleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_people is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPROPERTYCONTACT: {
        if ("layout/fragment_property_contact_0".equals(tag)) {
          return new FragmentPropertyContactBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_property_contact is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTRESIDENTHOME: {
        if ("layout/fragment_resident_home_0".equals(tag)) {
          return new FragmentResidentHomeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_resident_home is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTRESIDENTLIST: {
        if ("layout/fragment_resident_list_0".equals(tag)) {
          return new FragmentResidentListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_resident_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSCHLAGESTAFFDOOR: {
        if ("layout/fragment_schlage_staff_door_0".equals(tag)) {
          return new FragmentSchlageStaffDoorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_schlage_staff_door is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSCHLAGESTAFFNEARBYDOOR: {
        if ("layout/fragment_schlage_staff_near_by_door_0".equals(tag)) {
          return new FragmentSchlageStaffNearByDoorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_schlage_staff_near_by_door is invalid. Received: " + tag);
      }
      // Last case of this helper, for internal number 50. Number 51 is handled by
      // internalGetViewDataBinding1.
      case  LAYOUT_FRAGMENTSEARCHCRITERIA: {
        if ("layout/fragment_search_criteria_0".equals(tag)) {
          return new FragmentSearchCriteriaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_search_criteria is invalid. Received: " + tag);
      }
    }
    // Reached only when internalId is outside 1 to 50, which getDataBinder's division rules out
    // for every number in the table.
    return null;
  }

  /**
   * Handles internal numbers 51 to 100 with the same return-or-throw pattern as the first helper.
   * getDataBinder calls it only when (internalId - 1) / 50 equals 1.
   */
  private ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component, View view,
      int internalId, Object tag) {
    switch(internalId) {
      // Worked example: R.layout.fragment_select_assignment_category maps to 51, and (51 - 1) / 50
      // = 1, so the request lands in this first case.
      case  LAYOUT_FRAGMENTSELECTASSIGNMENTCATEGORY: {
        if ("layout/fragment_select_assignment_category_0".equals(tag)) {
          return new FragmentSelectAssignmentCategoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_select_assignment_category is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSETTINGS: {
        if ("layout/fragment_settings_0".equals(tag)) {
          return new FragmentSettingsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_settings is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSUPPORT: {
        if ("layout/fragment_support_0".equals(tag)) {
          return new FragmentSupportBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_support is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTASKDETAILS: {
        if ("layout/fragment_task_details_0".equals(tag)) {
          return new FragmentTaskDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_task_details is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTASKLIST: {
        if ("layout/fragment_task_list_0".equals(tag)) {
          return new FragmentTaskListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_task_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTASKSTAB: {
        if ("layout/fragment_tasks_tab_0".equals(tag)) {
          return new FragmentTasksTabBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_tasks_tab is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTUSERPROFILE: {
        if ("layout/fragment_user_profile_0".equals(tag)) {
          return new FragmentUserProfileBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_user_profile is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTVALETDETAILS: {
        if ("layout/fragment_valet_details_0".equals(tag)) {
          return new FragmentValetDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_valet_details is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTWORKORDERDETAIL: {
        if ("layout/fragment_work_order_detail_0".equals(tag)) {
          return new FragmentWorkOrderDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_work_order_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTWORKORDERSSTAFF: {
        if ("layout/fragment_work_orders_staff_0".equals(tag)) {
          return new FragmentWorkOrdersStaffBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_work_orders_staff is invalid. Received: " + tag);
      }
      // Layouts whose names begin with item_ or list_ get the same treatment as every other entry.
      // This mapper makes no distinction between row layouts and full screens.
      case  LAYOUT_ITEMADDADMINS: {
        if ("layout/item_add_admins_0".equals(tag)) {
          return new ItemAddAdminsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_add_admins is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMASSIGNMENTS: {
        if ("layout/item_assignments_0".equals(tag)) {
          return new ItemAssignmentsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_assignments is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMEVENTOCCURRENCE: {
        if ("layout/item_event_occurrence_0".equals(tag)) {
          return new ItemEventOccurrenceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_event_occurrence is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMEVENTRSVPOCCURRENCE: {
        if ("layout/item_event_rsvp_occurrence_0".equals(tag)) {
          return new ItemEventRsvpOccurrenceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_event_rsvp_occurrence is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMIMAGE: {
        if ("layout/item_image_0".equals(tag)) {
          return new ItemImageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_image is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMINCOMINGMESSAGE: {
        if ("layout/item_incoming_message_0".equals(tag)) {
          return new ItemIncomingMessageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_incoming_message is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMNOTIFICATIONSSECTION: {
        if ("layout/item_notifications_section_0".equals(tag)) {
          return new ItemNotificationsSectionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_notifications_section is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMOUTGOINGMESSAGE: {
        if ("layout/item_outgoing_message_0".equals(tag)) {
          return new ItemOutgoingMessageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_outgoing_message is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPARTICIPANTS: {
        if ("layout/item_participants_0".equals(tag)) {
          return new ItemParticipantsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_participants is invalid. Received: " + tag);
      }
      // Worked example: R.layout.item_people maps to 70, (70 - 1) / 50 = 1 brings it here, and
      // only the tag "layout/item_people_0" passes the check.
      case  LAYOUT_ITEMPEOPLE: {
        if ("layout/item_people_0".equals(tag)) {
          return new ItemPeopleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_people is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPROGRESSLOADER: {
        if ("layout/item_progress_loader_0".equals(tag)) {
          return new ItemProgressLoaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_progress_loader is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMRECENTELEVATOR: {
        if ("layout/item_recent_elevator_0".equals(tag)) {
          return new ItemRecentElevatorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_recent_elevator is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMRESERVATIONQUESTIONLAYOUT: {
        if ("layout/item_reservation_question_layout_0".equals(tag)) {
          return new ItemReservationQuestionLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_reservation_question_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMRESERVATIONQUESTIONSIGNATURETYPE: {
        if ("layout/item_reservation_question_signature_type_0".equals(tag)) {
          return new ItemReservationQuestionSignatureTypeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_reservation_question_signature_type is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMRESIDENT: {
        if ("layout/item_resident_0".equals(tag)) {
          return new ItemResidentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_resident is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSHIMMERLAYOUT: {
        if ("layout/item_shimmer_layout_0".equals(tag)) {
          return new ItemShimmerLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_shimmer_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMTASK: {
        if ("layout/item_task_0".equals(tag)) {
          return new ItemTaskBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_task is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMUSERPROFILEOPTIONS: {
        if ("layout/item_user_profile_options_0".equals(tag)) {
          return new ItemUserProfileOptionsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_user_profile_options is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMVALETRESIDENT: {
        if ("layout/item_valet_resident_0".equals(tag)) {
          return new ItemValetResidentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_valet_resident is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTCIRCLEITEM: {
        if ("layout/layout_circle_item_0".equals(tag)) {
          return new LayoutCircleItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_circle_item is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTPACKAGESEARCH: {
        if ("layout/layout_package_search_0".equals(tag)) {
          return new LayoutPackageSearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_package_search is invalid. Received: " + tag);
      }
      case  LAYOUT_LEASEOPTIONSBOTTOMSHEET: {
        if ("layout/lease_options_bottom_sheet_0".equals(tag)) {
          return new LeaseOptionsBottomSheetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for lease_options_bottom_sheet is invalid. Received: " + tag);
      }
      case  LAYOUT_LEASERENEWALLISTITEM: {
        if ("layout/lease_renewal_list_item_0".equals(tag)) {
          return new LeaseRenewalListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for lease_renewal_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTHOMEFEEDITEM: {
        if ("layout/list_home_feed_item_0".equals(tag)) {
          return new ListHomeFeedItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_home_feed_item is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTHOMEWEATHERITEM: {
        if ("layout/list_home_weather_item_0".equals(tag)) {
          return new ListHomeWeatherItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_home_weather_item is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMDISCOVERLINK: {
        if ("layout/list_item_discover_link_0".equals(tag)) {
          return new ListItemDiscoverLinkBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_discover_link is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMEVENT: {
        if ("layout/list_item_event_0".equals(tag)) {
          return new ListItemEventBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_event is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMFEATURE: {
        if ("layout/list_item_feature_0".equals(tag)) {
          return new ListItemFeatureBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_feature is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMGUEST: {
        if ("layout/list_item_guest_0".equals(tag)) {
          return new ListItemGuestBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_guest is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMHEADER: {
        if ("layout/list_item_header_0".equals(tag)) {
          return new ListItemHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_header is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMHOMEDISCOVERLINK: {
        if ("layout/list_item_home_discover_link_0".equals(tag)) {
          return new ListItemHomeDiscoverLinkBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_home_discover_link is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMPROPERTYCONTACT: {
        if ("layout/list_item_property_contact_0".equals(tag)) {
          return new ListItemPropertyContactBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_property_contact is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMQUICKACTION: {
        if ("layout/list_item_quick_action_0".equals(tag)) {
          return new ListItemQuickActionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_quick_action is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMSLOTDATE: {
        if ("layout/list_item_slot_date_0".equals(tag)) {
          return new ListItemSlotDateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_slot_date is invalid. Received: " + tag);
      }
      case  LAYOUT_PACKAGELISTITEM: {
        if ("layout/package_list_item_0".equals(tag)) {
          return new PackageListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for package_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_RENEWALLISTFRAGMENT: {
        if ("layout/renewal_list_fragment_0".equals(tag)) {
          return new RenewalListFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for renewal_list_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_RENEWALOFFERDETAILSFRAGMENT: {
        if ("layout/renewal_offer_details_fragment_0".equals(tag)) {
          return new RenewalOfferDetailsFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for renewal_offer_details_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_RENEWALOFFERSUMMARYFRAGMENT: {
        if ("layout/renewal_offer_summary_fragment_0".equals(tag)) {
          return new RenewalOfferSummaryFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for renewal_offer_summary_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_RENTABLELISTITEM: {
        if ("layout/rentable_list_item_0".equals(tag)) {
          return new RentableListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for rentable_list_item is invalid. Received: " + tag);
      }
      // Last case here, for internal number 100. Number 101 goes to internalGetViewDataBinding2.
      case  LAYOUT_SHIMMERLISTITEMPLACEHOLDER: {
        if ("layout/shimmer_list_item_placeholder_0".equals(tag)) {
          return new ShimmerListItemPlaceholderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for shimmer_list_item_placeholder is invalid. Received: " + tag);
      }
    }
    // Falls back to null for any internalId without a case, the same as the first helper.
    return null;
  }

  /**
   * Handles the last seven internal numbers, 101 to 107. getDataBinder calls it when (internalId -
   * 1) / 50 equals 2.
   */
  private ViewDataBinding internalGetViewDataBinding2(DataBindingComponent component, View view,
      int internalId, Object tag) {
    switch(internalId) {
      // Worked example: R.layout.slide_image maps to 101, and (101 - 1) / 50 = 2 selects this
      // helper.
      case  LAYOUT_SLIDEIMAGE: {
        if ("layout/slide_image_0".equals(tag)) {
          return new SlideImageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for slide_image is invalid. Received: " + tag);
      }
      case  LAYOUT_SLIDEIMAGELIST: {
        if ("layout/slide_image_list_0".equals(tag)) {
          return new SlideImageListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for slide_image_list is invalid. Received: " + tag);
      }
      case  LAYOUT_TOOLBARMENU: {
        if ("layout/toolbar_menu_0".equals(tag)) {
          return new ToolbarMenuBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for toolbar_menu is invalid. Received: " + tag);
      }
      case  LAYOUT_TOOLBARWITHSTATUS: {
        if ("layout/toolbar_with_status_0".equals(tag)) {
          return new ToolbarWithStatusBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for toolbar_with_status is invalid. Received: " + tag);
      }
      // The tag follows the same layout/<name>_0 form even for names that end in fragment. The
      // check is a plain exact string match with no pattern logic.
      case  LAYOUT_VALETFRAGMENT: {
        if ("layout/valet_fragment_0".equals(tag)) {
          return new ValetFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for valet_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWCHANGELANGUAGE: {
        if ("layout/view_change_language_0".equals(tag)) {
          return new ViewChangeLanguageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_change_language is invalid. Received: " + tag);
      }
      // Internal number 107 is the last. A layout added after it would take 108, which still gives
      // index 2, and would need a case in this switch.
      case  LAYOUT_VIEWEMPTY: {
        if ("layout/view_empty_0".equals(tag)) {
          return new ViewEmptyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_empty is invalid. Received: " + tag);
      }
    }
    // Same fallback as the other two helpers.
    return null;
  }

  /**
   * Overload for a layout whose root is given as several views. It returns null for a null or
   * empty array and for an unlisted layout. It throws RuntimeException when a listed layout's
   * first view has no tag, and otherwise also returns null, because this overload has no
   * per-layout cases.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Checked first so that views[0] below never indexes an empty array or dereferences a null
    // one.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same lookup as the single-view overload; 0 again means the layout is not listed.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Zero skips the tag check entirely.
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read; later entries in the array are never examined.
      final Object tag = views[0].getTag();
      // Same rule as the single-view overload: a listed layout whose first view has no tag throws
      // instead of returning.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every path that does not throw ends here, so even a listed layout with a valid tag gets no
    // binding from this overload.
    return null;
  }

  /**
   * Looks up the R.layout id for a tag string, returning 0 for a null tag and for any tag not in
   * InnerLayoutIdLookup. Worked example: "layout/fragment_events_0" yields
   * R.layout.fragment_events, while "layout/fragment_events_1" or "fragment_events_0" without the
   * prefix yields 0, because matching is exact.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 before sKeys is touched, so a call like this does not trigger
    // initialization of InnerLayoutIdLookup.
    if (tag == null) {
      return 0;
    }
    // Reading sKeys initializes InnerLayoutIdLookup on first use. Its 107 puts therefore run on
    // the first call with a non-null tag, not when this mapper class loads. The JVM runs that
    // initialization once, even with concurrent callers.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The Integer is unboxed only after the null check, because unboxing a missing entry would
    // throw NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a property id into its name through InnerBrLookup. Ids 0 to 45 are listed; any other id,
   * including a negative one, returns null, because SparseArray.get yields null for an absent key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // The first call initializes InnerBrLookup and fills its 46 entries; later calls only read.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns a fresh one-element list on every call. It holds a new instance of the base adapters
   * mapper from the androidx data binding library, naming it as the other mapper the library
   * should also consult.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Initial capacity 1 matches the single dependency added next.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The fully qualified name is needed because that class is also called DataBinderMapperImpl
    // and would otherwise clash with this class's own name.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the property-id-to-name table in a nested class, so the table is built only when
   * convertBrIdToString first runs, not when the mapper loads. Keys run from 0 to 45 without gaps,
   * and after key 0 the names are in alphabetical order. Keeping that order while adding a name
   * means renumbering every later key.
   */
  private static class InnerBrLookup {
    /**
     * 46 is the initial capacity and equals the number of entries put below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(46);

    static {
      // Key 0 holds "_all", the name the data binding library uses for a change notice that covers
      // every property rather than one.
      sKeys.put(0, "_all");
      sKeys.put(1, "assignmentDetailResponse");
      sKeys.put(2, "assignmentItem");
      sKeys.put(3, "assignmentsItem");
      sKeys.put(4, "chatItem");
      sKeys.put(5, "clickListener");
      sKeys.put(6, "customAnswer");
      sKeys.put(7, "customQuestion");
      sKeys.put(8, "dataManagerObject");
      sKeys.put(9, "discoverItem");
      sKeys.put(10, "eventAttendingUser");
      sKeys.put(11, "eventItem");
      sKeys.put(12, "eventOccurrence");
      sKeys.put(13, "featureItem");
      sKeys.put(14, "homeNewsFeedItem");
      sKeys.put(15, "isAllDayEvent");
      sKeys.put(16, "isHrRequired");
      sKeys.put(17, "isLoader");
      sKeys.put(18, "isResident");
      sKeys.put(19, "isRiseReceiveEnable");
      sKeys.put(20, "isSelected");
      sKeys.put(21, "isSignatureAdded");
      sKeys.put(22, "isSuperStaff");
      sKeys.put(23, "isVisible");
      sKeys.put(24, "isWorkOrderManager");
      sKeys.put(25, "item");
      sKeys.put(26, "itemPosition");
      sKeys.put(27, "leaseOffers");
      sKeys.put(28, "listItemViewModel");
      sKeys.put(29, "manager");
      sKeys.put(30, "messageItem");
      sKeys.put(31, "notificationsItem");
      sKeys.put(32, "option");
      sKeys.put(33, "packageItem");
      sKeys.put(34, "profileMaster");
      sKeys.put(35, "propertyContact");
      sKeys.put(36, "propertyData");
      sKeys.put(37, "quickActionItem");
      sKeys.put(38, "rentableItems");
      sKeys.put(39, "serviceData");
      sKeys.put(40, "taskDetail");
      sKeys.put(41, "taskItem");
      sKeys.put(42, "title");
      sKeys.put(43, "updateCloseRequest");
      sKeys.put(44, "userContactItem");
      // Highest key, 45. Ids above it read back as null from convertBrIdToString.
      sKeys.put(45, "workOrderItem");
    }
  }

  /**
   * Holds the tag-to-resource-id table for getLayoutId in a nested class, so it is built on first
   * use. Its 107 keys are the same tag strings the binding helpers compare against, one per
   * layout. Each value is the R.layout id that INTERNAL_LAYOUT_ID_LOOKUP accepts, so getLayoutId
   * and getDataBinder are inverse steps.
   */
  private static class InnerLayoutIdLookup {
    /**
     * 107 is an initial capacity, not a limit. HashMap rounds it up to a 128-slot table and grows
     * when the entries pass three quarters of the table, so adding layouts needs no change to this
     * number.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(107);

    static {
      // Keys are full tag strings, including the "layout/" prefix and the "_0" suffix, and match
      // the helpers' comparisons character for character. Values use the fully qualified R class
      // of this package, which names the same constants as the bare R used in
      // INTERNAL_LAYOUT_ID_LOOKUP.
      sKeys.put("layout/activity_chat_0", com.garlero.riseliving.R.layout.activity_chat);
      sKeys.put("layout/activity_create_package_0", com.garlero.riseliving.R.layout.activity_create_package);
      sKeys.put("layout/activity_group_info_0", com.garlero.riseliving.R.layout.activity_group_info);
      sKeys.put("layout/activity_launch_0", com.garlero.riseliving.R.layout.activity_launch);
      sKeys.put("layout/activity_messages_staff_0", com.garlero.riseliving.R.layout.activity_messages_staff);
      sKeys.put("layout/activity_neighbors_0", com.garlero.riseliving.R.layout.activity_neighbors);
      sKeys.put("layout/activity_package_detail_0", com.garlero.riseliving.R.layout.activity_package_detail);
      sKeys.put("layout/activity_reservations_details_0", com.garlero.riseliving.R.layout.activity_reservations_details);
      sKeys.put("layout/activity_select_unit_resident_0", com.garlero.riseliving.R.layout.activity_select_unit_resident);
      sKeys.put("layout/activity_staff_host_0", com.garlero.riseliving.R.layout.activity_staff_host);
      sKeys.put("layout/activity_staff_mka_list_0", com.garlero.riseliving.R.layout.activity_staff_mka_list);
      sKeys.put("layout/activity_welcome_0", com.garlero.riseliving.R.layout.activity_welcome);
      sKeys.put("layout/bottom_sheet_attachement_option_0", com.garlero.riseliving.R.layout.bottom_sheet_attachement_option);
      sKeys.put("layout/cab_list_item_0", com.garlero.riseliving.R.layout.cab_list_item);
      sKeys.put("layout/comment_post_layout_0", com.garlero.riseliving.R.layout.comment_post_layout);
      sKeys.put("layout/dialog_assignments_action_0", com.garlero.riseliving.R.layout.dialog_assignments_action);
      sKeys.put("layout/dialog_close_order_0", com.garlero.riseliving.R.layout.dialog_close_order);
      sKeys.put("layout/fragment_about_app_0", com.garlero.riseliving.R.layout.fragment_about_app);
      sKeys.put("layout/fragment_add_assignment_0", com.garlero.riseliving.R.layout.fragment_add_assignment);
      sKeys.put("layout/fragment_add_edit_task_0", com.garlero.riseliving.R.layout.fragment_add_edit_task);
      sKeys.put("layout/fragment_assignments_details_0", com.garlero.riseliving.R.layout.fragment_assignments_details);
      sKeys.put("layout/fragment_assignments_list_0", com.garlero.riseliving.R.layout.fragment_assignments_list);
      sKeys.put("layout/fragment_cab_selection_0", com.garlero.riseliving.R.layout.fragment_cab_selection);
      sKeys.put("layout/fragment_call_elevator_0", com.garlero.riseliving.R.layout.fragment_call_elevator);
      sKeys.put("layout/fragment_change_language_0", com.garlero.riseliving.R.layout.fragment_change_language);
      sKeys.put("layout/fragment_change_password_0", com.garlero.riseliving.R.layout.fragment_change_password);
      sKeys.put("layout/fragment_complete_task_0", com.garlero.riseliving.R.layout.fragment_complete_task);
      sKeys.put("layout/fragment_discover_category_link_0", com.garlero.riseliving.R.layout.fragment_discover_category_link);
      sKeys.put("layout/fragment_discover_detail_0", com.garlero.riseliving.R.layout.fragment_discover_detail);
      sKeys.put("layout/fragment_discover_link_0", com.garlero.riseliving.R.layout.fragment_discover_link);
      sKeys.put("layout/fragment_edit_profile_0", com.garlero.riseliving.R.layout.fragment_edit_profile);
      sKeys.put("layout/fragment_elevator_success_0", com.garlero.riseliving.R.layout.fragment_elevator_success);
      sKeys.put("layout/fragment_event_attending_guests_0", com.garlero.riseliving.R.layout.fragment_event_attending_guests);
      sKeys.put("layout/fragment_event_details_0", com.garlero.riseliving.R.layout.fragment_event_details);
      sKeys.put("layout/fragment_events_0", com.garlero.riseliving.R.layout.fragment_events);
      sKeys.put("layout/fragment_events_pager_0", com.garlero.riseliving.R.layout.fragment_events_pager);
      sKeys.put("layout/fragment_features_0", com.garlero.riseliving.R.layout.fragment_features);
      sKeys.put("layout/fragment_home_discover_link_0", com.garlero.riseliving.R.layout.fragment_home_discover_link);
      sKeys.put("layout/fragment_large_elevator_0", com.garlero.riseliving.R.layout.fragment_large_elevator);
      sKeys.put("layout/fragment_notifications_0", com.garlero.riseliving.R.layout.fragment_notifications);
      sKeys.put("layout/fragment_package_0", com.garlero.riseliving.R.layout.fragment_package);
      sKeys.put("layout/fragment_package_list_0", com.garlero.riseliving.R.layout.fragment_package_list);
      sKeys.put("layout/fragment_package_location_0", com.garlero.riseliving.R.layout.fragment_package_location);
      sKeys.put("layout/fragment_people_0", com.garlero.riseliving.R.layout.fragment_people);
      sKeys.put("layout/fragment_property_contact_0", com.garlero.riseliving.R.layout.fragment_property_contact);
      sKeys.put("layout/fragment_resident_home_0", com.garlero.riseliving.R.layout.fragment_resident_home);
      sKeys.put("layout/fragment_resident_list_0", com.garlero.riseliving.R.layout.fragment_resident_list);
      sKeys.put("layout/fragment_schlage_staff_door_0", com.garlero.riseliving.R.layout.fragment_schlage_staff_door);
      sKeys.put("layout/fragment_schlage_staff_near_by_door_0", com.garlero.riseliving.R.layout.fragment_schlage_staff_near_by_door);
      sKeys.put("layout/fragment_search_criteria_0", com.garlero.riseliving.R.layout.fragment_search_criteria);
      sKeys.put("layout/fragment_select_assignment_category_0", com.garlero.riseliving.R.layout.fragment_select_assignment_category);
      sKeys.put("layout/fragment_settings_0", com.garlero.riseliving.R.layout.fragment_settings);
      sKeys.put("layout/fragment_support_0", com.garlero.riseliving.R.layout.fragment_support);
      sKeys.put("layout/fragment_task_details_0", com.garlero.riseliving.R.layout.fragment_task_details);
      sKeys.put("layout/fragment_task_list_0", com.garlero.riseliving.R.layout.fragment_task_list);
      sKeys.put("layout/fragment_tasks_tab_0", com.garlero.riseliving.R.layout.fragment_tasks_tab);
      sKeys.put("layout/fragment_user_profile_0", com.garlero.riseliving.R.layout.fragment_user_profile);
      sKeys.put("layout/fragment_valet_details_0", com.garlero.riseliving.R.layout.fragment_valet_details);
      sKeys.put("layout/fragment_work_order_detail_0", com.garlero.riseliving.R.layout.fragment_work_order_detail);
      sKeys.put("layout/fragment_work_orders_staff_0", com.garlero.riseliving.R.layout.fragment_work_orders_staff);
      sKeys.put("layout/item_add_admins_0", com.garlero.riseliving.R.layout.item_add_admins);
      sKeys.put("layout/item_assignments_0", com.garlero.riseliving.R.layout.item_assignments);
      sKeys.put("layout/item_event_occurrence_0", com.garlero.riseliving.R.layout.item_event_occurrence);
      sKeys.put("layout/item_event_rsvp_occurrence_0", com.garlero.riseliving.R.layout.item_event_rsvp_occurrence);
      sKeys.put("layout/item_image_0", com.garlero.riseliving.R.layout.item_image);
      sKeys.put("layout/item_incoming_message_0", com.garlero.riseliving.R.layout.item_incoming_message);
      sKeys.put("layout/item_notifications_section_0", com.garlero.riseliving.R.layout.item_notifications_section);
      sKeys.put("layout/item_outgoing_message_0", com.garlero.riseliving.R.layout.item_outgoing_message);
      sKeys.put("layout/item_participants_0", com.garlero.riseliving.R.layout.item_participants);
      sKeys.put("layout/item_people_0", com.garlero.riseliving.R.layout.item_people);
      sKeys.put("layout/item_progress_loader_0", com.garlero.riseliving.R.layout.item_progress_loader);
      sKeys.put("layout/item_recent_elevator_0", com.garlero.riseliving.R.layout.item_recent_elevator);
      sKeys.put("layout/item_reservation_question_layout_0", com.garlero.riseliving.R.layout.item_reservation_question_layout);
      sKeys.put("layout/item_reservation_question_signature_type_0", com.garlero.riseliving.R.layout.item_reservation_question_signature_type);
      sKeys.put("layout/item_resident_0", com.garlero.riseliving.R.layout.item_resident);
      sKeys.put("layout/item_shimmer_layout_0", com.garlero.riseliving.R.layout.item_shimmer_layout);
      sKeys.put("layout/item_task_0", com.garlero.riseliving.R.layout.item_task);
      sKeys.put("layout/item_user_profile_options_0", com.garlero.riseliving.R.layout.item_user_profile_options);
      sKeys.put("layout/item_valet_resident_0", com.garlero.riseliving.R.layout.item_valet_resident);
      sKeys.put("layout/layout_circle_item_0", com.garlero.riseliving.R.layout.layout_circle_item);
      sKeys.put("layout/layout_package_search_0", com.garlero.riseliving.R.layout.layout_package_search);
      sKeys.put("layout/lease_options_bottom_sheet_0", com.garlero.riseliving.R.layout.lease_options_bottom_sheet);
      sKeys.put("layout/lease_renewal_list_item_0", com.garlero.riseliving.R.layout.lease_renewal_list_item);
      sKeys.put("layout/list_home_feed_item_0", com.garlero.riseliving.R.layout.list_home_feed_item);
      sKeys.put("layout/list_home_weather_item_0", com.garlero.riseliving.R.layout.list_home_weather_item);
      sKeys.put("layout/list_item_discover_link_0", com.garlero.riseliving.R.layout.list_item_discover_link);
      sKeys.put("layout/list_item_event_0", com.garlero.riseliving.R.layout.list_item_event);
      sKeys.put("layout/list_item_feature_0", com.garlero.riseliving.R.layout.list_item_feature);
      sKeys.put("layout/list_item_guest_0", com.garlero.riseliving.R.layout.list_item_guest);
      sKeys.put("layout/list_item_header_0", com.garlero.riseliving.R.layout.list_item_header);
      sKeys.put("layout/list_item_home_discover_link_0", com.garlero.riseliving.R.layout.list_item_home_discover_link);
      sKeys.put("layout/list_item_property_contact_0", com.garlero.riseliving.R.layout.list_item_property_contact);
      sKeys.put("layout/list_item_quick_action_0", com.garlero.riseliving.R.layout.list_item_quick_action);
      sKeys.put("layout/list_item_slot_date_0", com.garlero.riseliving.R.layout.list_item_slot_date);
      sKeys.put("layout/package_list_item_0", com.garlero.riseliving.R.layout.package_list_item);
      sKeys.put("layout/renewal_list_fragment_0", com.garlero.riseliving.R.layout.renewal_list_fragment);
      sKeys.put("layout/renewal_offer_details_fragment_0", com.garlero.riseliving.R.layout.renewal_offer_details_fragment);
      sKeys.put("layout/renewal_offer_summary_fragment_0", com.garlero.riseliving.R.layout.renewal_offer_summary_fragment);
      sKeys.put("layout/rentable_list_item_0", com.garlero.riseliving.R.layout.rentable_list_item);
      sKeys.put("layout/shimmer_list_item_placeholder_0", com.garlero.riseliving.R.layout.shimmer_list_item_placeholder);
      sKeys.put("layout/slide_image_0", com.garlero.riseliving.R.layout.slide_image);
      sKeys.put("layout/slide_image_list_0", com.garlero.riseliving.R.layout.slide_image_list);
      sKeys.put("layout/toolbar_menu_0", com.garlero.riseliving.R.layout.toolbar_menu);
      sKeys.put("layout/toolbar_with_status_0", com.garlero.riseliving.R.layout.toolbar_with_status);
      sKeys.put("layout/valet_fragment_0", com.garlero.riseliving.R.layout.valet_fragment);
      sKeys.put("layout/view_change_language_0", com.garlero.riseliving.R.layout.view_change_language);
      // Last entry. HashMap.put replaces the value on a repeated key, so a duplicated tag here
      // would keep only the later resource id.
      sKeys.put("layout/view_empty_0", com.garlero.riseliving.R.layout.view_empty);
    }
  }
}
