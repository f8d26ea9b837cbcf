/*
 * Names the four shop regions that GoogleMapFragment switches between.
 */
package legato.com.sasa.membership.Fragment.Location;

public enum Region {
    HONGKONGISLAND,
    KOWLOON,
    NEWTERRITORIES,
    MACAU
}
