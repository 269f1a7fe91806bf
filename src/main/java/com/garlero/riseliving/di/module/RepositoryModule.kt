/*
 * Binds each repository interface used by the profile, password, settings, language, contact, task
 * and work order screens to its implementation for Dagger. The Context, DBHelper, DataManager,
 * ServerAPI and ServerResidentAPI arguments come from other bindings in the same component, and
 * Dagger matches them by type and passes them in. None of the providers has a scope annotation, so
 * each injection point gets a new repository instance rather than a shared one. The constructors
 * take their dependencies in different orders, so each body puts its arguments in the order its
 * target constructor expects, not the order of the provider's parameters.
 */
package com.garlero.riseliving.di.module

import android.content.Context

import com.garlero.riseliving.network.ServerAPI
import com.garlero.riseliving.network.ServerResidentAPI
import com.garlero.riseliving.ui.common.changePassword.ChangePasswordRepositoryImpl
import com.garlero.riseliving.ui.common.changePassword.IChangePasswordRepository
import com.garlero.riseliving.ui.common.change_language.ChangeLanguageRepositoryImpl
import com.garlero.riseliving.ui.common.change_language.IChangeLanguageRepository
import com.garlero.riseliving.ui.common.editProfile.EditProfileRepositoryImpl
import com.garlero.riseliving.ui.common.editProfile.IEditProfileRepository
import com.garlero.riseliving.ui.common.settings.ISettingsRepository
import com.garlero.riseliving.ui.common.settings.SettingsRepositoryImpl
import com.garlero.riseliving.ui.common.userProfile.IUserProfileRepository
import com.garlero.riseliving.ui.common.userProfile.UserProfileRepositoryImpl
import com.garlero.riseliving.ui.common.workOrderDetails.repository.IWorkOrderDetailRepository
import com.garlero.riseliving.ui.common.workOrderDetails.repository.WorkOrderDetailRepositoryImpl
import com.garlero.riseliving.ui.resident.contacts.repository.IPropertyContactRepository
import com.garlero.riseliving.ui.resident.contacts.repository.PropertyContactRepositoryImpl
import com.garlero.riseliving.ui.staff.taskManager.addTask.repository.AddEditTaskRepositoryImpl
import com.garlero.riseliving.ui.staff.taskManager.addTask.repository.IAddEditTaskRepository
import com.garlero.riseliving.ui.staff.taskManager.completeTask.repository.CompleteTaskRepositoryImpl
import com.garlero.riseliving.ui.staff.taskManager.completeTask.repository.ICompleteTaskRepository
import com.garlero.riseliving.ui.staff.taskManager.sharedTasks.sharedRepository.ISharedTaskRespository
import com.garlero.riseliving.ui.staff.taskManager.sharedTasks.sharedRepository.SharedTaskRespositoryImpl
import com.garlero.riseliving.ui.staff.taskManager.taskList.repository.ITaskListRepository
import com.garlero.riseliving.ui.staff.taskManager.taskList.repository.TaskListRepositoryImpl
import com.garlero.riseliving.ui.staff.taskManager.tasksDetails.repository.ITaskDetailsRepository
import com.garlero.riseliving.ui.staff.taskManager.tasksDetails.repository.TaskDetailRepositoryImpl
import com.garlero.riseliving.ui.staff.workordersManager.workorderDetails.IWorkorderManagerRepository
import com.garlero.riseliving.ui.staff.workordersManager.workorderDetails.WorkorderManagerRepositoryImpl
import com.garlero.riseliving.ui.util.data.DBHelper
import com.garlero.riseliving.ui.util.data.DataManager

import dagger.Module
import dagger.Provides

/**
 * Declared as an object so Dagger calls the providers directly and never has to create a module
 * instance.
 */
@Module
object RepositoryModule {

    /**
     * Only provider that needs both network APIs; the resident API is passed before the staff API,
     * the reverse of the parameter list.
     */
    @Provides
    fun providesUserProfileRepository(context: Context, helper: DBHelper, manager: DataManager, serverAPI: ServerAPI, serverResidentAPI: ServerResidentAPI): IUserProfileRepository
            = UserProfileRepositoryImpl(context, helper, manager, serverResidentAPI, serverAPI)

