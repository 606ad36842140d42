/*
 * Checks the directory search against the people the login stored. It covers free-text matching
 * over names, contact fields and organisation fields, the result count and fast-scroll letters,
 * and the filter panel, whose fields suggest stored values in dropdowns. Each test opens a fresh
 * directory, runs search from the base class and reads results with resultNames, so off-screen
 * rows count too. The filter cases are a table walked in a loop: each filter is shown, chosen,
 * searched with empty text, then hidden again so the next one starts alone.
 */
package com.norsanor.quienesquien.directory;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.norsanor.quienesquien.R;
import com.norsanor.quienesquien.start.Host;
import com.norsanor.quienesquien.ui.dialog.DialogNoResult;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Searching the directory (FragmentSearch in ActivityQeQ) over the people the login downloaded.
 */
public class SearchTest extends DirectoryTestCase {

    /**
     * Every stored person in result order, sorted by full name; searches that match everyone are
     * compared against this list.
     */
    private static final List<String> EVERYONE = asList("Ana García López", "Carmen Ruiz Sánchez",
            "Javier López Fernández", "Luis Martín Pérez", "Marta Navarro Gil", "Pablo Moreno Díaz");

    @Test
    public void searchListsMatchesSortedWithCountAndLetters() {
        Activity qeq = openDirectory();
        search(qeq, "norsanor");

        // The title states the number of matches; this search text matches every person.
        assertEquals("6 resultados", ((TextView) qeq.findViewById(R.id.fragment_search_list_title)).getText().toString());
        assertEquals(EVERYONE, resultNames(qeq));
        // One letter per starting initial of the listed names, in the same order as the rows.
        assertEquals(asList("A", "C", "J", "L", "M", "P"), texts(qeq.findViewById(R.id.fast_scroller)));
    }

    @Test
    public void textMatchesEachFieldAndNameWithSurname() {
        Activity qeq = openDirectory();
        // Each case is the search text followed by the expected names in result order; the text is
        // also the failure message, so a failing case can be told apart.
        String[][] cases = {
                {"lopez", "Ana García López", "Javier López Fernández"},  // surnames without accents
                {"MARTÍN", "Luis Martín Pérez"},                         // surname, any case
                {"carmen", "Carmen Ruiz Sánchez"},                       // name
                {"mnavarro@", "Marta Navarro Gil"},                      // e-mail
                {"611 000 104", "Javier López Fernández"},               // second mobile
                {"930 000 112", "Luis Martín Pérez"},                    // second work number
                {"corporativo", "Ana García López", "Carmen Ruiz Sánchez", "Luis Martín Pérez"}, // division
                {"Clientes", "Pablo Moreno Díaz"},                       // unit
                {"Comercial S.L.", "Javier López Fernández", "Marta Navarro Gil"}, // company name
                {"ana lopez", "Ana García López"},                       // name and surname
                {"carmen ruiz sanchez", "Carmen Ruiz Sánchez"},          // both without accents
        };
        for (String[] c : cases) {
            search(qeq, c[0]);
            // The same activity serves every case, so each search after the first also goes
            // through closing the previous list.
            assertEquals(c[0], asList(c).subList(1, c.length), resultNames(qeq));
        }
    }

