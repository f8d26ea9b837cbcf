package vipproduct;

/**
 * Posted when the filter screen is cleared.
 */
public class FilterResetEvent {
}
