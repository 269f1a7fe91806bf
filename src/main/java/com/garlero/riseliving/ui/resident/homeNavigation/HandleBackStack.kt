/*
 * Tracks which fragments sit in each bottom tab and keeps the FragmentManager in step with that.
 * All state lives in this one shared object: the manager, a stack per menu id, the screen ids of
 * pushed fragments and the listener. Callers set the manager first with HandleBackStack(fm) and
 * then add each tab's root. Every later push, pop or switch both edits a stack and commits a
 * transaction. Each of these does nothing while no manager is set.
 */
package com.garlero.riseliving.ui.resident.homeNavigation

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.garlero.riseliving.R

/**
 * Keeps one fragment stack per bottom tab of a host activity (resident and staff). Every tab has
 * its root fragment at index 0; screens opened inside a tab are pushed on its stack, hiding the
 * one below. Only the top fragment of the active tab is shown.
 */
object HandleBackStack {

    private var fragmentManager: FragmentManager? = null
    /**
     * A LinkedHashMap keeps the tabs in the order they first got a stack.
     */
    private val menuStacks = LinkedHashMap<Int, ArrayList<Fragment>>()
    private val menuStackCount = HashMap<Int, Int>()
    // Screen id (second menu id of addFragmentAndBackStack) of each pushed fragment
    private val screenIds = HashMap<Fragment, Int>()
    /**
     * OnBackStackUpdate receives the arguments of each pushed fragment. OnMenuUpdate asks the host
     * to switch to an existing tab before a fragment is pushed there.
     */
    private var onBackStackUpdateCallback: OnBackStackUpdateCallback? = null

    var activeMenu: Int = 0

    interface OnBackStackUpdateCallback {
        fun OnBackStackUpdate(data: Bundle?)
        fun OnMenuUpdate(menuId: Int)
    }

    /**
     * Lets callers write HandleBackStack(fragmentManager) to bind the manager and chain a call.
     * The manager stays until it is replaced.
     */
    operator fun invoke(fragmentManager: FragmentManager): HandleBackStack {
        this.fragmentManager = fragmentManager
        return this
    }

    fun setOnBackStackUpdateListener(callback: OnBackStackUpdateCallback?) {
        onBackStackUpdateCallback = callback
    }

    fun updateActiveMenu(menuId: Int) {
        activeMenu = menuId
    }

    /**
     * Only the bookkeeping is cleared here; no fragment is removed from the manager.
     */
    fun clearBackStackHistory() {
        menuStacks.clear()
        menuStackCount.clear()
        screenIds.clear()
    }

    fun updateMenuStackCount(menuId: Int) {
        menuStackCount[menuId] = menuStacks[menuId]?.size ?: 0
    }

    fun getFragmentStackCount(menuId: Int): Int? {
        return menuStacks[menuId]?.size
    }

    /**
     * Index 0 is the tab's root; a missing tab or an index out of range gives null.
     */
    fun getCurrentFragmentFromActiveStack(menuId: Int, position: Int): Fragment? {
        return menuStacks[menuId]?.getOrNull(position)
    }

    /**
     * Adds the root fragment of the first tab and shows it.
     */
    fun addHomeFragmentInTab(fragment: Fragment, tag: String, menuId: Int): Fragment {
        addRootFragment(fragment, tag, menuId, false)
        activeMenu = menuId
        return fragment
    }

    /**
     * Adds the root fragment of another tab, hidden until that tab is selected.
     */
    fun addOtherFragmentInTab(fragment: Fragment?, tag: String, menuId: Int) {
        fragment ?: return
        addRootFragment(fragment, tag, menuId, true)
    }

    private fun addRootFragment(fragment: Fragment, tag: String, menuId: Int, isHidden: Boolean) {
        val manager = fragmentManager ?: return
        // A tab that comes back keeps the fragment it was given before
        menuStacks[menuId]?.drop(1)?.forEach { removeFragment(it) }
        val transaction = manager.beginTransaction()
        // The fragment is added only if it is not already in the manager under this tag, so a root
        // given again is not added twice.
        if (!fragment.isAdded && manager.findFragmentByTag(tag) !== fragment) {
            transaction.add(R.id.frame_layout, fragment, tag)
        }
        if (isHidden) transaction.hide(fragment) else transaction.show(fragment)
        transaction.commitAllowingStateLoss()
        menuStacks[menuId] = arrayListOf(fragment)
        updateMenuStackCount(menuId)
    }

