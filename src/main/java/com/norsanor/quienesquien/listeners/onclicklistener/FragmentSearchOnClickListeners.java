/*
 * Dispatches FragmentSearch's three buttons by view id. The enter button runs getUserFromDB,
 * remove-filter removes the filter and then hides the result list, and show-filter calls
 * setFilterVisibility. Other ids are ignored.
 */
package com.norsanor.quienesquien.listeners.onclicklistener;

import android.view.View;

import com.norsanor.quienesquien.R;
import com.norsanor.quienesquien.ui.fragment.FragmentSearch;

public class FragmentSearchOnClickListeners implements View.OnClickListener {

    private FragmentSearch fragmentSearch;

    public FragmentSearchOnClickListeners(FragmentSearch fragmentSearch) {
        this.fragmentSearch = fragmentSearch;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){

            case R.id.fragment_search_enter_button:
                searchPerson();
                break;

            case R.id.fragment_search_remove_filter:
                removeFilter();
                break;

            case R.id.fragment_search_show_filter:
                showFilter();
                break;

            default:
                break;
        }
    }

    /**
     * Hides the list after the filter is removed, so no result list stays on screen once the
     * filter is gone.
     */
    private void removeFilter() {
        fragmentSearch.removeFilter();
        fragmentSearch.hideList();
    }

    private void showFilter(){
        fragmentSearch.setFilterVisibility();
    }

    private void searchPerson(){
        fragmentSearch.getUserFromDB();
    }
}