    @Test
    public void filtersSuggestStoredValuesAndNarrowTheSearch() throws ReflectiveOperationException {
        Activity qeq = openDirectory();
        // The panel must be shown before any filter button is visible.
        qeq.findViewById(R.id.fragment_search_show_filter).performClick();
        // button, field, suggestions (distinct, sorted), the one chosen, and who it leaves
        Object[][] filters = {
                {R.id.fragment_search_country_button, R.id.fragment_search_country, asList("España"), "España", EVERYONE},
                {R.id.fragment_search_province_button, R.id.fragment_search_province,
                        asList("Barcelona", "Madrid", "Sevilla", "Valencia", "Vizcaya", "Zaragoza"), "Vizcaya", asList("Marta Navarro Gil")},
                {R.id.fragment_search_city_button, R.id.fragment_search_city,
                        asList("Barcelona", "Bilbao", "Madrid", "Sevilla", "Valencia", "Zaragoza"), "Sevilla", asList("Carmen Ruiz Sánchez")},
                {R.id.fragment_search_organization_button, R.id.fragment_search_organization,
                        asList("Norsanor Comercial", "Norsanor Servicios"), "Norsanor Comercial", asList("Javier López Fernández", "Marta Navarro Gil")},
                {R.id.fragment_search_department_button, R.id.fragment_search_department,
                        asList("Atención al cliente", "Finanzas", "Marketing", "Recursos Humanos", "Sistemas", "Ventas"), "Sistemas", asList("Luis Martín Pérez")},
                {R.id.fragment_search_division_button, R.id.fragment_search_division,
                        asList("Corporativo", "Negocio"), "Negocio", asList("Javier López Fernández", "Marta Navarro Gil", "Pablo Moreno Díaz")},
                {R.id.fragment_search_unidad_button, R.id.fragment_search_unidad,
                        asList("Administración", "Clientes", "Marketing", "Personas", "Tecnología", "Ventas"), "Personas", asList("Ana García López")},
                {R.id.fragment_search_area_button, R.id.fragment_search_area,
                        asList("Norsanor Comercial S.L.", "Norsanor Servicios S.L."), "Norsanor Servicios S.L.", asList("Ana García López", "Carmen Ruiz Sánchez", "Luis Martín Pérez", "Pablo Moreno Díaz")},
        };
        for (Object[] filter : filters) {
            // The filter's button reveals its field, which must be shown before it can take focus.
            qeq.findViewById((Integer) filter[0]).performClick();
            AutoCompleteTextView field = qeq.findViewById((Integer) filter[1]);
            assertTrue(field.isShown());
            // Focus opens the suggestion popup; the pump lets it fill before the list is read.
            field.requestFocus();
            Host.pump(200);
            ListView list = dropDown(field);
            assertEquals(filter[2], texts(list));
            // The suggestion's index is used as the child index in the popup list, since the
            // laid-out rows follow suggestion order.
            int index = ((List<?>) filter[2]).indexOf(filter[3]);
            list.performItemClick(list.getChildAt(index), index, index);
            assertEquals(filter[3], field.getText().toString());
            // An empty text with one filter set lists exactly the people that filter keeps; for
            // example, the chosen province leaves one person.
            search(qeq, "");
            assertEquals(filter[4], resultNames(qeq));
            qeq.findViewById((Integer) filter[0]).performClick();   // hides and clears the filter again
        }

        // A filter narrows the text's matches and is compared whole, ignoring case.
        qeq.findViewById(R.id.fragment_search_division_button).performClick();
        ((TextView) qeq.findViewById(R.id.fragment_search_division)).setText("corporativo");
        // Text and filter combine: the filter, typed in lower case, still matches its stored
        // value, and the text then picks one person out of that division.
        search(qeq, "martin");
        assertEquals(asList("Luis Martín Pérez"), resultNames(qeq));
        ((TextView) qeq.findViewById(R.id.fragment_search_division)).setText("corpor");
        // A prefix of the value is not enough, so nobody matches and the no-result dialog opens
        // instead of a list.
        search(qeq, "");
        assertTrue(ShadowDialog.getLatestDialog() instanceof DialogNoResult);
    }

    @Test
    public void typingInAFilterKeepsMatchingSuggestionsIgnoringAccents() throws ReflectiveOperationException {
        Activity qeq = openDirectory();
        qeq.findViewById(R.id.fragment_search_show_filter).performClick();
        qeq.findViewById(R.id.fragment_search_unidad_button).performClick();
        AutoCompleteTextView field = qeq.findViewById(R.id.fragment_search_unidad);
        field.requestFocus();
        Host.pump(200);
        // Typed in upper case and without the accent, the text still keeps the accented
        // suggestion.
        field.setText("TECNOLOGIA");
        Host.pump(300);
        assertEquals(asList("Tecnología"), texts(dropDown(field)));
    }

    @Test
    public void noMatchOpensDialogNoResultAndShowsNoList() {
        Activity qeq = openDirectory();
        search(qeq, "zzz");

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DialogNoResult);
        assertTrue(dialog.isShowing());
        // With no matches, the result list stays hidden behind the dialog.
        assertFalse(qeq.findViewById(R.id.fragment_search_list_content).isShown());
        dialog.findViewById(R.id.dialog_no_result_accept).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void filterPanelShowsAndHidesAndRemoveFiltersClearsThem() {
        Activity qeq = openDirectory();
        TextView show = qeq.findViewById(R.id.fragment_search_show_filter);
        View panel = qeq.findViewById(R.id.fragment_search_filters_content);
        View remove = qeq.findViewById(R.id.fragment_search_remove_filter);
        assertFalse(panel.isShown());
        // Both start hidden; remove appears only after a filtered search has run.
        assertFalse(remove.isShown());

        show.performClick();
        assertTrue(panel.isShown());
        assertEquals("Ocultar filtros", show.getText().toString());

        qeq.findViewById(R.id.fragment_search_city_button).performClick();
        TextView city = qeq.findViewById(R.id.fragment_search_city);
        // The field is filled directly rather than from a suggestion, and the search still applies
        // it.
        city.setText("Madrid");
        search(qeq, "");
        assertEquals(asList("Ana García López"), resultNames(qeq));
        assertTrue(remove.isShown());

        // Removing filters clears and hides every field, and hides the remove button and the
        // previous results.
        remove.performClick();
        assertEquals("", city.getText().toString());
        assertFalse(city.isShown());
        assertFalse(remove.isShown());
        assertFalse(qeq.findViewById(R.id.fragment_search_recycler_content).isShown());
        search(qeq, "");
        // After removal, an empty search lists everyone again.
        assertEquals(EVERYONE, resultNames(qeq));

        show.performClick();
        assertFalse(panel.isShown());
        // The toggle's label switches back when the panel is hidden.
        assertEquals("Mostrar filtros", show.getText().toString());
    }
}
