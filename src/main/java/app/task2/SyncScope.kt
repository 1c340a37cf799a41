package app.task2

/**
 * What UserSession.sync brings up to date.
 */
enum class SyncScope {
    ALL
}
