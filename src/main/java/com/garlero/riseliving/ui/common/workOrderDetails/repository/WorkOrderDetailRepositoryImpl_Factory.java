/*
 * Supplies WorkOrderDetailRepositoryImpl objects to Dagger from four providers: Context,
 * ServerAPI, DBHelper and DataManager. get resolves every provider and hands the results to
 * newInstance, which calls the repository constructor. create builds the factory itself from those
 * providers. Nothing is cached here, so whether repositories are shared depends on how the
 * component scopes this binding.
 */
package com.garlero.riseliving.ui.common.workOrderDetails.repository;

import android.content.Context;

import com.garlero.riseliving.network.ServerAPI;
import com.garlero.riseliving.ui.util.data.DBHelper;
import com.garlero.riseliving.ui.util.data.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WorkOrderDetailRepositoryImpl_Factory implements Factory<WorkOrderDetailRepositoryImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<ServerAPI> serverAPIProvider;

  private final Provider<DBHelper> dbHelperProvider;

  private final Provider<DataManager> dataManagerProvider;

  public WorkOrderDetailRepositoryImpl_Factory(Provider<Context> contextProvider,
      Provider<ServerAPI> serverAPIProvider, Provider<DBHelper> dbHelperProvider,
      Provider<DataManager> dataManagerProvider) {
    this.contextProvider = contextProvider;
    this.serverAPIProvider = serverAPIProvider;
    this.dbHelperProvider = dbHelperProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public WorkOrderDetailRepositoryImpl get() {
    // Providers are resolved left to right on every call, and an exception from any of them
    // propagates before the repository is constructed.
    return newInstance(contextProvider.get(), serverAPIProvider.get(), dbHelperProvider.get(), dataManagerProvider.get());
  }

  public static WorkOrderDetailRepositoryImpl_Factory create(Provider<Context> contextProvider,
      Provider<ServerAPI> serverAPIProvider, Provider<DBHelper> dbHelperProvider,
      Provider<DataManager> dataManagerProvider) {
    return new WorkOrderDetailRepositoryImpl_Factory(contextProvider, serverAPIProvider, dbHelperProvider, dataManagerProvider);
  }

  /**
   * Argument order follows the repository constructor: context, server API, database helper, data
   * manager.
   */
  public static WorkOrderDetailRepositoryImpl newInstance(Context context, ServerAPI serverAPI,
      DBHelper dbHelper, DataManager dataManager) {
    return new WorkOrderDetailRepositoryImpl(context, serverAPI, dbHelper, dataManager);
  }
}
