/*
 * Hosts the residents' marketplace list inside a container built in code, as a page of the staff
 * community screen. The child is added only when the container is empty, so a child restored by
 * the fragment manager is not added a second time. Activity results that reach this fragment are
 * passed on to that child.
 */
package com.garlero.riseliving.ui.staff.community_staff.marketplace

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.garlero.riseliving.R
import com.garlero.riseliving.ui.resident.community.marketplace.MarketplaceFragment

/**
 * Marketplace page of the staff community screen: the property's marketplace posts, shown by the
 * marketplace list the residents use.
 */
class MarketplaceListFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The container needs an id so the child transaction can target it and the restored child
        // can be found again.
        return FrameLayout(inflater.context).apply { id = R.id.flMarketplaceContainer }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (childFragmentManager.findFragmentById(R.id.flMarketplaceContainer) == null) {
            childFragmentManager.beginTransaction()
                .replace(R.id.flMarketplaceContainer, MarketplaceFragment.newInstance(false))
                .commit()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        childFragmentManager.findFragmentById(R.id.flMarketplaceContainer)?.onActivityResult(requestCode, resultCode, data)
    }
}