    /**
     * The implementation takes the API second and the local store and data manager after it,
     * without the resident API.
     */
    @Provides
    fun providesEditProfileRepository(context: Context, helper: DBHelper, manager: DataManager, serverAPI: ServerAPI): IEditProfileRepository
            = EditProfileRepositoryImpl(context, serverAPI, helper, manager)

    /**
     * Needs no DBHelper, and the context goes last in this constructor instead of first.
     */
    @Provides
    fun providesChangePasswordRepository(context: Context, manager: DataManager, serverAPI: ServerAPI): IChangePasswordRepository
            = ChangePasswordRepositoryImpl(serverAPI, manager, context)

    /**
     * Works from the network API and DataManager only, with no DBHelper.
     */
    @Provides
    fun providesWorkorderManagerRepository(context: Context, manager: DataManager, serverAPI: ServerAPI): IWorkorderManagerRepository
            = WorkorderManagerRepositoryImpl(context, serverAPI, manager)

    /**
     * DataManager is passed before DBHelper here, the opposite of the task repositories below.
     */
    @Provides
    fun providesSettingsRepository(context: Context, helper: DBHelper, manager: DataManager, serverAPI: ServerAPI): ISettingsRepository
            = SettingsRepositoryImpl(context, serverAPI, manager, helper)

    /**
     * Same dependency set as the work order manager provider, in the same order.
     */
    @Provides
    fun providesChangeLanguageRepository(context: Context, serverAPI: ServerAPI, dataManager: DataManager): IChangeLanguageRepository
            = ChangeLanguageRepositoryImpl(context, serverAPI, dataManager)

    /**
     * This provider and the ones at 71, 80, 84, 88 and 92 all build their repositories from the
     * same four dependencies in the order context, ServerAPI, DBHelper, DataManager.
     */
    @Provides
    fun providesTaskListRepository(context: Context, helper: DBHelper, manager: DataManager, serverAPI: ServerAPI): ITaskListRepository
            = TaskListRepositoryImpl(context, serverAPI, helper, manager)

    @Provides
    fun providesTaskDetailsRepository(context: Context, helper: DBHelper, manager: DataManager, serverAPI: ServerAPI): ITaskDetailsRepository
            = TaskDetailRepositoryImpl(context, serverAPI, helper, manager)

    /**
     * The only repository built on ServerResidentAPI alone, without ServerAPI or DBHelper.
     */
    @Provides
    fun providesPropertyContactRepository(context: Context, manager: DataManager, serverResidentAPI: ServerResidentAPI): IPropertyContactRepository
            = PropertyContactRepositoryImpl(context, manager, serverResidentAPI)


    /**
     * The method name mentions only adding, but the type it returns is the add/edit task
     * repository interface.
     */
    @Provides
    fun providesAddTaskRepository(context: Context, helper: DBHelper, manager: DataManager, serverAPI: ServerAPI): IAddEditTaskRepository
            = AddEditTaskRepositoryImpl(context, serverAPI, helper, manager)

    @Provides
    fun providesCompleteTaskRepository(context: Context, helper: DBHelper, manager: DataManager, serverAPI: ServerAPI): ICompleteTaskRepository
            = CompleteTaskRepositoryImpl(context, serverAPI, helper, manager)

    /**
     * The interface and implementation names are spelled "Respository", so references to this
     * binding must use that spelling.
     */
    @Provides
    fun providesSharedTaskRepository(context: Context, helper: DBHelper, manager: DataManager, serverAPI: ServerAPI): ISharedTaskRespository
            = SharedTaskRespositoryImpl(context, serverAPI, helper, manager)

    /**
     * Provides the work order detail repository from the common screens package, a different type
     * from the staff work order manager repository at 55.
     */
    @Provides
    fun providesWorkOrderDetailRepository(context: Context, helper: DBHelper, manager: DataManager, serverAPI: ServerAPI): IWorkOrderDetailRepository
            = WorkOrderDetailRepositoryImpl(context, serverAPI, helper, manager)
}
