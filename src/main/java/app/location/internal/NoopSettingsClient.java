/*
 * Implements SettingsCheckApi without declaring any members of its own.
 */
package app.location.internal;

public final class NoopSettingsClient implements locationapi.SettingsCheckApi {
}
