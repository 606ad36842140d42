/*
 * Shared helpers for the directory tests. They log in, find the apps-grid tile whose app id is 2,
 * tap it, and then either launch the started screen or hand back its intent. Other helpers drive
 * the search field and button, and read row names in one of two ways: through the adapter, which
 * covers every row, or from laid-out children, which covers only visible rows. The rest collect
 * the visible texts of a view tree and reach a suggestion field's dropdown list. All view ids
 * belong to the screen that openDirectory or directoryIntent produces, so callers must start from
 * one of those.
 */
package com.norsanor.quienesquien.directory;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import com.norsanor.quienesquien.AppTestCase;
import com.norsanor.quienesquien.R;
import com.norsanor.quienesquien.model.MenuApp;
import com.norsanor.quienesquien.start.Host;
import com.norsanor.quienesquien.ui.activities.ActivityAllApps;
import com.norsanor.quienesquien.ui.activities.ActivityQeQ;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the directory tests: logs in (which downloads the people), opens the directory tile of
 * the apps screen and reads the search screen's rows, letters and suggestion lists.
 */
abstract class DirectoryTestCase extends AppTestCase {

    /** Logs in as Ana García (agarcia) and taps the directory tile (app id 2, the search tab). */
    protected static ActivityQeQ openDirectory() {
        return (ActivityQeQ) Host.follow(Host.launch(directoryIntent()), 500, 5000);
    }

    /** Logs in as Ana García and returns what a tap on the directory tile starts. */
    protected static Intent directoryIntent() {
        ActivityAllApps apps = (ActivityAllApps) logIn("agarcia", "Garcia2024");
        // The menu apps arrive after the login completes, so the test pumps until the list is
        // filled; read earlier, it would hold no tile to tap.
        pumpUntil("the apps", () -> !apps.getMenuApps().isEmpty());
        List<MenuApp> menuApps = apps.getMenuApps();
        int position = 0;
        while (menuApps.get(position).getId() != 2) position++;
        RecyclerView grid = apps.findViewById(R.id.rvApps);
        final int tile = position;
        // The grid lays out its cells after the adapter is set, so the holder for that position
        // stays null until the loop has been pumped.
        pumpUntil("the directory tile", () -> grid.findViewHolderForAdapterPosition(tile) != null);
        grid.findViewHolderForAdapterPosition(tile).itemView.findViewById(R.id.all_apps_grid_cell_content).performClick();
        // The click is only recorded by the shadow; the intent is taken from there rather than
        // run, so each caller decides how to launch it.
        return shadowOf(apps).getNextStartedActivity();
    }

    /** Types the text and taps "Buscar"; a list already shown is first closed by a tap, as the button does. */
    protected static void search(Activity qeq, String text) {
        ((EditText) qeq.findViewById(R.id.fragment_search_name)).setText(text);
        View button = qeq.findViewById(R.id.fragment_search_enter_button);
        // The button toggles: with results already visible, one tap would only hide them, so an
        // extra tap closes them and the next tap runs the new search.
        if (qeq.findViewById(R.id.fragment_search_recycler_content).getVisibility() == View.VISIBLE) button.performClick();
        button.performClick();
        Host.pump(200);
    }

    /** The names of all result rows, each bound by the list's own adapter. */
    protected static List<String> rowNames(Activity activity, int recyclerId, int nameId) {
        RecyclerView list = activity.findViewById(recyclerId);
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // A fresh holder is created and bound for each position instead of reading on-screen
            // children, so rows scrolled out of view are included, in adapter order.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            names.add(((TextView) holder.itemView.findViewById(nameId)).getText().toString());
        }
        return names;
    }

    protected static List<String> resultNames(Activity qeq) {
        return rowNames(qeq, R.id.fragment_search_recyclerview, R.id.search_row_name);
    }

    /** The shown row of the list whose name view reads the name. */
    protected static View shownRow(Activity activity, int recyclerId, int nameId, String name) {
        RecyclerView list = activity.findViewById(recyclerId);
        // Pumping first lets the list lay out its children; only laid-out rows are searched, so a
        // row off screen ends in the AssertionError below.
        Host.pump(100);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(nameId)).getText().toString())) return row;
        }
        throw new AssertionError("no shown row " + name);
    }

    protected static View resultRow(Activity qeq, String name) {
        return shownRow(qeq, R.id.fragment_search_recyclerview, R.id.search_row_name, name);
    }

    /** Texts of the shown TextViews under the view. */
    protected static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Hidden views and everything under them are skipped, so collapsed sections never add
        // texts.
        if (!view.isShown()) return texts;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        // Pre-order walk: a view's own text comes before its children's, left to right. TextViews
        // with no text add nothing, so a row with one filled and one empty label yields a single
        // entry.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    /** The list of a field's open suggestion popup (the platform keeps it in a private field). */
    protected static ListView dropDown(AutoCompleteTextView field) throws ReflectiveOperationException {
        // Reads the popup through reflection; if the platform class has no field of that name,
        // NoSuchFieldException escapes as the declared ReflectiveOperationException.
        Field popup = AutoCompleteTextView.class.getDeclaredField("mPopup");
        popup.setAccessible(true);
        return ((ListPopupWindow) popup.get(field)).getListView();
    }
}
