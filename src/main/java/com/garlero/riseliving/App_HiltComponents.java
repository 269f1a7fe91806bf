/*
 * Sets up the Dagger component tree that Hilt uses to inject this app, from one application-wide
 * root down to per-view graphs. ApplicationC is the root. Each builder module at the bottom
 * attaches one nested component as a child of whichever component lists that module. That gives
 * the chain ApplicationC, ActivityRetainedC, ActivityC, FragmentC, ViewWithFragmentC, with
 * ServiceC under ApplicationC and ViewC under ActivityC. A child sees its parent's bindings, so
 * anything from the root modules is visible at every lower level. The injector interfaces a
 * component implements decide which Android classes it can inject, and the builder entry points
 * let Hilt's component managers fetch the Builder for the next level down at runtime.
 */
package com.garlero.riseliving;

import androidx.hilt.lifecycle.ViewModelFactoryModules;

import com.garlero.riseliving.di.component.AppComponent;
import com.garlero.riseliving.di.component.AppResidentComponent;
import com.garlero.riseliving.di.module.NetworkModule;
import com.garlero.riseliving.di.module.RepositoryModule;
import com.garlero.riseliving.di.module.UtilsModule;
import com.garlero.riseliving.di.module.resident.CommonModule;
import com.garlero.riseliving.di.module.resident.ConciergeRequestsModule;
import com.garlero.riseliving.di.module.resident.ReservationsModule;
import com.garlero.riseliving.di.module.staff.DetailsRequestModule;
import com.garlero.riseliving.di.module.staff.ListRequestModule;
import com.garlero.riseliving.di.module.staff.RequestModule;
import com.garlero.riseliving.network.notifications.FirebaseMessageListenerService_GeneratedInjector;
import com.garlero.riseliving.ui.base.BaseActivityNew_GeneratedInjector;
import com.garlero.riseliving.ui.base.BaseActivity_GeneratedInjector;
import com.garlero.riseliving.ui.base.BaseDialogFragment_GeneratedInjector;
import com.garlero.riseliving.ui.base.BaseFragmentNew_GeneratedInjector;
import com.garlero.riseliving.ui.base.BaseFragment_GeneratedInjector;
import com.garlero.riseliving.ui.base.BaseTransparentDialogFragment_GeneratedInjector;
import com.garlero.riseliving.ui.common.assignments.viewModel.AddAssignmentsViewModel_HiltModule;
import com.garlero.riseliving.ui.common.assignments.viewModel.AssignmentsViewModel_HiltModule;
import com.garlero.riseliving.ui.common.beacon.RiseBeaconService_GeneratedInjector;
import com.garlero.riseliving.ui.common.bottomSheet.AppUpgradeBottomSheet_GeneratedInjector;
import com.garlero.riseliving.ui.common.changePassword.ChangePasswordViewModel_HiltModule;
import com.garlero.riseliving.ui.common.change_language.ChangeLanguageViewModel_HiltModule;
import com.garlero.riseliving.ui.common.comments.viewModel.CommentListViewModel_HiltModule;
import com.garlero.riseliving.ui.common.editProfile.EditProfileViewModel_HiltModule;
import com.garlero.riseliving.ui.common.events.detail.viewModel.EventDetailViewModel_HiltModule;
import com.garlero.riseliving.ui.common.events.list.viewModel.EventCacheViewModel_HiltModule;
import com.garlero.riseliving.ui.common.events.list.viewModel.EventListViewModel_HiltModule;
import com.garlero.riseliving.ui.common.messages.addChat.viewModel.AddChatViewModel_HiltModule;
import com.garlero.riseliving.ui.common.messages.chatConversation.viewModel.ChatConversationViewModel_HiltModule;
import com.garlero.riseliving.ui.common.messages.groupInfo.viewModel.GroupDetailViewModel_HiltModule;
import com.garlero.riseliving.ui.common.messages.viewModel.ChatListViewModel_HiltModule;
import com.garlero.riseliving.ui.common.receiver.BluetoothBroadCastReceiver_GeneratedInjector;
import com.garlero.riseliving.ui.common.receiver.GPSLocationReceiver_GeneratedInjector;
import com.garlero.riseliving.ui.common.reservation.newBookingDaily.viewModel.DailyAmenityViewModel_HiltModule;
import com.garlero.riseliving.ui.common.reservation.newBookingSlotBased.viewModel.SlotAmenityViewModel_HiltModule;
import com.garlero.riseliving.ui.common.reservation.newHourlyAmenity.viewModel.HourlyAmenityViewModel_HiltModule;
import com.garlero.riseliving.ui.common.settings.SettingsViewModel_HiltModule;
import com.garlero.riseliving.ui.common.shared.SharedViewModel_HiltModule;
import com.garlero.riseliving.ui.common.userProfile.UserProfileViewModel_HiltModule;
import com.garlero.riseliving.ui.common.workOrderDetails.viewModel.WorkOrderDetailViewModel_HiltModule;
import com.garlero.riseliving.ui.resident.automation.saltoSvn.viewModel.SaltoSvnViewModel_HiltModule;
import com.garlero.riseliving.ui.resident.automation.schlage.viewmodels.SchlageViewModel_HiltModule;
import com.garlero.riseliving.ui.resident.contacts.viewmodel.PropertyContactViewModel_HiltModule;
import com.garlero.riseliving.ui.resident.discover.viewmodel.DiscoverViewModel_HiltModule;
import com.garlero.riseliving.ui.resident.events.addEvent.viewmodel.AddEditEventViewModel_HiltModule;
import com.garlero.riseliving.ui.resident.features.viewModel.FeatureViewModel_HiltModule;
import com.garlero.riseliving.ui.resident.home.viewmodel.HomePageFeedViewModel_HiltModule;
import com.garlero.riseliving.ui.resident.home.viewmodel.QuickActionViewModel_HiltModule;
import com.garlero.riseliving.ui.resident.home.viewmodel.SocialFeedViewModel_HiltModule;
import com.garlero.riseliving.ui.resident.home.viewmodel.WeatherViewModel_HiltModule;
import com.garlero.riseliving.ui.resident.leaseRenewal.viewModel.OfferDetailsViewModel_HiltModule;
import com.garlero.riseliving.ui.resident.leaseRenewal.viewModel.RenewalListViewModel_HiltModule;
import com.garlero.riseliving.ui.resident.notifications.viewmodel.NotificationsViewModel_HiltModule;
import com.garlero.riseliving.ui.resident.rent.viewModel.PaymentsViewModel_HiltModule;
import com.garlero.riseliving.ui.resident.rent.viewModel.StripeViewModel_HiltModule;
import com.garlero.riseliving.ui.resident.reservations.confirm.viewModel.ReservationConfirmViewModel_HiltModule;
import com.garlero.riseliving.ui.resident.reservations.details.viewModel.ReservationDetailsViewModel_HiltModule;
import com.garlero.riseliving.ui.resident.schindler.viewmodel.SchindlerViewModel_HiltModule;
import com.garlero.riseliving.ui.resident.valet.viewmodel.ValetListViewModel_HiltModule;
import com.garlero.riseliving.ui.resident.valet.viewmodel.ValetViewModel_HiltModule;
import com.garlero.riseliving.ui.resident.visitors.bulkGuests.addGuestList.AddBulkGuestFragment_GeneratedInjector;
import com.garlero.riseliving.ui.resident.visitors.guestDetails.guestDetailsShedule.unitresident.viewmodel.UnitResidentViewModel_HiltModule;
import com.garlero.riseliving.ui.resident.visitors.guestList.AddGuestFragment_GeneratedInjector;
import com.garlero.riseliving.ui.resident.workorders.addWorkorder.viewModel.AddWorkOrderViewModel_HiltModule;
import com.garlero.riseliving.ui.staff.common.selectUnit.viewModel.SelectUnitViewModel_HiltModule;
import com.garlero.riseliving.ui.staff.packageDetails.PackageLocationByFragment_GeneratedInjector;
import com.garlero.riseliving.ui.staff.packageDetails.viewmodel.PackageAdditionalViewModel_HiltModule;
import com.garlero.riseliving.ui.staff.packageDetails.viewmodel.PackageDetailViewModel_HiltModule;
import com.garlero.riseliving.ui.staff.packagesList.viewmodel.PackageLocationViewModel_HiltModule;
import com.garlero.riseliving.ui.staff.packagesList.viewmodel.PackageViewModel_HiltModule;
import com.garlero.riseliving.ui.staff.reservations.reminder.ReservationsAlarmReceiver_GeneratedInjector;
import com.garlero.riseliving.ui.staff.taskManager.addTask.viewmodel.AddEditTaskViewModel_HiltModule;
import com.garlero.riseliving.ui.staff.taskManager.completeTask.viewModel.CompleteTaskViewModel_HiltModule;
import com.garlero.riseliving.ui.staff.taskManager.sharedTasks.sharedViewModel.SharedTaskViewModel_HiltModule;
import com.garlero.riseliving.ui.staff.taskManager.taskList.viewModel.TaskListViewModel_HiltModule;
import com.garlero.riseliving.ui.staff.taskManager.tasksDetails.viewModel.TaskDetailsViewModel_HiltModule;
import com.garlero.riseliving.ui.staff.workordersManager.workorderDetails.WorkorderManagerViewModel_HiltModule;
import com.garlero.riseliving.ui.util.data.DBHelper;
import com.garlero.riseliving.ui.util.data.DataManager;

