/*
 * Gson TypeToken capturing List<? extends MenuItem>, so PayDialogFragment can parse its pay-way
 * JSON into MenuItems.
 */
package app.pay;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import menu.MenuItem;

public final class PayWayListType extends TypeToken<List<? extends MenuItem>> {
}
