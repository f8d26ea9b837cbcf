/*
 * Two-value enum tagging a media item as a video or an image.
 */
package legato.com.sasa.membership.Fragment.More;

public enum Type {
    VIDEO, IMAGE
}
