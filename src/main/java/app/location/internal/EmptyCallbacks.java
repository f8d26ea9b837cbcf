/*
 * Implements LocationProviderApi without declaring any members of its own.
 */
package app.location.internal;

public final class EmptyCallbacks implements locationapi.LocationProviderApi {
}
