package event;

/**
 * A finished WeChat sign-in: the access token, the open id and the user's nickname.
 */
public class WechatEvent {
    private final String token;
    private final String openId;
    private final String name;

    public WechatEvent(String token, String openId, String name) {
        this.token = token;
        this.openId = openId;
        this.name = name;
    }

    public String getToken() {
        return token;
    }

    /** The open id, which the login call sends as its reference. */
    public String getRef() {
        return openId;
    }

    public String getOpenId() {
        return openId;
    }

    public String getName() {
        return name;
    }
}