import dagger.Binds;
import dagger.Component;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ApplicationComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

/**
 * Serves only as a namespace for the component and module types nested inside it and carries no
 * state of its own.
 */
public final class App_HiltComponents {
    /**
     * Private so the holder is never instantiated; all its members are static types.
     */
    private App_HiltComponents() {}

    /**
     * Lowest level, attached under FragmentC through ViewWithFragmentCBuilderModule. It lists no
     * modules and no injectors, so it only offers bindings it inherits from the chain above.
     */
    @Subcomponent
    public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent, GeneratedComponent {
        /**
         * Extends Hilt's builder interface so ViewWithFragmentCBuilderModule can bind it to that
         * interface, letting Hilt ask for the interface type instead of this one.
         */
        @Subcomponent.Builder
        interface Builder extends ViewWithFragmentComponentBuilder {}
    }

    /**
     * Component for views hosted directly by an activity, attached under ActivityC through
     * ViewCBuilderModule. Like ViewWithFragmentC, it adds no modules or injectors of its own.
     */
    @Subcomponent
    public abstract static class ViewC implements ViewComponent, GeneratedComponent {
        /**
         * Bound to Hilt's ViewComponentBuilder by ViewCBuilderModule and reached through
         * ActivityC's ViewComponentBuilderEntryPoint.
         */
        @Subcomponent.Builder
        interface Builder extends ViewComponentBuilder {}
    }

