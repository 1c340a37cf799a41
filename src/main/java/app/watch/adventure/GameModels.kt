package app.watch.adventure

import app.question.EnergyInfo
import app.question.QuestionSet

/** The questions of one episode, as GameRepo.loadQuestions returns them. */
typealias QuestionDetailList = QuestionSet

/** The challenger's energy and total score, as GameRepo.loadChallengerInfo returns them. */
typealias ChallengerInfo = EnergyInfo
