/*
 * Runs when the task confirmation alert is closed: it dismisses the dialog, posts the task id to
 * the shared updateTasksDetailEvent and calls onBackPressed on the host activity.
 */
package com.garlero.riseliving.ui.staff.taskManager.addTask.view

import android.content.DialogInterface
import android.os.Bundle

import com.garlero.riseliving.ui.resident.homeNavigation.HandleBackStack
import com.garlero.riseliving.ui.staff.taskManager.tasksDetails.view.fragments.TaskDetailFragment

internal class AlertDismissAction(private val fragment: AddEditTaskFragment, private val serviceID: String) :
    (DialogInterface) -> Unit {
    override fun invoke(it: DialogInterface) {
        it.dismiss()
            fragment.sharedTaskViewModel.updateTasksDetailEvent.value = serviceID
            fragment.activity?.onBackPressed()
        // Only after an add, a TaskDetailFragment for the new task is pushed on the active menu's
        // back stack, with the same property and without the default toolbar or bottom tabs.
        if (!fragment.isEdit) {
            HandleBackStack.addFragmentAndBackStack(
                HandleBackStack.activeMenu,
                TaskDetailFragment
                    .newInstance(Bundle().apply {
                        putString("service_id", serviceID)
                        putString("property_id", fragment.propertyID)
                        // myTasks defaults to 0 when the arguments lack it.
                        putInt("myTasks", fragment.arguments?.getInt("myTasks") ?: 0)
                        putBoolean("isDefaultToolbarVisible", false)
                        putBoolean("isVisibleBottomTabs", false)
                    })
            )
        }
    }
}
