package api;

/**
 * Common base of the helpers that send the service requests of api.ApiConfig's host
 * (https://api.service.example), such as the ad list.
 */
public abstract class BaseRequestHelper {
}