    /**
     * Child of ApplicationC for services. Implementing the two service injector interfaces is what
     * gives those services members injection from this graph. Making another service injectable
     * means adding its injector interface to this list.
     */
    @Subcomponent
    public abstract static class ServiceC implements FirebaseMessageListenerService_GeneratedInjector,
            RiseBeaconService_GeneratedInjector, ServiceComponent, GeneratedComponent {
        /**
         * Bound by ServiceCBuilderModule and fetched through ApplicationC's
         * ServiceComponentBuilderEntryPoint, so every service graph hangs off the application
         * root.
         */
        @Subcomponent.Builder
        interface Builder extends ServiceComponentBuilder {}
    }

    /**
     * Fragment-level graph under ActivityC. Its modules bring in the builder for ViewWithFragmentC
     * and the fragment-scope ViewModel factory modules. Its injectors cover the base fragment and
     * dialog classes plus a few concrete fragments. FragmentEntryPoint gives fragments access to
     * the ViewModel factory setup, and the ViewWithFragment entry point lets views inside a
     * fragment build their own component.
     */
    @Subcomponent(modules = {ViewWithFragmentCBuilderModule.class, DefaultViewModelFactories.FragmentModule.class,
            ViewModelFactoryModules.FragmentModule.class})
    public abstract static class FragmentC implements BaseDialogFragment_GeneratedInjector,
            BaseFragmentNew_GeneratedInjector, BaseFragment_GeneratedInjector,
            BaseTransparentDialogFragment_GeneratedInjector, AppUpgradeBottomSheet_GeneratedInjector,
            AddBulkGuestFragment_GeneratedInjector, AddGuestFragment_GeneratedInjector,
            PackageLocationByFragment_GeneratedInjector, FragmentComponent,
            DefaultViewModelFactories.FragmentEntryPoint,
            ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, GeneratedComponent {
        // Bound by FragmentCBuilderModule, which ActivityC lists, so a fragment's graph is always
        // built from its activity's graph.
        @Subcomponent.Builder
        interface Builder extends FragmentComponentBuilder {}
    }

