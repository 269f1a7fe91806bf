/*
 * Gives each data-binding variable or bindable property name a fixed int id, so code can pass the
 * id to calls such as setVariable or notifyPropertyChanged instead of the name.
 */
package com.garlero.riseliving;

/**
 * Holds only constants, with one id per name and no two names sharing a value.
 */
public class BR {
    /**
     * Id 0 is the value data binding reads as every property, so notifyPropertyChanged with _all
     * refreshes all bound expressions of an object.
     */
    public static final int _all = 0;
    /**
     * Ids from 1 upward follow alphabetical order of the names; code should refer to the constants
     * rather than the raw numbers.
     */
    public static final int assignmentDetailResponse = 1;
    public static final int assignmentItem = 2;
    public static final int assignmentsItem = 3;
    public static final int chatItem = 4;
    public static final int clickListener = 5;
    public static final int customAnswer = 6;
    public static final int customQuestion = 7;
    public static final int dataManagerObject = 8;
    public static final int discoverItem = 9;
    public static final int eventAttendingUser = 10;
    public static final int eventItem = 11;
    public static final int eventOccurrence = 12;
    public static final int featureItem = 13;
    public static final int homeNewsFeedItem = 14;
    public static final int isAllDayEvent = 15;
    public static final int isHrRequired = 16;
    public static final int isLoader = 17;
    public static final int isResident = 18;
    public static final int isRiseReceiveEnable = 19;
    public static final int isSelected = 20;
    public static final int isSignatureAdded = 21;
    public static final int isSuperStaff = 22;
    public static final int isVisible = 23;
    public static final int isWorkOrderManager = 24;
    public static final int item = 25;
    public static final int itemPosition = 26;
    public static final int leaseOffers = 27;
    public static final int listItemViewModel = 28;
    public static final int manager = 29;
    public static final int messageItem = 30;
    public static final int notificationsItem = 31;
    public static final int option = 32;
    public static final int packageItem = 33;
    public static final int profileMaster = 34;
    public static final int propertyContact = 35;
    public static final int propertyData = 36;
    public static final int quickActionItem = 37;
    public static final int rentableItems = 38;
    public static final int serviceData = 39;
    public static final int taskDetail = 40;
    public static final int taskItem = 41;
    public static final int title = 42;
    public static final int updateCloseRequest = 43;
    public static final int userContactItem = 44;
    /**
     * Highest id is 45, so together with _all there are 46 ids in all.
     */
    public static final int workOrderItem = 45;
}
