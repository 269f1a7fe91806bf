/*
 * The presenter drives the screen through HistoryView: it fills and refreshes the list, switches
 * the refresh spinner, the loading indicator and the empty message, and shows connection errors.
 * The screen reports scrolling, taps and pull-to-refresh back through HistoryPresenter.
 */
package com.garlero.riseliving.ui.resident.visitors.visitorsPager;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.garlero.riseliving.models.common.NotificationsResidentItem;
import com.garlero.riseliving.ui.base.mvp.MvpPresenter;
import com.garlero.riseliving.ui.base.mvp.MvpView;

import java.util.ArrayList;

/**
 * The visitors history: what its presenter asks of the screen and what the screen asks of it.
 * The view's getActivity and startActivity are those of the fragment that shows the list.
 */
public interface VisitorsPagerContract {

    interface HistoryView extends MvpView {
        FragmentActivity getActivity();

        Context getApplicationContext();

        void startActivity(Intent intent);

        /**
         * The fragment keeps this very list, not a copy, so later changes to it show after
         * updateAdapter.
         */
        void initAdapter(ArrayList<NotificationsResidentItem> items);

        void updateAdapter();

        void clearPage();

        void setRefreshLayout(boolean isRefreshing);

        void showConnectionErrorSnackbar(Runnable retry);

        void hideSnack();

        void handleError();

        void showNoResults();

        void hideNoResults();

        void showShimmer();

        void hideShimmer();

        void onContentLoadEnd();
    }

    interface HistoryPresenter extends MvpPresenter<HistoryView> {
        /**
         * page comes from the list's endless scroll listener.
         */
        void onLoadMore(int page);

        void onVisitorClick(int adapterPos);

        void onRefresh();
    }
}