    @Component(modules = {ActivityRetainedCBuilderModule.class, ServiceCBuilderModule.class,
            ApplicationContextModule.class, CommonModule.class, ConciergeRequestsModule.class, DBHelper.class,
            DataManager.class, DetailsRequestModule.class, ListRequestModule.class, NetworkModule.class,
            RepositoryModule.class, RequestModule.class, ReservationsModule.class, UtilsModule.class})
    @Singleton
    public abstract static class ApplicationC implements App_GeneratedInjector, AppComponent, AppResidentComponent,
            BluetoothBroadCastReceiver_GeneratedInjector, GPSLocationReceiver_GeneratedInjector,
            ReservationsAlarmReceiver_GeneratedInjector, ApplicationComponent,
            HiltWrapper_ActivityRetainedComponentManager_LifecycleComponentBuilderEntryPoint,
            ServiceComponentManager.ServiceComponentBuilderEntryPoint, GeneratedComponent {}

    /**
     * ActivityRetainedC outlives activity configuration changes in Hilt's model, and all the
     * ViewModel modules listed here are installed at this level. Their bindings can therefore draw
     * on ApplicationC but not on anything activity-specific. The staff FeatureViewModel_HiltModule
     * is written fully qualified because the resident one imported above has the same simple name,
     * and Java allows only one import per simple name. ActivityCBuilderModule also sits in this
     * list, which is how ActivityC becomes this component's child.
     */
    @Subcomponent(modules = {AddAssignmentsViewModel_HiltModule.class, AddChatViewModel_HiltModule.class,
            AddEditEventViewModel_HiltModule.class, AddEditTaskViewModel_HiltModule.class,
            AddWorkOrderViewModel_HiltModule.class, ActivityCBuilderModule.class, AssignmentsViewModel_HiltModule.class,
            ChangeLanguageViewModel_HiltModule.class, ChangePasswordViewModel_HiltModule.class,
            ChatConversationViewModel_HiltModule.class, ChatListViewModel_HiltModule.class,
            CommentListViewModel_HiltModule.class, CompleteTaskViewModel_HiltModule.class,
            DailyAmenityViewModel_HiltModule.class, DiscoverViewModel_HiltModule.class,
            EditProfileViewModel_HiltModule.class, EventCacheViewModel_HiltModule.class,
            EventDetailViewModel_HiltModule.class, EventListViewModel_HiltModule.class,
            FeatureViewModel_HiltModule.class,
            com.garlero.riseliving.ui.staff.features.viewModel.FeatureViewModel_HiltModule.class,
            GroupDetailViewModel_HiltModule.class, HomePageFeedViewModel_HiltModule.class,
            HourlyAmenityViewModel_HiltModule.class, NotificationsViewModel_HiltModule.class,
            OfferDetailsViewModel_HiltModule.class, PackageAdditionalViewModel_HiltModule.class,
            PackageDetailViewModel_HiltModule.class, PackageLocationViewModel_HiltModule.class,
            PackageViewModel_HiltModule.class, PaymentsViewModel_HiltModule.class,
            PropertyContactViewModel_HiltModule.class, QuickActionViewModel_HiltModule.class,
            RenewalListViewModel_HiltModule.class, ReservationConfirmViewModel_HiltModule.class,
            ReservationDetailsViewModel_HiltModule.class, SaltoSvnViewModel_HiltModule.class,
            SchindlerViewModel_HiltModule.class, SchlageViewModel_HiltModule.class,
            SelectUnitViewModel_HiltModule.class, SettingsViewModel_HiltModule.class,
            SharedTaskViewModel_HiltModule.class, SharedViewModel_HiltModule.class,
            SlotAmenityViewModel_HiltModule.class, SocialFeedViewModel_HiltModule.class,
            StripeViewModel_HiltModule.class, TaskDetailsViewModel_HiltModule.class, TaskListViewModel_HiltModule.class,
            UnitResidentViewModel_HiltModule.class, UserProfileViewModel_HiltModule.class,
            ValetListViewModel_HiltModule.class, ValetViewModel_HiltModule.class, WeatherViewModel_HiltModule.class,
            WorkOrderDetailViewModel_HiltModule.class, WorkorderManagerViewModel_HiltModule.class})
    public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
            ActivityComponentManager.ActivityComponentBuilderEntryPoint, GeneratedComponent {
        // Bound by ActivityRetainedCBuilderModule; ApplicationC exposes it through the lifecycle
        // builder entry point it implements.
        @Subcomponent.Builder
        interface Builder extends ActivityRetainedComponentBuilder {}
    }

