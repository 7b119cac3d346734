/*
 * Declares the page-frame operations UIPageActivity implements: title, content inflation, and
 * loading, no-data and content states.
 */
package com.example.hxx.huifintech.view;

public interface UIPageBaseInf {
    void setPageName(String pageName);

    void setContentViewItem(int layoutResId);

    void loadStart();

    void loadStart(String txt);

    void loadEnd();

    void loadTxtStart();

    void loadTxtEnd();

    void noDataPage(String info);

    void setPageContent();
}
