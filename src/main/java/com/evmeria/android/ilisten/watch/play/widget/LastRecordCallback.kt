/*
 * Turns the result of an AudioDetail request into the player panel's current record. A failure, a
 * null detail or a detail with no chapters clears currentRecord. On success it fills a missing
 * title or description, copies the record into a new TitledItem that carries the audio icon, and
 * makes that copy current. Every path ends by emitting currentRecord with state 0 on an IO
 * coroutine.
 */
package com.evmeria.android.ilisten.watch.play.widget

import app.common.ResultCallback
import app.database.StoryDaoImpl
import app.model5.BaseItem
import app.model5.TitledItem
import app.story.model.AudioDetail
import com.evmeria.android.ilisten.watch.db.AppDbManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LastRecordCallback(private val viewModel: PlayerPanel.PlayerPanelViewModel,
                         private val itemRecord: BaseItem,
                         private val currentRecord: BaseItem) : ResultCallback<AudioDetail> {
    override fun onFailure(code: Int, message: String) {
        viewModel.currentRecord = null
        CoroutineScope(Dispatchers.IO).launch {
            // The pair is built when the coroutine runs, so it carries whatever currentRecord
            // holds at that moment.
            viewModel.recordState.emit(viewModel.currentRecord to 0)
        }
    }

    override fun onSuccess(data: AudioDetail?) {
        if (data == null || data.chapters.isNullOrEmpty()) {
            viewModel.currentRecord = null
            CoroutineScope(Dispatchers.IO).launch {
                viewModel.recordState.emit(viewModel.currentRecord to 0)
            }
            return
        }
        // Both fields must be non-empty to be kept; otherwise the title is always rewritten, while
        // the description keeps its old value when no chapter matches.
        if (!itemRecord.title.isNullOrEmpty() && !itemRecord.description.isNullOrEmpty()) {

        } else {
            itemRecord.title = data.audio_name
            data.chapters?.firstOrNull {
                it.chapter_id == currentRecord.width
            }?.let {
                itemRecord.description = it.chapter_name
            }

        }
        // The copy, not itemRecord, becomes the current record, so only the copy gets the audio
        // icon as its subtitle.
        val itemRecordNotRecord = TitledItem()
        itemRecordNotRecord.width = itemRecord.width
        itemRecordNotRecord.description = itemRecord.description
        itemRecordNotRecord.title = itemRecord.title
        itemRecordNotRecord.sequence = itemRecord.sequence
        itemRecordNotRecord.subtitle = data.audio_icon
        viewModel.currentRecord = itemRecordNotRecord
        // The save runs after the emit in the same coroutine and stores itemRecord with its
        // filled-in title and description.
        CoroutineScope(Dispatchers.IO).launch {
            viewModel.recordState.emit(viewModel.currentRecord to 0)
            (AppDbManager.getInstance().loadedStateDao as StoryDaoImpl).saveStoryRecords(itemRecord)
        }
    }
}
