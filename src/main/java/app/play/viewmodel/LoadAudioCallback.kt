/*
 * Stores a loaded audio's ListResult in the local database, then sets the view model state to 1.
 * compute writes the header story after deleting older rows for its id, then the chapter groups,
 * then the first item when its start offset is positive. onResult sets state 1 whatever value it
 * receives.
 */
package app.play.viewmodel

import app.model5.ListResult
import app.task.FixedTask
import com.evmeria.android.ilisten.watch.db.AppDbManager
import com.seldatra.android.common.util.CommonUtils

internal class LoadAudioCallback(
    private val listResult: ListResult, private val viewModel: PrepareAudioViewModel
) :
    FixedTask<Boolean?>() {
    override fun onResult(result: Boolean?) {
        viewModel.setState(1)
    }

    override fun compute(): Boolean {
        //予存数据
        val header = listResult.header
        // Only a header with a positive id is stored; rows for that id are deleted first, so the
        // saved story replaces them.
        if (header != null && header.id > 0) {
            //清除可能存在的旧数据
            CommonUtils.prepareStorage()
            val storyId = header.id
            AppDbManager.getInstance().loadedStateDao.deleteEldaZa(storyId)
            AppDbManager.getInstance().loadedStateDao.saveStories(header)
        }
        val chapters = listResult.groups
        if (!chapters.isEmpty()) {
            AppDbManager.getInstance().loadedStateDao
                .saveChapters(chapters)
        }
        //如果本身有内容, 以免一些错误的/异常的情况出现
        val item = listResult
            .firstItem
        val goodsDuration = if (item == null) null else item.startOffset
        // Example: a first item with startOffset null or 0 is not saved, while 120 is.
        if (item != null && goodsDuration != null && goodsDuration > 0) {
            AppDbManager.getInstance().loadedStateDao.saveGoods(listResult.firstItem)
        }
        return true
    }
}
