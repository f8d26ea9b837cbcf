package share;

public class ShareHelper {

    /**
     * The thumbnail of a Youku video can't be derived from its id without Youku's API, so the
     * video page shows no picture until one is given.
     */
    public static String getVideoThumbnail(String youkuId) {
        return "";
    }
}
