/*
 * Loads the search hint words from the settings table on a task and turns them into display
 * entries for SearchWordsViewModel. invoke returns the stored comma-separated string, or a
 * built-in default when the setting is missing or empty. onResult then splits that string, pairs
 * the words and sets the words LiveData.
 */
package app.search2;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import app.database.SettingDaoImpl;
import app.model5.Setting;
import app.task.Task;

import com.evmeria.android.ilisten.watch.db.AppDbManager;

public final class SearchWordsLoader extends Task {
    public final SearchWordsViewModel viewModel;

    @Override
    public final Object invoke(Object obj) {
        // Built-in fallback of four comma-separated words.
        String value = "酷哥酷发明,浩然爸爸,特种兵学校,米小圈";
        Setting setting = ((SettingDaoImpl) AppDbManager.getInstance().getSettingDao()).findSetting("key_search_worlds");
        if (setting != null && !TextUtils.isEmpty(setting.value)) {
            value = setting.value;
        }
        return value;
    }

    // Groups the comma-separated words two per line
    @Override
    public final void onResult(Object obj) {
        String str = (String) obj;
        ArrayList<String> arrayList = new ArrayList<>();
        // A string without a comma, including an empty one, becomes a single entry, and null
        // becomes an empty string.
        if (kotlin.text.StringsKt.contains(str == null ? "" : str, ",", false)) {
            List<String> splited = kotlin.text.StringsKt.split(str == null ? "" : str, new String[]{","}, false, 0);
            ArrayList tmp = new ArrayList();
            // The bound is the last even index. Three words give indices 0 and 2, so the first
            // entry is the first and second words joined by a line break and the second entry is
            // the third word alone.
            for (int i = 0; i <= kotlin.internal.ProgressionUtilKt.getProgressionLastElement(0, splited.size() - 1, 2); i += 2) {
                tmp.clear();
                for (int i2 = 0; i2 < 2; i2++) {
                    int i3 = i + i2;
                    if (i3 < splited.size()) {
                        tmp.add(splited.get(i3));
                    }
                }
                String tmpTxt = "";
                int size = tmp.size() - 1;
                for (int i4 = 0; i4 <= size; i4++) {
                    tmpTxt = tmpTxt + (String) tmp.get(i4);
                    if (i4 != tmp.size() - 1) {
                        tmpTxt = tmpTxt + "\n";
                    }
                }
                arrayList.add(tmpTxt);
            }
        } else {
            arrayList.add(str == null ? "" : str);
        }
        // setValue requires the main thread, so onResult must be delivered there.
        viewModel.words.setValue(arrayList);
    }

    public SearchWordsLoader(SearchWordsViewModel viewModel) {
        super(0);
        this.viewModel = viewModel;
    }
}
