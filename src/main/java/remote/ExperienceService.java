package remote;

/**
 * The experience record service that ExperienceRecordApi builds on first use; the requests
 * themselves go through KRequester.
 */
public final class ExperienceService {
}
