package app.play.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

/**
 * State of the share and guess screens: the share link built by ShareUrlFlow, and the guess
 * outcome GuessResultFlow sets (1 win, 2 loss, -1 failure; 0 before any guess).
 */
class PlayViewModel(application: Application) : AndroidViewModel(application) {
    val shareUrl = MutableLiveData<String>()

    var guessResult = 0

    val guessResultLiveData = MutableLiveData<Int>()
}
