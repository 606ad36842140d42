/*
 * Runs a people search against the local Realm database and shows the matches in a scrolling list
 * with an alphabet fast scroller. onCreateView inflates the layout, binds the views, wires the
 * click and focus listeners, starts one background task per filter field to fill its suggestions,
 * and leaves the filter panel hidden. A search goes from getUserFromDB to getContactListFromDb,
 * which builds a query from the name box and every non-empty filter field, then either opens a
 * no-result dialog or passes the results to the adapter, the fast scroller and the list title. All
 * queries share the realm field, which is reopened in onStart and closed in onStop and
 * onDestroyView, so a search only works while the fragment is started.
 */
package com.norsanor.quienesquien.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.norsanor.quienesquien.R;
import com.norsanor.quienesquien.adapters.SearchResultAdapter;
import com.norsanor.quienesquien.asynctask.LoadAutoCompleteListTask;
import com.norsanor.quienesquien.listeners.onclicklistener.EditTextOnClickListener;
import com.norsanor.quienesquien.listeners.onclicklistener.FragmentSearchFiltersOnClickListeners;
import com.norsanor.quienesquien.listeners.onclicklistener.FragmentSearchOnClickListeners;
import com.norsanor.quienesquien.listeners.onfocuschangelistener.EditTextFocusChangeListener;
import com.norsanor.quienesquien.model.Person;
import com.norsanor.quienesquien.ui.activities.ActivityQeQ;
import com.norsanor.quienesquien.ui.dialog.DialogNoResult;
import com.norsanor.quienesquien.ui.widget.CustomAutoCompleteTextView;
import com.norsanor.quienesquien.ui.widget.NorsanorToolbar;
import com.norsanor.quienesquien.utils.Preferences;
import com.viethoa.RecyclerViewFastScroller;
import com.viethoa.models.AlphabetItem;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class FragmentSearch extends Fragment {
    private static final String DEBUG_TAG = "FragmentSearch";
    /**
     * Regex for one character: an uppercase A to Z or a literal question mark. Names starting with
     * a lowercase letter, a digit or an accented letter get no fast-scroll entry.
     */
    private static final String ALPHABET = "[A-Z?]";
    /**
     * Pixels taken off the stored display height to size the list on Lollipop and later. For
     * example, a display_height of 1920 gives a list 1570 pixels tall.
     */
    private static final int HEIGHT_SCROLL = 350;

    /**
     * Used both as the first index of the loop and as the start of the first-letter substring in
     * updateFastScroll, so changing it changes both.
     */
    public static final int NUMBER_OF_INPUT_LETTER = 0;

    /**
     * Every query in getContactListFromDb goes through this instance. It must be open when a
     * search runs.
     */
    private Realm realm;
    private SearchResultAdapter searchResultAdapter;
    private NorsanorToolbar norsanorToolbar;
    private Activity activity;
    private View fragmentView;

    private ScrollView scrollview;
    private TextView removeFiltersButton;
    private TextView showFiltersButton;
    private LinearLayout filtersContent;
    private EditText nameEdittext;

    private CustomAutoCompleteTextView countryAutocomplete;
    private CustomAutoCompleteTextView provinceAutocomplete;
    private CustomAutoCompleteTextView cityAutocomplete;
    private CustomAutoCompleteTextView organizationAutocomplete;
    private CustomAutoCompleteTextView departmentAutocomplete;
    private CustomAutoCompleteTextView divisionAutocomplete;
    private CustomAutoCompleteTextView unidadAutocomplete;
    private CustomAutoCompleteTextView areaAutocomplete;

    private TextView countryButton;
    private TextView provinceButton;
    private TextView cityButton;
    private TextView organizationButton;
    private TextView departmentButton;
    private TextView divisionButton;
    private TextView unidadButton;
    private TextView areaButton;

    private TextView searchButton;
    private LinearLayout listTitleContent;
    private TextView listTitle;
    private LinearLayout recyclerContent;
    private RecyclerView recyclerView;
    private RecyclerViewFastScroller fastScroll;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set before getNorsanorToolbar runs, because that method reads this field.
        activity = getActivity();
        norsanorToolbar = getNorsanorToolbar();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order matters. The view has to be inflated before initViews can find the children,
        // and initViews has to run before any step that uses the view fields.
        fragmentView = getFragmentView(inflater, container);
        realm = Realm.getDefaultInstance();
        exitFullscreen();
        initViews();
        setRecyclerHeight();
        setButtonOnClick();
        setOnFocusListener();
        setOnClickListener();
        setSearchRecyclerView();
        setFastScroll();

        setCountryAutocomplete();
        setCityAutocomplete();
        setOrganizationAutocomplete();
        setDepartmentAutocomplete();
        setDivisionAutocomplete();
        setUnidadAutocomplete();
        setAreaAutocomplete();
        setProvinceAutocomplete();

        // The filter panel starts hidden each time the view is created, whatever state it had
        // before.
        setFilterVisibilityHide();
        return fragmentView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStop closes the instance, so it is fetched again here. getContactListFromDb needs an
        // open instance whenever the fragment is visible.
        realm = Realm.getDefaultInstance();
    }

    @Override
    public void onStop() {
        super.onStop();
        realm.close();
        closeKeyboard();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the instance that onCreateView opened.
        realm.close();
    }

    @Override
    public void onResume() {
        super.onResume();
        setNorsanorToolbar();
    }

    /* public methods */
    public void getUserFromDB() {
        // Works as a toggle. While the list is hidden, a call runs the search. While results are
        // showing, the same call hides them and scrolls back to the top without querying again.
        if (recyclerContent.getVisibility() == View.GONE) {
            getContactListFromDb();
        } else {
            setViewHideAndScrollToTop();
        }
    }

    public void hideList() {
        showRecyclerViewContent(false);
        showListTitle(false);
    }

    public void showFiltersButton() {
        // Shows the remove-filters button. removeFilter sets it back to INVISIBLE.
        removeFiltersButton.setVisibility(View.VISIBLE);
    }

    /**
     * Clearing the texts is what removes the filters. getContactListFromDb ignores empty fields, so
     * the next search is no longer constrained. The buttons go back to their default colour and
     * background.
     */
    public void removeFilter() {
        removeFiltersButton.setVisibility(View.INVISIBLE);
        EditText[] editTexts = new EditText[] {
                countryAutocomplete,
                provinceAutocomplete,
                cityAutocomplete,
                organizationAutocomplete,
                departmentAutocomplete,
                divisionAutocomplete,
                unidadAutocomplete,
                areaAutocomplete
        };
        TextView[] textView = new TextView[] {
                countryButton,
                provinceButton,
                cityButton,
                organizationButton,
                departmentButton,
                divisionButton,
                unidadButton,
                areaButton
        };
        // Besides clearing each filter field, this also hides it with GONE, so the fields take no
        // space until they are shown again.
        for(EditText text: editTexts){
            text.setText("");
            text.setVisibility(View.GONE);
        }
        // Each filter button goes back to white text and the default background. The arrays pair
        // buttons and fields in the same order.
        for(TextView text: textView){
            text.setTextColor(activity.getResources().getColor(R.color.colorWhite));
            text.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.textview_background));
        }
    }

    public void setFilterVisibilityHide() {
        // INVISIBLE, not GONE, so the panel keeps its space in the layout while it is hidden.
        filtersContent.setVisibility(View.INVISIBLE);
        showFiltersButton.setText(R.string.fragment_search_show_filter);
        showFiltersButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_download_files, 0);
    }

    public void setFilterVisibility() {
        // Switches the panel to the other state and swaps the button text and the arrow icon to
        // match. It is the same pair that setFilterVisibilityHide sets for the hidden state.
        if (filtersContent.getVisibility() == View.VISIBLE) {
            filtersContent.setVisibility(View.INVISIBLE);
            showFiltersButton.setText(R.string.fragment_search_show_filter);
            showFiltersButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_download_files, 0);
        } else {
            filtersContent.setVisibility(View.VISIBLE);
            showFiltersButton.setText(R.string.fragment_search_hide_filter);
            showFiltersButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up, 0);
        }
    }

    public void setViewHideAndScrollToTop() {
        showRecyclerViewContent(false);
        showListTitle(false);
        // Scrolls to y = 0, the top of the scroll view. setViewAndScroll instead scrolls to just
        // below the search button.
        scrollToList(scrollview, 0);
    }

    /* private methods- init stuffs */
    private View getFragmentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_search, container, false);
    }

    /**
     * Returns null when the host is not ActivityQeQ. setNorsanorToolbar then does nothing.
     */
    private NorsanorToolbar getNorsanorToolbar() {
        if (activity != null && activity instanceof ActivityQeQ) {
            return ((ActivityQeQ) activity).getNorsanorToolbar();
        }
        return null;
    }

    /** {@link #onResume()} */
    private void setNorsanorToolbar() {
        if (norsanorToolbar != null) {
            norsanorToolbar.show();
            norsanorToolbar.setMenu();
            norsanorToolbar.setHomeButtonVisible(false);
        }
    }

    private void initViews() {
        scrollview = (ScrollView) fragmentView.findViewById(R.id.fragment_search_scrollview);
        removeFiltersButton = (TextView) fragmentView.findViewById(R.id.fragment_search_remove_filter);
        showFiltersButton = (TextView) fragmentView.findViewById(R.id.fragment_search_show_filter);
        filtersContent = (LinearLayout) fragmentView.findViewById(R.id.fragment_search_filters_content);
        nameEdittext = (EditText) fragmentView.findViewById(R.id.fragment_search_name);
        countryAutocomplete = (CustomAutoCompleteTextView) fragmentView.findViewById(R.id.fragment_search_country);
        provinceAutocomplete = (CustomAutoCompleteTextView) fragmentView.findViewById(R.id.fragment_search_province);
        cityAutocomplete = (CustomAutoCompleteTextView) fragmentView.findViewById(R.id.fragment_search_city);
        organizationAutocomplete = (CustomAutoCompleteTextView) fragmentView.findViewById(R.id.fragment_search_organization);
        departmentAutocomplete = (CustomAutoCompleteTextView) fragmentView.findViewById(R.id.fragment_search_department);
        divisionAutocomplete = (CustomAutoCompleteTextView) fragmentView.findViewById(R.id.fragment_search_division);
        unidadAutocomplete = (CustomAutoCompleteTextView) fragmentView.findViewById(R.id.fragment_search_unidad);
        areaAutocomplete = (CustomAutoCompleteTextView) fragmentView.findViewById(R.id.fragment_search_area);

        countryButton = (TextView) fragmentView.findViewById(R.id.fragment_search_country_button);
        provinceButton = (TextView) fragmentView.findViewById(R.id.fragment_search_province_button);
        cityButton = (TextView) fragmentView.findViewById(R.id.fragment_search_city_button);
        organizationButton = (TextView) fragmentView.findViewById(R.id.fragment_search_organization_button);
        departmentButton = (TextView) fragmentView.findViewById(R.id.fragment_search_department_button);
        divisionButton = (TextView) fragmentView.findViewById(R.id.fragment_search_division_button);
        unidadButton = (TextView) fragmentView.findViewById(R.id.fragment_search_unidad_button);
        areaButton = (TextView) fragmentView.findViewById(R.id.fragment_search_area_button);

        searchButton = (TextView) fragmentView.findViewById(R.id.fragment_search_enter_button);
        listTitleContent = (LinearLayout) fragmentView.findViewById(R.id.fragment_search_list_content);
        listTitle = (TextView) fragmentView.findViewById(R.id.fragment_search_list_title);
        recyclerContent = (LinearLayout) fragmentView.findViewById(R.id.fragment_search_recycler_content);
        recyclerView = (RecyclerView) fragmentView.findViewById(R.id.fragment_search_recyclerview);
        fastScroll = (RecyclerViewFastScroller) fragmentView.findViewById(R.id.fast_scroller);
    }

    private void setRecyclerHeight() {
        Preferences preferences = Preferences.getInstance();
        // Reads a pixel height saved elsewhere under "display_height". If it was never saved, the
        // value is 0.
        int height = preferences.getPreferenceInt(activity, "display_height", 0);
        // From Lollipop on, the list gets a fixed height and keeps the fast scroller. Older
        // versions let the list wrap its content and hide the fast scroller.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            recyclerContent.getLayoutParams().height = height - HEIGHT_SCROLL;
        } else {
            recyclerContent.getLayoutParams().height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
            fastScroll.setVisibility(View.GONE);
        }
    }

    private void setButtonOnClick() {
        // Each filter button gets its own listener, which holds both the button and the
        // autocomplete field it controls.
        countryButton.setOnClickListener(new FragmentSearchFiltersOnClickListeners(this, countryButton, countryAutocomplete));
        provinceButton.setOnClickListener(new FragmentSearchFiltersOnClickListeners(this, provinceButton, provinceAutocomplete));
        cityButton.setOnClickListener(new FragmentSearchFiltersOnClickListeners(this, cityButton, cityAutocomplete));
        organizationButton.setOnClickListener(new FragmentSearchFiltersOnClickListeners(this, organizationButton, organizationAutocomplete));
        departmentButton.setOnClickListener(new FragmentSearchFiltersOnClickListeners(this, departmentButton, departmentAutocomplete));
        divisionButton.setOnClickListener(new FragmentSearchFiltersOnClickListeners(this, divisionButton, divisionAutocomplete));
        unidadButton.setOnClickListener(new FragmentSearchFiltersOnClickListeners(this, unidadButton, unidadAutocomplete));
        areaButton.setOnClickListener(new FragmentSearchFiltersOnClickListeners(this, areaButton, areaAutocomplete));

        // The search, remove-filters and show-filters buttons share one listener, so that listener
        // must tell them apart by the view that was clicked.
        FragmentSearchOnClickListeners listener = new FragmentSearchOnClickListeners(this);
        searchButton.setOnClickListener(listener);
        removeFiltersButton.setOnClickListener(listener);
        showFiltersButton.setOnClickListener(listener);
    }

    private void setOnFocusListener() {
        // Only the name box and the country, province, city, organization and department fields
        // get this listener. Division, unidad and area do not.
        EditTextFocusChangeListener listener = new EditTextFocusChangeListener();
        nameEdittext.setOnFocusChangeListener(listener);
        countryAutocomplete.setOnFocusChangeListener(listener);
        provinceAutocomplete.setOnFocusChangeListener(listener);
        cityAutocomplete.setOnFocusChangeListener(listener);
        organizationAutocomplete.setOnFocusChangeListener(listener);
        departmentAutocomplete.setOnFocusChangeListener(listener);
    }

    private void setOnClickListener() {
        EditTextOnClickListener listener = new EditTextOnClickListener();
        nameEdittext.setOnClickListener(listener);
        countryAutocomplete.setOnClickListener(listener);
        provinceAutocomplete.setOnClickListener(listener);
        cityAutocomplete.setOnClickListener(listener);
        organizationAutocomplete.setOnClickListener(listener);
        departmentAutocomplete.setOnClickListener(listener);
    }

    /**
     * Sets the decor view's system UI visibility to SYSTEM_UI_FLAG_VISIBLE, which clears any
     * fullscreen or hidden-navigation flags the activity had set.
     */
    private void exitFullscreen(){
        // Exit FullScreen
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }

    /* private methods- recyclerview */
    private void setSearchRecyclerView() {
        // Declares that content changes do not change the RecyclerView's own size, so RecyclerView
        // can skip re-measuring itself when the list changes.
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(getSearchResultAdapter());
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    private SearchResultAdapter getSearchResultAdapter() {
        // Kept in a field because showContactResult pushes each new result list into this same
        // adapter.
        searchResultAdapter = new SearchResultAdapter(activity);
        searchResultAdapter.notifyDataSetChanged();
        return searchResultAdapter;
    }

    /* private methods- database methods */
    /** {@link FragmentSearch#getUserFromDB()} */
    private void getContactListFromDb() {
        // Each field is trimmed, so text made only of spaces counts as empty and adds no
        // condition.
        String searchText = String.valueOf(nameEdittext.getText()).trim();
        String countryText = String.valueOf(countryAutocomplete.getText()).trim();
        String provinceText = String.valueOf(provinceAutocomplete.getText()).trim();
        String cityText = String.valueOf(cityAutocomplete.getText()).trim();
        String organizationText = String.valueOf(organizationAutocomplete.getText()).trim();
        String departmentText = String.valueOf(departmentAutocomplete.getText()).trim();
        String divisionText = String.valueOf(divisionAutocomplete.getText()).trim();
        String unidadText = String.valueOf(unidadAutocomplete.getText()).trim();
        String areaText = String.valueOf(areaAutocomplete.getText()).trim();

        // Starts with no conditions. If every field is empty, findAll returns every Person.
        RealmQuery<Person> query = realm.where(Person.class);
        if (!TextUtils.isEmpty(searchText)) {
            // When a name is typed, the grouped conditions match if any one listed field contains
            // the text, ignoring case. Any filters are then ANDed with the whole group.
            query.beginGroup();
            query.or().contains("name", searchText, Case.INSENSITIVE);
            query.or().contains("nameReplaced", searchText, Case.INSENSITIVE);
            query.or().contains("surname", searchText, Case.INSENSITIVE);
            query.or().contains("surnameReplaced", searchText, Case.INSENSITIVE);
            query.or().contains("email", searchText, Case.INSENSITIVE);
            query.or().contains("phoneNumber", searchText, Case.INSENSITIVE);
            query.or().contains("phoneNumber2", searchText, Case.INSENSITIVE);
            query.or().contains("workNumber", searchText, Case.INSENSITIVE);
            query.or().contains("workNumber2", searchText, Case.INSENSITIVE);
            query.or().contains("divisionNegocio", searchText, Case.INSENSITIVE);
            query.or().contains("unidadNegocio", searchText, Case.INSENSITIVE);
            query.or().contains("razonSocial", searchText, Case.INSENSITIVE);

            // Text with a space also matches a first-word/rest split. For example, "ana maria
            // lopez" gives name "ana" and surname "maria lopez".
            if (searchText.contains(" ")) {
                int whitespacePosition = searchText.indexOf(" ");
                String name = searchText.substring(0, whitespacePosition).trim();
                String surname = searchText.substring(whitespacePosition).trim();
                // Each of these four alternatives needs both parts to match. The first word must
                // be in name or nameReplaced, and the rest must be in surname or surnameReplaced,
                // covering all four pairings.
                query.or().contains("name", name, Case.INSENSITIVE)
                        .contains("surname", surname, Case.INSENSITIVE);
                query.or().contains("nameReplaced", name, Case.INSENSITIVE)
                        .contains("surnameReplaced", surname, Case.INSENSITIVE);
                query.or().contains("name", name, Case.INSENSITIVE)
                        .contains("surnameReplaced", surname, Case.INSENSITIVE);
                query.or().contains("nameReplaced", name, Case.INSENSITIVE)
                        .contains("surname", surname, Case.INSENSITIVE);
            }
            query.endGroup();
        }

        // Filters use equalTo and not contains, so the field must match the whole stored value,
        // ignoring case. For example, "spain" matches "Spain" but "Spa" does not.
        if (!TextUtils.isEmpty(countryText)) {
            query.equalTo("country", countryText, Case.INSENSITIVE);
        }
        if (!TextUtils.isEmpty(provinceText)) {
            query.equalTo("province", provinceText, Case.INSENSITIVE);
        }
        if (!TextUtils.isEmpty(cityText)) {
            query.equalTo("city", cityText, Case.INSENSITIVE);
        }
        if (!TextUtils.isEmpty(organizationText)) {
            query.equalTo("company", organizationText, Case.INSENSITIVE);
        }
        if (!TextUtils.isEmpty(departmentText)) {
            query.equalTo("department", departmentText, Case.INSENSITIVE);
        }
        if (!TextUtils.isEmpty(divisionText)) {
            query.equalTo("divisionNegocio", divisionText, Case.INSENSITIVE);
        }
        if (!TextUtils.isEmpty(unidadText)) {
            query.equalTo("unidadNegocio", unidadText, Case.INSENSITIVE);
        }
        if (!TextUtils.isEmpty(areaText)) {
            query.equalTo("razonSocial", areaText, Case.INSENSITIVE);
        }

        // Results are sorted by name, then by surname. updateFastScroll depends on this order, so
        // that the first row with each starting letter marks where that letter's section begins.
        RealmResults<Person> contactList = query.findAll().sort("name", Sort.ASCENDING, "surname", Sort.ASCENDING);
        // With no matches, only the dialog is shown. The list and title keep whatever visibility
        // they had.
        if (contactList.size() == 0) {
            showNoResultDialog();
        } else {
            showContactResult(contactList);
        }
    }

    private void showNoResultDialog() {
        DialogNoResult dialogNoResult = new DialogNoResult(activity);
        dialogNoResult.show();
    }

    /** {@link #getContactListFromDb()} */
    private void showContactResult(RealmResults<Person> contactList) {
        searchResultAdapter.updateContactList(contactList);
        updateFastScroll(contactList);

        String resultText = activity.getResources().getString(R.string.fragment_search_result);
        // MessageFormat puts the count into the {0} slot of the resource string. It formats the
        // number for the locale, so 1234 may appear as "1,234".
        listTitle.setText(MessageFormat.format(resultText, contactList.size()));
        setViewAndScroll();

        // Keeps the soft keyboard hidden while the results are on screen. Clearing the focus next
        // stops the fields from bringing it back.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        clearFocusFromEdittext();
    }

    private void clearFocusFromEdittext(){
        nameEdittext.clearFocus();
        countryAutocomplete.clearFocus();
        provinceAutocomplete.clearFocus();
        cityAutocomplete.clearFocus();
        organizationAutocomplete.clearFocus();
        departmentAutocomplete.clearFocus();
    }

    private void setFastScroll() {
        fastScroll.setRecyclerView(recyclerView);
    }

    private void updateFastScroll(List<Person> contactList) {
        // strAlphabets holds the letters already used, so each letter gets only one AlphabetItem.
        // mAlphabetItems is what the fast scroller receives.
        ArrayList<AlphabetItem> mAlphabetItems = new ArrayList<>();
        List<String> strAlphabets = new ArrayList<>();

        int contactListSize = contactList.size();
        for (int i = NUMBER_OF_INPUT_LETTER; i < contactListSize; i++) {
            String name = contactList.get(i).getName();
            // Skips names that are null or only whitespace. Without this, the one-character
            // substring below would fail on an empty name.
            if (name == null || name.trim().isEmpty()) {
                continue;
            }
            // Takes the first character as it is, untrimmed. A name that starts with a space gives
            // " ", which fails the ALPHABET check.
            String word = name.substring(NUMBER_OF_INPUT_LETTER, 1);
            if (!strAlphabets.contains(word) && word.matches(ALPHABET)) {
                strAlphabets.add(word);
                // Stores the list position i of the first name with this letter. For example, if
                // sorted names are Ana, Alba, Bruno, then A maps to 0 and B maps to 2.
                mAlphabetItems.add(new AlphabetItem(i, word, false));
            }
        }
        fastScroll.setUpAlphabet(mAlphabetItems);
    }

    /* autocomplete */
    public void setCountryAutocomplete() {
        setAutocomplete("country", countryAutocomplete);
    }

    private void setProvinceAutocomplete() {
        setAutocomplete("province", provinceAutocomplete);
    }

    private void setCityAutocomplete() {
        setAutocomplete("city", cityAutocomplete);
    }

    private void setOrganizationAutocomplete() {
        setAutocomplete("company", organizationAutocomplete);
    }

    private void setDepartmentAutocomplete() {
        setAutocomplete("department", departmentAutocomplete);
    }

    private void setDivisionAutocomplete() {
        setAutocomplete("divisionNegocio", divisionAutocomplete);
    }

    private void setUnidadAutocomplete() {
        setAutocomplete("unidadNegocio", unidadAutocomplete);
    }

    private void setAreaAutocomplete() {
        setAutocomplete("razonSocial", areaAutocomplete);
    }

    /**
     * The parameter is the Person field the suggestions come from. The names match those used by
     * the filters in getContactListFromDb, for example organization maps to "company" and area
     * maps to "razonSocial".
     */
    private void setAutocomplete(String parameter, CustomAutoCompleteTextView autoCompleteTextView) {
        LoadAutoCompleteListTask loadAutocompleteTask = new LoadAutoCompleteListTask(activity, autoCompleteTextView, parameter);
        // THREAD_POOL_EXECUTOR lets the eight loading tasks run in parallel instead of queuing one
        // after another on AsyncTask's default serial executor.
        loadAutocompleteTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /* private methods- show and hide views*/
    private void setViewAndScroll() {
        showRecyclerViewContent(true);
        showListTitle(true);
        // getBottom is relative to the button's parent, so the view scrolls until the list area
        // just under the search button is at the top.
        scrollToList(scrollview, searchButton.getBottom());
    }

    private void showRecyclerViewContent(boolean show) {
        recyclerContent.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void showListTitle(boolean show){
        listTitleContent.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void scrollToList(final ScrollView scrollview, final int toPosition) {
        // Posting the scroll defers it to a later message on the main thread, which gives the
        // views just made visible a chance to be laid out before it runs.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                scrollview.smoothScrollTo(0, toPosition);
            }
        });
    }

    private void closeKeyboard() {
        // The keyboard is closed using the focused view's window token. With nothing focused,
        // there is no token to use, so nothing happens.
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
