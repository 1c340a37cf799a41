package service;

/**
 * The story API client StoryRepository keeps; its requests are built by the callers
 * (HttpRequest and KRequester), so it has no members of its own yet.
 */
public final class ApiService {
}
