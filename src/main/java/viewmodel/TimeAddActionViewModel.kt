package viewmodel

/** The add-action screen works on the same action plan state as the actioned screen. */
typealias TimeAddActionViewModel = TimeActionedViewModel
