/*
 * Pairs the view and presenter sides of organisation-name search. The presenter offers four name
 * searches: registering an organisation, creating one, a school, and a profession. The view
 * receives results through showName, keyed by the searched keyword.
 */
package com.alibaba.android.user.service;

import com.alibaba.android.dingtalkbase.bizframework.presenter.BasePresenter;
import com.alibaba.android.dingtalkbase.bizframework.view.BaseView;

import java.util.List;

public final class SearchOrgNameContract {
   public interface View<T> extends BaseView<SearchOrgNameContract.Presenter> {
      void showName(String keyword, List<T> results);
   }

   public interface Presenter extends BasePresenter {
      void searchOrgByNameForRegister(String name);

      void searchOrgByNameForCreate(String name);

      void searchSchoolByNameForRegister(String name);

      void searchProfessionByNameForRegister(String name);
   }
}