    /**
     * Per-activity graph under ActivityRetainedC. It adds builders for FragmentC and ViewC,
     * HiltWrapper_ActivityModule and the activity-scope ViewModel factory modules. Its two
     * injector interfaces serve BaseActivityNew and BaseActivity. The fragment and view builder
     * entry points let those children be created from an activity's component.
     */
    @Subcomponent(modules = {FragmentCBuilderModule.class, ViewCBuilderModule.class,
            DefaultViewModelFactories.ActivityModule.class, HiltWrapper_ActivityModule.class,
            ViewModelFactoryModules.ActivityModule.class})
    public abstract static class ActivityC implements BaseActivityNew_GeneratedInjector, BaseActivity_GeneratedInjector,
            ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint,
            FragmentComponentManager.FragmentComponentBuilderEntryPoint,
            ViewComponentManager.ViewComponentBuilderEntryPoint, GeneratedComponent {
        // Bound by ActivityCBuilderModule and fetched through ActivityRetainedC's
        // ActivityComponentBuilderEntryPoint.
        @Subcomponent.Builder
        interface Builder extends ActivityComponentBuilder {}
    }

    /**
     * Declaring ViewWithFragmentC as a subcomponent here makes it a child of FragmentC, the
     * component that lists this module. Without it, the Builder that FragmentC's entry point
     * exposes would have no binding, and Dagger would reject the graph.
     */
    @dagger.Module(subcomponents = ViewWithFragmentC.class)
    interface ViewWithFragmentCBuilderModule {
        @Binds
        ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
    }

    /**
     * Listed by ActivityC, so ViewC becomes ActivityC's child.
     */
    @dagger.Module(subcomponents = ViewC.class)
    interface ViewCBuilderModule {
        /**
         * Lets a request for ViewComponentBuilder resolve to ViewC.Builder.
         */
        @Binds
        ViewComponentBuilder bind(ViewC.Builder builder);
    }

    /**
     * Listed by ApplicationC, so ServiceC hangs directly off the root instead of any activity
     * level.
     */
    @dagger.Module(subcomponents = ServiceC.class)
    interface ServiceCBuilderModule {
        /**
         * Lets a request for ServiceComponentBuilder resolve to ServiceC.Builder.
         */
        @Binds
        ServiceComponentBuilder bind(ServiceC.Builder builder);
    }

    /**
     * Listed by ActivityC, making FragmentC a child of the activity graph.
     */
    @dagger.Module(subcomponents = FragmentC.class)
    interface FragmentCBuilderModule {
        /**
         * Lets a request for FragmentComponentBuilder resolve to FragmentC.Builder.
         */
        @Binds
        FragmentComponentBuilder bind(FragmentC.Builder builder);
    }

    /**
     * Listed by ApplicationC, making ActivityRetainedC the root's child and the parent of every
     * activity graph.
     */
    @dagger.Module(subcomponents = ActivityRetainedC.class)
    interface ActivityRetainedCBuilderModule {
        /**
         * Lets a request for ActivityRetainedComponentBuilder resolve to
         * ActivityRetainedC.Builder.
         */
        @Binds
        ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
    }

    /**
     * Listed by ActivityRetainedC, so ActivityC is created beneath the retained component.
     */
    @dagger.Module(subcomponents = ActivityC.class)
    interface ActivityCBuilderModule {
        /**
         * Lets a request for ActivityComponentBuilder resolve to ActivityC.Builder.
         */
        @Binds
        ActivityComponentBuilder bind(ActivityC.Builder builder);
    }
}