    fun addFragmentAndBackStack(menuId: Int, fragment: Fragment) {
        addFragmentAndBackStack(menuId, 0, fragment)
    }

    /**
     * Pushes the fragment on the stack of menuId, switching to that tab first when another one is
     * active. screenId names the screen: when the tab already shows the same screen on top, that
     * one is replaced rather than stacked twice.
     */
    fun addFragmentAndBackStack(menuId: Int, screenId: Int, fragment: Fragment) {
        val manager = fragmentManager ?: return
        // Only a tab that already has a stack triggers OnMenuUpdate. A first push to an unknown
        // menu id creates its stack without a callback.
        if (menuId != activeMenu && menuStacks.containsKey(menuId)) {
            onBackStackUpdateCallback?.OnMenuUpdate(menuId)
        }
        val stack = menuStacks.getOrPut(menuId) { arrayListOf() }
        // Replacing needs a non-zero screenId and at least one pushed screen, so the root is never
        // replaced. Example: the stack is [root, A with screen 5]. Pushing B with screen 5 removes
        // A and adds B over root, giving [root, B].
        if (screenId != 0 && stack.size > 1 && screenIds[stack.last()] == screenId) {
            removeFragment(stack.removeAt(stack.size - 1))
        }
        val transaction = manager.beginTransaction()
        stack.lastOrNull()?.let { transaction.hide(it) }
        // The tag joins the class name and System.nanoTime(), so each pushed instance gets its own
        // tag.
        transaction.add(R.id.frame_layout, fragment, fragment.javaClass.name + System.nanoTime())
        transaction.commitAllowingStateLoss()
        stack.add(fragment)
        // Pushes with screenId 0 are not recorded, so a later push never replaces them.
        if (screenId != 0) screenIds[fragment] = screenId
        updateMenuStackCount(menuId)
        onBackStackUpdateCallback?.OnBackStackUpdate(fragment.arguments)
    }

    /**
     * Removes the top fragment of the tab and shows the one below; the root is never removed.
     */
    fun popFragmentBackStack(menuId: Int) {
        val manager = fragmentManager ?: return
        val stack = menuStacks[menuId] ?: return
        if (stack.size <= 1) return
        val top = stack.removeAt(stack.size - 1)
        screenIds.remove(top)
        val transaction = manager.beginTransaction()
        transaction.remove(top)
        // The removal and the showing of the next fragment down commit in one transaction, so both
        // changes apply together.
        transaction.show(stack.last())
        transaction.commitAllowingStateLoss()
        updateMenuStackCount(menuId)
    }

    /**
     * Leaves only the root fragment in the tab's stack.
     */
    fun clearBackStackOfMenu(menuId: Int) {
        val stack = menuStacks[menuId] ?: return
        while (stack.size > 1) {
            // Fragments are removed top first, each in its own transaction.
            removeFragment(stack.removeAt(stack.size - 1))
        }
        updateMenuStackCount(menuId)
    }

    /**
     * Hides what the active tab shows and shows the top fragment of the target tab.
     */
    fun handleMenuSwitch(activeMenuId: Int, targetMenuId: Int) {
        val manager = fragmentManager ?: return
        val transaction = manager.beginTransaction()
        // Every fragment of the active tab is hidden, not only its top. activeMenu is not changed
        // here, so callers set it with updateActiveMenu.
        menuStacks[activeMenuId]?.forEach { transaction.hide(it) }
        menuStacks[targetMenuId]?.lastOrNull()?.let { transaction.show(it) }
        transaction.commitAllowingStateLoss()
    }

    private fun removeFragment(fragment: Fragment) {
        // The screen id is dropped too, so a removed fragment can no longer match a later screenId
        // check.
        screenIds.remove(fragment)
        fragmentManager?.beginTransaction()?.remove(fragment)?.commitAllowingStateLoss()
    }
}
